// Stand-in for the app's backend API: one handler per util.ApiUtil path, answering from State in {"code","message","data"}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import backend.State.Comment;
import backend.State.Order;
import backend.State.PointLog;
import backend.State.Study;
import backend.State.User;

class Api {

    static class Refuse extends RuntimeException {
        Refuse(String message) {
            super(message);
        }
    }

    class Req {
        final Map<String, String> p;
        String message = "success";

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            return p.get(k);
        }

        int i(String k) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (RuntimeException e) {
                throw new Refuse("参数错误: " + k);
            }
        }

        int i(String k, int def) {
            return p.get(k) == null || p.get(k).isEmpty() ? def : i(k);
        }

        double d(String k) {
            try {
                return Double.parseDouble(p.get(k).trim());
            } catch (RuntimeException e) {
                throw new Refuse("参数错误: " + k);
            }
        }

        User user() {
            return st.tokens.get(p.get("jwt_token"));
        }

        User need() {
            User u = user();
            if (u == null) throw new Refuse("请先登录");
            return u;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 10;

    private final State st;
    private final String base;
    private final Random random = new Random();
    private final Map<String, Function<Req, Object>> handlers = new HashMap<>();

    Api(State st, String base) {
        this.st = st;
        this.base = base;
        register();
    }

    String call(String name, Map<String, String> params) {
        Function<Req, Object> h = handlers.get(name);
        if (h == null) return BackendServer.envelope(0, "接口不存在", null);
        Req r = new Req(params);
        try {
            Object data = h.apply(r);
            return BackendServer.envelope(1, r.message, data);
        } catch (Refuse e) {
            return BackendServer.envelope(0, e.getMessage(), null);
        } catch (NumberFormatException e) {
            return BackendServer.envelope(0, "参数错误", null);
        }
    }

    // ---- small helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], BackendServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    static int i(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()));
    }

    static int pages(int n) {
        return Math.max(1, (n + PAGE - 1) / PAGE);
    }

    private String token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(t, u);
        return t;
    }

    private void points(User u, String name, int n) {
        u.points += n;
        PointLog l = new PointLog();
        l.config_name = name;
        l.create_time = now();
        l.integral = n;
        u.pointLog.add(0, l);
    }

    private void checkSms(String phone, String code) {
        if (code == null || !code.equals(st.smsCodes.get(phone))) throw new Refuse("验证码错误");
        st.smsCodes.remove(phone);
    }

    // ---- catalogue and entitlement

    /** The thing an order is for: course (by cid), package, live or usercard (VIP card). */
    private JsonObject item(String type, int id) {
        JsonObject o = "course".equals(type) ? st.find("courses", "cid", id)
                : "package".equals(type) ? st.find("packages", "id", id)
                : "live".equals(type) ? st.find("lives", "id", id)
                : "usercard".equals(type) ? st.find("vip_cards", "id", id) : null;
        if (o == null) throw new Refuse("商品不存在");
        return o;
    }

    private JsonObject course(int cid) {
        JsonObject c = st.find("courses", "cid", cid);
        if (c == null) throw new Refuse("课程不存在");
        return c;
    }

    private boolean owns(User u, String type, int id) {
        if (u == null) return false;
        for (Order o : st.orders) {
            if (o.uid == u.uid && o.settled() && o.order_type.equals(type) && o.item_id == id) return true;
        }
        if ("course".equals(type)) {
            if (member(u) && State.has(st.data.getAsJsonObject("company").getAsJsonArray("courses"), id)) return true;
            for (JsonElement p : st.data.getAsJsonArray("packages")) {
                JsonObject pk = p.getAsJsonObject();
                if (State.has(pk.getAsJsonArray("courses"), id) && owns(u, "package", i(pk, "id"))) return true;
            }
        }
        if ("live".equals(type)) {
            for (JsonElement c : st.data.getAsJsonArray("courses")) {
                for (JsonObject l : st.lessons(c.getAsJsonObject())) {
                    if (i(l, "live_id") == id && owns(u, "course", i(c.getAsJsonObject(), "cid"))) return true;
                }
            }
        }
        return false;
    }

    /** Whether the company of data.json opened its courses for this user. */
    private boolean member(User u) {
        return State.has(st.data.getAsJsonObject("company").getAsJsonArray("members"), u.uid);
    }

    /** End of VIP time from the user's settled card orders, or null when never a member. */
    private LocalDateTime vipEnd(User u) {
        LocalDateTime end = null;
        if (u == null) return null;
        for (Order o : st.orders) {
            if (o.uid != u.uid || !o.settled() || !"usercard".equals(o.order_type)) continue;
            LocalDateTime from = LocalDateTime.parse(o.create_time, TIME);
            if (end != null && end.isAfter(from)) from = end;
            end = from.plusMonths(i(st.find("vip_cards", "id", o.item_id), "months"));
        }
        return end;
    }

    private boolean vip(User u) {
        LocalDateTime end = vipEnd(u);
        return end != null && end.isAfter(LocalDateTime.now());
    }

    private int vipFree(User u, JsonObject item) {
        return vip(u) && i(item, "vip_switch") == 1 ? 1 : 0;
    }

    private JsonObject courseBean(JsonObject c) {
        return obj("id", i(c, "cid"), "cid", i(c, "cid"), "title", s(c, "title"), "desc", s(c, "desc"),
                "banner", s(c, "banner"), "price", s(c, "price"), "goods_type", i(c, "goods_type"),
                "virtual_amount", i(c, "virtual_amount"), "study_count", i(c, "study_count"),
                "users", i(c, "virtual_amount") + i(c, "study_count"), "create_time", s(c, "create_time"),
                "vip_switch", i(c, "vip_switch"));
    }

    private JsonObject packageBean(JsonObject p) {
        return obj("id", i(p, "id"), "title", s(p, "title"), "desc", s(p, "desc"), "banner", s(p, "banner"),
                "price", s(p, "price"), "course_num", p.getAsJsonArray("courses").size(),
                "courseNumbers", p.getAsJsonArray("courses").size(), "vip_switch", i(p, "vip_switch"));
    }

    private JsonObject liveBean(JsonObject l, User u) {
        JsonObject o = obj("join_text", i(l, "join") + "人已报名", "is_buy", owns(u, "live", i(l, "id")) ? 1 : 0,
                "is_vip", vipFree(u, l));
        for (Map.Entry<String, JsonElement> e : l.entrySet()) {
            if (!e.getKey().equals("lecturer")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        return out;
    }

    // ---- points and prices

    private JsonObject integral(User u, double price, int isSwitch) {
        int rate = i(st.data, "points_per_yuan");
        int pts = (int) Math.min(u.points, Math.round(price * rate));
        double pay = isSwitch == 1 ? Math.max(0, price - pts / (double) rate) : price;
        return obj("status", 1, "deducted_integral", pts, "deducted_money", money(pts / (double) rate),
                "order_price", money(pay), "consume_integral", (int) pay);
    }

    private JsonObject coupon(String code) {
        for (JsonObject c : all("coupons")) if (s(c, "code").equalsIgnoreCase(code.trim())) return c;
        throw new Refuse("优惠码错误");
    }

    // ---- study records

    private Study study(User u, int cid) {
        Study s = u.study.remove(cid);
        if (s == null) s = new Study();
        u.study.put(cid, s);
        s.updated = now();
        return s;
    }

    private JsonObject lesson(JsonObject c, int id) {
        for (JsonObject l : st.lessons(c)) if (i(l, "id") == id) return l;
        throw new Refuse("课时不存在");
    }

    private int[] rec(User u, int cid, int lessonId) {
        Study s = u == null ? null : u.study.get(cid);
        return s == null ? null : s.lessons.get(lessonId);
    }

    private int status(int[] r) {
        return r == null ? 0 : r[2] == 1 ? 2 : 1;
    }

    private int doneCount(User u, JsonObject c) {
        int n = 0;
        for (JsonObject l : st.lessons(c)) if (status(rec(u, i(c, "cid"), i(l, "id"))) == 2) n++;
        return n;
    }

    private List<JsonObject> completed(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all("courses")) {
            if (doneCount(u, c) == st.lessons(c).size()) out.add(c);
        }
        return out;
    }

    // ---- endpoints

    private void register() {
        handlers.put("about", r -> {
            User u = r.user();
            JsonObject a = st.data.getAsJsonObject("about");
            return obj("aboutus", s(a, "aboutus"), "wechat", s(a, "wechat"),
                    "user_mobile", u != null && u.mobile != null ? u.mobile : "",
                    "mobile_bind", u != null && u.mobile != null ? 1 : 0);
        });
        handlers.put("access_token", r -> {
            User u = r.need();
            JsonObject l = item("live", r.i("id"));
            if (!owns(u, "live", i(l, "id")) && vipFree(u, l) == 0) throw new Refuse("请先报名该直播");
            if (i(l, "live_status") == 2) throw new Refuse("直播还未开始");
            if (i(l, "live_status") == 4) throw new Refuse("直播已结束");
            return obj("access_token", "live-" + UUID.randomUUID());
        });
        handlers.put("add_order", r -> {
            User u = r.need();
            String type = r.s("order_type");
            int id = r.i("item_id");
            JsonObject it = item(type, id);
            if (!"usercard".equals(type) && owns(u, type, id)) throw new Refuse("您已购买，无需重复下单");
            double price = Double.parseDouble(s(it, "price"));
            double minus = 0;
            String code = r.s("coupon_code");
            if (code != null && !code.isEmpty() && !"null".equals(code)) {
                minus = Math.min(price, coupon(code).get("minus").getAsDouble());
            }
            int rate = i(st.data, "points_per_yuan"), pts = 0;
            if (r.i("is_switch", 0) == 1) pts = (int) Math.min(u.points, Math.round((price - minus) * rate));
            Order o = new Order();
            o.id = st.orders.size() + 1;
            o.uid = u.uid;
            o.item_id = id;
            o.order_type = type;
            o.order_sn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (1000 + o.id);
            o.title = s(it, "title");
            o.banner = it.has("banner") ? s(it, "banner") : base + "img/vip_card.png";
            o.price = s(it, "price");
            o.coupon_deducted = money(minus);
            o.cash_deducted = money(pts / (double) rate);
            o.pay_price = money(Math.max(0, price - minus - pts / (double) rate));
            o.used_points = pts;
            o.create_time = now();
            st.orders.add(o);
            if (o.settled()) {
                if (pts > 0) points(u, "积分抵扣", -pts);
                if ("course".equals(type)) it.addProperty("study_count", i(it, "study_count") + 1);
                if ("live".equals(type)) it.addProperty("join", i(it, "join") + 1);
            }
            return obj("order_sn", o.order_sn);
        });
        handlers.put("alipay", r -> obj("url", payUrl(r, "alipay")));
        handlers.put("pay", r -> obj("mweb_url", payUrl(r, "wechat"), "package", "Sign=WXPay",
                "order_sn", r.s("order_sn")));
        handlers.put("app_audit", r -> st.data.get("audit"));
        handlers.put("app_login", r -> {
            User u = null;
            for (User x : st.users) if (x.uname.equals(r.s("uname"))) u = x;
            if (u == null) throw new Refuse("账号不存在");
            if (!u.password.equals(r.s("password"))) throw new Refuse("密码错误");
            return obj("jwt_token", token(u), "uname", u.uname);
        });
        handlers.put("app_version", r -> st.data.get("version"));
        handlers.put("bind_phone", r -> {
            User u = r.need();
            String phone = r.s("phone");
            checkSms(phone, r.s("code"));
            for (User x : st.users) if (x != u && phone.equals(x.mobile)) throw new Refuse("该手机号已被绑定");
            u.mobile = phone;
            return "绑定成功";
        });
        handlers.put("unbind_phone", r -> {
            User u = r.need();
            if (u.mobile == null) throw new Refuse("尚未绑定手机号");
            if (!u.mobile.equals(r.s("phone"))) throw new Refuse("手机号与绑定的不一致");
            checkSms(u.mobile, r.s("code"));
            u.mobile = null;
            return "解绑成功";
        });
        handlers.put("get_code", r -> {
            String phone = r.s("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new Refuse("请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            st.smsCodes.put(phone, code);
            // The code is only printed to the console here, whereas a real backend sends it to the
            // phone by SMS.
            System.out.println("[sms] code for " + phone + ": " + code);
            return "验证码已发送";
        });
        handlers.put("check_code", r -> {
            User u = r.need();
            JsonObject c = coupon(r.s("coupon_code") == null ? "" : r.s("coupon_code"));
            double price = Double.parseDouble(s(item(r.s("order_type"), r.i("item_id")), "price"));
            double minus = Math.min(price, c.get("minus").getAsDouble());
            JsonObject check = integral(u, price - minus, r.i("is_switch", 0));
            double pay = Double.parseDouble(s(check, "order_price"));
            return obj("id", i(c, "id"), "coupon_code", s(c, "code"), "minus", minus, "minus_name", "-¥" + money(minus),
                    "tip", s(c, "tip"), "order_price", "¥" + money(pay), "coupon_minus", minus, "order_price2", pay,
                    "checkData", check);
        });
        handlers.put("check_integral", r -> integral(r.need(), Math.max(0, r.d("old_price") - r.d("coupon_minus")),
                r.i("is_switch", 0)));
        handlers.put("class_detail", this::classDetail);
        handlers.put("clean_study", r -> {
            User u = r.need();
            for (String cid : r.s("cid") == null ? new String[0] : r.s("cid").split(",")) {
                if (!cid.trim().isEmpty()) u.study.remove(Integer.valueOf(cid.trim()));
            }
            return "";
        });
        handlers.put("comments", r -> {
            User u = r.user();
            int cid = course(r.i("id")).get("cid").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            int mine = 0;
            for (int k = st.comments.size() - 1; k >= 0; k--) {
                Comment c = st.comments.get(k);
                if (c.cid != cid) continue;
                if (u != null && c.uid == u.uid) mine = 1;
                list.add(obj("id", c.id, "nickname", c.nickname, "face", c.face, "content", c.content,
                        "create_time", c.create_time, "supnum", c.supnum,
                        "is_like", u != null && c.likers.contains(u.uid) ? 1 : 0, "reply", c.reply));
            }
            return obj("list", page(list, r.i("page", 1)), "is_comment", mine, "size", list.size());
        });
        handlers.put("company_class", r -> {
            User u = r.need();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement cid : st.data.getAsJsonObject("company").getAsJsonArray("courses")) {
                if (member(u)) list.add(companyBean(course(cid.getAsInt())));
            }
            return obj("list", list);
        });
        handlers.put("company_class_detail", r -> {
            User u = r.need();
            JsonObject co = st.data.getAsJsonObject("company");
            if (!member(u) || r.i("sid") != i(co, "sid") || !State.has(co.getAsJsonArray("courses"), r.i("cid"))) {
                throw new Refuse("课程不存在");
            }
            return obj("course", companyBean(course(r.i("cid"))), "agency_name", s(co, "agency_name"));
        });
        handlers.put("complete_class", r -> {
            User u = r.need();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : completed(u)) {
                JsonObject b = courseBean(c);
                b.addProperty("expire_month_month", expire(u, i(c, "cid")));
                list.add(b);
            }
            return obj("total", pages(list.size()), "list", page(list, r.i("page", 1)));
        });
        handlers.put("course_cate", r -> st.data.get("categories"));
        handlers.put("course_record", r -> {
            User u = r.need();
            JsonObject c = course(r.i("course_id"));
            int lid = "audio".equals(r.s("type")) ? r.i("aid") : r.i("vid");
            lesson(c, lid);
            int time = r.i("study_time", 0);
            int len = r.p.containsKey("leng_time") ? r.i("leng_time") : r.i("long_time", 0);
            Study s = study(u, i(c, "cid"));
            s.lastLesson = lid;
            int[] old = s.lessons.get(lid);
            boolean done = (old != null && old[2] == 1) || (len > 0 && time * 100 >= len * 95);
            s.lessons.put(lid, new int[]{time, len, done ? 1 : 0});
            return "";
        });
        handlers.put("course_share", r -> obj("live", base + "page/share-live", "video_course", base + "page/share-video",
                "audio_course", base + "page/share-audio", "down", base + "page/download",
                "packages", base + "page/share-package", "has_wechat", 1));
        handlers.put("delete_all", r -> {
            r.need().study.clear();
            return "";
        });
        handlers.put("give_like", r -> {
            User u = r.need();
            for (Comment c : st.comments) {
                if (c.id != r.i("comment_id") || c.cid != r.i("cid")) continue;
                if (c.likers.remove(u.uid)) {
                    c.supnum--;
                    r.message = "已取消点赞";
                } else {
                    c.likers.add(u.uid);
                    c.supnum++;
                    r.message = "点赞成功";
                }
                return "";
            }
            throw new Refuse("评论不存在");
        });
        handlers.put("guide_page", r -> st.data.get("guide"));
        handlers.put("home_data", r -> {
            User u = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : all("home")) {
                JsonObject o = obj("type", i(h, "type"), "show_type", i(h, "show_type"), "show_more", i(h, "show_more"),
                        "type_name", s(h, "type_name"), "text", s(h, "text"));
                JsonArray content = new JsonArray();
                if (i(h, "type") == 1) content = st.data.getAsJsonArray("banners");
                else if (i(h, "type") == 6) for (JsonObject p : all("packages")) content.add(packageBean(p));
                else if (i(h, "type") == 7) for (JsonObject l : all("lives")) content.add(liveBean(l, u));
                else if (h.has("courses")) for (JsonElement c : h.getAsJsonArray("courses")) content.add(courseBean(course(c.getAsInt())));
                o.add("content", content);
                list.add(o);
            }
            return obj("list", list);
        });
        handlers.put("integral_list", r -> {
            User u = r.need();
            int type = r.i("type", 0);
            List<PointLog> list = new ArrayList<>();
            int earned = 0;
            for (PointLog l : u.pointLog) {
                if (l.integral > 0) earned += l.integral;
                if (type == 0 || (type == 1) == (l.integral > 0)) list.add(l);
            }
            return obj("integral_count", earned, "now_integral", u.points, "total", pages(list.size()),
                    "list", page(list, r.i("page", 1)));
        });
        handlers.put("live_detail", r -> {
            User u = r.user();
            JsonObject l = item("live", r.i("id"));
            List<JsonObject> lecturer = new ArrayList<>();
            for (JsonElement t : l.getAsJsonArray("lecturer")) lecturer.add(st.find("teachers", "id", t.getAsInt()));
            return obj("is_group", 0, "is_open", 1, "goods_money", s(l, "price"), "is_qf", 0, "live", liveBean(l, u),
                    "lecturer", lecturer);
        });
        handlers.put("live_list", r -> {
            User u = r.user();
            int state = r.i("state", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : all("lives")) if (state == 0 || i(l, "live_status") == state) list.add(liveBean(l, u));
            return obj("page_num", pages(list.size()), "data", page(list, r.i("page", 1)));
        });
        handlers.put("login", r -> {
            String code = r.s("code");
            if (code == null || code.isEmpty()) throw new Refuse("微信授权失败");
            if (!st.usedWechatCodes.add(code)) throw new Refuse("授权码已失效，请重新授权");
            User u = null;
            // Any code not used before signs in as the one shared wechat user. The code is never
            // exchanged with WeChat, as a real WeChat sign-in does.
            for (User x : st.users) if (x.uname.equals("wechat")) u = x;
            if (u == null) u = newUser("wechat", null, "微信用户");
            return obj("jwt_token", token(u), "uname", u.uname);
        });
        handlers.put("message_detail", r -> {
            JsonObject n = st.find("news", "id", r.i("id"));
            if (n == null) throw new Refuse("资讯不存在");
            n.addProperty("views", i(n, "views") + 1);
            return obj("id", i(n, "id"), "title", s(n, "title"), "create_time", s(n, "create_time"),
                    "views", i(n, "views"), "photopath", s(n, "photopath"), "content", s(n, "content"));
        });
        handlers.put("message_info", r -> {
            JsonObject n = st.find("notices", "id", r.i("id"));
            if (n == null) throw new Refuse("消息不存在");
            if (r.user() != null) r.user().read.add("n" + i(n, "id"));
            return obj("id", i(n, "id"), "title", s(n, "title"), "create_time", s(n, "create_time"),
                    "views", 0, "photopath", "", "content", s(n, "content"));
        });
        handlers.put("message_kind", r -> st.data.get("news_kinds"));
        handlers.put("message_list", r -> {
            int kind = r.i("id", 0);
            String key = r.s("key_word");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : all("news")) {
                if ((kind == 0 || i(n, "kind") == kind) && (key == null || s(n, "title").contains(key))) {
                    list.add(obj("id", i(n, "id"), "title", s(n, "title"), "create_time", s(n, "create_time"),
                            "views", i(n, "views"), "photopath", s(n, "photopath")));
                }
            }
            Comparator<JsonObject> by = "asc".equals(r.s("heat_type")) || "desc".equals(r.s("heat_type"))
                    ? Comparator.comparingInt(n -> i(n, "views")) : Comparator.comparing(n -> s(n, "create_time"));
            if (!"asc".equals(r.s("heat_type")) && !"asc".equals(r.s("time_type"))) by = by.reversed();
            list.sort(by);
            return obj("total", pages(list.size()), "list", page(list, r.i("page", 1)));
        });
        handlers.put("message_show", r -> obj("is_info_mobile", "1"));
        handlers.put("my_card", r -> {
            User u = r.need();
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject c : all("vip_cards")) cards.add(obj("id", i(c, "id"), "title", s(c, "title"), "price", s(c, "price")));
            LocalDateTime end = vipEnd(u);
            return obj("user", obj("nickname", u.nickname, "face", u.face), "vip", end == null ? 0 : vip(u) ? 1 : -1,
                    "expire_time", end == null ? "" : end.toLocalDate().toString(),
                    "explain", s(st.data, "vip_explain"), "card_list", cards);
        });
        handlers.put("order_detail", r -> {
            User u = r.need();
            for (Order o : st.orders) if (o.uid == u.uid && o.id == r.i("id")) return orderBean(o);
            throw new Refuse("订单不存在");
        });
        handlers.put("order_list", r -> {
            User u = r.need();
            List<JsonObject> list = new ArrayList<>();
            for (int k = st.orders.size() - 1; k >= 0; k--) {
                if (st.orders.get(k).uid == u.uid) list.add(orderBean(st.orders.get(k)));
            }
            return obj("count", pages(list.size()), "list", page(list, r.i("page", 1)));
        });
        handlers.put("order_state", r -> order(r.need(), r.s("order_sn")).settled() ? 1 : 0);
        handlers.put("package_detail", r -> {
            User u = r.user();
            JsonObject p = item("package", r.i("id"));
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement c : p.getAsJsonArray("courses")) courses.add(courseBean(course(c.getAsInt())));
            return obj("is_vip", vipFree(u, p), "vip_switch", i(p, "vip_switch"),
                    "isBuy", owns(u, "package", i(p, "id")) ? 1 : 0, "course_list", courses, "package_info", packageBean(p));
        });
        handlers.put("package_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : all("packages")) list.add(packageBean(p));
            if ("down".equals(r.s("sort"))) list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "id")).reversed());
            return obj("list", page(list, r.i("page", 1)), "last_page", pages(list.size()));
        });
        handlers.put("pay_order_info", r -> {
            User u = r.need();
            String type = r.s("order_type");
            JsonObject it = item(type, r.i("item_id"));
            if (!"usercard".equals(type) && owns(u, type, r.i("item_id"))) throw new Refuse("您已购买，无需重复下单");
            int n = it.has("courses") ? it.getAsJsonArray("courses").size() : 0;
            JsonObject info = obj("id", r.i("item_id"), "cid", i(it, "cid"), "type", type, "title", s(it, "title"),
                    "banner", s(it, "banner"), "price", s(it, "price"), "goods_type", i(it, "goods_type"),
                    "studyUser", i(it, "virtual_amount") + i(it, "study_count"), "courseNumbers", n,
                    "virtual_amount", i(it, "virtual_amount"), "study_count", i(it, "study_count"),
                    "expire_month", it.has("months") ? i(it, "months") : 12, "is_group", 0, "rebate_status", 0,
                    "expire_time_str", it.has("months") ? "有效期" + i(it, "months") + "个月" : "一年");
            return obj("orderInfo", info, "alipay_app_audit", 1, "is_bind", u.mobile != null,
                    "integral_data", integral(u, Double.parseDouble(s(it, "price")), 0));
        });
        handlers.put("publish_comments", r -> {
            User u = r.need();
            JsonObject c = course(r.i("cid"));
            String text = r.s("content") == null ? "" : r.s("content").trim();
            if (text.isEmpty()) throw new Refuse("评论内容不能为空");
            if (text.length() > 140) throw new Refuse("评论内容不能超过140字");
            if (!owns(u, "course", i(c, "cid")) && vipFree(u, c) == 0) throw new Refuse("购买课程后才能评论");
            for (Comment x : st.comments) if (x.cid == i(c, "cid") && x.uid == u.uid) throw new Refuse("您已经评论过该课程");
            Comment m = new Comment();
            m.id = st.comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            m.cid = i(c, "cid");
            m.uid = u.uid;
            m.nickname = u.nickname;
            m.face = u.face;
            m.content = text;
            m.create_time = now();
            m.reply = "";
            st.comments.add(m);
            r.message = "评论成功";
            return "";
        });
        handlers.put("register", r -> {
            String uname = r.s("uname");
            if (uname == null || !uname.matches("1\\d{10}")) throw new Refuse("请输入正确的手机号");
            if (r.s("password") == null || r.s("password").isEmpty()) throw new Refuse("请输入密码");
            if (!r.s("password").equals(r.s("repassword"))) throw new Refuse("两次输入的密码不一致");
            for (User x : st.users) if (x.uname.equals(uname)) throw new Refuse("该手机号已注册");
            newUser(uname, r.s("password"), "用户" + uname.substring(7));
            r.message = "注册成功";
            return "";
        });
        handlers.put("search_course", r -> {
            String key = r.s("keywords");
            String[] cat = r.s("category") == null || r.s("category").isEmpty() ? null : r.s("category").split(",");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : all("courses")) {
                if (key != null && !s(c, "title").contains(key.trim()) && !s(c, "desc").contains(key.trim())) continue;
                if (cat != null && c.getAsJsonArray("cate").get(Integer.parseInt(cat[1].trim()) - 1).getAsInt()
                        != Integer.parseInt(cat[0].trim())) continue;
                list.add(courseBean(c));
            }
            String sort = r.s("sort") == null ? "" : r.s("sort");
            Comparator<JsonObject> by = sort.startsWith("price") ? Comparator.comparingDouble(c -> Double.parseDouble(s(c, "price")))
                    : sort.startsWith("hot") ? Comparator.comparingInt(c -> i(c, "users")) : null;
            if (by != null) list.sort(sort.endsWith("down") ? by.reversed() : by);
            return obj("list", page(list, r.i("page", 1)), "last_page", pages(list.size()));
        });
        handlers.put("sign", r -> {
            User u = r.need();
            if (!u.signDays.add(LocalDate.now().toString())) throw new Refuse("今天已经签到过了");
            int n = i(st.data, "sign_points");
            points(u, "每日签到", n);
            return obj("msg", "签到成功，获得" + n + "积分", "data", n);
        });
        handlers.put("signle_click", r -> {
            User u = r.need();
            JsonObject c = course(r.i("course_id"));
            int lid = lesson(c, r.i("type_id")).get("id").getAsInt();
            Study s = study(u, i(c, "cid"));
            s.lastLesson = lid;
            int[] rec = s.lessons.computeIfAbsent(lid, k -> new int[3]);
            return obj("last_time", rec[0]);
        });
        handlers.put("study_history", r -> {
            User u = r.need();
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Integer, Study> e : u.study.entrySet()) {
                JsonObject c = course(e.getKey());
                int all = st.lessons(c).size(), seen = e.getValue().lessons.size();
                double progress = 0;
                for (int[] rec : e.getValue().lessons.values()) {
                    progress += rec[2] == 1 ? 1 : rec[1] > 0 ? Math.min(1.0, rec[0] / (double) rec[1]) : 0;
                }
                list.add(0, obj("cid", i(c, "cid"), "course_title", s(c, "title"), "desc", s(c, "desc"),
                        "banner", s(c, "banner"), "goods_type", i(c, "goods_type"), "count", "" + seen,
                        "nocount", "" + (all - seen), "allcount", all,
                        "percentage", Math.round(progress * 100 / all) / 100.0,
                        "update_time", e.getValue().updated, "update_date", e.getValue().updated.substring(0, 10),
                        "video_title", s(lesson(c, e.getValue().lastLesson), "title")));
            }
            return obj("list", list);
        });
        handlers.put("user_index", r -> {
            User u = r.need();
            LocalDateTime end = vipEnd(u);
            boolean card = false;
            for (Order o : st.orders) card |= o.uid == u.uid && o.settled() && "usercard".equals(o.order_type);
            List<JsonObject> week = new ArrayList<>();
            LocalDate day = LocalDate.now().with(DayOfWeek.MONDAY);
            for (int k = 0; k < 7; k++, day = day.plusDays(1)) {
                week.add(obj("week", "周" + "一二三四五六日".charAt(k), "date", day.getMonthValue() + "." + day.getDayOfMonth(),
                        "study", u.signDays.contains(day.toString()) ? 1 : 0, "is_day", day.equals(LocalDate.now()) ? 1 : 0));
            }
            return obj("user", obj("uid", "" + u.uid, "nickname", u.nickname, "face", u.face), "is_rebate", 0,
                    "now_integral", u.points, "new_comment_num", unread(u, true), "message_num", unread(u, false),
                    "is_sign", u.signDays.contains(LocalDate.now().toString()) ? 1 : 0,
                    "study_complete", completed(u).size(), "vip", end == null ? 0 : vip(u) ? 1 : -1,
                    "havecard", card ? 1 : 0, "is_agent", 0, "agent_img", "",
                    "expire_time", end == null ? "" : end.toLocalDate().toString(), "week", week);
        });
        handlers.put("user_message", r -> {
            User u = r.need();
            boolean replies = "2".equals(r.s("type"));
            List<JsonObject> list = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            if (replies) {
                for (int k = st.comments.size() - 1; k >= 0; k--) {
                    Comment c = st.comments.get(k);
                    if (c.uid != u.uid || c.reply.isEmpty()) continue;
                    keys.add("c" + c.id);
                    list.add(obj("id", c.id, "title", s(course(c.cid), "title"), "create_time", c.create_time,
                            "isread", u.read.contains("c" + c.id) ? 1 : 0, "content", c.reply, "tips", c.content, "face", u.face));
                }
            } else {
                for (JsonObject n : all("notices")) {
                    keys.add(0, "n" + i(n, "id"));
                    list.add(0, obj("id", i(n, "id"), "title", s(n, "title"), "create_time", s(n, "create_time"),
                            "isread", u.read.contains("n" + i(n, "id")) ? 1 : 0, "content", s(n, "content"),
                            "tips", s(n, "tips"), "face", ""));
                }
            }
            JsonObject out = obj("list", page(list, r.i("page", 1)), "total", pages(list.size()),
                    "notice", unread(u, false), "replay", unread(u, true));
            u.read.addAll(page(keys, r.i("page", 1)));
            return out;
        });
    }

    private User newUser(String uname, String password, String nickname) {
        User u = new User();
        u.uid = st.users.stream().mapToInt(x -> x.uid).max().orElse(0) + 1;
        u.uname = uname;
        u.password = password;
        u.nickname = nickname;
        u.face = base + "img/face" + u.uid + ".png";
        st.users.add(u);
        points(u, "注册奖励", 300);
        return u;
    }

    private int unread(User u, boolean replies) {
        int n = 0;
        if (replies) {
            for (Comment c : st.comments) if (c.uid == u.uid && !c.reply.isEmpty() && !u.read.contains("c" + c.id)) n++;
        } else {
            for (JsonObject x : all("notices")) if (!u.read.contains("n" + i(x, "id"))) n++;
        }
        return n;
    }

    private Order order(User u, String sn) {
        for (Order o : st.orders) if (o.uid == u.uid && o.order_sn.equals(sn)) return o;
        throw new Refuse("订单不存在");
    }

    private String payUrl(Req r, String channel) {
        Order o = order(r.need(), r.s("order_sn"));
        if (o.settled()) throw new Refuse("订单已支付");
        // The link points to a page of this server rather than to Alipay or WeChat Pay.
        return base + "page/pay?channel=" + channel + "&order_sn=" + o.order_sn;
    }

    private String expire(User u, int cid) {
        for (Order o : st.orders) {
            if (o.uid == u.uid && o.settled() && "course".equals(o.order_type) && o.item_id == cid) {
                return LocalDateTime.parse(o.create_time, TIME).plusYears(1).toLocalDate().toString();
            }
        }
        return "长期有效";
    }

    private JsonObject companyBean(JsonObject c) {
        JsonObject co = st.data.getAsJsonObject("company");
        JsonObject b = courseBean(c);
        b.addProperty("sid", i(co, "sid"));
        b.addProperty("create_time", s(co, "create_time"));
        b.addProperty("expire_month_time", s(co, "expire_time"));
        return b;
    }

    private JsonObject orderBean(Order o) {
        JsonObject it = item(o.order_type, o.item_id);
        int n = it.has("courses") ? it.getAsJsonArray("courses").size() : 0;
        LocalDateTime vipEnd = "usercard".equals(o.order_type)
                ? LocalDateTime.parse(o.create_time, TIME).plusMonths(i(it, "months")) : null;
        return obj("id", o.id, "order_sn", o.order_sn, "order_type", o.order_type, "type_id", o.item_id,
                "title", o.title, "banner", o.banner, "old_price", o.price, "price", o.price, "pay_price", o.pay_price,
                "coupon_deducted", o.coupon_deducted, "cash_deducted", o.cash_deducted, "rebate_deducted", "0.00",
                "create_time", o.create_time, "pay_status", o.settled() ? 1 : 0, "totality", 0, "course_counts", n,
                "course_count", n, "live_state", "live".equals(o.order_type) ? i(it, "live_status") : 0,
                "c_type", i(it, "goods_type"), "is_spell", 0, "spell_state", 0, "spell_refund_state", 0,
                "expire_time", vipEnd == null ? null : vipEnd.toLocalDate().toString(), "link", "");
    }

    private Object classDetail(Req r) {
        User u = r.user();
        JsonObject c = course(r.i("id"));
        int cid = i(c, "cid");
        int buy = owns(u, "course", cid) ? 1 : 0, vip = vipFree(u, c);
        JsonObject o = obj("cid", cid, "title", s(c, "title"), "desc", s(c, "desc"), "banner", s(c, "banner"),
                "price", s(c, "price"), "content", s(c, "content"), "virtual_amount", i(c, "virtual_amount"),
                "study_count", i(c, "study_count"), "goods_type", i(c, "goods_type"), "audit", 1, "checkbuy", buy,
                "is_vip", vip, "vip_switch", i(c, "vip_switch"), "download", i(c, "download"),
                "comment_total", (int) st.comments.stream().filter(x -> x.cid == cid).count());
        if (c.has("chapters")) {
            List<JsonObject> chapters = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("chapters")) {
                JsonObject ch = e.getAsJsonObject();
                List<JsonObject> videos = new ArrayList<>();
                for (JsonElement le : ch.getAsJsonArray("lessons")) {
                    JsonObject l = le.getAsJsonObject();
                    int[] rec = rec(u, cid, i(l, "id"));
                    JsonObject live = l.has("live_id") ? st.find("lives", "id", i(l, "live_id")) : null;
                    JsonObject v = obj("id", i(l, "id"), "cid", cid, "tid", i(ch, "id"), "title", s(l, "title"),
                            "free", i(l, "free"), "study_status", status(rec), "transcoding_path", s(l, "path"),
                            "download_path", BackendServer.des(s(l, "path")), "lenght", s(l, "lenght"),
                            "banner", s(c, "banner"), "audit", 1, "checkbuy", buy, "is_vip", vip, "is_new", 0,
                            "last_time", rec == null ? 0 : rec[0], "size", s(l, "size"),
                            "live_state", live == null ? 0 : i(live, "live_status"), "live_id", live == null ? 0 : i(live, "id"));
                    if (live != null) {
                        for (String k : new String[]{"s_title", "s_time_title", "e_time_title", "live_title"}) v.add(k, live.get(k));
                        v.addProperty("timeText", s(live, "s_time_title") + s(live, "e_time_title"));
                    }
                    videos.add(v);
                }
                chapters.add(obj("id", i(ch, "id"), "cid", cid, "tid", i(ch, "id"), "cate_name", s(ch, "cate_name"),
                        "open_type", chapters.isEmpty() ? 0 : 1, "video_list", videos));
            }
            o.add("chapter_video", BackendServer.GSON.toJsonTree(chapters));
        } else {
            List<JsonObject> audios = new ArrayList<>();
            for (JsonObject l : st.lessons(c)) {
                int[] rec = rec(u, cid, i(l, "id"));
                audios.add(obj("id", i(l, "id"), "cid", cid, "title", s(l, "title"), "lenght", s(l, "lenght"),
                        "transcoding_path", s(l, "path"), "free", i(l, "free"), "is_new", 0, "study_status", status(rec),
                        "last_time", rec == null ? 0 : rec[0], "size", s(l, "size")));
            }
            o.add("chapter_audio", BackendServer.GSON.toJsonTree(audios));
        }
        Study s = u == null ? null : u.study.get(cid);
        if (s != null && s.lastLesson != 0) {
            JsonObject l = lesson(c, s.lastLesson);
            o.add("curChannel", obj("id", i(l, "id"), "tid", i(l, "tid"), "path", s(l, "path"), "is_free", i(l, "free"),
                    "last_time", s.lessons.get(s.lastLesson)[0]));
        }
        return o;
    }
}
