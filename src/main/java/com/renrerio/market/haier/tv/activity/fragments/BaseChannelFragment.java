/*
 * Base for channel fragments. It builds and binds views through xUtils injection and keeps
 * selection and last-position flags set by the host. It holds the page listener and turns three
 * server reply codes into a return to the authorization screen. Subclasses supply key handling and
 * a cache refresh.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.haier.tv.listeners.OnMainPageListener;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import org.xutils.x;

public abstract class BaseChannelFragment extends Fragment {

    protected OnMainPageListener onMainPageListener;
    /**
     * Set when this onCreateView injects, so onViewCreated injects again only for a subclass that
     * created its view without calling this onCreateView.
     */
    private boolean injected = false;
    protected boolean isLastFragment;
    private boolean isSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        injected = true;
        // x.view().inject inflates the layout named by the class annotation and binds the
        // annotated fields in one step.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }

    /**
     * Returns true when the reply code is 1000, 2000 or 3000. In that case it shows the error
     * text, blanks the stored serial number, opens AuthActivity with the code as ERROR_INFO and
     * finishes all activities through the application. Callers should stop handling the reply when
     * it returns true. Any other code returns false and has no side effects.
     */
    protected boolean checkError(BaseReply baseReply){
        if (baseReply.getCode() == 1000 || baseReply.getCode() == 2000 || baseReply.getCode() == 3000){
            JSHUtils.showToast(baseReply.getErrorMsg());
            Configurations.setSerialNumber(getActivity(), "");
            Intent intent = new Intent(getActivity(), AuthActivity.class);
            intent.putExtra("ERROR_INFO", baseReply.getCode());
            startActivity(intent);
            JSHApplication.mApp.finishAll();
            return true;
        }
        return false;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public abstract boolean onKey(KeyEvent event);

    public abstract void refreshCachedData();

    public void setOnMainPageListener(OnMainPageListener onMainPageListener){
        this.onMainPageListener = onMainPageListener;
    }

    public void setLastFragment(boolean lastFragment) {
        isLastFragment = lastFragment;
    }
}
