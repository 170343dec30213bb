package com.norrano.icare.user.http.req;

/**
 * The user's name or identification; fields left null are not changed.
 */
public class UpdateUserInfoRequest {
    /**
     * Public fields with no setters; certType and certNo are set independently of each other.
     */
    public String name;
    public String certType;
    public String certNo;
}
