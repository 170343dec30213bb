/*
 * Body type of the third-party unbind call; it declares no fields.
 */
package com.norrano.icare.user.http.req;

public class UnBindThirdPartReq {
}
