/*
 * Handles login by email plus verification code. update keeps the account, code and optional phone
 * and code pair in memory only. canLogin requires a non-empty account and verification code.
 * doLogin sends them through UserApi.loginByEmailVerify and emits true once the response is
 * accepted.
 */
package com.norrano.icare.user.auth.agent;

import android.text.TextUtils;

import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.user.http.resp.ResultLogin;

import rx.Observable;
import rx.functions.Func1;

public class EmailCodeAgent extends BaseAgent  {
    private static final String TYPE = "email_verify";
    private String mAccount;
    private String mSmsCode;
    private String mPhone;
    private String mCode;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public String getLoginName() {
        return mAccount;
    }

    @Override
    public String getCert() {
        return mSmsCode;
    }

    @Override
    public boolean canLogin() {
        // mPhone and mCode are not checked; they may stay null, and loginByEmailVerify only sets
        // them on the request when non-null.
        return !TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mSmsCode);
    }

    @Override
    protected Observable<Boolean> doLogin() {
        // When canLogin is false the filter drops the value, so the Observable completes without
        // emitting and no request is sent.
        return Observable.just(canLogin()).filter(v -> v)
                .flatMap(v -> mUserApi.loginByEmailVerify(mAccount, mSmsCode, mPhone, mCode)
                        .map(new MinofenObjFunc1<>())
                        .map(new Func1<ResultLogin, Boolean>() {
                            @Override
                            public Boolean call(ResultLogin resultLogin) {
                                // The account is stored only after the response passes
                                // MinofenObjFunc1, that is, after a successful login.
                                saveAccount(mAccount);
                                return true;
                            }
                        }));
    }

    /**
     * 更新
     *
     * @param account
     * @param smsCode
     * @param mPhone
     * @param mCode
     */
    public void update(String account, String smsCode, String mPhone, String mCode) {
        // Nothing is persisted here; the values live only in this instance until doLogin succeeds.
        this.mAccount = account;
        this.mSmsCode = smsCode;
        this.mPhone = mPhone;
        this.mCode = mCode;

    }



    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onLoginFailed() {

    }

}
