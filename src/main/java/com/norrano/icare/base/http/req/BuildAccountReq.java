/*
 * A request body type that has no fields.
 */
package com.norrano.icare.base.http.req;

public class BuildAccountReq {
}
