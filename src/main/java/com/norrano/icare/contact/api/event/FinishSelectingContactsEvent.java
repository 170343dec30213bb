package com.norrano.icare.contact.api.event;

import com.norrano.icare.contact.api.Contact;

import java.util.List;

/**
 * People were picked in a contact picker; the caller tag tells which picker asked.
 */
public class FinishSelectingContactsEvent {
    /**
     * The list is stored as given, so the caller and every receiver share the same list.
     */
    private final List<Contact> contacts;
    /**
     * Null until setCallerTag runs; receivers compare it to tell which picker's result this is.
     */
    private String callerTag;

    public FinishSelectingContactsEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public String getCallerTag() {
        return callerTag;
    }

    public void setCallerTag(String callerTag) {
        this.callerTag = callerTag;
    }
}
