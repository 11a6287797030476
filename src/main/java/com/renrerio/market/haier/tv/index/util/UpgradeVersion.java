/*
 * Answers the app's upgrade broadcast with a new-version dialog while an activity is running.
 * start registers the receiver for the action named in resources; end stops CheckUpgradeService
 * and unregisters it, so end needs the same Activity that start used. On each broadcast the
 * receiver stores the UpgradeReply, ignores the version the user chose to skip, checks install
 * permission on Android O and later, and then shows or refreshes one dialog.
 */
package com.renrerio.market.haier.tv.index.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.service.CheckUpgradeService;
import com.renrerio.market.haier.tv.view.NewVersionDialog;
import com.renrerio.market.lib.bean.UpgradeReply;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

public class UpgradeVersion {
    private UpgradeReceiver mUpgradeReceiver;
    private UpgradeReply mUpdateInfo;

    public void start(Activity activity) {
        mUpgradeReceiver = new UpgradeReceiver(activity);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(activity.getString(R.string.app_update_action));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering with RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from
            // this receiver.
            activity.registerReceiver(mUpgradeReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mUpgradeReceiver, mFilter);
        }
    }

    public void end(Activity activity) {
        Intent checkUpgradeService = new Intent(activity, CheckUpgradeService.class);
        activity.stopService(checkUpgradeService);
        if (mUpgradeReceiver != null) {
            activity.unregisterReceiver(mUpgradeReceiver);
        }
    }

    class UpgradeReceiver extends BroadcastReceiver {
        private Activity context;

        public UpgradeReceiver(Activity context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Kept in the outer field so installApk can read it after the permission check.
            mUpdateInfo = (UpgradeReply) intent.getSerializableExtra("UPGRADE_INFO");
            // A version equal to the stored skipped version stops handling here, with no
            // permission check and no dialog.
            if (mUpdateInfo.getVersionNum()
                    .equals(Configurations.getSkipUpdateVersion(context))) {
                return;
            }
            checkIsAndroidO();
            cancelScreenSaverTimer();
        }

        private void cancelScreenSaverTimer() {

        }

        //版本升级的弹窗
        private NewVersionDialog newVersionDialog;

        private void checkIsAndroidO() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without this permission the user gets only a toast and no dialog.
                boolean b = this.context.getPackageManager().canRequestPackageInstalls();
                if (b) {
                    installApk(); //安装应用的逻辑
                } else {
                    //提示设置未知应用来源的权限
                    JSHUtils.showToast("请设置未知应用来源的权限");
                }
            } else {
                installApk();
            }
        }

        private void installApk() {
            if (mUpdateInfo == null) return;
            // The dialog is built once per receiver and reused; later broadcasts show it again
            // only if it is hidden, and always pass it the newest reply.
            if (newVersionDialog == null) {
                newVersionDialog = new NewVersionDialog(context, new NewVersionDialog.OnUPClickListener() {
                    @Override
                    public void oncancelClick(NewVersionDialog dialog) {
                    }

                    @Override
                    public void onskipClick(NewVersionDialog dialog) {
                    }
                });
                newVersionDialog.show();
            } else if (!newVersionDialog.isShowing()) {
                newVersionDialog.show();

            }

            newVersionDialog.setUpgradeInfo(mUpdateInfo);
        }
    }


}
