package com.melrivex.yjt.callback;

/**
 * Receives the result of an asynchronous request: onSuccess gets the value and onFailure gets a
 * message string.
 */
public interface ResponseCallback<T> {
    void onSuccess(T t);
    void onFailure(String error);
}
