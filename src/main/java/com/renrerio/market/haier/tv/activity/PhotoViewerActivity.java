/*
 * Shows a single image, taken from the intent's "URL" extra, in a zoomable
 * SubsamplingScaleImageView after first writing it to a JPEG file in external storage. onCreate
 * names that file from the current time. If write-storage permission is already held, it loads at
 * once; otherwise it asks through a ConfirmDialog and continues in onRequestPermissionsResult.
 * loadImage fetches a bitmap with Glide, saves it to cacheDir/fileName, and points the scale view
 * at that file with a width-fitting scale. A tap closes the screen. A long press offers
 * SavePhotoDialog for the same file unless offline mode is on. finish deletes the file.
 */
package com.renrerio.market.haier.tv.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.haier.tv.view.SavePhotoDialog;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 放大照片
 */
@ContentView(R.layout.activity_photo_viewer)
public class PhotoViewerActivity extends BaseActivity {
    @ViewInject(R.id.imageView)
    private SubsamplingScaleImageView mPhotoIv;

    private CommonLoadingDialog loadingDialog;

    /**
     * Request code that onRequestPermissionsResult matches to tell this request apart from others.
     */
    private final int REQUEST_PERMISSION = 1000;

    /**
     * Set once per activity as a yyyyMMddHHmmss timestamp plus ".jpg". loadImage, the save dialog
     * and finish all build the same file from it.
     */
    private String fileName;

    /**
     * Folder "yundian" under the external storage root, holding the temporary JPEG.
     */
    private File cacheDir = new File(Environment.getExternalStorageDirectory(), "yundian");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // Created before either branch, so both onCreate and the permission result can show it.
        loadingDialog = new CommonLoadingDialog(this);

        fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        if (ContextCompat.checkSelfPermission(PhotoViewerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadingDialog.show();
            loadImage();
        } else {
            // If the user cancels, nothing further happens and no image load starts.
            ConfirmDialog dialog = new ConfirmDialog(mContext, "请允许使用您的存储权限，用于下载保存图片", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(PhotoViewerActivity.this,
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_PERMISSION);
                }

                @Override
                public void onCancel() {
                    // do nothing
                }
            });
            dialog.show();
        }
    }

    /**
     * Does nothing when the "URL" extra is missing or empty.
     */
    private void loadImage() {
        String old_url = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(old_url)) {
            String url = old_url;
            // Matches case-insensitively on the URL text; matching URLs are rewritten by
            // JSHUtils.convertImgUrlSi with the argument 750.
            if (old_url.toLowerCase().contains("img-cdn.example")) {
                url = JSHUtils.convertImgUrlSi(old_url, 750);
            }
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource == null) {
                        loadingDialog.setError("图片下载失败");
                    } else {
                        // mkdirs also creates missing parent folders; its result is not checked.
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        File detailFile = new File(cacheDir, fileName);
                        if (!detailFile.exists()) {
                            try {
                                detailFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        FileOutputStream fos = null;
                        try {
                            // Opening the stream truncates any existing file; the bitmap is then
                            // written as JPEG at quality 100.
                            fos = new FileOutputStream(detailFile);
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                            // Fits the image width to the view width. A 1500-pixel-wide bitmap in
                            // a 750-pixel-wide view gives 0.5, applied with point (0,0) and
                            // orientation 0.
                            float scale = mPhotoIv.getWidth() * 1.0f / resource.getWidth();
                            mPhotoIv.setImage(ImageSource.uri(detailFile.getAbsolutePath()), new ImageViewState(scale, new PointF(0, 0), 0));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after the write attempt whether or not the file could be opened.
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Puts the dialog into error mode, which onBackPressed checks.
                    loadingDialog.setError("图片下载失败");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty grantResults array counts as a denial, so the toast shows and the screen
            // closes.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadingDialog.show();
                loadImage();
            } else {
                JSHUtils.showToast("允许" + getString(R.string.app_name_jsh) + "访问存储才可以查看和保存图片。");
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A tap on either the image or the cover view closes the screen.
     */
    @Event({ R.id.imageView, R.id.cover_view })
    private void photoImageViewClick(View v) {
        finish();
    }

    @Event(value = { R.id.imageView }, type = View.OnLongClickListener.class)
    private boolean photoImageViewLongClick(View v) {
        // 离线模式
        if (Configurations.isOfflineMode(this)) {
            return true;
        }

        // Hands the dialog the same folder and file name that loadImage wrote to; returning true
        // consumes the long press.
        SavePhotoDialog savePhotoDialog = new SavePhotoDialog(this, cacheDir, fileName);
        savePhotoDialog.show();
        return true;
    }

    @Override
    public void onBackPressed() {
        // In error mode, back goes straight to finish.
        if (loadingDialog != null && loadingDialog.isErrorMode()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every exit that goes through finish, including a tap, back and denied permission,
        // removes the temporary JPEG.
        File detailFile = new File(cacheDir, fileName);
        if (detailFile.exists()) {
            detailFile.delete();
        }
        super.finish();
    }
}
