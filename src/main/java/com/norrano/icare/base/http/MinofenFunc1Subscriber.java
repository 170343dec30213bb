package com.norrano.icare.base.http;

import com.norrano.icare.signal.http.ApiException;
import com.norrano.icare.signal.utils.Toasts;

import rx.Subscriber;

/**
 * Subscriber of an API call: every failure reaches onApiFailed as an ApiException (a failure that
 * is not the server's own gets code -1), which by default shows its message.
 */
public abstract class MinofenFunc1Subscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onApiFailed((ApiException) e);
        } else {
            // A failure that is not an ApiException, such as a network error, gets code -1 and
            // keeps the throwable's message, which may be null.
            onApiFailed(new ApiException(-1, e.getMessage()));
        }
    }

    /**
     * Override to handle a failure in another way; by default it only shows a toast.
     */
    public void onApiFailed(ApiException e) {
        Toasts.toastShort(e.getMessage());
    }
}
