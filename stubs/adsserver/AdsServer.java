/*
 * Serves the given file's bytes as JSON to every POST on any path, rereading the file each time;
 * other methods get 405 with no body.
 */
package adsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the promoted-apps server: an HTTP server on 127.0.0.1 that answers AdsService's POST
 * with the apps it holds, read from the JSON file it is given ({"adsList":[{"app_id", "app_package_name",
 * "app_name", "app_icon"}, ...]}). Run: java stubs/adsserver/AdsServer.java PORT FILE
 */
public class AdsServer {

    public static HttpServer start(int port, String appsFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get(appsFile));
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("promoted-apps server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
