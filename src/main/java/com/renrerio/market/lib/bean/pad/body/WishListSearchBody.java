/*
 * Pairs a name string with an int member id as mutable fields; an unset name stays null and an
 * unset member id reads as 0.
 */
package com.renrerio.market.lib.bean.pad.body;

public class WishListSearchBody {
    private String intentName;
    private int memberId;

    public String getIntentName() {
        return intentName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
