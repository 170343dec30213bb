package com.norrano.icare.base.http.resp;

/** An account linked to the user's, with the ids of its customer, root customer and organisation. */
public class AssociatedAccountResp {
    /**
     * Boxed Longs, so an id the answer leaves out stays null, not zero.
     */
    private Long custId;
    private Long rootCustId;
    private Long orgCustId;

    public Long getCustId() {
        return custId;
    }

    public Long getRootCustId() {
        return rootCustId;
    }

    public Long getOrgCustId() {
        return orgCustId;
    }
}
