/*
 * Passes a push token to the IM SDK together with a business id that depends on the build type.
 * The IM service can then deliver messages through that push channel while the app is offline. The
 * result is only logged.
 */
package com.minofen.welfaremall.push;

import android.text.TextUtils;

import com.norrano.icare.signal.Engine;
import com.norrano.icare.signal.utils.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;

/**
 * 华为推送消息辅助类: hands the HMS token to the IM SDK for offline delivery.
 */
public class IMHuaweiPushHelper {

    private static final String TAG = "IMHuaweiPushHelper";

    public static void setOfflineToken(String token) {
        // A null or empty token is dropped without reaching the SDK.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The push business id: 2746 in debug builds, 2747 otherwise.
        long bussid = Engine.getInstance().isDebug() ? 2746L : 2747L;
        // Neither outcome is retried or reported back to the caller.
        TIMManager.getInstance().setOfflinePushToken(new TIMOfflinePushToken(bussid, token), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.d(TAG, "HuaweiPushService onError desc = " + desc);
            }

            @Override
            public void onSuccess() {
                Logger.d(TAG, "HuaweiPushService onSuccess");
            }
        });
    }
}
