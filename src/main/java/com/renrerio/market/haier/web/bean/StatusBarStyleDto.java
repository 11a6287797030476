/*
 * Holds a status bar style as a color string, such as '#FFFFFFFF', and a dark-text flag, the same
 * two values that JsCommonBack.changeStatusBarStyle takes.
 */
package com.renrerio.market.haier.web.bean;

//改变状态栏样式 {backgroundColor: '#FFFFFFFF', lightStatusBar: true}
public class StatusBarStyleDto {
    private String backgroundColor;//表示状态栏颜色
    private boolean lightStatusBar;//表示示状态栏字是否是深色

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isLightStatusBar() {
        return lightStatusBar;
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        this.lightStatusBar = lightStatusBar;
    }
}
