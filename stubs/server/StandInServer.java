// Stand-in for the app's server, which can't be had here: a JDK HttpServer on 127.0.0.1 with only
// the endpoints that the app calls, serving the users, locations and indicators in data/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

    private final HttpServer http;
    private final Path data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The records that Save accepted, in the order they came. */
    public final List<JsonObject> records = new CopyOnWriteArrayList<>();

    public StandInServer(int port, Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/Token", this::token);
        http.createContext("/GetLocations", exchange -> send(exchange, 200, answer("N", read("locations.json"))));
        http.createContext("/GetIndicators", this::indicators);
        http.createContext("/Save", this::save);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 1107,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Listening on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Form login: grant_type "password" and a user name and password from users.json. */
    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        for (JsonElement element : read("users.json")) {
            JsonObject user = element.getAsJsonObject().deepCopy();
            if ("password".equals(form.get("grant_type"))
                    && user.get("UserName").getAsString().equals(form.get("Username"))
                    && user.remove("Password").getAsString().equals(form.get("Password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                user.addProperty("access_token", token);
                user.addProperty("token_type", "bearer");
                send(exchange, 200, user);
                return;
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("error", "invalid_grant");
        error.addProperty("error_description", "The user name or password is incorrect.");
        send(exchange, 400, error);
    }

    /** The indicators of the mode given as ?id=. */
    private void indicators(HttpExchange exchange) throws IOException {
        String mode = fields(exchange.getRequestURI().getRawQuery()).get("id");
        JsonArray indicators = new JsonArray();
        for (JsonElement element : read("indicators.json")) {
            if (element.getAsJsonObject().get("ModesId").getAsString().equals(mode)) {
                indicators.add(element);
            }
        }
        send(exchange, 200, answer("N", indicators));
    }

    /** Keeps and prints a record sent with an issued token; refuses one without facility or rows. */
    private void save(HttpExchange exchange) throws IOException {
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7))) {
            send(exchange, 401, answer("Y", "Authorization has been denied for this request."));
            return;
        }
        JsonObject record = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement hfmiscode = record.get("Hfmiscode");
        JsonElement rows = record.get("Monitoringchild");
        if (hfmiscode == null || hfmiscode.isJsonNull() || hfmiscode.getAsString().isEmpty()) {
            send(exchange, 200, answer("Y", "Health facility (Hfmiscode) is missing."));
        } else if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().isEmpty()) {
            send(exchange, 200, answer("Y", "The record has no checklist rows."));
        } else {
            records.add(record);
            System.out.println(record);
            send(exchange, 200, answer("N", "Record saved."));
        }
    }

    private JsonArray read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(file))).getAsJsonArray();
    }

    private static JsonObject answer(String err, Object res) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Err", err);
        if (res instanceof JsonElement) {
            answer.add("Res", (JsonElement) res);
        } else {
            answer.addProperty("Res", String.valueOf(res));
        }
        return answer;
    }

    private static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : String.valueOf(encoded).split("&")) {
            String[] parts = pair.split("=", 2);
            fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
