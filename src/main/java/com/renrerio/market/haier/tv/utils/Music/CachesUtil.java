/*
 * Returns a media cache directory named by the caller. It sits under the app's external files area
 * when storage is mounted, or under internal files otherwise, and is created if absent.
 */
package com.renrerio.market.haier.tv.utils.Music;

import android.os.Environment;

import com.renrerio.market.haier.tv.JSHApplication;

import java.io.File;

public class CachesUtil {

    public static String AUDIO = "AUDIO";

    public static File getMediaCacheFile(String cacheDirName) {
        String cachePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalFilesDir already names the subfolder; the internal branch appends
            // cacheDirName by hand, so both paths end in the same folder name.
            cachePath = JSHApplication.mApp.getExternalFilesDir(cacheDirName).getAbsolutePath();
        } else {
            cachePath = JSHApplication.mApp.getFilesDir().getAbsolutePath() + File.separator + cacheDirName;
        }
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

}
