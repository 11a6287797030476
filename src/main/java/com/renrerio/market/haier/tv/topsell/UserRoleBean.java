/*
 * One role of a user, parsed inside RoleAndFlagBean's role list.
 */
package com.renrerio.market.haier.tv.topsell;

/**
 * 用户角色
 */
public class UserRoleBean {
    private String roleName;

    public String getRoleName() {
        return roleName;
    }
}
