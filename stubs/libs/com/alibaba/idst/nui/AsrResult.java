// Stand-in for Alibaba Cloud's NUI speech SDK (com.alibaba.idst.nui): a recognition result, as JSON text.
package com.alibaba.idst.nui;

public class AsrResult {

    public String asrResult;

    public AsrResult(String asrResult) {
        this.asrResult = asrResult;
    }
}
