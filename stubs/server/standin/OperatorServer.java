// Stand-in for the operator's server, which can't be had here: a small HTTP server on 127.0.0.1 that
// answers from its own data files in stubs/server/data. Each host of a domain config is a first path
// segment: AppConfig.baseUrl = baseUrl() makes baseUrl + domain + "/api5/desktop/v5/<name>" land here,
// and only the hosts in hosts.txt answer. The stbauth endpoint is the device's licence check: it
// decrypts and checks the request and never activates the device.
package standin;

import app.crypto.AesCodec;
import com.google.gson.JsonParser;
import com.mytv.jni.JniApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class OperatorServer {
    private static final Path DATA = Paths.get("stubs/server/data");

    /** The hosts that answer; a test may take some away. */
    public final Set<String> hosts = ConcurrentHashMap.newKeySet();
    /** The path of each request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public OperatorServer() throws IOException {
        for (String host : read("hosts.txt").split("\\s+")) {
            if (!host.isEmpty()) hosts.add(host);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    /** What the app's decodeAES reads: Base64 of a random IV and the cipher text. */
    private static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(
                new JniApi().testencodeByAES(AesCodec.key, text.getBytes(StandardCharsets.UTF_8)));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String[] parts = path.split("/");
        String body = null;
        if (path.equals("/box.json")) {
            body = Base64.getEncoder().encodeToString(read("box.json").getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 6 && hosts.contains(parts[1])
                && path.startsWith("/" + parts[1] + "/api5/desktop/v5/")) {
            switch (parts[5]) {
                case "utctime":
                    body = "{\"data\":\"" + System.currentTimeMillis() / 1000 + "\"}";
                    break;
                case "stbauth":
                    body = encrypt("{\"data\":\"" + checkAuth(exchange) + "\"}");
                    break;
                case "livelist":
                    body = read("livelist.json");
                    break;
                case "speechconfig":
                    body = encrypt(read("speechconfig.json"));
                    break;
            }
        }
        byte[] bytes = body == null ? "not found".getBytes() : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * "0" (not activated) for a request whose dev is the digest of its utctime and whose key decrypts,
     * with that utctime, to the device's params; "4" (abnormal) for any other.
     */
    private static String checkAuth(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String utctime = exchange.getRequestHeaders().getFirst("utctime");
        try {
            byte[] time = utctime.getBytes(StandardCharsets.UTF_8);
            boolean devOk = Arrays.equals(JniApi.digest("SHA-256", time), Base64.getDecoder().decode(form.get("dev")));
            String params = new String(JniApi.aes(Cipher.DECRYPT_MODE, AesCodec.key, JniApi.digest("MD5", time),
                    Base64.getDecoder().decode(form.get("key"))), StandardCharsets.UTF_8);
            return devOk && JsonParser.parseString(params).getAsJsonObject().has("mac") ? "0" : "4";
        } catch (RuntimeException e) {
            return "4";
        }
    }
}
