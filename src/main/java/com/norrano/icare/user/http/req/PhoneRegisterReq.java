package com.norrano.icare.user.http.req;

/**
 * A new account: phone, its SMS code and the password.
 */
public class PhoneRegisterReq {
    private String phone;
    private String verifyCode;
    /**
     * Plain password field; every field stays null until its setter is called.
     */
    private String passwd;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
