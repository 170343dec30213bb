/*
 * Runs a puzzle verification through WaterProofHelper, picking app id, theme and key by whether
 * IPConfig reports a test environment, and passes each result to a listener. getPuzzleObservable
 * wraps that callback as an Rx Observable that emits one result and then completes. supportsPuzzle
 * reports which platforms offer the puzzle.
 */
package com.norrano.icare.user.api.utils;

import android.content.Context;

import com.norrano.icare.base.http.manager.IPConfig;
import com.norrano.icare.base.manager.Platform;
import com.minofen.waterproofsdk.outhelper.CallBackData;
import com.minofen.waterproofsdk.outhelper.CallBackResultListener;
import com.minofen.waterproofsdk.outhelper.WaterProofHelper;

import rx.Observable;

public class PuzzleUtils {

    //入参错误
    public static final int ERR_PARAM_INVALID = 105;

    //普通【发送短信】验证码appId和secretKey（环境，ACCOUNT 普通短信； ACTIVITY 普通短信；）
    public static void verifySms(Context context, CallBackResultListener listener) {
        String appId;
        String key;
        String theme;
        // The test branch uses the "account" theme and the other branch uses "activity", while
        // "prd" is passed to startValidate in both cases.
        if (IPConfig.getInstance().isTest()) {
            appId = "YOUR_TEST_APP_ID";
            theme = "account";
            key = "YOUR_TEST_SECRET_KEY";
        } else {
            appId = "YOUR_APP_ID";
            theme = "activity";
            key = "YOUR_SECRET_KEY";
        }

        // init runs with the chosen key before every startValidate, so the helper is set up again
        // on each call.
        WaterProofHelper.getInstance().init("https://infernal.minofen.io", key);
        WaterProofHelper.getInstance().startValidate(context, appId, "prd", theme, data -> {
            //code为103的回调结果不向外传递
            if (data.code == 103) {
                return;
            }
            // A null listener is allowed, and the result is then dropped.
            if (listener == null) {
                return;
            }
            listener.onResult(data);
        });
    }

    public static Observable<CallBackData> getPuzzleObservable(Context context) {
        // verifySms runs inside the create lambda, so each subscription starts a new verification.
        // Every forwarded result arrives through onNext, and onError is never called.
        return Observable.unsafeCreate(subscriber -> verifySms(context, data -> {
            subscriber.onNext(data);
            subscriber.onCompleted();
        }));
    }

    /**
     * 是否支持原子验证码
     */
    public static Boolean supportsPuzzle() {
        // Only these four platform checks return true, and any other platform gets false.
        if (Platform.getInstance().isZFL()
                || Platform.getInstance().isYiYuan()
                || Platform.getInstance().isIWaitan()
                || Platform.getInstance().isZalife()) {
            return true;
        }
        return false;
    }

}
