package com.norrano.contact.bean;

/**
 * A colleague in the user's contact book.
 */
public class ContactInfo {
    /**
     * The picker's exclude list is matched against this id. The name is only shown.
     */
    private String encryptCustId;
    private String name;

    public String getEncryptCustId() {
        return encryptCustId;
    }

    public String getName() {
        return name;
    }
}
