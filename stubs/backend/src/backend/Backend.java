// Stand-in for the providers' server (provider.example, update.example, upload.example): a plain Java
// program in its own process, http on port 80 and https on 443 of the address the hosts file gives
// provider.example (127.0.0.1), data kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** Output of the backend that ensureStarted() starts; lastSmsCode() reads it. */
    public static final File LOG = new File(System.getProperty("java.io.tmpdir"), "provider-backend.log");

    /** Operations by head method; calls run one at a time, as they change the data. */
    private static final Map<String, Op> OPS = new HashMap<>();

    /** Thrown by an operation to answer respCode 1 with its message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** args[0]: the stubs/backend folder (data/*.json, keystore.p12). */
    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        Data data = Data.load(new File(dir, "data"));
        // One line per area; each registers the operations its screens call.
        AccountOps.register(OPS, data);
        OrderOps.register(OPS, data);
        ProjectOps.register(OPS, data);
        PersonalOps.register(OPS, data);
        MeOps.register(OPS, data);
        ServiceOps.register(OPS, data);

        InetAddress address = InetAddress.getByName("provider.example");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir, "keystore.p12"))));
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        // https first: once port 80 answers, both do.
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", Backend::api);
            server.createContext("/apk/", MeOps.apk(new File(dir, "data")));
            server.createContext("/upload/", ServiceOps.upload());
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("Backend ready: http and https on " + address.getHostAddress() + ", " + OPS.size()
                + " operations, data " + data.names());
    }

    /** POST .../api {"body":{..},"head":{"method":..,"version":..}} -> {"data":{respCode, respMsg, result}}. */
    private static void api(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("/api")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String method = "";
            JsonObject answer = new JsonObject();
            try {
                JsonObject request = JsonParser.parseString(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                method = str(request.getAsJsonObject("head"), "method");
                JsonObject body = request.has("body") ? request.getAsJsonObject("body") : new JsonObject();
                Op op = OPS.get(method);
                if (op == null) {
                    throw new Fail("未知的接口：" + method);
                }
                JsonElement result;
                synchronized (OPS) {
                    result = op.call(body);
                }
                answer.addProperty("respCode", 0);
                // A message an operation answers is its respMsg too.
                answer.addProperty("respMsg", result.isJsonPrimitive() ? result.getAsString() : "成功");
                answer.add("result", result);
            } catch (Fail e) {
                answer.addProperty("respCode", 1);
                answer.addProperty("respMsg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                answer.addProperty("respCode", 1);
                answer.addProperty("respMsg", "服务器错误：" + e);
            }
            System.out.println(method + " -> " + answer);
            JsonObject reply = new JsonObject();
            reply.add("data", answer);
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** A list result: an empty list answers respCode 1 "查询无数据", which the screens key on. */
    public static JsonElement list(JsonArray rows) {
        if (rows.size() == 0) {
            throw new Fail("查询无数据");
        }
        return rows;
    }

    /** A string field of a body or data row, "" when absent or null. */
    public static String str(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * For tests and the start shell: unless something answers on provider.example:80, starts the
     * backend in a child JVM (same class path and hosts file, stubs/backend under the working
     * directory), output appended to LOG, stopped when this JVM exits; waits up to 20 s for port 80.
     */
    public static synchronized void ensureStarted() {
        if (answers()) {
            return;
        }
        ProcessBuilder builder = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dstdout.encoding=UTF-8",
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file", ""),
                "-cp", System.getProperty("java.class.path"),
                Backend.class.getName(), new File("stubs/backend").getAbsolutePath());
        builder.redirectErrorStream(true);
        builder.redirectOutput(ProcessBuilder.Redirect.appendTo(LOG));
        try {
            Process process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Counted, not timed: the clock may be a test's fake one.
            for (int i = 0; !answers(); i++) {
                if (!process.isAlive() || i == 100) {
                    process.destroy();
                    throw new IllegalStateException("backend did not start, see " + LOG);
                }
                Thread.sleep(200);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot start backend", e);
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(InetAddress.getByName("provider.example"), 80), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The last code LOG shows sent by SMS to phone ("SMS to <phone>: <code>"), or null. */
    public static String lastSmsCode(String phone) {
        String prefix = "SMS to " + phone + ": ";
        String code = null;
        try {
            if (LOG.exists()) {
                for (String line : Files.readAllLines(LOG.toPath(), StandardCharsets.ISO_8859_1)) {
                    if (line.startsWith(prefix)) {
                        code = line.substring(prefix.length()).trim();
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + LOG, e);
        }
        return code;
    }
}
