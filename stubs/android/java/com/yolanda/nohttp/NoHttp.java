/**
 * Stand-in for the NoHttp library (not served by Maven Central): the entry points the app calls.
 * It needs no initialize call; requests go out through java.net.HttpURLConnection.
 */
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class NoHttp {

    private NoHttp() {
    }

    /**
     * A queue with its own three worker threads; listener calls go to the main thread.
     */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    /**
     * A request whose body is read as a JSONObject; an empty or non-JSON body gives an empty one.
     */
    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new Request<JSONObject>(url, method) {
            @Override
            protected JSONObject parseResponse(String body) {
                try {
                    return new JSONObject(body);
                } catch (JSONException e) {
                    return new JSONObject();
                }
            }
        };
    }
}
