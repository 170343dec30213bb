/*
 * Shows the assigned driver during a trip as a full card and a compact card, which swap with fade
 * transitions. setTripDriver is the entry point: it fills both cards from the same TripDriver and
 * hides both when the driver is null. When boarding starts it switches to the compact card.
 * mIsBoarding keeps the previous boarding flag between calls, so the automatic switch happens only
 * when boarding changes from false to true. The arrow taps let the user swap cards by hand, and
 * phone and location taps go to listeners.
 */
package com.minofen.welfaremall.didi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.icare.signal.utils.StringUtils;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.didi.bean.TripDriver;

public class TravellingView extends LinearLayout {

    @BindView(R.id.group_content)
    ViewGroup mGroupContent;
    @BindView(R.id.group_driver)
    ViewGroup mGroupDriver;
    @BindView(R.id.group_driver_mini)
    ViewGroup mGroupDriverMini;
    @BindView(R.id.img_arrow_down)
    ImageView mImgArrowDown;
    @BindView(R.id.img_avatar)
    ImageView mImgAvatar;
    @BindView(R.id.img_avatar_mini)
    ImageView mImgAvatarMini;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_point)
    TextView mTxtPoint;
    @BindView(R.id.txt_order)
    TextView mTxtOrder;
    @BindView(R.id.txt_car_type)
    TextView mTxtCarType;
    @BindView(R.id.txt_car_id)
    TextView mTxtCarId;
    @BindView(R.id.txt_car_id_mini)
    TextView mTxtCarIdMini;
    @BindView(R.id.img_phone)
    ImageView mImgPhone;

    private OnUserLocationClickListener mLocationClickListener;
    private OnOperateListener mOnOperateListener;

    /**
     * The driver passed in last; the phone tap reads its number from here.
     */
    private TripDriver mTripDriver;

    /**
     * Boarding flag from the previous setTripDriver call, used to detect the moment boarding
     * starts.
     */
    private boolean mIsBoarding;

    public TravellingView(Context context) {
        super(context);
        init(context);
    }

    public TravellingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TravellingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_didi_travelling, this, true);
        ButterKnife.bind(this);
        mIsBoarding = false;
    }

    /**
     * beginDelayedTransition animates the visibility changes made later in this call. A null
     * driver hides both cards. A driver with isBoarding true, when the previous flag was false,
     * collapses to the compact card. Otherwise the full card is shown only if the compact card is
     * gone, so a compact card stays compact. Example: calls with false, true, true give the full
     * card (if the compact one was gone), then a collapse, then no change.
     */
    public void setTripDriver(TripDriver driver, boolean isBoarding) {
        mTripDriver = driver;
        TransitionManager.beginDelayedTransition(this);
        if (driver == null) {
            mGroupDriver.setVisibility(GONE);
            mGroupDriverMini.setVisibility(GONE);
        } else {
            // 上车时，自动切换到简略视图
            if (!mIsBoarding && isBoarding) {
                onArrowDownClick();
            } else if (mGroupDriverMini.getVisibility() == GONE){
                mGroupDriver.setVisibility(VISIBLE);
            }
            // The same avatar goes into both cards, using the default avatar as placeholder and on
            // error, cropped to a circle.
            Glide.with(getContext())
                .load(driver.avatar)
                .apply(RequestOptions.errorOf(R.drawable.base_icon_default_avatar)
                    .placeholder(R.drawable.base_icon_default_avatar)
                    .circleCrop())
                .into(mImgAvatar);
            Glide.with(getContext())
                .load(driver.avatar)
                .apply(RequestOptions.errorOf(R.drawable.base_icon_default_avatar)
                    .placeholder(R.drawable.base_icon_default_avatar)
                    .circleCrop())
                .into(mImgAvatarMini);
            mTxtName.setText(StringUtils.safeString(driver.name));
            // Rating and order count are formatted into resource strings; String.format throws if
            // a specifier in those strings doesn't fit the value passed.
            mTxtPoint.setText(String.format(ResourceUtils.getString(R.string.didi_driver_point), driver.rating));
            mTxtOrder.setText(String.format(ResourceUtils.getString(R.string.didi_driver_order), driver.orderCount));
            mTxtCarType.setText(StringUtils.safeString(driver.carBrand));
            mTxtCarId.setText(StringUtils.safeString(driver.carIdNo));
            mTxtCarIdMini.setText(StringUtils.safeString(driver.carIdNo));
            // With no phone number the icon is INVISIBLE rather than GONE, so the layout doesn't
            // shift.
            if (TextUtils.isEmpty(mTripDriver.phone)) {
                mImgPhone.setVisibility(INVISIBLE);
            } else {
                mImgPhone.setVisibility(VISIBLE);
            }
            // The collapse arrow shows only while boarding, so before boarding the user can't
            // switch to the compact card by hand.
            if (isBoarding) {
                mImgArrowDown.setVisibility(VISIBLE);
            } else {
                // 未上车时不显示向下箭头
                mImgArrowDown.setVisibility(INVISIBLE);
            }
        }
        // This is updated even for a null driver. Example: a null call with true, then a driver
        // with true, doesn't collapse again.
        mIsBoarding = isBoarding;
    }

    public void setOnUserLocationClickListener(OnUserLocationClickListener locationClickListener) {
        mLocationClickListener = locationClickListener;
    }

    public void setOnOperateListener(OnOperateListener listener) {
        mOnOperateListener =listener;
    }

    @OnClick(R.id.img_phone)
    void onPhoneClick() {
        if (mOnOperateListener != null) {
            // Passes on the phone number of the driver last given to setTripDriver.
            mOnOperateListener.onPhoneClick(mTripDriver.phone);
        }
    }

    @OnClick(R.id.img_arrow_down)
    void onArrowDownClick() {
        // The fade targets only the compact card, so only its appearance is animated; hiding the
        // full card isn't part of this transition.
        TransitionManager.beginDelayedTransition(mGroupContent,
            new TransitionSet().addTransition(new Fade().addTarget(mGroupDriverMini)));
        mGroupDriver.setVisibility(GONE);
        mGroupDriverMini.setVisibility(VISIBLE);
    }

    @OnClick(R.id.img_arrow_up)
    void onArrowUpClick() {
        TransitionManager.beginDelayedTransition(mGroupContent,
            new TransitionSet().addTransition(new Fade().addTarget(mGroupDriver)));
        mGroupDriverMini.setVisibility(GONE);
        mGroupDriver.setVisibility(VISIBLE);
    }

    @OnClick(R.id.img_user_loc)
    void onUserLocClick() {
        if (mLocationClickListener != null) {
            mLocationClickListener.onClick();
        }
    }

    /**
     * The listener receives the driver's phone number; the view doesn't dial itself.
     */
    public interface OnOperateListener {
        void onPhoneClick(String phone);
    }
}
