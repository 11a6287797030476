/*
 * The implementer applies a status bar color and text style.
 */
package com.renrerio.market.haier.web.interfaces;

public interface JsCommonBack {
    //改变状态栏
    void changeStatusBarStyle(String backgroundColor, boolean lightStatusBar);
}
