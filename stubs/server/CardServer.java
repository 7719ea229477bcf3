// Stand-in for the card and station server, which can't be had here: serves users' cards, renewal, e-wallets and stations from a JSON file.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Executors;

public class CardServer {
    static CardServer running;
    public JsonObject data;

    public static synchronized CardServer start(int port, String dataFile) {
        try {
            JsonObject d = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
            if (running == null) {
                CardServer s = new CardServer();
                HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
                http.createContext("/", s::handle);
                http.setExecutor(Executors.newCachedThreadPool());
                http.start();
                running = s;
            }
            synchronized (running) { running.data = d; }
            return running;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        start(port, args[0]);
        System.out.println("Card server listening on http://localhost:" + port + "/");
    }

    void handle(HttpExchange x) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.put(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
        }
        String body;
        synchronized (this) {
            JsonElement out = answer(x.getRequestMethod() + " " + x.getRequestURI().getPath(), q);
            body = out == null ? null : out.toString();
        }
        if (body == null) x.sendResponseHeaders(404, -1);
        else {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json");
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
        }
        x.close();
    }

    JsonElement answer(String route, Map<String, String> q) {
        JsonObject r = new JsonObject(), u = find("users", "id", q.get("userId")), w = find("wallets", "id", q.get("walletId"));
        boolean serialOk = u != null && Objects.equals(s(u, "cardUserSn"), q.get("cardUserSn"));
        switch (route) {
            case "GET /cards": {
                List<String> types = Arrays.asList(q.getOrDefault("types", "").split(","));
                JsonArray cards = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("cards"))
                    if (u != null && Objects.equals(s(c, "userId"), q.get("userId")) && types.contains(s(c, "type"))) cards.add(c);
                r.addProperty("success", u != null);
                r.add("cardUserSn", u == null ? new JsonPrimitive(0) : u.get("cardUserSn"));
                r.add("cards", cards);
                return r;
            }
            case "POST /cards/electronic/delete":
                r.addProperty("success", remove(card(q, "mifareSn", q.get("serial"))));
                return r;
            case "POST /cards/monthly/delete":
                r.addProperty("success", remove(card(q, "cardNo", q.get("cardNo"))));
                return r;
            case "GET /renew":
                r.addProperty("success", serialOk);
                if (serialOk) r.add("status", u.get("renewStatus"));
                return r;
            case "POST /renew":
                r.addProperty("success", serialOk);
                r.addProperty("msg", serialOk ? "UPDATED" : "NOT_FOUND");
                if (serialOk) {
                    u.addProperty("renewStatus", q.get("status"));
                    r.addProperty("status", q.get("status"));
                }
                return r;
            case "GET /prolong": {
                JsonObject c = card(q, "cardNo", q.get("cardNo"));
                boolean valid = false;
                if (c != null) try {
                    valid = !LocalDate.now().isBefore(LocalDate.parse(s(c, "validTo")).minusDays(10));
                } catch (RuntimeException e) { }
                r.addProperty("success", c != null);
                r.addProperty("valid", valid);
                return r;
            }
            case "GET /ewallet/topup": {
                r.addProperty("success", w != null);
                if (w == null) return r;
                JsonArray t = w.getAsJsonArray("topUps");
                r.add("balance", w.get("balance"));
                r.add("lastTopUp", t.size() == 0 ? JsonNull.INSTANCE : t.get(t.size() - 1));
                return r;
            }
            case "GET /ewallet/status":
                r.addProperty("success", w != null);
                if (w != null) r.add("status", w.get("status"));
                return r;
            case "GET /payment-settings":
                return u == null ? r : u.get("paymentSettings");
            case "GET /stations":
                return data.get("stations");
        }
        return null;
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) if (Objects.equals(s(e, key), value)) return e.getAsJsonObject();
        return null;
    }

    JsonObject card(Map<String, String> q, String key, String value) {
        for (JsonElement c : data.getAsJsonArray("cards"))
            if (Objects.equals(s(c, "userId"), q.get("userId")) && Objects.equals(s(c, key), value)) return c.getAsJsonObject();
        return null;
    }

    boolean remove(JsonObject card) { return card != null && data.getAsJsonArray("cards").remove(card); }

    static String s(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
