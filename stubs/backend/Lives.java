// Stand-in for the backend's live and growth-centre part (lives, squads, contests, VIP, exams, applications, activities, promotion).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.fmt;
import static backend.BackendServer.money;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.o;
import static backend.BackendServer.str;
import static backend.BackendServer.strs;

final class Lives {
    private Lives() {
    }

    static void install(BackendServer s) {
        for (JsonObject l : s.list("lives"))
            for (String k : new String[]{"likes", "watchers", "unlocked", "applied", "joined"}) if (!l.has(k)) l.add(k, new JsonArray());
        s.on("live/getClassfiy", r -> s.list("live_categories"));
        s.on("live/getLive", r -> {
            JsonObject u = r.has("user_token") ? s.users.get(r.s("user_token")) : null;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.list("lives"))
                if (!"3".equals(str(l, "live_type")) && (!r.has("classfiy_id") || r.s("classfiy_id").equals(str(l, "classfiy_id")))) out.add(liveView(s, l, u));
            return r.page(out, "pageNum");
        });
        s.on("live/searchLive", r -> {
            String key = r.need("keyword", "请输入搜索内容");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.list("lives")) if (str(l, "title").contains(key) || str(l, "content").contains(key)) out.add(liveView(s, l, null));
            return out;
        });
        s.on("live/getLiveInfo", r -> liveView(s, live(s, r.s("live_id")), r.has("user_token") ? s.users.get(r.s("user_token")) : null));
        s.on("topics", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s.list("exams"))
                if (!r.has("type") || r.s("type").equals(str(e, "type"))) out.add(o("id", str(e, "id"), "title", str(e, "title"), "name", str(e, "title")));
            return out;
        });
        s.on("checkJoinStatus", r -> {
            JsonObject u = r.me("user_id");
            s.get("exams", r.need("object_id", "试题不存在"), "试题不存在");
            for (JsonObject x : s.list("exam_results"))
                if (str(x, "user_id").equals(str(u, "id")) && str(x, "topic_id").equals(r.s("object_id")) && str(x, "object_id").equals(r.s("oid")) && num(x, "score") >= 90)
                    throw new Fail("您已经参加过该考试");
            return "0";
        });
        s.on("live/uploadFileImg", r -> {
            String path = s.firstFile(r);
            if (s.uploads.get(path).length == 0) throw new Fail("图片格式有误");
            r.msg = "上传成功";
            return o("id", path.replaceAll("\\D", ""), "path", path, "type", r.s("type"));
        });
        s.on("live/uploadImg", r -> {
            try {
                r.msg = "上传成功";
                return s.store("img.jpg", Base64.getMimeDecoder().decode(r.need("img", "请选择图片").replaceFirst("^data:[^,]*,", "")));
            } catch (IllegalArgumentException e) {
                throw new Fail("图片格式有误");
            }
        });
        s.on("live/createLive", r -> {
            JsonObject u = teacher(r.me("teacher_token"));
            String status = "4".equals(r.s("status")) ? "4" : "2";
            JsonObject l = newLive(s, u, r, "1".equals(r.s("is_audio")) ? "2" : "1", status);
            for (String k : new String[]{"classfiy_id", "topic_id", "allow_class_id", "live_password", "allow_vip_id"}) l.addProperty(k, r.s(k));
            r.msg = "创建成功";
            return o("id", str(l, "id"), "live_id", str(l, "id"), "path", str(l, "thumb"));
        });
        s.on("live/createClassCoach", r -> {
            JsonObject u = teacher(r.me("teacher_token", "user_token"));
            JsonObject l = newLive(s, u, r, "3", "4");
            l.addProperty("apply_max_count", "10");
            l.addProperty("allow_class_id", str(u, "class_manage_id"));
            r.msg = "创建成功";
            return null;
        });
        s.on("live/getClassCoach", r -> {
            JsonObject u = r.me("user_token");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.where("lives", x -> "3".equals(str(x, "live_type")))) {
                int count = l.getAsJsonArray("joined").size();
                out.add(o("id", str(l, "id"), "title", str(l, "title"), "add_time", str(l, "add_time"), "user_id", str(l, "user_id"),
                        "start_live_time", str(l, "start_live_time"), "thumb", str(l, "thumb"), "live_price", str(l, "live_price"),
                        "status", str(l, "status"), "apply_max_count", str(l, "apply_max_count"), "apply_count", String.valueOf(count),
                        "is_join", has(l, "joined", str(u, "id")) ? 1 : 0, "is_self", str(l, "user_id").equals(str(u, "id"))));
            }
            return out;
        });
        s.on("live/watchLive", r -> watch(s, r.me("user_token"), live(s, r.s("live_id"))));
        s.on("live/setLivePwd", r -> {
            JsonObject u = r.me("user_token"), l = live(s, r.s("live_id"));
            if (!r.need("live_password", "密码不能为空").equals(str(l, "live_password"))) throw new Fail("密码错误");
            add(l, "unlocked", str(u, "id"));
            r.msg = "密码正确";
            return r.msg;
        });
        s.on("live/ClassFiyapply", r -> {
            JsonObject u = r.me("user_token"), l = live(s, r.s("live_id"));
            if (has(l, "applied", str(u, "id"))) throw new Fail("您已经报名了");
            add(l, "applied", str(u, "id"));
            r.msg = "报名成功";
            return r.msg;
        });
        s.on("live/getPushUrl", r -> {
            JsonObject u = r.me("teacher_token"), l = live(s, r.s("live_id"));
            if (!str(l, "user_id").equals(str(u, "id"))) throw new Fail("您不是该直播的老师");
            if (!"1".equals(str(l, "status")) && !"2".equals(str(l, "status"))) l.addProperty("status", "2");
            return o("url", "rtmp://push.example/live/" + str(l, "id"), "thumb", str(l, "thumb"), "im_group_id", str(l, "im_group_id"));
        });
        s.on("live/closeLive", r -> {
            JsonObject u = r.me("teacher_token"), l = live(s, r.s("live_id"));
            if (!str(l, "user_id").equals(str(u, "id"))) throw new Fail("您不是该直播的老师");
            l.addProperty("status", "6");
            l.addProperty("end_live_time", now());
            r.msg = "直播已结束";
            return r.msg;
        });
        s.on("live/getPlayBack", r -> {
            JsonObject l = live(s, r.s("live_id"));
            if (!"6".equals(str(l, "status"))) throw new Fail("暂无回放");
            return "http://life.example/replay/" + str(l, "id") + ".mp4";
        });
        s.on("live/setLike", r -> {
            JsonObject u = r.me("user_token"), l = live(s, r.s("object_id"));
            boolean liked = has(l, "likes", str(u, "id"));
            if (liked) remove(l, "likes", str(u, "id"));
            else add(l, "likes", str(u, "id"));
            r.msg = liked ? "已取消点赞" : "点赞成功";
            return r.msg;
        });
        s.on("live/getLikeInfo", r -> {
            JsonObject l = live(s, r.s("object_id"));
            JsonArray names = new JsonArray();
            for (JsonElement id : l.getAsJsonArray("likes")) names.add(str(s.users.get(id.getAsString()), "nick_name"));
            return o("is_like", has(l, "likes", r.s("user_token")) ? 1 : 0, "like_count", names.size(), "userNicknameList", names);
        });
        s.on("live/setLiveComment", r -> {
            JsonObject u = r.me("user_token"), l = live(s, r.s("object_id"));
            s.list("live_comments").add(0, o("id", s.nextId(), "live_id", str(l, "id"), "user_id", str(u, "id"), "nick_name", str(u, "nick_name"),
                    "img", str(u, "info_page_size"), "content", r.need("content", "评论内容不能为空"), "add_time", now()));
            s.points(u, 5, 1);
            r.msg = "评论成功";
            return r.msg;
        });
        s.on("live/getLiveComment", r -> r.page(s.where("live_comments", c -> str(c, "live_id").equals(r.s("object_id"))), "pageNum"));
        s.on("live/getLiveCount", r -> o("live_count", String.valueOf(live(s, r.s("live_id")).getAsJsonArray("watchers").size())));
        s.on("live/getDefaultThanks", r -> {
            JsonObject l = live(s, r.s("live_id"));
            JsonArray list = new JsonArray();
            List<String> ids = new ArrayList<>();
            ids.add(str(l, "user_id"));
            for (String c : str(l, "allow_class_id").split(",")) {
                String t = str(s.find("classes", "id", c.trim()), "teacher_id");
                if (!t.isEmpty() && !ids.contains(t)) ids.add(t);
            }
            for (String id : ids) {
                JsonObject t = s.users.get(id);
                if (t != null) list.add(o("user_id", id, "name", str(t, "nick_name"), "img", str(t, "info_page_size")));
            }
            return o("msg", "感谢老师的辛勤付出", "user_list", list);
        });
        s.on("live/setShareFeel", r -> {
            JsonObject u = r.me("user_token"), l = live(s, r.s("live_id"));
            s.list("share_feels").add(0, o("id", s.nextId(), "live_id", str(l, "id"), "user_id", str(u, "id"), "content", r.need("content", "内容不能为空"), "add_time", now()));
            r.msg = "分享成功";
            return r.msg;
        });
        s.on("live/setTaskList", r -> {
            JsonObject u = r.me("user_token"), l = live(s, r.s("live_id"));
            s.list("tasks").add(0, o("id", s.nextId(), "live_id", str(l, "id"), "user_id", str(u, "id"), "content", r.need("content", "请输入分享内容"),
                    "thumb", r.s("thumb"), "add_time", now()));
            s.points(u, 2, 5);
            r.msg = "提交成功";
            return null;
        });
        s.on("live/getTaskLive", r -> {
            JsonObject u = r.me("user_token");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.list("lives"))
                if (allowed(l, u) || str(l, "user_id").equals(str(u, "id"))) out.add(o("live_id", str(l, "id"), "title", str(l, "title")));
            return out;
        });
        s.on("live/isApplyfor", r -> {
            JsonObject u = r.me("user_token");
            return o("teacher", o("data", issue(s, u, "1", "role_2")), "vol", o("data", issue(s, u, "2", "role_3")), "class", o("data", issue(s, u, "3", "role_4")));
        });
        s.on("normal", r -> {
            JsonObject u = r.me("user_id", "user_token");
            String type = r.need("type", "请选择合伙人的类型");
            JsonObject kind = s.find("partner_types", "type", type);
            if (kind == null) throw new Fail("请选择合伙人的类型");
            int code = num(issue(s, u, type, new String[]{"", "role_2", "role_3", "role_4"}[Integer.parseInt(type)]), "code");
            if (code == 1) throw new Fail("您已经拥有该身份");
            if (code != 0) throw new Fail("已提交过申请，后台审核中...");
            if (!r.s("phone").matches("1\\d{10}")) throw new Fail("您输入的电话号码有误");
            JsonObject app = o("id", s.nextId(), "user_id", str(u, "id"), "type", type, "name", r.need("name", "请输入姓名"),
                    "phone", r.s("phone"), "IDCard", r.need("IDCard", "请输入身份证号"), "class_id", r.s("class_id"),
                    "reason", r.need("reason", "请说名申请的理由"), "status", "2", "add_time", now());
            s.list("partner_apps").add(0, app);
            r.msg = "提交成功";
            return o("id", str(app, "id"), "tid", str(kind, "tid"), "video", o("vide_src", str(kind, "video")));
        });
        s.on("org", r -> {
            JsonObject u = r.me("user_id", "user_token");
            s.list("org_apps").add(0, o("id", s.nextId(), "user_id", str(u, "id"), "org_name", r.need("org_name", "请输入机构名称"),
                    "name", r.need("name", "请输入联系人姓名"), "phone", r.need("phone", "请输入联系方式"), "introduce", r.s("introduce"),
                    "org_type", r.need("org_type", "请选择申请的类型"), "reason", r.need("reason", "请输入申请的理由"), "add_time", now()));
            r.msg = "提交成功,请等待审核";
            return new JsonArray();
        });
        s.on("special", r -> {
            JsonObject u = r.me("user_id", "user_token");
            s.list("special_apps").add(0, o("id", s.nextId(), "user_id", str(u, "id"), "name", r.need("name", "请输入姓名"),
                    "phone", r.need("phone", "请输入电话号码"), "address", r.need("address", "请输入地址"), "reason", r.need("reason", "请输入理由"), "add_time", now()));
            r.msg = "提交成功,请等待审核";
            return new JsonArray();
        });

        // squads and contests
        s.on("class/getClassUsers", r -> {
            JsonObject c = s.get("classes", r.need("class_id", "班级不存在"), "班级不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.users.values())
                if (str(u, "class_manage_id").equals(str(c, "id"))) out.add(Social.member(u, str(c, "teacher_id")));
            return out;
        });
        s.on("class/getClassSquad", r -> {
            JsonObject u = r.has("user_token") ? s.users.get(r.s("user_token")) : null;
            String cid = r.has("class_id") ? r.s("class_id") : str(u, "class_manage_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : s.where("squads", x -> str(x, "class_id").equals(cid))) {
                JsonObject v = squadInfo(s, q);
                v.addProperty("is", str(q, "id").equals(str(u, "squad_id")) ? 1 : 0);
                JsonArray members = new JsonArray();
                for (JsonObject m : squadUsers(s, q)) members.add(Social.member(m, str(q, "user_id")));
                v.add("user_list", members);
                out.add(v);
            }
            return out;
        });
        s.on("squad/getSquadUsers", r -> {
            JsonObject q = squad(s, r.s("squad_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : squadUsers(s, q)) {
                JsonObject x = Social.member(m, str(q, "user_id"));
                if (num(x, "is_leader") == 1) out.add(0, x);
                else out.add(x);
            }
            return out;
        });
        s.on("squad/getSquadInfo", r -> o("info", squadInfo(s, squad(s, r.s("squad_id")))));
        s.on("squad/createSquad", r -> {
            JsonObject head = r.me("class_user_token");
            if (!"1".equals(str(head, "role_4"))) throw new Fail("只有班主任才能新建小组");
            JsonObject leader = s.user(r.need("user_id", "请选择一个成员当组长"));
            if (!str(leader, "class_manage_id").equals(str(head, "class_manage_id"))) throw new Fail("组长必须是本班成员");
            String id = s.nextId();
            s.list("squads").add(o("id", id, "class_id", str(head, "class_manage_id"), "squad_name", r.need("squad_name", "小组名称不能为空"),
                    "user_id", str(leader, "id"), "im_group_id", "sq" + id, "intro", "", "mission", "", "slogan", "", "thumb", "",
                    "status", "1", "add_time", now()));
            leader.addProperty("squad_id", id);
            s.points(leader, 12, 10);
            r.msg = "新建小组成功";
            return r.msg;
        });
        s.on("squad/addApplyJoinSquad", r -> {
            JsonObject u = r.me("user_token"), q = squad(s, r.s("squad_id"));
            if (str(q, "id").equals(str(u, "squad_id"))) throw new Fail("您已经是该小组成员");
            if (!str(u, "class_manage_id").equals(str(q, "class_id"))) throw new Fail("只能加入本班的小组");
            JsonObject c = s.find("classes", "id", str(q, "class_id"));
            Social.apply(s, u, "squad", str(q, "id"), str(q, "user_id"), 9, 8, str(c, "class_name"), str(q, "squad_name"),
                    str(u, "nick_name"), str(u, "phone"), "申请加入小组");
            r.msg = "申请成功";
            return r.msg;
        });
        s.on("squad/editSquad", r -> {
            JsonObject q = squad(s, r.s("squad_id"));
            boolean any = false;
            for (String k : new String[]{"squad_name", "intro", "slogan", "mission"})
                if (r.p.containsKey(k)) { q.addProperty(k, r.need(k, "内容不能为空")); any = true; }
            if (!any) throw new Fail("内容不能为空");
            r.msg = "修改成功";
            return r.msg;
        });
        s.on("squad/getDekaronInfo", r -> {
            JsonObject u = r.me("user_token");
            JsonObject d = dekaron(s, str(u, "squad_id"));
            if (d == null) {
                JsonObject q = s.find("squads", "id", str(u, "squad_id"));
                return o("dekaron_status", "0", "from_type", 0, "squad", q == null ? new JsonObject() : side(s, q, 0, false), "d_squad", new JsonObject());
            }
            return contest(s, d, str(d, "squad_id").equals(str(u, "squad_id")) ? 1 : 2);
        });
        s.on("squad/createDekaron", r -> {
            JsonObject leader = r.me("squad_user_token");
            JsonObject q = squad(s, r.s("squad_id")), dq = squad(s, r.need("d_squad_id", "请选择挑战对象"));
            if (!str(q, "user_id").equals(str(leader, "id"))) throw new Fail("您不是组长,不能发起挑战");
            if (q == dq) throw new Fail("挑战对象小组不能是自已的小组");
            if (dekaron(s, str(q, "id")) != null || dekaron(s, str(dq, "id")) != null) throw new Fail("当前已存在挑战");
            int total = Integer.parseInt("0" + r.s("d_points").replaceAll("\\D", "")), point = Integer.parseInt("0" + r.s("point").replaceAll("\\D", ""));
            if (total <= 0) throw new Fail("挑战积分不能为空");
            if (point <= 0) throw new Fail("自已贡献的积分不能为空");
            if (point > total) throw new Fail("贡献的积分不能超过挑战积分");
            s.points(leader, 11, -point);
            String id = s.nextId();
            s.list("dekarons").add(0, o("id", id, "squad_id", str(q, "id"), "d_squad_id", str(dq, "id"), "d_points", String.valueOf(total),
                    "content", r.need("d_content", "挑战宣言不能为空"), "points", point, "d_points_got", 0, "status", "1", "add_time", now(), "end_time", ""));
            s.list("messages").add(0, o("id", s.nextId(), "user_id", str(dq, "user_id"), "type", "2", "msg_type", 2, "title", "小组挑战",
                    "content", str(q, "squad_name") + " 向你的小组发起了挑战", "img", str(q, "thumb"), "nick_name", str(leader, "nick_name"),
                    "group_name", "", "squad_name", str(q, "squad_name"), "status", "2", "key_id", id, "add_time", now()));
            r.msg = "发起挑战成功";
            return id;
        });
        s.on("squad/addDekaron", r -> {
            JsonObject u = r.me("user_token");
            JsonObject d = dekaron(s, str(u, "squad_id"));
            if (d == null || !"1".equals(str(d, "status"))) throw new Fail("当前没有可参与的挑战");
            boolean mine = str(d, "squad_id").equals(str(u, "squad_id"));
            String key = mine ? "points" : "d_points_got";
            int point = Integer.parseInt("0" + r.s("point").replaceAll("\\D", "")), total = num(d, "d_points"), have = num(d, key);
            if (point <= 0) throw new Fail("参与积分不能为空");
            if (!mine && num(d, "points") < total) throw new Fail("对方正在筹备中");
            if (have + point > total) throw new Fail("您现在最多只能参与:" + (total - have) + "积分");
            s.points(u, 11, -point);
            d.addProperty(key, have + point);
            if (num(d, "points") >= total && num(d, "d_points_got") >= total) {
                d.addProperty("status", "2");
                d.addProperty("end_time", String.valueOf(System.currentTimeMillis() / 1000 + 7L * 24 * 3600));
            }
            r.msg = "参与挑战成功";
            return r.msg;
        });
        s.on("squad/getBattlefield", r -> {
            JsonObject d = s.get("dekarons", r.s("dekaron_id"), "挑战不存在");
            JsonObject q = squad(s, str(d, "squad_id")), dq = squad(s, str(d, "d_squad_id"));
            int a = num(d, "points"), b = num(d, "d_points_got");
            return o("squad", side(s, q, a, a >= num(d, "d_points")), "d_squad", side(s, dq, b, b >= num(d, "d_points")),
                    "win_squad_id", a >= b ? str(q, "id") : str(dq, "id"), "win_point", a + b);
        });

        // VIP, paying for friends
        s.on("vip/all", r -> s.list("vips"));
        s.on("vip/list", r -> s.where("vip_plans", p -> str(p, "vip_id").equals(r.s("vip_id"))));
        s.on("vip/fri/vipList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.list("vip_plans"))
                out.add(o("vip_id", str(p, "id"), "vip_title", str(s.find("vips", "id", str(p, "vip_id")), "vip_name") + " " + str(p, "name"), "vip_price", str(p, "price")));
            return out;
        });
        s.on("vip/fri/liveList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.list("lives"))
                if (money(str(l, "live_price")) > 0) out.add(o("rcd_id", str(l, "id"), "live_name", str(l, "title"), "live_price", str(l, "live_price")));
            return out;
        });
        s.on("vip/fri/checkPhone", r -> {
            JsonObject u = r.me("user_id");
            String phone = r.s("phone");
            if (phone.equals(str(u, "phone"))) { r.msg = "不能为自己买单"; return o("code", "10001"); }
            if (s.userBy("phone", phone) == null) { r.msg = "该手机号尚未注册"; return o("code", "10002"); }
            return o("code", "10000");
        });
        s.on("vip/buy", r -> {
            JsonObject u = r.me("user_id");
            JsonObject plan = s.get("vip_plans", r.need("vip_list_id", "尚未选择"), "会员类型不存在");
            String id = s.nextId();
            s.list("vip_orders").add(0, o("id", id, "user_id", str(u, "id"), "vip_list_id", str(plan, "id"), "price", str(plan, "price"),
                    "friend_name", r.s("friend_name"), "friend_phone", r.s("friend_phone"), "remark", r.s("remark"), "pay_status", "0", "add_time", now()));
            return o("event_type", "vippay", "object_id", id, "price", str(plan, "price"));
        });
        s.on("vip/friBuy", r -> {
            JsonObject u = r.me("user_id");
            r.need("friend_phone", "请输入朋友手机号");
            JsonObject l = live(s, r.need("live_id", "请选择赠送内容"));
            return s.payOrder(u, "friendpay", str(l, "live_price"), str(l, "id"));
        });

        // rankings, class profile and activities, awakening
        s.on("ranking", r -> {
            JsonObject me = r.me("user_id");
            String cls = r.has("class_id") ? r.s("class_id") : str(me, "class_manage_id");
            String type = r.s("type"), field = "1".equals(type) ? "recommendnum" : "3".equals(type) ? "sums" : "4".equals(type) ? "money" : "integral";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.users.values()) {
                if ("class".equals(r.s("get")) && !cls.equals(str(u, "class_manage_id"))) continue;
                double v;
                if ("recommendnum".equals(field)) v = s.recommended(u).size();
                else if ("sums".equals(field)) v = thanks(s, u);
                else if ("money".equals(field)) v = money(str(u, "commision"));
                else v = num(u, "integral");
                out.add(o("id", str(u, "id"), "nick_name", str(u, "nick_name"), "img", str(u, "info_page_size"), field,
                        "money".equals(field) ? fmt(v) : String.valueOf((long) v)));
            }
            out.sort(Comparator.comparingDouble((JsonObject x) -> money(str(x, field))).reversed());
            return out;
        });
        s.on("class/editClass", r -> {
            JsonObject c = s.get("classes", r.need("class_id", "班级不存在"), "班级不存在");
            boolean any = false;
            for (String k : new String[]{"class_name", "intro", "mission", "slogan", "thumb"})
                if (r.p.containsKey(k)) { c.addProperty(k, r.need(k, "请输入内容")); any = true; }
            if (!any) throw new Fail("请输入内容");
            r.msg = "修改成功";
            return null;
        });
        s.on("class/createClassActivity", r -> {
            JsonObject u = r.me("user_token");
            if (!"1".equals(str(u, "role_4"))) throw new Fail("班主任才能发布活动");
            s.list("activities").add(0, o("id", s.nextId(), "class_id", str(u, "class_manage_id"), "user_id", str(u, "id"),
                    "title", r.need("title", "请输入标题"), "content", r.need("content", "请输入活动内容"), "limit_type", r.s("limit_type"),
                    "start_time", r.need("start_time", "请选择活动开始时间"), "address", r.need("address", "请选择活动地点"),
                    "name", r.need("name", "请输入联系人姓名"), "phone", r.need("phone", "请输入电话号码"), "browse", 0, "add_time", now(), "signups", new JsonArray()));
            r.msg = "发布成功";
            return null;
        });
        s.on("class/getActivityList", r -> {
            JsonObject u = r.me("user_token");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.list("activities")) {
                if (!"1".equals(str(a, "limit_type")) && !str(a, "class_id").equals(str(u, "class_manage_id"))) continue;
                boolean signed = false;
                for (JsonElement x : a.getAsJsonArray("signups")) signed |= str(x.getAsJsonObject(), "user_id").equals(str(u, "id"));
                out.add(o("id", str(a, "id"), "title", str(a, "title"), "add_time", str(a, "add_time"), "start_time", str(a, "start_time"),
                        "address", str(a, "address"), "is_apply", signed ? 1 : 0, "is_self", str(a, "user_id").equals(str(u, "id")) ? 1 : 0));
            }
            return r.page(out, "pageNum");
        });
        s.on("class/getActivityInfo", r -> {
            JsonObject a = s.get("activities", r.s("class_activity_id"), "活动不存在");
            a.addProperty("browse", num(a, "browse") + 1);
            JsonObject t = s.users.get(str(a, "user_id"));
            JsonArray signups = a.getAsJsonArray("signups");
            return o("title", str(a, "title"), "content", str(a, "content"), "add_time", str(a, "add_time"), "start_time", str(a, "start_time"),
                    "class_user", str(t, "nick_name"), "class_user_img", str(t, "info_page_size"), "class_name", str(s.find("classes", "id", str(a, "class_id")), "class_name"),
                    "browse", str(a, "browse"), "applynum", String.valueOf(signups.size()), "signup_count", String.valueOf(signups.size()),
                    "name", str(a, "name"), "phone", str(a, "phone"), "address", str(a, "address"), "signup_list", signups);
        });
        s.on("class/delActivity", r -> {
            JsonObject u = r.me("user_token"), a = s.get("activities", r.s("class_activity_id"), "活动不存在");
            if (!str(a, "user_id").equals(str(u, "id")) && !("1".equals(str(u, "role_4")) && str(u, "class_manage_id").equals(str(a, "class_id"))))
                throw new Fail("无权删除该活动");
            s.list("activities").remove(a);
            r.msg = "删除成功";
            return new JsonObject();
        });
        s.on("class/signUpActivity", r -> {
            JsonObject u = r.me("user_token"), a = s.get("activities", r.s("class_activity_id"), "活动不存在");
            for (JsonElement x : a.getAsJsonArray("signups"))
                if (str(x.getAsJsonObject(), "user_id").equals(str(u, "id"))) throw new Fail("您已经报名了");
            a.getAsJsonArray("signups").add(o("user_id", str(u, "id"), "realname", r.need("realname", "请输入姓名"), "phone", r.need("phone", "请输入电话号码"),
                    "corporate_name", r.s("corporate_name"), "job", r.s("job"), "add_time", now()));
            r.msg = "报名成功";
            return new JsonObject();
        });
        s.on("awaken", r -> {
            JsonObject u = r.me("user_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.where("awaken", x -> str(x, "type").equals(r.s("type")))) {
                JsonObject v = a.deepCopy();
                v.addProperty("isSign", doneToday(s, u, str(a, "id")) ? 1 : 0);
                out.add(v);
            }
            return out;
        });
        s.on("pray", r -> sign(s, r, 4, 2, "祈祷完成"));
        s.on("checkIn", r -> {
            if (r.i("number", 0) <= 0) throw new Fail("请输入次数");
            return sign(s, r, 0, 0, "报数完成");
        });

        // promotion
        s.on("distr/prom", r -> {
            JsonObject u = r.me("user_id");
            return o("url", "http://app-server.example/Wx/myQRCode?code=" + str(u, "student_id"), "student_id", str(u, "student_id"));
        });
        s.on("distr/QRCode", r -> "qrcode/" + str(r.me("user_id"), "student_id") + ".png");
        s.on("distr/mat", r -> {
            r.me("user_id");
            return r.page(s.list("materials"), "pageNumber");
        });
        s.on("distr/share", r -> {
            JsonObject u = r.me("user_id");
            for (String id : Mall.idList(r.need("material_list", "请选择你要分享的内容"))) s.get("materials", id, "素材不存在");
            s.list("shares").add(0, o("id", s.nextId(), "user_id", str(u, "id"), "type", "material", "key_id", r.s("material_list"), "add_time", now()));
            r.msg = "分享成功";
            return null;
        });
    }

    /** Topic/receive: marks an exam, keeps the result and moves a partner application on. */
    static Object receive(BackendServer s, BackendServer.Req r) {
        JsonObject u = r.me("user_id", "user_token");
        JsonObject exam = s.get("exams", r.need("topic_id", "试题不存在"), "试题不存在");
        List<Integer> nums = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(r.s("answer"));
        while (m.find()) nums.add(Integer.parseInt(m.group()));
        JsonArray qs = exam.getAsJsonArray("data");
        int right = 0;
        for (JsonElement q : qs) {
            JsonObject x = q.getAsJsonObject();
            for (int i = 0; i + 1 < nums.size(); i += 2)
                if (nums.get(i) == num(x, "qid") && nums.get(i + 1) == num(x, "right")) { right++; break; }
        }
        int score = qs.size() == 0 ? 0 : right * 100 / qs.size();
        boolean passedBefore = false;
        for (JsonObject x : s.list("exam_results"))
            passedBefore |= str(x, "user_id").equals(str(u, "id")) && str(x, "topic_id").equals(str(exam, "id")) && num(x, "score") >= 90;
        String resultId = s.nextId();
        s.list("exam_results").add(0, o("id", resultId, "user_id", str(u, "id"), "topic_id", str(exam, "id"), "object_id", r.s("object_id"),
                "score", score, "answer", r.s("answer"), "add_time", now()));
        if (score >= 90 && !passedBefore) s.points(u, 3, 10);
        JsonObject order = o("msg", "", "price", "0");
        JsonObject app = r.has("apply_id") ? s.find("partner_apps", "id", r.s("apply_id")) : null;
        if (app != null && str(app, "user_id").equals(str(u, "id")) && score >= 90 && "2".equals(str(app, "status"))) {
            JsonObject kind = s.find("partner_types", "type", str(app, "type"));
            boolean pay = money(str(kind, "price")) > 0;
            app.addProperty("status", pay ? "3" : "4");
            app.addProperty("exam_id", resultId);
            if (pay) order = o("msg", str(kind, "pay_msg"), "price", str(kind, "price"));
        }
        r.msg = "提交成功";
        return o("score", String.valueOf(score), "exam_id", resultId, "order", order);
    }

    private static JsonObject issue(BackendServer s, JsonObject u, String type, String role) {
        JsonObject kind = s.find("partner_types", "type", type);
        JsonObject data = o("code", "0", "apply_id", "0", "tid", str(kind, "tid"), "msg", "", "exam_id", "",
                "video", o("vide_src", str(kind, "video")), "order", o("msg", str(kind, "pay_msg"), "price", str(kind, "price")));
        if ("1".equals(str(u, role))) {
            data.addProperty("code", "1");
            data.addProperty("msg", "您已经拥有该身份");
            return data;
        }
        for (JsonObject a : s.list("partner_apps")) {
            if (!str(a, "user_id").equals(str(u, "id")) || !str(a, "type").equals(type)) continue;
            data.addProperty("apply_id", str(a, "id"));
            data.addProperty("exam_id", str(a, "exam_id"));
            String st = str(a, "status");
            data.addProperty("code", st);
            data.addProperty("msg", "2".equals(st) ? "请先完成考试" : "3".equals(st) ? str(kind, "pay_msg") : "已提交过申请，后台审核中...");
            break;
        }
        return data;
    }

    private static Object sign(BackendServer s, BackendServer.Req r, int pointType, int points, String msg) {
        JsonObject u = r.me("user_id"), a = s.get("awaken", r.s("id"), "内容不存在");
        if (doneToday(s, u, str(a, "id"))) throw new Fail("今天已经完成了");
        s.list("awaken_log").add(o("user_id", str(u, "id"), "awaken_id", str(a, "id"), "number", r.s("number"), "day", day(), "add_time", now()));
        if (points > 0) s.points(u, pointType, points);
        r.msg = msg;
        return new JsonArray();
    }

    private static boolean doneToday(BackendServer s, JsonObject u, String id) {
        for (JsonObject x : s.list("awaken_log"))
            if (str(x, "user_id").equals(str(u, "id")) && str(x, "awaken_id").equals(id) && str(x, "day").equals(day())) return true;
        return false;
    }

    private static String day() { return java.time.LocalDate.now().toString(); }

    private static int thanks(BackendServer s, JsonObject u) {
        int n = 0;
        for (JsonObject l : s.list("lives")) if (str(l, "user_id").equals(str(u, "id"))) n += l.getAsJsonArray("likes").size();
        return n;
    }

    private static JsonObject teacher(JsonObject u) {
        if (!"1".equals(str(u, "role_2"))) throw new Fail("您还不是老师,不能创建直播");
        return u;
    }

    private static JsonObject newLive(BackendServer s, JsonObject u, BackendServer.Req r, String type, String status) {
        String id = s.nextId();
        String watch = r.has("watch_type") ? r.s("watch_type") : "1";
        if ("3".equals(watch) && money(r.s("live_price")) <= 0 && !"3".equals(type)) throw new Fail("请输入观看费用");
        if ("2".equals(watch) && !r.has("live_password")) throw new Fail("请设置观看密码");
        JsonObject c = s.find("classes", "id", str(u, "class_manage_id"));
        JsonObject l = o("id", id, "user_id", str(u, "id"), "title", r.need("title", "标题不能为空"), "content", r.need("content", "直播介绍不能为空"),
                "thumb", r.need("thumb", "请选择一张图片作为直播的封面"), "live_type", type, "status", status, "watch_type", watch,
                "live_price", r.has("live_price") ? r.s("live_price") : "0", "start_live_time", r.has("start_live_time") ? r.s("start_live_time") : now(),
                "im_group_id", c != null ? str(c, "im_group_id") : "lv" + id, "add_time", now(), "sort", "0", "live_code", "L" + id,
                "likes", new JsonArray(), "watchers", new JsonArray(), "unlocked", new JsonArray(), "applied", new JsonArray(), "joined", new JsonArray());
        s.list("lives").add(0, l);
        return l;
    }

    private static JsonObject live(BackendServer s, String id) { return s.get("lives", id, "直播不存在"); }

    static JsonObject liveView(BackendServer s, JsonObject l, JsonObject u) {
        JsonObject v = l.deepCopy();
        for (String k : new String[]{"likes", "watchers", "unlocked", "applied", "joined", "live_password"}) v.remove(k);
        v.addProperty("live_password", "");
        v.addProperty("is_self", u != null && str(l, "user_id").equals(str(u, "id")) ? 1 : 0);
        v.addProperty("classfiy_name", str(s.find("live_categories", "id", str(l, "classfiy_id")), "name"));
        v.addProperty("allow_count", String.valueOf(l.getAsJsonArray("watchers").size()));
        return v;
    }

    private static boolean allowed(JsonObject l, JsonObject u) {
        String cls = str(u, "class_manage_id");
        if (cls.isEmpty()) return false;
        for (String c : str(l, "allow_class_id").split(",")) if (c.trim().equals(cls)) return true;
        return false;
    }

    private static JsonObject watch(BackendServer s, JsonObject u, JsonObject l) {
        String id = str(u, "id"), status = str(l, "status");
        String code;
        String msg = "";
        if (str(l, "user_id").equals(id)) code = "00000";
        else if ("4".equals(status) || "5".equals(status)) { code = "00005"; msg = "直播尚未开始"; }
        else if ("3".equals(str(l, "live_type"))) {
            if (has(l, "joined", id)) code = "00000";
            else if (money(str(l, "live_price")) > 0) { code = "00003"; msg = "需要支付后观看"; }
            else if (l.getAsJsonArray("joined").size() >= num(l, "apply_max_count")) { code = "00001"; msg = "报名人数已满"; }
            else { add(l, "joined", id); code = "00000"; }
        } else if ("1".equals(str(l, "classfiy_id")) && !has(l, "applied", id)) { code = "00006"; msg = "请先报名该微课"; }
        else {
            switch (str(l, "watch_type")) {
                case "2": code = has(l, "unlocked", id) ? "00000" : "00002"; msg = "需要密码"; break;
                case "3": code = "00003"; msg = "需要支付后观看"; break;
                case "4": code = num(u, "vip_level") >= num(l, "allow_vip_id") && num(u, "vip_level") > 0 ? "00000" : "00007"; msg = "会员才能观看"; break;
                default: code = allowed(l, u) ? "00000" : "00004"; msg = "您没有观看的权限";
            }
        }
        if ("00000".equals(code)) { msg = ""; add(l, "watchers", id); }
        String url = "6".equals(status) ? "http://life.example/replay/" + str(l, "id") + ".mp4" : "rtmp://live.example/live/" + str(l, "id");
        return o("code", code, "remsg", msg, "thumb", str(l, "thumb"), "im_group_id", str(l, "im_group_id"),
                "live_url", strs(url), "order", o("msg", str(l, "title"), "price", str(l, "live_price")));
    }

    private static JsonObject squad(BackendServer s, String id) { return s.get("squads", id, "小组不存在"); }

    private static List<JsonObject> squadUsers(BackendServer s, JsonObject q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.users.values()) if (str(u, "squad_id").equals(str(q, "id"))) out.add(u);
        return out;
    }

    private static JsonObject squadInfo(BackendServer s, JsonObject q) {
        JsonObject v = q.deepCopy();
        JsonObject d = dekaron(s, str(q, "id"));
        v.addProperty("membernum", String.valueOf(squadUsers(s, q).size()));
        v.addProperty("squad_leader", str(s.users.get(str(q, "user_id")), "nick_name"));
        v.addProperty("dekaron_status", d == null ? 0 : num(d, "status"));
        return v;
    }

    /** The open (preparing or running) contest of a squad, closing it once its time is up. */
    private static JsonObject dekaron(BackendServer s, String squadId) {
        if (squadId.isEmpty()) return null;
        for (JsonObject d : s.list("dekarons")) {
            if (!squadId.equals(str(d, "squad_id")) && !squadId.equals(str(d, "d_squad_id"))) continue;
            if ("2".equals(str(d, "status")) && Long.parseLong(str(d, "end_time")) <= System.currentTimeMillis() / 1000) d.addProperty("status", "3");
            if ("1".equals(str(d, "status")) || "2".equals(str(d, "status"))) return d;
        }
        return null;
    }

    private static JsonObject side(BackendServer s, JsonObject q, int points, boolean full) {
        int count = 0;
        for (JsonObject d : s.list("dekarons")) if (str(q, "id").equals(str(d, "squad_id")) || str(q, "id").equals(str(d, "d_squad_id"))) count++;
        return o("squad_id", str(q, "id"), "squad_name", str(q, "squad_name"), "thumb", str(q, "thumb"),
                "squad_count", String.valueOf(squadUsers(s, q).size()), "dekaron_count", String.valueOf(count), "points", points, "is_full_join", full ? 1 : 0);
    }

    private static JsonObject contest(BackendServer s, JsonObject d, int fromType) {
        int total = num(d, "d_points");
        return o("dekaron_id", str(d, "id"), "dekaron_status", str(d, "status"), "from_type", fromType, "content", str(d, "content"),
                "d_points", String.valueOf(total), "end_time", str(d, "end_time"),
                "squad", side(s, squad(s, str(d, "squad_id")), num(d, "points"), num(d, "points") >= total),
                "d_squad", side(s, squad(s, str(d, "d_squad_id")), num(d, "d_points_got"), num(d, "d_points_got") >= total));
    }

    private static boolean has(JsonObject o, String k, String v) {
        for (JsonElement e : o.getAsJsonArray(k)) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static void add(JsonObject o, String k, String v) { if (!has(o, k, v)) o.getAsJsonArray(k).add(v); }

    private static void remove(JsonObject o, String k, String v) {
        JsonArray a = o.getAsJsonArray(k);
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(v)) a.remove(i);
    }

    private static final class Fail extends BackendServer.Fail {
        Fail(String msg) { super(msg); }
    }
}
