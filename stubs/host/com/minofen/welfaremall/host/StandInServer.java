package com.minofen.welfaremall.host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.LinkedHashMap;
import java.util.Map;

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
    final JsonObject state;
    private HttpServer server;

    public StandInServer() throws IOException {
        File data = new File(System.getProperty("user.dir"), "stubs/server-data.json");
        state = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        endpoints.put("GET /config/remote", request -> state.get("remoteConfig"));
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

    static void log(String message) {
        System.out.println("[server] " + message);
    }

    private void serve(HttpExchange exchange) throws IOException {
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
