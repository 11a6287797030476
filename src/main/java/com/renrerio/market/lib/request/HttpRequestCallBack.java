/*
 * One callback carries the action, the result code and the reply, so one listener can tell
 * requests apart.
 */
package com.renrerio.market.lib.request;

import com.renrerio.market.lib.bean.BaseReply;

public interface HttpRequestCallBack {
	void onLoadData(int action, int result_code , BaseReply baseReply);
}
