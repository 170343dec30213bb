package com.norrano.icare.base.dispatcher;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrano.icare.app_api.UIProxy;
import com.norrano.icare.app_api.UIProvider;
import com.norrano.icare.signal.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Opens the page a URL names: web URLs go to the UI provider's web screen, app routes (paths such
 * as "/user/medal") to ARouter with the JSON parameters as string extras. Answers whether a page
 * was opened.
 */
public class UiDispatcherProxy {
    private static final String TAG = "UiDispatcher";

    private static final UiDispatcherProxy INSTANCE = new UiDispatcherProxy();

    public static UiDispatcherProxy getInstance() {
        return INSTANCE;
    }

    public Boolean dispatch(Context context, String url, String jsonParams) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Anything that doesn't start with "/" goes to the UI provider. If there is no provider,
        // the answer is false.
        if (!url.startsWith("/")) {
            // the UI provider opens web URLs and answers false for anything else
            UIProvider provider = UIProxy.getInstance().getUIProvider();
            return provider != null && provider.filterPageType(context, url, "");
        }
        Postcard postcard = ARouter.getInstance().build(url);
        if (!TextUtils.isEmpty(jsonParams)) {
            try {
                JSONObject params = new JSONObject(jsonParams);
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every value is passed as a string, so {"id": 7} arrives as the extra "id" =
                    // "7".
                    postcard.withString(key, params.optString(key));
                }
            } catch (JSONException e) {
                // Bad JSON is logged, and the route still opens with no extras.
                Logger.d(TAG, "bad params " + jsonParams, e);
            }
        }
        // The answer is read right after navigation returns, so only an onLost called during that
        // call counts.
        final boolean[] found = {true};
        postcard.navigation(context, new NavCallback() {
            @Override
            public void onLost(Postcard postcard) {
                found[0] = false;
            }

            @Override
            public void onArrival(Postcard postcard) {
            }
        });
        return found[0];
    }
}
