// Replacement for the app's registration server, which can't be had here. It keeps each id posted
// to /register?regId=ID, prints it and answers 200 "registered"; a post without an id gets 400.
// Run: java stubs/server/RegisterServer.java 8089
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RegisterServer {
    public static void main(String[] args) throws Exception {
        Set<String> ids = ConcurrentHashMap.newKeySet();
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String id = null;
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("regId=")) {
                    id = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                }
            }
            exchange.getRequestBody().readAllBytes();
            if (id == null || id.isEmpty()) {
                exchange.sendResponseHeaders(400, -1);
            } else {
                ids.add(id);
                System.out.println("registered " + id + " (" + ids.size() + " kept)");
                byte[] body = "registered".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("listening on " + port);
    }
}
