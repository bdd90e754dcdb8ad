package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.Store.Conv;
import stubserver.Store.Profile;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Im/*: the IM service's server side. Users are IM ids (a profile's im_account); messages carry one global,
 * increasing seq; each user has an own view of a one-to-one conversation (unread, pinned, cleared history).
 */
final class ImApi {
    private static final String[] EXTRA = {"text", "data", "url", "cloud_custom_data"};
    private final Store s;
    private final ContentApi files;

    ImApi(Store s, ContentApi files) {
        this.s = s;
        this.files = files;
    }

    public Object Im_login(Req r) {
        String user = id(r, "user_id");
        if (!UserSig.valid(user, r.str("user_sig"))) throw new Fail("UserSig 无效");
        s.imUsers.add(user);
        touch(user);
        r.msg = "登录成功";
        return null;
    }

    public Object Im_send(Req r) {
        String from = id(r, "from"), to = id(r, "to");
        int type = r.num("elem_type");
        if (from.equals(to)) throw new Fail("不能给自己发消息");
        if (!s.imUsers.contains(to) && s.byIm(to) == null) throw new Fail("对方账号不存在");
        if (type < 1 || type > 4) throw new Fail("不支持的消息类型");
        if (type == 1 && r.str("text").isEmpty()) throw new Fail("消息内容不能为空");
        if (type >= 3 && r.str("url").isEmpty()) throw new Fail("文件地址不能为空");
        JSONObject m = new JSONObject();
        long seq = ++s.seq;
        m.put("msg_id", "m" + seq);
        m.put("seq", seq);
        m.put("from", from);
        m.put("to", to);
        m.put("timestamp", System.currentTimeMillis() / 1000);
        m.put("elem_type", type);
        for (String k : EXTRA) m.put(k, r.str(k));
        for (String k : new String[]{"width", "height", "duration"}) m.put(k, r.num(k));
        Profile sender = s.byIm(from);
        m.put("from_face_url", sender == null ? "" : s.avatar(sender));
        s.messages.add(m);
        for (Conv c : new Conv[]{s.conv(from, to), s.conv(to, from)}) {
            c.listed = true;
            c.order = seq;
        }
        s.conv(to, from).unread++;
        touch(from);
        r.msg = "发送成功";
        return m;
    }

    /** Newest first, before before_seq (0: from the newest), at most count. */
    public Object Im_history(Req r) {
        String user = id(r, "user_id"), peer = id(r, "peer");
        int count = r.has("count") ? r.num("count") : 20;
        long before = r.lng("before_seq");
        Conv c = s.convs.get(user + "\n" + peer);
        JSONArray list = new JSONArray();
        for (int i = s.messages.size() - 1; i >= 0 && list.size() < count; i--) {
            JSONObject m = s.messages.get(i);
            if (c != null && m.getLongValue("seq") <= c.cleared) break;
            if ((before <= 0 || m.getLongValue("seq") < before) && between(m, user, peer)) list.add(m);
        }
        return list;
    }

    public Object Im_conversations(Req r) {
        String user = id(r, "user_id");
        int offset = (int) r.lng("next_seq"), count = r.has("count") ? r.num("count") : 100;
        List<Conv> all = new ArrayList<>();
        for (Conv c : s.convs.values()) if (c.owner.equals(user) && c.listed) all.add(c);
        all.sort(Comparator.comparing((Conv c) -> !c.pinned).thenComparing(c -> -c.order));
        JSONArray list = new JSONArray();
        for (int i = offset; i < all.size() && list.size() < count; i++) list.add(conv(all.get(i)));
        JSONObject o = new JSONObject();
        o.put("list", list);
        o.put("next_seq", offset + list.size());
        o.put("finished", offset + list.size() >= all.size());
        return o;
    }

    public Object Im_conversation(Req r) {
        return conv(s.conv(id(r, "user_id"), id(r, "peer")));
    }

    public Object Im_pin(Req r) {
        Conv c = s.conv(id(r, "user_id"), id(r, "peer"));
        c.pinned = r.bool("pinned");
        c.listed |= c.pinned;
        r.msg = c.pinned ? "已置顶" : "已取消置顶";
        return null;
    }

    public Object Im_markRead(Req r) {
        s.conv(id(r, "user_id"), id(r, "peer")).unread = 0;
        return null;
    }

    public Object Im_deleteConversation(Req r) {
        Conv c = s.conv(id(r, "user_id"), id(r, "peer"));
        c.listed = c.pinned = false;
        c.unread = 0;
        c.cleared = s.seq;
        r.msg = "已删除";
        return null;
    }

    public Object Im_clearHistory(Req r) {
        Conv c = s.conv(id(r, "user_id"), id(r, "peer"));
        c.unread = 0;
        c.cleared = s.seq;
        r.msg = "已清空";
        return null;
    }

    /** {seq: the user's latest seq, messages: to or from the user after since_seq, oldest first}. */
    public Object Im_poll(Req r) {
        String user = id(r, "user_id");
        long since = r.lng("since_seq"), latest = 0;
        JSONArray list = new JSONArray();
        for (JSONObject m : s.messages) {
            if (!m.getString("from").equals(user) && !m.getString("to").equals(user)) continue;
            latest = m.getLongValue("seq");
            if (latest > since) list.add(m);
        }
        touch(user);
        JSONObject o = new JSONObject();
        o.put("seq", latest);
        o.put("messages", list);
        return o;
    }

    /** Raw file body, ?name= → the file's absolute URL (images and voice messages). */
    public Object Im_upload(Req r) throws IOException {
        return files.store(r, "im/" + UUID.randomUUID() + ContentApi.ext(r.str("name")));
    }

    private JSONObject conv(Conv c) {
        Profile peer = s.byIm(c.peer);
        JSONObject last = null;
        for (int i = s.messages.size() - 1; i >= 0 && last == null; i--) {
            JSONObject m = s.messages.get(i);
            if (m.getLongValue("seq") <= c.cleared) break;
            if (between(m, c.owner, c.peer)) last = m;
        }
        JSONObject o = new JSONObject();
        o.put("conversation_id", "c2c_" + c.peer);
        o.put("user_id", c.peer);
        o.put("show_name", peer == null ? c.peer : peer.nickname);
        o.put("face_url", peer == null ? "" : s.avatar(peer));
        o.put("unread_count", c.unread);
        o.put("last_message", last);
        o.put("pinned", c.pinned);
        o.put("order_key", c.order);
        return o;
    }

    private static boolean between(JSONObject m, String a, String b) {
        String from = m.getString("from"), to = m.getString("to");
        return from.equals(a) && to.equals(b) || from.equals(b) && to.equals(a);
    }

    private static String id(Req r, String k) {
        if (r.str(k).isEmpty()) throw new Fail("参数错误：" + k);
        return r.str(k);
    }

    private void touch(String im) {
        Profile u = s.byIm(im);
        if (u != null) u.seen = System.currentTimeMillis();
    }
}
