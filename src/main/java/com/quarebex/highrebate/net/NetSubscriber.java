/*
 * Adapts a NetResponse stream into two callbacks. A response whose code equals
 * ExceptionHelper.CODE_SUCCESS hands its data to onSuccess. Any other code becomes an
 * HttpException through handleServerException, and a stream error is printed and then converted by
 * handleException.
 */
package com.quarebex.highrebate.net;

import com.quarebex.highrebate.net.exception.ExceptionHelper;
import com.quarebex.highrebate.net.exception.HttpException;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class NetSubscriber<T> extends DisposableSubscriber<NetResponse<T>> {

    @Override
    public void onNext(NetResponse<T> tNetResponse) {
        if (tNetResponse.getCode() == ExceptionHelper.CODE_SUCCESS) {
            onSuccess(tNetResponse.getData());
        } else {
            onFailure(ExceptionHelper.handleServerException(tNetResponse.getCode(), tNetResponse.getMsg()));
        }
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        onFailure(ExceptionHelper.handleException(t));
    }

    /**
     * Completion needs no work, since results arrive through onNext.
     */
    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(HttpException e);
}
