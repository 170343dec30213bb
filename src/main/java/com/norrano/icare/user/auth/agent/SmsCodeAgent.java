/*
 * Handles login by phone plus SMS code. update sets the account, code and a confirm flag in
 * memory. canLogin needs both strings to be non-empty. doLogin calls UserApi.loginBySms and passes
 * the account to saveAccount once the response passes MinofenObjFunc1.
 */
package com.norrano.icare.user.auth.agent;

import android.text.TextUtils;

import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.user.http.resp.ResultLogin;

import rx.Observable;
import rx.functions.Func1;

public class SmsCodeAgent extends BaseAgent {

    private static final String TYPE = "s";
    private String mAccount;
    private String mSmsCode;
    /**
     * A boxed Boolean, so it may be null if the caller passes null to update.
     */
    private Boolean mConfirm;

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
        return !TextUtils.isEmpty(mAccount) && !TextUtils.isEmpty(mSmsCode);
    }

    @Override
    protected Observable<Boolean> doLogin() {
        // If canLogin is false the filter empties the stream: no request is sent and the
        // Observable completes without a value.
        return Observable.just(canLogin()).filter(v -> v)
                .flatMap(v -> mUserApi.loginBySms(mAccount, mSmsCode, mConfirm).map(new MinofenObjFunc1<>())
                        .map(new Func1<ResultLogin, Boolean>() {
                            @Override
                            public Boolean call(ResultLogin resultLogin) {
                                saveAccount(mAccount);
                                return true;
                            }
                        }));
    }

    /**
     * Only fields are set; nothing is stored until a login succeeds.
     */
    public void update(String account, String smsCode, Boolean confirm) {
        this.mSmsCode = smsCode;
        this.mAccount = account;
        this.mConfirm = confirm;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onLoginFailed() {

    }

}
