/*
 * Read-only person record with an id, a name and a telephone string.
 */
package com.renrerio.market.lib.bean.pad.bean;

public class ServicePeoplesBean {

    private int id;
    private String name;
    private String telephone;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }
}
