/*
 * Callback for a load whose success also carries variable int values.
 */
package com.example.bjjy.presenter;

public interface OnCommentLoadListener<T> {
    void onSuccess(T result, int... param);

    void onError(String msg);

    void networkError();
}
