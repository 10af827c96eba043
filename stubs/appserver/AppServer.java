// Stand-in for the app's own backend, which can't be had here: a small HTTP server on this machine
// answering the three POSTs of Tools/Services. The promoted apps and the ad settings come from the
// data files beside this one; the install count is kept from what was posted (a GET of
// SaveAppCount.php reads it without counting).
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    /** The system property DripConstants.BASE_URL is read from. */
    public static final String BASE_URL_PROPERTY = "drip.base_url";
    private static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private static HttpServer server;

    /**
     * Starts the server on a free port of 127.0.0.1, once per process, and points the app at it.
     * The data files are read from the folder the system property appserver.data names, by
     * default stubs/appserver of the working directory.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            Path data = Paths.get(System.getProperty("appserver.data", "stubs/appserver"));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/appadmin/GetAppGrid.php", exchange -> reply(exchange, Files.readString(data.resolve("app_grid.json"))));
            server.createContext("/Adresponse/megapixel/dripphotoeffect.json", exchange -> reply(exchange, Files.readString(data.resolve("ad_settings.json"))));
            server.createContext("/appadmin/SaveAppCount.php", AppServer::count);
            server.start();
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return System.getProperty(BASE_URL_PROPERTY);
    }

    private static void count(HttpExchange exchange) throws IOException {
        String form = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        String packageName = field(form, "packageName");
        int count = "POST".equals(exchange.getRequestMethod())
                ? counts.merge(packageName, 1, Integer::sum) : counts.getOrDefault(packageName, 0);
        reply(exchange, "{\"packageName\":\"" + packageName + "\",\"count\":" + count + "}");
    }

    private static String field(String form, String name) {
        if (form != null) {
            for (String pair : form.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                    return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
