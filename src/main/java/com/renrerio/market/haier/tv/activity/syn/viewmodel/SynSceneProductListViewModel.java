/*
 * Drives a TV screen that lists one scene's products in tabbed groups, lets the user pick products
 * and specs, and keeps a running total on the bound layout. request fills the tab adapter from the
 * scene detail, picks one representative product per product class, and shows the current group in
 * the product adapter. Each selection change, tab switch or exchanged product recomputes totals
 * across every group, using final prices only for groups that report all items selected. The two
 * adapters and the binding are shared state that must exist before request runs. The EventBus
 * registration made in the constructor is released by unRegisterEvent.
 */
package com.renrerio.market.haier.tv.activity.syn.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.syn.SynSceneProductListAdapter;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneProductListBinding;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.index.view.adapter.SynGoodsTypeAdapter;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.haier.tv.utils.AmapUtil;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.syn.SynSceneProductAttrDialog;
import com.renrerio.market.haier.tv.view.syn.SynSceneProductExchangeDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.syn.SynMiniProgramInfo;
import com.renrerio.market.lib.bean.syn.SynSceneDetailBean;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;
import com.renrerio.market.lib.bean.syn.SynSceneProductGroup;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the HTTP callback by handing replies to checkData, while request builds its lists
 * from the scene detail passed in.
 */
public class SynSceneProductListViewModel extends BaseViewModel implements HttpRequestCallBack {

    private SynGoodsTypeAdapter goodsTypeAdapter;
    private SynSceneProductListAdapter productAdapter;
    private CommonLoadingDialog loadingDialog;
    /**
     * Location helper for the latest share; the share callback reads the position through this
     * field, so a new share replaces it.
     */
    private AmapUtil amap;
    private SynSceneDetailBean sceneDetail;
    /**
     * Group whose subGoods are shown in productAdapter; set by request and goodsTypeClick, and
     * read when products are exchanged.
     */
    private SynSceneProductGroup productGroup;
    private SynSceneProductAttrDialog productAttrDialog;
    /**
     * While this is null, exchanged-product events are ignored.
     */
    private SynSceneProductExchangeDialog exchangeDialog;

    /**
     * Registers with the default EventBus at once, so any sticky bean already posted is delivered
     * during registration.
     */
    public SynSceneProductListViewModel(Context mContext, SynSceneDetailBean sceneDetail) {
        super(mContext);
        this.sceneDetail = sceneDetail;
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a new adapter on every call and keeps it as the one every other method uses, so it
     * must be called before request.
     */
    public SynGoodsTypeAdapter getGoodsTypeAdapter() {
        goodsTypeAdapter = new SynGoodsTypeAdapter(this);
        return goodsTypeAdapter;
    }

    /**
     * Like the tab adapter, this replaces the stored adapter on each call and must exist before
     * any selection or total is computed.
     */
    public SynSceneProductListAdapter getProductAdapter() {
        productAdapter = new SynSceneProductListAdapter(this);
        return productAdapter;
    }

    /**
     * Opens the detail screen for the bean at this position in the shown list, passing its skus
     * and price plus product, store and md codes as strings.
     */
    public void gotoProductDetail(int position) {
        SynSceneProductBean bean = productAdapter.getDatas().get(position);

        UISwitch.toSceneProductDetailActivity(this.mContext, bean.getSkus(), bean.getPrice(), String.valueOf(bean.getProductId()), String.valueOf(bean.getStoreId()), String.valueOf(bean.getMdCode()));
    }

    /**
     * Marks only the clicked tab as current and refreshes each row, then shows that group's
     * representative products and recomputes totals.
     */
    public void goodsTypeClick(int position) {
        for (int i = 0; i < goodsTypeAdapter.getItemCount(); i++) {
            goodsTypeAdapter.getDatas().get(i).setCurrent(i == position);
            goodsTypeAdapter.notifyItemChanged(i);
        }
        productGroup = goodsTypeAdapter.getDatas().get(position);
        productAdapter.setDatas(productGroup.getSubGoods());
        computeTotalPrice();
    }

    /**
     * Toggles one product's selection, then refreshes its row and the totals.
     */
    public void selectProduct(int position) {
        SynSceneProductBean bean = productAdapter.getDatas().get(position);
        // 如果有多个sku，当前商品的selectModule为null表示没有选择
        if (bean.getModules() == null || bean.getModules().size() == 0) {
            // Beans without modules toggle freely; a bean with modules toggles only once a module
            // is chosen, and otherwise it is forced to unselected with a toast.
            bean.setSelected(!bean.isSelected());
        } else {
            if (bean.getSelectedModule() == null) {
                JSHUtils.showToast("请选择规格");
                bean.setSelected(false);
            } else {
                bean.setSelected(!bean.isSelected());
            }
        }
        productAdapter.notifyItemChanged(position);
        computeTotalPrice();
    }

    public void selectAllProduct() {
        // True when every bean is already selected, skipping those whose nonstandard value is "2",
        // so such beans never block the all-selected state.
        boolean allSelected = true;
        for (int i = 0; i < productAdapter.getItemCount(); i++) {
            SynSceneProductBean bean = productAdapter.getDatas().get(i);
            if (!bean.isSelected() && !"2".equals(bean.getNonstandard())) {
                allSelected = false;
            }
        }
        // If any selectable bean is unselected, this selects every bean except "2" ones. A bean
        // with modules but no chosen module stops the loop with a toast, so the beans after it
        // keep their earlier state.
        if (!allSelected) {
            for (int i = 0; i < productAdapter.getItemCount(); i++) {
                SynSceneProductBean bean = productAdapter.getDatas().get(i);
                if (bean.getModules() == null || bean.getModules().size() == 0) {
                    bean.setSelected(!"2".equals(bean.getNonstandard()));
                } else {
                    if (bean.getSelectedModule() == null) {
                        JSHUtils.showToast("请选择规格");
                        bean.setSelected(false);
                        break;
                    } else {
                        bean.setSelected(!"2".equals(bean.getNonstandard()));
                    }
                }
                productAdapter.notifyItemChanged(i);
            }
        } else {
            // Everything selectable is already selected, so the tap clears every bean, including
            // "2" ones.
            for (int i = 0; i < productAdapter.getItemCount(); i++) {
                productAdapter.getDatas().get(i).setSelected(false);
                productAdapter.notifyItemChanged(i);
            }
        }
        computeTotalPrice();
    }

    /**
     * Sums prices over all groups, not just the shown one, so selections on other tabs stay in the
     * total. Example: a fully selected group with beans priced 100 and 50, with final prices 90
     * and 45, gives a total of 135.00 and an original total of 150.00, so the original price is
     * shown.
     */
    private void computeTotalPrice() {
        goodsTypeAdapter.notifyDataSetChanged();
        boolean isDiscount = false;
        BigDecimal totalPrice = new BigDecimal("0.0");
        BigDecimal originalTotalPrice = new BigDecimal("0.0");
        // 全选
        boolean isSelectAll = true;
        // The select-all icon reflects only the current group's list, again ignoring "2" beans.
        for (int i = 0; i < productAdapter.getItemCount(); i++) {
            if (!productAdapter.getDatas().get(i).isSelected() && !"2".equals(productAdapter.getDatas().get(i).getNonstandard())) {
                isSelectAll = false;
                break;
            }
        }
        // Counts every selected bean in every group, including "2" beans that add nothing to the
        // price.
        int totalCount = 0;
        for (int i = 0; i < goodsTypeAdapter.getItemCount(); i++) {
            for (int j = 0; j < goodsTypeAdapter.getDatas().get(i).getSubGoods().size(); j++) {
                SynSceneProductBean bean = goodsTypeAdapter.getDatas().get(i).getSubGoods().get(j);
                if (bean.isSelected()) {
                    totalCount++;
                }
                // 未选中或非标(2)商品不计入价格
                if (!bean.isSelected() || "2".equals(bean.getNonstandard())) {
                    continue;
                }
                // Without a chosen module the bean's own prices are used, otherwise the module's.
                // Either pair is skipped unless both price and final price are non-empty, since
                // both are parsed with BigDecimal.
                if (bean.getSelectedModule() == null) {
                    if (!TextUtils.isEmpty(bean.getPrice()) && !TextUtils.isEmpty(bean.getFinalPrice())) {
                        // 整组全选时按折扣价计算
                        if (goodsTypeAdapter.getDatas().get(i).isSelectedAll()) {
                            // Final price applies only when the group reports all of its items
                            // selected; the list price always goes into the original total.
                            isDiscount = true;
                            totalPrice = totalPrice.add(new BigDecimal(bean.getFinalPrice()));
                        } else {
                            totalPrice = totalPrice.add(new BigDecimal(bean.getPrice()));
                        }
                        originalTotalPrice = originalTotalPrice.add(new BigDecimal(bean.getPrice()));
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getSelectedModule().getPrice()) && !TextUtils.isEmpty(bean.getSelectedModule().getFinalPrice())) {
                        if (goodsTypeAdapter.getDatas().get(i).isSelectedAll()) {
                            isDiscount = true;
                            totalPrice = totalPrice.add(new BigDecimal(bean.getSelectedModule().getFinalPrice()));
                        } else {
                            totalPrice = totalPrice.add(new BigDecimal(bean.getSelectedModule().getPrice()));
                        }
                        originalTotalPrice = originalTotalPrice.add(new BigDecimal(bean.getSelectedModule().getPrice()));
                    }
                }
            }
        }
        // Both totals are rounded half up to two places before display, so 12.345 becomes 12.35.
        BigDecimal total = totalPrice.setScale(2, RoundingMode.HALF_UP);
        binding.tvTotalPrice.setText(total + "");
        BigDecimal originTotal = originalTotalPrice.setScale(2, RoundingMode.HALF_UP);
        binding.tvTotalOriginalPrice.setText(originTotal + "");
        // The original price is shown only when a final price was used and the rounded total is
        // strictly below the rounded original total; equal totals hide it.
        if (isDiscount) {
            // 总价低于原价时才显示原价
            if (total.subtract(originTotal).doubleValue() < 0) {
                isDiscount = true;
            } else {
                isDiscount = false;
            }
        }
        binding.tvOriginalPrice.setVisibility(isDiscount ? View.VISIBLE : View.GONE);
        binding.tvTotalOriginalPrice.setVisibility(isDiscount ? View.VISIBLE : View.GONE);
        binding.tvSelectedCount.setText(String.format("共%d件商品，", totalCount));
        binding.ivSelectAll.setImageResource(isSelectAll ? R.drawable.ic_syn_checkbox_checked : R.drawable.ic_syn_checkbox_normal);
    }

    /**
     * Does nothing without a scene detail or a detail path. Otherwise it shows the loading dialog
     * and builds the share inside the callback given to AmapUtil.
     */
    public void shareScene() {
        if (sceneDetail == null || TextUtils.isEmpty(sceneDetail.getWeChatPlanDetailPath())) {
            return;
        }
        // The loading dialog is created once and reused across shares; the callback dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(mContext);
        }
        loadingDialog.show();
        amap = new AmapUtil(mContext, () -> {
            SynMiniProgramInfo info = new SynMiniProgramInfo();
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("/subPageScene/sceneDetail/sceneDetail?planCode=").append(sceneDetail.getPlanCode()).append("&source=").append("YD");
            // Location parameters are added only when the helper returns a position, and their
            // values are appended as they are.
            if (amap.reLocal() != null) {
                urlBuilder.append("&address=").append(amap.reLocal().getAddress()).append("&latitude=").append(amap.reLocal().getLatitude()).append("&longitude=").append(amap.reLocal().getLongitude());
            }
            // Collects ids of selected beans in the shown list only and appends them as a JSON
            // array: ids 12 and 34 give goodsID=["12","34"].
            List<String> arr = new ArrayList<>();
            for (int i = 0; i < productAdapter.getItemCount(); i++) {
                SynSceneProductBean bean = productAdapter.getDatas().get(i);
                if (bean.isSelected()) {
                    arr.add(String.valueOf(bean.getProductId()));
                }
            }
            if (arr.size() > 0) {
                urlBuilder.append("&goodsID=").append(new Gson().toJson(arr));
            }
            info.setPath(urlBuilder.toString());
            info.setUserName("YOUR_MINI_PROGRAM_USER_NAME");
            loadingDialog.dismiss();
            // Posts the mini program info on the bus, then records a behavior event with the plan
            // code and name. A JSON error only prints its trace, and the event is still sent.
            EventBus.getDefault().post(info);
            JSONObject json = new JSONObject();
            try {
                json.put("fk_code", sceneDetail.getPlanCode());
                json.put("scene_name", sceneDetail.getPlanName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BehaviorUtil.addBehavior("HY20032", json);
        });
    }

    /**
     * Layout binding written by computeTotalPrice; it must be set before request or any selection
     * call.
     */
    private ActivitySynSceneProductListBinding binding;

    public void setBinding(ActivitySynSceneProductListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onLoadData(int whereRequst, int responseCode, BaseReply reply) {
        // Replies are passed unchanged to the inherited checkData.
        checkData(whereRequst, responseCode, reply);
    }

    @Override
    public void request() {
        // Loading reads the scene detail already held rather than issuing a request.
        testData();
    }

    /**
     * Both subscribers take SynSceneProductBean, so each posted bean reaches both, and being
     * sticky the last one is also delivered at registration. This handler swaps the exchanged bean
     * in for the product of the same class.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void exchangeProduct(SynSceneProductBean event) {
        if (exchangeDialog == null) {
            return;
        }
        exchangeDialog.dismiss();
        // Only the first bean of the same class is replaced in the shown list.
        for (int i = 0; i < productAdapter.getItemCount(); i++) {
            if (productAdapter.getDatas().get(i).getGoodClass().equals(event.getGoodClass())) {
                productAdapter.getDatas().set(i, event);
                productAdapter.notifyItemChanged(i);
                break;
            }
        }
        // The group's subGoods is updated too, because totals are summed from the groups rather
        // than from the adapter.
        for (int i = 0; i < productGroup.getSubGoods().size(); i++) {
            if (productGroup.getSubGoods().get(i).getGoodClass().equals(event.getGoodClass())) {
                productGroup.getSubGoods().set(i, event);
                break;
            }
        }
        computeTotalPrice();
    }

    /**
     * Only refreshes rows and totals, since the chosen module is read from each bean's
     * selectedModule when totals are computed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void chooseModule(SynSceneProductBean module) {
        LogUtils.e("module " + module);
        productAdapter.notifyDataSetChanged();
        computeTotalPrice();
    }

    /**
     * Pairs with the registration in the constructor; until it runs, the bus keeps a reference to
     * this object and keeps delivering events to it.
     */
    public void unRegisterEvent() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Picks the group to show: the last group flagged current wins, and when none is flagged the
     * first group is marked current. An empty goods list returns early, leaving both adapters and
     * the totals untouched.
     */
    private void testData() {
        for (int i = 0; i < sceneDetail.getGoods().size(); i++) {
            if (sceneDetail.getGoods().get(i).isCurrent()) {
                productGroup = sceneDetail.getGoods().get(i);
            }
        }
        // 如果没有默认显示的goodType默认为第一个
        if (productGroup == null) {
            if (sceneDetail.getGoods().isEmpty()) {
                return;
            }
            productGroup = sceneDetail.getGoods().get(0);
            productGroup.setCurrent(true);
        }
        goodsTypeAdapter.setDatas(sceneDetail.getGoods());
        // Representative products are built for every group whenever the chosen group lacks its
        // subGoods or its class map.
        if (productGroup.getSubGoods() == null || productGroup.getClassProductMap() == null) {
            findSubGoods();
        }
        productAdapter.setDatas(productGroup.getSubGoods());
        computeTotalPrice();
    }

    /**
     * 给每一个一级列表商品
     * 默认指定一个代表商品作为二级列表的选中商品
     * 规则
     * 1.如果属于同一个序列只有一件商品，仅展示这个商品。
     * 2.如果属于同一个序列有多个商品，找到第一件现货的商品。
     * 3.如果没有现货，找到第一件非2的商品。
     * 4.如果都是2，取第一个商品。
     */
    private void findSubGoods() {
        // Groups each group's goods by class in a HashMap, so subGoods follows the map's iteration
        // order, not the input order. Each bean gets its class size as its related count. Example:
        // a class holding an out-of-stock "2" bean and an out-of-stock bean of another type picks
        // the second.
        for (SynSceneProductGroup group : sceneDetail.getGoods()) {
            Map<String, List<SynSceneProductBean>> classProductMap = new HashMap<>();
            List<SynSceneProductBean> subGoods = new ArrayList<>();
            for (SynSceneProductBean product : group.getGoods()) {
                List<SynSceneProductBean> products;
                if (!classProductMap.containsKey(product.getGoodClass())) {
                    products = new ArrayList<>();
                } else {
                    products = classProductMap.get(product.getGoodClass());
                }
                products.add(product);
                classProductMap.put(product.getGoodClass(), products);
            }
            for (Map.Entry<String, List<SynSceneProductBean>> item : classProductMap.entrySet()) {
                for (SynSceneProductBean product : item.getValue()) {
                    product.setRelatedProductCount(item.getValue().size());
                }
                if (item.getValue().size() == 1) {
                    subGoods.add(item.getValue().get(0));
                } else {
                    // 寻找有现货的
                    SynSceneProductBean subGood = null;
                    for (SynSceneProductBean product : item.getValue()) {
                        if (product.isHasStock()) {
                            subGood = product;
                            break;
                        }
                    }
                    // 寻找非2的
                    if (subGood == null) {
                        for (SynSceneProductBean product : item.getValue()) {
                            if (!"2".equals(product.getNonstandard())) {
                                subGood = product;
                                break;
                            }
                        }
                    }
                    // 都是2直接取第一个
                    if (subGood == null) {
                        subGood = item.getValue().get(0);
                    }

                    subGoods.add(subGood);
                }
            }
            // Storing the map lets the exchange dialog list every bean of a class later.
            group.setSubGoods(subGoods);
            group.setClassProductMap(classProductMap);
        }
    }

    /**
     * Opens the spec dialog only when the bean has more than one module; with one or none, nothing
     * happens.
     */
    public void productStandardClick(int position) {
        List<SynSceneProductBean.Module> modules = productAdapter.getDatas().get(position).getModules();
        if (modules == null || modules.size() <= 1) {
            return;
        }
        productAttrDialog = new SynSceneProductAttrDialog(mContext, productAdapter.getDatas().get(position));
        productAttrDialog.show();
    }

    /**
     * Shows the exchange dialog with every bean of the tapped bean's class from the current
     * group's map, and keeps the dialog so exchangeProduct can dismiss it.
     */
    public void exchangeProductClick(int position) {
        exchangeDialog = new SynSceneProductExchangeDialog(mContext, productGroup.getClassProductMap().get(productAdapter.getDatas().get(position).getGoodClass()));
        exchangeDialog.show();
    }

    public SynSceneDetailBean getSceneDetail() {
        return sceneDetail;
    }
}
