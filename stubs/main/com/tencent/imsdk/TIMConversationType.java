package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK: a one-to-one chat or a group chat. */
public enum TIMConversationType {
    C2C,
    Group
}
