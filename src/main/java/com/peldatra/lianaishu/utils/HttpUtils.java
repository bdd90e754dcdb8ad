/*
 * Sends POST requests on a shared thread pool and delivers a parsed code/msg/data reply on the
 * main thread. The post overloads turn the params into a JSON body and may show a loading dialog.
 * uploadFile reads a local file and sends its bytes. Both end in request, which adds the token
 * header, reads the reply even on HTTP error codes, and maps it to onSuccess or onError. An
 * instance holds no state.
 */
package com.peldatra.lianaishu.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tuicore.util.Callback1;
import com.tencent.qcloud.tuicore.util.Response1;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POSTs to the server: JSON params in, {code,msg,data} out. code 0 calls onSuccess, anything else
 * (including network failure) onError. Callbacks run on the main thread.
 */
public class HttpUtils {
    /**
     * Every path is appended directly, for example BASE_URL + "File/upload", so paths must not
     * start with a slash. The field is public and not final, so it can be reassigned at runtime.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    /**
     * A cached pool: a task that finds no idle thread gets a new thread, with no upper limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks and the dialog dismissal run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void post(Context context, String path, Map<String, Object> params, Callback1 callback) {
        // Runs with no loading dialog.
        post(context, path, params, (String) null, callback);
    }

    public void post(Context context, String path, Map<String, Object> params, boolean showLoading, Callback1 callback) {
        post(context, path, params, showLoading ? "加载中..." : null, callback);
    }

    /**
     * Shows a loading dialog with loadingText while the request runs (none when it is null).
     */
    public void post(Context context, String path, Map<String, Object> params, String loadingText, Callback1 callback) {
        // Editable and other CharSequences go out as their text; JSONObject/JSONArray stay JSON.
        Map<String, Object> body = new TreeMap<>();
        // A TreeMap sorts the keys, so the JSON body lists them alphabetically whatever the
        // caller's map order; a null key throws NullPointerException.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            body.put(entry.getKey(), value instanceof CharSequence ? value.toString() : value);
        }
        MiniLoadingDialog dialog = null;
        // A non-Activity context, such as the application, gets no dialog even when loadingText is
        // given, since a dialog needs a window.
        if (loadingText != null && context instanceof Activity) {
            dialog = WidgetUtils.getMiniLoadingDialog(context, loadingText);
            dialog.show();
        }
        // Any dialog shown here is passed along, so it is dismissed on the main thread when the
        // reply is handled.
        request(BASE_URL + path, "application/json; charset=utf-8",
                JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8), dialog, callback);
    }

    /**
     * Sends the file's raw bytes to File/upload; on success data is the file's URL.
     */
    public void uploadFile(String localPath, String key, String token, Callback1 callback) {
        // The file is read on a pool thread; request then queues a second task for the network
        // call.
        EXECUTOR.execute(() -> {
            try (InputStream in = new FileInputStream(localPath)) {
                // key and token are URL-encoded into the query string; this token is separate from
                // the token header that request adds.
                request(BASE_URL + "File/upload?key=" + URLEncoder.encode(key, "UTF-8")
                        + "&token=" + URLEncoder.encode(token, "UTF-8"), "application/octet-stream", readAll(in), null, callback);
            } catch (Exception e) {
                // A read error is reported on the main thread, and no request is sent.
                MAIN.post(() -> callback.onError("文件读取失败"));
            }
        });
    }

    private void request(String url, String contentType, byte[] body, MiniLoadingDialog dialog, Callback1 callback) {
        EXECUTOR.execute(() -> {
            Response1 response = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // 15 s to connect and 30 s to read. A timeout lands in the catch and becomes the
                // network error message.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                String token = TokenUtils.getToken();
                // Without a stored token, the header is left out entirely.
                if (token != null) connection.setRequestProperty("token", token);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                // Codes of 400 and above are read from the error stream, so a server error with a
                // JSON body still yields its code and msg. getErrorStream can return null when
                // there is no body; that fails in readAll and is reported as a network error.
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                // A body that is not a JSON object ends in the catch, which leaves response null,
                // so the caller sees the network error.
                JSONObject reply = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
                response = new Response1();
                // A missing code gives null, which the check below treats as an error rather than
                // a success.
                response.code = reply.getInteger("code");
                response.msg = reply.getString("msg");
                // A JSON string comes out bare, objects and arrays as their JSON text.
                response.data = reply.getString("data");
            } catch (Exception ignored) {
            }
            // An effectively final copy, so the lambda can capture it.
            Response1 result = response;
            MAIN.post(() -> {
                if (dialog != null) {
                    // The dialog is dismissed before the callback runs, then recycled, so it is
                    // not shown again.
                    dialog.dismiss();
                    dialog.recycle();
                }
                if (result == null) {
                    callback.onError("网络异常，请稍后重试");
                } else if (result.code != null && result.code == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result.msg);
                }
            });
        });
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and does not close it; in uploadFile the try
     * block closes the file stream.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
