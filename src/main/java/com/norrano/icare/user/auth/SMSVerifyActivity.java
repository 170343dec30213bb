/*
 * Confirms a phone number with a six-character SMS code, then either returns phone and code to the
 * caller or checks the code with the server and opens a follow-up route. onInitLogic loads
 * parameters, builds the title bar, inputs and area code picker, then calls subscribeSubmit to tie
 * button states to the inputs. The send-code button runs sendVerifyCode, which may first ask for
 * phone-state permission before doGetVerifyCode sends the request and starts the countdown; the
 * submit button runs submit. Subclasses adapt it by overriding getPhone, subscribeSubmit and
 * submit and by setting areaCode.
 */
package com.norrano.icare.user.auth;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.permissionx.guolindev.PermissionX;
import com.norrano.icare.base.activity.BaseLiteActivity;
import com.norrano.icare.base.http.MinofenFunc1Subscriber;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.base.i18n.I18N;
import com.norrano.icare.base.view.TitleX;
import com.norrano.icare.signal.http.BaseApiResult;
import com.norrano.icare.signal.utils.NetWorkUtils;
import com.norrano.icare.signal.utils.PhoneUtil;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.icare.signal.utils.Toasts;
import com.norrano.icare.user.R;
import com.norrano.icare.user.api.UserProxy;
import com.norrano.icare.user.auth.view.AreaCodeChooseBottomDialog;
import com.norrano.icare.user.auth.view.SimpleVerifyCodeView;
import com.norrano.icare.user.http.UserApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SMSVerifyActivity extends BaseLiteActivity {
    protected EditText mTxtPhone;
    protected SimpleVerifyCodeView mViewVerifyCode;
    protected Button mBtnSubmit;
    protected UserApi mUserApi;
    String mTitle;
    String mPhone;
    /**
     * mJump is the route opened after a successful check; it receives the code plus one extra
     * string pair, mExtraKey and mExtraValue.
     */
    String mJump;
    String mExtraKey;
    String mExtraValue;

    private TextView areaCodeTxt;
    private LinearLayout area_code_layout;

    /**
     * When true, submit skips the server check and hands phone and code back with RESULT_OK.
     */
    Boolean onlyFetchCode = false;

    /**
     * Calling code without the plus sign, used both to validate the phone and to request the code;
     * starts as "86".
     */
    public String areaCode = "86";

    @Override
    protected void onInitLogic() {
        super.onInitLogic();
        ARouter.getInstance().inject(this);
        // Runs before mTxtPhone is looked up, so in this class its getPhone call can only return
        // mPhone.
        initParams();
        mUserApi = new UserApi();
        TitleX.builder().hideLeft(false).showDefaultLeftBack(true).leftClick(v -> sendBackKeyEvent()).middleTextStr(mTitle).build(this).injectOrUpdate();
        mTxtPhone = findViewById(R.id.txt_phone);
        mTxtPhone.setText(mPhone);
        mTxtPhone.setHint(I18N.getString("app_input_phone_placeholder",R.string.app_input_phone_placeholder));
        mViewVerifyCode = findViewById(R.id.view_verify_code);
        mViewVerifyCode.getInputEditText().setCompoundDrawablePadding(ResourceUtils.getDimens(R.dimen.signal_10dp));
        mViewVerifyCode.setContentCenterVertical();
        mViewVerifyCode.getInputEditText().setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        mViewVerifyCode.setHintText(I18N.getString("app_input_sms_verify_placeholder", R.string.app_input_sms_verify_placeholder));
        mViewVerifyCode.setStartTimeNow(false);
        mViewVerifyCode.setOnButtonClickListener(this::sendVerifyCode);

        mBtnSubmit = findViewById(R.id.btn_submit);
        // The submit button passes the current code text; whether it is enabled is decided in
        // subscribeSubmit.
        mBtnSubmit.setOnClickListener(v -> submit(mViewVerifyCode.getTextValue()));

        mViewVerifyCode.getInputEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                mViewVerifyCode.setBottomLineColor(R.color.theme_00c090);
            }else{
                mViewVerifyCode.setBottomLineColor(R.color.signal_cccccccc);
            }
        });

        areaCodeTxt = findViewById(R.id.areaCodeTxt);
        area_code_layout = findViewById(R.id.area_code_layout);
        area_code_layout.setOnClickListener(v -> {
            AreaCodeChooseBottomDialog.Builder builder = new AreaCodeChooseBottomDialog.Builder();
            AreaCodeChooseBottomDialog areaCodeChooseBottomDialog =builder.setAreaCodeData(areaCodeTxt.getText().toString()).addCallBackData(
                    data -> {
                        areaCodeTxt.setText(data);
                        // Any text other than these four prefixes keeps the previous areaCode.
                        switch (data) {
                            case "+86":
                                areaCode = "86";

                                break;
                            case "+886":
                                areaCode = "886";

                                break;
                            case "+853":
                                areaCode = "853";
                                break;
                            case "+852":
                                areaCode = "852";
                                break;
                        }
                        // Re-validates the current phone against the region just chosen.
                        mViewVerifyCode.setButtonEnable(PhoneUtil.isPhoneNumberVerify(getPhone(),areaCode));
                    }).build();
            areaCodeChooseBottomDialog.show(getSupportFragmentManager(),"AreaCodeChooseBottomDialog");
        });

        // Initial state of the send-code button, from the phone already placed in the field and
        // the current areaCode.
        mViewVerifyCode.setButtonEnable(PhoneUtil.isPhoneNumberVerify(getPhone(),areaCode));

        subscribeSubmit();
        // Focus goes to the phone field only when no phone was supplied or loaded.
        if(mPhone == null || TextUtils.isEmpty(mPhone)) {
            mTxtPhone.requestFocus();
        }
    }

    /**
     * Enables submit only for a code of exactly 6 characters and re-validates the phone, and so
     * the send-code button, on each edit of the phone field.
     */
    protected void subscribeSubmit(){
        addSubscription(RxTextView.textChanges(mViewVerifyCode.getInputEditText()).subscribe(new MinofenFunc1Subscriber<CharSequence>() {
            @Override
            public void onNext(CharSequence code) {
                mBtnSubmit.setEnabled(code.length() == 6);
            }
        }));
        addSubscription(RxTextView.textChanges(mTxtPhone).subscribe(new MinofenFunc1Subscriber<CharSequence>() {
            @Override
            public void onNext(CharSequence s) {
                mViewVerifyCode.setButtonEnable(PhoneUtil.isPhoneNumberVerify(getPhone(),areaCode));
            }
        }));
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Fills in a default title, and loads the user provider's phone when no phone was supplied.
     */
    private void initParams() {
        if(TextUtils.isEmpty(mTitle)){
            mTitle = I18N.getLocalString(R.string.user_default_sms_verify_title);
        }
        if(TextUtils.isEmpty(getPhone())){
            mPhone = UserProxy.getInstance().getUserProvider().getPhone();
        }
    }

    protected void sendVerifyCode(){
        // On a mobile data connection on Android 11 (API 30) or later, READ_PHONE_STATE is
        // requested first and the code is requested only if it is granted; a denial shows a toast
        // and sends nothing. The return stops the direct request below from running a second time.
        if(NetWorkUtils.isMobile() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            PermissionX.init(context).permissions(Manifest.permission.READ_PHONE_STATE)
                    .onExplainRequestReason((scope, deniedList) -> {
                        scope.showRequestReasonDialog(deniedList, "\u9700\u8981\u83b7\u53d6\u7535\u8bdd\u76f8\u5173\u4fe1\u606f\u4ee5\u8fdb\u884c\u7f51\u7edc\u8bf7\u6c42", "\u786e\u5b9a", "\u53d6\u6d88");
                    })
                    .onForwardToSettings((scope, deniedList) -> {
                        scope.showForwardToSettingsDialog(deniedList, "\u9700\u8981\u83b7\u53d6\u7535\u8bdd\u76f8\u5173\u4fe1\u606f\u4ee5\u8fdb\u884c\u7f51\u7edc\u8bf7\u6c42", "\u786e\u5b9a", "\u53d6\u6d88");
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            doGetVerifyCode(mViewVerifyCode,mUserApi.getPhoneVerifyCodeWithoutPuzzle(getPhone(),areaCode));
                        } else {
                            Toasts.showTextToast("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
                        }
                    });
            return;
        }

        doGetVerifyCode(mViewVerifyCode,mUserApi.getPhoneVerifyCodeWithoutPuzzle(getPhone(),areaCode));
    }

    /**
     * Unwraps the API result, runs the request on the io scheduler and delivers on the main
     * thread; only a successful response starts the resend countdown and moves focus to the code
     * input.
     */
    public void doGetVerifyCode(SimpleVerifyCodeView verifyCodeView, Observable<BaseApiResult<Object>> observable){
        addSubscription(observable
                .map(new MinofenObjFunc1<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MinofenFunc1Subscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        verifyCodeView.startTimer();
                        verifyCodeView.getInputEditText().requestFocus();
                    }
                }));
    }

    protected void submit(String verifyCode){
        // Returns the current phone and code to the calling activity without contacting the
        // server.
        if(onlyFetchCode){
            Intent data = new Intent();
            data.putExtra("phone",getPhone());
            data.putExtra("code",verifyCode);
            setResult(RESULT_OK,data);
            finish();
            return;
        }
        // After the server accepts the code, the next route opens if one was given, and this
        // screen closes either way.
        addSubscription(mUserApi.checkSMSCode(getPhone(),verifyCode)
                .map(new MinofenObjFunc1<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingApiFunc1Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isVerified) {
                        dismissLoading();
                        if(!TextUtils.isEmpty(mJump)){
                            ARouter.getInstance().build(mJump).withString("verifyCode", verifyCode).withString(mExtraKey, mExtraValue).navigation(SMSVerifyActivity.this);
                        }
                        finish();
                    }
                }));
    }

    /**
     * Prefers the trimmed text of the phone field, falling back to mPhone when the field is blank
     * or not yet looked up.
     */
    protected String getPhone(){
        if(mTxtPhone != null){
            String account = mTxtPhone.getText().toString().trim();
            if(!TextUtils.isEmpty(account)){
                return account;
            }
        }
        return mPhone;
    }

    @Override
    protected int layoutResourceID() {
        return R.layout.user_activity_sms_verify;
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before teardown so its timer does not keep running after the screen
        // is gone.
        mViewVerifyCode.stopTimer();
        super.onDestroy();
    }
}
