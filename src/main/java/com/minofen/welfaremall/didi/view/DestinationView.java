/*
 * Compound view for choosing where the trip starts and ends. It holds the from and to
 * AddressLocation values and shows their titles in two non-editable text fields. Taps on the from
 * and to masks and on the location icon go to listeners; the view opens no picker itself. Callers
 * set the chosen address and can read it back through the getters.
 */
package com.minofen.welfaremall.didi.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrano.icare.map.api.bean.AddressLocation;
import com.minofen.welfaremall.R;

public class DestinationView extends LinearLayout {

    @BindView(R.id.txt_from)
    TextView mTxtFrom;
    @BindView(R.id.txt_to)
    TextView mTxtTo;

    private AddressLocation mFromAddress;
    private AddressLocation mToAddress;

    private OnUserLocationClickListener mLocationClickListener;
    private OnOperateListener mOnOperateListener;

    public DestinationView(Context context) {
        super(context);
        init(context);
    }

    public DestinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DestinationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_didi_destination, this, true);
        ButterKnife.bind(this);
        // TYPE_NULL turns off keyboard input, so these fields only show titles; selection starts
        // from the mask click handlers.
        mTxtTo.setInputType(InputType.TYPE_NULL);
        mTxtFrom.setInputType(InputType.TYPE_NULL);
    }

    public void setOnUserLocationClickListener(OnUserLocationClickListener locationClickListener) {
        mLocationClickListener = locationClickListener;
    }

    @OnClick(R.id.img_user_loc)
    void onUserLocClick() {
        if (mLocationClickListener != null) {
            mLocationClickListener.onClick();
        }
    }

    public AddressLocation getFromAddress() {
        return mFromAddress;
    }

    /**
     * The address is stored even when it is null or has no title. The text then falls back to the
     * "getting user location" message, so a missing start reads as location still pending.
     */
    public void setFromAddress(AddressLocation fromAddress) {
        mFromAddress = fromAddress;
        if (fromAddress != null && !TextUtils.isEmpty(fromAddress.title)) {
            mTxtFrom.setText(fromAddress.title);
        } else {
            mTxtFrom.setText(R.string.didi_getting_user_location);
        }
    }

    public AddressLocation getToAddress() {
        return mToAddress;
    }

    /**
     * Unlike the from field, a null destination clears the text instead of showing a message. A
     * non-null address with a null title is passed straight to setText.
     */
    public void setToAddress(AddressLocation toAddress) {
        mToAddress = toAddress;
        if (toAddress != null) {
            mTxtTo.setText(toAddress.title);
        } else {
            mTxtTo.setText("");
        }
    }

    public void setOnOperateListener(OnOperateListener listener) {
        mOnOperateListener = listener;
    }

    @OnClick(R.id.mask_from)
    void onGroupFromClick() {
        if (mOnOperateListener != null) {
            mOnOperateListener.onClickFrom();
        }
    }

    @OnClick(R.id.mask_to)
    void onGroupToClick() {
        if (mOnOperateListener != null) {
            mOnOperateListener.onClickTo();
        }
    }

    /**
     * Callbacks for taps on the start and destination areas.
     */
    public interface OnOperateListener {
        void onClickFrom();
        void onClickTo();
    }
}
