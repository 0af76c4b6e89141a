/*
 * Reports a request's outcome: response text on success, error text on failure.
 */
package com.zennetro.www.ui.callback;

public interface DataCallback{

    void onSuccess(String data);

    void onFailure(String e);

}
