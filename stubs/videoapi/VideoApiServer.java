// Stand-in for the apps' video API server (http://<host>/api.php?cat=N), which cannot be reached
// here. It answers GET /api.php on any host with a JSON array of category N's videos, read from
// videos.tsv on every request; an unknown category answers []. Runs and tests point the hosts the
// apps name at it with http.proxyHost=127.0.0.1 and http.proxyPort=<its port>.
package videoapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

public class VideoApiServer {
    public static final Path DATA = Path.of("stubs", "videoapi", "videos.tsv");

    /** Starts a server for the data file on a free loopback port, and sets the proxy to it. */
    public static HttpServer start(Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api.php", exchange -> {
            byte[] body = answer(data, category(exchange.getRequestURI().getRawQuery()))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static String category(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("cat=")) {
                return URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** Data lines are: category, id, keycode, name, description, split by tabs. */
    static String answer(Path data, String category) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] field = line.split("\t", -1);
            if (field.length == 5 && field[0].equals(category)) {
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"id\":").append(JSONObject.quote(field[1]))
                        .append(",\"name\":").append(JSONObject.quote(field[3]))
                        .append(",\"keycode\":").append(JSONObject.quote(field[2]))
                        .append(",\"description\":").append(JSONObject.quote(field[4])).append('}');
            }
        }
        return json.append(']').toString();
    }
}
