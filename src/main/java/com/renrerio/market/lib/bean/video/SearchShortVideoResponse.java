/*
 * One page of short video results: the item list and whether a further page exists. Both values
 * are read-only.
 */
package com.renrerio.market.lib.bean.video;

import java.util.List;

public class SearchShortVideoResponse {

    private boolean hasNextPage;
    private List<ShortVideoItemBean> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ShortVideoItemBean> getList() {
        return list;
    }
}
