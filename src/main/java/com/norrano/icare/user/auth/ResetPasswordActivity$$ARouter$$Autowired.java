package com.norrano.icare.user.auth;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route extras of /user/resetPassword onto the screen's own fields; ARouter then runs
 * SMSVerifyActivity's injector for the fields of the base screen.
 */
public class ResetPasswordActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ResetPasswordActivity substitute = (ResetPasswordActivity) target;
    // A missing phone extra keeps the field's current value instead of setting null.
    substitute.mPhone = substitute.getIntent().getStringExtra("phone") != null ? substitute.getIntent().getStringExtra("phone") : substitute.mPhone;
    // A missing isShowPhone extra keeps the field's current value as the default.
    substitute.mIsShowPhone = substitute.getIntent().getBooleanExtra("isShowPhone", substitute.mIsShowPhone);
  }
}
