/*
 * Requests two advertisement lists, waits until both replies have arrived, and posts one sticky
 * HomeAdEvent built from them. Each reply, chosen by request id, adds its items with
 * wheelAdvertisement 0 to its own carousel list and keeps its full list. setAdUi counts the
 * replies and merges on the second one. A failed reply still counts, so the event is posted with
 * whatever the other reply supplied.
 */
package com.renrerio.market.haier.tv.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.renrerio.market.haier.tv.evenbean.HomeAdEvent;
import com.renrerio.market.haier.tv.index.model.data.API;
import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取首页广告图的接口
 */
public class GetHomeAdService extends IntentService implements HttpRequestCallBack {
    public final static int SERVICE_ID = 666;
    /**
     * listAdEcm holds the wheelAdvertisement 0 items from request id 100100, and listAdSp those
     * from request id 100001.
     */
    private ArrayList<ShopAdPagerEntity.ListBean> listAdEcm;
    private ArrayList<ShopAdPagerEntity.ListBean> listAdSp;
    private ArrayList<ShopAdPagerEntity.ListBean> listShop;
    private ArrayList<ShopAdPagerEntity.ListBean> mAllAdPagerList;
    private List<ShopAdPagerEntity.ListBean> mAllEcmList;
    private List<ShopAdPagerEntity.ListBean> mAllShopList;
    private Context context;
    /**
     * Counts the replies passed to setAdUi, including failed ones.
     */
    private int adCount = 0;

    public GetHomeAdService() {
        super("首页广告接口");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        listAdEcm = new ArrayList<>();
        listAdSp = new ArrayList<>();
        listShop = new ArrayList<>();
        mAllAdPagerList = new ArrayList<>();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        API.getShopAdPagerPlat(context, this);
        API.getShopAdPager(context, this);
    }

    @Override
    public synchronized void onLoadData(int requestId, int errorId, BaseReply baseReply) {
        if (!BaseViewModel.checkData(requestId, errorId, baseReply)) {
            setAdUi();
            return;
        }

        ShopAdPagerEntity shopAdPagerEntity = (ShopAdPagerEntity) baseReply.getRealData();
        List<ShopAdPagerEntity.ListBean> list = shopAdPagerEntity.list;
        // A reply with no list is treated as empty, so it still counts toward the two.
        if (list == null) {
            list = new ArrayList<>();
        }

        if (requestId == 100100) {
            for (ShopAdPagerEntity.ListBean listBean : list) {
                if (listBean.wheelAdvertisement == 0) {
                    listAdEcm.add(listBean);
                }
            }
            mAllEcmList = list;
            setAdUi();
        }

        if (requestId == 100001) {
            for (ShopAdPagerEntity.ListBean listBean : list) {
                if (listBean.wheelAdvertisement == 0) {
                    listAdSp.add(listBean);
                }
            }
            mAllShopList = list;
            setAdUi();

        }

    }


    // 两个接口都返回后才合并广告并发布事件
    private synchronized void setAdUi() {
        // The first reply only returns; a later call does the merge.
        adCount = adCount + 1;
        if (adCount == 1) {
            return;
        } else if (adCount > 1) {

            if (mAllEcmList != null && mAllEcmList.size() > 0) {
                mAllAdPagerList.addAll(mAllEcmList);
            }

            if (mAllShopList != null && mAllShopList.size() > 0) {
                mAllAdPagerList.addAll(mAllShopList);
            }


            ArrayList<ShopAdPagerEntity.ListBean> listAll = new ArrayList<>();

            // Builds up to five carousel entries, normally three from listAdEcm and two from
            // listAdSp, topping up from the other list when one is short. Example: 5 and 1 items
            // give 4 plus 1, 1 and 6 give 1 plus 4, and 2 and 1 give all 3.
            if (listAdEcm.size() >= 3 && listAdSp.size() >= 2) {
                listAll.addAll(listAdEcm.subList(0, 3));
                listAll.addAll(listAdSp.subList(0, 2));
            } else if (listAdEcm.size() >= 3 && listAdSp.size() < 2) {
                int acount = 5 - listAdSp.size() <= listAdEcm.size() ? 5 - listAdSp.size() : listAdEcm.size();
                listAll.addAll(listAdEcm.subList(0, acount));
                listAll.addAll(listAdSp);
            } else if (listAdEcm.size() < 3 && listAdSp.size() >= 2) {

                int bcount = 5 - listAdEcm.size() <= listAdSp.size() ? 5 - listAdEcm.size() : listAdSp.size();
                listAll.addAll(listAdEcm);
                listAll.addAll(listAdSp.subList(0, bcount));
            } else if (listAdEcm.size() < 3 && listAdSp.size() < 2) {

                listAll.addAll(listAdEcm);
                listAll.addAll(listAdSp);
            }

            List<String> urlList = new ArrayList<>();
            for (ShopAdPagerEntity.ListBean listBean : listAll) {
                urlList.add(listBean.adImageUrl);
            }

            // The shop list takes wheelAdvertisement 1 items from both full lists, with request
            // 100100 items first, then request 100001 items.
            listShop.clear();
            for (ShopAdPagerEntity.ListBean listBean : mAllAdPagerList) {
                if (listBean.wheelAdvertisement == 1) {
                    listShop.add(listBean);
                }
            }
            HomeAdEvent homeAdEvent = new HomeAdEvent();
            homeAdEvent.allList = listAll;
            homeAdEvent.strings = (ArrayList<String>) urlList;
            homeAdEvent.shopList = listShop;
            // Posted sticky so a subscriber that registers after the service finishes still
            // receives it.
            EventBus.getDefault().postSticky(homeAdEvent);
        }

    }

}
