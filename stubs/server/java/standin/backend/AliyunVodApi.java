// Stand-in for Aliyun's VOD service (the region endpoint the app's VidSts names, cn-shanghai), which the Aliyun player
// and downloader stand-ins (stubs/libs/com/aliyun) ask for a video's media: the RPC call GetPlayInfo
// (GET /?Action=GetPlayInfo&VideoId=&AccessKeyId=&SecurityToken=&Format=JSON), answered in Aliyun's own JSON form
// (VideoBase and PlayInfoList, or Code and Message), not the maker's wire format. The STS credentials must be the
// ones get-sts-token hands out (table vod_sts); the video comes from table vod_videos.
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AliyunVodApi implements Api {

    static final String HOST = "vod.cn-shanghai.aliyuncs.example";

    @Override
    public void register(Routes routes) {
        routes.get(HOST, "/", request -> {
            if (!"GetPlayInfo".equals(request.param("Action"))) {
                return error("InvalidAction.NotFound", "Specified api is not found, please check your url and method.");
            }
            Map<String, Object> sts = Table.of("vod_sts").find("accessKeyId", request.param("AccessKeyId"));
            if (sts == null) {
                return error("InvalidAccessKeyId.NotFound", "Specified access key is not found.");
            }
            if (!Table.same(sts.get("securityToken"), request.param("SecurityToken"))) {
                return error("InvalidSecurityToken.Mismatch", "Specified SecurityToken is mismatch with the AccessKey.");
            }
            Map<String, Object> video = Table.of("vod_videos").find("videoId", request.param("VideoId"));
            if (video == null) {
                return error("InvalidVideo.NotFound", "The video does not exist.");
            }
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("VideoId", video.get("videoId"));
            base.put("Title", video.get("title"));
            base.put("Duration", Json.text(video.get("duration")));
            base.put("CoverURL", video.get("coverURL"));
            base.put("Status", "Normal");
            base.put("MediaType", "video");
            Map<String, Object> play = new LinkedHashMap<>();
            play.put("PlayURL", video.get("playURL"));
            play.put("Definition", video.get("definition"));
            play.put("Format", video.get("format"));
            play.put("Duration", Json.text(video.get("duration")));
            play.put("Size", video.get("size"));
            play.put("Width", video.get("width"));
            play.put("Height", video.get("height"));
            play.put("StreamType", "video");
            play.put("Status", "Normal");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("RequestId", requestId());
            reply.put("VideoBase", base);
            reply.put("PlayInfoList", Collections.singletonMap("PlayInfo", Collections.singletonList(play)));
            return bytes(reply);
        });
    }

    private static byte[] error(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("RequestId", requestId());
        reply.put("HostId", HOST);
        reply.put("Code", code);
        reply.put("Message", message);
        return bytes(reply);
    }

    private static String requestId() {
        return UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
    }

    /** Aliyun's JSON as it is (a byte[] body is sent without the maker's reply wrapper) */
    private static byte[] bytes(Map<String, Object> reply) {
        return Json.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }
}
