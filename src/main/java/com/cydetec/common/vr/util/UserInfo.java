/*
 * Read-only carrier of a user id, name and token. This class has getters but no setters or
 * constructor.
 */
package com.cydetec.common.vr.util;

/**
 * 宿主传给 VR 页面的用户信息（JSON）
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
