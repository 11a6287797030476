/*
 * Builds the command that uploads voice volume. The outer builder collects the event, the client
 * time and a VoiceVolumeData payload. The private constructor fills the other inherited fields
 * itself: the command code comes from CommandType.UPLOAD_VOICE_VOLUME, the source from
 * VrSdk.scheme() and the connection id from WebSocketManager. The nested VoiceVolumeData builder
 * stores the room id as text and parses a JSON volume string into UserVoiceVolumeBean with Gson.
 */
package com.cydetec.common.vr.net.keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.server.WebSocketManager;
import com.cydetec.common.vr.trtc.UserVoiceVolumeBean;

public class VoiceVolumeCommand extends BaseCommand {


    public static Builder newBuilder() {
        return new Builder();
    }

    private VoiceVolumeData data;

    private VoiceVolumeCommand(Builder builder) {
        command = CommandType.UPLOAD_VOICE_VOLUME.getVal();
        event = builder.event;
        client_time = builder.client_time;
        source = VrSdk.scheme();
        // Read when build() runs, not when the command is later sent.
        connection_id = WebSocketManager.getInstance().getConnectionId();

        data = builder.data;
    }

    public static class VoiceVolumeData {

        private String voice_room_id;
        private UserVoiceVolumeBean volume_info;

        public static Builder newBuilder() {
            return new Builder();
        }

        private VoiceVolumeData(Builder builder) {
            voice_room_id = builder.voice_room_id;
            volume_info = builder.volume_info;
        }

        public static final class Builder {
            private String voice_room_id;
            private UserVoiceVolumeBean volume_info;

            public VoiceVolumeData build() {
                return new VoiceVolumeData(this);
            }

            public Builder roomId(int roomId) {
                // Stored as decimal text, for example room id 42 becomes "42".
                voice_room_id = roomId + "";
                return this;
            }

            public Builder volume(String json) {
                try {
                    Gson gson = new Gson();
                    // Malformed JSON is printed and swallowed. volume_info then keeps its earlier
                    // value, or stays null if it was never set, and the builder can still be used.
                    volume_info = gson.fromJson(json, UserVoiceVolumeBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                return this;
            }
        }
    }

    public static final class Builder {
        private String event;

        public Builder event(String event) {
            this.event = event;
            return this;
        }

        private String client_time;

        public Builder clientTime(String clientTime) {
            this.client_time = clientTime;
            return this;
        }

        private VoiceVolumeData data;

        public Builder data(VoiceVolumeData data) {
            this.data = data;
            return this;
        }

        public VoiceVolumeCommand build() {
            return new VoiceVolumeCommand(this);
        }
    }
}
