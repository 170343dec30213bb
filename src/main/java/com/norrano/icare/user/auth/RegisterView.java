package com.norrano.icare.user.auth;

import com.norrano.icare.base.activity.BaseMvpView;

/**
 * View for the register screen, driven by RegisterPresenter.
 */
public interface RegisterView extends BaseMvpView {
    /**
     * The two buttons are enabled independently of each other.
     */
    void setRegisterEnable(boolean enable);

    void setVerifyCodeButtonEnable(boolean enable);

    void resetVerifyCodeButton();

    void showSuccessMsg(String msg);
}
