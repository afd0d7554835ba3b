/**
 * Stand-in for the NoHttp library (not served by Maven Central): the listener of a queued request.
 * Calls come on the main thread in this order: onStart, then onSucceed or onFailed, then onFinish.
 */
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    /** An HTTP response was read (whatever its status code). */
    void onSucceed(int what, Response<T> response);

    /** No HTTP response could be read (connection, I/O or timeout error). */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
