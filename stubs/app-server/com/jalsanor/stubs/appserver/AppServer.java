/*
 * Stand-in for the app's own servers: the API (/v1/...), the messages server
 * (/api/applications/min-version), the content proxy (/v1/contentful/...), the search proxy
 * (/search) and the presigned upload store. One JDK HTTP server on loopback keeps all state in
 * memory; the app reaches it through the Custom environment (see AppServer#useFor).
 */
package com.jalsanor.stubs.appserver;

import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AppServer {

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1);

    /** Resources by JSON:API type, then id, each kept as its "data" object. */
    private final Map<String, Map<String, JsonObject>> store = new ConcurrentHashMap<>();
    /** Refresh token to user id, and access token to user id. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** Users by e-mail, with their passwords. */
    private final Map<String, String> userIdsByEmail = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Uploaded files by key. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** The minimum app version the messages server announces. */
    public volatile String minVersion = "1.0.0";
    /** Lifetime of the access tokens handed out, in seconds. */
    public volatile long tokenLifetime = 7200;

    private AppServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port. */
    public static AppServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AppServer appServer = new AppServer(http);
        http.start();
        return appServer;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /**
     * Writes the app's debug environment override so every base URL points at this server.
     */
    public void useFor(SharedPreferences prefs) {
        String url = baseUrl();
        prefs.edit()
                .putString("PREFS_ENVIRONMENT_OVERRIDE", "CUSTOM")
                .putString("PREFS_JALSANOR_URL", url)
                .putString("PREFS_MESSAGES_URL", url)
                .putString("PREFS_WEBSITE_URL", url)
                .putString("PREFS_SEARCH_URL", url)
                .putString("PREFS_CDN_URL", url)
                .putString("PREFS_PROXY_URL", url)
                .putString("PREFS_CONTENTFUL_PROXY_URL", url)
                .commit();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceFirst("^/v1\\.1/", "/v1/");
            String[] p = path.substring(1).split("/");
            if (path.equals("/api/applications/min-version")) {
                ex.getResponseHeaders().add("X-Min-Version", minVersion);
                send(ex, 200, null);
            } else if (path.equals("/v1/oauth/token")) {
                token(ex, body(ex));
            } else if (path.equals("/v1/oauth/revoke")) {
                JsonObject b = body(ex);
                if (b.has("access_token")) accessTokens.remove(b.get("access_token").getAsString());
                send(ex, 200, null);
            } else if (path.equals("/v1/forgot_password")) {
                send(ex, 204, null);
            } else if (path.equals("/v1/presign")) {
                JsonObject answer = new JsonObject();
                String kind = query(ex).getOrDefault("method", "heads");
                answer.addProperty("url", baseUrl() + "/upload");
                answer.addProperty("key", kind + "/" + UUID.randomUUID() + ".png");
                send(ex, 200, answer);
            } else if (path.equals("/upload")) {
                upload(ex);
            } else if (path.startsWith("/uploads/") && method.equals("GET")) {
                byte[] file = uploads.get(URLDecoder.decode(path.substring("/uploads/".length()), "UTF-8"));
                if (file == null) {
                    send(ex, 404, error("not found"));
                } else {
                    ex.sendResponseHeaders(200, file.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(file);
                    }
                }
            } else if (path.equals("/search")) {
                search(ex);
            } else if (p.length >= 2 && p[0].equals("v1") && p[1].equals("contentful")) {
                contentful(ex, p);
            } else if (path.equals("/v1/user")) {
                user(ex, method);
            } else {
                resources(ex, method, p);
            }
        } catch (RuntimeException e) {
            send(ex, 500, error(e.toString()));
        }
    }

    // ---------------------------------------------------------------- tokens and users

    private void token(HttpExchange ex, JsonObject b) throws IOException {
        String grant = str(b, "grant_type");
        String userId = null;
        if ("password".equals(grant)) {
            String id = userIdsByEmail.get(str(b, "username"));
            if (id != null && passwords.get(id).equals(str(b, "password"))) userId = id;
        } else if ("refresh_token".equals(grant)) {
            userId = refreshTokens.remove(str(b, "refresh_token"));
        } else if ("assertion".equals(grant)) {
            // A social sign-in finds the user its identity belongs to.
            for (JsonObject identity : table("identities").values()) {
                JsonObject a = identity.getAsJsonObject("attributes");
                if (str(a, "identity-provider").equals(str(b, "provider")) && str(a, "token").equals(str(b, "token"))) {
                    userId = str(a, "user-id");
                }
            }
        }
        if (userId == null) {
            send(ex, 401, error("invalid_grant"));
            return;
        }
        // A guest signing in to an account (a new one too) sends its own token: its things move there.
        String guest = signedIn(ex);
        if (guest != null && !guest.equals(userId)
                && "anonymous".equals(str(table("users").get(guest).getAsJsonObject("attributes"), "role"))) {
            for (String type : new String[]{"heads", "people", "makes", "make-events"}) {
                for (JsonObject r : table(type).values()) {
                    JsonObject a = r.getAsJsonObject("attributes");
                    if (guest.equals(str(a, "user-id"))) a.addProperty("user-id", userId);
                }
            }
        }
        send(ex, 200, issueToken(userId));
    }

    private JsonObject issueToken(String userId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        t.addProperty("token_type", "Bearer");
        // The access token is announced here as lasting tokenLifetime seconds, but this stub never
        // checks that: signedIn accepts any token still in accessTokens, so it stays valid until a
        // revoke removes it. An OAuth 2.0 server, which this token endpoint's grants and fields
        // follow, stops accepting a token once expires_in has passed.
        t.addProperty("expires_in", tokenLifetime);
        t.addProperty("created_at", System.currentTimeMillis() / 1000);
        t.addProperty("user_id", userId);
        return t;
    }

    private void user(HttpExchange ex, String method) throws IOException {
        if (method.equals("POST")) {
            JsonObject a = attributes(body(ex));
            String email = str(a, "email");
            if (userIdsByEmail.containsKey(email)) {
                send(ex, 422, error("email has already been taken"));
                return;
            }
            JsonObject user = resource("users", null, new JsonObject());
            String id = user.get("id").getAsString();
            JsonObject attrs = user.getAsJsonObject("attributes");
            attrs.addProperty("email", email);
            attrs.addProperty("first-name", str(a, "first-name"));
            attrs.addProperty("role", str(a, "role"));
            attrs.addProperty("is-paid", false);
            attrs.addProperty("data-sale-opted-out", false);
            userIdsByEmail.put(email, id);
            passwords.put(id, str(a, "password"));
            send(ex, 201, userDocument(id));
            return;
        }
        String userId = signedIn(ex);
        if (userId == null) {
            send(ex, 401, error("unauthorized"));
            return;
        }
        if (method.equals("PATCH")) {
            JsonObject attrs = table("users").get(userId).getAsJsonObject("attributes");
            for (Map.Entry<String, JsonElement> e : attributes(body(ex)).entrySet()) {
                if (!e.getKey().equals("password")) attrs.add(e.getKey(), e.getValue());
            }
        }
        send(ex, 200, userDocument(userId));
    }

    /** The user with its identities and subscriptions as included resources. */
    private JsonObject userDocument(String userId) {
        JsonObject user = table("users").get(userId).deepCopy();
        JsonArray included = new JsonArray();
        JsonObject relationships = new JsonObject();
        for (String type : new String[]{"identities", "subscriptions"}) {
            JsonArray refs = new JsonArray();
            for (JsonObject r : table(type).values()) {
                if (userId.equals(str(r.getAsJsonObject("attributes"), "user-id"))) {
                    refs.add(ref(type, r.get("id").getAsString()));
                    included.add(r);
                }
            }
            JsonObject rel = new JsonObject();
            rel.add("data", refs);
            relationships.add(type, rel);
        }
        user.add("relationships", relationships);
        JsonObject doc = new JsonObject();
        doc.add("data", user);
        doc.add("included", included);
        return doc;
    }

    // ---------------------------------------------------------------- resources

    private void resources(HttpExchange ex, String method, String[] p) throws IOException {
        String userId = signedIn(ex);
        if (userId == null) {
            send(ex, 401, error("unauthorized"));
            return;
        }
        // /v1/internal/identities posts identities.
        String type = p.length > 2 && p[1].equals("internal") ? p[2] : p.length > 1 ? p[1] : "";
        String id = p.length > 2 && !p[1].equals("internal") ? p[2] : null;
        type = type.replace('_', '-');
        if (!type.matches("heads|people|identities|makes|make-events|subscriptions")) {
            send(ex, 404, error("not found"));
            return;
        }
        Map<String, JsonObject> table = table(type);
        switch (method) {
            case "GET":
                if (id != null) {
                    JsonObject r = table.get(id);
                    send(ex, r == null ? 404 : 200, r == null ? error("not found") : document(r));
                } else {
                    send(ex, 200, page(ex, type, userId));
                }
                return;
            case "POST": {
                JsonObject data = body(ex).getAsJsonObject("data");
                JsonObject r = resource(type, null, data == null ? new JsonObject() : data);
                r.getAsJsonObject("attributes").addProperty("user-id", userId);
                r.getAsJsonObject("attributes").addProperty("created-at", System.currentTimeMillis());
                if (type.equals("makes")) r.getAsJsonObject("attributes").addProperty("status", "draft");
                if (type.equals("identities")) {
                    // Identities are read back under the provider's name.
                    r.getAsJsonObject("attributes").addProperty("identity-provider-name", str(r.getAsJsonObject("attributes"), "identity-provider"));
                }
                if (type.equals("heads")) headAsset(r);
                if (type.equals("people")) linkHeads(r);
                if (type.equals("subscriptions")) {
                    // Purchases cannot be verified here, so a subscription is never paid.
                    r.getAsJsonObject("attributes").addProperty("status", "unknown");
                    r.getAsJsonObject("attributes").addProperty("active", false);
                }
                send(ex, 201, document(r));
                return;
            }
            case "PATCH": {
                JsonObject r = table.get(id);
                if (r == null) {
                    send(ex, 404, error("not found"));
                    return;
                }
                JsonObject data = body(ex).getAsJsonObject("data");
                if (data != null) merge(r, data);
                if (type.equals("heads")) jawId(r);
                if (type.equals("people")) linkHeads(r);
                send(ex, 200, document(r));
                return;
            }
            case "DELETE":
                send(ex, table.remove(id) == null ? 404 : 204, null);
                return;
            default:
                send(ex, 405, error("method not allowed"));
        }
    }

    /** A posted head names its uploaded file by key; it is answered as the file's address. */
    private void headAsset(JsonObject head) {
        JsonObject a = head.getAsJsonObject("attributes");
        if (a.has("asset") && a.get("asset").isJsonObject()) {
            a.addProperty("asset", baseUrl() + "/uploads/" + str(a.getAsJsonObject("asset"), "head_key"));
        }
    }

    /** A jaw sent with a head is kept as a resource of its own, so it gets an id. */
    private void jawId(JsonObject head) {
        JsonObject rel = head.getAsJsonObject("relationships");
        JsonObject jaw = rel != null && rel.has("jaw") ? rel.getAsJsonObject("jaw").getAsJsonObject("data") : null;
        if (jaw != null && !jaw.has("id")) jaw.addProperty("id", String.valueOf(ids.getAndIncrement()));
    }

    /** Each head a person names gets that person as its "person" relationship. */
    private void linkHeads(JsonObject person) {
        if (!person.has("relationships") || !person.getAsJsonObject("relationships").has("heads")) return;
        for (JsonElement h : person.getAsJsonObject("relationships").getAsJsonObject("heads").getAsJsonArray("data")) {
            JsonObject head = table("heads").get(str(h.getAsJsonObject(), "id"));
            if (head == null) continue;
            JsonObject rel = head.has("relationships") ? head.getAsJsonObject("relationships") : new JsonObject();
            JsonObject data = new JsonObject();
            data.add("data", ref("people", person.get("id").getAsString()));
            rel.add("person", data);
            head.add("relationships", rel);
        }
    }

    private JsonObject page(HttpExchange ex, String type, String userId) {
        Map<String, String> q = query(ex);
        int number = Integer.parseInt(q.getOrDefault("page[number]", "1"));
        int size = Integer.parseInt(q.getOrDefault("page[size]", "1000"));
        JsonArray all = new JsonArray();
        for (JsonObject r : table(type).values()) {
            if (userId.equals(str(r.getAsJsonObject("attributes"), "user-id"))) all.add(r);
        }
        JsonArray data = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) data.add(all.get(i));
        JsonObject doc = new JsonObject();
        doc.add("data", data);
        return doc;
    }

    private JsonObject resource(String type, String id, JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("id", id != null ? id : String.valueOf(ids.getAndIncrement()));
        r.add("attributes", new JsonObject());
        merge(r, data);
        table(type).put(r.get("id").getAsString(), r);
        return r;
    }

    private static void merge(JsonObject target, JsonObject data) {
        if (data.has("attributes")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("attributes").entrySet()) {
                target.getAsJsonObject("attributes").add(e.getKey(), e.getValue());
            }
        }
        if (data.has("relationships")) target.add("relationships", data.get("relationships"));
    }

    // ---------------------------------------------------------------- uploads, content, search

    private void upload(HttpExchange ex) throws IOException {
        byte[] bytes = read(ex.getRequestBody());
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        // The "key" form field names the stored object.
        int at = text.indexOf("name=\"key\"");
        if (at < 0) {
            send(ex, 400, error("no key"));
            return;
        }
        int start = text.indexOf("\r\n\r\n", at) + 4;
        String key = text.substring(start, text.indexOf("\r\n", start));
        // The file part runs from the blank line after its headers to the next boundary.
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int file = text.indexOf("\r\n\r\n", text.indexOf("name=\"file\"")) + 4;
        int end = text.indexOf("\r\n" + boundary, file);
        uploads.put(key, java.util.Arrays.copyOfRange(bytes, file, end));
        send(ex, 201, null);
    }

    private void contentful(HttpExchange ex, String[] p) throws IOException {
        // Pages and template groups are served from what tests put in the "pages" and
        // "template-groups" tables; an unknown slug is a 404.
        String type = p.length > 2 && p[2].equals("template-groups") ? "template-groups" : "pages";
        String slug = p.length > 3 ? URLDecoder.decode(p[3], "UTF-8") : "";
        JsonObject r = table(type).get(slug);
        send(ex, r == null ? 404 : 200, r == null ? error("not found") : type.equals("pages") ? document(r) : templateGroup(r));
    }

    /**
     * A template group as the app's model reads it: of type "templateGroup", with the templates its
     * "templates" relationship names (as tests put them in the "templates" table) included.
     */
    private JsonObject templateGroup(JsonObject group) {
        JsonObject data = group.deepCopy();
        data.addProperty("type", "templateGroup");
        JsonArray included = new JsonArray();
        JsonObject rel = group.getAsJsonObject("relationships");
        if (rel != null && rel.has("templates")) {
            for (JsonElement t : rel.getAsJsonObject("templates").getAsJsonArray("data")) {
                JsonObject template = table("templates").get(str(t.getAsJsonObject(), "id"));
                if (template != null) included.add(template);
            }
        }
        JsonObject doc = new JsonObject();
        doc.add("data", data);
        doc.add("included", included);
        return doc;
    }

    /**
     * Gives the user a subscription from outside the store (a gift, say), or changes its status;
     * the user's is-paid follows whether it is active.
     */
    public void setSubscription(String email, String status, boolean active) {
        String userId = userIdsByEmail.get(email);
        JsonObject data = new JsonObject();
        JsonObject a = new JsonObject();
        a.addProperty("user-id", userId);
        a.addProperty("status", status);
        a.addProperty("active", active);
        data.add("attributes", a);
        resource("subscriptions", "gift-" + userId, data);
        table("users").get(userId).getAsJsonObject("attributes").addProperty("is-paid", active);
    }

    /**
     * Adds a content page or template group the content proxy serves by slug, or a template
     * ("templates") a template group includes.
     */
    public void putContent(String type, String slug, JsonObject data) {
        data.addProperty("type", type);
        data.addProperty("id", slug);
        table(type).put(slug, data);
    }

    private void search(HttpExchange ex) throws IOException {
        // Each request N comes as "N[indexName]", "N[params][query]", "N[params][page]" (from 0),
        // "N[params][hitsPerPage]" and "N[params][facetFilters][i][j]" ("attribute:value", every
        // group must match). It is answered, in order, with the cards of the "cards" table whose
        // name holds the query text.
        Map<String, String> q = query(ex);
        JsonArray results = new JsonArray();
        for (int n = 0; q.containsKey(n + "[params][query]"); n++) {
            String text = q.get(n + "[params][query]");
            int page = Integer.parseInt(q.getOrDefault(n + "[params][page]", "0"));
            int size = Integer.parseInt(q.getOrDefault(n + "[params][hitsPerPage]", "20"));
            JsonArray found = new JsonArray();
            for (JsonObject card : table("cards").values()) {
                if (str(card, "name").toLowerCase().contains(text.toLowerCase()) && facetsMatch(card, q, n)) found.add(card);
            }
            JsonArray hits = new JsonArray();
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) hits.add(found.get(i));
            JsonObject result = new JsonObject();
            result.addProperty("query", text);
            result.add("hits", hits);
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        send(ex, 200, answer);
    }

    private static boolean facetsMatch(JsonObject card, Map<String, String> q, int n) {
        for (int i = 0; q.containsKey(n + "[params][facetFilters][" + i + "][0]"); i++) {
            boolean any = false;
            for (int j = 0; q.containsKey(n + "[params][facetFilters][" + i + "][" + j + "]"); j++) {
                String[] filter = q.get(n + "[params][facetFilters][" + i + "][" + j + "]").split(":", 2);
                JsonElement value = card.get(filter[0]);
                if (value != null && filter.length == 2) {
                    any |= value.isJsonArray() ? value.getAsJsonArray().toString().contains("\"" + filter[1] + "\"")
                            : value.getAsString().equals(filter[1]);
                }
            }
            if (!any) return false;
        }
        return true;
    }

    /** Adds a card the search proxy can find by name. */
    public void putCard(JsonObject card) {
        table("cards").put(str(card, "objectID"), card);
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, JsonObject> table(String type) {
        return store.computeIfAbsent(type, t -> new ConcurrentHashMap<>());
    }

    private String signedIn(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
    }

    private JsonObject document(JsonObject r) {
        JsonObject doc = new JsonObject();
        doc.add("data", r);
        if (str(r, "type").equals("makes")) doc.add("included", template(r));
        return doc;
    }

    /**
     * A make's template as an included resource; its group slug is the slug of the content template
     * group whose "templates" name it.
     */
    private JsonArray template(JsonObject make) {
        JsonObject sent = make.getAsJsonObject("relationships").getAsJsonObject("template").getAsJsonObject("data");
        JsonObject template = ref("templates", str(sent, "id"));
        template.add("attributes", new JsonObject());
        for (JsonObject group : table("template-groups").values()) {
            JsonObject rel = group.getAsJsonObject("relationships");
            if (rel != null && rel.has("templates") && rel.getAsJsonObject("templates").getAsJsonArray("data").contains(sent)) {
                template.getAsJsonObject("attributes").addProperty("template-group-slug", group.get("id").getAsString());
            }
        }
        JsonArray included = new JsonArray();
        included.add(template);
        return included;
    }

    private static JsonObject ref(String type, String id) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("id", id);
        return r;
    }

    private static JsonObject attributes(JsonObject body) {
        JsonObject data = body.getAsJsonObject("data");
        return data != null && data.has("attributes") ? data.getAsJsonObject("attributes") : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject error(String detail) {
        JsonObject e = new JsonObject();
        e.addProperty("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject doc = new JsonObject();
        doc.add("errors", errors);
        return doc;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return q;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        if (body != null) ex.getResponseHeaders().add("Content-Type", "application/vnd.api+json");
        ex.sendResponseHeaders(code, code == 204 || bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
