/*
 * Confirmation dialog with a fixed prompt. Its confirm action copies a file from the given cache
 * folder into the public Pictures folder under the same name, asks the media scanner to index it,
 * and reports the outcome in a toast.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.renrerio.market.lib.utils.JSHUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 长按大图：确认后把已下载的图片存进相册
 */
public class SavePhotoDialog extends ConfirmDialog {

    public SavePhotoDialog(final Context context, final File cacheDir, final String fileName) {
        super(context, "保存图片到相册？", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File photo = new File(album, fileName);
                try {
                    // mkdirs returns false when the folder already exists, so its result isn't
                    // checked; a real failure shows up as an IOException from the copy.
                    album.mkdirs();
                    // REPLACE_EXISTING overwrites a picture with the same name instead of failing.
                    // java.nio.file needs API level 26 or later.
                    Files.copy(new File(cacheDir, fileName).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    MediaScannerConnection.scanFile(context, new String[]{photo.getAbsolutePath()}, null, null);
                    JSHUtils.showToast("图片已保存到相册");
                } catch (IOException e) {
                    JSHUtils.showToast("图片保存失败");
                }
            }

            @Override
            public void onCancel() {
                // do nothing
            }
        });
    }
}
