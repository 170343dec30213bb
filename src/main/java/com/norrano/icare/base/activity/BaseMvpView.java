package com.norrano.icare.base.activity;

import android.app.Activity;
import android.content.Context;

/**
 * What every MVP screen offers its presenter.
 */
public interface BaseMvpView {
    Context getContext();

    Activity getActivity();

    /**
     * BaseMvpActivity shows the message as a short toast.
     */
    void showError(String message);
}
