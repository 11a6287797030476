/*
 * Interface for objects that turn an Android Message into another Message or filter it. They can
 * be switched on or off and told to end the session.
 */
package com.cydetec.common.vr.bridge;

import android.os.Message;

/**
 * 消息处理器接口：外部可对 Message 进行转换/拦截。
 */
public interface MessageHandler {

    /**
     * 消息回调接口
     */
    interface MessageCallback {
        void onMessage(Message message);
    }

    void finishSession();

    void setEnabled(boolean enable);

    Message transformMessage(Message message, MessageCallback callback);

    Message filterMessage(Message message);
}
