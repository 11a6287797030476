/*
 * Downloads an update package with xUtils into the app's external Downloads folder, showing the
 * percentage in a bar and a label. On success it opens the system package installer for the file.
 * The download starts from setUpgradeInfo and is cancelled in onStop. The progress views are found
 * in onCreate, so setUpgradeInfo has to come after the dialog has been shown.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.UpgradeReply;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载新版本安装包并显示进度，下载完成后打开系统安装界面
 */
public class DownloadFileDialog extends BaseDialog {
    private ProgressBar progressPb;
    private TextView progressTv;
    private UpgradeReply upgradeInfo;
    /**
     * Handle of the running request, used only to cancel it when the dialog stops.
     */
    private Callback.Cancelable downloadTask;

    public DownloadFileDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_file_dialog);
        progressPb = findViewById(R.id.pb_download);
        progressTv = findViewById(R.id.tv_download_progress);
        // The bar works in whole percent, matching the values setProgress passes to it.
        progressPb.setMax(100);
    }

    /**
     * Each call starts a new download and replaces the stored handle.
     */
    public void setUpgradeInfo(UpgradeReply info) {
        upgradeInfo = info;
        download();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    private void download() {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The file name comes from the version number; for example, version 12 gives
        // market_12.apk.
        final File apk = new File(dir, "market_" + upgradeInfo.getVersionNum() + ".apk");
        RequestParams params = new RequestParams(upgradeInfo.getDownloadUrl());
        params.setSaveFilePath(apk.getAbsolutePath());
        // Keeps the exact computed path instead of letting the library pick another name.
        params.setAutoRename(false);
        setProgress(0);
        downloadTask = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Updates are skipped while the total size is unknown (zero or less), which also
                // avoids dividing by zero. The multiply happens in long before the int cast:
                // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                if (total > 0) {
                    setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(File result) {
                setProgress(100);
                install(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the label changes on failure; the dialog stays open and nothing retries.
                progressTv.setText("下载失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void setProgress(int percent) {
        progressPb.setProgress(percent);
        progressTv.setText("正在下载新版本 " + percent + "%");
    }

    private void install(File apk) {
        Context context = getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a context that may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file URI can't be handed to another app. The file is therefore shared
        // as a content URI through a FileProvider whose authority is the package name plus
        // ".provider", with read permission granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
