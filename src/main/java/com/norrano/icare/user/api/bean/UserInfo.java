/*
 * Gson fills these fields from JSON; a new UserInfo has every field null, and the getters return
 * them as they are.
 */
package com.norrano.icare.user.api.bean;

/**
 * The signed-in user.
 */
public class UserInfo {
    private String name;
    private String avatar;
    private String phone;
    private String encryId;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getEncryId() {
        return encryId;
    }
}
