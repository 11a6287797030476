/*
 * Holds the reply of TopSellReqeust.getFlagAndRole: the member flag name and the user's roles as
 * UserRoleBean entries.
 */
package com.renrerio.market.haier.tv.topsell;

import java.util.List;

/**
 * 用户的会员标识和角色
 */
public class RoleAndFlagBean {
    private String memberFlagName;
    private List<UserRoleBean> userRoleList;

    public String getMemberFlagName() {
        return memberFlagName;
    }

    public List<UserRoleBean> getUserRoleList() {
        return userRoleList;
    }
}
