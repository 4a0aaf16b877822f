/*
 * Runs PostRequest against a local HttpServer that records each request's content type and body,
 * and answers taken with 200 on /ok and 404 on any other path.
 */
package com.obleto.crack.electricscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class PostRequestTest {

    @Test
    public void answersTheBodyOn200EmptyOnAnotherStatusAndNullWithNoServer() throws Exception {
        List<String> requests = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestHeaders().getFirst("Content-Type") + " " + new String(exchange.getRequestBody().readAllBytes()));
            byte[] body = "taken".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        try {
            assertEquals("taken", new PostRequest(url + "/ok").sendPost());
            assertEquals("", new PostRequest(url + "/gone").sendPost());
        } finally {
            server.stop(0);
        }
        // Every post is form-encoded with the body a=a.
        assertEquals("application/x-www-form-urlencoded a=a", requests.get(0));
        // The server is stopped, so no answer comes and sendPost gives null.
        assertNull(new PostRequest(url + "/ok").sendPost());
    }
}
