/*
 * Shows the home news list in a two-column grid with pull-down refresh. autoRefresh on create
 * fires onRefresh, which sends the request, and onLoadData replaces the list and ends the refresh
 * with status 0 for success or 1 for failure. Clicking an item opens NewsDetailActivity with that
 * item's id and marks the item read on screen.
 */
package com.renrerio.market.haier.pad.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.adapter.NewsListAdapter;
import com.renrerio.market.haier.pad.view.pulltorefresh.PullToRefreshLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.NewsInfo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_news_list)
public class NewsListActivity extends BaseActivity implements HttpRequestCallBack {

	/**
	 * Holds this activity so the anonymous listeners below can pass it as both the context and the
	 * callback.
	 */
	private NewsListActivity self;

	@ViewInject(R.id.prl_news_list) private PullToRefreshLayout newsListPrl;
	@ViewInject(R.id.brv_news_list) private BaseRecyclerView newsListBrv;
	@ViewInject(R.id.iv_main_bg) private ImageView mainBgIv;

	private NewsListAdapter newsListAdapter;
	private ArrayList<NewsInfo> newsList = new ArrayList<NewsInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		x.view().inject(this);

		// Loads the bundled background image without keeping it in Glide's memory cache.
		Glide.with(self)
				.load(Uri.parse("file:///android_asset/images/main_bg.png"))
				.skipMemoryCache(true)
				.crossFade()
				.into(mainBgIv);

		newsListPrl.setPullDownEnable(true);
		// Pull-up is disabled, so onLoadMore stays empty and each refresh reloads the whole list.
		newsListPrl.setPullUpEnable(false);
		newsListPrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				JSHRequests.getHomeNewsList(self,self,0,UUID.randomUUID().toString());
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			}
		});
		newsListAdapter = new NewsListAdapter(newsListBrv,newsList);
		GridLayoutManager layoutManager = new GridLayoutManager(self,2);
		newsListBrv.setLayoutManager(layoutManager);
		newsListBrv.setAdapter(newsListAdapter);

		// Called after the adapter is attached, so the first reply has a grid to fill.
		newsListPrl.autoRefresh();

		newsListAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView parent, View view, int position) {
				Intent intent = new Intent(self,NewsDetailActivity.class);
				intent.putExtra("id",newsList.get(position).getId());
				startActivity(intent);
				// Marks the item read in the data and hides its read indicator on the clicked view
				// directly, without notifying the adapter.
				newsList.get(position).setReadStatus(1);
				view.findViewById(R.id.iv_read_status).setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
		// Any result other than 1000 ends the refresh as failed and shows the network error toast.
		if (resultCode!=1000) {
			newsListPrl.refreshFinish(1);
			JSHUtils.showToast(self,getString(R.string.common_net_error));
			return;
		}
		// A success with data replaces the list. A success with null data keeps the old list and
		// shows a no-news toast. A failed reply only ends the refresh with status 1, without a
		// toast.
		if (reply.isSuccess() && reply.getRealData()!=null) {
			newsList.clear();
			newsList.addAll((ArrayList<NewsInfo>)reply.getRealData());
			newsListPrl.refreshFinish(0);
			newsListAdapter.notifyDataSetChanged();
		} else if (reply.isSuccess()) {
			newsListPrl.refreshFinish(0);
			JSHUtils.showToast(self,"当前没有资讯");
		} else {
			newsListPrl.refreshFinish(1);
		}
	}
}
