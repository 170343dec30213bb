/*
 * Handles password login. init restores the account and encrypted password, so the agent can pass
 * canLogin before the user types anything. update records new input and re-encrypts the password
 * only when it differs from the stored one. doLogin sends the values through loginByEmail, saves
 * them on success, and turns a response whose phone is not the login name into an error.
 */
package com.norrano.icare.user.auth.agent;

import android.text.TextUtils;

import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.base.utils.PwdEncryptUtils;
import com.norrano.icare.signal.http.ApiException;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.norrano.icare.signal.utils.SPUtils;
import com.norrano.icare.user.R;
import com.norrano.icare.user.http.resp.ResultLogin;

import rx.Observable;
import rx.functions.Func1;

public class PasswordAgent extends BaseAgent {

    private static final String TYPE = "p";

    private String mAccount;
    private String mPassword;
    private String mPhone;
    private String mCode;

    @Override
    protected void init() {
        super.init();

        // The account comes from getAccount and the password from the "loginPwdEncrypt"
        // preference. If either is empty, canLogin stays false until update supplies them.
        mAccount = getAccount();
        mPassword = getEncryptPassword();
    }

    @Override
    public String getCert() {
        return mPassword;
    }

    @Override
    public String getLoginName() {
        return mAccount;
    }

    @Override
    public boolean canLogin() {
        return !TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mPassword);
    }

    /**
     * 更新账号密码
     *
     * @param account
     * @param password
     * @param phone
     * @param code
     */
    public void update(String account, String password, String phone, String code) {
        this.mAccount = account;
        // The account is passed to saveAccount right away, before any login attempt, so it is kept
        // even if the login later fails.
        saveAccount(account);
        // 密码有变更
        if (!TextUtils.isEmpty(password) && (TextUtils.isEmpty(mPassword) || !PwdEncryptUtils.getInstance().getShortEncryptPwd(mPassword).equals(password))) {
            mPassword = PwdEncryptUtils.getInstance().getEncryptData(password);
            setEncryptPassword(mPassword);
        }
        this.mPhone = phone;
        this.mCode = code;

    }

    @Override
    protected Observable<Boolean> doLogin() {
        // mPassword is already encrypted by this point and is sent as is; no further encryption
        // happens here.
        return Observable.just(canLogin()).filter(v -> v)
                .flatMap(v -> mUserApi.loginByEmail(mAccount, mPassword, mPhone, mCode)).map(new MinofenObjFunc1<>())
                .map(new Func1<ResultLogin, Boolean>() {
                    @Override
                    public Boolean call(ResultLogin resultLogin) {
                        // 登录成功
                        saveAccount(mAccount);
                        setEncryptPassword(mPassword);
                        // Both credentials are saved before this check. They therefore stay stored
                        // even when error 30002 is thrown and the stream ends in onError.
                        if (!resultLogin.isPhoneIsLoginName()) {
                            throw new ApiException(30002, ResourceUtils.getString(R.string.user_error_bind_phone));
                        }
                        return true;
                    }
                });
    }

    public String getEncryptPassword() {
        // Same key that setEncryptPassword writes, so the two must change together.
        return SPUtils.getString("loginPwdEncrypt");
    }

    public void setEncryptPassword(String pwd) {
        SPUtils.putString("loginPwdEncrypt", pwd);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onLoginFailed() {

    }



}
