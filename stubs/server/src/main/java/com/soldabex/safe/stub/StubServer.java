// Stand-in for the app's backend (the real server commands children's devices and is not rebuilt): a loopback HTTP server for tests and the start command.
package com.soldabex.safe.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Base64Transformer;

/**
 * Answers each path the app's Retrofit interfaces declare with {code, message, body} JSON, from what
 * was posted and kept in {@link StubStore}: sso/bind gives a token and the child, a PUT of
 * eversunshine-desktop/children sets the child that children/one gives, POST/PUT of a list path adds
 * to the list its GET pages and filters, fileserver/file/upload keeps each file part under an id that
 * fileserver/file/download/{id} returns. Children's data paths need a token sso/bind issued (header or
 * query "token"), else code -2 (DISCONNECTION); sso/bind/pwd needs a code the store issued, else
 * code -1. The Volley envelope (POST to the root, multipart part
 * "data") is opened and the reply sealed with the app's own Base64Transformer; a sealed multipart
 * upload gets its answer sealed the same way.
 */
public final class StubServer {

    private static final String DESKTOP = "eversunshine-desktop/";
    private static final String PROMISE = "eversunshine-promise/";
    private static final String CHILD = DESKTOP + "children/one";
    /** The news server's list (a POST that reads), served here too. */
    private static final String NEWS = "EverChildNet/news/queryRecommendNewsList";
    /** GET paths that answer a page of a list ({resultData, totalRecord}); other GETs answer one value. */
    private static final Set<String> LISTS = new HashSet<>(Arrays.asList(DESKTOP + "application",
            DESKTOP + "application/good", DESKTOP + "day/rule", PROMISE + "appoint/base",
            PROMISE + "appoint/base/self/children", PROMISE + "appoint/comment"));
    /** Paths whose reply body the app declares as Void. */
    private static final Set<String> VOID = new HashSet<>(Arrays.asList("user/logout", "perception/hotStatistic"));

    private static HttpServer server;
    private static String url;
    private static final StubStore store = new StubStore();

    private StubServer() {
    }

    /** Starts the server once per process on a free loopback port; points the app at it ("safe.server", "safe.news.server"). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty("safe.server", url);
        System.setProperty("safe.news.server", url);
        return url;
    }

    public static StubStore store() {
        return store;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (path.startsWith("fileserver/file/download/") || path.startsWith("fileserver/file/browse/")) {
                byte[] file = store.file(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            JsonObject params = new JsonObject();
            parse(params, query);
            JsonElement json = null;
            Map<String, Part> parts = new LinkedHashMap<>();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(params, new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("application/json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
            Part data = parts.remove("data");
            if (path.isEmpty() && exchange.getRequestMethod().equals("POST")) {
                byte[] sealed = data != null ? data.content : body;
                JsonObject request = JsonParser.parseString(new String(Base64Transformer.decodeBytes(
                        Base64Transformer.decodeBytes(sealed)), StandardCharsets.UTF_8)).getAsJsonObject();
                sendSealed(exchange, envelope(request));
                return;
            }
            JsonObject reply = new JsonObject();
            String token = exchange.getRequestHeaders().getFirst("token");
            token = token != null ? token : params.has("token") ? params.get("token").getAsString() : null;
            if ((path.startsWith(DESKTOP) || path.startsWith(PROMISE)) && !path.startsWith(DESKTOP + "apk/version/")
                    && !store.hasToken(token)) {
                reply.addProperty("code", -2);
                reply.addProperty("message", "disconnection");
            } else if (path.equals("sso/bind/pwd") && !store.takeCode(params.has("password") ? params.get("password").getAsString() : null)) {
                reply.addProperty("code", -1);
                reply.addProperty("message", "wrong password");
            } else {
                JsonElement answer = exchange.getRequestMethod().equals("GET") || path.equals(NEWS)
                        ? read(path, query, params) : write(exchange.getRequestMethod(), path, params, json, parts, token);
                reply.addProperty("code", 200);
                reply.addProperty("message", "success");
                reply.add("body", VOID.contains(path) ? JsonNull.INSTANCE : answer);
            }
            if (data != null) {
                sendSealed(exchange, reply);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The envelope's answer: its uuid and key, code 200, and the MessageBody it carried (kept). */
    private static JsonObject envelope(JsonObject request) {
        JsonObject reply = new JsonObject();
        if (request.has("key")) {
            reply.add("key", request.get("key"));
        }
        reply.add("uuid", request.get("uuid"));
        reply.addProperty("code", 200);
        JsonArray messages = request.has("MessageBody") ? request.getAsJsonArray("MessageBody") : new JsonArray();
        for (JsonElement message : messages) {
            store.add("", message.deepCopy());
        }
        reply.add("MessageBody", messages);
        return reply;
    }

    private static JsonElement read(String path, String query, JsonObject params) {
        JsonElement value = store.get(query == null ? path : path + "?" + URLDecoder.decode(query, StandardCharsets.UTF_8));
        value = value != null ? value : store.get(path);
        if (value != null || !LISTS.contains(path)) {
            return value;
        }
        JsonArray matching = new JsonArray();
        for (JsonElement item : store.list(collection(path))) {
            if (matches(item, params)) {
                matching.add(item);
            }
        }
        int from = params.has("startPosition") ? params.get("startPosition").getAsInt() : 0;
        int max = params.has("maxResult") ? params.get("maxResult").getAsInt() : Integer.MAX_VALUE;
        JsonArray page = new JsonArray();
        for (int i = from; i < matching.size() && page.size() < max; i++) {
            page.add(matching.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("resultData", page);
        result.addProperty("totalRecord", matching.size());
        return result;
    }

    private static JsonElement write(String method, String path, JsonObject params, JsonElement json,
                                     Map<String, Part> parts, String token) {
        if (path.equals("sso/bind") || path.equals("sso/bind/pwd")) {
            return bind(params);
        }
        if (path.startsWith("fileserver/file/upload")) {
            JsonArray results = new JsonArray();
            for (Part part : parts.values()) {
                if (part.fileName != null) {
                    JsonObject result = new JsonObject();
                    result.addProperty("id", store.addFile(part.content));
                    result.addProperty("fileName", part.fileName);
                    result.addProperty("fileSize", part.content.length);
                    result.addProperty("realName", part.fileName);
                    result.addProperty("ext", part.fileName.contains(".")
                            ? part.fileName.substring(part.fileName.lastIndexOf('.') + 1) : "");
                    results.add(result);
                }
            }
            return path.endsWith("/batch") ? results : results.size() > 0 ? results.get(0) : JsonNull.INSTANCE;
        }
        if (path.equals("user/logout")) {
            store.removeToken(token);
            return JsonNull.INSTANCE;
        }
        if (path.equals(DESKTOP + "children")) {
            JsonElement stored = store.get(CHILD);
            JsonObject child = stored != null ? stored.getAsJsonObject().deepCopy() : new JsonObject();
            for (Map.Entry<String, JsonElement> field : params.entrySet()) {
                child.add(field.getKey(), field.getValue());
            }
            store.put(CHILD, child);
            return child;
        }
        String list = collection(path);
        if (path.endsWith("/full")) {
            store.clear(list);
        }
        if (json != null && json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                store.add(list, item);
            }
            return method.equals("POST") && !list.equals(path) ? store.list(list) : new JsonPrimitive(true);
        }
        return store.add(list, json != null ? json : params);
    }

    /** Binding a device: a new token, and the child (created on the first bind) carrying it. */
    private static JsonObject bind(JsonObject params) {
        String token = UUID.randomUUID().toString();
        store.addToken(token);
        JsonElement stored = store.get(CHILD);
        JsonObject child = stored != null ? stored.getAsJsonObject() : new JsonObject();
        if (!child.has("id")) {
            child.add("id", params.has("childrenId") ? params.get("childrenId") : new JsonPrimitive(store.newId()));
        }
        if (params.has("parentId")) {
            JsonObject parent = new JsonObject();
            parent.add("id", params.get("parentId"));
            child.add("parent", parent);
        }
        child.addProperty("token", token);
        store.put(CHILD, child);
        JsonObject result = new JsonObject();
        result.addProperty("id", String.valueOf(store.newId()));
        result.addProperty("token", token);
        result.addProperty("bindTime", System.currentTimeMillis());
        for (String field : new String[]{"deviceType", "phoneModel", "imei"}) {
            if (params.has(field)) {
                result.add(field, params.get(field));
            }
        }
        result.add("children", child);
        return result;
    }

    /** The list a path writes to or reads: "…/full", "…/increment" and "…/self/children" name their base list. */
    private static String collection(String path) {
        return path.replaceFirst("/(full|increment|self/children)$", "");
    }

    /**
     * Each query field filters (paging and token aside): the item's field must equal one of its
     * comma-separated values; "appointId" also reads the item's "appoint.id".
     */
    private static boolean matches(JsonElement item, JsonObject params) {
        for (Map.Entry<String, JsonElement> filter : params.entrySet()) {
            String key = filter.getKey();
            if (key.equals("startPosition") || key.equals("maxResult") || key.equals("token")) {
                continue;
            }
            JsonElement value = field(item, key);
            if (value == null && key.endsWith("Id")) {
                value = field(item, key.substring(0, key.length() - 2) + ".id");
            }
            if (value == null || !value.isJsonPrimitive()
                    || !Arrays.asList(filter.getValue().getAsString().split(",")).contains(value.getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static JsonElement field(JsonElement item, String dotted) {
        for (String name : dotted.split("\\.")) {
            if (item == null || !item.isJsonObject()) {
                return null;
            }
            item = item.getAsJsonObject().get(name);
        }
        return item;
    }

    /** Query or form fields; a dotted name ("appoint.id") becomes a nested object, as the server binds it. */
    private static void parse(JsonObject into, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            JsonObject target = into;
            String[] names = name.split("\\.");
            for (int i = 0; i < names.length - 1; i++) {
                if (!target.has(names[i]) || !target.get(names[i]).isJsonObject()) {
                    target.add(names[i], new JsonObject());
                }
                target = target.getAsJsonObject(names[i]);
            }
            target.addProperty(names[names.length - 1], value);
        }
    }

    private static final class Part {
        String fileName;
        byte[] content;
    }

    private static Map<String, Part> multipart(byte[] body, String boundary) {
        Map<String, Part> parts = new LinkedHashMap<>();
        // ISO-8859-1 keeps one char per byte, so file bytes come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : text.split("--" + boundary.replace("\"", ""))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = chunk.substring(0, split);
            String content = chunk.substring(split + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            Part part = new Part();
            part.content = content.getBytes(StandardCharsets.ISO_8859_1);
            String name = between(headers, "[; ]name");
            part.fileName = between(headers, "filename");
            parts.put(name, part);
        }
        return parts;
    }

    private static String between(String headers, String pattern) {
        Matcher matcher = Pattern.compile(pattern + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static void sendSealed(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] sealed = Base64Transformer.encodeBytes(Base64Transformer.encodeBytes(
                reply.toString().getBytes(StandardCharsets.UTF_8)));
        send(exchange, 200, "text/plain; charset=utf-8", sealed);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
