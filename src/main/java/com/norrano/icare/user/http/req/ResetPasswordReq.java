package com.norrano.icare.user.http.req;

/**
 * A new password (encrypted for the server) with the SMS code of the phone.
 */
public class ResetPasswordReq {
    private String phone;
    private String verifyCode;
    private String encNewPassword;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Takes the already encrypted value; this class does no encryption itself.
     */
    public void setEncNewPassword(String encNewPassword) {
        this.encNewPassword = encNewPassword;
    }
}
