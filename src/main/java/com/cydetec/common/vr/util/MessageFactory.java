/*
 * Builds and reads the Messages passed between processes. Every factory method starts from obtain,
 * which sets what and attaches an empty Bundle. Text goes under "content" and a boolean under
 * "flag". The readers tolerate a null Message or missing data and return null or false.
 */
package com.cydetec.common.vr.util;

import android.os.Bundle;
import android.os.Message;

/**
 * 进程间传递的 Message 的构造与读取：字符串内容放在 "content"，布尔结果放在 "flag"
 */
public class MessageFactory {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_FLAG = "flag";

    private MessageFactory() {
    }

    public static Message obtain(int what) {
        Message message = Message.obtain();
        message.what = what;
        // The Bundle is attached up front so the putters below never call getData on a Message
        // without data.
        message.setData(new Bundle());
        return message;
    }

    /**
     * create, createMessage and obtainMessage with only a what all return the same thing as
     * obtain.
     */
    public static Message create(int what) {
        return obtain(what);
    }

    public static Message createMessage(int what) {
        return obtain(what);
    }

    public static Message obtainMessage(int what) {
        return obtain(what);
    }

    public static Message createMessage(int what, boolean flag) {
        Message message = obtain(what);
        message.getData().putBoolean(KEY_FLAG, flag);
        return message;
    }

    public static Message createMessage(int what, String content) {
        return createStringMessage(what, content);
    }

    /**
     * The other one-string builders all call this, so every text message stores its text under
     * "content".
     */
    public static Message createStringMessage(int what, String content) {
        Message message = obtain(what);
        message.getData().putString(KEY_CONTENT, content);
        return message;
    }

    public static Message obtainMessage(int what, String content) {
        return createStringMessage(what, content);
    }

    public static Message obtainWithText(int what, String content) {
        return createStringMessage(what, content);
    }

    public static String getContent(Message message) {
        // peekData does not create a Bundle, so reading a Message without data leaves it unchanged
        // and returns null.
        if (message == null || message.peekData() == null) {
            return null;
        }
        return message.getData().getString(KEY_CONTENT);
    }

    public static String getUrl(Message message) {
        return getContent(message);
    }

    /**
     * 消息所带的 url，用来决定它走哪种跨进程方式（ProcessRouter）
     */
    public static String getProcessName(Message message) {
        // Returns the same "content" string as getContent and getUrl.
        return getContent(message);
    }

    public static boolean getFlag(Message message) {
        // False when the Message, its data or the "flag" key is missing.
        return message != null && message.peekData() != null && message.getData().getBoolean(KEY_FLAG);
    }

    public static boolean isHandled(Message message) {
        return getFlag(message);
    }

    /**
     * A Message gives its content, or "" when it has none; any other object gives its toString;
     * null gives "".
     */
    public static String resultToString(Object result) {
        if (result instanceof Message) {
            String content = getContent((Message) result);
            return content != null ? content : "";
        }
        return result != null ? result.toString() : "";
    }
}
