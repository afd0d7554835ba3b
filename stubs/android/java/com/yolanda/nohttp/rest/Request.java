/**
 * Stand-in for the NoHttp library (not served by Maven Central): one HTTP request and its
 * parameters, sent with java.net.HttpURLConnection.
 * POST without a file: application/x-www-form-urlencoded, UTF-8. POST with a file:
 * multipart/form-data (file part named by its key, filename = file.getName(); a missing file is
 * sent as an empty part). GET: the parameters are appended as a query string.
 * It reaches this machine only: a request to any host other than a loopback one fails as with no
 * network, and is logged.
 */
package com.yolanda.nohttp.rest;

import android.util.Log;

import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class Request<T> {

    private static final String TAG = "NoHttp";
    private static final String CHARSET = "UTF-8";
    private static final int TIMEOUT = 10 * 1000;

    private final String url;
    private final RequestMethod method;
    private final Map<String, Object> params = new LinkedHashMap<>();

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void add(String key, long value) {
        params.put(key, Long.toString(value));
    }

    public void add(String key, int value) {
        params.put(key, Integer.toString(value));
    }

    public void add(String key, double value) {
        params.put(key, Double.toString(value));
    }

    /**
     * Makes the request multipart.
     */
    public void add(String key, File file) {
        params.put(key, file);
    }

    /**
     * Turns the body text into the result type.
     */
    protected abstract T parseResponse(String body);

    /**
     * Sends the request on the calling thread. An HTTP response of any status gives its parsed
     * body; an I/O failure gives a response without a result.
     */
    Response<T> execute() {
        HttpURLConnection connection = null;
        try {
            boolean multipart = false;
            for (Object value : params.values()) {
                if (value instanceof File) {
                    multipart = true;
                }
            }
            String target = url;
            if (method == RequestMethod.GET && !params.isEmpty()) {
                if (!target.contains("?")) {
                    target += "?";
                } else if (!target.endsWith("?") && !target.endsWith("&")) {
                    target += "&";
                }
                target += encodeParams();
            }
            URL address = new URL(target);
            // Only a loopback host (localhost, any 127.x.x.x address or ::1) is contacted; any
            // other host throws an IOException here, which the catch below turns into a response
            // with code -1 and no result, so the listener gets onFailed. The NoHttp library itself
            // sends requests to any host.
            if (!address.getHost().matches("localhost|127(\\.\\d+){3}|\\[?::1]?")) {
                Log.w(TAG, "Not reached from here: " + address.getHost());
                throw new IOException("no network to " + address.getHost());
            }
            connection = (HttpURLConnection) address.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method.name());
            connection.setRequestProperty("Accept", "application/json");
            if (method == RequestMethod.POST) {
                byte[] body;
                if (multipart) {
                    String boundary = "----NoHttpBoundary" + UUID.randomUUID().toString().replace("-", "");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipartBody(boundary);
                } else {
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=" + CHARSET);
                    body = encodeParams().getBytes(CHARSET);
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : new String(readAll(in), CHARSET);
            return new Response<>(url, code, parseResponse(text), null);
        } catch (IOException | RuntimeException e) {
            return new Response<>(url, -1, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String encodeParams() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=');
            Object value = entry.getValue();
            String text = value instanceof File ? ((File) value).getName() : String.valueOf(value);
            builder.append(URLEncoder.encode(text, CHARSET));
        }
        return builder.toString();
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            out.write(("--" + boundary + "\r\n").getBytes(CHARSET));
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes(CHARSET));
                out.write(("Content-Type: " + (type == null ? "application/octet-stream" : type)
                        + "\r\n\r\n").getBytes(CHARSET));
                if (file.isFile()) {
                    out.write(readAll(new FileInputStream(file)));
                } else {
                    Log.w(TAG, "File not found, sending an empty part: " + file);
                }
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n")
                        .getBytes(CHARSET));
                out.write(String.valueOf(value).getBytes(CHARSET));
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
