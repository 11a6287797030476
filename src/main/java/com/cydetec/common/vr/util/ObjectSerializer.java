/*
 * Writes an object with Java serialization and returns the bytes as one-line Base64 text for
 * storing in SharedPreferences.
 */
package com.cydetec.common.vr.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象写成 Base64 字符串，存入 SharedPreferences
 */
public class ObjectSerializer {

    public static String serialize(Object obj) {
        if (obj == null) {
            // Null gives "", which is also what any write failure returns.
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            // The stream is closed before the bytes are read so its buffered data is flushed into
            // the byte array.
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // Also covers NotSerializableException, which is an IOException, so an object that
            // cannot be serialized gives "".
            return "";
        }
    }
}
