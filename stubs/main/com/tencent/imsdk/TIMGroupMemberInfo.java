package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK: a member to put in a new group. */
public class TIMGroupMemberInfo {
    private final String user;

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }
}
