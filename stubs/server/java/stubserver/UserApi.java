/*
 * Serves the account and user-data calls of this stub server, all against the shared in-memory
 * Store s. A mobile login needs a code from the matching send call first: the code is stored under
 * purpose plus mobile and removed once it matches, so it works only once. Logging in with a mobile
 * number, or a wechat or qq openid, creates an account the first time and always issues a new
 * token. Likes, visits, blocks and skips live in Store maps keyed by Store.pair of two profiles,
 * and the relation lists are built from those maps and paged with Store.page. Failures are thrown
 * as Fail with a user-facing message, while successful calls put their message in r.msg.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Account;
import stubserver.Store.Like;
import stubserver.Store.Profile;
import stubserver.Store.Visit;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** UserAccount/* and UserData/*: accounts, sessions, profiles, relations and checks. */
final class UserApi {
    private final Store s;

    UserApi(Store s) {
        this.s = s;
    }

    // ---- UserAccount ----

    public Object UserAccount_sendLoginVerifyCode(Req r) {
        sendCode(r, "login");
        return null;
    }

    public Object UserAccount_sendBindMobileVerifyCode(Req r) {
        Account me = r.acc();
        String mobile = mobile(r);
        Account other = s.account(a -> mobile.equals(a.mobile));
        if (other == me) throw new Fail("你已绑定该手机号");
        if (other != null) throw new Fail("该手机号已绑定其他账号");
        sendCode(r, "bind");
        return null;
    }

    public Object UserAccount_login(Req r) {
        String provider = r.str("provider");
        Account a;
        if (provider.isEmpty() || provider.equals("mobile")) {
            String mobile = mobile(r);
            checkCode(r, "login", mobile);
            a = s.account(x -> mobile.equals(x.mobile));
            if (a == null) (a = s.newAccount()).mobile = mobile;
        } else if (provider.equals("wechat") || provider.equals("qq")) {
            String openid = openid(r);
            boolean wx = provider.equals("wechat");
            a = s.account(x -> openid.equals(wx ? x.wx : x.qq));
            if (a == null) {
                a = s.newAccount();
                if (wx) a.wx = openid;
                else a.qq = openid;
            }
        } else {
            throw new Fail("暂不支持该登录方式");
        }
        JSONObject o = new JSONObject();
        o.put("token", s.newToken(a));
        r.msg = "登录成功";
        return o;
    }

    public Object UserAccount_getUserAccountInfo(Req r) {
        Account a = r.acc();
        JSONObject o = new JSONObject();
        o.put("mobile", a.mobile);
        o.put("is_bind_wx", a.wx != null);
        o.put("is_bind_qq", a.qq != null);
        JSONArray list = new JSONArray();
        if (a.profile != null) list.add(new JSONObject(Map.of("nickname", a.profile.nickname)));
        o.put("user_data_list", list);
        o.put("token", r.token);
        return o;
    }

    public Object UserAccount_binding(Req r) {
        Account me = r.acc();
        String provider = r.str("provider");
        if (provider.equals("mobile")) {
            String mobile = mobile(r);
            Account other = s.account(a -> mobile.equals(a.mobile));
            if (other != null && other != me) throw new Fail("该手机号已绑定其他账号");
            checkCode(r, "bind", mobile);
            me.mobile = mobile;
        } else if (provider.equals("wechat") || provider.equals("qq")) {
            String openid = openid(r);
            boolean wx = provider.equals("wechat");
            Account other = s.account(a -> openid.equals(wx ? a.wx : a.qq));
            if (other != null && other != me) throw new Fail(wx ? "该微信已绑定其他账号" : "该QQ已绑定其他账号");
            if (wx) me.wx = openid;
            else me.qq = openid;
        } else {
            throw new Fail("暂不支持该绑定方式");
        }
        r.msg = "绑定成功";
        return null;
    }

    public Object UserAccount_outLogin(Req r) {
        r.acc();
        s.tokens.remove(r.token);
        r.msg = "已退出登录";
        return null;
    }

    private String mobile(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("\\d{11}")) throw new Fail("请输入正确的11位手机号");
        return mobile;
    }

    private String openid(Req r) {
        String openid = r.obj("authResult").getString("openid");
        if (openid == null || openid.isEmpty()) throw new Fail("授权失败，请重试");
        return openid;
    }

    private void sendCode(Req r, String purpose) {
        String mobile = mobile(r);
        // In this stub the six-digit code is only printed to the console and kept in memory, so no
        // SMS is sent; the latest code per mobile also goes into s.lastCode.
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(purpose + ":" + mobile, code);
        s.lastCode.put(mobile, code);
        System.out.println("[SMS] " + mobile + " verify code " + code);
        r.msg = "验证码已发送";
    }

    private void checkCode(Req r, String purpose, String mobile) {
        String code = s.codes.get(purpose + ":" + mobile);
        if (code == null) throw new Fail("请先获取验证码");
        if (!code.equals(r.str("verify_code"))) throw new Fail("验证码错误");
        s.codes.remove(purpose + ":" + mobile);
    }

    // ---- UserData: profile ----

    public Object UserData_registerUserData(Req r) {
        Account a = r.acc();
        if (a.profile != null) throw new Fail("你已经完善过资料了");
        String nickname = r.str("nickname"), city = r.str("city");
        int gender = r.num("gender");
        if (nickname.isEmpty()) throw new Fail("请输入昵称");
        if (nickname.length() > 16) throw new Fail("昵称不能超过16个字");
        if (gender != 1 && gender != 2) throw new Fail("请选择性别");
        if (city.isEmpty()) throw new Fail("请选择所在城市");
        String birthday = birthday(r.str("birthday"));
        Profile u = s.newProfile(a);
        u.nickname = nickname;
        u.gender = gender;
        u.liveCity = city;
        u.birthday = birthday;
        u.avatar = s.url(r.str("avatar"));
        u.tags.addAll(s.userTags(a.mobile));
        r.msg = "注册成功";
        return null;
    }

    public Object UserData_getSelfUserDataInfo(Req r) {
        Profile me = r.me();
        JSONObject o = s.user(me, me);
        o.put("user_sig", UserSig.gen(me.im));
        return o;
    }

    public Object UserData_getUserDataInfo(Req r) {
        Profile me = r.me();
        return s.user(me, target(r));
    }

    public Object UserData_editUserData(Req r) {
        Profile me = r.me();
        if (r.has("nickname")) {
            String v = r.str("nickname");
            if (v.isEmpty()) throw new Fail("昵称不能为空");
            if (v.length() > 16) throw new Fail("昵称不能超过16个字");
            me.nickname = v;
        } else if (r.has("about_me")) {
            if (r.str("about_me").length() > 500) throw new Fail("内容不能超过500个字");
            me.about = r.str("about_me");
        } else if (r.has("birthday")) {
            if (me.realName) throw new Fail("已实名认证，生日不能修改");
            me.birthday = birthday(r.str("birthday"));
        } else if (r.has("live_city") || r.has("home_city")) {
            String key = r.has("live_city") ? "live_city" : "home_city";
            if (r.str(key).isEmpty()) throw new Fail("请选择城市");
            if (key.equals("live_city")) me.liveCity = r.str(key);
            else me.homeCity = r.str(key);
        } else if (r.has("avatar")) {
            String url = s.url(r.str("avatar"));
            if (url == null) throw new Fail("请上传头像");
            me.avatar = url;
        } else {
            String key = null;
            for (String k : Store.CODE_KEYS) if (r.has(k)) key = k;
            if (key == null) throw new Fail("没有要修改的资料");
            int v = r.num(key);
            if (s.option(key, v) == null) throw new Fail("选项无效");
            me.codes.put(key, v);
        }
        r.msg = "修改成功";
        return null;
    }

    public Object UserData_editUserDataSet(Req r) {
        Profile me = r.me();
        if (r.has("stealth_mode")) me.stealth = r.bool("stealth_mode");
        else if (r.has("hide_online_status")) me.hideOnline = r.bool("hide_online_status");
        else if (r.has("hide_distance")) me.hideDistance = r.bool("hide_distance");
        else throw new Fail("没有要修改的设置");
        r.msg = "设置成功";
        return null;
    }

    private static String birthday(String v) {
        LocalDate d;
        try {
            d = LocalDate.parse(v);
        } catch (Exception e) {
            throw new Fail("请选择生日");
        }
        if (d.plusYears(18).isAfter(LocalDate.now())) throw new Fail("未满18周岁不能使用");
        return d.toString();
    }

    // ---- UserData: checks ----

    public Object UserData_idcardAuth(Req r) {
        Profile me = r.me();
        if (me.realName) throw new Fail("你已完成实名认证");
        if (!r.str("name").matches("[\\u4e00-\\u9fa5·]{2,20}")) throw new Fail("请输入真实姓名");
        String id = r.str("idcard");
        LocalDate birth;
        try {
            if (!id.matches("\\d{17}[\\dXx]")) throw new IllegalArgumentException();
            birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            throw new Fail("身份证号格式不正确");
        }
        if (birth.plusYears(18).isAfter(LocalDate.now())) throw new Fail("未满18周岁不能使用");
        me.realName = true;
        me.birthday = birth.toString();
        r.msg = "实名认证成功";
        return null;
    }

    public Object UserData_getAvatarAuthData(Req r) {
        Profile me = r.me();
        // In this stub, face_id, nonce and sign are random hex strings, and app_id and key_licence
        // are fixed text, so none of them is a real signature. The order number is kept in
        // s.faceOrders, and UserData_AvatarAuth later accepts it only for the same profile.
        String order = "FO" + System.currentTimeMillis() + s.randomHex(6);
        s.faceOrders.put(order, me);
        JSONObject o = new JSONObject();
        o.put("face_id", s.randomHex(32));
        o.put("order_number", order);
        o.put("app_id", "IDA_STUB");
        o.put("version", "1.0.0");
        o.put("nonce", s.randomHex(32));
        o.put("user_data_id", String.valueOf(me.id));
        o.put("sign", s.randomHex(40));
        o.put("key_licence", "stub-licence");
        return o;
    }

    public Object UserData_AvatarAuth(Req r) {
        Profile me = r.me();
        if (s.faceOrders.get(r.str("order_number")) != me) throw new Fail("认证订单无效，请重新认证");
        s.faceOrders.remove(r.str("order_number"));
        me.selfAuth = true;
        r.msg = "真人认证成功";
        return null;
    }

    // ---- UserData: counters and deck ----

    public Object UserData_getLikeBrowseCount(Req r) {
        Profile me = r.me();
        JSONObject o = new JSONObject();
        o.put("like_count", likesFrom(me).size());
        o.put("be_like_count", likesTo(me).size());
        o.put("be_browse_count", visitors(me).size());
        return o;
    }

    public Object UserData_getNoticeBadge(Req r) {
        Profile me = r.me();
        JSONObject o = new JSONObject();
        o.put("like", likesTo(me).stream().filter(u -> s.likes.get(Store.pair(u, me)).time > me.seenLike).count());
        o.put("browse", visitors(me).stream().filter(u -> s.visits.get(Store.pair(u, me)).last > me.seenBrowse).count());
        o.put("dynamic", s.interactions.stream().filter(i -> i.to == me && i.time > me.seenDynamic).count());
        return o;
    }

    public Object UserData_getUserDataList(Req r) {
        Profile me = r.me();
        Set<Integer> notIn = ids(r.arr("not_in"));
        String city = r.obj("location").getJSONObject("address") == null ? me.liveCity
                : r.obj("location").getJSONObject("address").getString("city");
        String near = city == null ? "" : city.replaceAll("市$", "");
        List<Profile> deck = new ArrayList<>();
        for (Profile u : s.profiles.values()) {
            long k = Store.pair(me, u);
            if (u == me || u == s.service || u.stealth || notIn.contains(u.id) || s.likes.containsKey(k)
                    || s.noInterest.containsKey(k) || s.blocked(me, u)) continue;
            deck.add(u);
        }
        // Opposite gender first, then the same city, then the most recently active.
        deck.sort(Comparator.comparing((Profile u) -> u.gender == me.gender)
                .thenComparing(u -> !u.liveCity.replaceAll("市$", "").equals(near))
                .thenComparing(u -> -u.seen));
        JSONArray list = new JSONArray();
        for (Profile u : deck.subList(0, Math.min(10, deck.size()))) list.add(s.user(me, u));
        JSONObject o = new JSONObject();
        o.put("list", list);
        return o;
    }

    // ---- UserData: relations ----

    public Object UserData_joinLikelist(Req r) {
        return like(r, 1, "已喜欢");
    }

    public Object UserData_joinSuperLikelist(Req r) {
        return like(r, 2, "超级喜欢已送达");
    }

    private Object like(Req r, int type, String msg) {
        Profile me = r.me(), t = other(r);
        Like l = s.likes.computeIfAbsent(Store.pair(me, t), k -> new Like());
        if (l.type < type) {
            l.type = type;
            l.time = s.now();
        }
        s.noInterest.remove(Store.pair(me, t));
        JSONObject o = new JSONObject();
        o.put("is_like_each_other", s.mutual(me, t));
        o.put("user_data_info", s.user(me, t));
        r.msg = o.getBooleanValue("is_like_each_other") ? "匹配成功" : msg;
        return o;
    }

    public Object UserData_quickMatch(Req r) {
        Profile me = r.me(), t = other(r);
        for (long k : new long[]{Store.pair(me, t), Store.pair(t, me)}) {
            Like l = s.likes.computeIfAbsent(k, x -> new Like());
            if (l.type == 0) {
                l.type = 1;
                l.time = s.now();
            }
        }
        s.noInterest.remove(Store.pair(me, t));
        JSONObject o = new JSONObject();
        o.put("user_data_info", s.user(me, t));
        r.msg = "匹配成功";
        return o;
    }

    public Object UserData_joinNoInterestlist(Req r) {
        Profile me = r.me(), t = target(r);
        if (t == me) throw new Fail("不能对自己操作");
        s.noInterest.put(Store.pair(me, t), s.now());
        r.msg = "已跳过";
        return null;
    }

    public Object UserData_removeLikelist(Req r) {
        Profile me = r.me();
        Profile t = r.has("user_data_id") || !r.has("im_account") ? target(r) : s.byIm(r.str("im_account"));
        if (t == null) throw new Fail("用户不存在");
        s.likes.remove(Store.pair(me, t));
        s.likes.remove(Store.pair(t, me));
        r.msg = "已解除匹配";
        return null;
    }

    public Object UserData_joinBlacklist(Req r) {
        Profile me = r.me(), t = target(r);
        if (t == me || t == s.service) throw new Fail("不能拉黑该用户");
        s.black.put(Store.pair(me, t), s.now());
        s.likes.remove(Store.pair(me, t));
        s.likes.remove(Store.pair(t, me));
        r.msg = "已拉黑";
        return null;
    }

    public Object UserData_removeBlacklist(Req r) {
        Profile me = r.me(), t = target(r);
        if (s.black.remove(Store.pair(me, t)) == null) throw new Fail("对方不在黑名单中");
        r.msg = "已移出黑名单";
        return null;
    }

    // ---- UserData: relation lists ----

    public Object UserData_getUserDataBlacklist(Req r) {
        Profile me = r.me();
        List<Profile> rows = new ArrayList<>();
        for (Long k : s.black.keySet()) if ((int) (k >>> 32) == me.id) rows.add(s.profiles.get((int) (long) k));
        rows.sort(Comparator.comparing(u -> -s.black.get(Store.pair(me, u))));
        return Store.page(rows, r.num("page"), r.num("pagesize"), u -> row(null, s.user(me, u), "update_time",
                Store.fmt(s.black.get(Store.pair(me, u))), ""));
    }

    public Object UserData_getUserDataLikelist(Req r) {
        Profile me = r.me();
        List<Profile> all = likesFrom(me);
        Set<Integer> notIn = ids(r.arr("not_in"));
        List<Profile> rows = new ArrayList<>(all);
        rows.removeIf(u -> notIn.contains(u.id));
        JSONObject o = Store.page(rows, 1, r.num("pagesize"), u -> {
            Like l = s.likes.get(Store.pair(me, u));
            JSONObject row = row(null, s.user(me, u), "update_time", Store.fmt(l.time), l.type == 2 ? "超级喜欢" : "");
            row.put("like_type", l.type);
            return row;
        });
        o.put("total", all.size());
        return o;
    }

    public Object UserData_getUserDataBeLikelist(Req r) {
        Profile me = r.me();
        List<Profile> rows = likesTo(me);
        me.seenLike = s.now();
        return Store.page(rows, r.num("page"), r.num("pagesize"), u -> {
            Like l = s.likes.get(Store.pair(u, me));
            JSONObject row = row(s.user(me, u), s.user(me, me), "update_time", Store.fmt(l.time), l.type == 2 ? "超级喜欢" : "");
            row.put("like_type", l.type);
            return row;
        });
    }

    public Object UserData_getUserDataBeBrowseHistory(Req r) {
        Profile me = r.me();
        List<Profile> rows = visitors(me);
        me.seenBrowse = s.now();
        return Store.page(rows, r.num("page"), r.num("pagesize"), u -> {
            Visit v = s.visits.get(Store.pair(u, me));
            JSONObject row = row(s.user(me, u), null, "last_browse_time", Store.fmt(v.last), "看了你" + v.count + "次");
            row.put("browse_duration", v.duration);
            return row;
        });
    }

    public Object UserData_recordUserDataBrowseHistory(Req r) {
        Profile me = r.me(), t = target(r);
        if (t == me) throw new Fail("不能对自己操作");
        Visit v = s.visits.computeIfAbsent(Store.pair(me, t), k -> new Visit());
        v.count++;
        v.duration += Math.max(0, r.lng("browse_duration"));
        v.last = s.now();
        r.msg = "已记录";
        return null;
    }

    /** A UserDataList row. */
    private static JSONObject row(JSONObject actor, JSONObject target, String timeKey, String time, String tag) {
        JSONObject o = new JSONObject();
        o.put("user_data_info", actor);
        o.put("be_user_data_info", target);
        o.put(timeKey, time);
        o.put("tag", tag);
        return o;
    }

    /** Users I like, newest first, without matches and blocked ones. */
    private List<Profile> likesFrom(Profile me) {
        List<Profile> rows = related(s.likes, me, true, l -> l.time);
        rows.removeIf(u -> s.mutual(me, u));
        return rows;
    }

    /** Users who like me, newest first, without matches and blocked ones. */
    private List<Profile> likesTo(Profile me) {
        List<Profile> rows = related(s.likes, me, false, l -> l.time);
        rows.removeIf(u -> s.mutual(me, u));
        return rows;
    }

    /** My visitors, latest visit first, without blocked ones. */
    private List<Profile> visitors(Profile me) {
        return related(s.visits, me, false, v -> v.last);
    }

    private <V> List<Profile> related(Map<Long, V> map, Profile me, boolean from, Function<V, Long> time) {
        Map<Profile, Long> found = new HashMap<>();
        for (Map.Entry<Long, V> e : map.entrySet()) {
            int a = (int) (e.getKey() >>> 32), b = (int) (long) e.getKey();
            Profile u = s.profiles.get(from ? b : a);
            if ((from ? a : b) == me.id && u != null && !s.blocked(me, u)) found.put(u, time.apply(e.getValue()));
        }
        List<Profile> rows = new ArrayList<>(found.keySet());
        rows.sort(Comparator.comparing((Profile u) -> found.get(u)).reversed());
        return rows;
    }

    // ---- UserData: other ----

    public Object UserData_submitReport(Req r) {
        Profile me = r.me(), t = target(r);
        if (t == me) throw new Fail("不能举报自己");
        if (r.str("reason").isEmpty()) throw new Fail("请选择举报原因");
        JSONArray images = new JSONArray();
        for (Object o : r.arr("images")) images.add(s.url(String.valueOf(o)));
        JSONObject report = new JSONObject();
        report.put("from", me.id);
        report.put("user_data_id", t.id);
        report.put("reason", r.str("reason"));
        report.put("text", r.str("text"));
        report.put("images", images);
        report.put("time", Store.fmt(s.now()));
        s.reports.add(report);
        System.out.println("[REPORT] " + report);
        r.msg = "举报已提交，我们会尽快核实处理";
        return null;
    }

    public Object UserData_submitProposal(Req r) {
        Profile me = r.me();
        if (r.str("type").isEmpty()) throw new Fail("请选择反馈类型");
        if (r.str("text").isEmpty()) throw new Fail("请输入反馈内容");
        JSONObject p = new JSONObject();
        p.put("from", me.id);
        p.put("type", r.str("type"));
        p.put("text", r.str("text"));
        p.put("time", Store.fmt(s.now()));
        s.proposals.add(p);
        System.out.println("[PROPOSAL] " + p);
        r.msg = "感谢你的反馈";
        return null;
    }

    public Object UserData_cancelUserData(Req r) {
        s.removeAccount(r.acc());
        r.msg = "账号已注销";
        return null;
    }

    public Object UserData_onlineService(Req r) {
        return s.user(r.me(), s.service);
    }

    // ---- helpers ----

    /** The user named by user_data_id. */
    private Profile target(Req r) {
        Profile t = s.profiles.get(r.num("user_data_id"));
        if (t == null) throw new Fail("用户不存在");
        return t;
    }

    /** The user named by user_data_id, who must not be the caller. */
    private Profile other(Req r) {
        Profile t = target(r);
        if (t == r.me()) throw new Fail("不能对自己操作");
        if (s.black.containsKey(Store.pair(r.me(), t))) throw new Fail("请先将对方移出黑名单");
        if (s.black.containsKey(Store.pair(t, r.me()))) throw new Fail("对方已设置权限，无法操作");
        return t;
    }

    private static Set<Integer> ids(JSONArray a) {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < a.size(); i++) ids.add(a.getIntValue(i));
        return ids;
    }
}
