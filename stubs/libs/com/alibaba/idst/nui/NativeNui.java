// Stand-in for Alibaba Cloud's NUI speech SDK (com.alibaba.idst.nui), which no registry serves. It runs a dialog's states
// as its callers expect (initialize → startDialog opens the audio and asks for data → stopDialog pauses it and reports the
// final result → release closes it) but recognises nothing: the final result's text is always empty.
package com.alibaba.idst.nui;

public class NativeNui {

    /** Answer to a call made in the wrong state (not initialised, no dialog running). */
    private static final int ERROR_STATE = -1;
    private static final int FRAME_SIZE = 640;

    private INativeNuiCallback callback;
    private boolean inDialog;

    public synchronized int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return 0;
    }

    public synchronized int setParams(String params) {
        return callback == null ? ERROR_STATE : 0;
    }

    public synchronized int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (callback == null || inDialog) {
            return ERROR_STATE;
        }
        inDialog = true;
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        byte[] buffer = new byte[FRAME_SIZE];
        // Asked once, synchronously. The SDK keeps asking for audio from its own thread.
        callback.onNuiNeedAudioData(buffer, buffer.length);
        return 0;
    }

    public synchronized int stopDialog() {
        if (callback == null || !inDialog) {
            return ERROR_STATE;
        }
        inDialog = false;
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, new KwsResult(),
                new AsrResult("{\"payload\":{\"result\":\"\"}}"));
        return 0;
    }

    public synchronized int release() {
        if (callback == null) {
            return ERROR_STATE;
        }
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        callback = null;
        inDialog = false;
        return 0;
    }
}
