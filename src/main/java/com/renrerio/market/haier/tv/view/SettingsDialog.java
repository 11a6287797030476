/*
 * A settings dialog that shows the stored online time, app version, screensaver switch and
 * screensaver delay, and gives each row a click action. The screensaver switch and delay rows
 * change values stored through Configurations and update their labels in place. The history,
 * helper, screensaver-preview and reset rows start another activity and close the dialog. The
 * version row asks a server for the latest version, then either broadcasts upgrade info or shows a
 * toast. onCreate must run before any row is clicked, because it fills the context field that the
 * listeners use.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.haier.tv.activity.HelperActivity;
import com.renrerio.market.haier.tv.activity.HistoryActivity;
import com.renrerio.market.haier.tv.activity.ScreenSaverActivity;
import com.renrerio.market.haier.tv.activity.ScreenSaverFullActivity;
import com.renrerio.market.lib.bean.UpgradeReply;
import com.renrerio.market.haier.tv.utils.UpdateFileUtils;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ScreenSaverBean;
import com.renrerio.market.lib.bean.ScreensaverProductBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHDataParser;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置的弹出窗口
 */

public class SettingsDialog extends BaseDialog {

    /**
     * Each clickable row gets exactly one listener in onCreate.
     */
    private LinearLayout viewHistoryLl, showHelperLl, screensaverToggleLl, showScreensaverNowLl, resetSerialNumberLl, newVersionLl, screensaverTimeLl;
    /**
     * The toggle and delay labels are rewritten by their rows' listeners, while the online time
     * and version labels are set only once.
     */
    private TextView onlineTimeTv, versionInfoTv, screensaverToggleTv, screensaverDelayTv;

    /**
     * This is assigned from getContext() in onCreate and stays null until then, and every listener
     * that reads it is created after that assignment.
     */
    private Context context;

    /**
     * 首页背景图，切换授权码时带给授权页
     */
    private String backgroundImg;

    /**
     * This constructor leaves backgroundImg null, so the reset row then sends a null "main_bg"
     * extra.
     */
    public SettingsDialog(Context context) {
        super(context);
    }

    /**
     * Keeps the home background so that the reset row can pass it to AuthActivity.
     */
    public SettingsDialog(Context context, String backgroundImg) {
        super(context);
        this.backgroundImg = backgroundImg;
    }

    /**
     * Finds the views, fills the labels from stored values, then attaches one listener per row;
     * the labels must be set after findViewById and before any click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsh_settings_dialog);
        context = this.getContext();
        viewHistoryLl = (LinearLayout) findViewById(R.id.ll_view_history);
        showHelperLl = (LinearLayout) findViewById(R.id.ll_show_helper);
        screensaverTimeLl = (LinearLayout) findViewById(R.id.ll_screensaver_time);
        screensaverToggleLl = (LinearLayout) findViewById(R.id.ll_show_screensaver);
        showScreensaverNowLl = (LinearLayout) findViewById(R.id.ll_show_screensaver_now);
        newVersionLl = (LinearLayout) findViewById(R.id.ll_show_new_version);
        resetSerialNumberLl = (LinearLayout) findViewById(R.id.ll_reset_serial_number);
        screensaverToggleTv = (TextView) findViewById(R.id.tv_show_screensaver);
        screensaverDelayTv = (TextView) findViewById(R.id.tv_show_screensaver_delay);
        onlineTimeTv = (TextView) findViewById(R.id.tv_online_time);
        versionInfoTv = (TextView) findViewById(R.id.tv_version_info);

        onlineTimeTv.setText(Configurations.getLastOnlineTime(context) + "小时");
        versionInfoTv.setText("当前版本：" + UpdateFileUtils.getVersionName());
        // 屏保
        boolean showScreensaver = Configurations.showScreensaver(context);
        screensaverToggleTv.setText(showScreensaver ? "开" : "关");
        long delay = Configurations.getShowScreensaverDelay(context);
        // The delay is stored in milliseconds, and integer division gives whole minutes, so 180000
        // shows as 3 and any leftover seconds are dropped.
        screensaverDelayTv.setText(delay / 60 / 1000 + "分钟");
        viewHistoryLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HistoryActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });

        screensaverToggleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and writes it back before updating the label, so the text
                // always shows what was just saved.
                boolean screensaver = Configurations.showScreensaver(context);
                screensaver = !screensaver;
                Configurations.setShowScreensaver(context, screensaver);
                screensaverToggleTv.setText(screensaver ? "开" : "关");
            }
        });

        screensaverTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps through 1, 2, 3, 4, 5 minutes and back to 1: from 300000 ms, adding 60000
                // gives 360000, which is over 300000, so it resets to 60000. A stored value that
                // is not a whole minute, such as 90000, becomes 150000 and shows as "2分钟".
                long delay = Configurations.getShowScreensaverDelay(context);
                delay += 60 * 1000;
                if (delay > 5 * 60 * 1000) {
                    delay = 60 * 1000;
                }
                Configurations.setShowScreensaverDelay(context, delay);
                screensaverDelayTv.setText(delay / 60 / 1000 + "分钟");
            }
        });

        showScreensaverNowLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous and dismiss() below runs first, so the callback
                // starts the activity through the stored context field. Each click sends request
                // code 0 and a fresh random UUID string.
                JSHRequests.getScreensaverProducts(context, new HttpRequestCallBack() {
                    @Override
                    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
                        // An activity starts only for a successful reply that has at least one
                        // product; a failed reply or an empty list does nothing visible.
                        if (reply != null && reply.isSuccess()) {
                            ScreenSaverBean screenSaver = (ScreenSaverBean) reply.getRealData();
                            ArrayList<ScreensaverProductBean> products = screenSaver.getProducts();
                            if (products != null && products.size() > 0) {
                                Intent intent;
                                // A showType of 0 chooses the full-screen activity, and any other
                                // value chooses ScreenSaverActivity.
                                if (screenSaver.getShowType() == 0) {
                                    intent = new Intent(context, ScreenSaverFullActivity.class);
                                } else {
                                    intent = new Intent(context, ScreenSaverActivity.class);
                                }

                                // ArrayList is Serializable, so this calls the Serializable
                                // overload of putExtra, and the product beans must also be
                                // serializable at runtime.
                                intent.putExtra("SCREEN_SAVERS", products);
                                context.startActivity(intent);
                            } else {
                                LogUtils.d("no screen savers");
                            }
                        }
                    }
                }, 0, UUID.randomUUID().toString());
                dismiss();
            }
        });

        resetSerialNumberLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AuthActivity.class);
                // Tells AuthActivity that this is a reset and passes along the home background
                // image.
                intent.putExtra("RESET", true);
                intent.putExtra("main_bg", backgroundImg);
                getContext().startActivity(intent);
                dismiss();
            }
        });

        newVersionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed query URL; unlike the other rows, this one does not close the dialog
                // before the reply arrives.
                String url = "http://market-api.example/tv/apk/get-version?systemVersion=pad_ylh&sid=62547098";
                final RequestParams params = new RequestParams(url);
                LogUtils.d("url:" + url);
                // xUtils sends an asynchronous GET, and onSuccess receives the raw response body
                // as a string.
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        // The parsed real data is treated as a list of UpgradeReply, and only its
                        // first entry is compared with the installed version.
                        BaseReply reply = JSHDataParser.parseData(result, UpgradeReply.class);
                        LogUtils.d("new version:" + reply);
                        if (reply != null && reply.isSuccess() && reply.getRealData() != null
                                && ((ArrayList<UpgradeReply>) reply.getRealData()).size() > 0) {
                            UpgradeReply info = ((ArrayList<UpgradeReply>) reply.getRealData()).get(0);
                            String remoteVersion = info.getVersionNum();
                            // If the remote version is newer, the dialog closes and the info is
                            // broadcast under "action.jsh.market.UPGRADE". Otherwise a toast
                            // appears and the dialog stays open.
                            if (UpdateFileUtils.checkRemoteIsNewVersion(remoteVersion)) {
                                // 有新版本 弹出提示
                                dismiss();
                                Configurations.setSkipUpdateVersion(getContext(), "");
                                Intent intent = new Intent("action.jsh.market.UPGRADE");
                                intent.putExtra("UPGRADE_INFO", info);
                                getContext().sendBroadcast(intent);

                            } else {
                                // 不需要更新，提示使用最新版
                                JSHUtils.showToast(getContext(), "您正在使用最新版本");
                            }
                        }
                    }

                    // Errors, cancellation and completion are all ignored, so no message is shown
                    // and the dialog stays open.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

        showHelperLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the helper screen and closes the dialog, in the same way as the history
                // row.
                Intent intent = new Intent(getContext(), HelperActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
