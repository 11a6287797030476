/*
 * Static helpers for the HTTP client: a plain-text check for buffered bodies, a null check, quiet
 * closing and stack-trace formatting. The private constructor throws, so even reflective
 * instantiation fails.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.io.Closeable;
import java.io.EOFException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okio.Buffer;

public class Utils {

    private Utils() {
        throw new IllegalStateException("No instances!");
    }

    public static boolean isPlainText(Buffer responseContent) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Copies at most the first 64 bytes, so the source buffer is left unread.
            long byteCount = responseContent.size() < 64L ? responseContent.size() : 64L;
            responseContent.copyTo(prefix, 0L, byteCount);

            // Checks up to 16 code points. A 10-byte ASCII body passes, but any control character
            // among them, newline included, returns false.
            for (int i = 0; i < 16; ++i) {
                if (prefix.exhausted()) {
                    break;
                }

                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    public static <T> T checkNotNull(T instance, String message) {
        if (instance == null) {
            throw new NullPointerException(message);
        } else {
            return instance;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                // Runtime exceptions from close still propagate; only checked exceptions are
                // dropped.
                throw e;
            } catch (Exception e) {
            }

        }
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            // A null throwable gives an empty string instead of a NullPointerException.
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

}
