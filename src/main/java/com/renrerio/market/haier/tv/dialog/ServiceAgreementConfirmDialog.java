/*
 * Asks the user to confirm leaving the service agreement step, offering a quit button and a button
 * to view the agreement. initContent inflates the layout and routes the quit click to the cancel
 * listener and the view click to the OK listener. Each listener receives this dialog so the caller
 * can act on it. Both listeners are optional and set through the setters. Nothing in this class
 * dismisses the dialog, so closing is left to the listeners.
 */
package com.renrerio.market.haier.tv.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;

/**
 * 功能：服务协议确认弹窗
 */

public class ServiceAgreementConfirmDialog extends BaseCommonDialog {
    //确认退出
    private OnCommonDialogCancelClickListener mOnCommonDialogCancelClickListener;
    //查看服务协议
    private OnCommonDialogOkClickListener mOnCommonDialogOkClickListener;

    public ServiceAgreementConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected View initHeader() {
        return null;
    }

    @Override
    protected View initContent() {
        View view = View.inflate(context, R.layout.dialog_service_agreement_confirm, null);
        TextView tvQuit = (TextView) view.findViewById(R.id.tv_service_agreement_confirm_quit);
        TextView tvLook = (TextView) view.findViewById(R.id.tv_service_agreement_confirm_look);
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after the dialog is built.
                // With none set, the click does nothing.
                if (mOnCommonDialogCancelClickListener != null) {
                    mOnCommonDialogCancelClickListener.onDialogCancelClick(ServiceAgreementConfirmDialog.this);
                }
            }
        });
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommonDialogOkClickListener != null) {
                    mOnCommonDialogOkClickListener.onDialogOkClick(ServiceAgreementConfirmDialog.this);
                }
            }
        });
        return view;
    }

    @Override
    protected View initBottom() {
        return null;
    }

    @Override
    protected void loadHeader() {

    }

    @Override
    protected void loadContent() {

    }

    @Override
    protected void loadBottom() {

    }

    /**
     * 功能：服务协议确认弹窗之确认退出按钮点击监听
     * @param listener 监听
     */
    public void setOnCommonDialogCancelClickListener(OnCommonDialogCancelClickListener listener){
        mOnCommonDialogCancelClickListener = listener;
    }

    /**
     * 功能：服务协议确认弹窗之查看服务协议按钮点击监听
     * @param listener 监听
     */
    public void setOnCommonDialogOkClickListener(OnCommonDialogOkClickListener listener){
        mOnCommonDialogOkClickListener = listener;
    }

}
