/*
 * Tells the user the agreement terms were updated and asks them to agree or quit. The quit and
 * agree buttons report to optional cancel and OK listeners along with this dialog. The update
 * notice names 《用户服务协议》 and 《隐私政策》, and setContent turns each title into a blue link that opens
 * AgreementWebActivity. That activity receives an extra_type telling it which page to show. The
 * dialog does not close itself; the listeners decide what follows a click.
 */
package com.renrerio.market.haier.tv.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AgreementWebActivity;

/**
 * 功能：服务协议更新弹窗
 */

public class ServiceAgreementUpgradeDialog extends BaseCommonDialog {
    //上下文
    private Context mContext;
    //服务协议内容
    private TextView mTvContent;
    //取消按钮点击监听
    private OnCommonDialogCancelClickListener mOnCommonDialogCancelClickListener;
    //确定点击监听
    private OnCommonDialogOkClickListener mOnCommonDialogOkClickListener;

    public ServiceAgreementUpgradeDialog(Context context) {
        super(context);
        // Assigned after the base constructor returns, so code run during super(context) cannot
        // use it. The link handlers only read it on click.
        mContext = context;
    }

    @Override
    protected View initHeader() {
        return null;
    }

    @Override
    protected View initContent() {
        View view = View.inflate(context, R.layout.dialog_service_agreement_upgrade, null);
        TextView tvQuit = (TextView) view.findViewById(R.id.tv_service_agreement_quit);
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_service_agreement_agree);
        //服务协议内容
        mTvContent = (TextView) view.findViewById(R.id.tv_service_agreement_content);
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommonDialogCancelClickListener != null) {
                    mOnCommonDialogCancelClickListener.onDialogCancelClick(ServiceAgreementUpgradeDialog.this);
                }
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommonDialogOkClickListener != null) {
                    mOnCommonDialogOkClickListener.onDialogOkClick(ServiceAgreementUpgradeDialog.this);
                }
            }
        });
        // Called once mTvContent has been looked up, since setContent sets its text and movement
        // method.
        setContent();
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
     * 功能：设置服务协议内容
     */
    private void setContent() {
        CharSequence text = "为了更好的保护您的个人信息，我们更新了《用户服务协议》与《隐私政策》。请您阅读并确认是否同意最新条款";
        // Indices into text, end exclusive. 19 to 27 spans 《用户服务协议》, right after the 19-character
        // lead-in, and 28 to 34 spans 《隐私政策》, with 与 at index 27 between them. Changing the
        // wording before these titles requires recounting them.
        int startPos1 = 19;
        int endPos1 = 27;
        int startPos2 = 28;
        int endPos2 = 34;
        //可点击
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Sets the tapped TextView's background to white before opening the page.
                widget.setBackgroundColor(Color.parseColor("#FFFFFF"));
                //服务协议
                gotoServiceAgreement();
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                widget.setBackgroundColor(Color.parseColor("#FFFFFF"));
                //隐私协议
                gotoPrivacyPolicy();
            }
        };
        // Each link gets a ClickableSpan and a blue ForegroundColorSpan over the same range.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableStringBuilder.setSpan(clickableSpan1, startPos1, endPos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(spannableStringBuilder);
        //设置字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spannableStringBuilder.setSpan(colorSpan, startPos1, endPos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, startPos2, endPos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(spannableStringBuilder);
        //设置字体颜色
        colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spannableStringBuilder.setSpan(colorSpan, startPos2, endPos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Final setText, made after every span is in place, so both links and both colors appear
        // in the view.
        mTvContent.setText(spannableStringBuilder);
    }

    /**
     * 功能：点击服务协议跳转到服务协议网页
     */
    private void gotoServiceAgreement(){
        Intent intent = new Intent(mContext , AgreementWebActivity.class);
        // The two navigation methods send the same extra_type key and differ only in its value:
        // type_service_agreement here, type_privacy_policy for the privacy link.
        intent.putExtra("extra_type" , "type_service_agreement");
        mContext.startActivity(intent);
    }

    /**
     * 功能：点击隐私协议跳转到隐私协议网页
     */
    private void gotoPrivacyPolicy(){
        Intent intent = new Intent(mContext , AgreementWebActivity.class);
        intent.putExtra("extra_type" , "type_privacy_policy");
        mContext.startActivity(intent);
    }

    /**
     * 功能：服务协议弹窗之退出按钮点击监听
     * @param listener 监听
     */
    public void setOnCommonDialogCancelClickListener(OnCommonDialogCancelClickListener listener){
        mOnCommonDialogCancelClickListener = listener;
    }
    /**
     * 功能：服务协议弹窗之同意按钮点击监听
     * @param listener 监听
     */
    public void setOnCommonDialogOkClickListener(OnCommonDialogOkClickListener listener){
        mOnCommonDialogOkClickListener = listener;
    }
}
