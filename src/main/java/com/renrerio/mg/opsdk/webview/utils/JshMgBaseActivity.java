/*
 * Base activity that stores itself as a Context in onCreate and exposes a layout listener that
 * forwards to onGlobalLayout, which is empty here.
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * H5容器基类：监听内容布局的变化（软键盘弹出、收起）
 */
public class JshMgBaseActivity extends AppCompatActivity {

    protected Context context;
    // 内容的根布局，子类设置后添加 onGlobalLayoutListener
    protected View mChildOfContent;
    /**
     * The method reference dispatches virtually, so a subclass's override of onGlobalLayout is
     * what runs.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this::onGlobalLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    protected void onGlobalLayout() {
    }
}
