/**
 * Stand-in for OkHttpFinal's HttpTaskHandler (not served by Maven Central): the one registry call
 * the app makes. The app starts no OkHttpFinal request, so no task is ever held under a key and
 * removing one has nothing to cancel.
 */
package cn.finalteam.okhttpfinal;

public class HttpTaskHandler {

    private static final HttpTaskHandler INSTANCE = new HttpTaskHandler();

    private HttpTaskHandler() {
    }

    public static HttpTaskHandler getInstance() {
        return INSTANCE;
    }

    public void removeTask(String key) {
    }
}
