/*
 * Receives TRTC SDK callbacks and routes them to TrtcSdkManager's state and callbacks. Room-entry
 * results go straight to the manager. Errors are reported through RtcEventReporter, and an error
 * during room entry resets the status and sends the page a failure result as JSON. Volume and
 * network-quality updates are turned into JSON or text, passed to the page callback when one is
 * set, and always sent upstream as commands.
 */
package com.cydetec.common.vr.trtc;

import android.os.Bundle;

import com.cydetec.common.vr.net.keep.CommandType;
import com.cydetec.common.vr.rtc.ErrorMsgBean;
import com.cydetec.common.vr.rtc.RtcEventReporter;
import com.cydetec.common.vr.rtc.RtcJsonUtil;
import com.cydetec.common.vr.rtc.RtcLog;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TRTC 的回调：进房结果交给 TrtcSdkManager，错误回给进房的页面，音量与网络质量回给页面并经长连接上报
 */
class TrtcCloudListenerImpl extends TRTCCloudListener {
    private static final String TAG = "TrtcCloudListenerImpl";

    /**
     * Holds the manager whose fields these callbacks read and change directly.
     */
    final TrtcSdkManager manager;

    TrtcCloudListenerImpl(TrtcSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEnterRoom(long result) {
        manager._onEnterRoom(result);
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        RtcLog.logError(TAG, "onError " + errCode + " " + errMsg);
        RtcEventReporter.reportError(manager.mAppContext, RtcEventReporter.ON_ERROR_CALLBACK,
                manager.mCurUserId, manager.mCurRoomId, errCode, errMsg);
        // Only an error that arrives while entering a room counts as an entry failure. The status
        // goes back to eLiveInited so a new entry can be attempted, and the JSON carries
        // TRTC_EVENT_FAIL_ENTER_ROOM with the error code and message.
        if (manager.mCurrentStatus == TrtcSdkManager.LiveStatus.eLiveEntering) {
            manager.mCurrentStatus = TrtcSdkManager.LiveStatus.eLiveInited;
            if (manager.mEnterLiveErrorCallback != null) {
                UniformCallbackBean bean = manager.makeUniformCallbackBean(TrtcEvent.TRTC_EVENT_FAIL_ENTER_ROOM,
                        new ErrorMsgBean(errCode, errMsg));
                manager.mEnterLiveErrorCallback.onResult(RtcJsonUtil.toJson(bean));
            }
        }
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        List<UserVoiceVolumeBean.UserVolume> volumes = new ArrayList<>();
        // A null list from the SDK gives an empty volume list rather than a crash, and the total
        // volume is still sent.
        if (userVolumes != null) {
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                volumes.add(new UserVoiceVolumeBean.UserVolume(info.userId, info.volume));
            }
        }
        String json = RtcJsonUtil.toJson(new UserVoiceVolumeBean(totalVolume, volumes));
        if (manager.mUserVoiceVolumeCallback != null) {
            manager.mUserVoiceVolumeCallback.onUserVoiceVolume(json);
        }
        // Sent upstream even when no page callback is set.
        RtcEventReporter.sendCommand(CommandType.UPLOAD_VOICE_VOLUME, manager.mCurRoomId, json);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // With no local quality the value is "0"; otherwise it is the SDK's quality number as
        // text.
        String quality = localQuality != null ? String.valueOf(localQuality.quality) : "0";
        if (manager.mNetworkQualityCallback != null) {
            manager.mNetworkQualityCallback.onQualityChanged(quality);
        }
        RtcEventReporter.sendCommand(CommandType.UPLOAD_VOICE_RATE, manager.mCurRoomId, quality);
    }
}
