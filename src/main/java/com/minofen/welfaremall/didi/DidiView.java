package com.minofen.welfaremall.didi;

import com.norrano.icare.base.activity.BaseMvpView;

/**
 * The ride screen as its presenter sees it.
 */
public interface DidiView extends BaseMvpView {
    /**
     * DidiPresenter.start calls this only while a view is attached.
     */
    void displayTripFragment();
}
