/*
 * Registers a push token with the IM SDK as its offline push token, using one of two fixed
 * business ids depending on whether the engine runs in debug mode. A null or empty token is
 * ignored and no call is made.
 */
package com.minofen.welfaremall.push;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.norrano.icare.signal.Engine;

/**
 * 小米推送消息辅助类
 */
public class IMMiPushHelper {

    private static final String TAG = "IMXiaoMiPushHelper";

    public static void setOfflineToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            TIMOfflinePushToken param;

            if (Engine.getInstance().isDebug()) {
                param = new TIMOfflinePushToken(2744L, token);
            } else {
                param = new TIMOfflinePushToken(2745L, token);
            }
            // The call is asynchronous and both outcomes are only logged, so callers learn nothing
            // about success or failure.
            TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "XiaoMiPushService onError desc = " + desc);
                }

                @Override
                public void onSuccess() {
                    Log.e(TAG, "XiaoMiPushService onSuccess ");
                }
            });
        }
    }
}
