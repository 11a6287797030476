/*
 * Builds an UPLOAD_VOICE_RATE command carrying a room id and a TRTCStatistics snapshot parsed from
 * JSON. Unlike the sibling commands, the client time comes from the builder instead of being
 * stamped at build time. A command built without clientTime therefore has a null time, which Gson
 * omits. The source scheme and connection id are still read when build() runs.
 */
package com.cydetec.common.vr.net.keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.server.WebSocketManager;
import com.tencent.trtc.TRTCStatistics;

public class VoiceQualityCommand extends BaseCommand {
    private VoiceQualityData data;

    private VoiceQualityCommand(Builder builder) {
        this.command = CommandType.UPLOAD_VOICE_RATE.getVal();
        this.event = builder.event;
        this.client_time = builder.client_time;
        this.source = VrSdk.scheme();
        this.connection_id = WebSocketManager.getInstance().getConnectionId();
        this.data = builder.data;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String event;
        private String client_time;
        private VoiceQualityData data;

        public VoiceQualityCommand build() {
            return new VoiceQualityCommand(this);
        }

        public Builder clientTime(String val) {
            this.client_time = val;
            return this;
        }

        public Builder data(VoiceQualityData val) {
            this.data = val;
            return this;
        }

        public Builder event(String val) {
            event = val;
            return this;
        }

    }

    public static class VoiceQualityData {
        private String voice_room_id;
        private TRTCStatistics voice_rate;

        public static Builder newBuilder() {
            return new Builder();
        }

        private VoiceQualityData(Builder builder) {
            this.voice_room_id = builder.voice_room_id;
            this.voice_rate = builder.voice_rate;
        }

        public static final class Builder {
            private String voice_room_id;
            private TRTCStatistics voice_rate;

            public VoiceQualityData build() {
                return new VoiceQualityData(this);
            }


            /**
             * Parses the JSON into TRTCStatistics with Gson. On a syntax error the exception is
             * swallowed and voice_rate keeps its previous value, which is null on a fresh builder.
             * Other runtime exceptions from Gson are not caught here.
             */
            public Builder rate(String json) {
                try {
                    this.voice_rate = new Gson().fromJson(json, TRTCStatistics.class);
                } catch (JsonSyntaxException ignore) {
                }
                return this;
            }

            public Builder roomId(int roomId) {
                // String concatenation turns the int into text; for example 1234 becomes "1234"
                // and -5 becomes "-5".
                this.voice_room_id = "" + roomId;
                return this;
            }
        }
    }
}
