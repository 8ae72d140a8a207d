/*
 * Stand-in of the live-TV backend that the SDK (com.syvavan.tv, ApiService) calls, for tests and
 * local runs: the JDK's HttpServer on 127.0.0.1, not the real server. The line-up, sources,
 * programme names, posters, products, app update and crack library come from
 * stub-backend/backend.json on the class path (stubs/server/data), the images, APK and parse.dex
 * from stub-backend/ beside it; GET /stream/NAME answers 200 for the
 * live streams the data file lists and 404 for any other. Logins, favourites (per WeChat user),
 * purchases and the reports received live in memory. Billing answers unpaid and the WeChat
 * sign-in "not scanned" until the caller's own markPaid / scanLogin.
 */
package com.syvavan.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in: start(port), getBaseUrl() (the entrance URL to set as AppConfig's token),
 * stop(), and the calls a test makes as a user: scanLogin, markPaid; reports, errorReports and
 * favourites read what the server received.
 */
public class StubBackend {

    private static final int OK = 0;
    private static final int NOT_YET = 1;
    private static final int NOT_FOUND = 404;

    private final JSONObject data = JSON.parseObject(new String(file("backend.json"), StandardCharsets.UTF_8));
    private HttpServer server;
    private String baseUrl;

    /** hid of the device that last showed the login QR. */
    private String qrHid = "";
    /** hid -> the signed-in user {wxid, nickname, headimgurl, balance}. */
    private final Map<String, JSONObject> logins = new HashMap<>();
    /** wxid -> favourites {al_id, al_name}. */
    private final Map<String, JSONArray> favourites = new HashMap<>();
    /** wxid -> purchases {p_id, p_name, start_time, end_time}. */
    private final Map<String, JSONArray> purchases = new HashMap<>();
    /** order_no -> p_id of the orders handed out with product replies. */
    private final Map<String, String> orders = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    private final List<String> errorReports = new ArrayList<>();
    /** First path segment -> how many requests asked for it. */
    private final Map<String, Integer> requests = new HashMap<>();

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public StubBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    /** "http://127.0.0.1:PORT/": the entrance URL the app takes as AppConfig's token. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** The user scans the login QR that the last device showed: its state check then answers logged in. */
    public synchronized void scanLogin(String wxid, String nickname) {
        JSONObject user = new JSONObject();
        user.put("wxid", wxid);
        user.put("nickname", nickname);
        user.put("headimgurl", baseUrl + "files/avatar.png");
        user.put("balance", "0.00");
        logins.put(qrHid, user);
    }

    /** The user has bought the product: its channels play, its orders are paid, it shows in the orders. */
    public synchronized void markPaid(String wxid, String productId) {
        JSONObject product = product(productId);
        JSONObject bought = new JSONObject();
        long now = System.currentTimeMillis();
        bought.put("p_id", productId);
        bought.put("p_name", product.getString("p_name"));
        bought.put("start_time", now);
        bought.put("end_time", now + product.getLongValue("hours") * 3600000L);
        list(purchases, wxid).add(bought);
    }

    /** The channel's sources let a viewer watch before paying: the previewTime of their play replies ("0" unless set). */
    public synchronized void setPreviewTime(String alId, String previewTime) {
        for (Object source : data.getJSONObject("sources").getJSONArray(alId)) {
            ((JSONObject) source).put("previewTime", previewTime);
        }
    }

    /** Bodies (ReportInfo json) of the play reports received. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** The error texts the error reports carried. */
    public synchronized List<String> errorReports() {
        return new ArrayList<>(errorReports);
    }

    /** How many requests the first path segment (e.g. "freeactlist", "stream") had. */
    public synchronized int requests(String service) {
        return requests.getOrDefault(service, 0);
    }

    /** al_id of each favourite of the user. */
    public synchronized List<Integer> favourites(String wxid) {
        List<Integer> ids = new ArrayList<>();
        for (Object mark : list(favourites, wxid)) {
            ids.add(((JSONObject) mark).getInteger("al_id"));
        }
        return ids;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/", -1);
            for (int i = 0; i < path.length; i++) {
                path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), "UTF-8");
            }
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (this) {
                requests.merge(path[0], 1, Integer::sum);
            }
            if (path[0].equals("stream")) {
                boolean live = data.getJSONArray("streams").contains(path[1]);
                send(exchange, live ? 200 : 404, "video/mp2t", live ? new byte[]{0x47, 0x40, 0, 0x10} : new byte[0]);
            } else if (path[0].equals("files")) {
                byte[] content = file(path[1]);
                send(exchange, content == null ? 404 : 200, "application/octet-stream", content == null ? new byte[0] : content);
            } else {
                Object reply;
                synchronized (this) {
                    reply = reply(path, body, exchange.getRequestURI().getQuery());
                }
                send(exchange, reply == null ? 404 : 200, "application/json; charset=UTF-8",
                        JSON.toJSONString(reply == null ? result(NOT_FOUND, "no such path") : reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply of an ApiService call, by its path segments; null for an unknown path. */
    private Object reply(String[] path, String body, String query) {
        switch (path[0]) {
            case "service": {
                JSONObject ip = (JSONObject) data.getJSONObject("ip_info").clone();
                ip.put("ip", query == null ? "" : query.replace("ip=", ""));
                return result(OK, null).fluentPut("data", ip);
            }
            case "entrance": {
                JSONObject app = data.getJSONObject("app");
                if (!app.getString("channel_id").equals(path[1]) || !app.getString("app_id").equals(path[2])) {
                    return result(401, "unknown app");
                }
                JSONObject urls = result(OK, null);
                for (String name : new String[]{"accountUrl", "authUrl", "payUrl", "playUrl", "baseinfUrl", "wxinfUrl"}) {
                    urls.put(name, baseUrl);
                }
                return urls;
            }
            case "freeauth":
                return result(OK, null).fluentPut("uid", "u" + path[5]).fluentPut("token", "t" + Long.toHexString(System.nanoTime()));
            case "freeactlist":
                return result(OK, null).fluentPut("data", data.getJSONArray("categories"));
            case "program":
                return programs(path[4]);
            case "freeplay":
                return path[1].equals("getMultiActId") ? sources(path[6]) : play(path[1], path[2], path[9]);
            case "freepic": {
                String pic = data.getJSONObject("posters").getString(path[4]);
                if (pic == null) {
                    return result(NOT_FOUND, "no poster");
                }
                JSONArray pics = new JSONArray();
                pics.add(new JSONObject().fluentPut("pic_url", baseUrl + "files/" + pic));
                return result(OK, null).fluentPut("pics", pics);
            }
            case "upgrade": {
                JSONObject update = data.getJSONObject("update");
                return result(OK, null).fluentPut("need_update", 1).fluentPut("app_version", update.get("app_version"))
                        .fluentPut("upg_text", update.get("upg_text")).fluentPut("apk_url", baseUrl + "files/" + update.get("file"));
            }
            case "cracklib": {
                JSONObject lib = data.getJSONObject("cracklib");
                return result(OK, null).fluentPut("lib_name", lib.get("lib_name")).fluentPut("lib_type", lib.get("lib_type"))
                        .fluentPut("lib_version", lib.get("lib_version")).fluentPut("lib_url", baseUrl + "files/" + lib.get("file"))
                        .fluentPut("need_update", lib.getString("lib_version").equals(path[6]) ? 0 : 1);
            }
            case "report":
                reports.add(body);
                return result(OK, null);
            case "errreport":
                errorReports.add(path[3]);
                return result(OK, null);
            case "qrcode":
                if (path[1].equals("show")) {
                    qrHid = path[4];
                    return result(OK, null).fluentPut("url", baseUrl + "files/login-qr.png");
                }
                return result(OK, null).fluentPut("url", baseUrl + "files/pay-qr.png");
            case "freeaccount": {
                JSONObject user = logins.get(path[4]);
                return user == null ? result(NOT_YET, "未扫码") : result(OK, null).fluentPutAll(user);
            }
            case "auth":
                logins.remove(path[4]);
                return result(OK, null);
            case "launcher":
                return marker(path[6], path[7], path[8]);
            case "checkUserOrder":
                return paidFor(path[7], path[4]) ? result(OK, "已支付") : result(NOT_YET, "未支付");
            case "product": {
                JSONObject product = product(path[1]);
                return product == null ? result(NOT_FOUND, "no such product") : offer(product).fluentPutAll(result(OK, null));
            }
            case "wxproduct": {
                JSONArray offers = new JSONArray();
                for (Object product : data.getJSONArray("products")) {
                    JSONObject item = (JSONObject) product;
                    if (item.getString("p_id").equals(path[2]) || item.getJSONArray("channels").contains(path[2])) {
                        offers.add(offer(item));
                    }
                }
                return result(OK, null).fluentPut("data", offers);
            }
            case "userorder":
                if (path.length == 6) {
                    return anyoneBought(orders.get(path[4])) ? result(OK, "已支付") : result(NOT_YET, "未支付");
                }
                JSONObject user = logins.get(path[4]);
                return bought(user == null ? "-1" : user.getString("wxid"));
            case "getWxUserOrders":
                return bought(path[5]);
            case "wxaccount":
                return result(NOT_YET, "充值卡无效");
            default:
                return null;
        }
    }

    private JSONObject programs(String alId) {
        if (!data.getJSONObject("sources").containsKey(alId)) {
            return result(NOT_FOUND, "no such channel");
        }
        JSONArray names = data.getJSONArray("programs");
        long hour = 3600000L;
        long start = System.currentTimeMillis() / hour * hour - 2 * hour;
        JSONArray programs = new JSONArray();
        for (int i = 0; i < names.size(); i++) {
            programs.add(new JSONObject().fluentPut("time", String.valueOf(start + i * hour))
                    .fluentPut("text", names.getString((i + Integer.parseInt(alId)) % names.size())));
        }
        return result(OK, null).fluentPut("program", programs);
    }

    private JSONObject sources(String alId) {
        JSONArray sources = data.getJSONObject("sources").getJSONArray(alId);
        if (sources == null) {
            return result(NOT_FOUND, "no such channel");
        }
        JSONArray actLives = new JSONArray();
        for (Object source : sources) {
            JSONObject actLive = (JSONObject) ((JSONObject) source).clone();
            actLive.putIfAbsent("need_pay", "0");
            actLive.putIfAbsent("agent_type", "");
            actLive.put("act_no", actLive.get("act_id"));
            actLives.add(actLive);
        }
        return result(OK, null).fluentPut("al_id", Integer.parseInt(alId)).fluentPut("actLives", actLives);
    }

    private JSONObject play(String alId, String actId, String wxid) {
        JSONArray sources = data.getJSONObject("sources").getJSONArray(alId);
        for (int i = 0; sources != null && i < sources.size(); i++) {
            JSONObject source = sources.getJSONObject(i);
            if (!source.getString("act_id").equals(actId)) {
                continue;
            }
            if ("1".equals(source.getString("need_login")) && "-1".equals(wxid)) {
                return result(3500, "请先登录");
            }
            boolean pay = "1".equals(source.getString("need_pay")) && !paidFor(wxid, alId);
            String stream = source.containsKey("stream") ? source.getString("stream")
                    : JSON.parseObject(source.getString("agent_type")).getString("pragramName");
            return result(OK, null).fluentPut("play_url", baseUrl + "stream/" + stream).fluentPut("act_id", actId)
                    .fluentPut("need_pay", pay ? "1" : "0").fluentPut("p_id", source.getString("p_id"))
                    .fluentPut("expirce", "120").fluentPut("previewTime", source.getOrDefault("previewTime", "0")).fluentPut("cdn_key", "stub");
        }
        return result(NOT_FOUND, "no such source");
    }

    private JSONObject marker(String alId, String alName, String wxid) {
        if ("-1".equals(wxid)) {
            return result(3500, "请先登录");
        }
        JSONArray marks = list(favourites, wxid);
        if (alId.equals("-1")) {
            return result(OK, null).fluentPut("desc", "").fluentPut("alidList", marks);
        }
        for (int i = 0; i < marks.size(); i++) {
            if (marks.getJSONObject(i).getString("al_id").equals(alId)) {
                marks.remove(i);
                return result(OK, null).fluentPut("desc", "取消收藏成功");
            }
        }
        marks.add(new JSONObject().fluentPut("al_id", Integer.parseInt(alId)).fluentPut("al_name", alName));
        return result(OK, null).fluentPut("desc", "收藏成功");
    }

    /** A product as offered: the five fields the SDK shows, with a new order number. */
    private JSONObject offer(JSONObject product) {
        String orderNo = "o" + (orders.size() + 1);
        orders.put(orderNo, product.getString("p_id"));
        JSONObject offer = new JSONObject();
        for (String name : new String[]{"p_name", "p_real_price", "p_orig_price", "p_context"}) {
            offer.put(name, product.get(name));
        }
        return offer.fluentPut("order_no", orderNo).fluentPut("pay_url", baseUrl + "files/pay-qr.png");
    }

    /** The user's purchases as an orders reply. */
    private JSONObject bought(String wxid) {
        return result(OK, null).fluentPut("sysDate", System.currentTimeMillis()).fluentPut("products", list(purchases, wxid));
    }

    /** Whether anyone bought the product (productId null: no). */
    private boolean anyoneBought(String productId) {
        for (JSONArray list : purchases.values()) {
            for (Object bought : list) {
                if (((JSONObject) bought).getString("p_id").equals(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean paidFor(String wxid, String alId) {
        for (Object bought : list(purchases, wxid)) {
            JSONObject purchase = (JSONObject) bought;
            if (purchase.getLongValue("end_time") > System.currentTimeMillis()
                    && product(purchase.getString("p_id")).getJSONArray("channels").contains(alId)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject product(String productId) {
        for (Object product : data.getJSONArray("products")) {
            if (((JSONObject) product).getString("p_id").equals(productId)) {
                return (JSONObject) product;
            }
        }
        return null;
    }

    private static JSONArray list(Map<String, JSONArray> lists, String wxid) {
        JSONArray list = lists.get(wxid);
        if (list == null) {
            list = new JSONArray();
            lists.put(wxid, list);
        }
        return list;
    }

    private static JSONObject result(int code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }

    private static byte[] file(String name) {
        try (InputStream in = StubBackend.class.getResourceAsStream("/stub-backend/" + name)) {
            return in == null ? null : read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    /** Runs the stand-in alone: java ... StubBackend [port]. */
    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.getBaseUrl());
    }
}
