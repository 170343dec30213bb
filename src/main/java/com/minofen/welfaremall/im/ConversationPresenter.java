/*
 * Keeps a ConversationFragment's list in step with the IM SDK and turns a finished contact
 * selection into a new group chat. attach registers for SDK refresh callbacks and EventBus events
 * and loads the list at once. detach undoes both registrations and drops the view, so each attach
 * needs a matching detach. reload replaces the fragment's whole list with the SDK's current list
 * rather than merging in the changes.
 */
package com.minofen.welfaremall.im;

import android.os.Handler;
import android.os.Looper;

import com.norrano.icare.contact.api.Contact;
import com.norrano.icare.contact.api.event.FinishSelectingContactsEvent;
import com.norrano.icare.signal.utils.Logger;
import com.norrano.icare.signal.utils.Toasts;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the conversation list from the IM SDK and refreshes it when the SDK's list changes. People
 * picked to start a group chat become a new group.
 */
public class ConversationPresenter implements TIMRefreshListener {
    private static final String TAG = "ConversationPresenter";
    private static final String TAG_CREATE_GROUP_CHAT = "TAG_CREATE_GROUP_CHAT";

    /**
     * reload touches the list and the adapter, so refresh callbacks post it to the main thread.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private ConversationFragment mView;

    void attach(ConversationFragment view) {
        mView = view;
        TIMManager.getInstance().addRefreshListener(this);
        EventBus.getDefault().register(this);
        reload();
    }

    void detach() {
        TIMManager.getInstance().removeRefreshListener(this);
        EventBus.getDefault().unregister(this);
        mView = null;
    }

    /**
     * A reload posted before detach can run after it; this check turns that late run into a no-op.
     */
    private void reload() {
        if (mView == null) {
            return;
        }
        mView.mConversations.clear();
        mView.mConversations.addAll(TIMManager.getInstance().getConversationList());
        mView.notifyConversationsChange();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        // The conversations passed in are not used; reload reads the SDK's full list instead.
        mMain.post(this::reload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsPicked(FinishSelectingContactsEvent event) {
        // The contact picker's event is shared with other callers, so only selections started with
        // this tag create a group.
        if (!TAG_CREATE_GROUP_CHAT.equals(event.getCallerTag())) {
            return;
        }
        List<TIMGroupMemberInfo> members = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        for (Contact contact : event.getContacts()) {
            members.add(new TIMGroupMemberInfo(contact.getEncryptCustId()));
            // Names are joined with "、" between them: picks named A and B give the group name
            // "A、B".
            name.append(name.length() > 0 ? "、" : "").append(contact.getName());
        }
        // The new group gets the type "Private". onSuccess only logs the new id, so nothing here
        // reloads the list.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("Private", name.toString());
        param.setMembers(members);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                Logger.d(TAG, "create group failed: " + code + " " + desc);
                Toasts.toastShort(desc);
            }

            @Override
            public void onSuccess(String groupId) {
                Logger.d(TAG, "group created: " + groupId);
            }
        });
    }
}
