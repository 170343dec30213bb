package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK: how a group's messages reach the user. */
public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify,
    NotReceive,
    ReceiveNotNotify
}
