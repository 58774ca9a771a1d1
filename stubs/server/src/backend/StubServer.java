package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's two back ends, which can't be had here: the ASMX service under
 * API_BASE_URL ("/Service/apiservice.asmx/<Method>", also under "/apitest/") and the older
 * "secure" API under SERVER_ID ("/smartrecharge/api/tr/secure/..."). Bound to 127.0.0.1 only.
 * It decrypts the RSA of the request bodies and the securekey header with the private half of the
 * app's key pair (in seed.json) and answers from the in-memory state of {@link Backend}.
 */
public class StubServer {
    private final HttpServer http;
    private final JsonObject seed;
    public Backend backend;
    private final PrivateKey key;

    public StubServer(int port, Path seed) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        this.seed = data;
        JsonObject rsa = data.getAsJsonObject("rsa");
        key = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(
                big(rsa.get("modulus").getAsString()), big(rsa.get("privateExponent").getAsString())));
        backend = new Backend(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Back to the seeded state: no sessions, no transactions. */
    public void reset() {
        backend = new Backend(seed);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private static BigInteger big(String b64) {
        return new BigInteger(1, Base64.getMimeDecoder().decode(b64));
    }

    /** Decrypts the base64 RSA the app sends (with or without line breaks); "" when it can't. */
    public String decrypt(String b64) {
        if (b64 == null || b64.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private JsonObject decryptJson(JsonElement cipherText) {
        String plain = cipherText == null || cipherText.isJsonNull() ? "" : decrypt(cipherText.getAsString());
        try {
            return JsonParser.parseString(plain).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        // Pages and images of the site (the other services page, the banks' QR images) from stubs/server/www.
        String page = ex.getRequestURI().getPath().equals("/") ? "index.html" : ex.getRequestURI().getPath().substring(1);
        Path file = Path.of("stubs/server/www").resolve(page).normalize();
        if (file.startsWith("stubs/server/www") && Files.isRegularFile(file)) {
            send(ex, 200, file.toString().endsWith(".png") ? "image/png" : "text/html; charset=utf-8", Files.readAllBytes(file));
            return;
        }
        String reply;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String secure = decrypt(ex.getRequestHeaders().getFirst("securekey"));
            int asmx = path.indexOf("/Service/apiservice.asmx/");
            if (asmx >= 0) {
                String method = path.substring(asmx + "/Service/apiservice.asmx/".length());
                JsonObject paras = json.has("paras") && json.get("paras").isJsonObject()
                        ? json.getAsJsonObject("paras") : new JsonObject();
                Backend.Call call = new Backend.Call(method, decryptJson(paras.get("data")), paras, json, secure);
                JsonElement answer = backend.asmx(call);
                JsonObject wrapped = new JsonObject();
                wrapped.add("d", answer);
                // blockTicket's success comes at the top level: the app reads res, KEY, BBI, SCH and TOT there.
                reply = method.equals("blockTicket") && answer.getAsJsonObject().has("BBI") ? answer.toString() : wrapped.toString();
            } else if (path.contains("/api/tr/secure/")) {
                String[] parts = path.substring(path.indexOf("/api/tr/secure/") + 15).split("/+");
                for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
                Map<String, String> headers = new HashMap<>();
                ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
                reply = backend.secure(parts, decryptJson(json.get("para")), headers).toString();
            } else {
                status = 404;
                reply = "{}";
            }
        } catch (Backend.NotFound e) {
            status = 404;
            reply = "{\"Message\":\"" + e.getMessage() + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = "{\"Message\":" + new Gson().toJson(String.valueOf(e)) + "}";
        }
        send(ex, status, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs the stub on its own: StubServer [port] (0 or none: a free port). */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, Path.of("stubs/server/seed.json"));
        System.out.println("stub server on " + s.baseUrl());
    }
}
