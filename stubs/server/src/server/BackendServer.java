/*
 * Runs an HTTP server on the loopback address with eight worker threads. POSTs under the API
 * prefix become a Req built from the path, the Auth and Content-Type headers and the body, and
 * Api.handle answers them as JSON. An unknown call gets 404, a thrown exception gets 500 with its
 * text, and any other method gets 405. A reply queued by answerNextOnce is sent instead, and only
 * once, because it is removed when used. Media paths are looked up through api.media, with the
 * content type taken from the file extension. The test helpers read or change state while holding
 * the store's lock.
 */
package server;

/*
 * Backend replacement (stubs/server): a small working stand-in for the app's own server, which
 * cannot be had. It serves the DataZoneAPI calls the app makes under /videotiktak/fly/ and the
 * stored media under /media/, on 127.0.0.1, keeping its state in memory while it runs.
 *
 *   java -cp <gson jar>:<classes> server.BackendServer PORT [SEED_FILE]
 *
 * PORT 0 picks a free port. The first line printed is "port N".
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final String API_PREFIX = "/videotiktak/fly/";
    static final String MEDIA_PREFIX = "/media/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port, String seedPath) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(new File(seedPath));
        api = new Api(store, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        http.createContext(API_PREFIX, this::handleApi);
        http.createContext(MEDIA_PREFIX, this::handleMedia);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port, String seedPath) throws IOException {
        return new BackendServer(port, seedPath);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's Retrofit client takes (system property kannad.api.base). */
    public String apiBase() {
        return "http://127.0.0.1:" + port() + API_PREFIX;
    }

    /**
     * Sets one app_info field of the running server (the seed file's keys and values) and returns
     * its previous value ("" when it had none), so a caller can put it back.
     */
    public String setAppInfo(String key, String value) {
        synchronized (store) {
            com.google.gson.JsonElement old = store.appInfo.get(key);
            store.appInfo.addProperty(key, value);
            return old == null || old.isJsonNull() ? "" : old.getAsString();
        }
    }

    /**
     * What the server holds now, read-only, as JSON: "users", "posts", "comments", "follows" and
     * "reports", with the field names of Store's classes.
     */
    public String stateJson() {
        synchronized (store) {
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("users", store.users);
            m.put("posts", store.posts);
            m.put("comments", store.comments);
            m.put("follows", store.follows);
            m.put("reports", store.reports);
            return gson.toJson(m);
        }
    }

    /**
     * For tests: the next call to the path (as after /videotiktak/fly/) is answered with this HTTP
     * status and JSON body instead of its computed answer, once.
     */
    public void answerNextOnce(String path, int status, String body) {
        nextAnswers.put(path, new Object[]{status, body});
    }

    private final Map<String, Object[]> nextAnswers = new java.util.concurrent.ConcurrentHashMap<>();

    /** Stops serving and removes the stored media. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        store.deleteMedia();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        final BackendServer server = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("port " + server.port());
        System.out.flush();
    }

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = ex.getRequestURI().getPath().substring(API_PREFIX.length());
            Object[] once = nextAnswers.remove(path);
            if (once != null) {
                send(ex, (Integer) once[0], "application/json; charset=utf-8", ((String) once[1]).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = Req.read(path, ex.getRequestHeaders().getFirst("Auth"),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            Map<String, Object> answer = api.handle(req);
            if (answer == null) {
                send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void handleMedia(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(MEDIA_PREFIX.length());
            File f = api.media(name);
            if (f == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] data = Files.readAllBytes(f.toPath());
            String type = mediaType(name);
            if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, -1);
                return;
            }
            send(ex, 200, type, data);
        } finally {
            ex.close();
        }
    }

    private static String mediaType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** For tests: runs the action while the server holds its state; calls sent meanwhile are answered after it. */
    public void whileHeld(Runnable action) {
        synchronized (store) {
            action.run();
        }
    }
}
