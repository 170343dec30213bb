package com.norrano.icare.base.http.req;

/** A request with an empty body. */
public class EmptyReq {
}
