package com.norrano.icare.user.auth;

/**
 * The reset-password screen under the /user/forgetPassword route.
 */
public class ForgetPasswordActivity extends ResetPasswordActivity {
}
