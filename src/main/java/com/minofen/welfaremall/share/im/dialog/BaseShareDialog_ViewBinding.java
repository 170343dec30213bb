/*
 * Wires the share dialog's views by id into its fields and routes taps on the cancel and send
 * buttons to onCancelClick and onSendClick; unbind undoes both.
 */
package com.minofen.welfaremall.share.im.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minofen.welfaremall.R;

public class BaseShareDialog_ViewBinding implements Unbinder {
    private BaseShareDialog target;

    private View mCancelView;
    private View mSendView;

    /**
     * Each lookup throws with the quoted field description if the id is missing from source or the
     * view has the wrong type.
     */
    public BaseShareDialog_ViewBinding(BaseShareDialog target, View source) {
        this.target = target;

        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
        target.mTxtReceiver = Utils.findRequiredViewAsType(source, R.id.txt_receiver, "field 'mTxtReceiver'", TextView.class);
        target.mGroupContent = Utils.findRequiredViewAsType(source, R.id.group_content, "field 'mGroupContent'", FrameLayout.class);
        target.mTxtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'mTxtMsg'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onCancelClick'");
        target.mTxtCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
        // The button view is kept here so unbind can remove its listener after the target's fields
        // are nulled.
        mCancelView = view;
        // DebouncingOnClickListener ignores further taps until the current one's re-enable step
        // runs, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_send, "field 'mTxtSend' and method 'onSendClick'");
        target.mTxtSend = Utils.castView(view, R.id.txt_send, "field 'mTxtSend'", TextView.class);
        mSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
    }

    @Override
    public void unbind() {
        BaseShareDialog target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAvatar = null;
        target.mTxtReceiver = null;
        target.mGroupContent = null;
        target.mTxtMsg = null;
        target.mTxtCancel = null;
        target.mTxtSend = null;

        // Removing the listeners stops the buttons from calling into a dialog whose views are
        // already released.
        mCancelView.setOnClickListener(null);
        mCancelView = null;
        mSendView.setOnClickListener(null);
        mSendView = null;
    }
}
