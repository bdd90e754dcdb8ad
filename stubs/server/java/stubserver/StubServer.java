// Stand-in for the app's backend, the IM service's server side and the cloud storage (uploads): a small
// HTTP server on 127.0.0.1 keeping all state in memory. Every app call is a POST to "Controller/action"
// (matched case-insensitively) with a JSON or form body and a `token` header; every reply is the envelope
// {"code":0,"msg":…,"data":…}. Uploads: POST File/upload?key=&token= or Im/upload?name= with the raw file,
// served back with GET /uploads/<key>; placeholder pictures: GET /static/<name>.png. The SMS gateway
// stand-in prints each verify code. Settings data (cities, option lists, tags…): /stubserver/data.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    /** A refused request: the code and the Chinese message the app shows. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(1, msg);
        }
    }

    /** One request: its parameters, raw body and session; msg is the reply's message. */
    static final class Req {
        final Store s;
        final JSONObject p;
        final byte[] body;
        final String token;
        String msg = "成功";

        Req(Store s, JSONObject p, byte[] body, String token) {
            this.s = s;
            this.p = p;
            this.body = body;
            this.token = token;
        }

        Store.Account acc() {
            Store.Account a = token == null ? null : s.tokens.get(token);
            if (a == null) throw new Fail(401, "请先登录");
            return a;
        }

        /** The caller's profile; also marks the caller online. */
        Store.Profile me() {
            Store.Profile u = acc().profile;
            if (u == null) throw new Fail(402, "请先完善个人资料");
            u.seen = System.currentTimeMillis();
            return u;
        }

        boolean has(String k) {
            return p.get(k) != null;
        }

        String str(String k) {
            Object v = p.get(k);
            return v == null ? "" : v.toString().trim();
        }

        int num(String k) {
            try {
                return p.getIntValue(k);
            } catch (RuntimeException e) {
                throw new Fail("参数错误：" + k);
            }
        }

        long lng(String k) {
            try {
                return p.getLongValue(k);
            } catch (RuntimeException e) {
                throw new Fail("参数错误：" + k);
            }
        }

        boolean bool(String k) {
            try {
                return p.getBooleanValue(k);
            } catch (RuntimeException e) {
                throw new Fail("参数错误：" + k);
            }
        }

        /** An array parameter, given as JSON or as JSON text. */
        JSONArray arr(String k) {
            Object v = p.get(k);
            if (v instanceof JSONArray) return (JSONArray) v;
            try {
                return v == null || str(k).isEmpty() ? new JSONArray() : JSON.parseArray(str(k));
            } catch (RuntimeException e) {
                throw new Fail("参数错误：" + k);
            }
        }

        /** An object parameter, given as JSON or as JSON text. */
        JSONObject obj(String k) {
            Object v = p.get(k);
            if (v instanceof JSONObject) return (JSONObject) v;
            try {
                return v == null || str(k).isEmpty() ? new JSONObject() : JSON.parseObject(str(k));
            } catch (RuntimeException e) {
                throw new Fail("参数错误：" + k);
            }
        }
    }

    private final Store store = new Store();
    private final Map<String, Object[]> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    final Path storage;

    private StubServer(int port) throws IOException {
        String dir = System.getProperty("stub.storage");
        storage = dir != null ? Files.createDirectories(Paths.get(dir)) : Files.createTempDirectory("stub-uploads");
        ContentApi content = new ContentApi(store, storage);
        for (Object api : new Object[]{new UserApi(store), content, new ImApi(store, content)}) {
            for (Method m : api.getClass().getDeclaredMethods()) {
                if (m.getName().contains("_") && Arrays.equals(m.getParameterTypes(), new Class<?>[]{Req.class})) {
                    routes.put(m.getName().replace('_', '/').toLowerCase(), new Object[]{api, m});
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        store.base = "http://127.0.0.1:" + getPort();
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verify code sent to a mobile (what the SMS gateway stand-in printed), or null. */
    public String verifyCode(String mobile) {
        synchronized (store) {
            return store.lastCode.get(mobile);
        }
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("stub.port", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        StubServer s = start(port);
        System.out.println("[stub] backend, IM and storage stand-in at " + s.store.base + ", uploads in " + s.storage);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println("[HTTP] " + ex.getRequestMethod() + " " + path);
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/uploads/")) {
                Path f = ContentApi.file(storage, path.substring("/uploads/".length()));
                if (!Files.isRegularFile(f)) throw new Fail(404, "文件不存在");
                send(ex, 200, contentType(path), Files.readAllBytes(f));
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/static/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Object[] route = routes.get(path.replaceAll("^/+|/+$", "").toLowerCase());
            if (route == null) throw new Fail(404, "接口不存在");
            JSONObject p = new JSONObject();
            parseForm(p, ex.getRequestURI().getRawQuery());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!path.toLowerCase().endsWith("/upload")) {
                if (text.startsWith("{")) p.putAll(JSON.parseObject(text));
                else parseForm(p, text);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) token = p.getString("token");
            Req req = new Req(store, p, body, token);
            Object data;
            synchronized (store) {
                data = ((Method) route[1]).invoke(route[0], req);
            }
            reply(ex, 200, 0, req.msg, data);
        } catch (InvocationTargetException e) {
            fail(ex, e.getCause());
        } catch (Exception e) {
            fail(ex, e);
        }
    }

    private void fail(HttpExchange ex, Throwable e) throws IOException {
        if (e instanceof Fail) {
            Fail f = (Fail) e;
            reply(ex, f.code == 404 ? 404 : 200, f.code, f.getMessage(), null);
        } else {
            e.printStackTrace();
            reply(ex, 200, 500, e instanceof com.alibaba.fastjson.JSONException ? "请求格式错误" : "服务器开小差了，请稍后再试", null);
        }
    }

    private static void parseForm(JSONObject p, String form) {
        if (form == null || form.isEmpty()) return;
        for (String part : form.split("&")) {
            int i = part.indexOf('=');
            if (i <= 0) continue;
            p.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        byte[] b = JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        send(ex, status, "application/json; charset=utf-8", b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "m4a": case "aac": return "audio/aac";
            case "amr": return "audio/amr";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            default: return "application/octet-stream";
        }
    }

    /** A solid-colour placeholder picture; the colour follows from the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(),
                Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.92f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
