/*
 * Collects a customer name and a mobile number in a centered dialog with a transparent background,
 * and checks each complete number against the server. When the number reaches 11 characters it is
 * tested against the regex, and a valid number triggers a request. In onLoadData, that reply
 * either fills and locks the name field with the matched customer and shows the tip, or unlocks
 * it. Confirm checks that both fields are non-empty and forwards them to the listener without
 * closing the dialog. initStatus and initNameAndPhone write into the fields, so they work only
 * after initView has built them.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.CheckVipPhoneBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.regex.Pattern;

public class AddVipInfoDialog extends BaseDialog implements HttpRequestCallBack {

    private TextView tvConfirm, tvTips;
    private EditText edtName, edtPhoneNum;
    private ImageView ivClose;
    private OnConfirmBtnClickListener onConfirmBtnClickListener;

    /**
     * Request code that tags the phone-check call so onLoadData can tell its reply apart.
     */
    private static final int REQUEST_CODE_CHECK_PHONE = 1;
    /**
     * Id and name of the matched customer, kept from the last successful check that returned a
     * non-zero id.
     */
    private String retailCustomerId;
    private String customerName;

    /**
     * Eleven digits: a leading 1, a second digit from 3 to 9, then nine more digits. For example,
     * 13812345678 matches, while 12812345678 fails on the 2.
     */
    public static final String REGEX_MOBILE = "^[1][3456789][0-9]{9}$";

    @Override
    public void onLoadData(int requestCode, int extra, BaseReply reply) {
        // Replies with any other code, or with a failed status, change nothing, so the name field
        // keeps its earlier state.
        if (requestCode == REQUEST_CODE_CHECK_PHONE) {
            if (reply.isSuccess()) {
                CheckVipPhoneBean bean = (CheckVipPhoneBean) reply.getRealData();
                // A null bean or a customer id of 0 counts as no match.
                if (bean != null && bean.getCustomerId() != 0) {
                    retailCustomerId = String.valueOf(bean.getCustomerId());
                    customerName = bean.getCustomerName();
                    tvTips.setVisibility(View.VISIBLE);
                    // Fills in the known name and disables editing, so the matched customer's name
                    // is what confirm sends.
                    edtName.setText(customerName);
                    edtName.setEnabled(false);
                } else {
                    edtName.setEnabled(true);
                    tvTips.setVisibility(View.GONE);
                }
            }
        }
    }


    public void setOnConfirmBtnClickListener(OnConfirmBtnClickListener onConfirmBtnClickListener) {
        this.onConfirmBtnClickListener = onConfirmBtnClickListener;
    }


    public AddVipInfoDialog(@NonNull Context context) {
        super(context);
    }

    public AddVipInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AddVipInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public View initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_vip_info_layout, null);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ColorDrawable(0) makes the window background fully transparent, so only the layout's own
        // shape shows. The decor view is then told not to clip children, so content may draw past
        // its bounds.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((ViewGroup) getWindow().getDecorView()).setClipChildren(false);
        edtName = (EditText) contentView.findViewById(R.id.edt_Name);
        edtPhoneNum = (EditText) contentView.findViewById(R.id.edt_phoneNum);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvTips = (TextView) contentView.findViewById(R.id.tv_tips);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddVipInfoDialog.this.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //判断是否为空值
                if (TextUtils.isEmpty(edtName.getText().toString())) {
                    JSHUtils.showToast("请输入您的称呼");
                    return;
                }

                if (TextUtils.isEmpty(edtPhoneNum.getText().toString())) {
                    JSHUtils.showToast("请输入您的联系方式");
                    return;
                }

                //回调输入的称呼和手机号
                if (onConfirmBtnClickListener != null) {
                    // The dialog stays open after the callback; the caller decides when to dismiss
                    // it.
                    onConfirmBtnClickListener.onClick(edtName.getText().toString(), edtPhoneNum.getText().toString());
                }
            }
        });
        unClickDissmiss();
        edtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                String mobile = charSequence.toString();


                // A check fires only at exactly 11 characters, and each edit that lands on a valid
                // 11-digit number sends another request.
                if (mobile.length() == 11) {//判断是否是手机号11位
                    // An 11-character entry that fails the regex returns after the toast without
                    // touching the name field, so any earlier match state stays.
                    if (!isMobile(mobile)) {
                        JSHUtils.showToast("手机号码格式不正确");
                        return;
                    } else {
                        checkVIPPhone(mobile);
                    }
                } else {
                    // Any other length clears a previous match: the name becomes editable again
                    // and the tip is hidden, while the stored id and name keep their values.
                    edtName.setEnabled(true);
                    tvTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return contentView;
    }

    //验证手机号码的正确的正则表达式
    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    private void checkVIPPhone(String phone) {
        // The result arrives in this dialog's onLoadData under REQUEST_CODE_CHECK_PHONE.
        JSHRequests.checkVIPPhone(getContext(), this, REQUEST_CODE_CHECK_PHONE, phone);
    }

    public interface OnConfirmBtnClickListener {
        void onClick(String name, String phone);
    }

    public void initStatus(String name) {
        // Replaces the name only when the given value is non-empty.
        if (!TextUtils.isEmpty(name)) {
            edtName.setText(name);
        }
    }


    /**
     * Each non-empty value replaces its field and moves the cursor to its end. Setting the phone
     * also fires the watcher, so a valid 11-digit number starts a server check at once.
     */
    public void initNameAndPhone(String name, String phone) {
        if (!TextUtils.isEmpty(name)) {
            edtName.setText(name);
            edtName.setSelection(edtName.getText().toString().length());
        }
        if (!TextUtils.isEmpty(phone)) {
            edtPhoneNum.setText(phone);
            edtPhoneNum.setSelection(edtPhoneNum.getText().toString().length());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
