// Stand-in for the app's content and ad servers (the image catalogue, the ad catalogue, the admin panel's
// adz list and their images), which can't be had here. Answers for any host name from the catalogue files
// and the image folder in stubs/server (-Dstubserver.dir), read anew on every request.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public final class StubServer implements HttpHandler {

    private final File dir = new File(System.getProperty("stubserver.dir", "stubs/server"));
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        File image = new File(dir, "image/" + path.substring(path.lastIndexOf('/') + 1));
        if (path.endsWith("/persionalads/get_all_products.php")) {
            send(exchange, 200, "application/json; charset=utf-8", ("{\"success\":1,\"products\":" + json("ads.tsv") + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/goodmorning/get_all_products.php")) {
            send(exchange, 200, "application/json; charset=utf-8", ("{\"success\":1,\"products\":" + json("images.tsv") + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/Adminpanel/CategoryJson.php") && "adz".equals(query)) {
            send(exchange, 200, "application/json; charset=utf-8", json("adz.tsv").getBytes(StandardCharsets.UTF_8));
        } else if (path.contains("/image/") && image.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // A tab-separated catalogue (header row = field names) as a JSON array of objects, every value a string.
    private String json(String catalogue) throws IOException {
        List<String> lines = Files.readAllLines(new File(dir, catalogue).toPath(), StandardCharsets.UTF_8);
        String[] fields = lines.get(0).split("\t", -1);
        StringBuilder out = new StringBuilder("[");
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) {
                continue;
            }
            String[] values = line.split("\t", -1);
            out.append(out.length() > 1 ? ",{" : "{");
            for (int i = 0; i < fields.length; i++) {
                out.append(i > 0 ? "," : "").append(quote(fields[i])).append(':').append(quote(i < values.length ? values[i] : ""));
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
