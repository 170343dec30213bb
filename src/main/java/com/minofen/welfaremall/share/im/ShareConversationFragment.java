/*
 * Lists IM conversations as a picker for sharing. It reuses the base conversation screen, hides
 * its title bar and group header, and swaps in a pick adapter whose taps report the chosen
 * conversation to the host through OnIMShareListener. Conversation updates from the base class
 * reach the adapter through notifyConversationsChange, and ShareConversationPresenter supplies the
 * data.
 */
package com.minofen.welfaremall.share.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.norrano.icare.base.view.TitleX;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.im.ConversationFragment;
import com.minofen.welfaremall.im.ConversationPresenter;
import com.minofen.welfaremall.im.adapters.ConversationListPickAdapter;

public class ShareConversationFragment extends ConversationFragment {

    @BindView(R.id.group_header)
    ViewGroup mGroupHeader;
    private ConversationListPickAdapter mAdapter;
    private OnIMShareListener mOnIMShareListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnIMShareListener; any other host makes this cast throw
        // ClassCastException.
        mOnIMShareListener = (OnIMShareListener) context;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleX.builder().hideWholeLayout(true)
                .build(this)
                .injectOrUpdate();
        mGroupHeader.setVisibility(View.GONE);
        // mAdapter stays null until initView runs, so notifyConversationsChange depends on
        // initView coming first.
        mAdapter = new ConversationListPickAdapter();
        mAdapter.setItemClickListener((position, conversation) -> {
            if (mOnIMShareListener != null) {
                mOnIMShareListener.onSelect(conversation.getConversation());
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void notifyConversationsChange() {
        mAdapter.notifyConversations(mConversations);
    }

    @Override
    protected ConversationPresenter createPresenter() {
        return new ShareConversationPresenter();
    }

    @Override
    public void updateGroupAvatar(String url) {

    }
}
