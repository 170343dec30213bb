package com.norrano.icare.user.http.req;

/**
 * Checks an SMS code of a phone.
 */
public class VerifySMSReq {
    private String phone;
    private String verifyCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Sent with the phone to sms/check through checkSMSCode.
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
