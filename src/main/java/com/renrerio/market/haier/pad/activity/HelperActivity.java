/*
 * Shows a help page inside a WebView. onCreate injects the annotated view, sets it up for scripts,
 * zooming and fit-to-width layout, then loads a fixed page.
 */
package com.renrerio.market.haier.pad.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renrerio.market.haier.pad.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 使用帮助界面
 */
@ContentView(R.layout.activity_helper)
public class HelperActivity extends BaseActivity {

    @ViewInject(R.id.wv_helper)
    private WebView mHelperWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any settings call, because mHelperWv stays null until the
        // annotation on it is processed.
        x.view().inject(this);
        mHelperWv.getSettings().setJavaScriptEnabled(true);//设置WebView可以使用JavaScript
        mHelperWv.getSettings().setSupportZoom(true);//设置WebView可以缩放
        mHelperWv.getSettings().setBuiltInZoomControls(false);  //不使用内置缩放控制
        mHelperWv.getSettings().setUseWideViewPort(true);//设置将图片调整到适合webview的大小
        mHelperWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局
        mHelperWv.getSettings().setLoadWithOverviewMode(true);  //是否以概览模式加载页面
        mHelperWv.getSettings().setDefaultTextEncodingName("UTF-8");  //设置编码格式

        // The page is loaded only after every setting above has been applied, so the first render
        // already uses them.
        mHelperWv.loadUrl("http://www.helper-site.example/");
    }
}
