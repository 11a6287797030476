// Stand-in for the VR SDK's gateway (app-gateway.vrservice.example and its test / partner / JP hosts): the start-up
// configuration the SDK fetches when a VR page opens (net.api.request.SdkApi). Table vr_apps: each app the SDK is
// set up for — appId, appSecret (the request's Authorization is signed with it, rtc.http.RequestSigner), app_scheme,
// os_platform, and the configuration it gets (net.api.response.SdkConfig.DataBean: http.core, websocket; the
// websocket endpoint is KeepAliveServer).
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class VrApi implements Api {

    static final String STARTUP = "/sdk/startup/cold.json";

    @Override
    public void register(Routes routes) {
        routes.get(STARTUP, request -> {
            String appId = request.header("X-Request-APPID");
            Map<String, Object> app = appId == null ? null : Table.of("vr_apps").find("appId", appId);
            if (app == null) {
                return Reply.fail(401, "appId 无效");
            }
            Map<String, Object> signed = new TreeMap<>();
            for (String name : new String[]{"app_scheme", "vrsdk_version", "os_platform"}) {
                signed.put(name, request.param(name, ""));
            }
            if (!sign(appId, Json.text(app.get("appSecret")), "GET", STARTUP, signed)
                    .equals(request.header("Authorization"))) {
                return Reply.fail(401, "签名错误");
            }
            if (!Table.same(app.get("app_scheme"), request.param("app_scheme"))
                    || !Table.same(app.get("os_platform"), request.param("os_platform"))) {
                return Reply.fail(403, "app_scheme 或 os_platform 与应用不符");
            }
            KeepAliveServer.start();   // the keep-alive endpoint it hands out listens from now on
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("http", app.get("http"));
            data.put("websocket", app.get("websocket"));
            return data;
        });
    }

    /** appId:Base64(HmacSHA256(appSecret, METHOD \n path \n k=v&… sorted by key)) */
    static String sign(String appId, String secret, String method, String path, Map<String, Object> params) {
        StringBuilder content = new StringBuilder(method).append('\n').append(path).append('\n');
        String sep = "";
        for (Map.Entry<String, Object> e : params.entrySet()) {
            content.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = "&";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return appId + ":" + Base64.getEncoder().encodeToString(
                    mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
