// Stand-in for the guide's API server: serves the routes the app calls from guide-data.json.
package com.garsarex.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GuideApiServer {
    private static final long HOUR = 3600000L;
    private final HttpServer server;
    private final JsonObject data;

    private GuideApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static GuideApiServer start(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/guide-data.json")), StandardCharsets.UTF_8);
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        GuideApiServer g = new GuideApiServer(s, new JsonParser().parse(json).getAsJsonObject());
        s.createContext("/", g::handle);
        s.start();
        return g;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        try {
            System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? baseUrl() : "http://" + host + "/";
        if (path.equals("/")) {
            JsonObject o = new JsonObject();
            try {
                JsonElement d = api(String.valueOf(q.get("r")), q, base);
                o.addProperty("status", 0);
                o.add("data", d);
            } catch (RuntimeException e) {
                o.addProperty("status", 1);
                o.addProperty("msg", e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/pic/")) {
            send(ex, 200, "image/png", Files.readAllBytes(Paths.get("stubs/server/pic.png")));
        } else if (path.equals("/download/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "PK stub apk".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/goods")) {
            JsonObject g = find(q.get("id"));
            if (g == null) page(ex, 404, "Not found", "");
            else page(ex, 200, str(g, "title"), "<p>¥" + str(g, "price") + "</p>");
        } else if (path.equals("/search")) {
            String kw = q.getOrDefault("kw", "");
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonElement e : data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "title").contains(kw)) b.append("<li><a href=\"goods?id=").append(str(g, "id")).append("\">").append(str(g, "title")).append("</a></li>");
            }
            page(ex, 200, "搜索: " + kw, b + "</ul>");
        } else if (path.startsWith("/page/")) {
            page(ex, 200, path.substring(6), "");
        } else {
            page(ex, 404, "Not found", "");
        }
    }

    private JsonElement api(String r, Map<String, String> q, String base) {
        JsonArray a = new JsonArray();
        switch (r) {
            case "ddq/every":
                long now = System.currentTimeMillis();
                Calendar c = Calendar.getInstance();
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (!g.has("round_offset")) continue;
                    long start = c.getTimeInMillis() + g.get("round_offset").getAsLong() * HOUR;
                    int hours = g.get("round_hours").getAsInt();
                    if ("1".equals(q.get("rob")) ? start <= now && now < start + hours * HOUR : start > now) {
                        JsonObject o = item(g, base);
                        o.addProperty("start_time", f.format(new Date(start)));
                        o.addProperty("qiang_sort", hours);
                        o.addProperty("server_time", now);
                        a.add(o);
                    }
                }
                return a;
            case "ddq/miu":
                if (find(q.get("id")) == null) throw new IllegalArgumentException("unknown id: " + q.get("id"));
                JsonObject u = new JsonObject();
                u.addProperty("url", base + "goods?id=" + q.get("id"));
                return u;
            case "index/classify":
                return data.get("classify");
            case "goods/list":
                String cid = q.get("cid"), tag = q.get("tag"), kw = q.get("kw");
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if ((cid == null || str(g, "cid").equals(cid)) && (kw == null || str(g, "title").contains(kw))
                            && (tag == null || g.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))) {
                        JsonObject o = item(g, base);
                        o.addProperty("url", base + "goods?id=" + str(g, "id"));
                        a.add(o);
                    }
                }
                return a;
            case "index/float":
                JsonObject fl = data.getAsJsonObject("float").deepCopy();
                fl.addProperty("pic", base + str(fl, "pic"));
                fl.addProperty("url", base + str(fl, "url"));
                return fl;
            case "search/hot":
                for (JsonElement e : data.getAsJsonArray("hot")) {
                    JsonObject h = e.getAsJsonObject().deepCopy();
                    if (h.get("act").getAsInt() == 2) h.addProperty("describe", base + str(h, "describe"));
                    a.add(h);
                }
                return a;
            case "app/version":
                JsonObject v = data.getAsJsonObject("version").deepCopy();
                v.addProperty("url", base + "download/app.apk");
                return v;
            default:
                throw new IllegalArgumentException("unknown route: " + r);
        }
    }

    private JsonObject find(String id) {
        for (JsonElement e : data.getAsJsonArray("goods")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject item(JsonObject g, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(g, "id"));
        o.addProperty("title", str(g, "title"));
        o.addProperty("pic", base + str(g, "pic"));
        o.addProperty("price", str(g, "price"));
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static void page(HttpExchange ex, int code, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        send(ex, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
