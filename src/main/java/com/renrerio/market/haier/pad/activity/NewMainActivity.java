/*
 * Main screen of the market app: it shows the shop name and a live clock, asks the server for the
 * channel list, and builds one tab and one pager page per channel, with a local home channel
 * always first. The tab strip and the ViewPager index the same list, and each one's selection
 * listener moves the other. A receiver registered in onCreate shows a new-version dialog. The two
 * services started in onCreate are stopped in onDestroy. Dialogs opened here get the screenshot
 * bitmap as background and cancel the screen-saver timer while they are up.
 */
package com.renrerio.market.haier.pad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.activity.fragments.BaseChannelFragment;
import com.renrerio.market.haier.pad.activity.fragments.ChannelFragment;
import com.renrerio.market.haier.pad.activity.fragments.HomeFragment;
import com.renrerio.market.haier.pad.adapter.ChannelFragmentAdapter;
import com.renrerio.market.haier.pad.adapter.MainTabAdapter;
import com.renrerio.market.haier.pad.bean.UpgradeReply;
import com.renrerio.market.haier.pad.service.CheckUpgradeService;
import com.renrerio.market.haier.pad.service.OnlineTimeService;
import com.renrerio.market.haier.pad.view.CommonLoadingDialog;
import com.renrerio.market.haier.pad.view.ExitDialog;
import com.renrerio.market.haier.pad.view.NewVersionDialog;
import com.renrerio.market.haier.pad.view.SettingsDialog;
import com.renrerio.market.lib.bean.AuthInfoBean;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.FixedSpeedScroller;
import com.renrerio.market.lib.view.BaseRecyclerView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main_new)
public class NewMainActivity extends BaseActivity implements HttpRequestCallBack {

	/**
	 * Shown at the end of onCreate and kept until onLoadData either dismisses it or switches it to
	 * an error message.
	 */
	private CommonLoadingDialog loadingDialog;

	@ViewInject(R.id.vp_main) private ViewPager mMainVp;
	@ViewInject(R.id.rv_main_tab) private BaseRecyclerView mMainTabRv;
	@ViewInject(R.id.tv_shop_name) private TextView mShopNameTv;
	@ViewInject(R.id.tv_time) private TextView mTimeTv;

	private MainTabAdapter mAdapter;
	private ChannelFragmentAdapter mFragmentAdapter;

	/**
	 * Parallel to mMainChannels: after a successful load, fragment i belongs to channel i. Both
	 * adapters receive these list objects, so onLoadData refills them in place instead of
	 * assigning new lists.
	 */
	private ArrayList<BaseChannelFragment> mFragments = new ArrayList<BaseChannelFragment>();
	private ArrayList<ChannelInfo> mMainChannels = new ArrayList<ChannelInfo>();
	/**
	 * 24-hour hours and minutes, e.g. 14:05, refreshed by the showTime loop.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("HH:mm");

	private SettingsDialog mSettingDialog;
	private ExitDialog mExitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		//获取Shop Name
		AuthInfoBean authInfoBean = (AuthInfoBean) getIntent().getSerializableExtra("auth_info");
		// With no auth extra or an empty shop name, a fixed title is shown instead of "Haier · "
		// plus the name.
		if (authInfoBean==null || TextUtils.isEmpty(authInfoBean.getShopName())) {
			mShopNameTv.setText("Haier · 海尔智慧云店");
		} else {
			mShopNameTv.setText("Haier · "+authInfoBean.getShopName());
		}

		//注册更新通知广播
		mUpgradeReceiver = new UpgradeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.jsh.market.UPGRADE");
		// From Android O on, the flagged overload is used so the receiver is registered as not
		// exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(mUpgradeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mUpgradeReceiver,filter);
		}

		loadingDialog = new CommonLoadingDialog(this);
		loadingDialog.show();

		mSettingDialog = new SettingsDialog(this);

		// The reply comes back through onLoadData on this activity, because it implements
		// HttpRequestCallBack.
		JSHRequests.getChannelList(this,this,1, UUID.randomUUID().toString());

		Intent checkUpgradeIntent = new Intent(NewMainActivity.this, CheckUpgradeService.class);
		startService(checkUpgradeIntent);
		//开启统计时间的服务
		Intent onlineTimeIntent = new Intent(NewMainActivity.this, OnlineTimeService.class);
		startService(onlineTimeIntent);

		LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
		mMainTabRv.setLayoutManager(manager);
		// The tab adapter shares mMainChannels, which stays empty until onLoadData fills it.
		mAdapter = new MainTabAdapter(mMainTabRv,mMainChannels);
		mMainTabRv.setAdapter(mAdapter);

		//每隔一秒更新时间
		showTimeHandler.sendEmptyMessage(1000);

		// Starts with an empty fragment list; onLoadData adds the pages and notifies this adapter.
		mFragmentAdapter = new ChannelFragmentAdapter(getSupportFragmentManager(),mFragments);
		mMainVp.setAdapter(mFragmentAdapter);

		// Reflection replaces ViewPager's private mScroller with a FixedSpeedScroller so animated
		// page changes take 500 ms. Any exception is swallowed, and the pager then keeps its
		// default scroller.
		try {
			Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
			mScrollerField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(mMainVp.getContext(),
					new AccelerateDecelerateInterpolator());
			mScrollerField.set(mMainVp, mScroller);
			mScroller.setmDuration(500);
		} catch (Exception e) {}

		mAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(RecyclerView parent, View view, int position) {
				// The pager moves only when the selected tab view currently holds focus; other
				// selection events are ignored.
				if (view == getCurrentFocus()) {
					mMainVp.setCurrentItem(position, true);
				}
			}
		});
		mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Syncs the tab highlight with the page. Only the fragment at the new position is
				// marked selected; every other fragment is cleared.
				mMainTabRv.setSelectedPosition(position);
				mAdapter.notifyDataSetChanged();
				for (int i=0; i<mFragments.size(); i++) {
					mFragments.get(i).setSelected(i==position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Message 1000 is the clock tick. showTime reposts it with a one-second delay, so one message
	 * in onCreate keeps the clock running until onDestroy removes all messages.
	 */
	private Handler showTimeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1000:
					showTime();
					break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent(NewMainActivity.this, CheckUpgradeService.class);
		stopService(intent);

		//停止统计时间的服务
		Intent onlineTimeIntent = new Intent(NewMainActivity.this, OnlineTimeService.class);
		stopService(onlineTimeIntent);

		// Matches the registration in onCreate; the receiver must not outlive the activity.
		unregisterReceiver(mUpgradeReceiver);
		showTimeHandler.removeCallbacksAndMessages(null);
	}

	@Event({R.id.ll_top_settings_container,R.id.ll_top_search_container})
	private void topBtnClicked(View view){
		switch (view.getId()) {
			case R.id.ll_top_settings_container://设置
				// The screenshot is taken before the settings dialog opens and then passed to it
				// as its background.
				takeScreenShot();
				mSettingDialog.show();
				mSettingDialog.setBackGround(screenCaptBmp);
				break;
			case R.id.ll_top_search_container://搜索
				Intent intent = new Intent(NewMainActivity.this,SearchActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// From any page except the home page, Back returns to page 0 instead of asking to exit.
		// For example, from page 3 it scrolls back to page 0.
		if (mMainVp.getCurrentItem()!=0) {
			mMainVp.setCurrentItem(0,true);
			mAdapter.notifyDataSetChanged();
			return;
		}

		// The exit dialog is built once. Closing it by dismiss or by cancel restarts the
		// screen-saver timer that is cancelled after it is shown.
		if (mExitDialog==null) {
			mExitDialog = new ExitDialog(this);
			mExitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					refreshScreenSaverTimer();
				}
			});
			mExitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					refreshScreenSaverTimer();
				}
			});
		}
		mExitDialog.show();
		takeScreenShot();
		mExitDialog.setBackGround(screenCaptBmp);
		cancelScreenSaverTimer();
	}

	/**
	 * Updates the clock text, then schedules the next tick one second later.
	 */
	private void showTime() {
		mTimeTv.setText(format.format(new Date()));
		showTimeHandler.sendEmptyMessageDelayed(1000,1000);
	}

	/**
	 * 当Activity接收到更新通知的广播时，弹出提示更新的对话框
	 */
	class UpgradeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the upgrade details from the broadcast extra "UPGRADE_INFO".
			UpgradeReply.UpgradeInfo info = (UpgradeReply.UpgradeInfo) intent.getSerializableExtra("UPGRADE_INFO");

			//用户已经选择了不再提示当前版本的更新
			if (info.getVersionNum().equals(Configurations.getSkipUpdateVersion(NewMainActivity.this)))
				return;

			//第一次接收到广播，窗口未初始化时，初始化并显示该窗口
			if (newVersionDialog==null) {
				// The first broadcast creates the dialog; later broadcasts reuse it and reopen it
				// only if it was closed.
				newVersionDialog = new NewVersionDialog(NewMainActivity.this);
				newVersionDialog.show();
			} else {//第n次接收到广播，窗口已初始化，直接设置提示信息，供用户参考
				if (!newVersionDialog.isShowing())
					newVersionDialog.show();
			}
			// Runs after show on every broadcast, so a repeated broadcast refreshes the text of
			// the dialog already on screen.
			newVersionDialog.setUpgradeInfo(info);

			takeScreenShot();
			newVersionDialog.setBackGround(screenCaptBmp);

			cancelScreenSaverTimer();
		}
	}
	private UpgradeReceiver mUpgradeReceiver;

	private NewVersionDialog newVersionDialog;

	@Override
	public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
		// Result code 1000 carries a reply to inspect; 1001 always shows the network-error text;
		// 1002 only closes the loading dialog.
		switch (resultCode) {
			case 1000:
				mMainChannels.clear();
				if (reply.isSuccess()) {
					mMainChannels.addAll((ArrayList<ChannelInfo>)reply.getRealData());
					// Higher type comes first; within one type, lower order comes first. For
					// example, (type 2, order 5) sorts before (type 1, order 1), and (type 1,
					// order 1) before (type 1, order 3).
					Collections.sort(mMainChannels, new Comparator<ChannelInfo>() {
						@Override
						public int compare(ChannelInfo o1, ChannelInfo o2) {
							return o1.getType()==o2.getType()?o1.getOrder()-o2.getOrder():o2.getType()-o1.getType();
						}
					});
					// The home channel is inserted after sorting, so it is always tab 0 and page
					// 0, which onBackPressed returns to.
					mMainChannels.add(0,loadHomeChannel());
					mFragments.clear();
					for (int i = 0; i < mMainChannels.size(); i++) {
						ChannelInfo channel = mMainChannels.get(i);
						Bundle bundle = new Bundle();
						BaseChannelFragment fragment;
						// The -1000 id is the one loadHomeChannel sets, so only the home channel
						// gets a HomeFragment.
						if (channel.getChannelId() == -1000) {
							fragment = new HomeFragment();
						} else {
							fragment = new ChannelFragment();
						}
						// Each fragment receives its channel's type, banner path and id through
						// these argument keys.
						bundle.putInt("TYPE", channel.getType());
						bundle.putString("IMAGE_URL", channel.getBannerImgPath());
						bundle.putInt("CHANNEL_ID", channel.getChannelId());
						fragment.setArguments(bundle);
						mFragments.add(fragment);
					}
					mFragmentAdapter.notifyDataSetChanged();
					mAdapter.notifyDataSetChanged();
					// The 150 ms delay gives the tab RecyclerView time to lay out its first child
					// before focus is requested and the first page is marked selected.
					mMainTabRv.postDelayed(new Runnable() {
						@Override
						public void run() {
							mMainTabRv.getChildAt(0).requestFocus();
							mFragments.get(0).setSelected(true);
						}
					}, 150);

					loadingDialog.dismiss();
				} else {
					// A network-error message is shown only when checkError returns false.
					if (!checkError(reply))
						loadingDialog.setError(getString(R.string.common_net_error));
				}
				break;
			case 1001:
				loadingDialog.setError(getString(R.string.common_net_error));
				break;
			case 1002:
				loadingDialog.dismiss();
				break;
		}
	}

	/**
	 * Builds the home tab locally: it is named "首页", uses id -1000 and a banner image from the
	 * app's assets.
	 */
	private ChannelInfo loadHomeChannel(){
		ChannelInfo channel = new ChannelInfo();
		channel.setChannelName("首页");
		channel.setChannelId(-1000);
		channel.setBannerImgPath("file:///android_asset/images/main_bg.png");
		return channel;
	}
}
