/*
 * Lets page JavaScript call into the app: each annotated method takes a JSON string, or nothing,
 * from the page. Most methods parse that string with Gson into a bean and then do one of three
 * things. They act directly (start an activity, open the VR viewer, fill the clipboard, ask for a
 * permission), post the bean on the default EventBus, or pass it to the storage or common callback
 * the host has set. Both callbacks are optional, and calls that need one do nothing while it is
 * unset. Media downloads go to the shared MediaSourceHelper, whose finished-video events the
 * constructor routes back to jsStorageCallBack.
 */
package com.renrerio.market.haier.web;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrerio.market.haier.tv.utils.BitmapUtil;
import com.renrerio.market.haier.tv.utils.GsonUtils;
import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.haier.web.bean.MediaSourceDto;
import com.renrerio.market.haier.web.bean.StatusBarStyleDto;
import com.renrerio.market.haier.web.bean.ToGoodsDetailDto;
import com.renrerio.market.haier.web.bean.ToRealSeeDto;
import com.renrerio.market.haier.web.bean.WebSavePhotoBean;
import com.renrerio.market.haier.web.bean.WebViewMessage;
import com.renrerio.market.haier.web.bean.WxShareDto;
import com.renrerio.market.haier.web.interfaces.JsCommonBack;
import com.renrerio.market.haier.web.interfaces.JsStorageCallBack;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.bean.syn.SynMiniProgramInfo;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.ToastUtils;
import com.calroto.android.vrsdk.RsVrEntity;
import com.calroto.android.vrsdk.RsVrSdk;

import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JSToNative {


    /**
     * Handles storage requests, the loading indicator and finished video paths; null until
     * setJsStorageCallBack is called.
     */
    private JsStorageCallBack jsStorageCallBack;
    private JsCommonBack jsCommonBack;
    /**
     * Hosting activity: starts intents, owns the dialogs and permission requests, and is finished
     * by backToNative.
     */
    private Activity mContext;

    public JSToNative(Activity context) {
        mContext = context;
        // MediaSourceHelper is one shared instance, so this replaces any listener an earlier
        // JSToNative set. The listener reads jsStorageCallBack only when a video finishes, so a
        // callback set after construction still gets the path.
        MediaSourceHelper.getInstance(context).setCallBack(new MediaSourceHelper.OnMediaSourceDownloadCompleteCallBack() {
            @Override
            public void videoDownloadComplete(String path) {
                if (jsStorageCallBack != null) jsStorageCallBack.downLoadVideoComplete(path);
            }
        });
    }


    public void setJsStorageCallBack(JsStorageCallBack jsStorageCallBack) {
        this.jsStorageCallBack = jsStorageCallBack;
    }

    public void setJsCommonBack(JsCommonBack jsCommonBack) {
        this.jsCommonBack = jsCommonBack;
    }

    @JavascriptInterface
    public void backToNative() {
        mContext.finish();
    }


    @JavascriptInterface
    public void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(URLDecoder.decode(url));
        intent.setData(uri);
        mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
    }

    @JavascriptInterface
    public void downloadMediaSource(String msg) {
        Gson gson = new Gson();
        List<MediaSourceDto> mediaSourceDtolist = gson.fromJson(msg, new TypeToken<List<MediaSourceDto>>() {
        }.getType());
        MediaSourceHelper.getInstance(mContext).downloadMediaSource(mediaSourceDtolist);
    }



    @JavascriptInterface
    public void getStorage(String msg) {
        if (jsStorageCallBack!=null){
            jsStorageCallBack.getStorage(msg);
        }
    }

    @JavascriptInterface
    public void wxShare(String wxShareMsg) {
        WxShareDto wxShareDto = new Gson().fromJson(wxShareMsg, WxShareDto.class);

        if ("img".equals(wxShareDto.getShareType())) {
            // The loading message stays up until the image callback fires; complete and fail both
            // clear it, and fail also shows a toast with the reason.
            if (jsStorageCallBack != null)
                jsStorageCallBack.showLoading("图片分享中,请稍后");
            WxShareUtil.shareImg(GlobalUtils.getApplication(), "YOUR_WX_APP_ID", wxShareDto.getImg(), "1".equals(wxShareDto.getType()), new WxShareUtil.WxShareImgDownLoadCallback() {
                @Override
                public void complete() {
                    if (jsStorageCallBack != null)
                        jsStorageCallBack.cancelLoading();
                }

                @Override
                public void fail(String msg) {
                    ToastUtils.showShortToast("下载失败:" + msg);
                    if (jsStorageCallBack != null)
                        jsStorageCallBack.cancelLoading();
                }
            });


            // The clipboard is filled as soon as the image share starts, not after the download
            // finishes.
            ClipboardManager cm = (ClipboardManager) GlobalUtils.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

//创建剪贴板数据对象
            ClipData mClipData = ClipData.newPlainText("Label", wxShareDto.getContent());
//把剪贴板数据设置到剪贴板中
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
            }

        } else if ("txt".equals(wxShareDto.getShareType())) {

            WxShareUtil.shareText(GlobalUtils.getApplication(), "YOUR_WX_APP_ID", wxShareDto.getContent(), "1".equals(wxShareDto.getType()) ? 0 : 1);

        } else if ("url".equals(wxShareDto.getShareType())) {


            // The thumbnail is loaded as a bitmap and compressed before shareUrl is called. If the
            // load fails, nothing is shared and no message is shown.
            Glide.with(mContext).asBitmap().load(wxShareDto.getImg()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    WxShareUtil.shareUrl(mContext, "YOUR_WX_APP_ID", wxShareDto.getContent(), wxShareDto.getTitle(), BitmapUtil.compressImage(resource), "1".equals(wxShareDto.getType()));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });


        }
    }

    @JavascriptInterface
    public void shareToMiniProgram(String msg) {
        Gson gson = new Gson();
        SynMiniProgramInfo syn = gson.fromJson(msg, SynMiniProgramInfo.class);
        EventBus.getDefault().post(syn);
    }

    @JavascriptInterface
    public void gotoGoodsDetail(String msg) {


        Gson gson = new Gson();
        ToGoodsDetailDto snapInfo = gson.fromJson(msg, ToGoodsDetailDto.class);
        SynSceneProductBean product = new SynSceneProductBean();
        product.setPrice(snapInfo.getPrice());
        product.setSkus(snapInfo.getSku());
        product.setProductId(snapInfo.getProductId());
        product.setMdCode(snapInfo.getMdCode());
        product.setStoreId(snapInfo.getStoreId());
        EventBus.getDefault().post(product);


    }

    @JavascriptInterface
    public void gotoRealSee(String msg) {

        Gson gson = new Gson();
        ToRealSeeDto dto = gson.fromJson(msg, ToRealSeeDto.class);
        RsVrEntity vrVideo = new RsVrEntity(dto.getUrl());
        vrVideo.setOrientation(0);
        RsVrSdk.openVr(mContext, vrVideo);

    }

    @JavascriptInterface
    public String getDeviceId() {
        return JSHUtils.getAndroidId(mContext);

    }

    @JavascriptInterface
    public String getSid() {
        return Configurations.getSerialNumber(mContext);
    }

    //存储
    @JavascriptInterface
    public void setStorages(String msg) {
        // Each of the four storage methods parses msg with GsonUtils, casts the result to
        // WebViewMessage and forwards it only while a storage callback is set.
        if (jsStorageCallBack != null)
            jsStorageCallBack.setStorages((WebViewMessage) GsonUtils.build().formatBean(msg, WebViewMessage.class));

    }

    //取储
    @JavascriptInterface
    public void getStorages(String msg) {
        if (jsStorageCallBack != null)
            jsStorageCallBack.getStorages((WebViewMessage) GsonUtils.build().formatBean(msg, WebViewMessage.class));
    }

    //删除
    @JavascriptInterface
    public void removeStorage(String msg) {
        if (jsStorageCallBack != null)
            jsStorageCallBack.removeStorage((WebViewMessage) GsonUtils.build().formatBean(msg, WebViewMessage.class));
    }

    //全部删除
    @JavascriptInterface
    public void clearStorage(String msg) {
        if (jsStorageCallBack != null)
            jsStorageCallBack.clearStorage((WebViewMessage) GsonUtils.build().formatBean(msg, WebViewMessage.class));
    }


    @JavascriptInterface
    public void callPhone(String content) {

        // Without CALL_PHONE, the dialog asks for it and requests it with code 9996, but no call
        // is placed in this invocation; the page has to call again after the grant.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            new ConfirmDialog(mContext, "请允许使用您的拨号权限，用于拨打客服电话。", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, 9996);
                }

                @Override
                public void onCancel() { }
            }).show();
        } else {

            // phone stays null if content is not JSON or lacks "phoneNumber"; the error is printed
            // and nothing is dialed. For example, {"phoneNumber":"123"} dials tel:123 directly
            // with ACTION_CALL.
            String phone = null;
            try {
                JSONObject jsonObject = new JSONObject(content);
                phone = jsonObject.getString("phoneNumber");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(phone)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                mContext.startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void jSavePictureToAlbum(String content) {
        WebSavePhotoBean webSavePhotoBean = new Gson().fromJson(content, WebSavePhotoBean.class);
        String url = webSavePhotoBean.getUrl();
        String base64 = webSavePhotoBean.getContent();
        // Returns with nothing saved when both the url and the base64 content are empty.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(base64)) return;

        // The request uses code 9996, the same code callPhone uses.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            new ConfirmDialog(mContext, "请允许使用您的存储权限，用于保存图片", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9996);
                }

                @Override
                public void onCancel() {
                }
            }).show();
            // Nothing is saved in this call, even if the permission is granted later; the page
            // must call again.
            return;
        }

        // When both are present the url wins and the base64 content is ignored.
        if (!TextUtils.isEmpty(url)) {
            JSHUtils.saveImageUrlToFile(mContext, url);
        } else {
            JSHUtils.saveBase64ToFile(mContext, base64);
        }

    }

    @JavascriptInterface
    public void jSetStatusBarColor(String msg) {
        // The JSON is parsed even when no common callback is set; only the forwarding is skipped.
        StatusBarStyleDto statusBarStyleDto = new Gson().fromJson(msg, StatusBarStyleDto.class);
        if (jsCommonBack!=null){
            jsCommonBack.changeStatusBarStyle(statusBarStyleDto.getBackgroundColor(),statusBarStyleDto.isLightStatusBar());
        }
    }

}
