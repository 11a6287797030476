/*
 * Works out and stores which store site this device is bound to, by chaining network requests
 * whose replies all arrive in onLoadData, keyed by request code. getIsSite first checks for an
 * open "micro-mall" entry and, if there is one, calls getSite. When that reply carries no site id,
 * owner "3" loads site info and owner "4" loads a staff site list, and either list opens a
 * chooser. A pick from the owner "3" list is also bound on the server. Success writes
 * Configurations, posts an empty SiteBean on EventBus and calls the listener, then setContextNull
 * drops context, listener and dialog. Failures call onFail.
 */
package com.renrerio.market.haier.tv.utils.site;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrerio.market.haier.tv.dialog.ChooseSiteDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.site.GetSiteBean;
import com.renrerio.market.lib.bean.site.IsSiteBean;
import com.renrerio.market.lib.bean.site.ListSiteInfoBean;
import com.renrerio.market.lib.bean.site.SiteBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EmpowerSelectRelatedHelper implements HttpRequestCallBack {
   /**
    * Request codes tell onLoadData which of the five requests a reply answers.
    */
   private static final int IS_SITE_CODE = 10000;
   private static final int SITE_CODE = 10001;
   private static final int LIST_SITE_CODE = 10002;
   private static final int LIST_SITE_INFO_CODE = 10003;
   private static final int BANDING_SITE_CODE = 10004;

   private Context context;
   private SiteListener siteListener;
   private ChooseSiteDialog chooseSiteDialog;
   private Dialog dialog;
   /**
    * Site picked in the chooser, kept until the bind reply arrives so BANDING_SITE_CODE can store
    * it.
    */
   private SiteBean chooseSiteBean;

   private EmpowerSelectRelatedHelper(Context context, SiteListener siteListener, Dialog dialog) {
      this.context = context;
      this.siteListener = siteListener;
      this.dialog = dialog;
   }

   /**
    * Each call builds a new helper, so every flow has its own state.
    */
   public static EmpowerSelectRelatedHelper getInstance(Context context, SiteListener siteListener, Dialog dialog) {
      return new EmpowerSelectRelatedHelper(context, siteListener, dialog);
   }

   @Override
   public void onLoadData(int requestCode, int page, BaseReply result) {
      // A null reply is ignored, and the loading dialog is left as it is.
      if (result == null) return;
      switch (requestCode) {
         case IS_SITE_CODE:
            if (result.isSuccess() && result.getRealData() != null) {
               boolean isAuth = false;
               Gson gson = new Gson();
               // The raw data is written back to JSON with Gson and parsed again to turn it into a
               // typed list.
               List<IsSiteBean> isSiteList = gson.fromJson(gson.toJson(result.getRealData()), new TypeToken<ArrayList<IsSiteBean>>() {
               }.getType());
               for (IsSiteBean isSite : isSiteList) {
                  // Any open "micro-mall" entry grants access, and the loop checks every entry.
                  if (isSite.getOpenStatus() == 1 && isSite.getTypeCode().equals("micro-mall")) {
                     isAuth = true;
                  }
               }
               // The user id is cleared on both branches, so no stale id survives; getSite sets it
               // again when its reply has one.
               Configurations.setUserId(context, "");
               if (isAuth) {
                  getSite();
               } else {
                  // With no access, the owner code becomes "" and the site fields are emptied.
                  setSite("", null);
                  setContextNull();
               }
            } else {
               ToastUtils.showShortToast(result.errorMsg);
               setFailBack(result.errorMsg);
            }
            break;
         case SITE_CODE:
            if (result.isSuccess() && result.getRealData() != null) {
               GetSiteBean getSiteBean = (GetSiteBean) result.getRealData();
               if (!TextUtils.isEmpty(getSiteBean.getUserId())) {
                  Configurations.setUserId(context, getSiteBean.getUserId());
               }
               Configurations.setAuthCodeOwner(context, getSiteBean.getAuthCodeOwner());
               // A returned site id means a site is already bound, so it is stored at once, with
               // the owner code as the site flag.
               if (!TextUtils.isEmpty(getSiteBean.getSiteId())) {
                  SiteBean siteBean = new SiteBean();
                  siteBean.setSiteId(getSiteBean.getSiteId());
                  siteBean.setSiteCode(getSiteBean.getSiteCode());
                  siteBean.setSiteName(getSiteBean.getSiteName());
                  setSite(getSiteBean.getAuthCodeOwner(), siteBean);
                  setContextNull();
               } else {
                  // With no bound site, the owner code picks the next step, and any code other
                  // than "3" or "4" is reported as a disabled store.
                  switch (getSiteBean.getAuthCodeOwner()) {
                     case "3":
                        getListSiteInfo();
                        break;
                     case "4":
                        getListSite(String.valueOf(getSiteBean.getStaffId()));
                        break;
                     default:
                        ToastUtils.showShortToast("门店已被禁用，请切换授权码或联系管理员解禁。");
                        setFailBack("门店已被禁用，请切换授权码或联系管理员解禁。");
                        break;
                  }
               }
            } else {
               ToastUtils.showShortToast(result.errorMsg);
               setFailBack(result.errorMsg);
            }
            break;
         case LIST_SITE_CODE:
            if (result.isSuccess() && result.getRealData() != null) {
               List<SiteBean> list = (List<SiteBean>) result.getRealData();
               if (list != null) {
                  // 4 tells the chooser to store a pick directly, without a bind request.
                  showChooseSiteDialog(4, list);
               } else {
                  setFailBack("");
               }
            } else {
               ToastUtils.showShortToast(result.errorMsg);
               setFailBack(result.errorMsg);
            }
            break;
         case LIST_SITE_INFO_CODE:
            if (result.isSuccess() && result.getRealData() != null) {
               ListSiteInfoBean listSiteInfoBean = (ListSiteInfoBean) result.getRealData();
               if (listSiteInfoBean != null && listSiteInfoBean.getList() != null) {
                  // 3 tells the chooser to bind a pick on the server before it is stored.
                  showChooseSiteDialog(3, listSiteInfoBean.getList());
               } else {
                  setFailBack("");
               }
            } else {
               ToastUtils.showShortToast(result.errorMsg);
               setFailBack(result.errorMsg);
            }
            break;
         case BANDING_SITE_CODE:
            if (result.isSuccess() && result.getRealData() != null) {
               // chooseSiteBean was set by the chooser callback before bandingSite sent the
               // request.
               if (chooseSiteBean != null) {
                  setSite("3", chooseSiteBean);
               }
               setContextNull();
            } else {
               ToastUtils.showShortToast(result.errorMsg);
               setFailBack(result.errorMsg);
            }
            break;
      }
   }

   /**
    * Entry point of the flow; each request method shows the loading dialog only when it is not
    * already showing.
    */
   public void getIsSite() {
      if (dialog != null && !dialog.isShowing()) {
         dialog.show();
      }
      JSHRequests.getIsSite(context, this, IS_SITE_CODE);
   }

   public void getSite() {
      if (dialog != null && !dialog.isShowing()) {
         dialog.show();
      }
      JSHRequests.getSite(context, this, SITE_CODE);
   }

   private void getListSite(String userId) {
      if (dialog != null && !dialog.isShowing()) {
         dialog.show();
      }
      JSHRequests.getListSite(context, this, LIST_SITE_CODE, userId);
   }

   private void getListSiteInfo() {
      if (dialog != null && !dialog.isShowing()) {
         dialog.show();
      }
      // Only page 1 of the site info is requested.
      JSHRequests.getListSiteInfo(context, this, LIST_SITE_INFO_CODE, 1);
   }

   private void bandingSite(String siteId) {
      if (dialog != null && !dialog.isShowing()) {
         dialog.show();
      }
      JSHRequests.bandingSite(context, this, BANDING_SITE_CODE, siteId);
   }

   /**
    * Dismisses the loading dialog first, and returns if a chooser is already open, so chooser
    * dialogs do not stack.
    */
   private void showChooseSiteDialog(int from, List<SiteBean> list) {
      if (dialog != null && dialog.isShowing()) {
         dialog.dismiss();
      }
      if (chooseSiteDialog != null && chooseSiteDialog.isShowing()) return;
      chooseSiteDialog = new ChooseSiteDialog(context, list, new SiteListener() {
         @Override
         public void OnGetSite(String isSite, SiteBean chooseSiteBean) {
            if (chooseSiteBean != null) {
               EmpowerSelectRelatedHelper.this.chooseSiteBean = chooseSiteBean;
               // Staff-list picks are stored with owner "4"; site-info picks go through
               // bandingSite and are stored with "3" when the bind succeeds.
               if (from == 4) {
                  setSite("4", chooseSiteBean);
                  setContextNull();
               } else {
                  bandingSite(chooseSiteBean.getSiteId());
               }
            }
         }

         @Override
         public void onFail(String errorMsg) {
            setFailBack(errorMsg);
         }
      });
      // The chooser cannot be dismissed by back or an outside touch, so it ends only in a pick or
      // onFail.
      chooseSiteDialog.setDialogCancelable(false);
      chooseSiteDialog.setDialogCanceledOnTouchOutside(false);
      chooseSiteDialog.show();
   }

   /**
    * Writes the site flag and the site id, code and name, or blanks when the site is null, then
    * posts a new empty SiteBean as a change signal before it calls the listener.
    */
   private void setSite(String isSite, SiteBean chooseSiteBean) {
      Configurations.setIsSite(context, isSite);
      if (chooseSiteBean != null) {
         Configurations.setSiteId(context, chooseSiteBean.getSiteId());
         Configurations.setSiteCodeAuth(context, chooseSiteBean.getSiteCode());
         Configurations.setSiteName(context, chooseSiteBean.getSiteName());
      } else {
         Configurations.setSiteId(context, "");
         Configurations.setSiteCodeAuth(context, "");
         Configurations.setSiteName(context, "");
      }
      EventBus.getDefault().post(new SiteBean());
      if (siteListener != null) {
         siteListener.OnGetSite(isSite, chooseSiteBean);
      }
   }

   private void setFailBack(String errorMsg) {
      if (dialog != null && dialog.isShowing()) {
         dialog.dismiss();
      }
      if (siteListener != null) {
         siteListener.onFail(errorMsg);
      }
   }

   /**
    * Drops every reference to context, listener, pick and dialog.
    */
   private void setContextNull() {
      this.context = null;
      this.siteListener = null;
      this.chooseSiteBean = null;
      this.dialog = null;
   }
}
