/*
 * Hosts a programme page fragment for the set id from the intent, with a sliding shopping menu
 * alongside. onCreate requests the set's shopping list and registers for add-to-cart callbacks
 * with UserManager; onLoadData hands the list to UserManager and refreshes the menu, and
 * addShopping refreshes it again after later additions. The menu's custom button swaps in a
 * CustomMadeFragment, and a return with request code 10001 removes it, clears the stored salesman
 * and reloads the list. onDestroy unregisters the listener and resets UserManager.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.CustomMadeFragment;
import com.renrerio.market.haier.tv.activity.fragments.ProgammePageFragment;
import com.renrerio.market.haier.tv.index.util.PreferenceHelper;
import com.renrerio.market.haier.tv.index.util.XUtil;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.view.SlidingMenu;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.ShoppingBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.List;

public class ProgrammeDetailsActivity extends BaseFragmentActivity implements UserManager.AddShopingListener, HttpRequestCallBack {

    /**
     * Request code that tags the shopping-list reply in onLoadData.
     */
    public static final int GET_SHOPPING_CODE = 10003;
    ProgammePageFragment progammeFragment = null;
    String setId = "";
    /**
     * Callbacks needed before the loading dialog is dismissed; loadSize counts those received and
     * is never reset.
     */
    private final int loadTotal = 1;
    private int loadSize = 0;
    SlidingMenu shoppingMenu;
    private boolean showButton = false;
    CustomMadeFragment customMadeFragment;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XUtil.hideKeyBoard(this);
    }

    @Override
    public int getFragmentViewId() {
        return R.id.fragment_layout;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_programme_details;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Fragment> list = getSupportFragmentManager().getFragments();
        
        if(getIntent()!=null){
            // A missing setId extra yields null, replacing the empty default; the show flag
            // defaults to true.
            setId = getIntent().getStringExtra("setId");
            showButton = getIntent().getBooleanExtra("show",true);
        }
        
        if(!showButton){
            // A false show flag is broadcast as hide_button with show=false before any fragment is
            // added.
            Intent intent = new Intent("hide_button");
            intent.putExtra("show",false);
            mContext.sendBroadcast(intent);
        }
        
        // The page fragment is added only when the manager holds none, so restored fragments are
        // not stacked with a new one.
        if(list == null || list.size() == 0){
            progammeFragment = ProgammePageFragment.newInstance(setId);
            addFragment(progammeFragment);
        }

        shoppingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
        getShoppingFromNet();
        UserManager.getInstance(this).registerAddShoppingListener(this);//注册一个监听器
    }

    private void getShoppingFromNet() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        JSHRequests.getShoppingList(this, this, GET_SHOPPING_CODE, setId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        XUtil.hideKeyBoard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
         UserManager.getInstance(this).unregisterAddShoppingListener(this);//反注册
         UserManager.getInstance(this).replyDefault();
         shoppingMenu.destory();
    }

    /**
     * 添加购物车里的商品成功后回调
     */
    @Override
    public void addShopping() {
        shoppingMenu.setData();
    }
    

    private void collect(){
        // Its reply also lands in onLoadData, where code 11001 has no case but still counts toward
        // loadSize.
        JSHRequests.getCollectMatchButton(mContext,ProgrammeDetailsActivity.this,11001,"2");
    }


    @Override
    public void onLoadData(int requestCode, int state, BaseReply reply) {
        // The custom-button listener is installed on every callback, whatever the request code or
        // outcome, even for a null reply.
        shoppingMenu.setOnBtnCustonClickListener(new SlidingMenu.OnBtnCustonClickListener() {
            @Override
            public void onCustomClick() {
                customMadeFragment = new CustomMadeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("setId", setId);
                bundle.putString("setName", UserManager.getInstance(mContext).getSetName());
                customMadeFragment.setArguments(bundle);
                collect();
                addFragment(customMadeFragment);
            }
        });
        loadSize++;
        // loadSize代表每完成一次加载加1，默认为0，
        // loadTotal代表需要完成加载的总次数，为1
        if (loadSize >= loadTotal) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
        if (reply == null) {
            return;
        }
        if (reply.isSuccess()) {
            switch (requestCode) {
                case GET_SHOPPING_CODE:
                    ShoppingBean shoppingListBean = (ShoppingBean) reply.getRealData();
                    UserManager.getInstance(this).initShopping(shoppingListBean);
                    shoppingMenu.setData();
                    break;

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            customMadeFragment = null;
            // Blanks the stored salesman id and name in the ylh-market preferences before the
            // shopping list is fetched again.
            PreferenceHelper.write(this, "ylh-market", "salesmanId", "");
            PreferenceHelper.write(this, "ylh-market", "salesmanName", "");
            removeFragment();
            //重新加载数据
            getShoppingFromNet();
        }

    }


}
