package com.cydetec.common.vr.trtc;

import java.util.List;

/**
 * 房间中各用户的音量
 */
public class UserVoiceVolumeBean {
    private int totalVolume;
    private List<UserVolume> userVolumes;

    public int getTotalVolume() {
        return totalVolume;
    }

    public List<UserVolume> getUserVolumes() {
        return userVolumes;
    }

    public static class UserVolume {
        private String userId;
        private int volume;

        public String getUserId() {
            return userId;
        }

        public int getVolume() {
            return volume;
        }
    }
}
