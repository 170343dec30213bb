package com.norrano.icare.contact.api;

import com.norrano.contact.bean.ContactInfo;

/**
 * A picked person, as the app modules pass it on.
 */
public class Contact {
    private final String encryptCustId;
    private final String name;

    /**
     * Both values are copied at once, so later changes to info do not show here. info must not be
     * null.
     */
    public Contact(ContactInfo info) {
        this.encryptCustId = info.getEncryptCustId();
        this.name = info.getName();
    }

    public String getEncryptCustId() {
        return encryptCustId;
    }

    public String getName() {
        return name;
    }
}
