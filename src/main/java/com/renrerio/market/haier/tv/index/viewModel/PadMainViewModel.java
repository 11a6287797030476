/*
 * Backs a pad main screen where the user picks an apartment type, a style, a household and a
 * village before opening the match screen. request() sends three tag-list requests, and their
 * replies arrive in onLoadData, which fills the lists shown by the selection popups and closes the
 * loading dialog after the third reply. Each pick updates a bindable label, stores the chosen id
 * in UserManager, and calls scaleNextView to enlarge the next menu view that is still unset.
 * matchClick and restoreDefault act on that state. setMatchView must be called before any pick or
 * reset, because both recolor that view.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.Bindable;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.MatchActivity;
import com.renrerio.market.haier.tv.activity.PadMainActivity;
import com.renrerio.market.haier.tv.manager.InputUserManager;
import com.renrerio.market.haier.tv.manager.PadMainViewScaleManager;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.utils.ScreenUtils;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.dialog.VillageDialog;
import com.renrerio.market.haier.tv.view.popupwindow.InformationSelectPopupWindow;
import com.renrerio.market.haier.tv.view.popupwindow.MorePopWindow;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.TagValueListBean;
import com.renrerio.market.lib.bean.pad.UserInfoInput;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.List;

public class PadMainViewModel extends BaseViewModel implements HttpRequestCallBack{
    /**
     * Each default label is both the text shown while nothing is chosen and the key passed to
     * scaleNextView. A label equal to its default counts as "not chosen yet".
     */
    public static final String DEFAULT_APARTMENT = "户型";
    /**
     * Request codes are sent as `what` and come back in onLoadData to select the branch that
     * handles the reply.
     */
    public static final int GET_APARTMENT_CODE = 10001;

    public static final String DEFAULT_STYLE = "风格";
    public static final int GET_STYLE_CODE = 10002;

    public static final String DEFAULT_HOME = "家庭成员";
    public static final int GET_HOME_CODE = 10003;

    public static final String DEFAULT_VILLAGE = "我的小区";

    /**
     * Minimum gap in milliseconds between two match clicks that are acted on.
     */
    public static final long TIME_INTERVAL = 1000;


    /**
     * Equals the number of requests sent in request(). loadSize counts every reply, failed or not,
     * so the dialog still closes when a request fails.
     */
    private final int loadTotal = 3;
    private int loadSize = 0;

    /**
     * The id fields stay at -1 until the matching item is picked.
     */
    private long apartmentId = -1;
    private long styleId = -1;
    private long homeId = -1;


    private String apartment = DEFAULT_APARTMENT;
    private String style = DEFAULT_STYLE;
    private String home = DEFAULT_HOME;
    private String village = DEFAULT_VILLAGE;

    public CommonLoadingDialog mLoadingDialog;

    /**
     * The popups and the dialog are built on the first click. restoreDefault sets them back to
     * null, so the next click builds them again from the list fields as they are at that time.
     */
    InformationSelectPopupWindow informationSelectPopupWindowApartment;
    InformationSelectPopupWindow informationSelectPopupWindowHome;
    InformationSelectPopupWindow informationSelectPopupWindowStyle;
    VillageDialog dialog;

    /**
     * Popups are placed horizontally in steps of windowWidth / 22.
     */
    int windowWidth;

    /**
     * onLoadData replaces these lists with the server's lists when a request succeeds.
     */
    private List<TagValueListBean> apatrementList = new ArrayList<>();
    private List<TagValueListBean> styleList = new ArrayList<>();
    private List<TagValueListBean> homeList = new ArrayList<>();

    private PadMainViewScaleManager viewScaleManager;

    TextView matchView = null;

    public PadMainViewModel(Context context) {
        super(context);
        windowWidth = ScreenUtils.getWindowWidth(context);
        viewScaleManager = PadMainViewScaleManager.getInstance(context);

    }

    public void setmLoadingDialog(CommonLoadingDialog mLoadingDialog) {
        this.mLoadingDialog = mLoadingDialog;
    }

    public void setMatchView(TextView matchView) {
        this.matchView = matchView;
    }

    @Override
    public void request() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        // Resets the reply counter so a repeated request() counts its three replies from zero.
        loadSize = 0;
        // Each call passes its own request code, so onLoadData can tell the three replies apart.
        JSHRequests.getUserInPut(mContext, this, GET_APARTMENT_CODE, 3);
        JSHRequests.getUserInPut(mContext, this, GET_STYLE_CODE, 2);
        JSHRequests.getUserInPut(mContext, this, GET_HOME_CODE, 1);
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
        // data-binding id of the apartment property
        notifyPropertyChanged(2);

    }

    public void setStyle(String style) {
        this.style = style;
        // data-binding id of the style property
        notifyPropertyChanged(28);
    }

    public void setHome(String home) {
        this.home = home;
        // data-binding id of the home property
        notifyPropertyChanged(14);
    }

    public void setVillage(String village) {
        this.village = village;
        // data-binding id of the village property
        notifyPropertyChanged(33);
    }

    @Bindable
    public String getApartment() {
        return apartment;
    }
    @Bindable
    public String getStyle() {
        return style;
    }
    @Bindable
    public String getHome() {
        return home;
    }
    @Bindable
    public String getVillage() {
        return village;
    }

    public void moreClick(View v) {
        new MorePopWindow(mContext).showAsDropDownLeft(v);
    }

    public void apartmentClick(View v) {
        // The popup's x offset uses integer division first. With a width of 1920, 1920 / 22 = 87,
        // so apartment sits at 87, style at 87 * 6 = 522 and home at 87 * 11 = 957.
        if (informationSelectPopupWindowApartment == null) {
            informationSelectPopupWindowApartment = new InformationSelectPopupWindow(mContext, apatrementList);
        }
        informationSelectPopupWindowApartment.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, windowWidth / 22, 0);
        // A new listener is set on every click. It reads the tapped item's name for the label and
        // its id for the field and UserManager, where the id is stored as a string.
        informationSelectPopupWindowApartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setApartment(informationSelectPopupWindowApartment.getClickContent(position).getTagValueName());
                apartmentId = informationSelectPopupWindowApartment.getClickContent(position).getTagValueId();
                UserManager.getInstance(mContext).setApartmentId(apartmentId + "");
                informationSelectPopupWindowApartment.dismiss();
                // Passes the key of the menu just completed, so scaleNextView moves focus on to
                // the next menu in order.
                scaleNextView(DEFAULT_APARTMENT);
            }
        });
    }

    public void styleClick(View v) {
        if (informationSelectPopupWindowStyle == null) {
            informationSelectPopupWindowStyle = new InformationSelectPopupWindow(mContext, styleList);
        }
        // Same flow as apartmentClick, but for style, placed at six steps of windowWidth / 22.
        informationSelectPopupWindowStyle.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, windowWidth / 22 * 6, 0);
        informationSelectPopupWindowStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setStyle(informationSelectPopupWindowStyle.getClickContent(position).getTagValueName());
                styleId = informationSelectPopupWindowStyle.getClickContent(position).getTagValueId();
                UserManager.getInstance(mContext).setSystleId(styleId + "");
                informationSelectPopupWindowStyle.dismiss();
                scaleNextView(DEFAULT_STYLE);
            }
        });
    }

    public void homeClick(View v) {
        if (informationSelectPopupWindowHome == null) {
            informationSelectPopupWindowHome = new InformationSelectPopupWindow(mContext, homeList);
        }
        // Same flow as apartmentClick, but for household, placed at eleven steps of windowWidth /
        // 22.
        informationSelectPopupWindowHome.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, windowWidth / 22 * 11, 0);
        informationSelectPopupWindowHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setHome(informationSelectPopupWindowHome.getClickContent(position).getTagValueName());
                homeId = informationSelectPopupWindowHome.getClickContent(position).getTagValueId();
                UserManager.getInstance(mContext).setHomeId(homeId + "");
                informationSelectPopupWindowHome.dismiss();
                scaleNextView(DEFAULT_HOME);
            }
        });
    }

    public void villageClick(View v) {
        // The dialog is kept between clicks. The listener is attached before show(), so a tap in
        // the dialog updates the village label and the village id in UserManager.
        if (dialog == null) {
            dialog = new VillageDialog(mContext);
        }
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setVillage(dialog.getSelectContent(position).getVillageName());
                UserManager.getInstance(mContext).setVillageId(dialog.getSelectContent(position).getId() + "");
                dialog.dismiss();
                scaleNextView(DEFAULT_VILLAGE);
            }
        });
        dialog.show();
    }

    public void matchClick(View v) {
        // Because && binds tighter than ||, this reads as: at least one of apartment, style or
        // home is chosen, and the village is chosen. This is the same rule scaleNextView uses to
        // color matchView.
        if (!(getApartment().equals(DEFAULT_APARTMENT) && getStyle().equals(DEFAULT_STYLE) && getHome().equals(DEFAULT_HOME) || getVillage().equals(DEFAULT_VILLAGE))) {
            long cur = System.currentTimeMillis();
            // Debounce check. After an accepted click at 5000 ms, a click at 5800 is ignored
            // because 800 is not more than 1000, and a click at 6100 is accepted. mLastClickTime
            // changes only when a click is accepted. The cast in the next line needs mContext to
            // be a PadMainActivity.
            if (cur - mLastClickTime > TIME_INTERVAL) {
                Intent intent = new Intent(mContext, MatchActivity.class);
                ((PadMainActivity)mContext).startActivityForResult(intent, 0);
                mLastClickTime = cur;
            }
        }
    }

    /**
     * 放大下一个view   当menuViewName当前view
     * @param menuViewName
     */
    private void scaleNextView(String menuViewName) {

        // Colors matchView as ready once the match rule holds. This method never reverts that
        // color; only restoreDefault does.
        if (!(getApartment().equals(DEFAULT_APARTMENT) && getStyle().equals(DEFAULT_STYLE) && getHome().equals(DEFAULT_HOME)) && !getVillage().equals(DEFAULT_VILLAGE)) {
            matchView.setTextColor(ContextCompat.getColor(mContext, R.color.text_match));
        }

        // zoomView runs in both branches. When all four menus are set, nothing is enlarged
        // afterwards and the method returns.
        if (getApartment().equals(DEFAULT_APARTMENT) || getStyle().equals(DEFAULT_STYLE) || getHome().equals(DEFAULT_HOME) || getVillage().equals(DEFAULT_VILLAGE)) {
            viewScaleManager.zoomView();
        } else {
            viewScaleManager.zoomView();
            return;
        }
        // The menus form a cycle: village, apartment, style, home, then village again. If the next
        // menu is already set, the method recurses with that menu's key, and each recursion
        // repeats the checks and zoomView. At least one menu is unset in this branch, so the cycle
        // reaches it within four steps. For example, after apartment is picked with style set and
        // home unset, the DEFAULT_STYLE recursion enlarges the home view.
        switch (menuViewName) {
            case DEFAULT_VILLAGE:
                if (getApartment().equals(DEFAULT_APARTMENT)) {
                    viewScaleManager.boostView(viewScaleManager.getApartmentView());
                } else {
                    scaleNextView(DEFAULT_APARTMENT);
                }
                break;
            case DEFAULT_APARTMENT:
                if (getStyle().equals(DEFAULT_STYLE)) {
                    viewScaleManager.boostView(viewScaleManager.getStyleView());
                } else {
                    scaleNextView(DEFAULT_STYLE);
                }
                break;
            case DEFAULT_STYLE:
                if (getHome().equals(DEFAULT_HOME)) {
                    viewScaleManager.boostView(viewScaleManager.getHomeView());
                } else {
                    scaleNextView(DEFAULT_HOME);
                }
                break;
            case DEFAULT_HOME:
                if (getVillage().equals(DEFAULT_VILLAGE)) {
                    viewScaleManager.boostView(viewScaleManager.getVillageView());
                } else {
                    scaleNextView(DEFAULT_VILLAGE);
                }
                break;
        }

    }

    /**
     * Time of the last accepted match click, read and updated by matchClick.
     */
    private long mLastClickTime = 0;

    /**
     * Restores the match color, all four labels and the initial focus on the apartment view, with
     * zoomView running before boostView. The id fields and the ids stored in UserManager are left
     * as they are.
     */
    public void restoreDefault() {
        matchView.setTextColor(ContextCompat.getColor(mContext, R.color.text_match_no));
        setApartment(DEFAULT_APARTMENT);
        setHome(DEFAULT_HOME);
        setStyle(DEFAULT_STYLE);
        setVillage(DEFAULT_VILLAGE);
        viewScaleManager.zoomView();
        viewScaleManager.boostView(viewScaleManager.getApartmentView());
        informationSelectPopupWindowApartment = null;
        informationSelectPopupWindowHome = null;
        informationSelectPopupWindowStyle= null;
        dialog = null;
    }

    @Override
    public void onLoadData(int what, int responseCode, BaseReply response) {
        // The counter is raised before the branch, so every reply counts toward loadTotal whatever
        // its outcome.
        loadSize++;
        switch (what) {
            case GET_APARTMENT_CODE:
                if (response.isSuccess()) {
                    // A successful reply's data is cast to UserInfoInput. Its tag list replaces
                    // the field and is also shared through InputUserManager.
                    apatrementList = ((UserInfoInput)response.getRealData()).getTagValueList();
                    InputUserManager.getInstance().setApatrementList(apatrementList);
                } else {
                    // When checkError returns false, the loading dialog shows the network error
                    // text.
                    if (!checkError(response)) {
                        mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                    }
                }
                break;
            case GET_HOME_CODE:
                if (response.isSuccess()) {
                    homeList = ((UserInfoInput)response.getRealData()).getTagValueList();
                    InputUserManager.getInstance().setHomeList(homeList);
                } else {
                    if (!checkError(response)) {
                        mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                    }
                }
                break;
            case GET_STYLE_CODE:
                if (response.isSuccess()) {
                    styleList = ((UserInfoInput)response.getRealData()).getTagValueList();
                    InputUserManager.getInstance().setStyleList(styleList);
                } else {
                    if (!checkError(response)) {
                        mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                    }
                }
                break;
        }
        // Only the third reply closes the dialog. Earlier replies leave it showing.
        if (loadSize == loadTotal) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }
}
