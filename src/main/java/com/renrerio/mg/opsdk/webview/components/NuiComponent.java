/*
 * Bridges web-page speech-recognition requests to the NativeNui engine and answers each one
 * through callbackWithId. initNui checks that an app key is configured and reuses a cached token
 * unless it expires within an hour; otherwise it fetches and caches a fresh token before calling
 * doInit. doInit may first ask for the microphone permission, in which case handlePermissionResult
 * resumes it. After a successful init sets mInit, startDialog, stopDialog and releaseDialog post
 * their engine calls to a private background handler and switch back to the UI thread to reply.
 * Recognition events and audio pulls arrive through the callback installed in doInit, which reads
 * from the shared AudioRecord and reports text under the latest dialog callback id.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewController;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;
import com.renrerio.mg.opsdk.webview.entity.VoiceResult;
import com.renrerio.mg.opsdk.webview.utils.IGetNslTokenCallback;
import com.renrerio.mg.opsdk.webview.utils.JSHMgLogUtils;
import com.renrerio.mg.opsdk.webview.utils.JSHMgStorageUtils;
import com.renrerio.mg.opsdk.webview.utils.JSHMgUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NuiComponent extends BaseWebComponents {

  /**
   * 缓存 Nsl Token
   */
  public static final String KEY_NSL_TOKEN = "KEY_NUI_NSL_TOKEN";
  /**
   * NUI token 有效期
   */
  public static final String KEY_NUI_NSL_TOKEN_EXPIRE_TIME = "KEY_NUI_NSL_TOKEN_EXPIRE_TIME";

  /**
   * Frame unit in bytes; the recorder buffer is four frames, 640 * 4 = 2560 bytes.
   */
  static final int WAVE_FRAME_SIZE = 640;
  /**
   * Sample rate in Hz passed to the AudioRecord built in doInit.
   */
  public static final int SAMPLE_RATE = 16000;

  /**
   * Only index 0 is checked in doInit, but the whole array is passed when asking for permission.
   */
  private final String[] permissions = {Manifest.permission.RECORD_AUDIO,};
  /**
   * One engine instance lives as long as the component, so a release followed by a later initNui
   * reuses the same object.
   */
  private final NativeNui nativeNui = new NativeNui();

  /**
   * Created anew by every doInit that gets past the permission check; the engine's audio callbacks
   * read from it and start, stop and release it.
   */
  private AudioRecord mAudioRecorder;
  /**
   * Bound to a dedicated background thread, so startDialog, stopDialog and releaseDialog run their
   * engine calls off the caller's thread, one at a time in posting order.
   */
  private Handler mHandler;
  /**
   * Set only when initialize returns 0 and cleared inside the posted release task, so a
   * startDialog checked before that task runs still sees true.
   */
  private boolean mInit = false;

  /**
   * Overwritten by each startDialog; every later recognition event and start error is reported to
   * the most recent id.
   */
  private String dialogCallbackId;
  /**
   * Kept because the init answer can arrive later, either from the token callback or after the
   * permission prompt through handlePermissionResult.
   */
  private String initCallbackId;

  public NuiComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
    super(context, callback);
    // getLooper returns null for a thread that has not been started, so start must come before the
    // Handler is built.
    HandlerThread mProcessThread = new HandlerThread("process_thread");
    mProcessThread.start();
    mHandler = new Handler(mProcessThread.getLooper());
  }

  /**
   * 初始化 录音控制实例
   */
  public void initNui(WebViewMessage message) {

    // Saved before any check so that the asynchronous token fetch and doInit can answer this same
    // request later.
    initCallbackId = message.getCallbackId();

    // Both values come from local storage, where getNslToken last wrote them; if either is
    // missing, a fresh token is fetched.
    String nslToken = JSHMgStorageUtils.get(context, KEY_NSL_TOKEN);
    String nslTokenExpireTime = JSHMgStorageUtils.get(context, KEY_NUI_NSL_TOKEN_EXPIRE_TIME);
    JSHMgLogUtils.i(
        String.format("NuiComponent initNui() hasNslToken=%s nslTokenExpireTime=%s",
            !TextUtils.isEmpty(nslToken), nslTokenExpireTime));

    // 判断中台是否已经初始化
    if (JSHMgWebViewController.getWebViewConfig() == null
        || TextUtils.isEmpty(JSHMgWebViewController.getWebViewConfig().getNuiAppKey())) {
      JSHMgLogUtils.e("NuiComponent initNui() NUI 未初始化");
      callback.callbackWithId(message.getCallbackId(), -1, "NUI 未初始化", null);
      return;
    }

    if (TextUtils.isEmpty(nslToken) || TextUtils.isEmpty(nslTokenExpireTime)) {
      // 初始化 token
      getNslToken();
    } else {
      // 判断 token 是否在1小时内失效
      long expireTime = Long.parseLong(nslTokenExpireTime);
      // The stored expiry is compared with currentTimeMillis, so it must be epoch milliseconds
      // written as a decimal string, and a non-numeric value makes parseLong throw. The token is
      // renewed once less than an hour (3,600,000 ms) remains. For example, with an expiry of
      // 10,000,000 the cut-off is 6,400,000, so at 7,000,000 a new token is fetched and at
      // 5,000,000 doInit runs directly.
      if (System.currentTimeMillis() > (expireTime - 1000 * 60 * 60)) {
        // 重新获取 Token
        getNslToken();
      } else {
        // 直接初始化
        doInit();
      }
    }
  }

  /**
   * 开始对话
   */
  public void startDialog(WebViewMessage message) {
    dialogCallbackId = message.getCallbackId();
    JSHMgLogUtils.d("NuiComponent startDialog() " + dialogCallbackId);
    // 开始对话
    if (mInit) {
      mHandler.post(() -> {
        Constants.VadMode mVadMode = Constants.VadMode.TYPE_P2T;
        String mParam = genParams();
        // Parameters are set again before every start, so each session uses the config built by
        // genParams.
        nativeNui.setParams(mParam);
        int ret = nativeNui.startDialog(mVadMode, "");
        JSHMgLogUtils.d("NuiComponent startDialog() done with " + ret);
        if (ret != 0) {
          String errMsg = JSHMgUtils.getMsgWithErrorCode(ret, "start");
          context.runOnUiThread(
              () -> callback.callbackWithId(dialogCallbackId, -1, errMsg, null));
        } else {
          // Code 0 here only confirms the start; the recognised text arrives later through the
          // event callback installed in doInit.
          context.runOnUiThread(
              () -> callback.callbackWithId(dialogCallbackId, 0, null, null));
        }
      });
    } else {
      // Without init the request is only logged and no callback is sent, unlike stopDialog and
      // releaseDialog, which answer -1.
      JSHMgLogUtils.e("NuiComponent startDialog() 未初始化 ");
    }
  }

  /**
   * 结束对话
   */
  public void stopDialog(WebViewMessage message) {
    JSHMgLogUtils.e("NuiComponent stopDialog()");
    // 结束对话
    if (mInit) {
      mHandler.post(() -> {
        // Stop results are answered on the stop message's own callback id, not on
        // dialogCallbackId.
        int resultCode = nativeNui.stopDialog();
        JSHMgLogUtils.d("NuiComponent stopDialog() done with " + resultCode);
        if (resultCode != 0) {
          String errMsg = JSHMgUtils.getMsgWithErrorCode(resultCode, "stop");
          context.runOnUiThread(
              () -> callback.callbackWithId(message.getCallbackId(), -1, errMsg,
                  null));
        } else {
          context.runOnUiThread(
              () -> callback.callbackWithId(message.getCallbackId(), 0,
                  "stopDialog success", null));
        }
      });
    } else {
      JSHMgLogUtils.e("NuiComponent stopDialog() 未初始化");
      callback.callbackWithId(message.getCallbackId(), -1, "NUI 未初始化", null);
    }
  }

  /**
   * 释放 录音实例
   */
  public void releaseDialog(WebViewMessage message) {
    JSHMgLogUtils.i("NuiComponent releaseDialog()");
    if (mInit) {
      mHandler.post(() -> {
        int resultCode = nativeNui.release();
        // Cleared whatever release returns, so even after a failed release a new initNui must
        // succeed before dialogs can start again.
        mInit = false;
        JSHMgLogUtils.d("NuiComponent releaseDialog() done with " + resultCode);
        if (resultCode != 0) {
          String errMsg = JSHMgUtils.getMsgWithErrorCode(resultCode, "release");
          context.runOnUiThread(
              () -> callback.callbackWithId(message.getCallbackId(), -1, errMsg,
                  null));
        } else {
          context.runOnUiThread(
              () -> callback.callbackWithId(message.getCallbackId(), 0,
                  "releaseDialog success", null));
        }
      });
    } else {
      JSHMgLogUtils.e("NuiComponent releaseDialog() 未初始化");
      callback.callbackWithId(message.getCallbackId(), -1, "NUI 未初始化", null);
    }
  }

  // 获取 NSl Token
  private void getNslToken() {
    JSHMgLogUtils.e("NuiComponent getNslToken()");
    if (JSHMgWebViewController.getWebViewConfig() != null) {
      // On success both values are cached before doInit runs, because genInitParams reads the
      // token back from storage rather than taking it as an argument.
      JSHMgWebViewController.getWebViewConfig().getNslToken(new IGetNslTokenCallback() {
        @Override
        public void onGetNslToken(String nslToken, String tokenExpireTime) {
          // 缓存 token 和 过期时间
          JSHMgStorageUtils.put(context, KEY_NSL_TOKEN, nslToken);
          JSHMgStorageUtils.put(context, KEY_NUI_NSL_TOKEN_EXPIRE_TIME, tokenExpireTime);
          JSHMgLogUtils.d(
              "NuiComponent getNslToken() success tokenExpireTime=" + tokenExpireTime);
          // 发起初始化
          doInit();
        }

        @Override
        public void onFailed(String msg) {
          Map<String, Object> objData = new HashMap<>();
          objData.put("status", false);
          objData.put("message", msg);

          // A failure is still sent with code 0; the outcome is carried in the status field of the
          // JSON data, the same as in doInit's replies.
          callback.callbackWithId(initCallbackId, 0, msg,
              JSON.toJSONString(objData));

          JSHMgLogUtils.e("NuiComponent getNslToken() failed " + msg);
        }
      });
    } else {
      JSHMgLogUtils.e("NuiComponent getNslToken() failed 中台配置未初始化，需重启APP");
      Map<String, Object> objData = new HashMap<>();
      objData.put("status", false);
      objData.put("message", "中台配置未初始化，需重启APP");

      callback.callbackWithId(initCallbackId, 0, "中台配置未初始化，需重启APP",
          JSON.toJSONString(objData));
    }
  }

  // 初始化 控制实例
  private void doInit() {
    JSHMgLogUtils.d("NuiComponent doInit()");
    // Without the microphone permission the request is made and doInit returns;
    // handlePermissionResult re-enters doInit only when the permission is granted.
    if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(context, permissions, 1003);
    } else {
      String asrNlsPath = CommonUtils.getModelPath(context);
      JSHMgLogUtils.d("NuiComponent doInit() use workspace " + asrNlsPath);
      // requireNonNull throws if no external cache directory is available; each call creates a new
      // timestamped debug folder under that directory.
      final String debugPath =
          Objects.requireNonNull(context.getExternalCacheDir()).getAbsolutePath() + "/debug_" + System.currentTimeMillis();
      JSHMgUtils.createDir(debugPath);
      mAudioRecorder =
          new AudioRecord(0, SAMPLE_RATE, 16, 2,
              WAVE_FRAME_SIZE * 4);

      // If the model assets cannot be copied, init stops here without calling initialize or
      // replying to initCallbackId.
      if (!CommonUtils.copyAssetsData(context)) {
        JSHMgLogUtils.e("NuiComponent doInit() copy assets data failed");
        return;
      } else {
        JSHMgLogUtils.d("NuiComponent doInit() copy assets data done");
      }

      // The callback stays in use for the engine's whole life, so it reads mAudioRecorder and
      // dialogCallbackId at event time, not their values at this point.
      int resultCode = nativeNui.initialize(new INativeNuiCallback() {
            @Override
            public void onNuiEventCallback(Constants.NuiEvent nuiEvent, int i, int i1,
                                           KwsResult kwsResult, AsrResult asrResult) {
              JSHMgLogUtils.d("NuiComponent onNuiEventCallback() event=" + nuiEvent);
              if (nuiEvent == Constants.NuiEvent.EVENT_ASR_RESULT) {
                // The engine's JSON text is parsed into VoiceResult, and a missing payload sends
                // an empty string instead of null; final results carry isCompleted true.
                VoiceResult voiceResult = JSON.parseObject(asrResult.asrResult, VoiceResult.class);
                Map<String, Object> objData = new HashMap<>();
                objData.put("partialResult", voiceResult.getPayload() != null ? voiceResult.getPayload().getResult() : "");
                objData.put("isCompleted", true);
                context.runOnUiThread(
                    () -> callback.callbackWithId(dialogCallbackId, 0, "",
                        JSON.toJSONString(objData)));

                JSHMgLogUtils.d("NuiComponent onNuiEventCallback() ASR_RESULT=" + asrResult.asrResult);
              } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
                // Uses the same payload shape as the final result but with isCompleted false, so
                // the page can show text while speech is still going on.
                VoiceResult voiceResult = JSON.parseObject(asrResult.asrResult, VoiceResult.class);
                Map<String, Object> objData = new HashMap<>();
                objData.put("partialResult", voiceResult.getPayload() != null ? voiceResult.getPayload().getResult() : "");
                objData.put("isCompleted", false);
                context.runOnUiThread(
                    () -> callback.callbackWithId(dialogCallbackId, 0, "",
                        JSON.toJSONString(objData)));
                JSHMgLogUtils.d(
                    "NuiComponent onNuiEventCallback() PARTIAL_RESULT=" + asrResult.asrResult);
              } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
                // The event's first int is taken as the error code, mapped with the start tag and
                // reported as -1 on the dialog id.
                String errMsg = JSHMgUtils.getMsgWithErrorCode(i, "start");
                context.runOnUiThread(
                    () -> callback.callbackWithId(dialogCallbackId, -1, errMsg,
                        null));
                JSHMgLogUtils.d("NuiComponent onNuiEventCallback() ASR_ERROR=" + errMsg);
              } else if (nuiEvent == Constants.NuiEvent.EVENT_DIALOG_EX) {
                JSHMgLogUtils.d("NuiComponent onNuiEventCallback() DIALOG_EX=" + asrResult.asrResult);
              }
            }

            @Override
            public int onNuiNeedAudioData(byte[] buffer, int len) {
              // Returns -1 when the recorder is not ready; otherwise it returns what read reports,
              // which is the byte count and may be less than len.
              if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return -1;
              }
              return mAudioRecorder.read(buffer, 0, len);
            }

            @Override
            public void onNuiAudioStateChanged(Constants.AudioState state) {
              // The engine drives the recorder: open starts capture, pause stops it and close
              // releases it, after which getState no longer reports initialized and
              // onNuiNeedAudioData returns -1.
              if (state == Constants.AudioState.STATE_OPEN) {
                mAudioRecorder.startRecording();
              } else if (state == Constants.AudioState.STATE_CLOSE) {
                mAudioRecorder.release();
              } else if (state == Constants.AudioState.STATE_PAUSE) {
                mAudioRecorder.stop();
              }
            }

            @Override
            public void onNuiAudioRMSChanged(float val) {
            }

            @Override
            public void onNuiVprEventCallback(Constants.NuiVprEvent uiVprEvent) {
            }

          }, genInitParams(asrNlsPath, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE,
          true);
      JSHMgLogUtils.e("NuiComponent doInit result = " + resultCode);
      // Success and failure are both sent with code 0; a status of true or false in the data tells
      // them apart.
      if (resultCode == 0) {
        mInit = true;
        Map<String, Object> objData = new HashMap<>();
        objData.put("status", true);
        objData.put("message", "初始化成功");
        JSHMgLogUtils.d("NuiComponent doInit 初始化成功");
        callback.callbackWithId(initCallbackId, 0, "初始化成功",
            JSON.toJSONString(objData));
      } else {
        String errMsg = JSHMgUtils.getMsgWithErrorCode(resultCode, "init");
        Map<String, Object> objData = new HashMap<>();
        objData.put("status", false);
        objData.put("message", errMsg);
        JSHMgLogUtils.e("NuiComponent doInit 初始化失败：" + errMsg);
        callback.callbackWithId(initCallbackId, 0, errMsg,
            JSON.toJSONString(objData));
      }
    }
  }

  // 生成 初始化参数
  private String genInitParams(String workPath, String debugPath) {
    // Returns an empty string if building the JSON fails.
    String str = "";
    try {
      JSONObject object = new JSONObject();
      object.put("app_key",
          JSHMgWebViewController.getWebViewConfig().getNuiAppKey());
      // The token is the value getNslToken cached, read back at this moment.
      object.put("token", JSHMgStorageUtils.get(context, KEY_NSL_TOKEN));
      // device_id is added only when a config exists.
      if (JSHMgWebViewController.getWebViewConfig() != null) {
        object.put("device_id",
            JSHMgWebViewController.getWebViewConfig().getDeviceId(context));
      }
      object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
      object.put("workspace", workPath);
      object.put("debug_path", debugPath);
      object.put("service_mode", "1");
      str = object.toString();
    } catch (JSONException e) {
      JSHMgLogUtils.e("NuiComponent genInitParams() error: " + e.getMessage());
    }
    JSHMgLogUtils.d("NuiComponent genInitParams() done, empty=" + str.isEmpty());
    return str;
  }

  // 生成 录音参数
  private String genParams() {
    // Produces {"nls_config":{"enable_intermediate_result":true},"service_type":4}, or an empty
    // string on JSONException.
    String str = "";
    try {
      JSONObject nls_config = new JSONObject();
      nls_config.put("enable_intermediate_result", true);

      JSONObject parameters = new JSONObject();
      parameters.put("nls_config", nls_config);
      parameters.put("service_type", 4);

      str = parameters.toString();
    } catch (JSONException e) {
      JSHMgLogUtils.e("NuiComponent genParams() error: " + e.getMessage());
    }
    JSHMgLogUtils.d("NuiComponent genParams() params: " + str);
    return str;
  }

  /**
   * Only a grant re-enters doInit; a denial leaves initCallbackId without a reply.
   */
  public void handlePermissionResult(boolean granted) {
    if (granted) {
      doInit();
    }
  }
}
