package com.lordalia.server;

import com.lordalia.ysdk.utils.ChannelUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game platform's server (not this project's code): a small HTTP server on this
 * machine, at the "server" setting of xyconfig.properties, answering the paths of ApiConstant from
 * each posted form. It records every request it gets.
 */
public class PlatformServer {
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;
    private static int sessions;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        String[] hostPort = ChannelUtils.getConfig().getProperty("server").split(":");
        server = HttpServer.create(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 0);
        server.createContext("/", PlatformServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        requests.add(path + " " + form);
        String data = null;
        if (path.endsWith("/start/type") && !isEmpty(form.get("gameId")) && form.getOrDefault("fps", "").matches("\\d*(\\.\\d+)?")) {
            data = startType(form);
        } else if (path.endsWith("/im/userSig") && !isEmpty(form.get("xyAccount"))) {
            data = "{\"userSig\":\"sig-" + form.get("xyAccount") + "-" + form.get("appId") + "\"}";
        } else if (path.endsWith("/im/groupMember") && !isEmpty(form.get("regionServer"))) {
            data = "{\"currentGroupId\":\"@" + form.get("appId") + "_" + form.get("regionServer") + "\"}";
        } else if (path.endsWith("/log/machineType") && !isEmpty(form.get("machineType"))) {
            data = "{}";
        }
        byte[] body = (data == null ? "{\"code\":1,\"msg\":\"bad request " + path + "\"}"
                : "{\"code\":0,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(data == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Streams the game (type 1) when the game ran under 30 fps on this device, else runs it natively
     * (type 2); the choice is forced only when the game ran far under that, under 20 fps. An fps that is
     * no number is a bad request.
     */
    private static synchronized String startType(Map<String, String> form) {
        double fps = isEmpty(form.get("fps")) ? Double.MAX_VALUE : Double.parseDouble(form.get("fps"));
        return "{\"startSessionId\":\"" + form.get("gameId") + "-" + form.get("machineUuid") + "-" + (++sessions)
                + "\",\"startType\":" + (fps < 30 ? 1 : 2) + ",\"forced\":" + (fps < 20 ? 1 : 0) + "}";
    }

    private static Map<String, String> readForm(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
