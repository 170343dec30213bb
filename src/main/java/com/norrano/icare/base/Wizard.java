/*
 * Static helpers that start screens. toDispatch passes an action to UiDispatcherProxy with no JSON
 * params, and toQRScanner starts QRScannerActivity with its two extras. toMedalShare builds a
 * ShareParam and hands it to the app module's UIProvider.
 */
package com.norrano.icare.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norrano.icare.app_api.UIProvider;
import com.norrano.icare.app_api.UIProxy;
import com.norrano.icare.app_api.share.ShareListener;
import com.norrano.icare.app_api.share.ShareParam;
import com.norrano.icare.base.dispatcher.UiDispatcherProxy;
import com.norrano.icare.base.scan.QRScannerActivity;
import com.norrano.icare.signal.utils.Logger;

/**
 * Navigation helpers shared by the modules.
 */
public class Wizard {

    /** Carries out a server-given action, a URL or an app route. */
    public static void toDispatch(Activity activity, String action) {
        // Empty params mean an app route gets no extras, and the boolean answer is dropped.
        UiDispatcherProxy.getInstance().dispatch(activity, action, "");
    }

    public static void toQRScanner(Context context, boolean isFromMwallet, String settingType) {
        Intent intent = new Intent(context, QRScannerActivity.class)
                .putExtra("isFromMwallet", isFromMwallet)
                .putExtra("settingType", settingType);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shares a medal the user lit: who lit which medal, its remark and its picture. */
    public static void toMedalShare(Context context, String avatar, String name, String medalUrl, String sceneName, String remark) {
        UIProvider provider = UIProxy.getInstance().getUIProvider();
        // With no provider, or no Activity to share from, the share is skipped without any
        // message.
        if (provider == null || !(context instanceof Activity)) {
            return;
        }
        // For name "A" and scene "S" the title reads A 点亮了「S」勋章; the remark becomes the text and
        // medalUrl the link.
        ShareParam param = new ShareParam(name + " 点亮了「" + sceneName + "」勋章", remark, medalUrl);
        provider.share((Activity) context, param, new ShareListener() {
            @Override
            public void onShareSuccess() {
                Logger.d("Wizard", "medal shared: " + sceneName);
            }

            @Override
            public void onShareFailed(String reason) {
                Logger.d("Wizard", "medal share failed: " + reason);
            }
        });
    }
}
