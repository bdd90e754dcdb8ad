package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The stand-in server's whole state, in memory, and the rendering of it in the shapes the app's entity
 * classes parse (field names as in com.peldatra.lianaishu.entity). Callers hold the lock (synchronized on
 * the Store) while they use it.
 */
final class Store {
    /** Profile codes: index into the Config list of the same name. The first four start unset (-1). */
    static final String[] CODE_KEYS = {"height", "education", "income", "marital_status", "love_goals", "smoke",
            "drink", "car_property", "house_property", "career"};
    static final String[] CODE_NAMES = {"身高", "学历", "收入", "婚姻状况", "恋爱目标", "吸烟", "喝酒", "车产", "房产", "职业"};
    static final long ONLINE_MS = 5 * 60 * 1000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final class Account {
        int id;
        String mobile = "", wx, qq;
        Profile profile;
    }

    static final class Profile {
        int id, gender;
        Account acc;
        String nickname, avatar, birthday, about = "", liveCity = "", homeCity = "", im;
        final Map<String, Integer> codes = new LinkedHashMap<>();
        boolean realName, selfAuth, hideDistance, hideOnline, stealth;
        long created, seen, seenLike, seenBrowse, seenDynamic;
        final List<JSONObject> tags = new ArrayList<>();
    }

    static final class Like {
        int type;
        long time;
    }

    static final class Visit {
        int count;
        long duration, last;
    }

    static final class Dyn {
        int id;
        Profile owner;
        String text;
        List<String> images;
        long time;
        final Set<Integer> praisers = new HashSet<>();
    }

    static final class Comment {
        int id, dynamicId, rootId;
        Profile user, replyUser;
        Comment replyTo;
        String text;
        long time;
    }

    /** Something another user did on someone's dynamic: "DynamicComment" or "DynamicPraise". */
    static final class Interaction {
        Profile to, from;
        Dyn dyn;
        String type;
        Comment comment;
        long time;
    }

    /** One user's view of a one-to-one IM conversation. */
    static final class Conv {
        final String owner, peer;
        int unread;
        boolean pinned, listed;
        long cleared, order;

        Conv(String owner, String peer) {
            this.owner = owner;
            this.peer = peer;
        }
    }

    final JSONObject data;
    final JSONObject config;
    final Random random = new SecureRandom();
    String base;
    Profile service;

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final Map<String, Account> uploadTokens = new HashMap<>();
    final Map<String, Profile> faceOrders = new HashMap<>();
    final Map<Integer, Profile> profiles = new LinkedHashMap<>();
    /** Relations keyed by pair(from, to). */
    final Map<Long, Like> likes = new LinkedHashMap<>();
    final Map<Long, Long> noInterest = new HashMap<>();
    final Map<Long, Long> black = new LinkedHashMap<>();
    final Map<Long, Visit> visits = new LinkedHashMap<>();
    final Map<Integer, Dyn> dynamics = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Interaction> interactions = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final List<JSONObject> proposals = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final Map<String, Conv> convs = new LinkedHashMap<>();
    final Set<String> imUsers = new HashSet<>();
    long seq;
    int accountIds, profileIds, dynamicIds, commentIds;
    private long lastTime;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("/stubserver/data.json not found on the class path", e);
        }
        config = data.getJSONObject("config");
        // City entries go out as JSON text (CityCenter parses each List<String> element).
        JSONArray all = new JSONArray(), hot = new JSONArray();
        for (Object o : data.getJSONArray("cities")) {
            JSONArray c = (JSONArray) o;
            JSONObject city = new JSONObject();
            city.put("area_name", c.getString(0));
            city.put("pinyin", c.getString(1));
            city.put("city_code", c.getString(2));
            all.add(city.toJSONString());
            if (data.getJSONArray("hot_cities").contains(c.getString(0))) hot.add(city.toJSONString());
        }
        config.put("all_cities", all);
        config.put("hot_cities", hot);

        JSONObject s = data.getJSONObject("service");
        service = newProfile(newAccount());
        service.nickname = s.getString("nickname");
        service.about = s.getString("about_me");
        service.liveCity = s.getString("live_city");
        service.birthday = LocalDate.now().minusYears(25).toString();
        service.gender = 2;
        service.im = "service";
        service.realName = service.selfAuth = true;
    }

    /** Milliseconds, strictly increasing, so "newer than" comparisons never tie. */
    long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static String fmt(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    static long pair(Profile from, Profile to) {
        return ((long) from.id << 32) | to.id;
    }

    String randomHex(int len) {
        StringBuilder b = new StringBuilder();
        while (b.length() < len) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    Account newAccount() {
        Account a = new Account();
        a.id = ++accountIds;
        accounts.put(a.id, a);
        return a;
    }

    Profile newProfile(Account a) {
        Profile u = new Profile();
        u.id = ++profileIds;
        u.acc = a;
        u.im = "u" + u.id;
        u.created = u.seen = now();
        for (int i = 0; i < CODE_KEYS.length; i++) u.codes.put(CODE_KEYS[i], i < 4 ? -1 : 0);
        a.profile = u;
        profiles.put(u.id, u);
        return u;
    }

    /** One tag of data.json's tag_types (type from 1, index from 0), as Tag/getTagList gives it. */
    JSONObject tag(int type, int index) {
        JSONObject t = new JSONObject();
        t.put("tag_id", type * 100 + index + 1);
        t.put("tag_type_id", type);
        t.put("name", data.getJSONArray("tag_types").getJSONObject(type - 1).getJSONArray("tags").getString(index));
        t.put("image_url", base + "/static/tag/" + (type * 100 + index + 1) + ".png");
        return t;
    }

    /** The tags that data.json's user_tags keeps for a mobile number; none for an unlisted one. */
    List<JSONObject> userTags(String mobile) {
        List<JSONObject> tags = new ArrayList<>();
        JSONArray names = data.getJSONObject("user_tags").getJSONArray(mobile), types = data.getJSONArray("tag_types");
        for (int i = 0; names != null && i < names.size(); i++) {
            for (int type = 1; type <= types.size(); type++) {
                int index = types.getJSONObject(type - 1).getJSONArray("tags").indexOf(names.get(i));
                if (index >= 0) tags.add(tag(type, index));
            }
        }
        return tags;
    }

    String newToken(Account a) {
        String t = randomHex(32);
        tokens.put(t, a);
        return t;
    }

    Account account(Predicate<Account> p) {
        for (Account a : accounts.values()) if (p.test(a)) return a;
        return null;
    }

    Profile byIm(String im) {
        for (Profile u : profiles.values()) if (u.im.equals(im)) return u;
        return null;
    }

    boolean blocked(Profile a, Profile b) {
        return black.containsKey(pair(a, b)) || black.containsKey(pair(b, a));
    }

    boolean mutual(Profile a, Profile b) {
        return likes.containsKey(pair(a, b)) && likes.containsKey(pair(b, a));
    }

    /** An uploaded file's key or URL as an absolute URL; "" stays null. */
    String url(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty()) return null;
        return keyOrUrl.startsWith("http") ? keyOrUrl : base + "/uploads/" + keyOrUrl.replaceFirst("^/+", "");
    }

    String avatar(Profile u) {
        return u.avatar != null ? u.avatar : base + "/static/avatar/" + u.id + ".png";
    }

    String option(String list, int code) {
        JSONArray l = config.getJSONArray(list);
        return l != null && code >= 0 && code < l.size() ? l.getString(code) : null;
    }

    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (Exception e) {
            return 0;
        }
    }

    boolean online(Profile viewer, Profile u) {
        if (u == service) return true;
        return System.currentTimeMillis() - u.seen < ONLINE_MS && (viewer == u || !u.stealth);
    }

    /** A UserData as seen by viewer (null: nobody in particular). */
    JSONObject user(Profile viewer, Profile u) {
        JSONObject o = new JSONObject();
        o.put("user_data_id", u.id);
        o.put("nickname", u.nickname);
        o.put("avatar", avatar(u));
        o.put("birthday", u.birthday);
        o.put("about_me", u.about);
        o.put("live_city", u.liveCity);
        o.put("home_city", u.homeCity);
        o.putAll(u.codes);
        o.put("gender", u.gender);
        int age = age(u.birthday);
        o.put("age", age);
        o.put("im_account", u.im);
        o.put("is_real_name_auth", u.realName);
        o.put("is_avatar_self_auth", u.selfAuth);
        o.put("is_online", online(viewer, u));
        Like mine = viewer == null ? null : likes.get(pair(viewer, u));
        o.put("is_like", mine != null);
        o.put("is_super_like", mine != null && mine.type == 2);
        o.put("is_like_each_other", mine != null && likes.containsKey(pair(u, viewer)));
        o.put("is_back", viewer != null && black.containsKey(pair(viewer, u)));
        JSONObject set = new JSONObject();
        set.put("hide_distance", u.hideDistance);
        set.put("hide_online_status", u.hideOnline);
        set.put("stealth_mode", u.stealth);
        o.put("user_data_set", set);

        JSONArray basicTag = new JSONArray(), info = new JSONArray();
        if (!u.liveCity.isEmpty()) basicTag.add(u.liveCity);
        if (age > 0) info.add(info("年龄", age + "岁", u.realName));
        if (!u.liveCity.isEmpty()) info.add(info("所在地", u.liveCity, false));
        if (!u.homeCity.isEmpty()) info.add(info("家乡", u.homeCity, false));
        for (int i = 0; i < CODE_KEYS.length; i++) {
            String v = option(CODE_KEYS[i], u.codes.get(CODE_KEYS[i]));
            if (v == null || v.equals("保密")) continue;
            info.add(info(CODE_NAMES[i], v, false));
            if (i < 2) basicTag.add(v);
        }
        o.put("basic_tag", basicTag);
        o.put("basic_information", info);
        o.put("user_data_tags", u.tags);
        JSONArray swipe = new JSONArray();
        if (u != service && System.currentTimeMillis() - u.created < 3 * 24 * 3600 * 1000L) swipe.add("新人");
        o.put("swipe_card_tag", swipe);
        o.put("tag", u.liveCity);
        return o;
    }

    private static JSONObject info(String key, String value, boolean verify) {
        JSONObject o = new JSONObject();
        o.put("key", key);
        o.put("value", value);
        o.put("is_verify", verify);
        return o;
    }

    int commentCount(Dyn d) {
        int n = 0;
        for (Comment c : comments.values()) if (c.dynamicId == d.id) n++;
        return n;
    }

    /** A DynamicInfo; with the author's UserData for the feeds (entity.DynamicInfo). */
    JSONObject dynamic(Profile viewer, Dyn d, boolean withUser) {
        JSONObject o = new JSONObject();
        o.put("dynamic_id", d.id);
        o.put("user_data_id", d.owner.id);
        o.put("text", d.text);
        JSONArray res = new JSONArray();
        for (String path : d.images) {
            JSONObject r = new JSONObject();
            r.put("path", path);
            res.add(r);
        }
        o.put("resources", res);
        o.put("praise_number", d.praisers.size());
        o.put("is_praise", d.praisers.contains(viewer.id));
        o.put("comment", commentCount(d));
        o.put("is_self", d.owner == viewer);
        o.put("create_time", fmt(d.time));
        if (withUser) o.put("user_data_info", user(viewer, d.owner));
        return o;
    }

    /** A Basic.DynamicComment; full adds the users and the replies (entity.DynamicComment). */
    JSONObject comment(Profile viewer, Comment c, boolean full) {
        JSONObject o = new JSONObject();
        o.put("dynamic_comment_id", c.id);
        o.put("dynamic_id", c.dynamicId);
        o.put("reply_comment_id", c.replyTo == null ? 0 : c.replyTo.id);
        o.put("text", c.text);
        o.put("create_time", fmt(c.time));
        if (!full) return o;
        o.put("user_data_info", user(viewer, c.user));
        o.put("reply_user_data_info", c.replyUser == null ? null : user(viewer, c.replyUser));
        if (c.rootId == 0) {
            JSONArray sons = new JSONArray();
            for (Comment s : comments.values()) if (s.rootId == c.id) sons.add(comment(viewer, s, true));
            o.put("son_comment", sons);
        }
        return o;
    }

    /** Paginate: {total, data:[…]} (the app's Paginate keeps data as JSON text). */
    static <T> JSONObject page(List<T> rows, int page, int size, Function<T, Object> render) {
        page = Math.max(page, 1);
        if (size <= 0) size = 20;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) list.add(render.apply(rows.get(i)));
        JSONObject o = new JSONObject();
        o.put("total", rows.size());
        o.put("page", page);
        o.put("pagesize", size);
        o.put("data", list);
        return o;
    }

    Conv conv(String owner, String peer) {
        return convs.computeIfAbsent(owner + "\n" + peer, k -> new Conv(owner, peer));
    }

    /** Deletes an account with its profile, relations, dynamics, comments and sessions. */
    void removeAccount(Account a) {
        accounts.remove(a.id);
        tokens.values().removeIf(x -> x == a);
        uploadTokens.values().removeIf(x -> x == a);
        Profile u = a.profile;
        if (u == null) return;
        profiles.remove(u.id);
        faceOrders.values().removeIf(x -> x == u);
        Predicate<Long> mine = k -> (int) (k >>> 32) == u.id || (int) (long) k == u.id;
        likes.keySet().removeIf(mine);
        noInterest.keySet().removeIf(mine);
        black.keySet().removeIf(mine);
        visits.keySet().removeIf(mine);
        dynamics.values().removeIf(d -> d.owner == u);
        for (Dyn d : dynamics.values()) d.praisers.remove(u.id);
        for (Iterator<Comment> it = comments.values().iterator(); it.hasNext(); ) {
            Comment c = it.next();
            if (c.user == u || !dynamics.containsKey(c.dynamicId)) it.remove();
        }
        // Replies under a removed comment go with it.
        comments.values().removeIf(c -> c.rootId != 0 && !comments.containsKey(c.rootId));
        interactions.removeIf(i -> i.to == u || i.from == u || !dynamics.containsKey(i.dyn.id));
    }
}
