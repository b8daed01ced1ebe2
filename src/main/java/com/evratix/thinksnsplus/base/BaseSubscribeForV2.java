/*
 * Routes an RxJava result to one success callback and two failure callbacks; onFailure and
 * onException do nothing by default, so subclasses override only the cases they handle.
 */
package com.evratix.thinksnsplus.base;

import org.json.JSONObject;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Ends a request in onSuccess, onFailure (an error status and its "message") or onException.
 */
public abstract class BaseSubscribeForV2<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String message = httpException.message();
            try {
                // Prefers the "message" field of a JSON error body; a missing, unreadable or
                // non-JSON body keeps the HTTP reason phrase, e.g. a 403 with body
                // {"message":"no"} calls onFailure("no", 403).
                message = new JSONObject(httpException.response().errorBody().string()).optString("message", message);
            } catch (Exception ignored) {
            }
            onFailure(message, httpException.code());
        } else {
            onException(e);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T data);

    protected void onFailure(String message, int code) {
    }

    protected void onException(Throwable throwable) {
    }
}
