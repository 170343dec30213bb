package com.norrano.icare.user.http.req;

/**
 * One linked account's ids, to ask its to-do count.
 */
public class CustProcess {
    /**
     * Boxed Long, so any of the three ids may be null.
     */
    private final Long custId;
    private final Long rootCustId;
    private final Long orgCustId;

    public CustProcess(Long custId, Long rootCustId, Long orgCustId) {
        this.custId = custId;
        this.rootCustId = rootCustId;
        this.orgCustId = orgCustId;
    }
}
