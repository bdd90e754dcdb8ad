package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The IM login signature (UserSig), issued by the server that holds the secret: HMAC-SHA256(user id, SDKAppID,
 * issue time, validity) keyed with SECRETKEY, Base64-encoded together with those fields. Im/login accepts only
 * a signature that it checks the same way and that has not expired.
 */
final class UserSig {
    static final int SDKAPPID = 1400566127;
    private static final int EXPIRETIME = 604800;//有效期 7 天（秒）
    private static final String SECRETKEY = "IM_SECRET_KEY_PLACEHOLDER";

    static String gen(String userId) {
        long time = System.currentTimeMillis() / 1000;
        JSONObject sig = new JSONObject();
        sig.put("TLS.ver", "2.0");
        sig.put("TLS.identifier", userId);
        sig.put("TLS.sdkappid", SDKAPPID);
        sig.put("TLS.expire", EXPIRETIME);
        sig.put("TLS.time", time);
        sig.put("TLS.sig", hmac(userId, time, EXPIRETIME));
        return Base64.getEncoder().encodeToString(sig.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static boolean valid(String userId, String userSig) {
        try {
            JSONObject sig = JSONObject.parseObject(new String(Base64.getDecoder().decode(userSig), StandardCharsets.UTF_8));
            long time = sig.getLongValue("TLS.time"), expire = sig.getLongValue("TLS.expire");
            return userId.equals(sig.getString("TLS.identifier")) && System.currentTimeMillis() / 1000 < time + expire
                    && hmac(userId, time, expire).equals(sig.getString("TLS.sig"));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String hmac(String userId, long time, long expire) {
        String content = "TLS.identifier:" + userId + "\nTLS.sdkappid:" + SDKAPPID
                + "\nTLS.time:" + time + "\nTLS.expire:" + expire + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
