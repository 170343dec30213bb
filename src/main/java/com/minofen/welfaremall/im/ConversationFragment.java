/*
 * Shows the IM conversations as a list of group names. ConversationPresenter fills mConversations
 * directly and then calls notifyConversationsChange; the fragment itself only reads the list in
 * its adapter. The presenter is attached once the view is set up and detached when the view goes,
 * so updates only reach a live list. hiddenTitle works whether it is called before or after the
 * view exists.
 */
package com.minofen.welfaremall.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minofen.welfaremall.R;
import com.tencent.imsdk.TIMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's IM conversations, newest first, kept up to date by its presenter.
 */
public class ConversationFragment extends Fragment {

    protected RecyclerView recyclerView;
    /**
     * Shared with the presenter, which clears and refills it. Being final, the adapter and the
     * presenter always work on the same list object.
     */
    protected final List<TIMConversation> mConversations = new ArrayList<>();
    private ConversationPresenter mPresenter;
    /**
     * Remembers a hiddenTitle call made before the view exists, so that initView can apply it.
     */
    private boolean mTitleHidden;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The adapter is set before attach, so the first reload's notification reaches it.
        initView();
        mPresenter = createPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void onDestroyView() {
        // Detaching first stops SDK refreshes and picker events from reaching a fragment that has
        // no view.
        mPresenter.detach();
        super.onDestroyView();
    }

    /** Hides the list's own title, for a host that shows one. */
    public void hiddenTitle() {
        mTitleHidden = true;
        if (getView() != null) {
            // Applied at once only when the view already exists; otherwise initView picks up
            // mTitleHidden.
            getView().findViewById(R.id.group_header).setVisibility(View.GONE);
        }
    }

    protected void initView() {
        requireView().findViewById(R.id.group_header).setVisibility(mTitleHidden ? View.GONE : View.VISIBLE);
        recyclerView = requireView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(mConversations.get(position).getGroupName());
            }

            @Override
            public int getItemCount() {
                return mConversations.size();
            }
        });
    }

    /** The presenter changed mConversations. */
    protected void notifyConversationsChange() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Subclasses may return their own presenter; onViewCreated attaches whatever this method
     * returns.
     */
    protected ConversationPresenter createPresenter() {
        return new ConversationPresenter();
    }

    /** A group's avatar changed; the list shows names only, so it is redrawn. */
    public void updateGroupAvatar(String url) {
        notifyConversationsChange();
    }
}
