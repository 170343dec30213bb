package com.norrano.icare.user;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.gson.Gson;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.signal.utils.Logger;
import com.norrano.icare.signal.utils.SPUtils;
import com.norrano.icare.user.api.bean.UserInfo;
import com.norrano.icare.user.http.UserApi;

import rx.schedulers.Schedulers;

/**
 * The signed-in user, kept in the app's settings. When ARouter creates the provider, when the app
 * starts and whenever no user is kept yet, it refreshes the user from the server.
 */
public class UserProviderImpl implements IProvider {
    private static final String TAG = "UserProvider";
    private static final String KEY = "userInfo";

    /**
     * volatile so a refresh ending on the io thread is seen by callers on other threads.
     */
    private volatile boolean refreshing;

    @Override
    public void init(Context context) {
        refresh();
    }

    public void refresh() {
        // One request at a time; calls during a refresh are dropped.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Runs on the io scheduler; on success the user is stored as JSON under KEY, and the flag
        // resets after either outcome.
        new UserApi().getUserInfo()
                .map(new MinofenObjFunc1<>())
                .subscribeOn(Schedulers.io())
                .doAfterTerminate(() -> refreshing = false)
                .subscribe(user -> SPUtils.putString(KEY, new Gson().toJson(user)),
                        t -> Logger.d(TAG, "user refresh failed", t));
    }

    /** The user last known; an empty one before any is known. */
    public UserInfo getUserInfo() {
        // An empty stored string makes Gson return null, meaning no user is known yet.
        UserInfo user = new Gson().fromJson(SPUtils.getString(KEY), UserInfo.class);
        if (user == null) {
            refresh();
            // All fields of this user are null; a later call reads the one the refresh stores.
            return new UserInfo();
        }
        return user;
    }

    public String getPhone() {
        return getUserInfo().getPhone();
    }

    /** The user's encrypted id, URL-encoded when asked, empty when no user is known. */
    public String getEncryptId(boolean urlEncode) {
        String id = getUserInfo().getEncryId();
        if (id == null) {
            return "";
        }
        // Uri.encode escapes characters such as "+" and "/" so the id survives in a URL.
        return urlEncode ? Uri.encode(id) : id;
    }
}
