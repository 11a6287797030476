/*
 * Part of the stand-in for the Aliyun player SDK 5.x (not served; no class of the SDK): what the SDK does before it
 * plays or downloads a VOD id (VidSts). It asks Aliyun's VOD service of the VidSts's region for the video's media,
 * the call GetPlayInfo with the STS credentials, on a worker thread, and hands the play URL (or the service's error)
 * to the main thread. The service's address is vod.<region>.aliyuncs.example, which the backend stand-in answers.
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.source.VidSts;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class VodPlayInfo {
    public final String playUrl;
    public final String definition;
    public final long size;

    public interface Callback {
        void onPlayInfo(VodPlayInfo playInfo);

        void onError(String message);
    }

    private VodPlayInfo(String playUrl, String definition, long size) {
        this.playUrl = playUrl;
        this.definition = definition;
        this.size = size;
    }

    public static void request(final VidSts vidSts, final Callback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                VodPlayInfo found = null;
                String error;
                try {
                    JSONObject reply = getPlayInfo(vidSts);
                    JSONObject play = reply.has("PlayInfoList")
                            ? reply.getJSONObject("PlayInfoList").getJSONArray("PlayInfo").optJSONObject(0) : null;
                    if (play != null) {
                        found = new VodPlayInfo(play.getString("PlayURL"), play.optString("Definition"),
                                play.optLong("Size"));
                    }
                    error = reply.optString("Code", "NoPlayInfo") + ": " + reply.optString("Message")
                            + " (video " + vidSts.getVid() + ")";
                } catch (Exception e) {
                    error = "GetPlayInfo failed for video " + vidSts.getVid() + ": " + e;
                }
                final VodPlayInfo playInfo = found;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playInfo != null) {
                            callback.onPlayInfo(playInfo);
                        } else {
                            callback.onError(message);
                        }
                    }
                });
            }
        }, "VodPlayInfo").start();
    }

    private static JSONObject getPlayInfo(VidSts vidSts) throws Exception {
        String url = "https://vod." + vidSts.getRegion() + ".aliyuncs.example/?Action=GetPlayInfo&Format=JSON"
                + "&Version=2017-03-21&VideoId=" + encode(vidSts.getVid())
                + "&AccessKeyId=" + encode(vidSts.getAccessKeyId())
                + "&SecurityToken=" + encode(vidSts.getSecurityToken());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
