/*
 * Compound view for the arrival stage. It inflates its layout into itself, binds the tip view and
 * two buttons, and shows how many points the trip spent. Taps on the location icon and the back
 * button are passed to listeners set by the caller; with no listener set, those taps do nothing.
 */
package com.minofen.welfaremall.didi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrano.icare.pay.api.PayProxy;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.icare.signal.view.tips.TipsView;
import com.minofen.welfaremall.R;

public class ArriveView extends LinearLayout {
    @BindView(R.id.tip_point)
    TipsView mTipPoint;

    private OnUserLocationClickListener mLocationClickListener;
    private OnOperateListener mOnOperateListener;

    public ArriveView(Context context) {
        super(context);
        init(context);
    }

    public ArriveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArriveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation with attachToRoot true must come before bind, because binding looks up the
     * children this inflation adds. All three constructors go through here.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_didi_arrive, this, true);
        ButterKnife.bind(this);
    }

    public void setPoint(String point) {
        // An empty or null point hides the tip with INVISIBLE, so it still holds its space in the
        // layout.
        if (TextUtils.isEmpty(point)) {
            mTipPoint.setVisibility(INVISIBLE);
        } else {
            // Clearing first stops repeated calls from appending. The text is then a grey label
            // followed by the amount and the point name in orange, e.g. "12" joined to the name
            // the exchange provider returns.
            mTipPoint.cleanText();
            mTipPoint.addText(ResourceUtils.getString(R.string.didi_trip_spend), R.style.font_13dp_999999)
                .addText(point + PayProxy.getInstance().getExchangeProvider().getPointName(),
                    R.style.font_13dp_ff8542)
                .showText();
            mTipPoint.setVisibility(VISIBLE);
        }
    }

    public void setOnUserLocationClickListener(OnUserLocationClickListener locationClickListener) {
        mLocationClickListener = locationClickListener;
    }

    public void setOnOperateListener(OnOperateListener listener) {
        mOnOperateListener = listener;
    }

    @OnClick(R.id.img_user_loc)
    void onUserLocClick() {
        if (mLocationClickListener != null) {
            mLocationClickListener.onClick();
        }
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        if (mOnOperateListener != null) {
            mOnOperateListener.onBackClick();
        }
    }

    /**
     * Back button callback, separate from OnUserLocationClickListener, which all views in this
     * package share.
     */
    public interface OnOperateListener {
        void onBackClick();
    }
}
