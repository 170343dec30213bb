/*
 * Registers the device for vendor push based on its brand: a Xiaomi device passes its MiPush
 * registration id, and a Huawei device passes an HMS token, to the matching IM helper as the
 * offline push token. registerPush emits one PushBean whose code shows the branch taken: 1 for
 * Xiaomi, 2 for Huawei and 0 for any other brand. The work runs on an IO thread and the result is
 * delivered on the main thread. unregisterPush tears down both vendors without checking the brand,
 * and init does nothing.
 */
package com.minofen.welfaremall.push;

import android.content.Context;

import com.alibaba.android.arouter.utils.TextUtils;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.norrano.icare.signal.Engine;
import com.norrano.icare.signal.utils.DeviceUtils;
import com.norrano.icare.signal.utils.Logger;
import com.minofen.welfaremall.push_api.PushProvider;
import com.minofen.welfaremall.push_api.bean.PushBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushProviderImpl implements PushProvider {

    private static final String TAG = "PushProviderImpl";

    private static final String XIAOMI = "xiaomi";

    private static final String HUAWEI = "huawei";

    @Override
    public Observable<PushBean> registerPush() {
        // Observable.just captures the context when registerPush is called, but the flatMap body
        // runs only on subscription, on the io scheduler set below.
        return Observable.just(Engine.getInstance().getContext())
                .flatMap(context -> {
                    if (DeviceUtils.isBrand(XIAOMI)) {
                        String regId = MiPushClient.getRegId(Engine.getInstance().getContext());
                        Logger.d(TAG, "init xiaomi. regId = " + regId);
                        // When regId is empty no token is set, yet the bean still reports 1.
                        if (!TextUtils.isEmpty(regId)) {
                            IMMiPushHelper.setOfflineToken(regId);
                        }
                        return Observable.just(new PushBean(1));
                    } else if (DeviceUtils.isBrand(HUAWEI)) {
                        Logger.d(TAG, "init huawei");
                        try {
                            String appId = "YOUR_HUAWEI_APP_ID";
                            // If getToken throws ApiException, the trace is printed and the code
                            // falls through, so the result is still 2 and no token reaches
                            // IMHuaweiPushHelper.
                            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                            IMHuaweiPushHelper.setOfflineToken(token);
                        } catch (ApiException e) {
                            e.printStackTrace();
                        }
                        return Observable.just(new PushBean(2));
                    } else {
                        return Observable.just(new PushBean(0));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void unregisterPush() {
        // Both vendors are unregistered whatever the device brand; only the HMS token deletion is
        // moved to a background thread.
        MiPushClient.unregisterPush(Engine.getInstance().getContext());
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = "YOUR_HUAWEI_APP_ID";
                    // Any exception here is caught and logged on this thread, so a failure never
                    // reaches the caller.
                    HmsInstanceId.getInstance(Engine.getInstance().getContext()).deleteToken(appId, "HCM");
                    Logger.d(TAG, "deleteToken ok.");
                } catch (Exception e) {
                    Logger.d(TAG, "deleteToken failed.", e);
                }
            }
        }.start();
    }

    @Override
    public void init(Context context) {
    }
}
