/*
 * Stand-in for the maker's application server, which can't be had: keeps what the app uploads
 * per user, clears a user's data on request, serves the app's web pages and prints what it holds.
 * Start: java stubs/server/IxdeviaServer.java [port]   (listens on 127.0.0.1, port 6003 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IxdeviaServer {
    /** Each user's uploads: "name mac type" per bound device. */
    private static final Map<String, List<String>> USERS = new TreeMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 6003;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", IxdeviaServer::handle);
        server.start();
        System.out.println("listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String user = form.get("user");
        String reply;
        int code = 200;
        synchronized (USERS) {
            if (path.equals("/commitMac") || path.equals("/clearData")) {
                if (user == null) {
                    code = 400;
                    reply = "no user";
                } else {
                    if (path.equals("/commitMac"))
                        USERS.computeIfAbsent(user, k -> new ArrayList<>())
                                .add(form.get("name") + " " + form.get("mac") + " " + form.get("type"));
                    else
                        USERS.remove(user);
                    reply = "ok";
                    System.out.println(path + " user " + user + ": " + USERS);
                }
            } else if (path.equals("/data")) {
                reply = USERS.toString();
            } else {
                reply = "<html><body><h1>" + path + "</h1></body></html>";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
