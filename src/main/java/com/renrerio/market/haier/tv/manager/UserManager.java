/*
 * Keeps the app-wide shopping state: the cart groups and goods from a ShoppingBean, a cache of
 * per-room package goods built from SuiteDetailsBean objects, the running total, and salesperson
 * and location IDs. initShopping fills the parallel group and goods lists and indexes each goods
 * list by group ID in commodityListMap. addShopping then merges a per-group selection into those
 * same list objects, recomputes total and notifies registered listeners. Room goods are built once
 * per space by initRoomDetails and picked by getRoomDetailsCommodityList, which also chooses the
 * room map that addShopping mirrors selections into. replyDefault rebuilds both from the last
 * beans seen.
 */
package com.renrerio.market.haier.tv.manager;

import android.content.Context;

import com.renrerio.market.haier.tv.index.viewModel.PadMainViewModel;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.CommodityGroupBean;
import com.renrerio.market.lib.bean.pad.CommoditySimpleBean;
import com.renrerio.market.lib.bean.pad.ShoppingBean;
import com.renrerio.market.lib.bean.pad.SuiteDetailsBean;
import com.renrerio.market.lib.bean.pad.bean.SingleCommodityDetailsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserManager extends BaseManager {
    private final String TAG = "UserManager";

    /**
     * Sum of padProductPrice over every cart goods list, recomputed by addShopping; initShopping
     * sets it to the bean's price.
     */
    double total;//总计
    /**
     * Price from the last ShoppingBean; addShopping leaves it unchanged, so callers can compare it
     * with total.
     */
    double initTotal;//初始合计
    ShoppingBean shoppingBean;
    List<CommodityGroupBean> groupBeanList;
    List<List<CommodityBean>> childBeanList;
    SuiteDetailsBean roomDetailsBean;
    private static UserManager self;
    PadMainViewModel padMainViewModel;
    List<AddShopingListener> addShopingListeners = new ArrayList<>();
    /**
     * Points at the room map last fetched by getRoomDetailsCommodityList, so it is the same object
     * as an entry of roomMaps and changes made through it show up there.
     */
    private Map<String, List<CommodityBean>> roomCommodityMaps = new HashMap(); //选中的商品
    /**
     * Keyed by space ID; each value groups that room's goods by product group ID.
     */
    private Map<Integer, Map<String, List<CommodityBean>>> roomMaps = new HashMap();  //初始化套餐下的商品
    private Map<String, List<SingleCommodityDetailsBean>> singleDetials = new HashMap();

    private String apartmentId = "";
    private String systleId = "";
    private String homeId = "";
    private String villageId = "";
    private String villageName = "";
    private String setName;
    /**
     * Group ID to goods list; each list is the same object as the matching element of
     * childBeanList, so edits here show in getAllShoppingList.
     */
    private Map<String, List<CommodityBean>> commodityListMap = new HashMap<>();

    public String saleManName;//导购姓名
    public String salesManId;//导购ID

    public String getSaleManName() {
        return saleManName;
    }

    public void setSaleManName(String saleManName) {
        this.saleManName = saleManName;
    }

    public String getSalesManId() {
        return salesManId;
    }

    public void setSalesManId(String salesManId) {
        this.salesManId = salesManId;
    }

    protected UserManager(Context context) {
        super(context);
    }

    /**
     * The first caller's context builds the instance; later contexts are ignored until destory
     * clears it.
     */
    public static UserManager getInstance(Context context) {
        if (self == null) {
            self = new UserManager(context);
        }
        return self;
    }

    public PadMainViewModel getPadMainViewModel() {
        return padMainViewModel;
    }

    public void setPadMainViewModel(PadMainViewModel padMainViewModel) {
        this.padMainViewModel = padMainViewModel;
    }

    public void registerAddShoppingListener(AddShopingListener listenter) {
        addShopingListeners.add(listenter);
    }

    public void unregisterAddShoppingListener(AddShopingListener listenter) {
        addShopingListeners.remove(listenter);
    }

    public List<CommodityBean> getCommodityList(String packageId) {
        return commodityListMap.get(packageId);
    }


    public List<String> getGroupIdList() {
        List<String> groupIds = new ArrayList<>();
        // Order follows HashMap iteration, not the order of groupBeanList.
        for (Map.Entry<String, List<CommodityBean>> entry : commodityListMap.entrySet()) {
            groupIds.add(entry.getKey());
        }
        return groupIds;
    }

    //初始化购物车信息
    public void initShopping(ShoppingBean shoppingBean) {
        this.shoppingBean = shoppingBean;
        groupBeanList = shoppingBean.getProductGroupList();
        childBeanList = shoppingBean.getGoodsGroupList();
        total = initTotal = shoppingBean.getPrice();
        commodityListMap.clear();
        // Pairs groups and goods lists by index, so the goods list must have at least as many
        // entries as the group list.
        for (int i = 0; i < groupBeanList.size(); i++) {
            commodityListMap.put(groupBeanList.get(i).getPadProductGroupId(), childBeanList.get(i));
        }
    }

    //重置为购物车列表
    public void replyDefault() {
        if (shoppingBean != null) {
            initShopping(shoppingBean);
        }
        // When roomCommodityMaps is a room map from roomMaps, this also empties that cached room,
        // so the initRoomDetails call below sees it as empty and rebuilds it from roomDetailsBean.
        roomCommodityMaps.clear();
        if (roomDetailsBean != null) {
            initRoomDetails(roomDetailsBean);
        }
    }

    public List<CommodityGroupBean> getGroupBeanList() {
        return groupBeanList;
    }

    public List<List<CommodityBean>> getChildBeanList() {
        return childBeanList;
    }

    public void initRoomDetails(SuiteDetailsBean roomDetailsBean) {
        this.roomDetailsBean = roomDetailsBean;
        // Builds a room only when it has no cached map or its map is empty; otherwise the cached
        // map and setName are left as they are.
        if (roomMaps.get(roomDetailsBean.getSpaceId()) == null || roomMaps.get(roomDetailsBean.getSpaceId()).size() == 0) {
            List<CommoditySimpleBean> list = roomDetailsBean.getGoodsList();
            setName = roomDetailsBean.getSetName();
            Map<String, List<CommodityBean>> roomMap = new HashMap();
            for (CommoditySimpleBean commodity : list) {
                List<CommodityBean> commodityList = new ArrayList();
                CommodityBean commodityBean = new CommodityBean();
                commodityBean.setItemId(commodity.getItemId());
                commodityBean.setItemSkuId(commodity.getItemSkuId());
                commodityBean.setPadProductGroupId(commodity.getProductGroupId());
                commodityBean.setPadProductGroupName(commodity.getProductGroupName());

                // Example: goods g1 in group X, g2 in Y and g3 in X give {X: [g1, g3], Y: [g2]};
                // each new bean carries only item, SKU and group fields.
                List<CommodityBean> existingList = roomMap.get(commodityBean.getPadProductGroupId());
                if (existingList != null) {
                    commodityList = existingList;
                }
                commodityList.add(commodityBean);
                roomMap.put(commodityBean.getPadProductGroupId(), commodityList);
            }
            roomMaps.put(roomDetailsBean.getSpaceId(), roomMap);
        }
    }

    public void clear() {
        roomMaps.clear();
    }

    //获取房间商品
    public List<CommodityBean> getRoomDetailsCommodityList(String spaceId, String groupId) {
        // Rebinds roomCommodityMaps to this room's cached map, which addShopping later updates;
        // the room must first have been built by initRoomDetails.
        roomCommodityMaps = roomMaps.get(Integer.parseInt(spaceId));
        List<CommodityBean> childList = roomCommodityMaps.get(groupId);
        return childList;
    }

    /**
     * 获取选中商品列表
     */

    public List<CommodityBean> getAllShoppingList() {
        // Flattens the cart lists in group order into a new list; it is empty if initShopping has
        // not run.
        List<CommodityBean> selectedCommodity = new ArrayList<>();
        if (childBeanList != null && childBeanList.size() > 0) {
            for (List<CommodityBean> commodityBeanList : childBeanList) {
                selectedCommodity.addAll(commodityBeanList);
            }
        }
        return selectedCommodity;
    }

    /**
     * For each group, drops the cart goods flagged selfSelect, adds the selected goods flagged
     * selfSelect, and then sums every cart price into total. Example: cart group A holds a 100
     * item and a self-selected 50 item. A selection for A with one self-selected 80 item leaves A
     * as [100, 80] and, with no other groups, total 180.
     */
    public void addShopping(Map<String, List<CommodityBean>> selectCommdityMap) {
        total = 0;
        for (String padProductGroupId : selectCommdityMap.keySet()) {
            List<CommodityBean> list = selectCommdityMap.get(padProductGroupId);
            List<CommodityBean> childList = commodityListMap.get(padProductGroupId);
            if (childList != null) {
                List<CommodityBean> deleteCommodityList = new ArrayList<>();
                for (CommodityBean commodityBean : childList) {
                    if (commodityBean.isSelfSelect()) {
                        deleteCommodityList.add(commodityBean);
                    }
                }
                //全部删除并添加
                childList.removeAll(deleteCommodityList);
            } else {
                childList = new ArrayList<>();
                commodityListMap.put(padProductGroupId, childList);
                //创建GroupBean
                CommodityGroupBean groupBean = new CommodityGroupBean();
                groupBean.setId(padProductGroupId);
                groupBean.setPadProductGroupId(padProductGroupId);

                // A new group takes its name from the first selected goods, so a selection list
                // for an unknown group must not be empty.
                groupBean.setGroupName(list.get(0).getPadProductGroupName());
                groupBean.setPadProductGroupName(list.get(0).getPadProductGroupName());

                // Appending to both lists keeps them index-aligned, as initShopping built them.
                childBeanList.add(childList);
                groupBeanList.add(groupBean);
            }
            //过滤已选择添加进购物车
            for (CommodityBean commodityBean : list) {
                if (commodityBean.isSelfSelect()) {
                    // Copies the picture and TV price into the cart fields, which the summing loop
                    // below reads.
                    commodityBean.setPadProductUrl(commodityBean.getMajorPicture());
                    commodityBean.setPadProductPrice(commodityBean.getTvSalesPrice());
                    childList.add(commodityBean);
                }
            }

            // Mirrors the whole selection, flagged or not, into the current room's list for this
            // group, replacing its contents.
            List<CommodityBean> chromeCommodityList = roomCommodityMaps.get(padProductGroupId);
            if (chromeCommodityList != null) {
                chromeCommodityList.clear();
                chromeCommodityList.addAll(list);
            }
        }
        for (String packageId : commodityListMap.keySet()) {
            List<CommodityBean> commodityBeans = commodityListMap.get(packageId);
            for (CommodityBean commodity : commodityBeans) {
                total += commodity.getPadProductPrice();
            }
        }

        // Listeners run after total is updated, so they can read getTotal.
        for (AddShopingListener listener : addShopingListeners) {
            listener.addShopping();
        }
    }


    public String getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getSystleId() {
        return systleId;
    }

    public void setSystleId(String systleId) {
        this.systleId = systleId;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public double getTotal() {
        return total;
    }

    public double getInitTotal() {
        return initTotal;
    }

    public String getSetName() {
        return setName;
    }

    /**
     * Dropping the instance makes the next getInstance build a fresh one with empty state.
     */
    public void destory() {
        self = null;
    }


    public interface AddShopingListener {
        void addShopping();
    }


}
