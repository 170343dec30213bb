package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK (classic TIM 4 API): the entry point, holding this process's
 * IM state in memory: the conversations and who is told of their changes; offline push: the
 * listener the app sets and the vendor token it registers.
 */
public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMConversation> conversations = new ArrayList<>();
    private final List<TIMRefreshListener> refreshListeners = new ArrayList<>();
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

    /** The conversations, newest first. */
    public synchronized List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /** The conversation with the peer, started when there is none yet. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (this) {
            for (TIMConversation conversation : conversations) {
                if (conversation.getType() == type && conversation.getPeer().equals(peer)) return conversation;
            }
        }
        TIMConversation conversation = new TIMConversation(type, peer, peer);
        addConversation(conversation);
        return conversation;
    }

    void addConversation(TIMConversation conversation) {
        List<TIMRefreshListener> listeners;
        synchronized (this) {
            conversations.add(0, conversation);
            listeners = new ArrayList<>(refreshListeners);
        }
        for (TIMRefreshListener listener : listeners) {
            listener.onRefreshConversation(Collections.singletonList(conversation));
        }
    }

    public synchronized void addRefreshListener(TIMRefreshListener listener) {
        refreshListeners.add(listener);
    }

    public synchronized void removeRefreshListener(TIMRefreshListener listener) {
        refreshListeners.remove(listener);
    }
}
