/*
 * Drives a scene detail screen. request() shows a loading dialog and fetches the scene for
 * planCode, and onLoadData fills the header banner, detail images, share icon and product list
 * from the reply, then records a view behaviour. setBinding, getProductAdapter and
 * getDetailImageAdapter must run before the reply arrives, because the handler dereferences the
 * binding and both adapters. The loaded SynSceneDetailBean is the shared state that later actions
 * read. gotoProductList, gotoVrPage and shareScene do nothing until it exists. Product selection
 * lives on the product beans and is read back when building the share path.
 */
package com.renrerio.market.haier.tv.activity.syn.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.SynAliVideoPlayActivity;
import com.renrerio.market.haier.tv.activity.syn.SynPhotoLookActivity;
import com.renrerio.market.haier.tv.activity.syn.SynSceneProductListActivity;
import com.renrerio.market.haier.tv.adapter.syn.SynSceneDetailImageAdapter;
import com.renrerio.market.haier.tv.adapter.syn.SynSceneProductAdapter;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneDetailBinding;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.view.WebActivity;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.haier.tv.utils.AmapUtil;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.LiveActionImageInfo;
import com.renrerio.market.lib.bean.syn.SynMiniProgramInfo;
import com.renrerio.market.lib.bean.syn.SynSceneDetailBean;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;
import com.renrerio.market.lib.bean.syn.SynSceneProductGroup;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.JSHUtils;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SynSceneDetailViewModel extends BaseViewModel implements HttpRequestCallBack {
    private ActivitySynSceneDetailBinding binding;
    private SynSceneProductAdapter productAdapter;
    private SynSceneDetailImageAdapter detailImageAdapter;
    /**
     * Created in request() and dismissed in onLoadData. shareScene reuses it, or creates one if
     * request() never ran.
     */
    private CommonLoadingDialog loadingDialog;
    private SynSceneDetailBean sceneDetail;
    private final String planCode;
    private AmapUtil amap;
    /**
     * First goods group of the scene, or null when the scene has no groups.
     */
    private SynSceneProductGroup productGroup;

    public SynSceneDetailViewModel(Context context, String planCode) {
        super(context);
        this.planCode = planCode;
    }

    public SynSceneProductAdapter getProductAdapter() {
        // Each call builds a new adapter and replaces the stored one. gotoProductDetail,
        // selectProduct and shareScene use whichever adapter was returned last.
        this.productAdapter = new SynSceneProductAdapter(this);
        return productAdapter;
    }

    public SynSceneDetailImageAdapter getDetailImageAdapter() {
        this.detailImageAdapter = new SynSceneDetailImageAdapter();
        return detailImageAdapter;
    }

    public SynSceneDetailBean getSceneDetail() {
        return sceneDetail;
    }

    public void setSceneDetail(SynSceneDetailBean sceneDetail) {
        this.sceneDetail = sceneDetail;
        // Also pushes the scene into the binding, so setBinding must have been called first.
        this.binding.setScene(sceneDetail);
    }

    public void gotoProductDetail(int position) {
        // position indexes the adapter's current list. The bean is posted on the default EventBus
        // for whichever subscriber handles product details.
        SynSceneProductBean synSceneProductBean = productAdapter.getDatas().get(position);
        EventBus.getDefault().post(synSceneProductBean);
    }

    public void setBinding(ActivitySynSceneDetailBinding binding) {
        this.binding = binding;
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadData(int resId, int requestId, BaseReply data) {
        // Dismissed before the check, so the dialog closes on both failure and success. It only
        // exists if request() ran first.
        loadingDialog.dismiss();
        if (!checkData(resId, requestId, data)) {
            JSHUtils.showToast("请求出错");
        } else {
            // Must be assigned before showBanner and showProductList, which read this field rather
            // than the reply.
            sceneDetail = (SynSceneDetailBean) data.getRealData();
            showBanner();
            binding.setScene(sceneDetail);
            // The adapter is only updated when the list is non-empty, so a null or empty list
            // leaves whatever it held before.
            if (sceneDetail.getDetailUrls() != null && sceneDetail.getDetailUrls().size() > 0) {
                detailImageAdapter.setDatas(sceneDetail.getDetailUrls());
            }
            // The share icon is hidden when there is no mini program path, matching the early
            // return in shareScene.
            binding.ivShare.setVisibility(TextUtils.isEmpty(sceneDetail.getWeChatPlanDetailPath()) ? View.GONE : View.VISIBLE);
            showProductList();

            // Logs plan code and name. A JSONException only prints a stack trace, and the object
            // is still recorded with whatever fields were put.
            JSONObject object = new JSONObject();
            try {
                object.put("fk_code", sceneDetail.getPlanCode());
                object.put("scene_name", sceneDetail.getPlanName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BehaviorUtil.addBehavior("HY20031", object);
        }
    }

    @Override
    public void request() {
        loadingDialog = new CommonLoadingDialog(mContext);
        loadingDialog.show();
        // Uses request id 1000. The reply comes back to this object's onLoadData.
        JSHRequests.synGetSceneDetail(mContext, this, 1000, planCode);
    }

    private void showProductList() {
        // Only the first goods group is shown. An empty goods list yields null and skips the
        // product list entirely.
        productGroup = this.sceneDetail.getGoods().isEmpty() ? null : this.sceneDetail.getGoods().get(0);
        if (productGroup != null) {
            // If either derived field is missing, findSubGoods recomputes subGoods and the class
            // map for every group, not just this one.
            if (productGroup.getSubGoods() == null || productGroup.getClassProductMap() == null) {
                findSubGoods();
            }
            productAdapter.setDatas(productGroup.getSubGoods());
            // Runs selectProduct once per item. An unselected product without modules becomes
            // selected, and one with modules but no chosen module is forced unselected.
            for (int i = 0; i < productAdapter.getItemCount(); i++) {
                selectProduct(i);
            }
        }
    }

    private void showBanner() {
        List<String> imageUrls = new ArrayList<>();
        // With a video URL, the first banner page is treated as the video. The play icon is shown
        // and the video tab is highlighted.
        if (!TextUtils.isEmpty(this.sceneDetail.getVideoUrl())) {
            binding.lvVideo.setVisibility(View.VISIBLE);
            binding.ivPlayVideo.setVisibility(View.VISIBLE);
            binding.tvVideo.setBackgroundResource(R.drawable.syn_common_btn_selected);
            binding.tvVideo.setTextColor(mContext.getResources().getColor(R.color.syn_brand_selected));
            binding.tvImage.setBackgroundResource(R.drawable.drawable_transparent);
            binding.tvImage.setTextColor(mContext.getResources().getColor(R.color.syn_brand_normal));
        } else {
            binding.lvVideo.setVisibility(View.GONE);
            binding.ivPlayVideo.setVisibility(View.GONE);
        }
        // Banner images are the head image URLs in order. The page and click listeners below
        // capture this same list.
        for (SynSceneDetailBean.HeadImage image : this.sceneDetail.getHeadImages()) {
            imageUrls.add(image.getHeadUrl());
        }
        binding.bannerSceneHead.setImages(imageUrls);
        binding.bannerSceneHead.setBannerStyle(BannerConfig.NOT_INDICATOR);
        binding.bannerSceneHead.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageUtil.bind2(context, imageView, path);
            }
        });

        binding.bannerSceneHead.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Example: the third of four images shows "3/4".
                binding.tvBannerIndex.setText(position + 1 + "/" + imageUrls.size());
                // With a video, page 0 highlights the video tab and shows the play icon, and every
                // other page highlights the image tab.
                if (!TextUtils.isEmpty(sceneDetail.getVideoUrl())) {
                    binding.tvVideo.setBackgroundResource(position == 0 ? R.drawable.syn_common_btn_selected : R.drawable.drawable_transparent);
                    binding.tvVideo.setTextColor(mContext.getResources().getColor(position == 0 ? R.color.syn_brand_selected : R.color.syn_brand_normal));
                    binding.tvImage.setBackgroundResource(position == 0 ? R.drawable.drawable_transparent : R.drawable.syn_common_btn_selected);
                    binding.tvImage.setTextColor(mContext.getResources().getColor(position == 0 ? R.color.syn_brand_normal : R.color.syn_brand_selected));
                    binding.ivPlayVideo.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                } else {
                    binding.tvImage.setBackgroundResource(R.drawable.syn_common_btn_selected);
                    binding.tvImage.setTextColor(mContext.getResources().getColor(R.color.syn_brand_selected));
                    binding.ivPlayVideo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.bannerSceneHead.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Play icon visibility decides what a click does. On the video page it plays the
                // video. Otherwise the photo viewer opens on the clicked position with all banner
                // URLs.
                if (binding.ivPlayVideo.getVisibility() == View.VISIBLE) {
                    playVideo();
                } else {
                    ArrayList<LiveActionImageInfo> photoBeanUrl = new ArrayList<>();
                    for (String image : imageUrls) {
                        LiveActionImageInfo info = new LiveActionImageInfo();
                        info.setImageUrl(image);
                        photoBeanUrl.add(info);
                    }
                    Intent photoActivity = new Intent(mContext, SynPhotoLookActivity.class);
                    // 图集链接
                    photoActivity.putParcelableArrayListExtra("photo_bean_url", photoBeanUrl);
                    // 默认第几张图片
                    photoActivity.putExtra("photo_position", position);
                    mContext.startActivity(photoActivity);
                }
            }
        });

        // start() is called only after images, loader and listeners are set.
        binding.bannerSceneHead.start();
    }

    public void playVideo() {
        Intent intent = new Intent(mContext, SynAliVideoPlayActivity.class);
        // Requires a loaded scene, because sceneDetail is read directly.
        intent.putExtra("VIDEO_URL", sceneDetail.getVideoUrl());
        mContext.startActivity(intent);
    }

    public void gotoProductList() {
        if (sceneDetail == null) return;
        Intent intent = new Intent(mContext, SynSceneProductListActivity.class);
        // The whole scene is passed as an extra and the result request code is 1000. mContext must
        // be an Activity for the cast below.
        intent.putExtra("sceneDetail", sceneDetail);
        ((Activity) mContext).startActivityForResult(intent, 1000);
    }

    public void gotoVrPage(Activity activity) {
        if (sceneDetail == null) return;
        // Opens the first view's URL in the web page, but only when the scene reports a VR view.
        if (sceneDetail.isHasVr()) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("URL", sceneDetail.getViews().get(0).getViewUrl());
            activity.startActivity(intent);
        }
    }

    public void shareScene() {
        if (sceneDetail != null) {
            // Without a mini program path nothing happens, and no dialog is shown.
            if (TextUtils.isEmpty(sceneDetail.getWeChatPlanDetailPath())) return;
            if (loadingDialog == null)
                loadingDialog = new CommonLoadingDialog(mContext);
            loadingDialog.show();
            // The sharing work runs in the callback handed to AmapUtil. The dialog is dismissed
            // inside it just before the mini program info is posted.
            amap = new AmapUtil(mContext, () -> {
                SynMiniProgramInfo miniProgramInfo = new SynMiniProgramInfo();
                // Example: plan code P1, a known location and selected products 12 and 34 give
                // planCode=P1&source=YD&address=…&latitude=…&longitude=…&goodsID=["12","34"].
                StringBuilder path = new StringBuilder("/subPageScene/sceneDetail/sceneDetail?planCode=");
                path.append(sceneDetail.getPlanCode()).append("&source=YD");
                // Location parameters are appended only when reLocal() returns a value.
                if (amap.reLocal() != null) {
                    path.append("&address=").append(amap.reLocal().getAddress()).append("&latitude=").append(amap.reLocal().getLatitude()).append("&longitude=").append(amap.reLocal().getLongitude());
                }
                ArrayList<String> goodsIdList = new ArrayList<>();
                // Only selected products contribute their ids. With none selected, the goodsID
                // parameter is left out.
                for (int i = 0; i < productAdapter.getItemCount(); i++) {
                    SynSceneProductBean item = productAdapter.getDatas().get(i);
                    if (item.isSelected()) {
                        goodsIdList.add(String.valueOf(item.getProductId()));
                    }
                }
                if (goodsIdList.size() > 0) {
                    path.append("&goodsID=").append(new Gson().toJson(goodsIdList));
                }
                miniProgramInfo.setPath(path.toString());
                miniProgramInfo.setUserName("gh_7ea0a3021369");
                loadingDialog.dismiss();
                // Posted on the default EventBus, so a subscriber elsewhere performs the share.
                EventBus.getDefault().post(miniProgramInfo);

                JSONObject object = new JSONObject();
                try {
                    object.put("fk_code", sceneDetail.getPlanCode());
                    object.put("scene_name", sceneDetail.getPlanName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Records the share with the same fields as the view record.
                BehaviorUtil.addBehavior("HY20032", object);
            });
        }
    }

    private void showSceneDetailImg() {
        StringBuilder html = new StringBuilder();
        html.append("<head>\n")
                .append("\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n")
                .append("</head>\n")
                .append("<body style=\"padding:0;margin:0\">\n");

        // Adds one full-width img tag per detail URL. Only the part after the last slash is
        // URL-encoded: "a/b c.jpg" becomes "a/" plus "b+c.jpg". A URL with no slash gets lastChar
        // 0, so the whole string is encoded.
        for (int i = 0; i < sceneDetail.getDetailUrls().size(); i++) {
            html.append("\t<img width=\"100%\" src=\"");
            String sourcePath = sceneDetail.getDetailUrls().get(i).getDetailUrl();
            int lastChar = sourcePath.lastIndexOf("/") + 1;
            String path = sourcePath.substring(0, lastChar);
            String name = sourcePath.substring(lastChar);
            html.append(path);
            try {
                html.append(URLEncoder.encode(name, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            html.append("\" style=\"margin:0\"/>\n");
        }
        html.append("</body>");
        binding.wvSceneDetail.loadDataWithBaseURL("file://", html.toString(), "text/html;charset=UTF-8", "UTF-8", null);
    }

    private void testData() {
    }

    /**
     * For each goods group, buckets products by goodClass and picks one product per class as the
     * shown sub-good.
     */
    private void findSubGoods() {
        //计算每组商品列表及分类
        List<SynSceneProductGroup> productGroups = sceneDetail.getGoods();
        for (SynSceneProductGroup productGroup : productGroups) {
            Map<String, List<SynSceneProductBean>> classProductMap = new HashMap<>();
            List<SynSceneProductBean> subGoods = new ArrayList<>();
            //分类map
            for (SynSceneProductBean product : productGroup.getGoods()) {
                // Store id and code are copied onto every product only when the scene has a mall
                // store.
                if (sceneDetail.getMallStroeVO() != null) {
                    product.setStoreId(sceneDetail.getMallStroeVO().getStoreId());
                    product.setMdCode(sceneDetail.getMallStroeVO().getStoreCode());
                }
                // Products with the same goodClass share one list, and input order is kept within
                // each class.
                List<SynSceneProductBean> products = classProductMap.containsKey(product.getGoodClass()) ? classProductMap.get(product.getGoodClass()) : new ArrayList<>();
                products.add(product);
                classProductMap.put(product.getGoodClass(), products);
            }
            //计算默认展示商品
            for (Map.Entry<String, List<SynSceneProductBean>> entry : classProductMap.entrySet()) {
                // Every product records its class size as its related product count. subGoods
                // follows HashMap iteration order, not the input order of classes.
                for (SynSceneProductBean product : entry.getValue()) {
                    product.setRelatedProductCount(entry.getValue().size());
                }
                // A single-product class is shown as is.
                if (entry.getValue().size() == 1) {
                    subGoods.add(entry.getValue().get(0));
                    continue;
                }
                //1、查找有货的
                SynSceneProductBean searchProduct = null;
                // Preference order: first in stock, else first whose nonstandard is not "2", else
                // the first. Example: none in stock, with nonstandard values "2", "1", "2", picks
                // the second product.
                for (SynSceneProductBean product : entry.getValue()) {
                    if (product.isHasStock()) {
                        searchProduct = product;
                        break;
                    }
                }
                //2、查找标准品
                if (searchProduct == null) {
                    for (SynSceneProductBean product : entry.getValue()) {
                        if (!"2".equals(product.getNonstandard())) {
                            searchProduct = product;
                            break;
                        }
                    }
                }
                //3、默认取第一个
                if (searchProduct == null) {
                    searchProduct = entry.getValue().get(0);
                }
                subGoods.add(searchProduct);
            }
            // Stored on the group so showProductList does not recompute once both fields are set.
            productGroup.setSubGoods(subGoods);
            productGroup.setClassProductMap(classProductMap);
        }
    }

    /**
     * Toggles selection for the product at position. A product with modules can only become
     * selected after a module has been chosen; without one, it is forced unselected whatever its
     * current state.
     */
    public void selectProduct(int position) {
        SynSceneProductBean product = productAdapter.getDatas().get(position);
        if (product.getModules() == null || product.getModules().size() == 0) {
            //该商品没有模块
            product.setSelected(!product.isSelected());
        } else {
            //该商品有模块
            if (product.getSelectedModule() == null) {
                product.setSelected(false);
            } else {
                product.setSelected(!product.isSelected());
            }
        }
    }
}
