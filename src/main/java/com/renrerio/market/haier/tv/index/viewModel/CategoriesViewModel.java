/*
 * Loads the channel categories: request shows a loading dialog, looks up the current site and then
 * asks for that site's channel list, tagged 100003. The reply is sorted by type and then order and
 * handed to the adapter; in pad mode the same list is also written, two seconds later, into the
 * local channel and channel group tables, refreshing stored image URLs and their local file
 * records. The dialog is this class's own instance, shown by request and dismissed by every reply.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.db.ChannelDao;
import com.renrerio.market.haier.tv.db.ChannelGroupDao;
import com.renrerio.market.haier.tv.index.view.adapter.CategoriesAdapter;
import com.renrerio.market.haier.tv.utils.site.EmpowerSelectRelatedHelper;
import com.renrerio.market.haier.tv.utils.site.SiteListener;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelGroup;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.site.SiteBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

public class CategoriesViewModel extends BaseViewModel implements HttpRequestCallBack {

    private CategoriesAdapter categoriesAdapter;
    /**
     * Separate from the base class's private dialog and created in the constructor, so request,
     * the site callback and onLoadData can use it without building one; it is also handed to the
     * site helper.
     */
    private CommonLoadingDialog loadingDialog;

    public CategoriesViewModel(Context context) {
        super(context);
        loadingDialog = new CommonLoadingDialog(mContext);
    }

    public RecyclerView.Adapter getCategoriesAdapter() {
        categoriesAdapter = new CategoriesAdapter();
        return categoriesAdapter;
    }

    @Override
    public void onLoadData(int type, int code, BaseReply data) {
        // Dismissed before checkData so the dialog closes even when the reply is rejected.
        loadingDialog.dismiss();
        if (!checkData(type, code, data)) {
            return;
        }
        if (type == 100003) {
            ArrayList<ChannelInfo> shopin = (ArrayList<ChannelInfo>) data.getRealData();
            if (mContext.getResources().getBoolean(R.bool.isPadMode)) {
                // The Handler binds to the looper of the thread running onLoadData. The runnable
                // holds the same list object that is sorted below, and the sort finishes before
                // the delay ends, so the cached list is in sorted order.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cacheChannelList(shopin);
                    }
                }, 2000);
            }

            // Orders by type ascending, and within one type by order ascending. E.g. (type 1,
            // order 5), (type 0, order 9), (type 1, order 2) sorts to (0, 9), (1, 2), (1, 5).
            Collections.sort(shopin, new Comparator<ChannelInfo>() {
                @Override
                public int compare(ChannelInfo o1, ChannelInfo o2) {
                    int v1 = 0;
                    int v2 = 0;
                    if (o1.getType() == o2.getType()) {
                        v1 = o1.getOrder();
                        v2 = o2.getOrder();
                    } else {
                        v1 = o1.getType();
                        v2 = o2.getType();
                    }
                    return v1 - v2;
                }
            });
            // categoriesAdapter must already exist through getCategoriesAdapter, since it starts
            // null.
            categoriesAdapter.setDatas(shopin);
        }
    }

    @Override
    public void request() {
        loadingDialog.show();
        EmpowerSelectRelatedHelper.getInstance(mContext, new SiteListener() {
            @Override
            public void OnGetSite(String name, SiteBean data) {
                // A null SiteBean still sends the request, with a null site id passed to
                // getChannelList.
                String siteId = null;
                if (data == null)
                    siteId = null;
                else {
                    siteId = data.getSiteId();
                }
                // Shows the dialog again if it is no longer showing when the site arrives, so it
                // stays up until the channel reply.
                if (loadingDialog != null && !loadingDialog.isShowing())
                    loadingDialog.show();
                String requestId = UUID.randomUUID().toString();
                JSHRequests.getChannelList(mContext, CategoriesViewModel.this, 100003, requestId, siteId);
            }

            @Override
            public void onFail(String msg) {

            }
        }, loadingDialog).getIsSite();
    }

    /**
     * Merges each fetched channel into the local table, keyed by channel id and type: new channels
     * are inserted and their non-empty image URLs sent to cacheChannelImage, while existing ones
     * get name, order and image records refreshed and are saved back with updateChannel.
     */
    private void cacheChannelList(ArrayList<ChannelInfo> data) {
        ChannelDao channelDao = new ChannelDao(mContext);

        for (int index = 0; index < data.size(); index++) {
            ChannelInfo channel = data.get(index);
            ChannelInfo db = channelDao.findByChannelIdAndType(channel.getChannelId(), channel.getType());
            // 不存在，插入数据库记录
            if (db == null) {
                channelDao.addChannel(channel);

                // 下载缓存
                if (!TextUtils.isEmpty(channel.getPosterImgPath())) {
                    cacheChannelImage(channel.getPosterImgPath(), "_poster_img_path_local", channel.getChannelId(), channel.getType());
                }
                if (!TextUtils.isEmpty(channel.getBannerImgPath())) {
                    cacheChannelImage(channel.getBannerImgPath(), "_banner_img_path_local", channel.getChannelId(), channel.getType());
                }
                if (!TextUtils.isEmpty(channel.getAdImagePath())) {
                    cacheChannelImage(channel.getAdImagePath(), "_ad_img_path_local", channel.getChannelId(), channel.getType());
                }
            } else { // 已存在，修改数据库
                // Only name and order are copied from the fetched channel; other stored fields
                // stay as they were, apart from the three image paths handled below.
                db.setChannelName(channel.getChannelName());
                db.setOrder(channel.getOrder());

                // 修改网络路径
                // 海报
                String posterPath = db.getPosterImgPath();
                String bannerPath = db.getBannerImgPath();
                String adPath = db.getAdImagePath();

                // Each of the three images follows the same rule. If the stored URL is empty or
                // differs from the fetched one, the URL is replaced, any existing local file is
                // deleted and reported through updateFileFromDatabase, the local path is blanked,
                // and the new URL is cached if non-empty. If the URLs match, the image is cached
                // again only when the local path is empty or the file is gone.
                if (TextUtils.isEmpty(posterPath) || !posterPath.equals(channel.getPosterImgPath())) {
                    db.setPosterImgPath(channel.getPosterImgPath());
                    if (!TextUtils.isEmpty(db.getPosterImgPathLocal())) {
                        File targetDir = new File(db.getPosterImgPathLocal());
                        // Delete and database notice run only when the file is present; the local
                        // path is blanked either way so no stale path stays stored.
                        if (targetDir.exists()) {
                            targetDir.delete();
                            JSHUtils.updateFileFromDatabase(mContext, targetDir);
                        }
                        db.setPosterImgPathLocal("");
                    }
                    if (!TextUtils.isEmpty(channel.getPosterImgPath()))
                        cacheChannelImage(channel.getPosterImgPath(), "_poster_img_path_local", channel.getChannelId(), channel.getType());
                } else {
                    String posterPathLocal = db.getPosterImgPathLocal();
                    // The null check avoids new File(null), which throws NullPointerException; a
                    // null path then counts as empty in the test below.
                    File f = new File(posterPathLocal == null ? "" : posterPathLocal);
                    if (TextUtils.isEmpty(posterPathLocal) || (f != null && !f.exists())) {
                        cacheChannelImage(channel.getPosterImgPath(), "_poster_img_path_local", channel.getChannelId(), channel.getType());
                    }
                }
                // banner
                if (TextUtils.isEmpty(bannerPath) || !bannerPath.equals(channel.getBannerImgPath())) {
                    db.setBannerImgPath(channel.getBannerImgPath());
                    if (!TextUtils.isEmpty(db.getBannerImgPathLocal())) {
                        File targetDir = new File(db.getBannerImgPathLocal());
                        if (targetDir.exists()) {
                            targetDir.delete();
                            JSHUtils.updateFileFromDatabase(mContext, targetDir);
                        }
                        db.setBannerImgPathLocal("");
                    }
                    if (!TextUtils.isEmpty(channel.getBannerImgPath()))
                        cacheChannelImage(channel.getBannerImgPath(), "_banner_img_path_local", channel.getChannelId(), channel.getType());
                } else {
                    String bannerPathLocal = db.getBannerImgPathLocal();
                    File f = new File(bannerPathLocal == null ? "" : bannerPathLocal);
                    if (TextUtils.isEmpty(bannerPathLocal) || (f != null && !f.exists())) {
                        cacheChannelImage(channel.getBannerImgPath(), "_banner_img_path_local",
                                channel.getChannelId(), channel.getType());
                    }
                }
                // 广告
                if (TextUtils.isEmpty(adPath) || !adPath.equals(channel.getAdImagePath())) {
                    db.setAdImagePath(channel.getAdImagePath());
                    if (!TextUtils.isEmpty(db.getAdImgLocal())) {
                        File targetDir = new File(db.getAdImgLocal());
                        if (targetDir.exists()) {
                            targetDir.delete();
                            JSHUtils.updateFileFromDatabase(mContext, targetDir);
                        }
                        db.setAdImgLocal("");
                    }
                    if (!TextUtils.isEmpty(channel.getAdImagePath()))
                        cacheChannelImage(channel.getAdImagePath(), "_ad_img_path_local", channel.getChannelId(), channel.getType());
                } else {
                    String adPathLocal = db.getAdImgLocal();
                    File f = new File(adPathLocal == null ? "" : adPathLocal);
                    if (TextUtils.isEmpty(adPathLocal) || (f != null && !f.exists())) {
                        cacheChannelImage(channel.getAdImagePath(), "_ad_img_path_local", channel.getChannelId(), channel.getType());
                    }
                }
                // Saved once after all three images are reconciled, so name, order and URL changes
                // land in one update.
                channelDao.updateChannel(db);
            }

            // Group lists are written for new and existing channels alike; a null or empty list
            // leaves any stored groups untouched.
            if (null != channel.getGroupList() && channel.getGroupList().size() > 0) {
                cacheChannelGroup(channel.getChannelId(), channel.getGroupList());
            }
        }
    }

    private void cacheChannelImage(String imageUrl, final String localField, final int channelId,
                                   final int channelType) {
        // 缓存图片到本地，暂未实现
    }

    private void cacheChannelGroup(int channelId, ArrayList<ChannelGroup> data) {
        // A new DAO per call; updateChannelGroups gets the channel id so the groups are stored
        // under that channel.
        ChannelGroupDao groupDao = new ChannelGroupDao(mContext);
        groupDao.updateChannelGroups(channelId, data);
    }
}
