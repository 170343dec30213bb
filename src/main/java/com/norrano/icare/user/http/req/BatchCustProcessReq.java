package com.norrano.icare.user.http.req;

import java.util.List;

/**
 * Asks the to-do counts of several linked accounts.
 */
public class BatchCustProcessReq {
    private final List<CustProcess> list;

    public BatchCustProcessReq(List<CustProcess> list) {
        // Holds the caller's list, not a copy, until it is serialized.
        this.list = list;
    }
}
