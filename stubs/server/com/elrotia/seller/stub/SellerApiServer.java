/*
 * Stand-in for the market's seller API server (the real servers cannot be had). It is not the real
 * service: all data lives in memory, is seeded at start (sellers per site with passwords, orders in
 * every state, after-sale records, buyer messages, profiles, version info), and every answer is
 * computed from that state. Paths are the ones the app builds; the app only swaps scheme, host and
 * port for this server's.
 *
 * Run:   java stubs/server/com/elrotia/seller/stub/SellerApiServer.java 8080
 * Tests: SellerApiServer s = SellerApiServer.start(0); ... s.port(); ... s.stop();
 * Version info can be replaced at start with system properties named after its keys, for example
 * -Dandroid_seller_min_version=20, or later with setVersionInfo(key, value).
 */
package com.elrotia.seller.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SellerApiServer {

    public record Seller(String username, String password, String site, String storeName, String avatar, double postage) {
    }

    public record Buyer(String id, String name, String phone, String address, String img) {
    }

    public record Goods(String name, int price, String image, int num) {
    }

    /** state is one of unpaid, pending_dispatch, complete. */
    public record Order(String id, String sn, Seller seller, String state, Buyer buyer, int logisticsType,
                        String additionInfo, List<Goods> goods, long time) {
        int amount() {
            return goods.stream().mapToInt(g -> g.price() * g.num()).sum();
        }
    }

    public record AfterSale(String id, String returnSn, Order order, String state, Goods goods, int refundAmount, long time) {
    }

    /** A stored chat message; senderType 1 is the buyer, 2 the seller; status 1 unread, 2 read. */
    public static class Msg {
        public final Seller seller;
        public final String buyerId, buyerName, buyerImg, content, time;
        public final int contentType, senderType, type = 4;
        public int status;

        Msg(Seller seller, Buyer b, int contentType, String content, String time, int senderType, int status) {
            this.seller = seller;
            buyerId = b.id();
            buyerName = b.name();
            buyerImg = b.img();
            this.contentType = contentType;
            this.content = content;
            this.time = time;
            this.senderType = senderType;
            this.status = status;
        }
    }

    /** A file received by sendTalkMessage, saved under a temp folder. */
    public record Upload(String seller, String toMemberId, String fileName, Path path, long size) {
    }

    private static final List<String> SITES = List.of("ke", "ng", "ug");
    private static final Map<String, String> STATE_TEXT = Map.of("unpaid", "Pending payment",
            "pending_dispatch", "Pending dispatch", "complete", "Completed");
    private static final List<String> SELLER_CALLS = List.of("GET order/statistics", "GET order/list", "GET order/info",
            "GET profile", "GET getTalkMessage", "POST sendTalkMessage", "POST readTalkMessage");
    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final Map<String, Seller> sellers = new LinkedHashMap<>();
    private final Map<String, Buyer> buyers = new HashMap<>();
    private final Map<String, Seller> tokens = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<AfterSale> afterSales = new ArrayList<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final List<Map<String, String>> errorReports = new ArrayList<>();
    private final Map<String, Object> versionInfo = new LinkedHashMap<>();
    private final long monthStart;
    private final long seedNow;
    private Path uploadDir;

    public static void main(String[] args) throws IOException {
        SellerApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Seller API stand-in listening on http://127.0.0.1:" + s.port());
    }

    public static SellerApiServer start(int port) throws IOException {
        SellerApiServer s = new SellerApiServer(port);
        s.http.start();
        return s;
    }

    private SellerApiServer(int port) throws IOException {
        seedNow = System.currentTimeMillis() / 1000;
        monthStart = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- state for tests ----

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized List<Map<String, String>> errorReports() {
        return new ArrayList<>(errorReports);
    }

    /** Every stored message of that seller, both directions, in the order stored. */
    public synchronized List<Msg> messages(String sellerUsername) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : messages) {
            if (m.seller.username().equals(sellerUsername)) list.add(m);
        }
        return list;
    }

    public synchronized int unreadCount(String sellerUsername, String buyerId) {
        int n = 0;
        for (Msg m : messages(sellerUsername)) {
            if (m.senderType == 1 && m.status == 1 && m.buyerId.equals(buyerId)) n++;
        }
        return n;
    }

    public synchronized Map<String, Object> versionInfo() {
        return new LinkedHashMap<>(versionInfo);
    }

    public synchronized void setVersionInfo(String key, Object value) {
        versionInfo.put(key, value);
    }

    /** Adds an unread buyer message to that seller; its time is later than all earlier ones. Returns the time. */
    public synchronized String addBuyerMessage(String sellerUsername, String buyerId, String buyerName, int contentType, String content) {
        long time = Math.max(System.currentTimeMillis() / 1000, latestBuyerMessageTime(sellers.get(sellerUsername)) + 1);
        Buyer known = buyers.get(buyerId);
        addMessage(sellers.get(sellerUsername), new Buyer(buyerId, buyerName, "", "", known == null ? "" : known.img()),
                contentType, content, time, 1);
        return "" + time;
    }

    // ---- seed ----

    private void seed() {
        Seller ke = seller("kenya_seller", "ke-pass-1", "ke", "Nairobi Gadgets", 35.5);
        Seller ng = seller("naija_seller", "ng-pass-1", "ng", "Lagos Fashion", 1200);
        Seller ug = seller("uganda_seller", "ug-pass-1", "ug", "Kampala Home", 50);
        Seller ke2 = seller("kenya_shop2", "ke-pass-2", "ke", "Mombasa Books", 80);

        Buyer amina = buyer("1001", "Amina Wanjiru", "0711000001", "Kimathi Street 12, Nairobi");
        Buyer brian = buyer("1002", "Brian Otieno", "0722000002", "Moi Avenue 4, Mombasa");
        Buyer cyn = buyer("1003", "Cynthia Njeri", "0733000003", "Oginga Odinga Road 7, Kisumu");
        Buyer tunde = buyer("2001", "Tunde Bakare", "08030000004", "Allen Avenue 21, Ikeja, Lagos");
        Buyer grace = buyer("3001", "Grace Namubiru", "0772000005", "Kampala Road 9, Kampala");
        Buyer[] keBuyers = {amina, brian, cyn};

        String[] keNames = {"Wireless Earbuds", "Phone Charger", "Bluetooth Speaker", "Smart Watch", "Power Bank", "USB Cable"};
        int[] kePrices = {2500, 850, 4200, 6500, 1900, 300};
        for (int i = 0; i < 12; i++) {
            List<Goods> g = new ArrayList<>(List.of(goods(keNames[i % 6], kePrices[i % 6], 1 + i % 2)));
            if (i == 0 || i == 5) g.add(goods(keNames[(i + 1) % 6], kePrices[(i + 1) % 6], 2));
            order(ke, "unpaid", keBuyers[i % 3], i % 3, "", g);
        }
        order(ke, "pending_dispatch", amina, 2, "Deliver after 5pm\\nCall the buyer before arrival",
                List.of(goods("Smart Watch", 6500, 1)));
        order(ke, "pending_dispatch", brian, 1, "", List.of(goods("Power Bank", 1900, 1),
                goods("USB Cable", 300, 3), goods("Phone Charger", 850, 1)));
        order(ke, "pending_dispatch", cyn, 0, "", List.of(goods("Bluetooth Speaker", 4200, 1)));
        Order keDone1 = order(ke, "complete", amina, 2, "", List.of(goods("Wireless Earbuds", 2500, 2)));
        Order keDone2 = order(ke, "complete", brian, 2, "Gift wrap please", List.of(goods("Smart Watch", 6500, 1),
                goods("USB Cable", 300, 1)));
        afterSale(keDone1, "Refund pending review", keDone1.goods().get(0), 1);
        afterSale(keDone2, "Refund successful", keDone2.goods().get(1), 1);

        order(ng, "unpaid", tunde, 2, "", List.of(goods("Ankara Dress", 15000, 1)));
        order(ng, "pending_dispatch", tunde, 2, "", List.of(goods("Leather Sandals", 8000, 1), goods("Gele Headwrap", 3500, 2)));
        order(ng, "complete", tunde, 1, "", List.of(goods("Agbada Set", 42000, 1)));

        order(ug, "unpaid", grace, 2, "", List.of(goods("Cooking Pot", 45000, 1)));
        Order ugDone = order(ug, "complete", grace, 2, "", List.of(goods("Bed Sheets", 60000, 2)));
        afterSale(ugDone, "Refund pending review", ugDone.goods().get(0), 1);

        order(ke2, "unpaid", cyn, 2, "", List.of(goods("Swahili Dictionary", 1500, 1)));
        order(ke2, "complete", amina, 1, "", List.of(goods("Cookbook", 2200, 1)));

        long t = seedNow - 7200;
        addMessage(ke, amina, 1, "{\"goods_id\":\"88001\",\"goods_name\":\"Wireless Earbuds\",\"goods_price\":\"2500\","
                + "\"image\":\"https://img.market.example/goods/88001.jpg\"}", t, 2);
        addMessage(ke, amina, 0, "Hello, is this still available?", t + 600, 1);
        Order cardOrder = orders.get(0);
        addMessage(ke, brian, 2, "{\"order_id\":\"" + cardOrder.id() + "\",\"order_sn\":\"" + cardOrder.sn() + "\",\"type\":0}", t + 1200, 1);
        addMessage(ke, brian, 3, "https://img.market.example/chat/1002-photo.jpg", t + 1800, 1);
        addMessage(ng, tunde, 0, "Please send the sandals in size 42.", t + 900, 1);

        versionInfo.put("android_seller_min_version", 1);
        versionInfo.put("android_seller_version", 18);
        versionInfo.put("android_seller_url", "https://download.market.example/seller.apk");
        versionInfo.put("android_seller_version_name", "1.1");
        versionInfo.put("android_seller_content", "Bug fixes and faster order lists.");
        versionInfo.put("android_seller_forced_version", 1);
        for (Map.Entry<String, Object> e : versionInfo.entrySet()) {
            String p = System.getProperty(e.getKey());
            if (p != null) e.setValue(e.getValue() instanceof Integer ? (Object) Integer.parseInt(p) : p);
        }
    }

    private Seller seller(String user, String pass, String site, String store, double postage) {
        Seller s = new Seller(user, pass, site, store, "https://img.market.example/avatar/" + user + ".jpg", postage);
        sellers.put(user, s);
        return s;
    }

    private Buyer buyer(String id, String name, String phone, String address) {
        Buyer b = new Buyer(id, name, phone, address, "https://img.market.example/avatar/buyer" + id + ".jpg");
        buyers.put(id, b);
        return b;
    }

    private static Goods goods(String name, int price, int num) {
        return new Goods(name, price, "https://img.market.example/goods/" + name.toLowerCase().replace(' ', '-') + ".jpg", num);
    }

    /**
     * Seeded orders lie between the start of the current month (UTC) and now, newest first, so
     * month_order_all_count (the seller's orders of the current month) equals all the seller's orders.
     */
    private Order order(Seller s, String state, Buyer b, int logistics, String addition, List<Goods> goods) {
        int n = orders.size() + 1;
        long time = seedNow - n * ((seedNow - monthStart) / 40);
        Order o = new Order("" + (50000 + n), s.site().toUpperCase() + (8810000 + n), s, state, b, logistics, addition, goods, time);
        orders.add(o);
        return o;
    }

    private void afterSale(Order o, String state, Goods g, int num) {
        int n = afterSales.size() + 1;
        afterSales.add(new AfterSale("" + (70000 + n), "RT" + o.sn(), o, state,
                new Goods(g.name(), g.price(), g.image(), num), g.price() * num, o.time() + 60));
    }

    private void addMessage(Seller s, Buyer b, int contentType, String content, long time, int status) {
        messages.add(new Msg(s, b, contentType, content, "" + time, 1, status));
    }

    private long latestBuyerMessageTime(Seller s) {
        long latest = 0;
        for (Msg m : messages) {
            if (m.seller == s && m.senderType == 1) latest = Math.max(latest, Long.parseLong(m.time));
        }
        return latest;
    }

    // ---- HTTP ----

    private record Reply(int http, int code, String message, Object data) {
    }

    private static Reply ok(Object data) {
        return new Reply(200, 200, "success", data);
    }

    private static Reply fail(int code, String message) {
        return new Reply(200, code, message, null);
    }

    private static class Request {
        String method, path, auth;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final List<String[]> fileNames = new ArrayList<>();
        final List<byte[]> fileBytes = new ArrayList<>();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Request req = read(ex);
            synchronized (this) {
                r = route(req);
            }
        } catch (Exception e) {
            r = new Reply(200, 500, "Server error: " + e, null);
        }
        Map<String, Object> body = map("code", r.code(), "message", r.message(),
                "error", r.code() == 200 ? null : errorKey(r.code()), "data", r.data());
        byte[] bytes = json(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(r.http(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String errorKey(int code) {
        switch (code) {
            case 400: return "bad_request";
            case 401: return "unauthorized";
            case 404: return "not_found";
            default: return "server_error";
        }
    }

    private Reply route(Request req) throws IOException {
        String[] seg = req.path.substring(1).split("/");
        boolean get = req.method.equals("GET"), post = req.method.equals("POST");
        if (post && seg.length == 4 && seg[0].equals("v1") && seg[2].equals("seller") && seg[3].equals("login")) {
            return login(seg[1], req);
        }
        if (get && req.path.equals("/v1/android/seller")) {
            return ok(new LinkedHashMap<>(versionInfo));
        }
        if (post && req.path.equals("/index.php") && "app_error_log".equals(req.query.get("act"))) {
            return errorLog(req);
        }
        if (seg.length >= 4 && seg[0].equals("seller") && seg[1].equals("v1")) {
            String call = req.method + " " + req.path.substring(("/seller/v1/" + seg[2] + "/").length());
            if (SELLER_CALLS.contains(call)) {
                Seller s = tokens.get(req.auth != null && req.auth.startsWith("Bearer ") ? req.auth.substring(7).trim() : "");
                if (s == null) return fail(401, "Login expired, please log in again");
                if (!s.site().equals(seg[2])) return fail(401, "This account does not belong to site " + seg[2]);
                switch (call) {
                    case "GET order/statistics": return statistics(s);
                    case "GET order/list": return orderList(s, req);
                    case "GET order/info": return orderInfo(s, req);
                    case "GET profile": return profile(s);
                    case "GET getTalkMessage": return getTalkMessage(s, req);
                    case "POST sendTalkMessage": return sendTalkMessage(s, req);
                    default: return readTalkMessage(s, req);
                }
            }
        }
        return new Reply(404, 404, "Not found: " + req.method + " " + req.path, null);
    }

    private Reply login(String site, Request req) {
        String user = req.form.get("username"), pass = req.form.get("password");
        if (!SITES.contains(site)) return fail(400, "Unknown site code " + site);
        if (isEmpty(user) || isEmpty(pass)) return fail(400, "Username and password are required");
        Seller s = sellers.get(user);
        if (s == null || !s.password().equals(pass)) return fail(400, "Wrong username or password");
        if (!s.site().equals(site)) return fail(400, "This account does not belong to this site");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s);
        return ok(map("access_token", token, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                "expires_in", 7200));
    }

    private Reply errorLog(Request req) {
        if (isEmpty(req.form.get("content"))) return fail(400, "content is required");
        Map<String, String> report = new LinkedHashMap<>();
        for (String k : List.of("content", "brand", "model", "app_code", "and_ver", "time")) report.put(k, req.form.get(k));
        errorReports.add(report);
        return ok(null);
    }

    private List<Order> ordersOf(Seller s, String state) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.seller() == s && (state == null || o.state().equals(state))) list.add(o);
        }
        list.sort((a, b) -> Long.compare(b.time(), a.time()));
        return list;
    }

    private List<AfterSale> afterSalesOf(Seller s) {
        List<AfterSale> list = new ArrayList<>();
        for (AfterSale a : afterSales) {
            if (a.order().seller() == s) list.add(a);
        }
        list.sort((a, b) -> Long.compare(b.time(), a.time()));
        return list;
    }

    private Reply statistics(Seller s) {
        int month = 0;
        for (Order o : ordersOf(s, null)) {
            if (o.time() >= monthStart) month++;
        }
        return ok(map("store_name", s.storeName(), "complete_order_count", ordersOf(s, "complete").size(),
                "unpaid_order_count", ordersOf(s, "unpaid").size(), "after_sale_count", afterSalesOf(s).size(),
                "pending_dispatch_count", ordersOf(s, "pending_dispatch").size(), "month_order_all_count", month));
    }

    private Reply orderList(Seller s, Request req) {
        String state = req.query.get("state");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(req.query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return fail(400, "Bad page");
        }
        List<Object> rows = new ArrayList<>();
        if ("after_sale".equals(state)) {
            for (AfterSale a : afterSalesOf(s)) rows.add(afterSaleRowJson(a));
        } else if (isEmpty(state) || STATE_TEXT.containsKey(state)) {
            for (Order o : ordersOf(s, isEmpty(state) ? null : state)) rows.add(orderJson(o));
        } else {
            return fail(400, "Unknown state " + state);
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return ok(map("data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)))));
    }

    private Reply orderInfo(Seller s, Request req) {
        String id = req.query.get("id"), type = req.query.getOrDefault("type", "0");
        if (isEmpty(id)) return fail(400, "id is required");
        if (type.equals("1")) {
            for (AfterSale a : afterSalesOf(s)) {
                if (a.id().equals(id)) return ok(afterSaleJson(a));
            }
            return fail(404, "After-sale record " + id + " not found");
        } else if (type.equals("0")) {
            for (Order o : ordersOf(s, null)) {
                if (o.id().equals(id)) return ok(orderJson(o));
            }
            return fail(404, "Order " + id + " not found");
        }
        return fail(400, "Unknown type " + type);
    }

    private Reply profile(Seller s) {
        return ok(map("avatar", s.avatar(), "store_name", s.storeName(), "username", s.username(), "postage", s.postage()));
    }

    /** The returned time is the latest buyer message time (or the given time), so the next call gets only newer ones. */
    private Reply getTalkMessage(Seller s, Request req) {
        long after;
        try {
            after = isEmpty(req.query.get("time")) ? 0 : Long.parseLong(req.query.get("time"));
        } catch (NumberFormatException e) {
            return fail(400, "Bad time");
        }
        List<Object> list = new ArrayList<>();
        for (Msg m : messages) {
            if (m.seller == s && m.senderType == 1 && Long.parseLong(m.time) > after) list.add(messageJson(m));
        }
        return ok(map("time", "" + Math.max(after, latestBuyerMessageTime(s)), "messages", list, "avatar", s.avatar()));
    }

    private Reply sendTalkMessage(Seller s, Request req) throws IOException {
        String to = req.form.get("to_member_id"), text = req.form.get("message");
        if (isEmpty(to)) return fail(400, "to_member_id is required");
        int type;
        try {
            type = Integer.parseInt(req.form.getOrDefault("m_type", "0"));
        } catch (NumberFormatException e) {
            return fail(400, "Bad m_type");
        }
        long now = System.currentTimeMillis() / 1000;
        String content;
        if (type == 3) {
            int i = -1;
            for (int k = 0; k < req.fileNames.size(); k++) {
                if (req.fileNames.get(k)[0].equals("file")) i = k;
            }
            if (i < 0) return fail(400, "file is required for an image");
            if (uploadDir == null) uploadDir = Files.createTempDirectory("seller-stub-uploads-");
            String name = req.fileNames.get(i)[1].replaceAll("[^A-Za-z0-9._-]", "_");
            Path path = uploadDir.resolve("upload-" + (uploads.size() + 1) + "-" + name);
            Files.write(path, req.fileBytes.get(i));
            uploads.add(new Upload(s.username(), to, req.fileNames.get(i)[1], path, req.fileBytes.get(i).length));
            content = path.toString();
        } else {
            if (isEmpty(text)) return fail(400, "message is required");
            content = text;
        }
        Buyer b = buyers.getOrDefault(to, new Buyer(to, "", "", "", ""));
        messages.add(new Msg(s, b, type, content, "" + now, 2, 2));
        return ok(map("time", "" + now));
    }

    private Reply readTalkMessage(Seller s, Request req) {
        String from = req.form.get("from_member_id");
        if (isEmpty(from)) return fail(400, "from_member_id is required");
        int count = 0;
        for (Msg m : messages) {
            if (m.seller == s && m.senderType == 1 && m.buyerId.equals(from) && m.status == 1) {
                m.status = 2;
                count++;
            }
        }
        return ok(map("count", count));
    }

    // ---- JSON shapes ----

    private static Map<String, Object> goodsJson(Goods g) {
        return map("goods_name", g.name(), "goods_price", "" + g.price(), "image", g.image(), "goods_num", "" + g.num());
    }

    private static Map<String, Object> orderJson(Order o) {
        List<Object> goods = new ArrayList<>();
        for (Goods g : o.goods()) goods.add(goodsJson(g));
        return map("id", o.id(), "order_id", o.id(), "order_sn", o.sn(), "state", STATE_TEXT.get(o.state()),
                "logistics_type", o.logisticsType(), "buyer_id", o.buyer().id(), "buyer_name", o.buyer().name(),
                "order_amount", "" + o.amount(), "one_goods", goods.get(0), "goods", goods,
                "addition_info", o.additionInfo(), "receive_name", o.buyer().name(), "receive_phone", o.buyer().phone(),
                "receive_address", o.buyer().address(), "time", "" + o.time());
    }

    /** An after-sale row of the list: Order-shaped, with id = after-sale id and return_sn. */
    private static Map<String, Object> afterSaleRowJson(AfterSale a) {
        Map<String, Object> m = orderJson(a.order());
        m.put("id", a.id());
        m.put("return_sn", a.returnSn());
        m.put("state", a.state());
        m.put("order_amount", "" + a.refundAmount());
        m.put("one_goods", goodsJson(a.goods()));
        m.put("goods", List.of(goodsJson(a.goods())));
        m.put("addition_info", "");
        m.put("time", "" + a.time());
        return m;
    }

    private static Map<String, Object> afterSaleJson(AfterSale a) {
        Order o = a.order();
        return map("id", a.id(), "return_sn", a.returnSn(), "state", a.state(), "order_id", o.id(), "order_sn", o.sn(),
                "buyer_id", o.buyer().id(), "buyer_name", o.buyer().name(), "goods_price", "" + a.goods().price(),
                "goods_num", "" + a.goods().num(), "refund_amount", "" + a.refundAmount(),
                "goods", map("goods_name", a.goods().name(), "image", a.goods().image()),
                "receive_name", o.buyer().name(), "receive_phone", o.buyer().phone(),
                "receive_address", o.buyer().address(), "applicationTime", "" + a.time(), "time", "" + a.time());
    }

    /** No "id": the app keeps its own message ids. */
    private static Map<String, Object> messageJson(Msg msg) {
        return map("content", msg.content, "contentType", msg.contentType, "senderType", msg.senderType, "time", msg.time,
                "type", msg.type, "sendStatus", 0, "status", msg.status, "buyerId", msg.buyerId,
                "buyerName", msg.buyerName, "buyerImg", msg.buyerImg);
    }

    /** An ordered JSON object from key, value pairs. */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, v);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map<?, ?> map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection<?> list) {
            sb.append('[');
            boolean first = true;
            for (Object o : list) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, o);
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    // ---- request parsing ----

    private static Request read(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod().toUpperCase();
        req.path = ex.getRequestURI().getPath();
        req.auth = ex.getRequestHeaders().getFirst("Authorization");
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), req.query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return req;
        if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req.form);
        } else if (type.toLowerCase().startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            parseMultipart(body, boundary, req);
        }
        return req;
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Parts with a filename go to the file lists; the others are name=value fields. */
    private static void parseMultipart(byte[] body, String boundary, Request req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerParam(headers, "name"), fileName = headerParam(headers, "filename");
            if (name != null && fileName != null) {
                req.fileNames.add(new String[]{name, fileName});
                req.fileBytes.add(content);
            } else if (name != null) {
                req.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String piece : headers.split("[;\r\n]")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
