/*
 * Login request body, filled either through the two-argument constructor for name and password or
 * through the no-argument one plus setters; any field never set stays null.
 */
package com.norrano.icare.user.http.req;

/**
 * A login: by password, or by SMS code with the encrypted confirm value.
 */
public class LoginReq {
    private String loginName;
    private String password;
    private Boolean sms;
    private String verifyCode;
    private String confirm;
    private String sPhone;
    private String sCode;

    public LoginReq() {
    }

    public LoginReq(String loginName, String password) {
        this.loginName = loginName;
        this.password = password;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * sms is a boxed Boolean, so it stays null, not false, until this is called.
     */
    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setsPhone(String sPhone) {
        this.sPhone = sPhone;
    }

    public void setsCode(String sCode) {
        this.sCode = sCode;
    }
}
