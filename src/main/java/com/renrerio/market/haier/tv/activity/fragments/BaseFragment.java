/*
 * Base class for the TV fragments. It keeps the attached context, creates a loading dialog on
 * attach, runs xUtils view injection and forwards to the host BaseFragmentActivity when a new
 * fragment is opened. Subclasses must implement onKey, which receives key events from the host
 * screen. mLoadingDialog exists only from onAttach onward and is dismissed on destroy if still
 * showing.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrerio.market.haier.tv.activity.BaseFragmentActivity;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;

import org.xutils.x;

/**
 * tv 界面 Fragment 基类：xUtils 注入、加载框、所在界面的按键分发
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected CommonLoadingDialog mLoadingDialog;
    /**
     * Set only when this class's onCreateView runs; a subclass that overrides onCreateView without
     * calling super leaves it false, so onViewCreated injects into the view the subclass returned.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mLoadingDialog = new CommonLoadingDialog(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        injected = true;
        // xUtils inflates the layout named by the subclass's annotation and injects its fields in
        // one call.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards against injecting twice when injection already happened in onCreateView.
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public FragmentActivity getMyActivity() {
        return getActivity();
    }

    /**
     * 在所在的 BaseFragmentActivity 里打开下一个 Fragment
     */
    protected void addFragment(BaseFragment fragment) {
        // Does nothing when the fragment is null or the host is not a BaseFragmentActivity.
        if (fragment != null && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).addFragment(fragment);
        }
    }

    /**
     * 所在界面收到的按键，返回 true 表示已处理
     */
    public abstract boolean onKey(KeyEvent event, int keyCode);
}
