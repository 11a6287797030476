/*
 * Holds four strings: funcCode, className, funcName and platform. The only constructor takes all
 * four, so an instance cannot be built without passing each one, though null is accepted. Any
 * field can be replaced later through its own setter.
 */
package com.renrerio.market.lib.bean;

public class JshPageInfo {

    private String funcCode;
    private String className;
    private String funcName;
    private String platform;

    /**
     * Arguments are stored in the order given, with no null or format check.
     */
    public JshPageInfo(String funcCode, String className, String funcName, String platform) {
        this.funcCode = funcCode;
        this.className = className;
        this.funcName = funcName;
        this.platform = platform;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
