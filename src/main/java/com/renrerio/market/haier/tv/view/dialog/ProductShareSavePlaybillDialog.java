/*
 * Fetches a generated poster image for one product and shows it, with buttons to share it to a
 * Weixin friend or to moments, or to download it. onCreate binds the buttons and at once calls
 * getShareUrl, which locks all three and shows the loader. getPlaybill then sends the product
 * fields from mGetSharePlaybillRequest. The reply stores the poster address in mPlaybillPath,
 * which loadImg, downloadPlaybill and shareImage all read. loadImg widens the image view to the
 * poster's aspect ratio, and any failure to get the poster closes the dialog with a toast.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.web.MediaSourceHelper;
import com.renrerio.market.haier.web.WxShareUtil;
import com.renrerio.market.haier.web.bean.MediaSourceDto;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.GetSharePlaybillRequest;
import com.renrerio.market.lib.bean.GetSharePlaybillResponse;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductShareSavePlaybillDialog extends com.renrerio.market.haier.tv.view.BaseDialog {

    private ImageView mIvProductSavePlaybillContent;
    private LinearLayout llProductSavePlaybillShareFriend;
    private LinearLayout llProductSavePlaybillShareFriendCircle;
    private LinearLayout llProductSavePlaybillDownload;
    /**
     * Made once in the constructor, then shown and dismissed around both the poster request and
     * each share.
     */
    private CommonLoadingDialog mCommonLoadingDialog;

    /**
     * Poster image address from the server; stays null until getPlaybill gets a successful reply.
     */
    private String mPlaybillPath;

    private GetSharePlaybillRequest mGetSharePlaybillRequest;


    public ProductShareSavePlaybillDialog(Context context, GetSharePlaybillRequest getSharePlaybillRequest) {
        super(context);

        this.mGetSharePlaybillRequest = getSharePlaybillRequest;

        mCommonLoadingDialog = new CommonLoadingDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_save_playbill);
        mIvProductSavePlaybillContent = findViewById(R.id.iv_product_save_playbill_content);
        llProductSavePlaybillShareFriend = findViewById(R.id.ll_product_save_playbill_share_friend);
        llProductSavePlaybillShareFriendCircle = findViewById(R.id.ll_product_save_playbill_share_friend_circle);
        llProductSavePlaybillDownload = findViewById(R.id.ll_product_save_playbill_download);
        llProductSavePlaybillShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks all three buttons until the share callback reports complete or fail, so a
                // second tap cannot start another share.
                setShareClickAble(false);
                shareImage(true);
            }
        });
        llProductSavePlaybillShareFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShareClickAble(false);
                shareImage(false);
            }
        });
        llProductSavePlaybillDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadPlaybill();
            }
        });


        // The request starts as soon as the content is set, with the buttons locked until the
        // reply arrives.
        getShareUrl();
    }

    private void getShareUrl() {
        setShareClickAble(false);
        mCommonLoadingDialog.show();

        getPlaybill();
    }

    private void getPlaybill() {

        // getShareUrl has already shown the loader, so this check keeps show from being called
        // twice.
        if (!mCommonLoadingDialog.isShowing()) {
            mCommonLoadingDialog.show();
        }

            JSHRequests.getSharePlaybill(getContext(), new HttpRequestCallBack() {
                @Override
                public void onLoadData(int requestId, int requestType, final BaseReply reply) {
                    // Hides the loader and unlocks the buttons before reading the reply, so both
                    // happen on success and on failure.
                    mCommonLoadingDialog.dismiss();
                    setShareClickAble(true);
                    // A null reply and an unsuccessful one both close this dialog, each with its
                    // own toast.
                    if (reply == null) {
                        dismiss();
                        JSHUtils.showToast("获取数据失败");
                        return;
                    }
                    if (reply.isSuccess()) {
                        final GetSharePlaybillResponse getSharePlaybillResponse = (GetSharePlaybillResponse) reply.getRealData();
                        mPlaybillPath = getSharePlaybillResponse.getImageUrl();
                        // Loads only after mPlaybillPath is set, because loadImg reads it.
                        loadImg();
                    } else {
                        dismiss();
                        JSHUtils.showToast(reply.errorMsg);
                    }
                }
            }, 1,
                    mGetSharePlaybillRequest.getPictureUrl(),
                    mGetSharePlaybillRequest.getItemName(),
                    mGetSharePlaybillRequest.getPrice(),
                    mGetSharePlaybillRequest.getProductCode(),
                    mGetSharePlaybillRequest.getProductGroup(),
                    mGetSharePlaybillRequest.getItemId(),
                    "id=" + mGetSharePlaybillRequest.getItemId(),
                    "1"
            );
    }

    private void loadImg() {
        // Integer.MIN_VALUE is Glide's original-size value, so the bitmap keeps its true width and
        // height for the ratio below.
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(getContext()).asBitmap().load(mPlaybillPath).override(Integer.MIN_VALUE);
        bitmapRequestBuilder.into(new BitmapImageViewTarget(mIvProductSavePlaybillContent) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                int width = resource.getWidth();
                int height = resource.getHeight();
                // The two 0.1 factors cancel, leaving width over height. A 600 by 1200 poster in a
                // view 800 pixels high gives scale 0.5 and a width of 400.
                float scale = (float) (width * 0.1) / (float) (height * 0.1);
                // 按图片宽高比适配控件宽度
                int properWidth = (int) (mIvProductSavePlaybillContent.getHeight() * scale);
                // Keeps the view's current height and only replaces its width.
                ViewGroup.LayoutParams layoutParams = mIvProductSavePlaybillContent.getLayoutParams();
                layoutParams.width = properWidth;
                mIvProductSavePlaybillContent.setLayoutParams(layoutParams);
            }
        });
    }

    private void downloadPlaybill() {
        List<MediaSourceDto> dtos = new ArrayList<>();
        MediaSourceDto mediaSourceDto = new MediaSourceDto();
        // The download helper gets a single entry: type 1 with the poster address.
        mediaSourceDto.setType(1 + "");
        mediaSourceDto.setPath(mPlaybillPath);
        dtos.add(mediaSourceDto);
        MediaSourceHelper.getInstance(getContext()).downloadMediaSource(dtos);
    }

    private void shareImage(boolean isShareFriend) {
        if (!mCommonLoadingDialog.isShowing()) {
            mCommonLoadingDialog.show();
        }
        // isShareFriend true picks the friend target and false picks moments. Both callbacks close
        // the loader and unlock the buttons, and a failure also shows its message.
        WxShareUtil.shareImg(getContext(), "WX_APP_ID_PLACEHOLDER", mPlaybillPath, isShareFriend, new WxShareUtil.WxShareImgDownLoadCallback() {
            @Override
            public void complete() {
                mCommonLoadingDialog.dismiss();
                setShareClickAble(true);
            }

            @Override
            public void fail(String msg) {
                mCommonLoadingDialog.dismiss();
                ToastUtils.showShortToast("下载失败:" + msg);
                setShareClickAble(true);
            }
        });
    }

    private void setShareClickAble(boolean clickAble) {
        // Changes all three buttons together, so download is also locked while a share or the
        // poster request runs.
        llProductSavePlaybillShareFriendCircle.setClickable(clickAble);
        llProductSavePlaybillShareFriend.setClickable(clickAble);
        llProductSavePlaybillDownload.setClickable(clickAble);
    }

}
