/*
 * Reads a raw resource as text line by line and returns all of it with each line ending in a
 * newline, or an empty string when the context is null.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceReader {

    public static String readRawResource(final Context context, final int resourceId) {
        if (context == null) {
            return "";
        }
        StringBuilder body = new StringBuilder();
        try {
            InputStream inputStream =
                    context.getResources().openRawResource(resourceId);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String nextLine;
            // Read in the resource content line by line.
            while ((nextLine = bufferedReader.readLine()) != null) {
                // readLine strips line terminators, so appending '\n' turns CRLF endings into LF
                // and adds a final newline even when the file has none.
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            // Both failure kinds are rethrown unchecked with the resource id in the message, so
            // callers need no checked handling.
            throw new RuntimeException("Could not open resource: " + resourceId, e);
        } catch (Resources.NotFoundException nfe) {
            throw new RuntimeException("Resource not found: " + resourceId, nfe);
        }
        return body.toString();
    }
}
