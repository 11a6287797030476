/*
 * Supplies canned data for testing without a server. getList builds placeholder string items.
 * testData reads a bundled JSON asset chosen by request code, parses it with Gson off the main
 * thread, and hands a successful BaseReply to the caller's HttpRequestCallBack on the main thread.
 * getLocalJsonData is the asset reader that testData relies on.
 */
package com.renrerio.market.haier.tv.index.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.model.entity.TvTerminalInfoEntity;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.HttpRequestCallBack;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestUtil {
    private static final String TAG = TestUtil.class.getSimpleName();
    /**
     * 是否是测试模式
     */
    public static final boolean isTest = false;

    /**
     * 设置条目
     *
     * @return
     */
    public static List<Object> getList() {
        return getList(3);
    }

    /**
     * 设置条目
     *
     * @return
     */
    public static List<Object> getList(int num) {
        // Builds the decimal text of 0 to num-1. For example, num 3 gives "0", "1", "2", and num 0
        // or less gives an empty list.
        List<Object> mStringList = new ArrayList<>();
        for (int i = 0; i < num; i++) {

            mStringList.add(String.valueOf(i));

        }
        return mStringList;
    }

    /**
     * 模拟源码返回数据
     *
     * @param mContext
     * @param requestCode
     * @param callback
     */

    public static void testData(final Context mContext, final int requestCode, final HttpRequestCallBack callback) {
        // Asset reading and parsing run on Schedulers.io, and the reply is observed on the Android
        // main thread, so the callback can update views.
        Observable.create(new Observable.OnSubscribe<BaseReply>() {
            @Override
            public void call(Subscriber<? super BaseReply> subscriber) {
                BaseReply baseReply = new BaseReply();
                // The request code picks both the asset and the target type: 100001 and 100002
                // parse single objects, 100007 parses a list. Any other code leaves real data
                // unset but still reports success.
                if (requestCode==100001){
                    String json=getLocalJsonData(mContext,"shop_ad_pager.json");
                    baseReply.setRealData(new Gson().fromJson(json, ShopAdPagerEntity.class));
                }

                if (requestCode==100002){
                    String json=getLocalJsonData(mContext,"terminl_style.json");
                    baseReply.setRealData(new Gson().fromJson(json, TerminalStyleEntity.class));
                }
                if (requestCode==100007){
                    String json=getLocalJsonData(mContext,"tv_term_info.json");
                    // A TypeToken subclass keeps the generic element type that List.class would
                    // lose to erasure, so Gson builds TvTerminalInfoEntity items rather than
                    // generic maps.
                    Type listType = new TypeToken<List<TvTerminalInfoEntity>>(){}.getType();
                    List<TvTerminalInfoEntity> list= new Gson().fromJson(json,listType);
                    baseReply.setRealData(list);
                }

                baseReply.setSuccess(true);
                subscriber.onNext(baseReply);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseReply>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(BaseReply baseReply) {
                        // Passes back the original request code with a fixed 1000 as the second
                        // argument. An exception thrown while parsing goes to the empty onError
                        // instead, so the callback is not called then.
                        callback.onLoadData(requestCode, 1000, baseReply);
                    }
                });

    }

    /**
     * 读取本地json
     * @param json
     * @return
     */
    private static String getLocalJsonData(Context mContent, String json) {
        String res = null;
        try {

            InputStream in = mContent.getAssets().open(json);
            // The buffer is sized from available() and filled by one read call, and the bytes are
            // decoded as UTF-8. Any exception, such as a missing asset, makes the method return
            // null.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            res = new String(buffer, "UTF-8");
            in.close();
        } catch (Exception e) {
            res = null;
        }
        return res;
    }
}
