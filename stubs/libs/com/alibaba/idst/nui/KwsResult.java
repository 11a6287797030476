// Stand-in for Alibaba Cloud's NUI speech SDK (com.alibaba.idst.nui): a wake-word result (never produced here).
package com.alibaba.idst.nui;

public class KwsResult {
}
