/*
 * Validates the registration form from three text streams and sends the verify-code and
 * registration requests. initData keeps the latest account, code and password in fields, and
 * register sends those fields, so it depends on initData having run. Getting a code first asks the
 * server whether the account exists, and requests a phone code only for a new account, using the
 * area code set by the activity. Each request runs on an io thread, is observed on the main thread
 * and is added to the presenter's subscriptions.
 */
package com.norrano.icare.user.auth;

import android.content.Context;
import android.text.TextUtils;

import com.norrano.icare.base.activity.BaseActivityPresenter;
import com.norrano.icare.base.http.MinofenFunc1Subscriber;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.signal.http.ApiException;
import com.norrano.icare.signal.http.BaseApiResult;
import com.norrano.icare.signal.utils.PhoneUtil;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.icare.user.R;
import com.norrano.icare.user.auth.helper.ProtocolHelper;
import com.norrano.icare.user.auth.view.SimpleVerifyCodeView;
import com.norrano.icare.user.http.UserApi;
import com.minofen.analytics.android.DSLXflowManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends BaseActivityPresenter<RegisterView> {
    private UserApi mUserApi;
    /**
     * Written on every account change, valid or not, and read by getVerifyCode; mVerifyCode and
     * mPassword are set only when all three fields pass.
     */
    private String mAccount;
    private String mVerifyCode;

    /**
     * Stores the area code without "+", for example "86".
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    private String mPassword;
    /**
     * Used both for validation, with "+" prefixed, and for the phone code request.
     */
    private String areaCode="86";

    public RegisterPresenter() {
        mUserApi = new UserApi();
    }

    public void initData(Observable<CharSequence> accountObservable,
                         Observable<CharSequence> verifyCodeObservable,
                         Observable<CharSequence> passwordObservable) {
        // combineLatest emits only after each filtered stream has passed once, then on each later
        // valid change. A failing value is dropped before the combiner and disables register in
        // its filter, e.g. a valid phone with a five-digit code.
        addSubscription(Observable.combineLatest(
                accountObservable.map(charSequence -> {
                    mAccount = charSequence.toString();
                    return charSequence;
                }).filter(charSequence -> {
                    String account = charSequence.toString();
                    // Validity depends on the stored area code, e.g. the account is checked
                    // against "+852". A new area code does not re-run this filter on its own; the
                    // activity's field clear emits again.
                    boolean result = !TextUtils.isEmpty(account) && PhoneUtil.isPhoneNumberVerify(account,"+"+areaCode);
                    if (!result && isViewAttached()) {
                        getView().setRegisterEnable(false);
                    }
                    // The code button follows phone validity on every account change.
                    getView().setVerifyCodeButtonEnable(result);
                    return result;
                }),
                verifyCodeObservable.filter(charSequence -> {
                    String verifyCode = charSequence.toString();
                    // At least six characters; the activity caps input at six, so in practice
                    // exactly six.
                    boolean result = !TextUtils.isEmpty(verifyCode) && verifyCode.length() >= 6;
                    if (!result && isViewAttached()) {
                        getView().setRegisterEnable(false);
                    }
                    return result;
                }),
                passwordObservable.filter(charSequence -> {
                    boolean result = !TextUtils.isEmpty(charSequence.toString());
                    if (!result && isViewAttached()) {
                        getView().setRegisterEnable(false);
                    }
                    return result;
                }),
                (account, verifyCode, password) -> {
                    mAccount = account.toString();
                    mVerifyCode = verifyCode.toString();
                    mPassword = password.toString();
                    return null;
                })
                .subscribe(o -> {
                    if (isViewAttached()) {
                        // Each combined emission means all three fields passed, so register is
                        // enabled.
                        getView().setRegisterEnable(true);
                    }
                }));
    }


    /**
     * Sends the stored fields, not the live text. On success it passes the account to
     * DSLXflowManager, shows a toast and closes the activity; failures use the subscriber's
     * default handling.
     */
    public void register() {
        addSubscription(
                mUserApi.register(mAccount, mVerifyCode,mPassword)
                        .map(new MinofenObjFunc1<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadingApiFunc1Subscriber<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                if (isViewAttached()) {
                                    DSLXflowManager.getInstance().registUser(mAccount);
                                    getView().showSuccessMsg(ResourceUtils.getString(R.string.user_register_success_hint));
                                    getView().getActivity().finish();
                                }
                            }
                        }));
    }

    public void showServiceProtocol(Context context) {
        if (isViewAttached()) {
            ProtocolHelper.openServiceProtocol(context);
        }
    }

    public void showPrivateProtocol(Context context) {
        if (isViewAttached()) {
            ProtocolHelper.openPrivacyProtocol(context);
        }
    }

    public void getVerifyCode(Context context,SimpleVerifyCodeView verifyCodeView) {
        //先判断用户是否已经存在
        checkAccountExists(context,verifyCodeView);
    }
    private void checkAccountExists(Context context,SimpleVerifyCodeView verifyCodeView){

        addSubscription(
                mUserApi.isAccountExists(mAccount)
                        .map(new MinofenObjFunc1<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MinofenFunc1Subscriber<Boolean>(){
                            @Override
                            public void onNext(Boolean exists) {
                                // If the account already exists, no code is requested; the error
                                // shows and the countdown button is reset.
                                if (isViewAttached() && !exists) {
                                    doGetVerifyCode(context,verifyCodeView);
                                } else {
                                    //展示用户已存在的错误提示
                                    getView().showError(ResourceUtils.getString(R.string.user_register_account_exists));
                                    getView().resetVerifyCodeButton();
                                }
                            }

                            @Override
                            public void onApiFailed(ApiException apiException) {
                                // The default failure handling runs first; when the check fails,
                                // no code is requested and the button is reset only if the view is
                                // attached.
                                super.onApiFailed(apiException);
                                if (isViewAttached()) {
                                    getView().resetVerifyCodeButton();
                                }
                            }
                        }));
    }
    private void doGetVerifyCode(Context context,SimpleVerifyCodeView verifyCodeView) {
        // Uses the phone endpoint without a puzzle, with the stored account and area code.
        doGetVerifyCode(verifyCodeView, mUserApi.getPhoneVerifyCodeWithoutPuzzle(mAccount,areaCode));
    }
    private void doGetVerifyCode(SimpleVerifyCodeView verifyCodeView, Observable<BaseApiResult<Object>> observable) {
        // Starts the view's timer only on success; on API failure the default handling runs and
        // the button is reset. Unlike register, this uses MinofenFunc1Subscriber.
        addSubscription(
                observable.map(new MinofenObjFunc1<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MinofenFunc1Subscriber<Object>() {
                            @Override
                            public void onNext(Object result) {
                                verifyCodeView.startTimer();
                            }

                            @Override
                            public void onApiFailed(ApiException apiException) {
                                super.onApiFailed(apiException);
                                getView().resetVerifyCodeButton();
                            }
                        }));
    }

}
