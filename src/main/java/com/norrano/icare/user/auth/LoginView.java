/*
 * Callbacks the login presenter uses to prefill credentials, hide unsupported entries, reset the
 * code button and show the protocol dialog.
 */
package com.norrano.icare.user.auth;

import com.norrano.icare.base.activity.BaseMvpView;

public interface LoginView extends BaseMvpView {
	void displayAccount(String account);

	void displayPassword(String password);

	void resetVerifyCodeButton();

	void hideRegister();

	void hideWXLogin();

	void hideZFBLogin();

	void hideThirdLogin();

	void displayProtocolDialog();
}
