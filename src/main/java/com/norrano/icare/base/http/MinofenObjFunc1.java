package com.norrano.icare.base.http;

import com.norrano.icare.signal.http.ApiException;
import com.norrano.icare.signal.http.BaseApiResult;

import rx.functions.Func1;

/**
 * Unwraps an API answer: a success gives its result, any other code becomes an ApiException.
 */
public class MinofenObjFunc1<T> implements Func1<BaseApiResult<T>, T> {

    @Override
    public T call(BaseApiResult<T> result) {
        // Throwing here sends a failed answer to the subscriber's onError, so it arrives there as
        // an ApiException with the server's code.
        if (result.getCode() != BaseApiResult.SUCCESS) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        return result.getResult();
    }
}
