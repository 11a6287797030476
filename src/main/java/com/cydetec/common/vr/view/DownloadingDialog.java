/*
 * Progress dialog that supplies its layout id to BaseDialog2; onCreate inflates that layout and
 * then initViews looks up the percent and description text views.
 */
package com.cydetec.common.vr.view;

import android.content.Context;
import android.widget.TextView;

import com.calroto.vr.R;

public class DownloadingDialog extends BaseDialog2 {

  private TextView percentView;
  private TextView desView;

  public DownloadingDialog(Context context, int theme) {
    super(context, theme);
  }

  @Override
  public void setPercent(String per) {
    // Until the dialog is first created, initViews has not run, so the text is dropped.
    if (percentView != null){
      percentView.setText(per);
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.cl_dialog_down_loading;
  }

  @Override
  protected void initViews() {
    percentView = (TextView) findViewById(R.id.cl_down_loading_percent);
    desView = (TextView) findViewById(R.id.cl_down_loading_des);
  }
}
