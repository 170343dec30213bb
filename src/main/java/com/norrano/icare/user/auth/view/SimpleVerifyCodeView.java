package com.norrano.icare.user.auth.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.norrano.icare.base.view.text.SimpleClearInputView;

/**
 * An input with a "get code" button. Once a code is sent the button counts down 60 seconds before
 * it can be used again; with setStartTimeNow(true) the countdown starts on the tap itself,
 * otherwise the caller starts it once the code is sent.
 */
public class SimpleVerifyCodeView extends SimpleClearInputView {

    public interface OnButtonClickListener {
        void onClick();
    }

    /**
     * Label shown whenever no countdown is running; stopTimer puts it back.
     */
    private static final String SEND = "获取验证码";
    private static final long COUNTDOWN_MS = 60_000;

    private final Button mButton;
    private boolean mStartTimeNow = true;
    private boolean mButtonEnable = true;
    private CountDownTimer mTimer;
    private OnButtonClickListener mListener;

    public SimpleVerifyCodeView(Context context) {
        this(context, null);
    }

    public SimpleVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mButton = new Button(context);
        mButton.setText(SEND);
        mButton.setOnClickListener(v -> {
            // With setStartTimeNow(false) the button stays enabled after the tap until the caller
            // calls startTimer.
            if (mStartTimeNow) {
                startTimer();
            }
            if (mListener != null) {
                mListener.onClick();
            }
        });
        mGroupContent.addView(mButton);
    }

    public void setStartTimeNow(boolean startTimeNow) {
        mStartTimeNow = startTimeNow;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public void setButtonEnable(boolean enable) {
        mButtonEnable = enable;
        // During a countdown only the flag is stored and stopTimer applies it at the end, so
        // enabling cannot cut the countdown short.
        if (mTimer == null) {
            mButton.setEnabled(enable);
        }
    }

    public void startTimer() {
        // Cancels any running countdown first, so a second call restarts at 60s instead of two
        // timers writing the label.
        stopTimer();
        mButton.setEnabled(false);
        mTimer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long left) {
                // Ceiling division: 59,001 ms left shows "60s", and 1 ms left still shows "1s".
                mButton.setText((left + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Clears mTimer too, so setButtonEnable acts on the button directly again.
                stopTimer();
            }
        }.start();
    }

    /** Ends the countdown: the button shows its label again and follows the last enable state. */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mButton.setText(SEND);
        mButton.setEnabled(mButtonEnable);
    }

    public void setContentCenterVertical() {
        mGroupContent.setGravity(Gravity.CENTER_VERTICAL);
    }
}
