package com.minofen.welfaremall.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 holding its state in memory,
 * seeded from stubs/server-data.json, and answering the endpoints the app's services declare with
 * the API envelope {code, msg, result}. What it does is written to its log (standard out).
 */
public class StandInServer {

    /** One endpoint: answers a request with a result, or throws Failure for an error answer. */
    interface Endpoint {
        JsonElement handle(Request request) throws Failure;
    }

    /** A request as the endpoints see it: query parameters and the JSON body (or null). */
    static class Request {
        final Map<String, String> query = new LinkedHashMap<>();
        JsonElement body;

        String param(String name) {
            String value = query.get(name);
            if (value == null && body != null && body.isJsonObject() && body.getAsJsonObject().has(name)) {
                value = body.getAsJsonObject().get(name).getAsString();
            }
            return value;
        }
    }

    /** An error answer: the API code and message. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    final JsonObject state;
    private HttpServer server;

    public StandInServer() throws IOException {
        File data = new File(System.getProperty("user.dir"), "stubs/server-data.json");
        state = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        endpoints.put("GET /config/remote", request -> state.get("remoteConfig"));
        endpoints.put("POST /user/info", request -> state.get("currentUser"));
        endpoints.put("GET /user/account/exists", request -> new JsonPrimitive(accounts().has(request.param("account"))));
        endpoints.put("GET /sms/code", request -> {
            String phone = request.param("phone");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            log("SMS to " + phone + ": verification code " + code);
            return null;
        });
        endpoints.put("POST /sms/check", request -> {
            checkCode(request);
            return new JsonPrimitive(true);
        });
        endpoints.put("POST /user/register", request -> {
            String phone = request.param("phone");
            if (accounts().has(phone)) throw new Failure(20002, "该手机号已注册");
            checkCode(request);
            JsonObject account = new JsonObject();
            long custId = 10001L + accounts().size();
            account.addProperty("custId", custId);
            account.addProperty("password", request.param("passwd"));
            accounts().add(phone, account);
            smsCodes.remove(phone);
            return new JsonPrimitive(custId);
        });
        endpoints.put("POST /user/password/reset", request -> {
            String phone = request.param("phone");
            if (!accounts().has(phone)) throw new Failure(20003, "账号不存在");
            checkCode(request);
            accounts().getAsJsonObject(phone).addProperty("password", decrypt(request.param("encNewPassword")));
            smsCodes.remove(phone);
            return new JsonPrimitive(true);
        });
        endpoints.put("GET /contact/list", request -> state.get("contacts"));
        endpoints.put("GET /medal/list", request -> state.get("medals"));
        endpoints.put("GET /medal/wearing", request -> wearing());
        endpoints.put("POST /medal/light", request -> {
            JsonObject medal = medal(request.param("id"));
            if (!"YES".equals(medal.get("owned").getAsString()) || !"NO".equals(medal.get("lighted").getAsString())) {
                throw new Failure(30001, "勋章不可点亮");
            }
            medal.addProperty("lighted", "YES");
            return null;
        });
        endpoints.put("POST /medal/wear", request -> {
            JsonObject medal = medal(request.param("rcgSceneId"));
            if (!"YES".equals(medal.get("lighted").getAsString())) throw new Failure(30002, "勋章未点亮");
            boolean wear = "YES".equals(request.param("wearing"));
            if (wear && !"YES".equals(medal.get("wearing").getAsString())
                    && wearing().size() >= 3) {
                throw new Failure(30003, "最多佩戴3枚勋章");
            }
            medal.addProperty("wearing", wear ? "YES" : "NO");
            return null;
        });
        endpoints.put("GET /medal/avatarDecoration", request -> {
            JsonObject decoration = new JsonObject();
            decoration.add("avatarDecoration", state.get("avatarDecoration"));
            return decoration;
        });
    }

    private JsonArray wearing() {
        JsonArray wearing = new JsonArray();
        for (JsonElement medal : state.getAsJsonArray("medals")) {
            if ("YES".equals(medal.getAsJsonObject().get("wearing").getAsString())) wearing.add(medal);
        }
        return wearing;
    }

    private JsonObject accounts() {
        return state.getAsJsonObject("accounts");
    }

    /** The SMS code of the request's phone must be the one the server sent last. */
    private void checkCode(Request request) throws Failure {
        String sent = smsCodes.get(request.param("phone"));
        if (sent == null || !sent.equals(request.param("verifyCode"))) throw new Failure(20001, "验证码错误");
    }

    private JsonObject medal(String id) throws Failure {
        for (JsonElement medal : state.getAsJsonArray("medals")) {
            if (medal.getAsJsonObject().get("rcgSceneId").getAsString().equals(id)) return medal.getAsJsonObject();
        }
        throw new Failure(30000, "没有这枚勋章");
    }

    /** Decrypts what the app encrypted with the server's public key (PwdEncryptUtils). */
    private String decrypt(String encrypted) throws Failure {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(state.get("passwordPrivateKey").getAsString())));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Failure(20004, "密码无法解密");
        }
    }

    /** The SMS code last sent to the phone, as the phone's owner reads it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one) and answers with the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        log("listening on " + url);
        return url;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The server's state, for a run to read or change. */
    public JsonObject state() {
        return state;
    }

    private static final AtomicInteger inFlight = new AtomicInteger();
    private static boolean held;

    /**
     * Holds answers back, or lets them go. A phone's network is slower than a screen's first frame;
     * the host holds answers while it opens a screen so that they come after that frame there too.
     */
    public static synchronized void holdAnswers(boolean hold) {
        held = hold;
        StandInServer.class.notifyAll();
    }
    private static volatile long lastAnswer;

    /** Whether a request is being answered, or one was answered in the last 300 ms. */
    static boolean isBusy() {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastAnswer < 300;
    }

    static void log(String message) {
        System.out.println("[server] " + message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            synchronized (StandInServer.class) {
                long until = System.currentTimeMillis() + 10_000;
                while (held && System.currentTimeMillis() < until) StandInServer.class.wait(100);
            }
            answer(exchange);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lastAnswer = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                request.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            request.body = text.isEmpty() ? null : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            request.body = null;
        }
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(key);
        JsonObject answer = new JsonObject();
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no endpoint " + key);
        } else {
            try {
                JsonElement result;
                synchronized (this) {
                    result = endpoint.handle(request);
                }
                answer.addProperty("code", 0);
                answer.addProperty("msg", "");
                answer.add("result", result == null ? JsonNull.INSTANCE : result);
            } catch (Failure f) {
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
            }
        }
        log(key + " -> " + answer.get("code"));
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
