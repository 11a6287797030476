/*
 * Shows a centered remark-entry dialog with an agree toggle, and on confirm passes the typed text
 * and the toggle state to a listener set by the caller. initView inflates the layout, fills in any
 * remark given through setRemark, and wires the toggle, close and confirm controls.
 * initAgreeStatus keeps the toggle icon in step with the isAgree flag. setRemark has to be called
 * before initView runs, because the remark is only read while the view is built.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.renrerio.market.lib.utils.JSHUtils;

public class AddCommentDialog extends BaseDialog {

    private EditText edtComment;
    private TextView tvConfirm;
    private ImageView ivClose;
    private OnConfirmBtnClickListener onConfirmBtnClickListener;
    private ImageView ivAgree;
    /**
     * Toggle state handed to the listener; it starts true, so the agree icon shows until the user
     * taps it.
     */
    private boolean isAgree=true;

    public void setOnConfirmBtnClickListener(OnConfirmBtnClickListener onConfirmBtnClickListener) {
        this.onConfirmBtnClickListener = onConfirmBtnClickListener;
    }

    public AddCommentDialog(@NonNull Context context) {
        super(context);
    }

    public AddCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public AddCommentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public View initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_comment_layout, null);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        edtComment = (EditText) contentView.findViewById(R.id.edt_comment);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivAgree = (ImageView)contentView.findViewById(R.id.iv_agree);


        // Only a non-empty remark is filled in, and the cursor goes to its end, so a 5-character
        // remark gives selection 5.
        if(!remark.isEmpty()){
            edtComment.setText(remark);
            edtComment.setSelection(remark.length());
        }
        // Sets the icon from the starting isAgree value so the image matches the flag before any
        // tap.
        initAgreeStatus();

        unClickDissmiss();
        ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag, then redraws the icon from the new value.
                isAgree=!isAgree;
                initAgreeStatus();
            }
        });

        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast appears on every change while the text is 200 characters or longer;
                // this watcher does not trim the text itself.
                if (s.toString().length() >= 200) {
                    JSHUtils.showToast("备注最多输入200字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCommentDialog.this.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty remark stops here with a toast and leaves the dialog open.
                if (TextUtils.isEmpty(edtComment.getText().toString())) {
                    JSHUtils.showToast("请输入备注信息");
                    return;
                }
                // The dialog closes only when a listener is set; without one, confirm does nothing
                // further after the empty check.
                if (onConfirmBtnClickListener != null) {
                    onConfirmBtnClickListener.onClick(edtComment.getText().toString(),isAgree);
                    dismiss();
                }
            }
        });
        return contentView;
    }





    public interface OnConfirmBtnClickListener {
        void onClick(String content,boolean isAgree);
    }

    /**
     * Chooses the agree or unagree icon from isAgree; it runs once when the view is built and
     * again after each toggle.
     */
    private void initAgreeStatus(){
        if(isAgree){
            ivAgree.setImageResource(R.drawable.icon_agree);
        }else {
            ivAgree.setImageResource(R.drawable.icon_unagree);
        }
    }
    /**
     * Remark to fill in when the view is built; it is empty by default, which skips the fill.
     */
    String remark="" ;
    public void setRemark(String remark){
        this.remark = remark;
    }

}
