/*
 * ARouter calls inject on the screen itself; each string field is overwritten only when its extra
 * is present, and the boolean falls back to its current value.
 */
package com.norrano.icare.user.auth;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route extras of /user/smsVerify onto the screen's fields. A missing extra leaves the
 * field as it is.
 */
public class SMSVerifyActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // The target must be an SMSVerifyActivity, or the cast throws ClassCastException.
    SMSVerifyActivity substitute = (SMSVerifyActivity) target;
    // The extra is read twice, once to check it for null and once to assign it.
    substitute.mTitle = substitute.getIntent().getStringExtra("title") != null ? substitute.getIntent().getStringExtra("title") : substitute.mTitle;
    substitute.mPhone = substitute.getIntent().getStringExtra("phone") != null ? substitute.getIntent().getStringExtra("phone") : substitute.mPhone;
    substitute.mJump = substitute.getIntent().getStringExtra("jump") != null ? substitute.getIntent().getStringExtra("jump") : substitute.mJump;
    substitute.mExtraKey = substitute.getIntent().getStringExtra("extra_key") != null ? substitute.getIntent().getStringExtra("extra_key") : substitute.mExtraKey;
    substitute.mExtraValue = substitute.getIntent().getStringExtra("extra_value") != null ? substitute.getIntent().getStringExtra("extra_value") : substitute.mExtraValue;
    // The field's current value is the default, so a missing "only_fetch" keeps it unchanged.
    substitute.onlyFetchCode = substitute.getIntent().getBooleanExtra("only_fetch", substitute.onlyFetchCode);
  }
}
