/*
 * Fits MVP screens into BaseLiteActivity: layoutResourceID returns getLayoutResource. onInitLogic,
 * which runs after the views are bound, creates the presenter, attaches this screen, then calls
 * initView and initData. showError shows a short toast. onDestroy detaches the presenter before
 * the base class ends its own subscriptions.
 */
package com.norrano.icare.base.activity;

import android.app.Activity;
import android.content.Context;

import com.norrano.icare.signal.utils.Toasts;

/**
 * Base of the MVP screens: creates the presenter and attaches the screen to it, then runs
 * initView and initData.
 */
public abstract class BaseMvpActivity<V extends BaseMvpView, P extends BaseActivityPresenter<V>>
        extends BaseLiteActivity implements BaseMvpView {

    private P mPresenter;

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract P createPresenter();

    @Override
    protected int layoutResourceID() {
        return getLayoutResource();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onInitLogic() {
        super.onInitLogic();
        mPresenter = createPresenter();
        // The cast is unchecked, so the screen's class must itself implement V.
        mPresenter.attachView((V) this);
        initView();
        initData();
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showError(String message) {
        Toasts.toastShort(message);
    }

    @Override
    protected void onDestroy() {
        // mPresenter is still null if onCreate stopped before onInitLogic ran.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
