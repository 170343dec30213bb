package com.minofen.welfaremall.didi;

import com.norrano.icare.base.activity.BaseActivityPresenter;

/**
 * Starts the ride flow once the screen may locate the user: the trip panel shows.
 */
public class DidiPresenter extends BaseActivityPresenter<DidiView> {

    public void start() {
        // Does nothing when no view is attached, so a late call has no effect.
        if (isViewAttached()) {
            getView().displayTripFragment();
        }
    }
}
