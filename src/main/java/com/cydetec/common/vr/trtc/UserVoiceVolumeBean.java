/*
 * Value holder for a room's total volume and each user's volume, built from SDK callbacks and
 * serialized to JSON for the page.
 */
package com.cydetec.common.vr.trtc;

import java.util.List;

/**
 * 房间中各用户的音量
 */
public class UserVoiceVolumeBean {
    private int totalVolume;
    private List<UserVolume> userVolumes;

    public UserVoiceVolumeBean(int totalVolume, List<UserVolume> userVolumes) {
        this.totalVolume = totalVolume;
        this.userVolumes = userVolumes;
    }

    public int getTotalVolume() {
        return totalVolume;
    }

    public List<UserVolume> getUserVolumes() {
        return userVolumes;
    }

    /**
     * One user's id and volume, copied straight from the SDK's volume info.
     */
    public static class UserVolume {
        private String userId;
        private int volume;

        public UserVolume(String userId, int volume) {
            this.userId = userId;
            this.volume = volume;
        }

        public String getUserId() {
            return userId;
        }

        public int getVolume() {
            return volume;
        }
    }
}
