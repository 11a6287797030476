/*
 * Adapts the TRTC cloud SDK to the RtcSdk interface as a process-wide singleton that drives one
 * audio room at a time. A LiveStatus field tracks progress. createRoomWithIdentifier checks its
 * arguments, lazily creates the TRTCCloud and its listener through _init, marks the state as
 * entering and calls enterRoom. Later, _onEnterRoom moves the state to established and reports
 * success through the stored JsCallback. quitRoom leaves the room but keeps the cloud for another
 * entry, while onDestory releases the cloud and returns to idle; most public methods require the
 * main thread via checkThread.
 */
package com.cydetec.common.vr.trtc;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.rtc.ErrorMsgBean;
import com.cydetec.common.vr.rtc.NetworkQualityCallback;
import com.cydetec.common.vr.rtc.RtcEventReporter;
import com.cydetec.common.vr.rtc.RtcJsonUtil;
import com.cydetec.common.vr.rtc.RtcLog;
import com.cydetec.common.vr.rtc.RtcSdk;
import com.cydetec.common.vr.rtc.UserVoiceVolumeCallback;
import com.cydetec.common.vr.rtc.param.RtcImParam;
import com.cydetec.common.vr.webview.JsCallback;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TrtcSdkManager implements RtcSdk {
    private static final String TAG = "TRtcSdkManager";

    private static final String strUcParamsKey = "Str_uc_params";
    private static final String pureAudioPushModKey = "pure_audio_push_mod";

    private static final String initEvent = "init";
    private static final String roomEnteredEvent = "roomEntered";
    private static final String doEnterEvent = "doEnter";

    private static boolean isDebug = true;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile TrtcSdkManager mInstance;
    private Context mContext;

    /**
     * Reset when a volume callback is set, but the cloud call there passes its own literal 300 ms.
     */
    private int volumeIntervalMs = 300;
    /**
     * Set true on a successful room entry and by enableMic when a cloud exists; getMicState
     * answers from it.
     */
    private boolean isMicEnable; // 是否打开mic
    private TRTCCloud cloud;
    private TRTCCloudListener cloudListener;
    private TRTCCloudDef.TRTCParams trtcParams;
    JsCallback pendingCallback;

    String mCurRoomId;
    String mCurUserId;
    Context mAppContext;

    /**
     * Moves idle to initing to inited in _init, inited to entering in createRoomWithIdentifier,
     * entering to establish in _onEnterRoom, then back to inited in quitRoom or to idle in
     * onDestory.
     */
    LiveStatus mCurrentStatus = LiveStatus.eLiveIdle;

    UserVoiceVolumeCallback mUserVoiceVolumeCallback;
    NetworkQualityCallback mNetworkQualityCallback;

    private RtcImParam rtcImParam;
    /**
     * Holds the caller of createRoomWithIdentifier so _onEnterRoom can answer it later; quitRoom
     * drops it.
     */
    JsCallback mEnterLiveErrorCallback;

    // 进入房间的开始时间
    long enterRoomStartTime = 0;

    enum LiveStatus {
        eLiveIdle,// 初始化
        eLiveIniting,// 正在初始化sdk
        eLiveInited,// 已经初始化sdk完成
        eLiveEntering,// 正在进入直播房间
        eLiveEstablish,// 进入直播房间成功
        eLiveEnd,// 离开直播房间
    }

    private TrtcSdkManager() {
    }

    /**
     * The unsynchronized check skips the class lock once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static TrtcSdkManager getInstance() {
        if (mInstance == null) {
            synchronized (TrtcSdkManager.class) {
                if (mInstance == null) {
                    mInstance = new TrtcSdkManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void initApp(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold a
        // shorter-lived component; _init does nothing while mContext is still null.
        mContext = context.getApplicationContext();
        mAppContext = mContext;
    }

    @Override
    public void setRtcIMParam(RtcImParam imParameter) {
        isDebug = imParameter.isDebug;
        RtcLog.logInfo(TAG, "setRtcIMParam...");
        this.rtcImParam = imParameter;
    }

    /**
     * Works only from the idle state with a context. After quitRoom the state is inited, so the
     * next entry reuses the existing cloud instead of creating another.
     */
    private void _init() {
        if (mCurrentStatus == LiveStatus.eLiveIdle && mContext != null) {
            mCurrentStatus = LiveStatus.eLiveIniting;
            RtcLog.logInfo(TAG, "_init set mCurrentStatus eLiveIniting");

            // The listener is built with this manager so SDK events can be routed back to it.
            cloudListener = new TrtcCloudListenerImpl(this);
            cloud = TRTCCloud.sharedInstance(mContext);
            cloud.setListener(cloudListener);

            // 初始化成功
            RtcLog.logInfo(TAG, "set mCurrentStatus eLiveInited");
            mCurrentStatus = LiveStatus.eLiveInited;
        }
    }

    @Override
    public void onResume() {
        RtcLog.logInfo(TAG, "onResume...");
    }

    @Override
    public void onPause() {
        RtcLog.logInfo(TAG, "onPause...");
    }

    @Override
    public void onDestory() {
        RtcLog.logInfo(TAG, "onDestory...");
        // Nothing was set up while idle, so this returns before the main-thread check and leaves
        // everything as is.
        if (mCurrentStatus == LiveStatus.eLiveIdle) {
            return;
        }

        checkThread();
        if (cloud != null) {
            cloud.stopLocalAudio();
            cloud.exitRoom();
            RtcLog.logInfo(TAG, "onDestory mTRTCCloud.setListener(null)");
            // The listener is detached before the reference is dropped so later SDK events no
            // longer reach this manager.
            cloud.setListener(null);
        }
        cloudListener = null;
        cloud = null;
        pendingCallback = null;

        mCurUserId = null;
        // Back to idle, so the next createRoomWithIdentifier runs _init and builds a fresh cloud;
        // mCurRoomId keeps its last value.
        mCurrentStatus = LiveStatus.eLiveIdle;

        RtcLog.logInfo(TAG, "onDestory upload volume instance");
    }

    /**
     * Compares the current thread id with the main looper's thread and throws a RuntimeException
     * on any other thread.
     */
    private void checkThread() {
        // throw call exception if not call in main thread
        if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId())
            throw new RuntimeException("not called in main thread...");
    }

    @Override
    public boolean isConnectEstablished() {
        RtcLog.logInfo(TAG, "isConnectEstablished : currentState= " + mCurrentStatus);
        if (mCurrentStatus == LiveStatus.eLiveEstablish) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setNetworkQualityCallback(NetworkQualityCallback callback) {
        RtcLog.logInfo(TAG, "setNetworkQualityCallback:callback = " + callback);
        this.mNetworkQualityCallback = callback;
    }

    @Override
    public void setUserVoiceVolumeCallback(UserVoiceVolumeCallback callback) {
        this.mUserVoiceVolumeCallback = callback;
        volumeIntervalMs = 300;
        // Volume evaluation is switched on only if the cloud already exists; a callback set before
        // _init does not enable it here.
        if (cloud != null) {
            cloud.enableAudioVolumeEvaluation(300);
        }
    }

    @Override
    public boolean isIdleState() {
        RtcLog.logInfo(TAG, "isIdleState:currentState=" + mCurrentStatus);
        // End also counts as idle. quitRoom passes through end but finishes on inited, so right
        // after quitRoom this returns false.
        if (mCurrentStatus == LiveStatus.eLiveIdle || mCurrentStatus == LiveStatus.eLiveEnd) {
            return true;
        }

        return false;
    }

    /**
     * Starts as speaker and is reset to speaker by quitRoom; isSpeakerMode answers from this field
     * rather than asking the SDK.
     */
    int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    @Override
    public void enableSpeaker(boolean enable, JsCallback callback) {
        RtcLog.logInfo(TAG, "enableSpeaker : " + enable);
        checkThread();

        if (cloud != null) {
            // The route is remembered only when a cloud exists, so a call before entering a room
            // leaves isSpeakerMode unchanged.
            audioRoute = enable ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE;
            cloud.setAudioRoute(audioRoute);
        }

        if (callback != null) {
            callback.onResult(makeErrorMsg(9));
        }
    }

    private String makeErrorMsg(int error) {
        return null;
    }

    @Override
    public boolean isSpeakerMode() {
        checkThread();
        return audioRoute == TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    }

    @Override
    public void enableMic(boolean enable, JsCallback callback) {
        RtcLog.logInfo(TAG, "enableMic:" + enable);
        checkThread();

        // Answers "1" when the mute state was applied and "0" when no cloud exists yet; in the
        // second case isMicEnable is not touched.
        if (cloud != null) {
            isMicEnable = enable;
            // muteLocalAudio takes the inverse flag, so enable true unmutes the capture.
            cloud.muteLocalAudio(!enable);
            if (callback != null) {
                callback.onResult("1");
            }
        } else {
            if (callback != null) {
                callback.onResult("0");
            }
        }
    }

    @Override
    public void getMicState(JsCallback callback) {
        RtcLog.logInfo(TAG, "getMicState...");
        checkThread();

        // The callback must not be null here, unlike in the methods that check it.
        callback.onResult(isMicEnable ? "1" : "0");
    }

    @Override
    public void createRoomWithIdentifier(int sdkAppId, String uid, String roomid, String identify, JsCallback callback) {
        RtcLog.logInfo(TAG, "createRoomWIthIdentifier:"
                + roomid + ":uid:" + uid);

        // Arguments are checked before the thread check and before any field is stored. Example:
        // sdkAppId 0 or an empty uid sends a fail-enter-room bean carrying
        // ErrorMsgBean.EMPTY_ARGS.
        if (sdkAppId == 0 || TextUtils.isEmpty(uid) || TextUtils.isEmpty(roomid) || TextUtils.isEmpty(identify)) {
            if (callback != null) {
                UniformCallbackBean errorCallBack = makeUniformCallbackBean(TrtcEvent.TRTC_EVENT_FAIL_ENTER_ROOM);
                errorCallBack.errInfo = ErrorMsgBean.EMPTY_ARGS;
                String errMsg = RtcJsonUtil.toJson(errorCallBack);
                callback.onResult(errMsg);
            }
            return;
        }

        // These are stored before entry so the reporter and the beans built in _onEnterRoom carry
        // this user and room.
        mCurUserId = uid;
        mCurRoomId = roomid;
        mEnterLiveErrorCallback = callback;

        checkThread();

        // 初始化 TRTC sdk
        _init();

        // init状态表示已经初始化成功并等待进房
        if (mCurrentStatus != LiveStatus.eLiveInited) {
            // 状态异常，上报当前状态
            RtcEventReporter.reportPosition(mAppContext,
                    initEvent, uid, roomid, mCurRoomId, mCurrentStatus.name());
        }

        // _onEnterRoom promotes only entering to establish, so this must be set before the SDK
        // answers.
        mCurrentStatus = LiveStatus.eLiveEntering;

        enterRoom(sdkAppId, uid, identify, roomid);
    }

    @Override
    public void quitRoom(final JsCallback callback) {
        RtcLog.logInfo(TAG, "quitRoom,curStatus = " + mCurrentStatus);
        checkThread();

        // The state passes through end here and settles on inited below, within this one call.
        mCurrentStatus = LiveStatus.eLiveEnd;
        RtcLog.logInfo(TAG, "set mCurrentStatus end(quitRoom)");

        audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;

        if (cloud != null) {
            cloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            RtcLog.logInfo(TAG, "quitRoom exitRoom");
            cloud.stopLocalAudio();
            cloud.exitRoom();
        }

        // With these cleared, later volume, network-quality or entry events have no receiver until
        // new callbacks are set.
        mUserVoiceVolumeCallback = null;
        mNetworkQualityCallback = null;
        mEnterLiveErrorCallback = null;
        // 退出后回到已初始化状态，可再次进房
        mCurrentStatus = LiveStatus.eLiveInited;

        RtcLog.logInfo(TAG, "quitRoom upload volume instance");

        if (callback != null) {
            callback.onResult("1");
        }
    }

    /**
     * Each bean carries whatever user and room createRoomWithIdentifier last stored.
     */
    public UniformCallbackBean makeUniformCallbackBean(TrtcEvent code) {
        return new UniformCallbackBean(mCurUserId, mCurRoomId, code);
    }

    public UniformCallbackBean makeUniformCallbackBean(int errCode) {
        return new UniformCallbackBean(mCurUserId, mCurRoomId, TrtcEvent.TRTC_EVENT_FAIL_ENTER_ROOM);
    }

    public UniformCallbackBean makeUniformCallbackBean(TrtcEvent code, ErrorMsgBean error) {
        return new UniformCallbackBean(mCurUserId, mCurRoomId, code, error);
    }

    /**
     * If createRoomWithIdentifier ran before initApp, _init left the cloud null, and entry stops
     * here with a position report.
     */
    private void enterRoom(final int sdkAppId, final String usrId, String identify, final String roomId) {
        VrLog.log("_enterRoom sdkAppId: " + sdkAppId + " userId: " + usrId + " roomId: " + roomId);
        if (cloud == null) {
            RtcLog.logError(TAG, "_enterRoom abort because mTRTCCloud is null, ucid = " + usrId + ";roomId = " + roomId);
            RtcEventReporter.reportPosition(mAppContext,
                    doEnterEvent, usrId, roomId, mCurRoomId,
                    mCurrentStatus.name());
            return;
        }
        // The start time is kept so _onEnterRoom can measure how long entry took.
        enterRoomStartTime = System.currentTimeMillis();
        RtcEventReporter.reportRoomStart(mAppContext, mCurUserId, mCurRoomId, enterRoomStartTime);

        // Builds businessInfo as {"Str_uc_params":{"pure_audio_push_mod":2}}. If put throws, the
        // catch only prints the stack trace and entry continues with what was built.
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put(pureAudioPushModKey, 2);
            jsonObj.put(strUcParamsKey, jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        cloud.startLocalAudio();

        cloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);

        trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = sdkAppId;
        trtcParams.userId = usrId;
        trtcParams.userSig = identify;
        // roomId must be a decimal int string. Otherwise Integer.parseInt throws
        // NumberFormatException, after local audio has already started.
        trtcParams.roomId = Integer.parseInt(roomId);
        trtcParams.businessInfo = jsonObj.toString();
        cloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    final void _onEnterRoom(long result) {
        VrLog.d("%s onEnterRoom mCurrentStatus %s result %s", "vr_rtc", mCurrentStatus, result);
        VrLog.log("enter Room success, curStatus = " + mCurrentStatus + ";result = " + result);

        // A negative result is only logged: the state stays entering and the stored callback gets
        // no answer.
        if (result < 0) {
            RtcLog.logError(TAG, "onEnterRoom callback, but result < 0");
            return;
        }

        // Example: entry started at 1000 ms and the answer arrives at 1450 ms, so 450 ms is
        // reported.
        final long delta = System.currentTimeMillis() - enterRoomStartTime;
        // 上报回调成功
        RtcEventReporter.reportRoomResult(mAppContext, "callback", mCurUserId, mCurRoomId, 0/*ret*/, String.valueOf(result), delta);

        // If quitRoom or onDestory changed the state before this success arrived, the mismatch is
        // reported and the state is left alone. The success callback below still fires if one is
        // stored.
        if (mCurrentStatus != LiveStatus.eLiveEntering) {
            RtcLog.logError(TAG, "onEnterRoom Success,but status error");
            RtcEventReporter.reportPosition(mAppContext,
                    roomEnteredEvent, mCurUserId, mCurRoomId, mCurRoomId,
                    mCurrentStatus.name());
        } else {
            // Entering starts local audio unmuted, so the mic flag is set to match.
            isMicEnable = true;
            mCurrentStatus = LiveStatus.eLiveEstablish; // once enterroom eLiveEstablish
        }

        VrLog.d("%s onEnterRoom mCurrentStatus %s", "vr_rtc", mCurrentStatus);

        if (mEnterLiveErrorCallback != null) {
            UniformCallbackBean callBean = makeUniformCallbackBean(TrtcEvent.TRTC_EVENT_SUCCESS);
            String enterRoomCallback = RtcJsonUtil.toJson(callBean);

            mEnterLiveErrorCallback.onResult(enterRoomCallback);
        }
    }
}
