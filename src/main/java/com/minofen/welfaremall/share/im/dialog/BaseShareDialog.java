/*
 * Shows a confirm step before sharing to one receiver, with the receiver's avatar and name, a
 * preview view built by a subclass, an optional note, and cancel and send buttons. A subclass's
 * Builder collects listeners, share content and receiver info, and its build must pass the new
 * dialog to init so the fields are filled before onCreateDialog reads them. onCreateDialog builds
 * the dialog, binds the views and fills them. Send and cancel taps call the stored click listeners
 * with this fragment as the DialogInterface, and the send side can then read getShareMessage and
 * getLeaveMessage.
 */
package com.minofen.welfaremall.share.im.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMMessage;
import com.norrano.icare.app_api.share.ShareContent;
import com.norrano.icare.signal.utils.StringUtils;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.im.model.TextMessage;

/**
 * DialogFragment's public dismiss() already meets DialogInterface, so only cancel() is added
 * below; this lets the fragment itself be handed to the click listeners.
 */
public abstract class BaseShareDialog extends DialogFragment implements DialogInterface {

    @BindView(R.id.img_avatar)
    ImageView mImgAvatar;
    @BindView(R.id.txt_receiver)
    TextView mTxtReceiver;
    @BindView(R.id.group_content)
    FrameLayout mGroupContent;
    @BindView(R.id.txt_msg)
    EditText mTxtMsg;
    @BindView(R.id.txt_cancel)
    TextView mTxtCancel;
    @BindView(R.id.txt_send)
    TextView mTxtSend;
    /**
     * Filled by Builder.init; these are not saved to arguments, so a dialog re-created by the
     * framework starts with them null.
     */
    protected ShareContent mShareContent;
    protected Bitmap mAvatarBitmap;
    protected String mAvatarUrl;
    protected String mName;
    protected OnClickListener mOnPositiveClickListener;
    protected OnClickListener mOnNegativeClickListener;
    protected OnCancelListener mOnCancelListener;
    protected OnDismissListener mOnDismissListener;

    public BaseShareDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.SignalSimpleDialogTheme);
        dialog.setContentView(R.layout.fragment_share_im_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // These listeners are read from fields, so Builder.init must run before the dialog is
        // created. The fragment later puts its own listeners on the dialog; onCancel and onDismiss
        // below hand the events on to these.
        dialog.setOnCancelListener(mOnCancelListener);
        dialog.setOnDismissListener(mOnDismissListener);
        initViews(dialog);
        return dialog;
    }

    private void initViews(Dialog dialog) {
        // Binding needs the content view set above, so it must follow setContentView.
        ButterKnife.bind(this, dialog);
        // A bitmap wins over a URL. The bitmap is shown uncropped, and the URL is loaded
        // circle-cropped with the default avatar while loading and on error. With neither, the
        // layout's own image stays.
        if (mAvatarBitmap != null) {
            mImgAvatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mImgAvatar.setImageBitmap(mAvatarBitmap);
        } else if (!TextUtils.isEmpty(mAvatarUrl)) {
            mImgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(mAvatarUrl)
                    .apply(
                            new RequestOptions()
                                    .circleCrop()
                                    .placeholder(R.drawable.base_icon_default_avatar)
                                    .error(R.drawable.base_icon_default_avatar)
                    ).into(mImgAvatar);
        }
        mTxtReceiver.setText(StringUtils.safeString(mName));
        // addView throws if the returned view already has a parent, so createContentLayout must
        // return a fresh view each time the dialog is created.
        mGroupContent.addView(createContentLayout());
        mGroupContent.setOnClickListener(v -> {
            handleContentClick();
        });
    }

    public abstract void handleContentClick();

    /**
     * Message for the shared content itself; the note typed by the user comes separately from
     * getLeaveMessage.
     */
    public abstract TIMMessage getShareMessage();

    public abstract View createContentLayout();

    /**
     * Returns null when the note is empty, so callers must check before sending; mTxtMsg is only
     * set once the dialog's views are bound.
     */
    public TIMMessage getLeaveMessage() {
        return !TextUtils.isEmpty(mTxtMsg.getText()) ? new TextMessage(mTxtMsg.getText()).getMessage() : null;
    }

    @OnClick(R.id.txt_send)
    public void onSendClick() {
        if (mOnPositiveClickListener != null) {
            // Both buttons pass 0 as which, so the two actions are told apart only by using
            // separate listeners.
            mOnPositiveClickListener.onClick(this, 0);
        }
    }

    @OnClick(R.id.txt_cancel)
    public void onCancelClick() {
        if (mOnNegativeClickListener != null) {
            mOnNegativeClickListener.onClick(this, 0);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The builder listeners are optional, hence the null checks here and in onDismiss.
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Cancelling through the interface just dismisses, so onDismiss fires but onCancel does not.
     */
    @Override
    public void cancel() {
        dismissAllowingStateLoss();
    }

    /**
     * commitAllowingStateLoss lets the dialog be shown even after the host saved its state,
     * instead of throwing IllegalStateException; the add may then be lost if that state is
     * restored.
     */
    public void showAllowingStateLoss(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Subclasses supply build; setters return the builder for chaining, and init copies the
     * collected values into a dialog.
     */
    public static abstract class Builder {
        protected ShareContent shareContent;
        protected ReceiverInfo receiverInfo;
        protected DialogInterface.OnClickListener onPositiveClickListener;
        protected DialogInterface.OnClickListener onNegativeClickListener;
        protected DialogInterface.OnCancelListener onCancelListener;
        protected DialogInterface.OnDismissListener onDismissListener;

        public Builder setOnPositiveClickListener(DialogInterface.OnClickListener onPositiveClickListener) {
            this.onPositiveClickListener = onPositiveClickListener;
            return this;
        }

        public Builder setOnNegativeClickListener(DialogInterface.OnClickListener onNegativeClickListener) {
            this.onNegativeClickListener = onNegativeClickListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setShareContent(ShareContent shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public Builder setReceiverInfo(ReceiverInfo receiverInfo) {
            this.receiverInfo = receiverInfo;
            return this;
        }

        public void init(BaseShareDialog target) {
            target.mOnNegativeClickListener = onNegativeClickListener;
            target.mOnPositiveClickListener = onPositiveClickListener;
            target.mOnCancelListener = onCancelListener;
            target.mOnDismissListener = onDismissListener;
            target.mShareContent = shareContent;
            // receiverInfo must be set before init, or these reads throw NullPointerException.
            target.mAvatarBitmap = receiverInfo.avatarBitmap;
            target.mAvatarUrl = receiverInfo.avatarUrl;
            target.mName = receiverInfo.name;
        }

        public abstract BaseShareDialog build();
    }
}
