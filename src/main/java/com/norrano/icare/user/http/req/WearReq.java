package com.norrano.icare.user.http.req;

/**
 * Puts a medal on or takes it off.
 */
public class WearReq {
    /**
     * Final: each wear or unwear needs a new request object.
     */
    private final long rcgSceneId;
    private final String wearing;

    /** wearing is "YES" to put the medal on, "NO" to take it off. */
    public WearReq(long rcgSceneId, String wearing) {
        this.rcgSceneId = rcgSceneId;
        this.wearing = wearing;
    }
}
