/*
 * Sets up libraries when the process starts, keeps a list of open activities, and measures
 * foreground time so it can be reported as online minutes. A 5-second handler tick adds up
 * foreground time from lastRecordTime. Once that time reaches 10 minutes, and a serial number is
 * stored, the tick sends it as whole minutes. A successful reply in onLoadData resets the count.
 * finishAll sends whatever time remains. A static list caches channel details, keyed by channel id
 * and type.
 */
package com.renrerio.market.haier.tv;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.calroto.android.vrsdk.RsVrSdk;
import com.renrerio.market.haier.tv.manager.LifecycleManager;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelDetail;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.CrashHandler;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.jpush.android.api.JPushInterface;
import com.tencent.smtt.sdk.QbSdk;

import org.xutils.x;

public class JSHApplication extends Application implements HttpRequestCallBack{

	public String appVersion;
	private ArrayList<Activity> activities;
	public static JSHApplication mApp;

	private long lastRecordTime;

	private String requestId;
	private long stayTime;

	public String memberRuleImgPath;

	public static boolean isDownloading;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, so that static callers and the background thread in exit can reach the
		// instance.
		mApp = this;
		mChannelDetails = new ArrayList<ChannelDetail>();
		x.Ext.init(this);
		GlobalUtils.init(this);
		// 初始化全局异常崩溃监听器进行崩溃日志
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		// A crash leads to exit, which finishes activities, reports the remaining time and ends
		// the process.
		crashHandler.setOnCrashListener(new CrashHandler.OnCrashListener() {
			@Override
			public void onCrash() {
				exit();
			}
		});
		crashHandler.sendPreviousReportsToServer();
		// 前后台状态（升级检查在后台时不弹窗）
		LifecycleManager.getInstance().init(this);
		// 极光推送（首页设置别名和标签）
		JPushInterface.init(this);
		// 腾讯 X5 内核（一个进程只初始化一次：它的内核下载线程持有下载配置）
		if (!QbSdk.getIsInitX5Environment()) {
			QbSdk.initX5Environment(this, null);
		}
		// VR 看房（JSToNative.gotoRealSee 打开 VR 页面）
		RsVrSdk.init(this, new JSHVrCallBack(this));

		// Generated once per process and sent with every online-time report.
		requestId = UUID.randomUUID().toString();

		activities = new ArrayList<Activity>();

		lastRecordTime = System.currentTimeMillis();
		stayTime = 0;
		// Removing before sending leaves at most one pending tick; each tick schedules the next
		// one the same way.
		refreshTimeHandler.removeMessages(5000);
		refreshTimeHandler.sendEmptyMessageDelayed(5000, 5000);

		// Stored only once; if the device id is empty, a random UUID is stored instead.
		if (TextUtils.isEmpty(Configurations.getDeviceUUID(this))) {
			String uuid = JSHUtils.getDeviceId();
			if (TextUtils.isEmpty(uuid))
				uuid = UUID.randomUUID().toString();
			if (!TextUtils.isEmpty(uuid)) {
				Configurations.setDeviceUUID(this, uuid);
			}
		}
	}

	/**
	 * Returns the name of the running process whose pid matches, or null if the list is null or
	 * has no match.
	 */
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	public void addActivity(Activity act) {
		activities.add(act);
	}

	public void removeActivity(Activity act) {
		// Walking backwards keeps indexes valid while removing, so every duplicate entry of the
		// activity is removed.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).equals(act)) {
				activities.remove(i);
			}
		}
	}

	public void finishAll() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			activities.get(i).finish();
			activities.remove(i);
		}
		activities.clear();

		// Time since the last reset. For example, 25.9 minutes becomes 25 after integer division.
		stayTime = System.currentTimeMillis() - lastRecordTime;

		if (!TextUtils.isEmpty(Configurations.getSerialNumber(this))) {
			JSHRequests.setOnlineTime(this, this, 0, (int) (stayTime / 1000/ 60), requestId);
		}
	}

	public void exit() {
		finishAll();
		new Thread() {
			@Override
			public void run() {
				Glide.get(mApp).clearDiskCache();
			}
		}.start();
		Glide.get(this).clearMemory();
		System.exit(-1);
	}

	@Override
	public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
		// Only a successful reply restarts the count, so a failed report keeps accumulating and is
		// sent again on a later tick.
		if (reply != null && reply.isSuccess()) {
			stayTime = 0;
			lastRecordTime = System.currentTimeMillis();
		}
	}


	/**
	 * Created without a Looper argument, so it is bound to the thread that creates the
	 * application.
	 */
	private Handler refreshTimeHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
				case 5000:
					long currentTime = System.currentTimeMillis();
					boolean inFront = !JSHUtils.isApplicationBroughtToBackground(getApplicationContext());
					if (inFront) {
						stayTime = currentTime - lastRecordTime;
					} else {
						lastRecordTime = System.currentTimeMillis();
					}
					LogUtils.d("onlineTime:" + stayTime / 1000 / 60 + " inFront:" + inFront);
					// 600000 ms is 10 minutes. For example, 612000 ms is sent as 10.
					if (stayTime >= 600000 && !TextUtils.isEmpty(Configurations.getSerialNumber(JSHApplication.this))) {
						JSHRequests.setOnlineTime(JSHApplication.this, JSHApplication.this, 0, (int) (stayTime / 1000 / 60), requestId);
					}
					refreshTimeHandler.removeMessages(5000);
					refreshTimeHandler.sendEmptyMessageDelayed(5000, 5000);
					break;
			}
		}

		;
	};

	private static ArrayList<ChannelDetail> mChannelDetails;

	/**
	 * Linear search that needs both id and type to match. A null or empty list is replaced by a
	 * new one and null is returned.
	 */
	public static ChannelDetail getChannelDetailByIdAndType(int channelID, int channelType) {
		if (mChannelDetails != null && mChannelDetails.size() > 0) {
			for (int i = 0; i < mChannelDetails.size(); i++) {
				ChannelInfo info = mChannelDetails.get(i).getChannelInfo();
				if (info != null && info.getChannelId() == channelID
						&& info.getType() == channelType) {
					return mChannelDetails.get(i);
				}
			}
		} else
			mChannelDetails = new ArrayList<ChannelDetail>();
		return null;
	}

	/**
	 * An entry with the same id and type is removed first, so at most one detail per key is kept
	 * and the new one goes at the end.
	 */
	public static void addChannelDetail(ChannelDetail detail) {
		ChannelDetail d = getChannelDetailByIdAndType(detail.getChannelInfo().getChannelId(),
				detail.getChannelInfo().getType());
		if (d != null)
			mChannelDetails.remove(d);
		mChannelDetails.add(detail);
	}

	/**
	 * Empties the cache but keeps the list, so later adds still work.
	 */
	public static void clearChannelDetails() {
		if (mChannelDetails != null)
			mChannelDetails.clear();
	}
}
