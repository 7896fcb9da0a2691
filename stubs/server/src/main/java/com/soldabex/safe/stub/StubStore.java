// Stand-in for the app's backend (not the real server): the memory of StubServer, holding what was posted, issued and uploaded.
package com.soldabex.safe.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Lists are keyed by the path that lists them (e.g. "eversunshine-promise/appoint/base"); single
 * values by their path, optionally with the query the interface fixes (e.g.
 * "eversunshine-desktop/apk/version/one?apkVersionType=EVERSUNSHINE_PROMISE"). A test or the start
 * command puts in what the parent's side would (versions, rules, lock state) with {@link #put}.
 */
public final class StubStore {

    private final Map<String, JsonArray> lists = new HashMap<>();
    private final Map<String, JsonElement> values = new HashMap<>();
    private final Map<Long, byte[]> files = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> codes = new HashSet<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public long newId() {
        return ids.incrementAndGet();
    }

    /** Adds an item to a list, giving it an id and an insert time when it has none. */
    public synchronized JsonElement add(String list, JsonElement item) {
        if (item.isJsonObject()) {
            JsonObject object = item.getAsJsonObject();
            if (!object.has("id")) {
                object.addProperty("id", newId());
            }
            if (!object.has("insertTime")) {
                object.addProperty("insertTime", System.currentTimeMillis());
            }
        }
        list(list).add(item);
        return item;
    }

    public synchronized JsonArray list(String list) {
        return lists.computeIfAbsent(list, k -> new JsonArray());
    }

    public synchronized void clear(String list) {
        lists.remove(list);
    }

    public synchronized void put(String path, JsonElement value) {
        values.put(path, value);
    }

    public synchronized JsonElement get(String path) {
        return values.get(path);
    }

    public synchronized long addFile(byte[] content) {
        long id = newId();
        files.put(id, content);
        return id;
    }

    public synchronized byte[] file(long id) {
        return files.get(id);
    }

    public synchronized void addToken(String token) {
        tokens.add(token);
    }

    public synchronized void removeToken(String token) {
        tokens.remove(token);
    }

    public synchronized boolean hasToken(String token) {
        return token != null && tokens.contains(token);
    }

    /** A binding code, as the parent's side asks the server for one; sso/bind/pwd takes it once. */
    public synchronized String issueCode() {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        codes.add(code);
        return code;
    }

    public synchronized boolean takeCode(String code) {
        return code != null && codes.remove(code);
    }
}
