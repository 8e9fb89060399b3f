// Stand-in for the lunch API server (own code, written from LunchAPI's calls): the HTTP front.
package lunchstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A small lunch API server on 127.0.0.1, answering LunchAPI's calls under /lunch/api/ from the
 * seed data in lunchstub/seed.json (class path) and from what was posted, plus placeholder images
 * under /img/. Every instance has its own in-memory state.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8099;
    private static final String API = "/lunch/api/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Billing billing = new Billing();
    private final LunchStore store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new LunchStore(loadSeed(), baseUrl(), billing);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "lunchstub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0: a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT"; the app's API base is this plus "/lunch/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The payment stand-in; tests mark baskets paid through it. */
    public Billing billing() {
        return billing;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Lunch API stub server: " + server.baseUrl());
        System.out.println("API base: " + server.baseUrl() + API + "  (seed user sam@example.com / lunch123)");
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/lunchstub/seed.json")) {
            if (in == null) throw new IOException("lunchstub/seed.json is not on the class path");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code;
        byte[] out;
        String type = "application/json; charset=utf-8";
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") && "GET".equals(ex.getRequestMethod())) {
                out = png(path.substring(5));
                code = 200;
                type = "image/png";
            } else {
                LunchStore.Reply reply = answer(ex.getRequestMethod(), path, ex);
                code = reply.code;
                out = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            }
        } catch (LunchStore.ApiError e) {
            code = e.code;
            out = gson.toJson(e.body()).getBytes(StandardCharsets.UTF_8);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            code = 400;
            out = gson.toJson(new LunchStore.ApiError(400, "Bad request: " + e.getMessage()).body()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = gson.toJson(new LunchStore.ApiError(500, "Server error: " + e).body()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private LunchStore.Reply answer(String method, String path, HttpExchange ex) throws IOException {
        if (!path.startsWith(API)) throw new LunchStore.ApiError(404, "No such page " + path);
        String p = path.substring(API.length());
        String[] s = p.split("/");
        String token = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject body = "POST".equals(method) ? readBody(ex) : null;
        synchronized (store) {
            if ("GET".equals(method)) {
                if (p.equals("user")) return store.refreshUser(token);
                if (s.length == 3 && s[0].equals("menu") && s[2].equals("version")) return store.menuVersion(s[1]);
                if (s.length == 2 && s[0].equals("menu")) return store.menu(s[1]);
                if (s.length == 2 && s[0].equals("route")) return store.route(s[1]);
            } else if ("POST".equals(method)) {
                switch (p) {
                    case "user/login": return store.login(body);
                    case "user": return store.createUser(body);
                    case "locations/search": return store.search(body);
                    case "orders": return store.createOrder(token, body);
                    case "orders/cancel": return store.cancel(token, body);
                    case "basket/token": return store.basketToken(token, body);
                    case "basket/status": return store.basketStatus(token, body);
                    case "messages": return store.sendMessage(token, body);
                    default:
                        if (s.length == 4 && s[0].equals("user") && s[1].equals("location")) return store.moveUser(token, s[2], s[3]);
                }
            }
        }
        throw new LunchStore.ApiError(404, "No such call: " + method + " " + path);
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) throw new LunchStore.ApiError(400, "Expected a JSON object");
        return e.getAsJsonObject();
    }

    /** A 64x64 solid-colour PNG, its colour taken from the name (placeholder art). */
    static byte[] png(String name) throws IOException {
        int size = 64, rgb = 0x303030 + (name.hashCode() & 0x9F9F9F);
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = y * (1 + size * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
