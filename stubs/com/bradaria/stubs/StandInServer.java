// Plain stand-in for the SDK's game backend (in memory, loopback only), not the real service.
package com.bradaria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.*;
import java.util.*;
import org.json.*;

/**
 * Keeps every user, order, archive, board and reward in memory for the life of one process,
 * listening on the loopback address only, so nothing survives stop or a restart. Each request's
 * query and form body are parsed into one map, and answer handles it under one lock, always
 * wrapping the result in code, msg and data.
 */
public class StandInServer {
    /**
     * Set by tests to pick the notice answer: 0 gives a plain notice, 1 a mandatory update, and
     * any other value an optional update.
     */
    public static volatile int noticeMode;

    // catalogue: malls {id, name, desc}; props {id, name, price}; goods {id, mall, name, desc, price, discount, props}; gifts {code, props}
    static final String[][] MALLS = {{"m1", "Coin Shop", "Coins and gems"}, {"m2", "Armory", "Swords and shields"}, {"m3", "Alchemy", "Potions"}};
    static final String[][] PROPS = {{"coin100", "100 coins", "6"}, {"coin600", "600 coins", "30"}, {"gem10", "10 gems", "12"},
        {"sword", "Iron sword", "18"}, {"shield", "Oak shield", "15"}, {"potion", "Health potion", "3"}};
    static final String[][] GOODS = {
        {"g1", "m1", "Coin pack", "100 coins", "6", "1", "coin100:1"},
        {"g2", "m1", "Coin chest", "600 coins and 10 gems", "30", "0.8", "coin600:1,gem10:1"},
        {"g3", "m2", "Knight set", "A sword and a shield", "30", "0.9", "sword:1,shield:1"},
        {"g4", "m2", "Iron sword", "A plain sword", "18", "1", "sword:1"},
        {"g5", "m3", "Potion box", "Five potions", "12", "1", "potion:5"},
        {"g6", "m3", "Adventurer kit", "Potions and coins", "15", "0.9", "potion:3,coin100:1"}};
    static final String[][] GIFTS = {{"WELCOME", "coin100:1,potion:2"}, {"VIP888", "gem10:1,sword:1"}, {"SPRING", "shield:1"}};
    static final String[] WORDS = {"travel", "trade", "build", "move house", "marry", "study", "fish", "plant", "clean", "sign contracts", "visit friends", "haircut"};
    static final byte[] APK = new byte[400];
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RND = new SecureRandom();

    static {
        for (int i = 0; i < APK.length; i++) APK[i] = (byte) (i * 31 + 7);
        APK[0] = 'P'; APK[1] = 'K'; APK[2] = 3; APK[3] = 4;
    }

    static class E extends RuntimeException { final int code; E(int c, String msg) { super(msg); code = c; } }
    static class User { String id, name, nick, type, pw = "", phone = "", email = "", avatar = "", desc = ""; int sex; long last; }
    static class Order { String no, uid, channel, subject; double price; boolean paid, delivered; }

    private final HttpServer http;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>(), devices = new HashMap<>(), thirds = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String[]> archives = new HashMap<>();
    private final Map<String, Map<String, Double>> boards = new HashMap<>();
    private final Map<String, List<JSONObject>> rewards = new HashMap<>();
    private final Set<String> usedGifts = new HashSet<>();
    private int seq, events;

    private StandInServer(HttpServer h) { http = h; }

    public static StandInServer start(int port) {
        try {
            HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer s = new StandInServer(h);
            h.createContext("/", s::serve);
            h.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StandInServer at " + s.baseUrl());
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1);
        if (path.equals("update/game.apk")) { send(x, "application/vnd.android.package-archive", APK); return; }
        Map<String, String> m = new HashMap<>();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        String body;
        try {
            parse(x.getRequestURI().getRawQuery(), m);
            parse(b.toString("UTF-8"), m);
            body = answer(path, m);
        } catch (Exception e) {
            // Exceptions other than E still go out with HTTP status 200, as code 500 with the
            // exception text in msg; E errors get their own code from answer.
            body = "{\"code\":500,\"msg\":" + JSONObject.quote(String.valueOf(e)) + ",\"data\":{}}";
        }
        send(x, "application/json; charset=utf-8", body.getBytes("UTF-8"));
    }

    static void send(HttpExchange x, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    static void parse(String s, Map<String, String> m) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    synchronized String answer(String path, Map<String, String> m) throws JSONException {
        JSONObject r = new JSONObject().put("code", 0).put("msg", "ok");
        try { r.put("data", call(path, m)); } catch (E e) { r.put("code", e.code).put("msg", e.getMessage()).put("data", new JSONObject()); }
        return r.toString();
    }

    JSONObject call(String path, Map<String, String> m) throws JSONException {
        JSONObject d = new JSONObject();
        JSONArray a = new JSONArray();
        User u; Order o;
        switch (path) {
        case "user/register": {
            String name = p(m, "name"), pw = p(m, "password"), mail = p(m, "email");
            if (name.isEmpty() || pw.isEmpty()) throw new E(1000, "missing name/password");
            if (find(name, 0) != null) throw new E(1001, "name already registered");
            if (find(mail, 2) != null) throw new E(1001, "email already registered");
            u = add("normal", name);
            u.pw = pw; u.email = mail;
            return login(u);
        }
        case "user/verify_code": {
            String ph = need(m, "credential"), c = String.format("%06d", RND.nextInt(1000000));
            // The code is only printed to standard output, not sent by SMS, so a test reads it
            // from there; a newer request for the same phone replaces the older code, and nothing
            // here enforces expires_in.
            codes.put(ph, c); System.out.println("SMS " + ph + ": " + c);
            return d.put("credential", ph).put("expires_in", 300);
        }
        case "user/register_phone": {
            String ph = need(m, "phone"), pw = need(m, "password"), c = p(m, "verification_code");
            if (!codes.containsKey(ph)) throw new E(1003, "no verify code sent to this phone");
            if (!c.isEmpty() && !c.equals(codes.get(ph))) throw new E(1004, "wrong verify code");
            if (find(ph, 1) != null) throw new E(1001, "phone already registered");
            codes.remove(ph);
            u = add("phone", ph);
            u.phone = ph; u.pw = pw;
            return login(u);
        }
        case "user/login":
            u = nn(find(p(m, "account"), 3), 1002, "user not found");
            if (u.pw.isEmpty() || !u.pw.equals(p(m, "password"))) throw new E(1005, "wrong password");
            return login(u);
        case "user/tourist": {
            String dev = p(m, "device_id");
            u = users.get(devices.get(dev));
            if (u == null) {
                u = add("guest", null);
                if (!dev.isEmpty()) devices.put(dev, u.id);
            }
            return login(u);
        }
        case "user/third_login": {
            String t = need(m, "type"), k = t + "/" + need(m, "openid");
            if (!t.equals("qq") && !t.equals("wechat")) throw new E(1000, "unknown type");
            u = users.get(thirds.get(k));
            if (u == null) {
                u = add(t, null);
                u.nick = or(p(m, "nickname"), u.nick);
                u.avatar = p(m, "avatar");
                u.sex = (int) num(m, "sex", 0L);
                thirds.put(k, u.id);
            }
            return login(u);
        }
        case "user/modify":
            u = user(m);
            u.nick = or(p(m, "nickname"), u.nick);
            u.desc = or(p(m, "description"), u.desc);
            u.phone = or(p(m, "phone"), u.phone);
            u.email = or(p(m, "mail"), u.email);
            return json(u);
        case "user/password":
            u = user(m);
            if (!u.pw.equals(p(m, "old_password"))) throw new E(1006, "old password does not match");
            u.pw = need(m, "new_password");
            return json(u);
        case "user/bind_phone":
        case "user/bind_email": {
            boolean ph = path.endsWith("phone");
            String k = ph ? "phone" : "email";
            u = user(m);
            String v = need(m, k), pw = need(m, "password");
            User other = find(v, ph ? 1 : 2);
            if (other != null && other != u) throw new E(1001, k + " already registered");
            if (ph) u.phone = v; else u.email = v;
            u.pw = pw;
            if (u.type.equals("guest")) u.type = ph ? "phone" : "normal";
            return json(u);
        }
        case "user/reset_phone":
            u = nn(find(p(m, "name"), 0), 1002, "user not found");
            if (u.phone.isEmpty() || !u.phone.equals(p(m, "phone"))) throw new E(1007, "phone does not match");
            u.pw = need(m, "password");
            return json(u);
        case "user/reset_email":
            u = nn(find(p(m, "email"), 2), 1002, "user not found");
            u.pw = String.format("%08x", RND.nextInt());
            // The new random password is only printed to standard output, not mailed.
            System.out.println("MAIL " + u.email + ": " + u.pw);
            return d.put("email", u.email).put("sent", true);
        case "event":
            return d.put("count", ++events);
        case "time":
            return d.put("time", System.currentTimeMillis());
        case "pay/order": {
            u = user(m);
            o = new Order();
            String pid = p(m, "prop_id");
            if (!pid.isEmpty() || p(m, "product_id").isEmpty()) {
                String[] pr = nn(row(PROPS, pid), 1010, "unknown prop");
                o.subject = pr[1];
                o.price = Double.parseDouble(pr[2]);
            } else {
                o.subject = need(m, "product_name");
                try { o.price = Double.parseDouble(need(m, "price")); } catch (NumberFormatException e) { throw new E(1000, "bad price"); }
            }
            o.no = "O" + (orders.size() + 1);
            o.uid = u.id;
            o.channel = p(m, "channel");
            orders.put(o.no, o);
            return d.put("order_no", o.no).put("price", o.price).put("channel", o.channel).put("subject", o.subject)
                .put("notify_url", baseUrl() + "pay/notify");
        }
        // Any request with status=paid marks the order paid, with no signature involved;
        // PayStandIn posts exactly order_no and status=paid to this path.
        case "pay/notify":
            o = order(m);
            if (p(m, "status").equals("paid")) o.paid = true;
            return d.put("order_no", o.no).put("paid", o.paid);
        case "pay/query":
            o = order(m);
            return d.put("outtradeno", o.no).put("is_paid", o.paid);
        case "pay/orders":
            for (Order x : orders.values())
                if (x.uid.equals(p(m, "user_id")) && x.paid && !x.delivered) { x.delivered = true; a.put(x.no); }
            return d.put("orders", a);
        case "cloud/create": {
            String t = LocalDateTime.now().format(TIME);
            archives.put(need(m, "user_id"), new String[] {need(m, "data_packet"), t});
            return d.put("createtime", t);
        }
        case "cloud/get": {
            String[] c = nn(archives.get(p(m, "user_id")), 1020, "no archive");
            return d.put("data_packet", c[0]).put("createtime", c[1]);
        }
        case "mall/list":
            for (String[] r : MALLS)
                a.put(new JSONObject().put("mall_id", r[0]).put("mall_icon", r[0] + ".png").put("mall_name", r[1]).put("mall_desc", r[2]));
            return d.put("malls", a);
        case "mall/goods": {
            String id = p(m, "mall_id");
            nn(row(MALLS, id), 1030, "unknown mall");
            for (String[] g : GOODS)
                if (g[1].equals(id)) a.put(new JSONObject().put("goods_id", g[0]).put("goods_name", g[2]).put("goods_desc", g[3])
                    .put("goods_icon", g[0] + ".png").put("goods_price", Double.parseDouble(g[4])).put("goods_discount", Double.parseDouble(g[5])));
            return d.put("mall_id", id).put("goods", a);
        }
        case "mall/props": {
            String[] g = nn(row(GOODS, p(m, "goods_id")), 1031, "unknown goods");
            return d.put("goods_id", g[0]).put("props", props(g[6]));
        }
        case "almanac": {
            LocalDate t;
            try { t = LocalDate.parse(p(m, "date"), DateTimeFormatter.ISO_LOCAL_DATE); } catch (DateTimeParseException e) { throw new E(1040, "bad date"); }
            List<String> w = new ArrayList<>(Arrays.asList(WORDS));
            Collections.shuffle(w, new Random(t.toEpochDay()));
            return d.put("date", t.toString()).put("weekday", t.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH))
                .put("day_of_year", t.getDayOfYear()).put("suitable", new JSONArray(w.subList(0, 3))).put("avoid", new JSONArray(w.subList(3, 5)));
        }
        case "rank/submit": {
            String uid = need(m, "user_id"), g = need(m, "gtid");
            double s;
            try { s = Double.parseDouble(need(m, "score")); } catch (NumberFormatException e) { throw new E(1000, "bad score"); }
            Map<String, Double> b = boards.computeIfAbsent(g, k -> new LinkedHashMap<>());
            if (!b.containsKey(uid) || s > b.get(uid)) b.put(uid, s);
            return d.put("user_id", uid).put("gtid", g).put("best_score", b.get(uid));
        }
        case "rank/list": {
            List<Map.Entry<String, Double>> l = ranked(m);
            int end = (int) Math.min(l.size(), num(m, "end", (long) l.size()));
            for (int i = (int) Math.max(1, num(m, "start", 1L)); i <= end; i++) a.put(entry(i, l.get(i - 1)));
            return d.put("gtid", p(m, "gtid")).put("total", l.size()).put("list", a);
        }
        case "rank/user": {
            List<Map.Entry<String, Double>> l = ranked(m);
            for (int i = 0; i < l.size(); i++) if (l.get(i).getKey().equals(p(m, "user_id"))) return entry(i + 1, l.get(i));
            throw new E(1050, "no score");
        }
        case "reward/list":
            return d.put("rewards", new JSONArray(rewards.getOrDefault(p(m, "user_id"), Collections.emptyList())));
        case "reward/gain":
            for (JSONObject r : rewards.getOrDefault(p(m, "user_id"), Collections.emptyList()))
                if (r.getString("reward_id").equals(p(m, "reward_id"))) {
                    if (r.getBoolean("gained")) throw new E(1061, "reward already gained");
                    r.put("gained", true);
                    return d.put("reward_id", r.getString("reward_id")).put("props", r.getJSONArray("props"));
                }
            throw new E(1060, "unknown reward");
        case "reward/new":
            for (JSONObject r : rewards.getOrDefault(p(m, "user_id"), Collections.emptyList())) if (!r.getBoolean("gained")) return r;
            throw new E(1062, "no new reward");
        case "notice": {
            int n = noticeMode;
            return d.put("title", n == 0 ? "Notice" : n == 1 ? "Update required" : "Update available")
                .put("content", n == 0 ? "Double coins this weekend." : n == 1 ? "Version 1.1.0 is required to keep playing." : "Version 1.1.0 is available.")
                .put("feasibility", n == 0 ? 0 : 1).put("mandatory", n == 1 ? 1 : 0).put("update_url", baseUrl() + "update/game.apk").put("version", "1.1.0");
        }
        case "gift/exchange": {
            String c = p(m, "gift_code");
            String[] g = nn(row(GIFTS, c), 1070, "unknown gift code");
            if (!usedGifts.add(c + "/" + p(m, "user_id"))) throw new E(1071, "gift code already used");
            return d.put("gift_code", c).put("gifts", props(g[1]));
        }
        default:
            throw new E(404, "unknown path " + path);
        }
    }

    User add(String type, String name) throws JSONException {
        User u = new User();
        int n = users.size() + 1;
        u.id = "u" + n;
        u.type = type;
        u.name = u.nick = name != null ? name : type + n;
        users.put(u.id, u);
        List<JSONObject> l = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            String[] pr = PROPS[(n + i) % PROPS.length];
            l.add(0, new JSONObject().put("reward_id", "r" + (++seq)).put("title", i == 1 ? "Welcome reward" : "Starter reward")
                .put("content", i + " x " + pr[1]).put("icon", pr[0] + ".png").put("createtime", LocalDateTime.now().format(TIME))
                .put("gained", false).put("props", props(pr[0] + ":" + i)));
        }
        rewards.put(u.id, l);
        return u;
    }

    // f: 0 name, 1 phone, 2 email, 3 any
    User find(String v, int f) {
        if (!v.isEmpty())
            for (User u : users.values())
                if (f % 3 == 0 && v.equals(u.name) || (f == 1 || f == 3) && v.equals(u.phone) || f >= 2 && v.equals(u.email)) return u;
        return null;
    }

    User user(Map<String, String> m) { return nn(users.get(p(m, "user_id")), 1002, "user not found"); }

    Order order(Map<String, String> m) { return nn(orders.get(p(m, "order_no")), 1011, "order not found"); }

    static <T> T nn(T v, int code, String msg) { if (v == null) throw new E(code, msg); return v; }

    List<Map.Entry<String, Double>> ranked(Map<String, String> m) {
        List<Map.Entry<String, Double>> l = new ArrayList<>(boards.getOrDefault(p(m, "gtid"), Collections.emptyMap()).entrySet());
        boolean desc = !p(m, "desc").equals("false");
        l.sort((x, y) -> desc ? Double.compare(y.getValue(), x.getValue()) : Double.compare(x.getValue(), y.getValue()));
        return l;
    }

    JSONObject entry(int rank, Map.Entry<String, Double> e) throws JSONException {
        User u = users.get(e.getKey());
        return new JSONObject().put("rank", rank).put("user_id", e.getKey()).put("nickname", u == null ? "" : u.nick)
            .put("avatar_url", u == null ? "" : u.avatar).put("score", e.getValue());
    }

    static JSONObject login(User u) throws JSONException {
        u.last = System.currentTimeMillis();
        // The token is random for each login and stored nowhere; no path here reads it, because
        // requests that need a user name that user by user_id alone.
        return new JSONObject().put("token", String.format("%016x%016x", RND.nextLong(), RND.nextLong())).put("user", json(u));
    }

    static JSONObject json(User u) throws JSONException {
        return new JSONObject().put("user_id", u.id).put("user_name", u.name).put("nickname", u.nick).put("phone", u.phone)
            .put("email", u.email).put("avatar_url", u.avatar).put("description", u.desc).put("user_type", u.type)
            .put("sex", u.sex).put("last_login_time", u.last);
    }

    static JSONArray props(String spec) throws JSONException {
        JSONArray a = new JSONArray();
        for (String s : spec.split(",")) {
            String[] kv = s.split(":");
            a.put(new JSONObject().put("prop_id", kv[0]).put("count", Integer.parseInt(kv[1])));
        }
        return a;
    }

    static String[] row(String[][] table, String id) {
        for (String[] r : table) if (r[0].equals(id)) return r;
        return null;
    }

    static String p(Map<String, String> m, String k) {
        String v = m.get(k);
        return v == null ? "" : v;
    }

    static String need(Map<String, String> m, String k) {
        String v = p(m, k);
        if (v.isEmpty()) throw new E(1000, "missing " + k);
        return v;
    }

    static String or(String v, String old) { return v.isEmpty() ? old : v; }

    static long num(Map<String, String> m, String k, Long def) {
        String v = p(m, k);
        if (v.isEmpty() && def != null) return def;
        try { return Long.parseLong(need(m, k).trim()); } catch (NumberFormatException e) { throw new E(1000, "bad " + k); }
    }
}
