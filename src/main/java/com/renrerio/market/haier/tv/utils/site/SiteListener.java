/*
 * Callback that reports a failure message, or the stored owner code and site.
 */
package com.renrerio.market.haier.tv.utils.site;

import com.renrerio.market.lib.bean.site.SiteBean;

public interface SiteListener {
   void onFail(String errorMsg);
   void OnGetSite(String isSite, SiteBean siteBean);
}
