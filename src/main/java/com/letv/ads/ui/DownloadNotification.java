/*
 * Shows, updates and cancels one status-bar notification that reports an APK download's progress.
 * The constructor stores the context, display name and id, and fetches the NotificationManager
 * once into a static field that all instances share. initNotification must run before
 * refreshNotification, because it builds the RemoteViews that refresh edits. Every update is
 * re-posted under the same id, so it replaces the earlier one. clearNotification and
 * downloadCompleteNotify remove it by that id.
 */
package com.letv.ads.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.letv.ads.plugin.R;

/**
 * apk下载通知栏
 */
public class DownloadNotification {

	private Notification mNotification;
	private Context mContext;
	/** apk中文名 */
	private String mApkNameCn;

	/**
	 * The id under which this notification is posted and cancelled. Two instances that use the
	 * same id replace each other's notification.
	 */
	private int mNotificationId = 1;

	/**
	 * Set by the first constructor call and reused by every later instance.
	 */
	private static NotificationManager sNotificationManager;

	public DownloadNotification(Context context, String apknamecn,
			final int notificationId) {
		if (sNotificationManager == null) {
			sNotificationManager = (NotificationManager) context
					.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		}
		this.mContext = context;
		this.mApkNameCn = apknamecn;
		this.mNotificationId = notificationId;
		// A placeholder that lets the null checks in the other methods pass. initNotification
		// replaces it.
		this.mNotification = new Notification();
	}

	/**
	 * 初始下载通知信息
	 */
	public void initNotification() {
		if (mNotification != null && sNotificationManager != null) {
			// The notification is rebuilt from scratch, so calling this again resets the view to
			// 0%.
			this.mNotification = new Notification();
			this.mNotification.icon = R.drawable.notification_icon;
			this.mNotification.tickerText = mContext
					.getString(R.string.update_asynctask_downloading);

			// With FLAG_AUTO_CANCEL the notification is dismissed when the user taps it.
			this.mNotification.flags = Notification.FLAG_AUTO_CANCEL;

			RemoteViews rv = null;
			rv = new RemoteViews(mContext.getPackageName(),
					R.layout.notification_updata_layout);

			// 创建布局控件，设置显示内容
			rv.setTextViewText(R.id.app_name,
					mContext.getString(R.string.recommend_download_apk)
							+ this.mApkNameCn);
			rv.setTextViewText(R.id.progress_text, "0%");
			// The bar's maximum is 100, so the progress values below are percentages.
			rv.setProgressBar(R.id.progress_value, 100, 0, false);

			this.mNotification.contentView = rv;

			// Posting under mNotificationId replaces any notification already shown with that id.
			sNotificationManager.notify(mNotificationId, mNotification);
			VdsAgent.onNotify(sNotificationManager, mNotificationId, mNotification);
		}
	}

	/**
	 * 刷新通知栏下载进度
	 * 
	 * @param progress
	 *            下载进度
	 */
	public void refreshNotification(int progress) {
		// contentView is only set by initNotification, so that method must have run first.
		if (mNotification != null && sNotificationManager != null) {
			// 进度百分比
			this.mNotification.contentView.setProgressBar(R.id.progress_value,
					100, progress, false);
			// For example, progress 42 sets the bar to 42 of 100 and the text to "42%". The value
			// is not clamped.
			this.mNotification.contentView.setTextViewText(
					R.id.progress_text, progress + "%");
			sNotificationManager.notify(mNotificationId, mNotification);
			VdsAgent.onNotify(sNotificationManager, mNotificationId, mNotification);
		}
	}

	/**
	 * 通知下载完成
	 * 
	 */
	public void downloadCompleteNotify() {
		// Completion only cancels the notification. Nothing else is shown.
		clearNotification();
	}

	public void clearNotification() {
		if (mNotification != null && sNotificationManager != null) {
			sNotificationManager.cancel(mNotificationId);
		}
	}

}
