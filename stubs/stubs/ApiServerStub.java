/*
 * Stand-in for the SDK's API server, which can't be had here: an in-memory JSON store on
 * com.sun.net.httpserver that serves every route of CmsHandler and CustomersHandler by one rule.
 * A path whose last segment is all digits is an item, any other a collection; POST login and
 * DELETE customer also handle the session token.
 */
package stubs;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One synchronized handler serves every request. It trims slashes from the path, reads the JSON
 * body and the filter[x] query pairs, and handles POST login and DELETE customer apart; any other
 * path is split into a collection key and an optional numeric id. Records sit in a LinkedHashMap
 * for each path as id, type and attributes objects. Ids come from one shared counter unless the
 * path gives one. Replies put records under data and a title under errors. Login maps a random
 * token to the matching customer's id, and DELETE customer removes that bearer token again.
 */
public class ApiServerStub {

    private final HttpServer server;
    /** collection path -> id -> record */
    private final Map<String, Map<String, JsonObject>> store = new HashMap<>();
    /** token -> customer id */
    private final Map<String, String> tokens = new HashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    public ApiServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        System.out.println(method + " /" + path + " Authorization: " + authorization
                + " Accept-Language: " + exchange.getRequestHeaders().getFirst("Accept-Language"));
        JsonObject body = readBody(exchange);
        Map<String, String> filters = filters(exchange.getRequestURI().getRawQuery());

        if (method.equals("POST") && path.equals("login")) {
            login(exchange, body);
            return;
        }
        if (method.equals("DELETE") && path.equals("customer")) {
            String id = authorization == null ? null : tokens.remove(authorization.replaceFirst("^Bearer ", ""));
            if (id == null || collection("customers").remove(id) == null) {
                send(exchange, 401, errors("Unauthenticated"));
            } else {
                send(exchange, 204, null);
            }
            return;
        }

        int slash = path.lastIndexOf('/');
        String last = path.substring(slash + 1);
        boolean item = last.matches("\\d+");
        String collectionPath = item ? (slash < 0 ? "" : path.substring(0, slash)) : path;
        String type = collectionPath.substring(collectionPath.lastIndexOf('/') + 1);
        Map<String, JsonObject> records = collection(collectionPath);

        switch (method + (item ? " item" : " collection")) {
            case "POST collection":
            case "POST item": {
                String id = item ? last : String.valueOf(nextId.getAndIncrement());
                JsonObject record = new JsonObject();
                record.addProperty("id", id);
                record.addProperty("type", type);
                record.add("attributes", attributes(body));
                records.put(id, record);
                send(exchange, 201, data(record));
                break;
            }
            case "GET collection": {
                JsonArray list = new JsonArray();
                records.values().stream().filter(r -> matches(r, filters)).forEach(list::add);
                send(exchange, 200, data(list));
                break;
            }
            case "GET item":
            case "PATCH item": {
                JsonObject record = records.get(last);
                if (record == null) {
                    send(exchange, 404, errors("Not found"));
                    break;
                }
                if (method.equals("PATCH")) {
                    JsonObject attributes = record.getAsJsonObject("attributes");
                    attributes(body).entrySet().forEach(e -> attributes.add(e.getKey(), e.getValue()));
                }
                send(exchange, 200, data(record));
                break;
            }
            case "DELETE item":
                records.remove(last);
                send(exchange, 204, null);
                break;
            case "DELETE collection":
                records.values().removeIf(r -> matches(r, filters));
                send(exchange, 204, null);
                break;
            default:
                send(exchange, 405, errors("Method not allowed"));
        }
    }

    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        for (JsonObject customer : collection("customers").values()) {
            JsonObject attributes = customer.getAsJsonObject("attributes");
            boolean password = body.has("password") && body.get("password").equals(attributes.get("password"));
            boolean email = nonEmpty(body, "email") && body.get("email").equals(attributes.get("email"));
            boolean mobile = nonEmpty(body, "mobile") && body.get("mobile").equals(attributes.get("mobile"));
            if (password && (email || mobile)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, customer.get("id").getAsString());
                JsonObject response = data(customer);
                JsonObject meta = new JsonObject();
                meta.addProperty("token", token);
                response.add("meta", meta);
                send(exchange, 200, response);
                return;
            }
        }
        send(exchange, 401, errors("Invalid credentials"));
    }

    private static boolean nonEmpty(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() && !body.get(key).getAsString().isEmpty();
    }

    private Map<String, JsonObject> collection(String path) {
        return store.computeIfAbsent(path, p -> new LinkedHashMap<>());
    }

    private static JsonObject attributes(JsonObject body) {
        JsonElement data = body.get("data");
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("attributes")) {
            return data.getAsJsonObject().getAsJsonObject("attributes").deepCopy();
        }
        return body.deepCopy();
    }

    private static boolean matches(JsonObject record, Map<String, String> filters) {
        JsonObject attributes = record.getAsJsonObject("attributes");
        for (Map.Entry<String, String> filter : filters.entrySet()) {
            JsonElement value = attributes.get(filter.getKey());
            if (value == null || value.isJsonNull() || !value.getAsString().equals(filter.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** filter[x]=v pairs of the query; other parameters are ignored. */
    private static Map<String, String> filters(String query) {
        Map<String, String> filters = new HashMap<>();
        if (query == null) {
            return filters;
        }
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            String key = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
            if (key.startsWith("filter[") && key.endsWith("]") && parts.length == 2) {
                filters.put(key.substring(7, key.length() - 1), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return filters;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement parsed = JsonParser.parseString(text);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject data(JsonElement value) {
        JsonObject object = new JsonObject();
        object.add("data", value);
        return object;
    }

    private static JsonObject errors(String title) {
        JsonObject error = new JsonObject();
        error.addProperty("title", title);
        JsonArray list = new JsonArray();
        list.add(error);
        JsonObject object = new JsonObject();
        object.add("errors", list);
        return object;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
