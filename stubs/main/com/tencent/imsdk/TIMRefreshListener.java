package com.tencent.imsdk;

import java.util.List;

/** Stand-in for the Tencent IM SDK: told when the conversation list changes. */
public interface TIMRefreshListener {
    void onRefreshConversation(List<TIMConversation> conversations);
}
