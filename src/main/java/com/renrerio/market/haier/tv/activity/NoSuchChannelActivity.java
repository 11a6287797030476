/*
 * Shows the missing-channel layout and paints its root view with a gradient that
 * JSHUtils.getGradientDrawable builds from the two ARGB colors given.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.view.View;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.JSHUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_no_such_channel)
public class NoSuchChannelActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        View view = findViewById(R.id.m_root_view);
        view.setBackground(JSHUtils.getGradientDrawable(this,new int[]{0xFF541B86,0xFF171040}));
    }
}
