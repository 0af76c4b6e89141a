/*
 * Callback pair receiving either the raw response string or the request's exception.
 */
package com.zennetro.www.api;

public interface ResultListener {
    void onSuccess(String result);
    void onFailure(Exception e);
}
