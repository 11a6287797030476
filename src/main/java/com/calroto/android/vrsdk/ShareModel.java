/*
 * Gson-mapped share payload. The JSON keys copy, miniprogram and webpage fill the copy cell and
 * the two lists of share targets. A missing key leaves its field null, which the adapter counts as
 * no items.
 */
package com.calroto.android.vrsdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class ShareModel {
    @SerializedName("copy")
    private CopyData copyData;

    @SerializedName("miniprogram")
    private List<MiniProgramData> miniProgram;

    @SerializedName("webpage")
    private List<WebPageData> webPage;

    public CopyData getCopyData() {
        return copyData;
    }

    public List<MiniProgramData> getMiniProgram() {
        return miniProgram;
    }

    public List<WebPageData> getWebPage() {
        return webPage;
    }

    public void setCopyData(CopyData copyData) {
        this.copyData = copyData;
    }

    public void setMiniProgram(List<MiniProgramData> miniProgram) {
        this.miniProgram = miniProgram;
    }

    public void setWebPage(List<WebPageData> webPage) {
        this.webPage = webPage;
    }
}
