/*
 * attachView stores the view and, if a previous detach ended the subscription group, starts a
 * fresh one. detachView drops the view and ends every added subscription. The inner
 * LoadingApiFunc1Subscriber looks up the attached view at each callback and shows or dismisses the
 * loading dialog only when that view is a BaseLiteActivity.
 */
package com.norrano.icare.base.activity;

import com.norrano.icare.base.http.MinofenFunc1Subscriber;
import com.norrano.icare.signal.http.ApiException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens' presenters: holds the attached screen and the presenter's subscriptions,
 * which end when the screen detaches.
 */
public class BaseActivityPresenter<V extends BaseMvpView> {

    private V mView;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void attachView(V view) {
        mView = view;
        // An unsubscribed CompositeSubscription cannot be reused, because later adds are
        // unsubscribed at once, so reattaching after a detach needs a new one.
        if (mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    public void detachView() {
        mView = null;
        // This ends calls still running, so their callbacks no longer arrive for this screen.
        mSubscriptions.unsubscribe();
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /** An API call that shows the screen's loading dialog while it runs. */
    public abstract class LoadingApiFunc1Subscriber<T> extends MinofenFunc1Subscriber<T> {

        private BaseLiteActivity screen() {
            // mView is read on each call, so after detachView this yields null and the dialog
            // calls are skipped.
            return mView instanceof BaseLiteActivity ? (BaseLiteActivity) mView : null;
        }

        @Override
        public void onStart() {
            if (screen() != null) screen().showLoading();
        }

        @Override
        public void onCompleted() {
            if (screen() != null) screen().dismissLoading();
        }

        @Override
        public void onApiFailed(ApiException e) {
            if (screen() != null) screen().dismissLoading();
            // The dialog is dismissed before the superclass handles the error.
            super.onApiFailed(e);
        }
    }
}
