// Stand-in for the app's back end (appdata.php), which can't be had here: a small HTTP server that
// answers GET /appdata.php?division=X from the JSON catalogue beside this file. Every answer has
// status 1, the current time as activity_time and all divisions; products and banners are those
// whose type equals the division asked for, ignoring case (empty lists when none match).
// Start it with: mvn -q compile org.codehaus.mojo:exec-maven-plugin:3.6.4:java -Dexec.mainClass=appdata.AppDataServer -Dexec.args=8080
package appdata;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppDataServer {
    public static final Path CATALOGUE = Paths.get("stubs", "appdata", "catalogue.json");

    private final JsonObject catalogue;
    private final HttpServer server;

    /** Serves the catalogue on 127.0.0.1 at the given port (0 picks a free one). */
    public AppDataServer(Path cataloguePath, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(cataloguePath, StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/appdata.php", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to set as Communicator.SERVER_URL1. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String division = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue[0].equals("division") && nameValue.length == 2) {
                division = URLDecoder.decode(nameValue[1], "UTF-8");
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", 1);
        response.addProperty("activity_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        response.add("products", ofDivision("products", division));
        response.add("division", catalogue.get("division"));
        response.add("banners", ofDivision("banners", division));

        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonArray ofDivision(String list, String division) {
        JsonArray found = new JsonArray();
        for (JsonElement item : catalogue.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("type").getAsString().equalsIgnoreCase(division)) {
                found.add(item);
            }
        }
        return found;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppDataServer server = new AppDataServer(CATALOGUE, port);
        server.start();
        System.out.println("appdata.php stand-in at " + server.url() + "/appdata.php");
    }
}
