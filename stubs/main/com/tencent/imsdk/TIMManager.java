package com.tencent.imsdk;

/**
 * Stand-in for the Tencent IM SDK (classic TIM 4 API): the entry point, holding this process's
 * IM state in memory. Offline push: the listener the app sets and the vendor token it registers.
 */
public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private TIMOfflinePushListener offlinePushListener;
    private TIMOfflinePushToken offlinePushToken;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    public TIMOfflinePushListener getOfflinePushListener() {
        return offlinePushListener;
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (token == null || token.getToken() == null || token.getToken().isEmpty()) {
            if (callBack != null) callBack.onError(6017, "invalid offline push token");
            return;
        }
        this.offlinePushToken = token;
        if (callBack != null) callBack.onSuccess();
    }

    public TIMOfflinePushToken getOfflinePushToken() {
        return offlinePushToken;
    }
}
