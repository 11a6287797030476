/*
 * Write-only body with a memberId and a telephone, both strings left null until set.
 */
package com.renrerio.market.lib.bean.pad.body;

public class CheckVipPhoneBody {

    private String memberId;
    private String telephone;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
