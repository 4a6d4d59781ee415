// Stand-in for the bank's open platform gateway and the merchant's signing server (HTTP on loopback).
package com.ralmetra.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Paths under /sign play the signing server: it answers the received JSON with its SHA-256 digest added as "Sign"
 * (400 for an empty body). Every other path plays the gateway: without an APP_Key header it refuses (a Head with a
 * non-success code), otherwise it echoes the received JSON in Data under a success Head that names the path.
 */
public class GatewayStandIn {
    public static final String SIGN_PATH = "/sign";
    public static final String REFUSED = "999999999999";

    private final HttpServer server;

    /** Starts on 127.0.0.1 and the given port (0: any free port). */
    public GatewayStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String received = new String(body, StandardCharsets.UTF_8);
        JSONObject reply;
        if (exchange.getRequestURI().getPath().startsWith(SIGN_PATH)) {
            if (body.length == 0) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            reply = JSON.parseObject(received);
            reply.put("Sign", digest(body));
        } else {
            String appKey = exchange.getRequestHeaders().getFirst("APP_Key");
            JSONObject head = new JSONObject();
            reply = new JSONObject();
            reply.put("Head", head);
            if (appKey == null || appKey.trim().isEmpty()) {
                head.put("SYS_RESP_CODE", REFUSED);
                head.put("SYS_RESP_DESC", "APP_Key missing");
            } else {
                head.put("SYS_RESP_CODE", "000000000000");
                head.put("SYS_RESP_DESC", exchange.getRequestURI().getPath());
                reply.put("Data", JSON.parseObject(received));
            }
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String digest(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(body)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
