/*
 * JSON shape of a speech-recognition result, {"payload":{"result":"…"}}, with the recognised text
 * in payload.result.
 */
package com.renrerio.mg.opsdk.webview.entity;

/**
 * 语音识别结果 {"payload":{"result":"…"}}
 */
public class VoiceResult {

    /**
     * Stays null when the JSON has no payload.
     */
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload {
        // 识别出的文字
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
