/*
 * Builds the phone registration screen and forwards its input to RegisterPresenter. initView wires
 * the phone field, whose button asks the presenter for a code. It also sets up a six-digit code
 * field, a password field, protocol links, a consent checkbox and an area-code picker. initData
 * then hands the three fields' text-change streams to the presenter, which decides when the
 * register and code buttons are enabled. Picking an area code clears the phone field, updates the
 * presenter's area code and sets the phone length limit, and registration is sent only when the
 * consent box is ticked.
 */
package com.norrano.icare.user.auth;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.norrano.icare.base.activity.BaseMvpActivity;
import com.norrano.icare.base.i18n.I18N;
import com.norrano.icare.base.view.TitleX;
import com.norrano.icare.base.view.text.SimpleClearInputView;
import com.norrano.icare.base.view.text.SimplePasswordInputView;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.icare.signal.utils.Toasts;
import com.norrano.icare.signal.utils.statusBar.StatusBarFontHelper;
import com.norrano.icare.signal.view.tips.TipsView;
import com.norrano.icare.user.R;
import com.norrano.icare.user.auth.view.AreaCodeChooseBottomDialog;
import com.norrano.icare.user.auth.view.SimpleVerifyCodeView;

public class RegisterActivity extends BaseMvpActivity<RegisterView, RegisterPresenter> implements RegisterView {

    private SimpleVerifyCodeView mViewAccount;
    private SimpleClearInputView mViewVerifyCode;
    private SimplePasswordInputView mViewPassword;
    private TipsView mViewProtocol;
    private Button mBtnRegister;
    private TextView mTxtTitle;
    private ImageView checkImg;
    /**
     * Consent state toggled by checkImg; it starts false, so register is refused until the user
     * taps the box.
     */
    private boolean isChecked;
    private TextView areaCodeTxt;


    private LinearLayout area_code_layout;

    @Override
    protected int getLayoutResource() {
        return R.layout.user_activity_register;
    }

    @Override
    protected void initView() {
        StatusBarFontHelper.setLightMode(RegisterActivity.this);
        TitleX.builder()
                .setTheme(TitleX.THEME_LIGHT)
                .hideLeft(false)
                .showLeftBackIcon(true)
                .leftClick(v -> sendBackKeyEvent())
                .build(this)
                .injectOrUpdate();
        mViewAccount = findViewById(R.id.view_account);
        mViewVerifyCode = findViewById(R.id.view_verify_code);
        mViewPassword = findViewById(R.id.view_password);
        mViewProtocol = findViewById(R.id.view_register_protocol);
        mBtnRegister = findViewById(R.id.register_btn);
        mTxtTitle = findViewById(R.id.txt_title);
        checkImg = findViewById(R.id.check_img);

        mTxtTitle.setText(I18N.getString(R.string.user_app_account_register_title, R.string.user_app_account_register_title_default));
        mViewAccount.getInputEditText().setPadding(ResourceUtils.getDimens(R.dimen.signal_56dp), 0, 80, 0);
        mViewAccount.getInputEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mViewAccount.setHintText(I18N.getString("app_input_phone_placeholder", R.string.app_input_phone_placeholder));
        mViewAccount.setStartTimeNow(false);
        // The presenter first checks that the account is free and then requests a code. On success
        // it calls startTimer on this view; on failure it ends the timer through
        // resetVerifyCodeButton.
        mViewAccount.setOnButtonClickListener(() -> getPresenter().getVerifyCode(RegisterActivity.this, mViewAccount));

        mViewVerifyCode.getInputEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the code at six characters, which matches the presenter's rule of at least six
        // before register can be enabled.
        mViewVerifyCode.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mViewVerifyCode.setHintText(I18N.getString("app_input_sms_verify_placeholder", R.string.app_input_sms_verify_placeholder));
        mViewVerifyCode.setContentLayoutGravity(Gravity.BOTTOM | Gravity.LEFT);

        mViewPassword.setHintText(I18N.getString("user_app_passwd_placeholder_prefix", R.string.user_app_passwd_placeholder_prefix));
        mViewPassword.setContentLayoutGravity(Gravity.BOTTOM | Gravity.LEFT);

        mViewProtocol
                .addText(I18N.getString(R.string.user_app_account_register_button_protocol_prefix, R.string.user_app_account_register_button_protocol_prefix_default), R.style.signal_font_12sp_9b9b9b)
                .addText(I18N.getString(R.string.user_app_account_register_service_protocol, R.string.user_app_account_register_service_protocol_default), R.style.signal_font_12sp_e93a3a, v -> {
                            // Each link routes through the presenter, which opens the protocol
                            // only while the view is attached.
                            getPresenter().showServiceProtocol(RegisterActivity.this);
                        }
                )
                .addText(ResourceUtils.getString(R.string.user_app_account_register_and), R.style.signal_font_12sp_9b9b9b)
                .addText(I18N.getString(R.string.user_app_account_register_privacy_protocol, R.string.user_app_account_register_privacy_protocol_default), R.style.signal_font_12sp_e93a3a, v -> {
                            getPresenter().showPrivateProtocol(RegisterActivity.this);
                        }
                ).showText();
        mBtnRegister.setText(I18N.getString(R.string.user_app_account_register_button_title, R.string.user_app_account_register_button_title));
        mBtnRegister.setOnClickListener(v -> {
            onRegisterClick();
        });
        checkImg.setOnClickListener(v ->{
            // The drawable only shows the state; onRegisterClick reads isChecked.
            isChecked =!isChecked;
            if (isChecked){
                checkImg.setBackgroundResource(R.drawable.user_icon_check_blue);
            }else{
                checkImg.setBackgroundResource(R.drawable.user_icon_check_gray);

            }
        });

        areaCodeTxt=findViewById(R.id.areaCodeTxt);
        area_code_layout=findViewById(R.id.area_code_layout);
        area_code_layout.setOnClickListener(v ->{
            // The dialog gets the current area-code text. Its callback writes the chosen text back
            // and then reapplies the presenter code and length limit.
            new AreaCodeChooseBottomDialog.Builder().setAreaCodeData(areaCodeTxt.getText().toString()).addCallBackData(str->{
                areaCodeTxt.setText(str);
                changeEditMaxLength();
            }).build().show(getSupportFragmentManager(), "AreaCodeChooseBottomDialog");
        });
        // Runs once during setup, so the default area-code text sets the presenter's code and the
        // phone length limit before any input.
        changeEditMaxLength();
    }
    private void changeEditMaxLength() {
        // The phone field is cleared first, so a number typed for one area does not survive a
        // switch to a shorter limit. Once the presenter observes text changes, this clear also
        // disables the register and code buttons.
        mViewAccount.getInputEditText().setText("");
        // For example, "+852" sets the presenter's code to 852 and caps input at 8 digits. Text
        // other than the four listed cases leaves the previous code and filter in place.
        switch (areaCodeTxt.getText().toString()) {
            case "+86":
                getPresenter().setAreaCode("86");
                mViewAccount.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case "+852":
                getPresenter().setAreaCode("852");
                mViewAccount.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case "+853":
                getPresenter().setAreaCode("853");
                mViewAccount.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
            case "+886":
                getPresenter().setAreaCode("886");
                mViewAccount.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
        }
    }

    @Override
    protected void initData() {
        // RxTextView.textChanges emits the current text on subscribe, so the presenter evaluates
        // the initial, possibly empty, fields at once.
        getPresenter().initData(
                RxTextView.textChanges(mViewAccount.getInputEditText()),
                RxTextView.textChanges(mViewVerifyCode.getInputEditText()),
                RxTextView.textChanges(mViewPassword.getInputEditText())
        );
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void setRegisterEnable(boolean enable) {
        mBtnRegister.setEnabled(enable);
    }

    @Override
    public void setVerifyCodeButtonEnable(boolean enable) {
        mViewAccount.setButtonEnable(enable);
    }

    @Override
    public void resetVerifyCodeButton() {
        // Failed sends and taken accounts both end up here, stopping the phone field's countdown.
        mViewAccount.stopTimer();
    }

    @Override
    public void showSuccessMsg(String msg) {
        Toasts.toastLong(msg);
    }

        /**
         * Without consent nothing is sent; the toast joins the hint, service-agreement, connector
         * and privacy-policy strings.
         */
        protected void onRegisterClick() {
        if(isChecked){
            getPresenter().register();
        }else {
            Toasts.toastLong(ResourceUtils.getString(R.string.user_app_account_register_hint)+I18N.getString(R.string.user_app_account_register_service_protocol, R.string.user_app_account_register_service_protocol_default)
                    +ResourceUtils.getString(R.string.user_app_account_register_and2)+I18N.getString(R.string.user_app_account_register_privacy_protocol, R.string.user_app_account_register_privacy_protocol_default));


        }
    }
}
