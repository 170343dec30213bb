/*
 * Drives the login screen. A BehaviorSubject holds the current login mode, starting at
 * accountAndPassword, and both the login dispatch and the verify-code request branch on its latest
 * value. initData fills the view from locally saved credentials, hides the entry points the auth
 * config center does not support, and asks for the protocol dialog if privacy has not been agreed.
 * login never calls the server itself: after a connectivity check it hands the inputs to the
 * listener given to setOnLoginClickListener. Verify-code requests all end in doGetVerifyCode,
 * which starts the view's countdown on success and resets the button on API failure.
 */
package com.norrano.icare.user.auth;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.permissionx.guolindev.PermissionX;
import com.norrano.icare.base.Wizard;
import com.norrano.icare.base.activity.BaseFragmentPresenter;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.base.i18n.I18N;
import com.norrano.icare.base.utils.PwdEncryptUtils;
import com.norrano.icare.signal.http.ApiException;
import com.norrano.icare.signal.http.BaseApiResult;
import com.norrano.icare.signal.utils.NetWorkUtils;
import com.norrano.icare.signal.utils.PhoneUtil;
import com.norrano.icare.signal.utils.SPUtils;
import com.norrano.icare.signal.utils.Toasts;
import com.norrano.icare.user.R;
import com.norrano.icare.user.api.AuthConfigCenter;
import com.norrano.icare.user.api.UserProxy;
import com.norrano.icare.user.api.utils.SmsVerifyUtils;
import com.norrano.icare.user.auth.helper.ProtocolHelper;
import com.norrano.icare.user.auth.view.SimpleVerifyCodeView;
import com.norrano.icare.user.http.UserApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 登录页面登录相关逻辑
 */

public class LoginPresenter extends BaseFragmentPresenter<LoginView> {
    /**
     * Chooses which credential login forwards and which endpoint a verify-code request uses; only
     * smsVerify and emailVerify request codes.
     */
    protected enum LoginMode {
        smsVerify,//短信验证码
        emailVerify,//邮箱验证码
        accountAndPassword;//账户密码
    }
    private UserApi mUserApi;
    /**
     * Seeded with accountAndPassword in the constructor, so getValue always has a mode and
     * loginMode never returns null; subscribers to loginModeObservable get the current mode at
     * once.
     */
    private final BehaviorSubject<LoginMode> mLoginModeSubject;
    /**
     * Area code without a plus sign, default 86, sent with phone verify-code requests; setAreaCode
     * replaces it.
     */
    private String areaCode="86";

    public LoginMode loginMode() {
        return mLoginModeSubject.getValue();
    }

    /**
     * Read-only view of the mode subject: observers can follow mode changes, but only changeLogin
     * pushes a new mode.
     */
    protected Observable<LoginMode> loginModeObservable;
    private LoginFragment.OnLoginClickListener mOnLoginClickListener;
    public LoginPresenter() {
        mLoginModeSubject = BehaviorSubject.create(LoginMode.accountAndPassword);
        loginModeObservable = mLoginModeSubject.asObservable();
        mUserApi = new UserApi();
    }
    public void setAreaCode(String areaCode){
        this.areaCode=areaCode;
    }
    public String getAreaCode(){
        return areaCode;
    }
    public void setOnLoginClickListener(LoginFragment.OnLoginClickListener listener) {
        mOnLoginClickListener = listener;
    }

    public void initData() {
        // 读取本地记录的登录信息
        String account = SPUtils.getString("loginPhone");
        // A stored password is passed through getShortEncryptPwd before display; an empty one
        // skips that step and is then skipped by displayAccount.
        String password = SPUtils.getString("loginPwdEncrypt");
        if (!TextUtils.isEmpty(password)) {
            password = PwdEncryptUtils.getInstance().getShortEncryptPwd(password);
        }

        // 初始化页面
        AuthConfigCenter configCenter = UserProxy.getInstance().getAuthProvider().getConfigCenter();
        if (!configCenter.isSupportRegister()) getView().hideRegister();
        if (!configCenter.isSupportWXLogin()) getView().hideWXLogin();
        if (!configCenter.isSupportZFBLogin()) getView().hideZFBLogin();
        // The third-party area is hidden only when both WX and ZFB login are unsupported; if
        // either one is supported, it stays.
        if (!configCenter.isSupportWXLogin() && !configCenter.isSupportZFBLogin()) getView().hideThirdLogin();
        displayAccount(account, password);
        if (!ProtocolHelper.hasAgreedPrivacy()) {
            getView().displayProtocolDialog();
        }
    }

    private void displayAccount(String account, String password) {
        // Empty values are skipped, so a field with no saved data keeps whatever the view already
        // shows.
        if (!isViewAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(account)) {
            getView().displayAccount(account);
        }
        if (!TextUtils.isEmpty(password)) {
            getView().displayPassword(password);
        }
    }

    public void login(String account, String password, String verifyCode) {
        if(!isViewAttached()){
            return;
        }
        // The offline check comes before the mode switch, so no listener callback fires without a
        // connection, whatever the mode.
        if (!NetWorkUtils.isNetworkConnected(getView().getContext())) {
            getView().showError(I18N.getString(R.string.base_app_common_network_timeout, R.string.base_app_common_network_timeout_default));
            return;
        }
        // Password mode ignores verifyCode and both code modes ignore password; if no listener is
        // set, the call does nothing after the network check.
        switch (loginMode()){
            case accountAndPassword:
                if(mOnLoginClickListener!=null){
                    mOnLoginClickListener.onPasswordLogin(account,password);
                }
                break;
            case smsVerify:
                if(mOnLoginClickListener!=null){
                    mOnLoginClickListener.onSmsLogin(account,verifyCode);
                }
                break;
            case emailVerify:
                if(mOnLoginClickListener!=null){
                    mOnLoginClickListener.onEmailVerifyLogin(account,verifyCode);
                }
                break;
            default:
                break;
        }
    }


    public void findPassword(Context context, String account) {
        // Consent is checked before the view check, so the toast shows even when the view is
        // detached.
        if (!ProtocolHelper.hasSignedProtocol()) {
            Toasts.toastShort("请先阅读并同意个人信息保护政策和服务协议.");
            return;
        }
        if (!isViewAttached()) return;
        // An account that is not a legal phone number is replaced by null rather than prefilled on
        // the reset-password screen.
        if (!PhoneUtil.isPhoneNumberLegal(account)) {
            account = null;
        }
        Wizard.toResetLoginPassword(context, account, true);
    }

    public void gotoRegister(Context context) {
        if(!isViewAttached()){
            return;
        }
        ARouter.getInstance().build("/user/register").navigation(context);
    }

    

    public void getVerifyCode(final FragmentActivity activity, final String account, final SimpleVerifyCodeView verifyCodeView) {
        if (!ProtocolHelper.hasSignedProtocol()) {
            Toasts.toastShort("请先阅读并同意个人信息保护政策和服务协议.");
            return;
        }
        // READ_PHONE_STATE is requested only on mobile data and on Android 11 (API R) or later;
        // otherwise the code is requested at once. In accountAndPassword mode neither path sends
        // anything.
        if (NetWorkUtils.isMobile() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PermissionX.init(activity)
                    .permissions(Manifest.permission.READ_PHONE_STATE)
                    .onExplainRequestReason((scope, deniedList) -> {
                        scope.showRequestReasonDialog(deniedList, "需要获取电话相关信息以进行网络请求", "确定", "取消");
                    })
                    .onForwardToSettings((scope, deniedList) -> {
                        scope.showForwardToSettingsDialog(deniedList, "需要获取电话相关信息以进行网络请求", "确定", "取消");
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        // If any permission is denied, no request is sent and only a toast shows.
                        // The mode is read inside the callback, so the mode current when the
                        // permission result arrives picks the endpoint.
                        if (allGranted) {
                            if (loginMode() == LoginMode.smsVerify) {
                                doGetVerifyCode(verifyCodeView, mUserApi.getPhoneVerifyCodeWithoutPuzzle(account,areaCode));
                            } else if (loginMode() == LoginMode.emailVerify) {
                                doGetVerifyCode(verifyCodeView, mUserApi.getEmailVerifyCodeWithoutPuzzle(account));
                            }
                        } else {
                            Toasts.showTextToast("获取权限失败");
                        }
                    });
        } else {
            if (loginMode() == LoginMode.smsVerify) {
                doGetVerifyCode(verifyCodeView, mUserApi.getPhoneVerifyCodeWithoutPuzzle(account,areaCode));
            } else if (loginMode() == LoginMode.emailVerify) {
                doGetVerifyCode(verifyCodeView, mUserApi.getEmailVerifyCodeWithoutPuzzle(account));
            }
        }
    }

    /**
     * Runs the slider check through SmsVerifyUtils first. Without both did and token it uses the
     * endpoints without a puzzle; with them it sends did and token to the puzzle endpoints for the
     * current mode.
     */
    private void doGetVerifyCodeWithPuzzle(FragmentActivity activity, final String account, final SimpleVerifyCodeView verifyCodeView) {
        SmsVerifyUtils.verifySms(activity, data -> {

            // 未拿到滑块验证结果时走无滑块的验证码接口
            if (data.did == null || data.token == null) {
                if (loginMode() == LoginMode.smsVerify) {
                    doGetVerifyCode(verifyCodeView, mUserApi.getPhoneVerifyCodeWithoutPuzzle(account,areaCode));
                } else if (loginMode() == LoginMode.emailVerify) {
                    doGetVerifyCode(verifyCodeView, mUserApi.getEmailVerifyCodeWithoutPuzzle(account));
                }
                return;
            }

            if (loginMode() == LoginMode.smsVerify) {
                doGetVerifyCode(verifyCodeView, mUserApi.getSMSVerifyCode(data.did, data.token, account, account,areaCode));
            } else if (loginMode() == LoginMode.emailVerify) {
                doGetVerifyCode(verifyCodeView, mUserApi.getEmailVerifyCodePuzzle(account, data.did, data.token));
            }
        });
    }

    private void doGetVerifyCode(SimpleVerifyCodeView verifyCodeView, Observable<BaseApiResult<Object>> observable) {
        // Tracked through addSubscription with the presenter's other subscriptions. The request
        // runs on an io thread, and results pass through MinofenObjFunc1 before reaching the main
        // thread.
        addSubscription(
                observable.map(new MinofenObjFunc1<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadingApiFunc1Subscriber<Object>() {
                            @Override
                            public void onNext(Object result) {
                                // The countdown starts only after the server has accepted the
                                // request.
                                verifyCodeView.startTimer();
                            }

                            @Override
                            public void onApiFailed(ApiException apiException) {
                                // The default failure handling runs first, then the button is
                                // reset so the user can request again.
                                super.onApiFailed(apiException);
                                getView().resetVerifyCodeButton();
                            }
                        }));
    }
    /**
     * Pushing a mode notifies loginModeObservable subscribers and changes what later login and
     * getVerifyCode calls do.
     */
    protected void changeLogin(LoginMode mode){
        mLoginModeSubject.onNext(mode);
    }
}
