/*
 * Mutable pair of a userName and a path. Both are Strings with plain getters and setters and no
 * checks, so null or empty values are kept as given.
 */
package com.renrerio.market.lib.bean.syn;

public class SynMiniProgramInfo {

    private String userName;
    private String path;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
