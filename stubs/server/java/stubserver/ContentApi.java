package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.Store.Comment;
import stubserver.Store.Dyn;
import stubserver.Store.Interaction;
import stubserver.Store.Profile;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Config/*, App/*, Tag/*, Dynamic/*, Chat/* and File/* (the cloud storage stand-in). */
final class ContentApi {
    private final Store s;
    private final Path storage;

    ContentApi(Store s, Path storage) {
        this.s = s;
        this.storage = storage;
    }

    public Object Config_getConfig(Req r) {
        return s.config;
    }

    /** {client_version} → {version_name, has_update, desc} of the newest version in data.json. */
    public Object App_checkVersion(Req r) {
        JSONObject v = s.data.getJSONObject("app_version");
        JSONObject o = new JSONObject();
        o.put("version_name", v.getString("version_name"));
        o.put("has_update", compareVersions(r.str("client_version"), v.getString("version_name")) < 0);
        o.put("desc", v.getString("desc"));
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- Tag ----

    public Object Tag_getTagTypeList(Req r) {
        r.me();
        JSONArray types = s.data.getJSONArray("tag_types"), list = new JSONArray();
        for (int i = 0; i < types.size(); i++) {
            JSONObject t = new JSONObject();
            t.put("tag_type_id", i + 1);
            t.put("name", types.getJSONObject(i).getString("name"));
            list.add(t);
        }
        return list;
    }

    public Object Tag_getTagList(Req r) {
        r.me();
        int type = r.num("tag_type_id");
        JSONArray types = s.data.getJSONArray("tag_types"), list = new JSONArray();
        if (type < 1 || type > types.size()) throw new Fail("标签分类不存在");
        JSONArray names = types.getJSONObject(type - 1).getJSONArray("tags");
        for (int i = 0; i < names.size(); i++) list.add(s.tag(type, i));
        return list;
    }

    // ---- Dynamic ----

    public Object Dynamic_preparePublish(Req r) {
        r.me();
        return null;
    }

    public Object Dynamic_publish(Req r) {
        Profile me = r.me();
        JSONArray images = r.arr("images");
        if (r.str("text").isEmpty()) throw new Fail("请输入动态内容");
        if (images.isEmpty()) throw new Fail("请上传图片");
        if (images.size() > 9) throw new Fail("最多上传9张图片");
        Dyn d = new Dyn();
        d.id = ++s.dynamicIds;
        d.owner = me;
        d.text = r.str("text");
        d.images = new ArrayList<>();
        for (Object o : images) d.images.add(s.url(String.valueOf(o)));
        d.time = s.now();
        s.dynamics.put(d.id, d);
        r.msg = "发布成功";
        return s.dynamic(me, d, true);
    }

    public Object Dynamic_getList(Req r) {
        Profile me = r.me();
        List<Dyn> rows = new ArrayList<>();
        for (Dyn d : s.dynamics.values()) if (!s.blocked(me, d.owner)) rows.add(0, d);
        return Store.page(rows, r.num("page"), r.num("pagesize"), d -> s.dynamic(me, d, true));
    }

    public Object Dynamic_getUserDataDynamicList(Req r) {
        Profile me = r.me();
        int owner = r.num("user_data_id");
        List<Dyn> rows = new ArrayList<>();
        for (Dyn d : s.dynamics.values()) if (d.owner.id == owner && !s.blocked(me, d.owner)) rows.add(0, d);
        return Store.page(rows, r.num("page"), r.num("pagesize"), d -> s.dynamic(me, d, true));
    }

    public Object Dynamic_getInfo(Req r) {
        Profile me = r.me();
        return s.dynamic(me, dyn(r), true);
    }

    public Object Dynamic_praise(Req r) {
        Profile me = r.me();
        Dyn d = dyn(r);
        if (d.praisers.add(me.id) && d.owner != me) interaction(d.owner, me, d, "DynamicPraise", null);
        r.msg = "点赞成功";
        return null;
    }

    public Object Dynamic_removePraise(Req r) {
        Profile me = r.me();
        Dyn d = dyn(r);
        d.praisers.remove(me.id);
        s.interactions.removeIf(i -> i.dyn == d && i.from == me && i.type.equals("DynamicPraise"));
        r.msg = "已取消点赞";
        return null;
    }

    public Object Dynamic_delete(Req r) {
        Profile me = r.me();
        Dyn d = dyn(r);
        if (d.owner != me) throw new Fail("只能删除自己的动态");
        s.dynamics.remove(d.id);
        s.comments.values().removeIf(c -> c.dynamicId == d.id);
        s.interactions.removeIf(i -> i.dyn == d);
        r.msg = "删除成功";
        return null;
    }

    public Object Dynamic_getCommentList(Req r) {
        Profile me = r.me();
        Dyn d = dyn(r);
        List<Comment> rows = new ArrayList<>();
        for (Comment c : s.comments.values()) if (c.dynamicId == d.id && c.rootId == 0) rows.add(0, c);
        return Store.page(rows, r.num("page"), r.has("pagesize") ? r.num("pagesize") : 20, c -> s.comment(me, c, true));
    }

    public Object Dynamic_publishComment(Req r) {
        Profile me = r.me();
        Dyn d = dyn(r);
        if (r.str("text").isEmpty()) throw new Fail("请输入评论内容");
        if (r.str("text").length() > 500) throw new Fail("评论不能超过500个字");
        Comment c = new Comment();
        c.dynamicId = d.id;
        c.user = me;
        c.text = r.str("text");
        int reply = r.num("reply_comment_id");
        if (reply != 0) {
            Comment to = s.comments.get(reply);
            if (to == null || to.dynamicId != d.id) throw new Fail("该评论已删除");
            c.replyTo = to;
            c.replyUser = to.user;
            c.rootId = to.rootId == 0 ? to.id : to.rootId;
        }
        c.id = ++s.commentIds;
        c.time = s.now();
        s.comments.put(c.id, c);
        if (d.owner != me) interaction(d.owner, me, d, "DynamicComment", c);
        if (c.replyUser != null && c.replyUser != me && c.replyUser != d.owner) interaction(c.replyUser, me, d, "DynamicComment", c);
        r.msg = c.replyTo == null ? "评论成功" : "回复成功";
        return s.comment(me, c, true);
    }

    public Object Dynamic_getInteractiveList(Req r) {
        Profile me = r.me();
        List<Interaction> rows = new ArrayList<>();
        for (Interaction i : s.interactions) if (i.to == me) rows.add(0, i);
        me.seenDynamic = s.now();
        return Store.page(rows, r.num("page"), r.num("pagesize"), i -> {
            JSONObject o = new JSONObject();
            o.put("correlation_type", i.type);
            o.put("create_time", Store.fmt(i.time));
            o.put("dynamic_id", i.dyn.id);
            o.put("dynamic_info", s.dynamic(me, i.dyn, false));
            o.put("user_data_info", s.user(me, i.from));
            if (i.comment != null) {
                o.put("relation_info", s.comment(me, i.comment, false));
                JSONObject corr = new JSONObject();
                corr.put("text", i.comment.text);
                corr.put("reply_info", i.comment.replyTo == null ? null : s.comment(me, i.comment.replyTo, false));
                o.put("correlation", corr);
            }
            return o;
        });
    }

    private void interaction(Profile to, Profile from, Dyn d, String type, Comment c) {
        Interaction i = new Interaction();
        i.to = to;
        i.from = from;
        i.dyn = d;
        i.type = type;
        i.comment = c;
        i.time = s.now();
        s.interactions.add(i);
    }

    private Dyn dyn(Req r) {
        Dyn d = s.dynamics.get(r.num("dynamic_id"));
        if (d == null) throw new Fail("动态不存在或已删除");
        return d;
    }

    // ---- Chat ----

    public Object Chat_getChatInfo(Req r) {
        Profile me = r.me(), peer = s.byIm(r.str("im_account"));
        if (peer == null) throw new Fail("用户不存在");
        boolean talked = s.messages.stream().anyMatch(m -> m.getString("from").equals(me.im) && m.getString("to").equals(peer.im));
        Store.Conv c = s.convs.get(me.im + "\n" + peer.im);
        JSONObject o = new JSONObject();
        o.put("user_data_info", s.user(me, peer));
        o.put("quick_reply", talked || peer == s.service ? new JSONArray() : s.data.getJSONArray("quick_reply"));
        o.put("intimacy", s.messages.stream().filter(m -> m.getString("from").equals(me.im) && m.getString("to").equals(peer.im)
                || m.getString("from").equals(peer.im) && m.getString("to").equals(me.im)).count() / 10f);
        o.put("type", peer == s.service ? 1 : 0);
        o.put("pinned", c != null && c.pinned);
        return o;
    }

    public Object Chat_sendContact(Req r) {
        r.me();
        if (!s.profiles.containsKey(r.num("user_data_id"))) throw new Fail("用户不存在");
        r.msg = "已发送";
        return null;
    }

    // ---- File (cloud storage stand-in) ----

    /** {names, directory, type} → {keys:[one per name], token, url}; the token is for File/upload. */
    public Object File_getQiniuToken(Req r) {
        JSONArray names = r.arr("names");
        if (names.isEmpty()) throw new Fail("请选择文件");
        String dir = r.str("directory").replaceAll("[^A-Za-z0-9_-]", "");
        JSONObject o = new JSONObject();
        JSONArray keys = new JSONArray();
        for (Object name : names) keys.add((dir.isEmpty() ? "file" : dir) + "/" + UUID.randomUUID() + ext(String.valueOf(name)));
        o.put("keys", keys);
        // The token here is 32 random hex digits, and File/upload only checks that it is a key of
        // uploadTokens, with no deadline. A Qiniu upload token is signed with the account's keys,
        // carries a deadline in its put policy, and Qiniu checks it when the file goes to its
        // upload host.
        o.put("token", s.randomHex(32));
        o.put("url", s.base + "/uploads");
        s.uploadTokens.put(o.getString("token"), r.acc());
        return o;
    }

    /** Raw file body, ?key=&token= → the file's absolute URL. */
    public Object File_upload(Req r) throws IOException {
        if (!s.uploadTokens.containsKey(r.str("token"))) throw new Fail(401, "上传凭证无效");
        return store(r, r.str("key"));
    }

    String store(Req r, String key) throws IOException {
        if (r.body.length == 0) throw new Fail("文件为空");
        Path f = file(storage, key);
        Files.createDirectories(f.getParent());
        Files.write(f, r.body);
        r.msg = "上传成功";
        return s.base + "/uploads/" + key;
    }

    static String ext(String name) {
        String e = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        return e.matches("\\.[a-z0-9]{1,5}") ? e : "";
    }

    /** The stored file of a key; keys are relative paths of plain names. */
    static Path file(Path storage, String key) {
        if (!key.matches("[A-Za-z0-9._-]+(/[A-Za-z0-9._-]+)*") || key.contains("..")) throw new Fail("文件名无效");
        return storage.resolve(key);
    }
}
