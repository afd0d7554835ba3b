/**
 * Stand-in for the NoHttp library (not served by Maven Central): the outcome of one request.
 */
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final String url;
    private final int responseCode;
    private final T result;
    private final Exception exception;

    Response(String url, int responseCode, T result, Exception exception) {
        this.url = url;
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    /**
     * The parsed body; null when no response could be read.
     */
    public T get() {
        return result;
    }

    /** True when no HTTP response could be read. */
    boolean isFailed() {
        return exception != null;
    }

    @Override
    public String toString() {
        if (exception != null) {
            return "Response{url=" + url + ", error=" + exception + "}";
        }
        return "Response{url=" + url + ", code=" + responseCode + ", body=" + result + "}";
    }
}
