package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK: a chat with a user or a group, named for showing. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final String name;

    TIMConversation(TIMConversationType type, String peer, String name) {
        this.type = type;
        this.peer = peer;
        this.name = name;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** The group's name, or the peer for a one-to-one chat. */
    public String getGroupName() {
        return name;
    }
}
