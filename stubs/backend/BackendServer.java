// Stand-in for the app's own backend (http://backend.example/api/) and WeChat's web sign-in API, run locally.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class BackendServer {
    interface Route { Object run(Req r); }

    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    /** One request: its path, its fields from query, form or multipart text parts, and uploaded files (field -> stored path). */
    class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> files = new LinkedHashMap<>();
        String msg = "成功";

        Req(String path) { this.path = path; }

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        boolean has(String k) { return !s(k).isEmpty(); }

        String need(String k, String msg) { if (!has(k)) throw new Fail(msg); return s(k); }

        int i(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }

        /** The calling user, by the first field given among keys (ids and tokens are the same). */
        JsonObject me(String... keys) {
            for (String k : keys) if (has(k)) return user(s(k));
            throw new Fail("用户不存在");
        }

        JsonArray page(List<JsonObject> l, String sizeKey) {
            if (!has("page")) return arr(l);
            int size = Math.max(1, i(sizeKey, 20)), from = (Math.max(1, i("page", 1)) - 1) * size;
            return arr(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, List<JsonObject>> db = new HashMap<>();
    final Map<String, Object> seedObjects = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> pins = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, String> weChatTokens = new HashMap<>();
    final AtomicInteger ids = new AtomicInteger(5000);
    final Random random = new Random();
    private HttpServer http;

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        s.http.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/"; }

    public String weChatUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/sns/"; }

    public void stop() { http.stop(0); }

    /** The last SMS pin issued for a phone, or null. */
    public synchronized String lastPin(String phone) { return pins.get(phone); }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("lifetree.api=" + s.baseUrl());
        System.out.println("lifetree.wechat=" + s.weChatUrl());
    }

    BackendServer() {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed /backend/seed.json not found", e);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> l = list(e.getKey());
                for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
            }
        }
        for (JsonObject u : list("users")) users.put(str(u, "id"), u);
        routes();
        Mall.install(this);
        Social.install(this);
        Lives.install(this);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        String path = URLDecoder.decode(raw, "UTF-8").trim();
        boolean weChat = path.startsWith("/sns/");
        path = path.replaceFirst("^/(api|sns)/", "").trim();
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Req r = new Req(path);
        byte[] out;
        try {
            readQuery(ex.getRequestURI().getRawQuery(), r.p);
            readBody(ex, r);
            JsonElement json;
            synchronized (this) {
                json = weChat ? weChat(r) : envelope(r);
            }
            out = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = "{\"status\":0,\"msg\":\"服务器出错\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonElement envelope(Req r) {
        Route route = routes.get(r.path);
        JsonObject res = new JsonObject();
        if (route == null) {
            res.addProperty("status", 0);
            res.addProperty("msg", "接口不存在: " + r.path);
            return res;
        }
        try {
            Object data = route.run(r);
            res.addProperty("status", 1);
            res.addProperty("msg", r.msg);
            res.add("data", data == null ? new JsonPrimitive("") : gson.toJsonTree(data));
        } catch (Fail f) {
            res.addProperty("status", 0);
            res.addProperty("msg", f.getMessage());
        }
        return res;
    }

    private static void readQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private void readBody(HttpExchange ex, Req r) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        byte[] body = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        if (type.startsWith("multipart/")) {
            readMultipart(body, "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else {
            readQuery(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private void readMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headers.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String file = headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                r.files.put(name + "#" + r.files.size(), store(file, bytes));
            } else {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps an uploaded file and gives its stored path. */
    String store(String fileName, byte[] bytes) {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = "uploads/" + nextId() + ext;
        uploads.put(path, bytes);
        return path;
    }

    String firstFile(Req r) {
        if (r.files.isEmpty()) throw new Fail("请选择上传的文件");
        return r.files.values().iterator().next();
    }

    // ---- helpers ----

    void on(String path, Route route) { routes.put(path, route); }

    List<JsonObject> list(String name) { return db.computeIfAbsent(name, k -> new ArrayList<>()); }

    String nextId() { return String.valueOf(ids.incrementAndGet()); }

    static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try { return (int) Double.parseDouble(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static double money(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException | NullPointerException e) { return 0; }
    }

    static String fmt(double d) { return String.format(java.util.Locale.US, "%.2f", d); }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(Collection<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static JsonArray strs(String... s) {
        JsonArray a = new JsonArray();
        for (String x : s) if (x != null && !x.isEmpty()) a.add(x);
        return a;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(table)) if (p.test(o)) out.add(o);
        return out;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject o : list(table)) if (value.equals(str(o, key))) return o;
        return null;
    }

    JsonObject get(String table, String id, String missing) {
        JsonObject o = find(table, "id", id);
        if (o == null) throw new Fail(missing);
        return o;
    }

    JsonObject user(String idOrToken) {
        JsonObject u = users.get(idOrToken);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    JsonObject userBy(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users.values()) if (value.equals(str(u, key))) return u;
        return null;
    }

    /** The user as the app reads it (TreeUserEntity / UserInfoBean), without the password. */
    JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("open_id");
        JsonObject c = find("classes", "id", str(u, "class_manage_id"));
        v.addProperty("class_name", str(c, "class_name"));
        v.addProperty("im_group_id", str(c, "im_group_id"));
        if (c != null) for (String k : new String[]{"intro", "mission", "slogan", "default_live_id"}) v.addProperty(k, str(c, k));
        JsonObject sq = find("squads", "id", str(u, "squad_id"));
        v.addProperty("squad_im_group_id", str(sq, "im_group_id"));
        v.addProperty("role_5", sq != null && str(sq, "user_id").equals(str(u, "id")) ? "1" : "0");
        v.addProperty("school_roll", str(c, "class_name"));
        return v;
    }

    /** Adds points to (or takes them from) a user, with a row in the points history. */
    void points(JsonObject u, int type, int val) {
        int have = num(u, "integral");
        if (have + val < 0) throw new Fail("积分不足");
        u.addProperty("integral", String.valueOf(have + val));
        list("integral_log").add(0, o("user_id", str(u, "id"), "type", String.valueOf(type),
                "sub_type", val >= 0 ? "1" : "2", "val", String.valueOf(Math.abs(val)), "add_time", now()));
    }

    String regionName(String code) { return str(find("regions", "codeid", code), "cityname"); }

    void checkPin(String phone, String pin) {
        if (pin.isEmpty() || !pin.equals(pins.get(phone))) throw new Fail("验证码错误");
    }

    JsonObject payOrder(JsonObject u, String event, String fee, String objectId) {
        if (money(fee) <= 0) throw new Fail("支付金额有误");
        String id = nextId();
        list("payments").add(o("id", id, "user_id", str(u, "id"), "event_type", event, "total_fee", fee,
                "object_id", objectId, "status", "0", "add_time", now()));
        // prepay_id and sign are made here, unlike WeChat Pay. WeChat issues prepay ids from its
        // own order call and checks a signature computed over the parameters with the merchant
        // key. Here prepay_id is wx plus the payment id, and sign is the upper-case hex of the
        // hash of id and fee.
        return o("appid", "YOUR_WECHAT_APP_ID", "mch_id", "1000000001", "prepay_id", "wx" + id,
                "nonce_str", Long.toHexString(random.nextLong()), "time", now(), "sign", Integer.toHexString((id + fee).hashCode()).toUpperCase(),
                "return_msg", "OK");
    }

    // ---- account, profile, points, balance, promotion, exams, robot, regions, pay (MyApi) ----

    private void routes() {
        on("pin", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
            boolean known = userBy("phone", phone) != null;
            int type = r.i("type", 4);
            if ((type == 1 || type == 3) && known) throw new Fail("该手机号已注册");
            if ((type == 2 || type == 4) && !known) throw new Fail("该手机号尚未注册");
            String pin = String.format("%04d", random.nextInt(10000));
            pins.put(phone, pin);
            System.out.println("backend: pin for " + phone + " is " + pin);
            r.msg = "发送成功,请注意查收";
            return null;
        });
        on("register", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
            if (userBy("phone", phone) != null) throw new Fail("该手机号已注册");
            String pw = r.need("password", "请输入密码");
            if (!pw.equals(r.s("rePassword"))) throw new Fail("两次密码不一致");
            checkPin(phone, r.s("pinCode"));
            pins.remove(phone);
            JsonObject u = newUser(phone, pw, "用户" + phone.substring(7));
            u.addProperty("recommend_id", r.s("recommend_id"));
            points(u, 1, 100);
            r.msg = "注册成功";
            return view(u);
        });
        on("login", r -> {
            JsonObject u = userBy("phone", r.s("phone"));
            if (u == null) throw new Fail("该手机号尚未注册");
            checkPin(r.s("phone"), r.s("pinCode"));
            if (!r.s("password").equals(str(u, "password"))) throw new Fail("密码错误");
            r.msg = "登陆成功";
            return view(u);
        });
        on("user/pwd", r -> {
            JsonObject u = userBy("phone", r.s("phone"));
            if (u == null) throw new Fail("该手机号尚未注册");
            String pw = r.need("password", "请输入密码");
            if (!pw.equals(r.s("rePassword"))) throw new Fail("两次密码不一致");
            checkPin(r.s("phone"), r.s("pinCode"));
            pins.remove(r.s("phone"));
            u.addProperty("password", pw);
            r.msg = "密码修改成功";
            return null;
        });
        on("pwd", r -> {
            JsonObject u = r.me("user_id");
            if (!r.s("oldPassword").equals(str(u, "password"))) throw new Fail("旧密码错误");
            String pw = r.need("password", "新密码不能为空");
            if (!pw.equals(r.s("rePassword"))) throw new Fail("两次输入的密码不一致");
            u.addProperty("password", pw);
            r.msg = "密码修改成功,请重新登录";
            return null;
        });
        on("user/identity", r -> {
            String key = r.s("identity");
            JsonObject u = userBy("im_identifier", key);
            if (u == null) u = users.containsKey(key) ? users.get(key) : userBy("phone", key);
            if (u == null) throw new Fail("用户不存在");
            return view(u);
        });
        on("user/edit", r -> {
            JsonObject u = r.me("id");
            if (r.has("phone")) {
                String phone = r.s("phone");
                if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
                JsonObject other = userBy("phone", phone);
                if (other != null && other != u) throw new Fail("该手机号已注册");
                checkPin(phone, r.s("pinCode"));
                pins.remove(phone);
                u.addProperty("phone", phone);
            }
            for (String k : new String[]{"nick_name", "telephone", "job", "position", "address"})
                if (r.p.containsKey(k)) u.addProperty(k, r.s(k));
            if (r.has("province_id")) {
                for (String k : new String[]{"province", "city", "district"}) {
                    u.addProperty(k + "_id", r.s(k + "_id"));
                    u.addProperty(k, regionName(r.s(k + "_id")));
                }
            }
            r.msg = "修改成功";
            return null;
        });
        on("user/head/file", r -> head(r.me("user_id"), firstFile(r)));
        on("user/head/baseCode", r -> {
            String img = r.need("img", "请选择图片").replaceFirst("^data:[^,]*,", "");
            byte[] bytes;
            try { bytes = Base64.getMimeDecoder().decode(img); } catch (IllegalArgumentException e) { throw new Fail("图片格式有误"); }
            return head(r.me("user_id"), store("head.jpg", bytes));
        });
        on("user/bindWx", r -> {
            JsonObject u = r.me("user_id");
            JsonObject other = userBy("open_id", r.need("open_id", "微信授权失败"));
            if (other != null && other != u) throw new Fail("该微信已绑定其他账号");
            u.addProperty("open_id", r.s("open_id"));
            u.addProperty("is_bind_wechat", "2");
            u.addProperty("wx_nick_name", r.s("nickname"));
            r.msg = "绑定成功";
            return view(u);
        });
        on("user/wxLogin", r -> {
            JsonObject u = userBy("open_id", r.need("open_id", "微信授权失败"));
            if (u == null) {
                u = newUser("", "", r.has("nickname") ? r.s("nickname") : "微信用户");
                u.addProperty("open_id", r.s("open_id"));
                u.addProperty("is_bind_wechat", "2");
                u.addProperty("wx_nick_name", r.s("nickname"));
                u.addProperty("origin_img", r.s("headimg"));
                points(u, 1, 100);
            }
            r.msg = "登陆成功";
            return view(u);
        });
        on("integral_info", r -> {
            JsonObject u = r.me("user_id");
            return o("integral", str(u, "integral"), "list", arr(where("integral_log", x -> str(x, "user_id").equals(str(u, "id")))));
        });
        on("rules", r -> list("integral_rules"));
        on("MyBal", r -> {
            JsonObject u = r.me("user_id");
            return o("commision_amt_total", str(u, "commision"), "already_withdraw_amt", str(u, "total_withdraw_rmb"), "useful_amt", str(u, "balance"));
        });
        on("enchashment", r -> {
            JsonObject u = r.me("user_id");
            if (!"2".equals(str(u, "is_bind_wechat"))) throw new Fail("请先绑定微信账号");
            double amt = money(r.s("amount")), have = money(str(u, "balance"));
            if (amt <= 0) throw new Fail("请输入正确的提现金额");
            if (amt > have) throw new Fail("可提现余额不足");
            u.addProperty("balance", fmt(have - amt));
            u.addProperty("total_withdraw_rmb", fmt(money(str(u, "total_withdraw_rmb")) + amt));
            list("balance_log").add(0, o("user_id", str(u, "id"), "add_time", now(), "money", fmt(amt), "msg", "提现到微信", "sub_type", "2"));
            r.msg = "提现申请已提交";
            return null;
        });
        on("enchashmentLog", r -> {
            JsonObject u = r.me("user_id");
            return r.page(where("balance_log", x -> str(x, "user_id").equals(str(u, "id"))), "pageNumber");
        });
        on("MyDistr", r -> {
            JsonObject u = r.me("user_id");
            List<JsonObject> orders = distrOrders(u);
            double total = 0;
            for (JsonObject x : orders) total += money(str(x, "commission"));
            return o("commission_total", fmt(total), "lowLvl_order_total", String.valueOf(orders.size()), "lowLvl_user_total", String.valueOf(recommended(u).size()));
        });
        on("MyDistrUser", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : recommended(r.me("user_id"))) out.add(o("img", str(x, "origin_img"), "nick_name", str(x, "nick_name")));
            return r.page(out, "pageNumber");
        });
        on("MyDistrOrder", r -> r.page(distrOrders(r.me("user_id")), "pageNumber"));
        on("QA", r -> {
            JsonObject exam = get("exams", r.s("id"), "试题不存在");
            JsonArray data = new JsonArray();
            for (JsonElement q : exam.getAsJsonArray("data")) {
                JsonObject c = q.getAsJsonObject().deepCopy();
                c.remove("right");
                data.add(c);
            }
            return o("title", str(exam, "title"), "data", data);
        });
        on("Topic/receive", r -> Lives.receive(this, r));
        on("region", r -> {
            int prov = r.i("province_id", 0), city = r.i("city_id", 0), dist = r.i("district_id", 0);
            JsonObject out = new JsonObject();
            if (prov == 0 && city == 0 && dist == 0) out.add("province", regions("0"));
            if (prov != 0) { out.add("province", regions("" + prov)); out.add("city", regions("" + prov)); }
            if (city != 0) out.add("city", regions("" + city));
            if (dist != 0) out.add("district", regions("" + dist));
            return out;
        });
        on("pay/app_Pay", r -> {
            JsonObject u = r.me("user_token", "user_id");
            if ("orderpay".equals(r.s("event_type"))) {
                JsonObject order = find("orders", "id", r.s("object_id"));
                if (order == null || !str(order, "user_id").equals(str(u, "id"))) throw new Fail("订单不存在");
                if (!"2".equals(str(order, "order_status"))) throw new Fail("该订单不是待付款订单");
                if (r.has("address_id")) order.addProperty("address_id", r.s("address_id"));
            }
            return payOrder(u, r.s("event_type"), r.s("total_fee"), r.s("object_id"));
        });
        on("robotQA/ask", r -> {
            String key = r.need("qu_key", "请输入问题");
            JsonArray data = new JsonArray();
            for (JsonObject a : list("robot")) {
                for (JsonElement k : a.getAsJsonArray("keys"))
                    if (key.contains(k.getAsString()) || k.getAsString().contains(key)) { data.add(o("content", str(a, "content"))); break; }
            }
            List<JsonObject> out = new ArrayList<>();
            if (data.size() == 0) {
                out.add(o("is_self", 0, "reply_type", 2, "msg", "暂时没有找到与“" + key + "”相关的答案"));
            } else {
                out.add(o("is_self", 0, "reply_type", 3, "msg", "为您找到以下答案:", "data", data));
                out.add(o("is_self", 0, "reply_type", 1, "msg", "以上答案您满意吗?"));
            }
            return out;
        });
        on("robotQA/opinion", r -> {
            JsonObject u = r.me("user_id");
            list("opinions").add(o("id", nextId(), "user_id", str(u, "id"), "contact_name", r.need("contact_name", "请输入姓名"),
                    "contact_phone", r.need("contact_phone", "请输入手机号码"), "qu", r.need("qu", "请输入问题记录"), "sup_qu", r.s("sup_qu"), "add_time", now()));
            r.msg = "提交成功";
            return null;
        });
    }

    JsonObject newUser(String phone, String password, String nick) {
        String id = nextId();
        JsonObject u = o("id", id, "uid", id, "user_token", id, "phone", phone, "password", password, "nick_name", nick,
                "im_identifier", "lt" + id, "im_user_sig", "sig-" + Long.toHexString(random.nextLong()), "student_id", "S" + id,
                "telephone", "", "job", "", "position", "", "province", "", "city", "", "district", "", "address", "",
                "province_id", "0", "city_id", "0", "district_id", "0", "class_manage_id", "", "squad_id", "",
                "default_live_id", "", "intro", "", "mission", "", "slogan", "",
                "role_2", "0", "role_3", "0", "role_4", "0", "role_5", "0", "is_bind_wechat", "1", "wx_nick_name", "",
                "vip_level", "0", "vip_last_time", "0", "class_last_time", "0", "origin_img", "", "img", "",
                "Home_Page_Size", "", "info_page_size", "", "user_list_size", "", "integral", "0",
                "balance", "0.00", "commision", "0.00", "total_withdraw_rmb", "0.00", "recommend_id", "", "add_time", now());
        users.put(id, u);
        return u;
    }

    private JsonObject head(JsonObject u, String path) {
        for (String k : new String[]{"origin_img", "img", "Home_Page_Size", "info_page_size", "user_list_size"}) u.addProperty(k, path);
        return o("origin", path, "Home_Page_Size", path, "info_page_size", path, "user_list_size", path,
                "classThumb", str(find("classes", "id", str(u, "class_manage_id")), "thumb"));
    }

    private JsonArray regions(String parent) {
        return arr(where("regions", x -> str(x, "parentid").equals(parent)));
    }

    List<JsonObject> recommended(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : users.values()) {
            String rec = str(x, "recommend_id");
            if (!rec.isEmpty() && (rec.equals(str(u, "student_id")) || rec.equals(str(u, "id")) || rec.equals(str(u, "phone")))) out.add(x);
        }
        return out;
    }

    private List<JsonObject> distrOrders(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : recommended(u)) {
            for (JsonObject order : where("orders", y -> str(y, "user_id").equals(str(x, "id")))) {
                double price = money(str(order, "order_price"));
                out.add(o("title", str(x, "nick_name") + " 订单 " + str(order, "order_sn"), "amount", fmt(price),
                        "commission", fmt(price * 0.1), "add_time", str(order, "add_time")));
            }
        }
        return out;
    }

    // ---- WeChat's web API (oauth2/access_token, userinfo) ----

    private JsonElement weChat(Req r) {
        if (r.path.equals("oauth2/access_token")) {
            // WeChat also needs the app secret and grant_type, and accepts each code once and only
            // for a few minutes. This stub only checks that code and appid are present. It accepts
            // a code any number of times and derives the openid from the code's hash, so the same
            // code always gives the same openid.
            if (!r.has("code") || !r.has("appid")) return o("errcode", 40029, "errmsg", "invalid code");
            String openid = "wx" + Integer.toHexString(r.s("code").hashCode());
            String token = "at" + nextId() + Long.toHexString(random.nextLong());
            // Tokens stay valid for the server's whole life, although expires_in says 7200
            // seconds, unlike WeChat, whose access tokens lapse after that time.
            weChatTokens.put(token, openid);
            return o("access_token", token, "expires_in", 7200, "refresh_token", "rt" + token, "openid", openid,
                    "scope", "snsapi_userinfo", "unionid", "u" + openid);
        }
        if (r.path.equals("userinfo")) {
            String openid = weChatTokens.get(r.s("access_token"));
            if (openid == null || !openid.equals(r.s("openid"))) return o("errcode", 40001, "errmsg", "invalid credential");
            String head = "http://life.example/wx/" + openid + ".jpg";
            // The nickname is built from the openid. headimg repeats headimgurl, a field WeChat's
            // userinfo does not return.
            return o("openid", openid, "nickname", "微信" + openid.substring(2, Math.min(8, openid.length())), "sex", 1,
                    "province", "", "city", "", "country", "CN", "headimgurl", head, "headimg", head, "privilege", new JsonArray(),
                    "unionid", "u" + openid);
        }
        return o("errcode", 40066, "errmsg", "invalid url");
    }
}
