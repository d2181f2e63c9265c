// Stand-in for the token, game-database, image, video and play-time servers the app calls; serves stubs/server/data.json.
package com.evvenia.videogamemanager.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    private static final String DATA_FILE = "stubs/server/data.json";
    private static final String ASSETS_DIR = "src/main/assets/";
    private static final String[] ASSET_TABLES = {"platforms", "genres", "themes", "game_modes", "player_perspectives"};
    private static final Set<String> ENDPOINTS = Set.of("games", "platforms", "genres", "themes", "game_modes",
            "player_perspectives", "companies", "collections", "franchises", "game_engines", "keywords");

    /** "table.field" -> the table whose ids the field holds. */
    private static final Map<String, String> REFS = new HashMap<>();
    /** Reverse relations of a game: field -> category of the games whose parent_game it is. */
    private static final Map<String, Integer> CHILDREN = new LinkedHashMap<>();
    static {
        for (String f : new String[]{"parent_game", "version_parent", "bundles", "similar_games", "dlcs", "expansions",
                "standalone_expansions", "remakes", "remasters", "expanded_games", "ports", "forks"})
            REFS.put("games." + f, "games");
        for (String f : new String[]{"involved_companies", "platforms", "genres", "themes", "game_modes",
                "player_perspectives", "keywords", "franchises", "game_engines", "release_dates", "screenshots",
                "artworks", "websites", "external_games"})
            REFS.put("games." + f, f);
        REFS.put("games.collection", "collections");
        REFS.put("games.cover", "covers");
        REFS.put("games.videos", "game_videos");
        REFS.put("involved_companies.company", "companies");
        REFS.put("release_dates.platform", "platforms");
        for (String t : new String[]{"involved_companies", "release_dates", "covers", "screenshots", "artworks",
                "game_videos", "websites", "external_games"})
            REFS.put(t + ".game", "games");

        CHILDREN.put("dlcs", 1);
        CHILDREN.put("expansions", 2);
        CHILDREN.put("standalone_expansions", 4);
        CHILDREN.put("remakes", 8);
        CHILDREN.put("remasters", 9);
        CHILDREN.put("expanded_games", 10);
        CHILDREN.put("ports", 11);
        CHILDREN.put("forks", 12);
    }

    private static final Pattern IMAGE = Pattern.compile("/igdb/image/upload/t_\\w+/(\\w+)\\.jpg");
    private static final Pattern THUMB = Pattern.compile("/vi/([\\w-]+)/hqdefault\\.jpg");
    private static final Pattern EMBED = Pattern.compile("/embed/([\\w-]+)");

    private final Map<String, JSONArray> tables = new HashMap<>();
    /** Issued access token -> the client id it was issued to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final String hltbToken = randomString(16);
    private final String hltbChunk = "/_next/static/chunks/pages/_app-" + randomString(16) + ".js";
    private HttpServer server;

    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer();
            s.load();
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.server.createContext("/", s::handle);
            s.server.start();
            return s;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    /** The live rows of a table ("games", "release_dates", "platforms", "hltb", ...), for tests that change data. */
    public JSONArray table(String name) { return tables.get(name); }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- data

    private void load() throws IOException, JSONException {
        JSONObject data = new JSONObject(Files.readString(Path.of(DATA_FILE)));
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            String key = it.next();
            if (data.opt(key) instanceof JSONArray)
                tables.put(key, data.getJSONArray(key));
        }
        for (String t : ASSET_TABLES)
            tables.put(t, new JSONArray(Files.readString(Path.of(ASSETS_DIR + t + ".json"))));

        LocalDate today = LocalDate.now();
        for (JSONArray rows : tables.values()) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                for (String key : keyList(row)) {
                    if (key.endsWith("_days")) {
                        long days = row.getLong(key);
                        row.remove(key);
                        row.put(key.substring(0, key.length() - 5),
                                today.plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
                    }
                }
            }
        }
        JSONArray dates = tables.get("release_dates");
        for (int i = 0; i < dates.length(); i++)
            setHumanDate(dates.getJSONObject(i));
    }

    private static void setHumanDate(JSONObject rd) throws JSONException {
        int category = rd.optInt("category", -1);
        if (!rd.has("date") || category == 7) {
            rd.put("human", "TBD");
            return;
        }
        ZonedDateTime d = Instant.ofEpochSecond(rd.getLong("date")).atZone(ZoneId.systemDefault());
        String human;
        if (category == 0) human = d.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));
        else if (category == 1) human = d.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US));
        else if (category >= 3 && category <= 6) human = "Q" + (category - 2) + " " + d.getYear();
        else human = String.valueOf(d.getYear());
        rd.put("human", human);
        rd.put("y", d.getYear());
        rd.put("m", d.getMonthValue());
    }

    private static List<String> keyList(JSONObject obj) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = obj.keys(); it.hasNext(); )
            keys.add(it.next());
        return keys;
    }

    private JSONObject row(String table, Object id) {
        JSONArray rows = tables.get(table);
        if (rows == null || !(id instanceof Number))
            return null;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.optJSONObject(i);
            if (r != null && r.optLong("id") == ((Number) id).longValue())
                return r;
        }
        return null;
    }

    /** A field's stored value; a game's dlcs, expansions, ... come from the games naming it as parent_game. */
    private Object field(String table, JSONObject obj, String name) {
        // Unlike the real API, which keeps these relation lists on each game, a game row without
        // the field builds them here from the games whose parent_game is its id and whose category
        // matches CHILDREN; for example, dlcs lists the ids of games in category 1 whose
        // parent_game equals this game's id.
        if (!"games".equals(table) || !CHILDREN.containsKey(name) || obj.has(name))
            return obj.opt(name);
        JSONArray ids = new JSONArray();
        JSONArray games = tables.get("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.optJSONObject(i);
            if (g.optLong("parent_game", -1) == obj.optLong("id") && g.optInt("category", -1) == CHILDREN.get(name))
                ids.put(g.opt("id"));
        }
        return ids;
    }

    /** The values a dotted path reaches from obj, the union over arrays; empty when absent. */
    private List<Object> resolve(String table, JSONObject obj, String[] path, int i) {
        List<Object> vals = new ArrayList<>();
        Object v = field(table, obj, path[i]);
        if (v instanceof JSONArray) {
            for (int k = 0; k < ((JSONArray) v).length(); k++)
                vals.add(((JSONArray) v).opt(k));
        } else if (v != null && v != JSONObject.NULL) {
            vals.add(v);
        }
        if (i == path.length - 1)
            return vals;
        List<Object> out = new ArrayList<>();
        String target = REFS.get(table + "." + path[i]);
        for (Object id : vals) {
            JSONObject r = target == null ? null : row(target, id);
            if (r != null)
                out.addAll(resolve(target, r, path, i + 1));
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher m;
            if (path.equals("/oauth2/token")) {
                token(ex);
            } else if (path.startsWith("/v4/")) {
                igdb(ex, path.substring(4));
            } else if ((m = IMAGE.matcher(path)).matches() || (m = THUMB.matcher(path)).matches()) {
                // Every cover, screenshot and video-thumbnail URL gets the same flat 64x64 PNG
                // whatever its size token or .jpg suffix, unlike the real image services, which
                // send JPEG pictures sized to the request.
                send(ex, 200, "image/png", png(m.group(1)));
            } else if ((m = EMBED.matcher(path)).matches()) {
                // The embed page holds only a div naming the video id, with no player, so nothing
                // plays, unlike a real embed page.
                sendText(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><div id=\"player\">Video "
                        + m.group(1) + "</div></body></html>");
            } else if (path.equals("/")) {
                sendText(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>HowLongToBeat</title>"
                        + "<script src=\"" + hltbChunk + "\" defer></script></head><body>Search</body></html>");
            } else if (path.equals(hltbChunk)) {
                sendText(ex, 200, "application/javascript; charset=utf-8",
                        "(self.webpackChunk_N_E=self.webpackChunk_N_E||[]).push([[888],{6840:function(e,t,n){"
                        + "t.search=function(b){return fetch(\"/api/search/\".concat(\"" + hltbToken
                        + "\"),{method:\"POST\",body:JSON.stringify(b)})}}}]);");
            } else if (path.startsWith("/api/search/")) {
                hltbSearch(ex, path.substring("/api/search/".length()));
            } else if (path.equals("/game")) {
                hltbGamePage(ex);
            } else {
                sendText(ex, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendText(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void token(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String p : query.split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0)
                    params.put(p.substring(0, eq), p.substring(eq + 1));
            }
        }
        String id = params.get("client_id"), secret = params.get("client_secret");
        // Any non-empty client_id and client_secret are accepted and grant_type is never read,
        // unlike the real token endpoint, which checks the pair against a registered application
        // and requires grant_type=client_credentials.
        if (!"POST".equals(ex.getRequestMethod()) || id == null || id.isEmpty() || secret == null || secret.isEmpty()) {
            sendJson(ex, 400, "{\"status\":400,\"message\":\"invalid client\"}");
            return;
        }
        String token = randomString(30);
        tokens.put(token, id);
        JSONObject out = new JSONObject();
        out.put("access_token", token);
        // The token stays in the map and keeps working for the life of this server whatever
        // expires_in says, unlike a real token, which stops working once that many seconds have
        // passed.
        out.put("expires_in", 5000000);
        out.put("token_type", "bearer");
        sendJson(ex, 200, out.toString());
    }

    private void igdb(HttpExchange ex, String endpoint) throws IOException, JSONException {
        if (!"POST".equals(ex.getRequestMethod()) || !ENDPOINTS.contains(endpoint)) {
            sendJson(ex, 404, "[{\"title\":\"Not Found\",\"status\":404}]");
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String clientId = ex.getRequestHeaders().getFirst("Client-ID");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        if (token == null || clientId == null || !clientId.equals(tokens.get(token))) {
            sendJson(ex, 401, "{\"message\":\"Authorization Failure. Have you tried:\",\"status\":401}");
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONArray result;
        try {
            result = new Query(endpoint, body).run();
        } catch (RuntimeException e) {
            JSONObject err = new JSONObject();
            err.put("title", "Syntax Error");
            err.put("status", 400);
            err.put("cause", String.valueOf(e.getMessage()));
            sendJson(ex, 400, new JSONArray().put(err).toString());
            return;
        }
        sendJson(ex, 200, result.toString());
    }

    private void hltbSearch(HttpExchange ex, String token) throws IOException, JSONException {
        if (!"POST".equals(ex.getRequestMethod()) || !token.equals(hltbToken)) {
            sendText(ex, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        JSONObject req = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        List<String> terms = new ArrayList<>();
        JSONArray rawTerms = req.optJSONArray("searchTerms");
        for (int i = 0; rawTerms != null && i < rawTerms.length(); i++)
            if (!rawTerms.optString(i).isEmpty())
                terms.add(rawTerms.optString(i).toLowerCase(Locale.ROOT));
        String whole = String.join(" ", terms);

        List<JSONObject> hits = new ArrayList<>();
        JSONArray rows = tables.get("hltb");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.optJSONObject(i);
            String title = r.optString("game_name").toLowerCase(Locale.ROOT);
            if (terms.stream().allMatch(title::contains))
                hits.add(r);
        }
        hits.sort(Comparator.<JSONObject, Boolean>comparing(r -> !r.optString("game_name").equalsIgnoreCase(whole))
                .thenComparing(r -> -r.optInt("comp_all_count"))
                .thenComparing(r -> r.optInt("game_id")));

        int size = Math.max(1, req.optInt("size", 20));
        int page = Math.max(1, req.optInt("searchPage", 1));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++)
            data.put(hits.get(i));
        JSONObject out = new JSONObject();
        out.put("count", hits.size());
        out.put("pageCurrent", page);
        out.put("pageTotal", (hits.size() + size - 1) / size);
        out.put("pageSize", size);
        out.put("data", data);
        sendJson(ex, 200, out.toString());
    }

    private void hltbGamePage(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        JSONArray rows = tables.get("hltb");
        for (int i = 0; query != null && i < rows.length(); i++) {
            JSONObject r = rows.optJSONObject(i);
            if (query.equals("id=" + r.optInt("game_id"))) {
                // The page carries only the game name in an h1, far less than the real site's game
                // page.
                sendText(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><h1>"
                        + r.optString("game_name") + "</h1></body></html>");
                return;
            }
        }
        sendText(ex, 404, "text/plain; charset=utf-8", "Not found");
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        sendText(ex, status, "application/json; charset=utf-8", json);
    }

    private static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getRequestBody().readAllBytes();
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            ex.getResponseBody().write(body);
    }

    private static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++)
            sb.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(36)));
        return sb.toString();
    }

    /** A 64x64 PNG of one colour taken from the id, so every URL keeps the same bytes. */
    private static byte[] png(String id) throws IOException {
        int size = 64, rgb = id.hashCode() & 0xFFFFFF;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) {
                int p = y * (1 + size * 3) + 1 + x * 3;
                raw[p] = (byte) (rgb >> 16);
                raw[p + 1] = (byte) (rgb >> 8);
                raw[p + 2] = (byte) rgb;
            }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished())
            idat.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(size);
        d.writeInt(size);
        d.write(new byte[]{8, 2, 0, 0, 0});
        pngChunk(out, "IHDR", ihdr.toByteArray());
        pngChunk(out, "IDAT", idat.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- query language

    /** One request body: fields, where, search, sort, limit and offset statements, evaluated over one table. */
    private class Query {
        private final String table;
        private final List<String> tokens;
        private int pos = 0;

        private final Node fields = new Node();
        private Predicate<JSONObject> where = o -> true;
        private String search;
        private String sort;
        private boolean sortDesc;
        private int limit = 10, offset = 0;

        Query(String table, String body) {
            this.table = table;
            this.tokens = tokenize(body);
            while (pos < tokens.size()) {
                String keyword = next();
                switch (keyword) {
                    case "fields", "f" -> {
                        do {
                            Node n = fields;
                            for (String part : next().split("\\.")) {
                                if (part.equals("*")) n.star = true;
                                else n = n.kids.computeIfAbsent(part, k -> new Node());
                            }
                        } while (accept(","));
                    }
                    case "where", "w" -> where = or();
                    case "search" -> search = string(next());
                    case "sort", "s" -> {
                        sort = next();
                        if (accept("desc")) sortDesc = true;
                        else accept("asc");
                    }
                    case "limit", "l" -> limit = Math.min(500, Integer.parseInt(next()));
                    case "offset", "o" -> offset = Integer.parseInt(next());
                    default -> throw new IllegalArgumentException("unknown statement '" + keyword + "'");
                }
                expect(";");
            }
        }

        JSONArray run() throws JSONException {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray all = tables.get(table);
            List<String> terms = new ArrayList<>();
            if (search != null)
                for (String t : search.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
                    if (!t.isEmpty()) terms.add(t);
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.optJSONObject(i);
                String name = r.optString("name").toLowerCase(Locale.ROOT);
                if (terms.stream().allMatch(name::contains) && where.test(r))
                    rows.add(r);
            }

            Comparator<JSONObject> order = Comparator.comparingLong(r -> r.optLong("id"));
            if (sort != null) {
                String[] path = sort.split("\\.");
                Comparator<JSONObject> bySort = Comparator.comparing(r -> sortKey(r, path),
                        Comparator.nullsLast(sortDesc ? Comparator.<Double>reverseOrder() : Comparator.<Double>naturalOrder()));
                order = bySort.thenComparing(order);
            } else if (search != null) {
                String s = search.toLowerCase(Locale.ROOT);
                order = Comparator.<JSONObject>comparingInt(r -> {
                    String name = r.optString("name").toLowerCase(Locale.ROOT);
                    return name.equals(s) ? 0 : name.startsWith(s) ? 1 : 2;
                }).thenComparing(order);
            }
            rows.sort(order);

            JSONArray out = new JSONArray();
            for (int i = offset; i < Math.min(rows.size(), offset + limit); i++)
                out.put(project(table, rows.get(i), fields));
            return out;
        }

        private Double sortKey(JSONObject r, String[] path) {
            for (Object v : resolve(table, r, path, 0))
                if (v instanceof Number) return ((Number) v).doubleValue();
            return null;
        }

        // -------- where

        private Predicate<JSONObject> or() {
            Predicate<JSONObject> p = and();
            while (accept("|")) p = p.or(and());
            return p;
        }

        private Predicate<JSONObject> and() {
            Predicate<JSONObject> p = term();
            while (accept("&")) p = p.and(term());
            return p;
        }

        private Predicate<JSONObject> term() {
            if (accept("(")) {
                Predicate<JSONObject> p = or();
                expect(")");
                return p;
            }
            String[] path = next().split("\\.");
            String op = next();
            Predicate<JSONObject> p;
            if (op.equals("~") || op.equals("!~")) {
                boolean anyStart = accept("*");
                String text = string(next()).toLowerCase(Locale.ROOT);
                boolean anyEnd = accept("*");
                p = o -> resolve(table, o, path, 0).stream().anyMatch(v -> {
                    String s = String.valueOf(v).toLowerCase(Locale.ROOT);
                    return anyStart && anyEnd ? s.contains(text) : anyStart ? s.endsWith(text)
                            : anyEnd ? s.startsWith(text) : s.equals(text);
                });
                return op.equals("~") ? p : p.negate();
            }
            if (!op.equals("=") && !op.equals("!=") && !op.equals("<") && !op.equals("<=") && !op.equals(">") && !op.equals(">="))
                throw new IllegalArgumentException("unknown operator '" + op + "'");

            String open = peek();
            if (open.equals("(") || open.equals("[") || open.equals("{")) {
                next();
                String close = open.equals("(") ? ")" : open.equals("[") ? "]" : "}";
                List<Object> list = new ArrayList<>();
                while (!accept(close)) {
                    list.add(literal(next()));
                    if (!peek().equals(close)) expect(",");
                }
                p = o -> {
                    List<Object> vals = resolve(table, o, path, 0);
                    if (open.equals("(")) return vals.stream().anyMatch(v -> list.stream().anyMatch(l -> same(v, l)));
                    boolean all = list.stream().allMatch(l -> vals.stream().anyMatch(v -> same(v, l)));
                    return open.equals("[") ? all : all && vals.stream().allMatch(v -> list.stream().anyMatch(l -> same(v, l)));
                };
            } else {
                Object lit = literal(next());
                if (lit == JSONObject.NULL) {
                    p = o -> resolve(table, o, path, 0).isEmpty();
                } else if (op.equals("=") || op.equals("!=")) {
                    p = o -> resolve(table, o, path, 0).stream().anyMatch(v -> same(v, lit));
                } else {
                    p = o -> resolve(table, o, path, 0).stream().anyMatch(v -> {
                        Integer c = compare(v, lit);
                        return c != null && (op.equals("<") ? c < 0 : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0);
                    });
                    return p;
                }
            }
            if (op.equals("!=")) return p.negate();
            if (op.equals("=")) return p;
            throw new IllegalArgumentException("operator '" + op + "' needs a value");
        }

        private Object literal(String tok) {
            if (tok.equals("null")) return JSONObject.NULL;
            if (tok.equals("true") || tok.equals("false")) return Boolean.valueOf(tok);
            if (tok.startsWith("\"")) return tok.substring(1);
            try {
                return Double.parseDouble(tok);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad value '" + tok + "'");
            }
        }

        private boolean same(Object v, Object lit) {
            if (v instanceof Number && lit instanceof Number)
                return ((Number) v).doubleValue() == ((Number) lit).doubleValue();
            return Objects.equals(v, lit);
        }

        /** Null when the two cannot be ordered. */
        private Integer compare(Object v, Object lit) {
            if (v instanceof Number && lit instanceof Number)
                return Double.compare(((Number) v).doubleValue(), ((Number) lit).doubleValue());
            if (v instanceof String && lit instanceof String)
                return ((String) v).compareTo((String) lit);
            return null;
        }

        // -------- tokens

        private String next() {
            if (pos >= tokens.size()) throw new IllegalArgumentException("unexpected end of query");
            return tokens.get(pos++);
        }

        private String peek() {
            return pos < tokens.size() ? tokens.get(pos) : "";
        }

        private boolean accept(String tok) {
            if (!peek().equals(tok)) return false;
            pos++;
            return true;
        }

        private void expect(String tok) {
            if (!accept(tok)) throw new IllegalArgumentException("expected '" + tok + "' but found '" + peek() + "'");
        }

        private String string(String tok) {
            if (!tok.startsWith("\"")) throw new IllegalArgumentException("expected a string but found '" + tok + "'");
            return tok.substring(1);
        }
    }

    /** Splits a query into words/paths/numbers, operators, and string literals (kept as '"' + unescaped text). */
    private static List<String> tokenize(String s) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '"') {
                StringBuilder sb = new StringBuilder("\"");
                i++;
                while (true) {
                    if (i >= s.length()) throw new IllegalArgumentException("unterminated string");
                    char ch = s.charAt(i++);
                    if (ch == '"') break;
                    if (ch == '\\' && i < s.length()) ch = s.charAt(i++);
                    sb.append(ch);
                }
                out.add(sb.toString());
            } else if (Character.isLetterOrDigit(c) || c == '_'
                    || (c == '-' && i + 1 < s.length() && Character.isDigit(s.charAt(i + 1)))) {
                int start = i++;
                while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_' || s.charAt(i) == '.'
                        || (s.charAt(i) == '*' && s.charAt(i - 1) == '.')))
                    i++;
                out.add(s.substring(start, i));
            } else if ((c == '!' || c == '<' || c == '>') && i + 1 < s.length() && s.charAt(i + 1) == '=') {
                out.add(s.substring(i, i + 2));
                i += 2;
            } else if (c == '!' && i + 1 < s.length() && s.charAt(i + 1) == '~') {
                out.add("!~");
                i += 2;
            } else if ("=<>~&|()[]{},;*".indexOf(c) >= 0) {
                out.add(String.valueOf(c));
                i++;
            } else {
                throw new IllegalArgumentException("unexpected character '" + c + "'");
            }
        }
        return out;
    }

    /** A fields tree: '*' takes all of an object's own fields; named kids expand references into objects. */
    private static class Node {
        boolean star;
        final Map<String, Node> kids = new LinkedHashMap<>();
    }

    private JSONObject project(String table, JSONObject obj, Node node) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("id", obj.opt("id"));
        List<String> names = new ArrayList<>();
        if (node.star) {
            names.addAll(keyList(obj));
            if ("games".equals(table)) names.addAll(CHILDREN.keySet());
        }
        names.addAll(node.kids.keySet());
        for (String name : names) {
            Object raw = field(table, obj, name);
            if (raw == null || raw == JSONObject.NULL || (raw instanceof JSONArray && ((JSONArray) raw).length() == 0))
                continue;
            Node kid = node.kids.get(name);
            String target = REFS.get(table + "." + name);
            if (kid == null || (kid.kids.isEmpty() && !kid.star) || target == null) {
                out.put(name, raw);
            } else if (raw instanceof JSONArray) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < ((JSONArray) raw).length(); i++) {
                    JSONObject r = row(target, ((JSONArray) raw).opt(i));
                    if (r != null) arr.put(project(target, r, kid));
                }
                if (arr.length() > 0) out.put(name, arr);
            } else {
                JSONObject r = row(target, raw);
                if (r != null) out.put(name, project(target, r, kid));
            }
        }
        return out;
    }
}
