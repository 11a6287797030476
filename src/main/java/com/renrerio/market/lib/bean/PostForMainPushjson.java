/*
 * Request body carrying an array of item ids and a member id; it has setters only, no getters.
 */
package com.renrerio.market.lib.bean;

public class PostForMainPushjson {

    private long[] itemIds;
    private long memberId;

    /**
     * Stores the caller's array itself, so later edits to that array show through.
     */
    public void setItemIds(long[] itemIds) {
        this.itemIds = itemIds;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
