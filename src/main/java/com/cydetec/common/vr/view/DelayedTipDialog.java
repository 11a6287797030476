/*
 * Shows one line of text in the cl_dialog_down_finish layout and can schedule its own dismissal.
 * Text passed to setPercent is only stored, and initViews copies it into the message view.
 * showThenDismiss posts a DismissTask on this dialog's Handler.
 */
package com.cydetec.common.vr.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.calroto.vr.R;

public class DelayedTipDialog extends BaseDialog2 {

    private String mText = "";
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the dialog.
     */
    private Handler mHandler = new Handler();
    TextView messageView;

    /**
     * 来显示一个中心文案、如已经下载完成
     *
     * @param context
     */
    public DelayedTipDialog(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void setPercent(String text) {
        if (!TextUtils.equals(mText, text)) {
            mText = text;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cl_dialog_down_finish;
    }

    @Override
    protected void initViews() {
        messageView = (TextView) findViewById(R.id.cl_down_loading_des);
        // Shows whatever setPercent stored before this ran, because setPercent itself only updates
        // mText.
        messageView.setText(mText);
    }

    public void showThenDismiss(int delaySeconds, DismissCallback callback) {
        // The delay is converted to milliseconds, so 3 seconds posts the task 3000 ms later.
        // Nothing here shows the dialog; it only schedules the dismissal.
        mHandler.postDelayed(new DismissTask(this, callback), delaySeconds * 1000);
    }

    public interface DismissCallback {
        void call();
    }

}
