/*
 * Shared base for the screen view models: holds the context, reacts to account-level reply codes
 * by clearing the serial number and restarting authorization, offers static image and layout
 * helpers, and manages one lazily created loading dialog. Subclasses implement request to start
 * their network calls, and most of them pass each reply through checkData before casting
 * getRealData.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

public abstract class BaseViewModel extends BaseObservable {
   protected Context mContext;
    protected ObservableField<String> error = new ObservableField<>();
    protected BaseAdapter adapter;
    public static final String TAG = "BaseViewModel";
    private CommonLoadingDialog loadingDialog;

    public BaseViewModel(Context context) {
        mContext = context;
    }

    public abstract void request();

    // Device offline / frozen / missing: clear the serial number and go back to authorization
    protected boolean checkError(BaseReply data) {
        // Reply codes 1000, 2000 and 3000 all take this path; the serial number is cleared before
        // AuthActivity is started, and the code travels with it under ERROR_INFO.
        if (data.getCode() == 1000 || data.getCode() == 2000 || data.getCode() == 3000) {
            JSHUtils.showToast(data.getErrorMsg());
            Configurations.setSerialNumber(mContext, "");
            Intent intent = new Intent(mContext, AuthActivity.class);
            intent.putExtra("ERROR_INFO", data.getCode());
            mContext.startActivity(intent);
            JSHApplication.mApp.finishAll();
            // True tells the caller the reply was consumed and it should stop handling it; any
            // other code returns false and changes nothing.
            return true;
        }
        return false;
    }

    /**
     * Shorthand that checks the shared adapter field.
     */
    protected <AD extends BaseAdapter> AD ad(Class<AD> clazz) {
        return ad(clazz, adapter);
    }

    protected <AD extends BaseAdapter> AD ad(Class<AD> clazz, BaseAdapter adapter) {
        if (adapter == null) return null;
        // Exact class match, not instanceof: a subclass of clazz yields null, as does a null
        // adapter, so callers must check the result.
        if (adapter.getClass().equals(clazz))
            return (AD) adapter;
        return null;
    }

    public static void setImageUrl(ImageView imageView, String url) {
        ImageUtil.getInstance().setView(imageView).setUrl(url).build();
    }
    /**
     * Same as setImageUrl but with clearDefaultImg called on the builder before build.
     */
    public static void setImageUrlBlank(ImageView imageView, String url) {
        ImageUtil.getInstance().setView(imageView).setUrl(url).clearDefaultImg().build();
    }

    public static void setImageUrlNew(ImageView imageView, String url) {
        RequestOptions NormalOption = new RequestOptions()
                .error(R.drawable.bg_default_img)
                .placeholder(R.drawable.bg_default_img);
        com.bumptech.glide.Glide.with(
                imageView.getContext()).load(url).apply(NormalOption).into(imageView);
    }

    public static void setLayoutWidth(View v, float width) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // The cast truncates, e.g. 120.7 becomes 120; setLayoutParams is called again so the view
        // lays out with the new size.
        layoutParams.width = (int) width;
        v.setLayoutParams(layoutParams);
    }

    public static void setLayoutHeight(View v, float height) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = (int) height;
        v.setLayoutParams(layoutParams);
    }

    public static boolean checkData(int type, int code, BaseReply reply) {
        // True only when the callback code is 1000 and the reply is non-null, successful and
        // carries real data; type is not consulted. E.g. code 1000 with null real data gives
        // false. This code is the callback's, not the reply's own getCode that checkError tests.
        return code != 1000 || reply == null || !reply.isSuccess() || reply.getRealData() == null ? false : true;
    }

    public void showLoading() {
        // Built on first use and reused, so repeated showLoading calls show the same instance;
        // cancelLoading before any show does nothing.
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(mContext);
        }
        loadingDialog.show();
    }
    public void cancelLoading(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
