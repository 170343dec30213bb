/*
 * Lets a user set a new login password by proving control of a phone number with a six-character
 * SMS code, reusing the SMS verification screen it extends. onInitLogic configures the password
 * and account inputs before calling the base setup, because that setup calls the overridden
 * subscribeSubmit and getPhone, which read those views. Afterwards it copies the base phone,
 * replaces the area code picker's handler and chooses whether the phone is typed into the account
 * field or shown masked. submit sends phone, code and new password, then posts a re-login event
 * and closes the screen.
 */
package com.norrano.icare.user.auth;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.norrano.icare.base.event.ReLoginEvent;
import com.norrano.icare.base.http.MinofenFunc1Subscriber;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.base.i18n.I18N;
import com.norrano.icare.base.view.text.SimpleClearInputView;
import com.norrano.icare.base.view.text.SimplePasswordInputView;
import com.norrano.icare.signal.utils.KeyBoardUtils;
import com.norrano.icare.signal.utils.PhoneUtil;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.icare.signal.utils.Toasts;
import com.norrano.icare.user.R;
import com.norrano.icare.user.auth.helper.PasswordInputFilter;
import com.norrano.icare.user.auth.view.AreaCodeChooseBottomDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordActivity extends SMSVerifyActivity {
    private TextView passwordTipsTxt;
    private SimpleClearInputView mViewAccount;
    private LinearLayout area_code_layout;
    private TextView areaCodeTxt;
    private SimplePasswordInputView mPasswordView;
    /**
     * Hides the mPhone field of SMSVerifyActivity. Code in this class reads and writes this copy,
     * which takes the base field's value (the injected phone, else the one its initParams loads)
     * once the base setup has run.
     */
    String mPhone;
    /**
     * When a phone is already known, true shows it prefilled in the editable account field and
     * false shows it masked in the disabled base phone field; on a new area code choice, true
     * clears the account field.
     */
    boolean mIsShowPhone;
    @Override
    protected void onInitLogic() {
        ARouter.getInstance().inject(this);
        // Set before super.onInitLogic so the base title bar shows this title; the base only
        // supplies a default when mTitle is empty.
        mTitle = I18N.getString("app_account_ui_reset_password_title",R.string.app_account_ui_reset_password_title);
        mPasswordView = findViewById(R.id.view_password);
        mPasswordView.setContentGravity(Gravity.START|Gravity.CENTER_VERTICAL);

        mPasswordView.setContentLayoutGravity(Gravity.START|Gravity.CENTER_VERTICAL);

        mPasswordView.getInputEditText().setCompoundDrawablePadding(ResourceUtils.getDimens(R.dimen.signal_10dp));
        // setFilters replaces the whole filter list, so PasswordInputFilter is the only filter on
        // the password input.
        mPasswordView.getInputEditText().setFilters(new InputFilter[]{new PasswordInputFilter()});
        mPasswordView.setPadding(ResourceUtils.getDimens(R.dimen.signal_24dp),0,ResourceUtils.getDimens(R.dimen.signal_24dp),0);
        mPasswordView.setHintText(I18N.getString("user_app_passwd_placeholder_prefix_new", R.string.user_app_passwd_placeholder_prefix_new));

        mPasswordView.getInputEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                mPasswordView.setBottomLineColor(R.color.theme_00c090);
            }else{
                mPasswordView.setBottomLineColor(R.color.signal_cccccccc);
            }
        });


        mViewAccount = findViewById(R.id.view_account);
        mViewAccount.getInputEditText().setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        mViewAccount.getInputEditText().setPadding(ResourceUtils.getDimens(R.dimen.signal_56dp), 0, 80, 0);

        mViewAccount.getGroupContent().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewAccount.getInputEditText().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewAccount.getInputEditText().setHint(I18N.getString("app_input_phone_placeholder", R.string.app_input_phone_placeholder));
        mViewAccount.getInputEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                mViewAccount.setBottomLineColor(R.color.theme_00c090);
            }else{
                mViewAccount.setBottomLineColor(R.color.signal_cccccccc);
            }
        });
        mViewAccount.getInputEditText().setSingleLine();
        // Posted to the view's message queue so focus and the keyboard are requested after the
        // current setup work has finished.
        mViewAccount.post(() -> {
            mViewAccount.getInputEditText().requestFocus();
            KeyBoardUtils.showKeyboard(mViewAccount.getInputEditText());
        });

        // Must follow the view lookups above: the base setup calls the overridden subscribeSubmit
        // and getPhone, which dereference mPasswordView and mViewAccount.
        super.onInitLogic();
        mPhone = super.mPhone;
        mViewVerifyCode.setBottomLineColor(R.color.signal_bfbfbf);
        area_code_layout = findViewById(R.id.area_code_layout);
        areaCodeTxt = findViewById(R.id.areaCodeTxt);
        passwordTipsTxt = findViewById(R.id.txt_password_tips);
        passwordTipsTxt.setText(I18N.getString("app_account_ui_password_tips",getString(R.string.app_account_ui_password_tips)));

        // This is the same layout id the base setup looks up, and setOnClickListener replaces the
        // base listener, so only this handler runs; region handling goes through
        // changeEditMaxLength instead of the base's own switch.
        area_code_layout.setOnClickListener(v -> {
                AreaCodeChooseBottomDialog.Builder builder = new AreaCodeChooseBottomDialog.Builder();
                AreaCodeChooseBottomDialog areaCodeChooseBottomDialog =builder.setAreaCodeData(areaCodeTxt.getText().toString())
                        .addCallBackData(new AreaCodeChooseBottomDialog.CallBackData() {
                    @Override
                    public void callBackResult(String data) {
                        areaCodeTxt.setText(data);
                        // This is called first so that areaCode matches the newly chosen region
                        // before any phone validation below uses it.
                        changeEditMaxLength();
                        // The typed number is cleared and sending disabled, since its length limit
                        // and validity belonged to the previous region.
                        if(mIsShowPhone){
                            mViewAccount.getInputEditText().setText("");
                            mViewVerifyCode.setButtonEnable(false);
                        }else{
                            if(PhoneUtil.isPhoneNumberVerify(getPhone(), areaCode)){
                                mViewVerifyCode.setButtonEnable(true);
                            }else{
                                mViewVerifyCode.setButtonEnable(false);
                            }
                        }
                    }
                }).build();
                areaCodeChooseBottomDialog.show(getSupportFragmentManager(),"AreaCodeChooseBottomDialog");
        });

        // mPhone holds the injected phone or, without one, the user provider's phone.
        if(!TextUtils.isEmpty(mPhone)) {
            if(PhoneUtil.isPhoneNumberVerify(mPhone, areaCode)){
                mViewVerifyCode.setButtonEnable(true);
            }else{
                mViewVerifyCode.setButtonEnable(false);
            }
            if(mIsShowPhone){
                mViewAccount.setVisibility(View.VISIBLE);
                mTxtPhone.setVisibility(View.GONE);
                mViewAccount.getInputEditText().setText(getPhone());
                // RxTextView emits the current text at subscription, so the send-code button is
                // recomputed from the prefilled phone at once and then on each edit.
                addSubscription(RxTextView.textChanges(mViewAccount.getInputEditText()).subscribe(s -> {
                    mViewVerifyCode.setButtonEnable(PhoneUtil.isPhoneNumberVerify(s.toString(), areaCode));
                }));
            }else {
                mViewAccount.setVisibility(View.GONE);
                mTxtPhone.setVisibility(View.VISIBLE);
                // The known phone is shown masked for the current areaCode and the field is
                // disabled, so getPhone falls back to mPhone.
                mTxtPhone.setText(PhoneUtil.hidePhoneNo(mPhone, areaCode));
                mTxtPhone.setEnabled(false);
            }

        } else{
            mViewVerifyCode.setButtonEnable(false);
            mViewAccount.getInputEditText().setText("");
            mViewAccount.setVisibility(View.VISIBLE);
            mTxtPhone.setVisibility(View.GONE);
            addSubscription(RxTextView.textChanges(mViewAccount.getInputEditText())
                    .subscribe(s -> {
                        mViewVerifyCode.setButtonEnable(PhoneUtil.isPhoneNumberVerify(s.toString(), areaCode));
                    }));
        }
        // Applies the length limit and areaCode for whichever prefix label the layout shows
        // initially.
        changeEditMaxLength();
    }

    /**
     * Maps the shown prefix to areaCode and a maximum digit count for the account field: "+852"
     * gives areaCode "852" and at most 8 digits, "+86" gives 11, "+886" and "+853" give 15. Any
     * other label leaves both unchanged. setFilters replaces earlier filters, so only the latest
     * limit applies.
     */
    private void changeEditMaxLength() {

        switch (areaCodeTxt.getText().toString()){
            case "+86":
                setAreaCode("86");
                mViewAccount.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case "+886":
                setAreaCode("886");
                mViewAccount.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
            case "+852":
                setAreaCode("852");
                mViewAccount.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case "+853":
                setAreaCode("853");
                mViewAccount.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
        }
    }

    @Override
    protected void subscribeSubmit() {
        addSubscription(Observable.combineLatest(
                RxTextView.textChanges(mViewAccount.getInputEditText()),
                RxTextView.textChanges(mViewVerifyCode.getInputEditText()),
                RxTextView.textChanges(mPasswordView.getInputEditText()),
                (account,code,password)-> code.length() == 6 &&
                        password.length() >= 6 &&
                        (!TextUtils.isEmpty(mPhone) || account.length() > 0))
                .subscribe(new MinofenFunc1Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isVerified) {
                        mBtnSubmit.setEnabled(isVerified);
                    }
                }));
    }

    @Override
    protected void submit(String code) {
        if(TextUtils.isEmpty(mPhone)) {
            mPhone = mViewAccount.getInputEditText().getText().toString();
        }
        String phone ="";
        // Trimmed account text wins when present; otherwise the known or just-copied mPhone is
        // sent.
        if(mViewAccount.getInputEditText().getText().toString().trim().isEmpty()){
            phone = mPhone;
        }else{
            phone=mViewAccount.getInputEditText().getText().toString().trim();
        }

        // On success the user gets a toast, a ReLoginEvent is posted on the default EventBus for
        // its subscribers, and the screen closes.
        addSubscription(mUserApi.setLoginPassword(phone,code,mPasswordView.getTextValue())
                .map(new MinofenObjFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingApiFunc1Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isVerified) {
                        dismissLoading();
                        Toasts.toastShort(I18N.getString("app_account_message_reset_password_success", R.string.app_account_message_reset_password_success));

                        EventBus.getDefault().post(new ReLoginEvent());
                        finish();
                    }
                }));
    }

    @Override
    protected String getPhone() {
        if(mViewAccount != null && mViewAccount.getVisibility() == View.VISIBLE){
            String account = mViewAccount.getInputEditText().getText().toString().trim();
            if(!TextUtils.isEmpty(account)){
                return account;
            }
        }
        return mPhone;
    }

    @Override
    protected int layoutResourceID() {
        return R.layout.user_activity_reset_login_password;
    }
}
