/*
 * Holds the envelope fields that response classes inherit: a request id, an integer code, a status
 * string and an integer cost. The fields are protected, so subclasses such as SdkConfig read them
 * directly in their toString.
 */
package com.cydetec.common.vr.net.api.response;

public class BaseResponse {
    protected String request_id;
    protected int code;
    protected String status;
    protected int cost;

    public int getCode() {
        return code;
    }

    public int getCost() {
        return cost;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
