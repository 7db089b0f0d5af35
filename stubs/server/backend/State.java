// Stand-in for the app's backend: its in-memory state (catalogue seeded from data.json, accounts, orders, records).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    /** The catalogue from data.json, "@/" replaced by the server's base URL. */
    public final JsonObject data;
    public final List<User> users = new ArrayList<>();
    public final Map<String, User> tokens = new HashMap<>();
    /** A test may set {@code orders.get(i).paid = true}; no endpoint does. */
    public final List<Order> orders = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    /** Last SMS code sent to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Set<String> usedWechatCodes = new HashSet<>();

    public static class User {
        public int uid;
        public String uname, password, nickname, face;
        /** Bound mobile phone, null when none is bound. */
        public String mobile;
        public int points;
        public final Set<String> signDays = new HashSet<>();
        public final List<PointLog> pointLog = new ArrayList<>();
        /** Study records by course id, in order of last use. */
        public final Map<Integer, Study> study = new LinkedHashMap<>();
        /** Read notices ("n" + id) and replies ("c" + comment id). */
        public final Set<String> read = new HashSet<>();
    }

    public static class PointLog {
        public String config_name, create_time;
        public int integral;
    }

    public static class Order {
        public int id, uid, item_id, used_points;
        public String order_sn, order_type, title, banner, price, pay_price, coupon_deducted, cash_deducted, create_time;
        /** Paid through the billing service; only tests set it. */
        public boolean paid;

        /** Paid, or nothing to pay. */
        public boolean settled() {
            return paid || Double.parseDouble(pay_price) == 0;
        }
    }

    public static class Comment {
        public int id, cid, uid, supnum;
        public String nickname, face, content, create_time, reply;
        public final Set<Integer> likers = new HashSet<>();
    }

    public static class Study {
        public int lastLesson;
        public String updated;
        /** lesson id -> {study_time, leng_time, done}. */
        public final Map<Integer, int[]> lessons = new LinkedHashMap<>();
    }

    State(String baseUrl) {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("@/", baseUrl);
            data = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("data.json", e);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = o.get("uid").getAsInt();
            u.uname = o.get("phone").getAsString();
            u.password = o.get("password").getAsString();
            u.nickname = o.get("nickname").getAsString();
            u.face = o.get("face").getAsString();
            PointLog l = new PointLog();
            l.config_name = "注册奖励";
            l.create_time = "2026-09-01 10:00:00";
            l.integral = u.points = o.get("points").getAsInt();
            u.pointLog.add(l);
            users.add(u);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = o.get("id").getAsInt();
            c.cid = o.get("cid").getAsInt();
            c.supnum = o.get("supnum").getAsInt();
            c.nickname = o.get("nickname").getAsString();
            c.face = o.get("face").getAsString();
            c.content = o.get("content").getAsString();
            c.create_time = o.get("create_time").getAsString();
            c.reply = o.get("reply").getAsString();
            comments.add(c);
        }
        // each lesson learns its course and chapter
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("chapters")) {
                for (JsonElement ch : c.getAsJsonArray("chapters")) {
                    for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                        l.getAsJsonObject().add("cid", c.get("cid"));
                        l.getAsJsonObject().add("tid", ch.getAsJsonObject().get("id"));
                    }
                }
            } else {
                for (JsonElement l : c.getAsJsonArray("audios")) {
                    l.getAsJsonObject().add("cid", c.get("cid"));
                    l.getAsJsonObject().add("tid", c.get("cid"));
                }
            }
        }
    }

    public JsonObject find(String list, String key, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Every lesson of a course: video lessons of all chapters, or the audio lessons. */
    public List<JsonObject> lessons(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        if (course.has("chapters")) {
            for (JsonElement ch : course.getAsJsonArray("chapters")) {
                for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) out.add(l.getAsJsonObject());
            }
        } else {
            for (JsonElement l : course.getAsJsonArray("audios")) out.add(l.getAsJsonObject());
        }
        return out;
    }

    public static boolean has(JsonArray ids, int id) {
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }
}
