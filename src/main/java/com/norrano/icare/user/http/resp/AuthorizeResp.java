/*
 * Data type the third-party authorize call maps its payload into.
 */
package com.norrano.icare.user.http.resp;

public class AuthorizeResp {
}
