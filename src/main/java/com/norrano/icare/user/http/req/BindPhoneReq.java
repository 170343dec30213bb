package com.norrano.icare.user.http.req;

/**
 * Binds a phone to the account with its SMS code.
 */
public class BindPhoneReq {
    /**
     * Both fields stay null unless their setters are called.
     */
    private String phone;
    private String verifyCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
