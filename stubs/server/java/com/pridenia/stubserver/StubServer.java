/**
 * Stand-in for the app's backend server (which can't be had): a small working replacement on the
 * JDK's HTTP server, with its state in memory, seeded from a data file (stubs/server/data.json).
 * It serves the endpoints at /api/<name> (see Api), the notice pages, the pages whose links
 * system_config and the ads give, the ad pictures and the uploaded avatars.
 */
package com.pridenia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The server: HTTP plumbing, start/stop, the pages, pictures and avatars it serves. */
public final class StubServer {

    /** A request: its params from the query string and the form or multipart body, and its files. */
    static final class Req {
        final String host;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        Req(String host) {
            this.host = host;
        }

        /** A param, trimmed, "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** An absolute URL on this server, as the client reached it. */
        String url(String path) {
            return "http://" + host + path;
        }
    }

    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final ExecutorService workers;
    private final State state;
    private final Api api;

    private StubServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        this.api = new Api(state);
        workers = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port with the state seeded from dataFile. */
    public static StubServer start(int port, Path dataFile) {
        try {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8),
                    Feature.OrderedField);
            StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0),
                    new State(data));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** The latest SMS code texted to that phone, or null. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCodes.get(phone);
        }
    }

    /** The version `update` reports as current, and whether updating to it is forced. */
    public void setCurrentVersion(String v, boolean compel) {
        synchronized (state) {
            state.currentVersion = v;
            state.compel = compel;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        start(port, data);
        System.out.println("Server replacement listening on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(host == null ? "127.0.0.1:" + http.getAddress().getPort() : host);
            parseForm(ex.getRequestURI().getRawQuery(), r);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase().startsWith("multipart/") && boundary.find()) {
                parseMultipart(body, boundary.group(1), r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r);
            }
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            if (path.startsWith("/api/")) {
                JSONObject answer;
                synchronized (state) {
                    answer = api.call(path.substring(5), r);
                }
                send(ex, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object[] page;
            synchronized (state) {
                page = page(path, r);
            }
            if (page == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, (String) page[0], (byte[]) page[1]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {content type, bytes} of a page, picture or avatar, or null. */
    private Object[] page(String path, Req r) {
        Matcher m;
        if ((m = Pattern.compile("/pages/(\\w+)").matcher(path)).matches()) {
            JSONObject pages = state.data.getJSONObject("pages");
            JSONObject page = pages == null ? null : pages.getJSONObject(m.group(1));
            return page == null ? null : html(Api.s(page, "title"), "", Api.s(page, "body"));
        }
        if ((m = Pattern.compile("/annoucements/annoucements_detail_webview/(\\w+)").matcher(path)).matches()) {
            for (Object o : State.list(state.data, "annoucements")) {
                JSONObject n = (JSONObject) o;
                if (Api.s(n, "id").equals(m.group(1))) {
                    return html(Api.s(n, "title"), Api.s(n, "created_at"), Api.s(n, "content"));
                }
            }
            return null;
        }
        if ((m = Pattern.compile("/ads/(\\d+)\\.(html|png)").matcher(path)).matches()) {
            JSONArray slides = State.list(state.data, "slide_pic");
            int i = Integer.parseInt(m.group(1));
            if (i >= slides.size()) return null;
            JSONObject slide = slides.getJSONObject(i);
            if (m.group(2).equals("html")) return html(Api.s(slide, "title"), "", Api.s(slide, "body"));
            return new Object[]{"image/png", picture(Api.s(slide, "color"))};
        }
        byte[] avatar = state.files.get(path);
        if (avatar == null) return null;
        String ext = path.replaceAll("^.*\\.", "");
        return new Object[]{"image/" + (ext.equals("jpg") ? "jpeg" : ext), avatar};
    }

    private static Object[] html(String title, String date, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3>"
                + (date.isEmpty() ? "" : "<p style=\"color:#999\">" + escape(date) + "</p>") + body + "</body></html>";
        return new Object[]{"text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8)};
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An ad picture: a plain banner in the ad's colour. */
    private static byte[] picture(String color) {
        BufferedImage image = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        Color c;
        try {
            c = Color.decode(color);
        } catch (RuntimeException e) {
            c = Color.GRAY;
        }
        for (int y = 0; y < image.getHeight(); y++) {
            int rgb = (y < 240 ? c : c.darker()).getRGB();
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Req r) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty()) r.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: string parts go to the params, parts with a filename to the files. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int head = indexOf(body, headEnd, start);
            int next = head < 0 ? -1 : indexOf(body, delimiter, head + 4);
            if (next < 0) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (filename.find()) r.files.put(name.group(1), new Upload(filename.group(1), content));
                else r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
