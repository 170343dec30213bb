package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK: told of a message that arrives while the app is in the background. */
public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
