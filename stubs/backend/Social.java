// Stand-in for the backend's community part (users, friends, classes, groups, messages, shares, friend-circle posts).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.o;
import static backend.BackendServer.str;
import static backend.BackendServer.strs;

final class Social {
    private Social() {
    }

    static void install(BackendServer s) {
        s.on("search/friend", r -> {
            String key = r.need("key", "请输入搜索内容");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.users.values())
                if (str(u, "nick_name").contains(key) || key.equals(str(u, "phone")) || key.equals(str(u, "student_id"))) out.add(s.view(u));
            return r.page(out, "pageNumber");
        });
        s.on("search/group", r -> {
            String key = r.need("key", "请输入搜索内容");
            return s.where("groups", g -> str(g, "group_name").contains(key));
        });
        s.on("class/getClass", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.list("classes")) if (!r.has("class_id") || r.s("class_id").equals(str(c, "id"))) out.add(classView(s, c));
            if (r.has("class_id") && out.isEmpty()) throw new Fail("班级不存在");
            return out;
        });
        s.on("focus", r -> s.where("banners", b -> !r.has("type") || r.s("type").equals(str(b, "type"))));
        s.on("user/allClass", r -> {
            r.me("user_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.list("classes")) out.add(classView(s, c));
            return r.page(out, "pageNumber");
        });
        s.on("gift", r -> {
            JsonObject from = r.me("from_id"), to = s.user(r.need("send_id", "请选择好友"));
            int n = r.i("number", 0);
            if (n <= 0) throw new Fail("请输入积分");
            if (from == to) throw new Fail("不能转送给自己");
            s.points(from, 9, -n);
            s.points(to, 9, n);
            r.msg = "转送成功";
            return "转送成功";
        });
        s.on("addFriend", r -> {
            JsonObject u = r.me("user_id"), other = s.user(r.need("object_id", "用户不存在"));
            if (u == other) throw new Fail("不能添加自己为好友");
            if (friends(s, u).contains(other)) throw new Fail("你们已经是好友了");
            for (JsonObject q : s.list("friend_requests"))
                if (str(q, "from_id").equals(str(u, "id")) && str(q, "to_id").equals(str(other, "id")) && "2".equals(str(q, "status")))
                    throw new Fail("已发送过好友请求,请等待对方同意");
            s.list("friend_requests").add(0, o("id", s.nextId(), "from_id", str(u, "id"), "to_id", str(other, "id"), "status", "2", "add_time", now()));
            r.msg = "好友请求已发送";
            return "好友请求已发送";
        });
        s.on("myNewFriend", r -> {
            JsonObject u = r.me("user_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : s.where("friend_requests", q -> str(q, "to_id").equals(str(u, "id")))) {
                JsonObject from = s.users.get(str(q, "from_id"));
                out.add(o("rcd_id", str(q, "id"), "status", str(q, "status"), "user_name", str(from, "nick_name"),
                        "img", str(from, "info_page_size"), "im_identifier", str(from, "im_identifier"), "add_time", str(q, "add_time")));
            }
            return out;
        });
        s.on("addrBook", r -> {
            JsonObject u = r.me("user_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : friends(s, u)) {
                JsonObject c = s.view(f);
                c.addProperty("object_id", str(f, "id"));
                c.addProperty("user_id", str(u, "id"));
                c.addProperty("user_im_identifier", str(f, "im_identifier"));
                c.addProperty("type", "2");
                c.addProperty("group", "2");
                c.addProperty("status", "1");
                c.addProperty("remark_name", str(f, "nick_name"));
                out.add(c);
            }
            return out;
        });
        s.on("user/getFriendGroup", r -> {
            JsonObject u = r.me("user_token", "user_id");
            JsonArray users = new JsonArray(), groups = new JsonArray();
            for (JsonObject f : friends(s, u))
                users.add(o("object_id", str(f, "id"), "nick_name", str(f, "nick_name"), "img", str(f, "info_page_size"), "im_identifier", str(f, "im_identifier")));
            JsonObject c = s.find("classes", "id", str(u, "class_manage_id"));
            if (c != null) groups.add(o("id", str(c, "id"), "class_name", str(c, "class_name"), "thumb", str(c, "thumb"), "im_group_id", str(c, "im_group_id")));
            for (JsonObject g : s.list("groups"))
                if (memberOf(g, u)) groups.add(o("id", str(g, "id"), "class_name", str(g, "group_name"), "thumb", str(g, "group_thumb"), "im_group_id", str(g, "im_group_id")));
            return o("user_list", users, "group_list", groups);
        });
        s.on("pageShare", r -> {
            JsonObject u = r.me("user_id");
            s.list("shares").add(0, o("id", s.nextId(), "user_id", str(u, "id"), "obj_user_id", r.need("obj_user_id", "请选择分享对象"),
                    "type", r.s("type"), "key_id", r.s("key_id"), "add_time", now()));
            r.msg = "分享成功";
            return "分享成功";
        });
        s.on("groupMsg/list", r -> {
            JsonObject u = r.me("user_id");
            JsonObject out = new JsonObject();
            String[] names = {"systemMsg", "inviteMsg", "checkMsg"};
            for (int t = 1; t <= 3; t++) {
                final String type = String.valueOf(t);
                boolean wanted = !r.has("type") || r.s("type").equals(type);
                List<JsonObject> ms = s.where("messages", m -> str(m, "user_id").equals(str(u, "id")) && str(m, "type").equals(type));
                for (JsonObject m : ms) m.addProperty("rcd_id", str(m, "id"));
                out.add(names[t - 1], wanted ? r.page(ms, "pageNumber") : new JsonArray());
            }
            return out;
        });
        s.on("groupMsg/process", r -> {
            String id = r.need("id", "消息不存在"), status = r.s("status");
            if (!"1".equals(status) && !"3".equals(status)) throw new Fail("处理状态有误");
            JsonObject q = s.find("friend_requests", "id", id);
            if (q != null) {
                if (r.has("user_id") && !r.s("user_id").equals(str(q, "to_id"))) throw new Fail("无权处理该请求");
                if (!"2".equals(str(q, "status"))) throw new Fail("该请求已处理");
                q.addProperty("status", status);
                if ("1".equals(status)) s.list("friends").add(o("user_id", str(q, "from_id"), "friend_id", str(q, "to_id"), "add_time", now()));
            } else {
                JsonObject m = s.get("messages", id, "消息不存在");
                if (Integer.parseInt("0" + str(m, "msg_type")) > 5) return examine(s, r, m, status);
                m.addProperty("status", status);
            }
            r.msg = "1".equals(status) ? "已同意" : "已拒绝";
            return r.msg;
        });
        s.on("class/ExamineClassUser", r -> {
            JsonObject m = s.get("messages", r.need("id", "消息不存在"), "消息不存在");
            if (r.has("user_token") && !r.s("user_token").equals(str(m, "user_id"))) throw new Fail("无权审核该申请");
            return examine(s, r, m, String.valueOf(r.i("status", 0)));
        });
        s.on("user/clearMsg", r -> {
            JsonObject u = r.me("user_id");
            s.list("messages").removeIf(m -> str(m, "user_id").equals(str(u, "id")));
            r.msg = "清空成功";
            return null;
        });
        s.on("group/find", r -> {
            JsonObject u = r.me("user_id");
            String key = r.s("key");
            JsonArray friends = new JsonArray(), groups = new JsonArray();
            for (JsonObject f : friends(s, u))
                if (str(f, "nick_name").contains(key)) friends.add(o("name", str(f, "nick_name"), "img", str(f, "info_page_size"), "im_identifier", str(f, "im_identifier")));
            for (JsonObject g : s.list("groups"))
                if (str(g, "group_name").contains(key)) groups.add(o("id", str(g, "id"), "name", str(g, "group_name"), "img", str(g, "group_thumb"), "im_group_id", str(g, "im_group_id")));
            return o("friend_list", friends, "group_list", groups);
        });
        s.on("class/addApplyJoinClass", r -> {
            JsonObject u = r.me("user_token", "user_id");
            JsonObject c = s.get("classes", r.need("class_id", "请选择班级"), "班级不存在");
            if (str(c, "id").equals(str(u, "class_manage_id"))) throw new Fail("您已经是该班级成员");
            apply(s, u, "class", str(c, "id"), str(c, "teacher_id"), 7, 6, str(c, "class_name"), "",
                    r.need("name", "姓名不能为空"), r.need("phone", "电话不能为空"), r.need("reason", "申请理由不能为空"));
            r.msg = "申请请求已发送";
            return r.msg;
        });
        s.on("addGroup", r -> {
            JsonObject u = r.me("user_id");
            JsonObject g = s.find("groups", "id", r.need("group_id", "群不存在"));
            if (g == null) g = s.find("groups", "im_group_id", r.s("group_id"));
            if (g == null) throw new Fail("群不存在");
            if (!memberOf(g, u)) g.getAsJsonArray("members").add(str(u, "id"));
            r.msg = "加入成功";
            return o("code", "002", "im_group_id", str(g, "im_group_id"));
        });
        s.on("groupCmd", r -> {
            if (s.list("groups").isEmpty()) throw new Fail("暂无推荐群");
            JsonObject g = s.list("groups").get(0);
            return o("group_id", str(g, "id"), "group_im_group_id", str(g, "im_group_id"), "group_name", str(g, "group_name"),
                    "group_thumb", str(g, "group_thumb"), "group_member_total", String.valueOf(g.getAsJsonArray("members").size()));
        });
        s.on("class/getImGroupInfo", r -> {
            JsonObject u = r.me("user_token", "user_id");
            String gid = r.need("im_group_id", "群不存在");
            JsonObject c = s.find("classes", "im_group_id", gid), sq = s.find("squads", "im_group_id", gid), g = s.find("groups", "im_group_id", gid);
            List<JsonObject> members = new ArrayList<>();
            String leader;
            JsonObject out = new JsonObject();
            if (c != null) {
                out.addProperty("type", 1);
                leader = str(c, "teacher_id");
                for (JsonObject x : s.users.values()) if (str(x, "class_manage_id").equals(str(c, "id"))) members.add(x);
                out.add("class_info", o("id", str(c, "id"), "class_name", str(c, "class_name"), "thumb", str(c, "thumb"),
                        "intro", str(c, "intro"), "mission", str(c, "mission"), "slogan", str(c, "slogan")));
            } else if (sq != null) {
                out.addProperty("type", 2);
                leader = str(sq, "user_id");
                for (JsonObject x : s.users.values()) if (str(x, "squad_id").equals(str(sq, "id"))) members.add(x);
                out.add("squad_info", o("id", str(sq, "id"), "squad_name", str(sq, "squad_name"),
                        "intro", str(sq, "intro"), "mission", str(sq, "mission"), "slogan", str(sq, "slogan")));
            } else if (g != null) {
                out.addProperty("type", 3);
                leader = str(g, "owner_id");
                for (JsonElement id : g.getAsJsonArray("members")) if (s.users.containsKey(id.getAsString())) members.add(s.users.get(id.getAsString()));
            } else {
                throw new Fail("群不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject x : members) list.add(member(x, leader));
            out.addProperty("is_leader", leader.equals(str(u, "id")) ? 1 : 0);
            out.add("user_list", list);
            return out;
        });

        // friend circle (moments)
        s.on("moments/new", r -> {
            JsonObject u = r.me("user_id");
            JsonObject post = o("id", s.nextId(), "user_id", str(u, "id"), "content", r.need("content", "说点什么吧"), "add_time", now(),
                    "img_list", new JsonArray(), "like_list", new JsonArray(), "comment_list", new JsonArray());
            s.list("moments").add(0, post);
            r.msg = "发布成功";
            return o("rcd_id", str(post, "id"));
        });
        s.on("moments/pic/file", r -> {
            JsonObject u = r.me("user_id"), post = post(s, r.s("rcd_id"));
            if (!str(post, "user_id").equals(str(u, "id"))) throw new Fail("无权修改该动态");
            if (r.files.isEmpty()) throw new Fail("请选择上传的图片");
            List<String> paths = new ArrayList<>(r.files.values());
            for (String p : paths) post.getAsJsonArray("img_list").add(o("thump_page_size", p, "origin_img", p));
            r.msg = "上传成功";
            return paths;
        });
        s.on("moments/list", r -> {
            JsonObject u = r.me("user_id");
            List<JsonObject> friends = friends(s, u);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.list("moments")) {
                JsonObject by = s.users.get(str(p, "user_id"));
                if (by == u || friends.contains(by) || sameClass(u, by)) out.add(postView(s, p));
            }
            return r.page(out, "pageNumber");
        });
        s.on("moments/live", r -> {
            JsonObject u = r.me("user_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.list("moments")) {
                JsonObject by = s.users.get(str(p, "user_id"));
                if (by == u || sameClass(u, by)) out.add(postView(s, p));
            }
            return r.page(out, "pageNumber");
        });
        s.on("moments/like", r -> {
            JsonObject u = r.me("user_id"), post = post(s, r.s("rcd_id"));
            JsonArray likes = post.getAsJsonArray("like_list");
            JsonElement mine = null;
            for (JsonElement l : likes) if (str(l.getAsJsonObject(), "user_id").equals(str(u, "id"))) mine = l;
            if (mine != null) likes.remove(mine);
            else likes.add(o("uid", str(u, "uid"), "user_id", str(u, "id"), "nick_name", str(u, "nick_name")));
            r.msg = mine == null ? "点赞成功" : "已取消点赞";
            return o("is_like", mine == null ? 1 : 0, "like_count", likes.size());
        });
        s.on("moments/comment", r -> {
            JsonObject u = r.me("user_id"), post = post(s, r.s("rcd_id"));
            String reply = r.has("reply_user_id") ? r.s("reply_user_id") : "0";
            JsonObject to = "0".equals(reply) ? null : s.user(reply);
            post.getAsJsonArray("comment_list").add(o("id", s.nextId(), "user_id", str(u, "id"), "user_nick_name", str(u, "nick_name"),
                    "user_list_size", str(u, "user_list_size"), "content", r.need("content", "请输入评论内容"), "reply_id", reply,
                    "reply_nick_name", str(to, "nick_name"), "add_time", now()));
            s.points(u, 5, 1);
            r.msg = "评论成功";
            return null;
        });
        s.on("moments/del", r -> {
            JsonObject u = r.me("user_id"), post = post(s, r.s("rcd_id"));
            if (!str(post, "user_id").equals(str(u, "id"))) throw new Fail("只能删除自己的动态");
            s.list("moments").remove(post);
            r.msg = "删除成功";
            return null;
        });
    }

    static JsonObject classView(BackendServer s, JsonObject c) {
        JsonObject v = c.deepCopy();
        String id = str(c, "id");
        JsonObject t = s.users.get(str(c, "teacher_id"));
        int members = 0;
        for (JsonObject u : s.users.values()) if (id.equals(str(u, "class_manage_id"))) members++;
        v.addProperty("name", str(c, "class_name"));
        v.addProperty("class_manage_id", id);
        v.addProperty("membernum", String.valueOf(members));
        v.addProperty("squadnum", String.valueOf(s.where("squads", q -> id.equals(str(q, "class_id"))).size()));
        v.addProperty("user_name", str(t, "nick_name"));
        v.addProperty("user_img", str(t, "origin_img"));
        v.addProperty("im_identifier", str(t, "im_identifier"));
        return v;
    }

    static JsonObject member(JsonObject x, String leader) {
        String nick = str(x, "nick_name");
        String index = nick.isEmpty() ? "#" : nick.substring(0, 1).toUpperCase();
        return o("id", str(x, "id"), "nick_name", nick, "img", str(x, "info_page_size"), "index", index.matches("[A-Z]") ? index : "#",
                "is_leader", str(x, "id").equals(leader) ? 1 : 0, "im_identifier", str(x, "im_identifier"),
                "position", str(x, "position"), "job", str(x, "job"), "role", str(x, "role_4").equals("1") ? "10" : "0");
    }

    static List<JsonObject> friends(BackendServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        String id = str(u, "id");
        for (JsonObject f : s.list("friends")) {
            String other = id.equals(str(f, "user_id")) ? str(f, "friend_id") : id.equals(str(f, "friend_id")) ? str(f, "user_id") : null;
            if (other != null && s.users.containsKey(other) && !out.contains(s.users.get(other))) out.add(s.users.get(other));
        }
        return out;
    }

    private static boolean memberOf(JsonObject g, JsonObject u) {
        for (JsonElement id : g.getAsJsonArray("members")) if (id.getAsString().equals(str(u, "id"))) return true;
        return false;
    }

    private static boolean sameClass(JsonObject a, JsonObject b) {
        return b != null && !str(a, "class_manage_id").isEmpty() && str(a, "class_manage_id").equals(str(b, "class_manage_id"));
    }

    private static JsonObject post(BackendServer s, String id) {
        return s.get("moments", id, "该动态不存在");
    }

    private static JsonObject postView(BackendServer s, JsonObject p) {
        JsonObject v = p.deepCopy(), by = s.view(s.users.get(str(p, "user_id")));
        for (String k : new String[]{"nick_name", "class_name", "user_list_size", "origin_img"}) v.addProperty(k, str(by, k));
        JsonObject vip = s.find("vips", "vip_level", str(by, "vip_level"));
        v.add("vip_level_img", strs(num(by, "vip_level") > 0 ? str(vip, "vip_logo") : null));
        v.addProperty("like_count", v.getAsJsonArray("like_list").size());
        v.addProperty("comment_count", v.getAsJsonArray("comment_list").size());
        return v;
    }

    /** Stores an application to join a class or squad, with a message to the approver (msgType) and one to the applicant (noticeType). */
    static void apply(BackendServer s, JsonObject u, String kind, String targetId, String approverId, int msgType, int noticeType,
                      String groupName, String squadName, String name, String phone, String reason) {
        for (JsonObject a : s.list("applications"))
            if (str(a, "kind").equals(kind) && str(a, "user_id").equals(str(u, "id")) && str(a, "target_id").equals(targetId) && "2".equals(str(a, "status")))
                throw new Fail("已提交过申请,请等待审核");
        if (!s.users.containsKey(approverId)) throw new Fail("暂时没有审核人");
        String appId = s.nextId();
        s.list("applications").add(o("id", appId, "kind", kind, "user_id", str(u, "id"), "target_id", targetId, "name", name,
                "phone", phone, "reason", reason, "status", "2", "add_time", now()));
        String what = kind.equals("class") ? "班级" : "小组";
        s.list("messages").add(0, o("id", s.nextId(), "user_id", approverId, "type", "3", "msg_type", msgType, "app_id", appId,
                "title", name, "nick_name", str(u, "nick_name"), "img", str(u, "info_page_size"), "content", "申请加入" + what + ":" + reason,
                "group_name", groupName, "squad_name", squadName, "status", "2", "key_id", targetId, "add_time", now()));
        s.list("messages").add(0, o("id", s.nextId(), "user_id", str(u, "id"), "type", "3", "msg_type", noticeType, "app_id", appId,
                "title", "入" + what + "申请", "nick_name", str(u, "nick_name"), "img", str(u, "info_page_size"), "content", "您申请加入",
                "group_name", groupName, "squad_name", squadName, "status", "2", "key_id", targetId, "add_time", now()));
    }

    /** Accepts (1) or refuses (3) the application behind an approver's message. */
    static String examine(BackendServer s, BackendServer.Req r, JsonObject m, String status) {
        if (!"1".equals(status) && !"3".equals(status)) throw new Fail("审核状态有误");
        JsonObject a = s.get("applications", str(m, "app_id"), "申请不存在");
        if (!"2".equals(str(a, "status"))) throw new Fail("该申请已处理");
        a.addProperty("status", status);
        for (JsonObject x : s.list("messages")) if (str(x, "app_id").equals(str(a, "id"))) x.addProperty("status", status);
        JsonObject u = s.user(str(a, "user_id"));
        if ("1".equals(status)) {
            if ("class".equals(str(a, "kind"))) {
                u.addProperty("class_manage_id", str(a, "target_id"));
                u.addProperty("squad_id", "");
                u.addProperty("class_last_time", String.valueOf(System.currentTimeMillis() / 1000 + 365L * 24 * 3600));
            } else {
                u.addProperty("squad_id", str(a, "target_id"));
                s.points(u, 6, 5);
            }
        }
        r.msg = "1".equals(status) ? "已通过" : "已拒绝";
        return r.msg;
    }

    private static final class Fail extends BackendServer.Fail {
        Fail(String msg) { super(msg); }
    }
}
