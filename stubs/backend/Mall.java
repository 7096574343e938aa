// Stand-in for the backend's mall part (goods, group buys, points goods, cart, addresses, orders, reviews).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.fmt;
import static backend.BackendServer.money;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.o;
import static backend.BackendServer.str;

final class Mall {
    private Mall() {
    }

    static void install(BackendServer s) {
        s.on("goods/getGoodsList", r -> {
            List<JsonObject> l = s.where("goods", g -> !"1".equals(str(g, "is_point"))
                    && (!r.has("is_home") || r.s("is_home").equals(str(g, "is_home")))
                    && (!r.has("keyword") || str(g, "goods_name").contains(r.s("keyword"))));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : l) rows.add(row(s, g));
            Comparator<JsonObject> by;
            int sort = r.i("list_sort", -1);
            if (sort == 0 || sort == 1) by = Comparator.comparingDouble(g -> money(str(g, "price")));
            else if (sort == 2 || sort == 3) by = Comparator.comparingInt(g -> num(g, "sale_count"));
            else if (sort == 4 || sort == 5) by = Comparator.comparingInt(g -> num(g, "comment_count"));
            else if (sort == 6 || sort == 7) by = Comparator.comparingLong(g -> Long.parseLong(str(g, "add_time")));
            else by = null;
            if (by != null) rows.sort(sort == 1 || sort == 2 || sort == 4 || sort == 6 ? by.reversed() : by);
            return r.page(rows, "pageNum");
        });
        s.on("goods/getGoodsInfo", r -> {
            JsonObject g = s.get("goods", r.s("goods_id"), "商品不存在").deepCopy();
            int cart = 0;
            if (r.has("user_token") && s.users.containsKey(r.s("user_token")))
                cart = s.where("cart", c -> str(c, "user_id").equals(r.s("user_token"))).size();
            g.addProperty("cart_count", cart);
            g.addProperty("comment_count", comments(s, str(g, "id")).size());
            JsonObject team = s.find("teams", "goods_id", str(g, "id"));
            if (team != null) g.add("team", team.deepCopy());
            return g;
        });
        s.on("goods/getGoodsTeam", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.list("teams")) {
                JsonObject g = s.find("goods", "id", str(t, "goods_id")), x = t.deepCopy();
                x.addProperty("goods_thumb", str(g, "goods_thumb"));
                x.addProperty("goods_name", str(g, "goods_name"));
                out.add(x);
            }
            return r.page(out, "pageNum");
        });
        s.on("goods/getGoodsPointList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : s.where("goods", g -> "1".equals(str(g, "is_point"))))
                out.add(o("id", str(g, "id"), "goods_name", str(g, "goods_name"), "goods_thumb", str(g, "goods_thumb"),
                        "point", str(g, "point"), "cost_price", str(g, "cost_price")));
            return r.page(out, "pageNum");
        });
        s.on("goods/getComment", r -> comments(s, str(s.get("goods", r.s("goods_id"), "商品不存在"), "id")));

        s.on("goods/addCart", r -> {
            JsonObject u = r.me("user_token");
            JsonObject g = s.get("goods", r.s("goods_id"), "商品不存在");
            JsonObject sku = sku(g, r.s("key"));
            int count = Math.max(1, r.i("goods_count", 1));
            JsonObject line = null;
            for (JsonObject c : s.list("cart"))
                if (str(c, "user_id").equals(str(u, "id")) && str(c, "goods_id").equals(str(g, "id")) && str(c, "goods_attr_ids").equals(r.s("key"))) line = c;
            int total = count + (line == null ? 0 : num(line, "goods_count"));
            if (total > num(sku, "stock")) throw new Fail("库存不足");
            if (line == null) {
                line = o("id", s.nextId(), "user_id", str(u, "id"), "goods_id", str(g, "id"), "goods_name", str(g, "goods_name"),
                        "goods_thumb", str(g, "goods_thumb"), "price", str(sku, "price"), "goods_attr_ids", r.s("key"),
                        "spec_text", specText(g, r.s("key")), "add_time", now());
                s.list("cart").add(0, line);
            }
            line.addProperty("goods_count", String.valueOf(total));
            r.msg = "加入购物车成功";
            return null;
        });
        s.on("goods/getCart", r -> {
            JsonObject u = r.me("user_token");
            return r.page(s.where("cart", c -> str(c, "user_id").equals(str(u, "id"))), "pageNum");
        });
        s.on("goods/delCart", r -> {
            JsonObject u = r.me("user_token");
            List<String> ids = idList(r.need("id", "请选择要删除的商品"));
            s.list("cart").removeIf(c -> str(c, "user_id").equals(str(u, "id")) && ids.contains(str(c, "id")));
            r.msg = "删除成功";
            return null;
        });

        s.on("goods/getAddress", r -> {
            JsonObject u = r.me("user_token");
            boolean def = "1".equals(r.s("is_default"));
            return s.where("addresses", a -> str(a, "user_id").equals(str(u, "id")) && (!def || "1".equals(str(a, "status"))));
        });
        s.on("goods/addAddress", r -> {
            JsonObject u = r.me("user_token");
            JsonObject a = o("id", s.nextId(), "user_id", str(u, "id"), "status", "0");
            s.list("addresses").add(a);
            fillAddress(s, r, u, a);
            r.msg = "添加成功";
            return null;
        });
        s.on("goods/upAddress", r -> {
            JsonObject u = r.me("user_token");
            fillAddress(s, r, u, address(s, u, r.s("id")));
            r.msg = "修改成功";
            return null;
        });
        s.on("goods/setDefault", r -> {
            JsonObject u = r.me("user_token");
            setDefault(s, u, address(s, u, r.s("id")));
            r.msg = "设置成功";
            return null;
        });
        s.on("goods/delAddress", r -> {
            JsonObject u = r.me("user_token");
            s.list("addresses").remove(address(s, u, r.s("id")));
            r.msg = "删除成功";
            return null;
        });

        s.on("goods/createOrder", r -> {
            JsonObject u = r.me("user_token");
            JsonArray params;
            try {
                params = JsonParser.parseString(r.need("goods_param", "请选择商品")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail("商品参数有误");
            }
            if (params.size() == 0) throw new Fail("请选择商品");
            boolean team = "2".equals(r.s("goods_type"));
            String orderId = s.nextId();
            JsonArray lines = new JsonArray();
            double total = 0;
            for (JsonElement e : params) {
                JsonObject p = e.getAsJsonObject();
                JsonObject g = s.get("goods", str(p, "goods_id"), "商品不存在");
                JsonObject sku = sku(g, str(p, "key"));
                int count = Math.max(1, num(p, "goods_count"));
                if (count > num(sku, "stock")) throw new Fail(str(g, "goods_name") + " 库存不足");
                JsonObject t = team ? s.find("teams", "goods_id", str(g, "id")) : null;
                if (team && t == null) throw new Fail("该商品没有拼团活动");
                String price = t != null ? str(t, "goods_price") : str(sku, "price");
                total += money(price) * count;
                lines.add(o("id", s.nextId(), "order_id", orderId, "goods_id", str(g, "id"), "goods_name", str(g, "goods_name"),
                        "goods_sn", "G" + str(g, "id"), "goods_thumb", str(g, "goods_thumb"), "goods_count", String.valueOf(count),
                        "price", price, "cost_price", str(g, "cost_price"), "spec_text", specText(g, str(p, "key")),
                        "goods_attr_ids", str(p, "key"), "goods_attr_price", price));
            }
            JsonObject order = o("id", orderId, "user_id", str(u, "id"), "order_sn", "LT" + now() + orderId,
                    "order_price", fmt(total), "order_status", "2", "pay_status", "0", "goods_type", team ? "2" : "1",
                    "add_time", now(), "order_goods", lines);
            s.list("orders").add(0, order);
            if ("1".equals(r.s("is_cart"))) {
                for (JsonElement e : params) {
                    JsonObject p = e.getAsJsonObject();
                    s.list("cart").removeIf(c -> str(c, "user_id").equals(str(u, "id")) && str(c, "goods_id").equals(str(p, "goods_id"))
                            && str(c, "goods_attr_ids").equals(str(p, "key")));
                }
            }
            r.msg = "下单成功";
            return order;
        });
        s.on("goods/getOrderList", r -> {
            JsonObject u = r.me("user_token");
            String type = r.s("type");
            return r.page(s.where("orders", x -> str(x, "user_id").equals(str(u, "id"))
                    && (type.isEmpty() || "0".equals(type) || type.equals(str(x, "order_status")))), "pageNum");
        });
        s.on("goods/cancelOrder", r -> {
            JsonObject order = order(s, r, "2", "3");
            order.addProperty("order_status", "7");
            r.msg = "订单已取消";
            return null;
        });
        s.on("goods/ConfirmReceipt", r -> {
            JsonObject order = order(s, r, "4");
            order.addProperty("order_status", "5");
            r.msg = "已确认收货";
            return null;
        });
        s.on("goods/addComment", r -> {
            JsonObject order = order(s, r, "5");
            JsonObject u = s.user(str(order, "user_id"));
            JsonArray data;
            try {
                data = JsonParser.parseString(r.need("data", "请输入评价内容")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail("评价内容有误");
            }
            for (JsonElement e : data) {
                JsonObject c = e.getAsJsonObject();
                String pics = str(c, "pics");
                s.list("goods_comments").add(0, o("id", s.nextId(), "goods_id", str(c, "goods_id"), "user_id", str(u, "id"),
                        "nick_name", str(u, "nick_name"), "user_head", str(u, "origin_img"), "content", str(c, "content"),
                        "order_score", str(c, "order_score"), "pics", BackendServer.strs(pics.isEmpty() ? new String[0] : pics.split(",")),
                        "add_time", now()));
            }
            order.addProperty("order_status", "1");
            r.msg = "评价成功";
            return null;
        });

        s.on("goods/createPointOrder", r -> {
            JsonObject u = r.me("user_token");
            JsonObject g = s.get("goods", r.s("goods_id"), "商品不存在");
            if (!"1".equals(str(g, "is_point"))) throw new Fail("该商品不能用积分兑换");
            JsonObject a = address(s, u, r.need("address_id", "请选择收货地址"));
            int count = Math.max(1, r.i("goods_count", 1)), cost = count * num(g, "point");
            s.points(u, 10, -cost);
            s.list("point_orders").add(0, o("id", s.nextId(), "user_id", str(u, "id"), "goods_id", str(g, "id"),
                    "goods_name", str(g, "goods_name"), "goods_thumb", str(g, "goods_thumb"), "goods_count", String.valueOf(count),
                    "order_point", String.valueOf(cost), "address_id", str(a, "id"), "shipping_status", "2",
                    "shipping_name", "", "invoice_no", "", "add_time", now()));
            r.msg = "兑换成功";
            return null;
        });
        s.on("goods/getPointOrder", r -> {
            JsonObject u = r.me("user_token");
            return r.page(s.where("point_orders", x -> str(x, "user_id").equals(str(u, "id"))), "pageNum");
        });
        s.on("goods/delPointOrder", r -> {
            JsonObject u = r.me("user_token");
            List<String> ids = idList(r.need("order_id", "还没有选择要删除的订单"));
            for (JsonObject x : s.list("point_orders"))
                if (ids.contains(str(x, "id")) && str(x, "user_id").equals(str(u, "id")) && "2".equals(str(x, "shipping_status")))
                    throw new Fail("该商品还未发货,不能删除");
            s.list("point_orders").removeIf(x -> ids.contains(str(x, "id")) && str(x, "user_id").equals(str(u, "id")));
            r.msg = "删除成功";
            return null;
        });
    }

    private static JsonObject row(BackendServer s, JsonObject g) {
        return o("id", str(g, "id"), "goods_name", str(g, "goods_name"), "goods_thumb", str(g, "goods_thumb"), "price", str(g, "price"),
                "sale_count", str(g, "sale_count"), "comment_count", comments(s, str(g, "id")).size(), "add_time", str(g, "add_time"));
    }

    private static List<JsonObject> comments(BackendServer s, String goodsId) {
        return s.where("goods_comments", c -> str(c, "goods_id").equals(goodsId));
    }

    private static JsonObject sku(JsonObject g, String key) {
        JsonArray common = g.getAsJsonArray("goods_common");
        if (common != null) for (JsonElement e : common) if (str(e.getAsJsonObject(), "key").equals(key)) return e.getAsJsonObject();
        throw new Fail("请选择商品规格");
    }

    private static String specText(JsonObject g, String key) {
        StringBuilder out = new StringBuilder();
        List<String> ids = idList(key);
        JsonArray specs = g.getAsJsonArray("spec_list");
        if (specs != null) for (JsonElement sp : specs) {
            for (JsonElement a : sp.getAsJsonObject().getAsJsonArray("attr")) {
                if (ids.contains(str(a.getAsJsonObject(), "attr_id")))
                    out.append(out.length() > 0 ? " " : "").append(str(sp.getAsJsonObject(), "spec_name")).append(":").append(str(a.getAsJsonObject(), "attr_name"));
            }
        }
        return out.toString();
    }

    /** Ids sent as "5,8" or as a JSON array. */
    static List<String> idList(String raw) {
        List<String> out = new ArrayList<>();
        for (String x : raw.replaceAll("[\\[\\]\"\\s]", "").split(",")) if (!x.isEmpty()) out.add(x);
        return out;
    }

    private static JsonObject address(BackendServer s, JsonObject u, String id) {
        JsonObject a = s.find("addresses", "id", id);
        if (a == null || !str(a, "user_id").equals(str(u, "id"))) throw new Fail("地址不存在");
        return a;
    }

    private static void setDefault(BackendServer s, JsonObject u, JsonObject a) {
        for (JsonObject x : s.list("addresses")) if (str(x, "user_id").equals(str(u, "id"))) x.addProperty("status", "0");
        a.addProperty("status", "1");
    }

    private static void fillAddress(BackendServer s, BackendServer.Req r, JsonObject u, JsonObject a) {
        a.addProperty("name", r.need("name", "请输入收货人姓名"));
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的电话号码");
        a.addProperty("phone", phone);
        a.addProperty("address", r.need("address", "请输入详细地址"));
        String[] names = {s.regionName(r.s("province_id")), s.regionName(r.s("city_id")), s.regionName(r.s("district_id"))};
        if (names[0].isEmpty()) throw new Fail("请选择地区");
        a.addProperty("province_id", r.s("province_id"));
        a.addProperty("city_id", r.s("city_id"));
        a.addProperty("district_id", r.s("district_id"));
        a.addProperty("province_name", names[0]);
        a.addProperty("city_name", names[1]);
        a.addProperty("district", names[2]);
        a.addProperty("district_name", names[2]);
        boolean first = s.where("addresses", x -> str(x, "user_id").equals(str(u, "id"))).size() == 1;
        if ("1".equals(r.s("is_default")) || first) setDefault(s, u, a);
    }

    private static JsonObject order(BackendServer s, BackendServer.Req r, String... allowed) {
        JsonObject u = r.me("user_token");
        JsonObject order = s.find("orders", "id", r.s("order_id"));
        if (order == null || !str(order, "user_id").equals(str(u, "id"))) throw new Fail("订单不存在");
        for (String st : allowed) if (st.equals(str(order, "order_status"))) return order;
        throw new Fail("订单状态不允许该操作");
    }

    private static final class Fail extends BackendServer.Fail {
        Fail(String msg) { super(msg); }
    }
}
