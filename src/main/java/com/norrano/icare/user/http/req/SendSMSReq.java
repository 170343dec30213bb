package com.norrano.icare.user.http.req;

/**
 * Asks for an SMS code; isValidate 1 checks the phone first.
 */
public class SendSMSReq {
    /**
     * Boxed, so it stays null when setIsValidate is never called.
     */
    private Integer isValidate;
    private String phone;

    public void setIsValidate(int isValidate) {
        this.isValidate = isValidate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
