/*
 * Read-only holder of an access key id and secret, a security token, an expiration and a request
 * id, all Strings. expiration is unparsed, so any time comparison must parse it first.
 */
package com.renrerio.market.lib.bean;

public class StsTokenBean {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String requestId;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getRequestId() {
        return requestId;
    }
}
