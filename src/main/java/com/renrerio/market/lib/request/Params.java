/*
 * Holds string keys for request parameters, grouped by the feature named in each Chinese comment.
 * The string values are what matter when parameters are assembled, so a constant's name can change
 * freely, but changing a value changes the key that is emitted.
 */
package com.renrerio.market.lib.request;

/**密钥加密参数拼接**/
public class Params {
	//登录授权请求
	public static final String NAME = "name";

	//设备信息
	public static final String UUID = "uuid";
	public static final String PRODUCT = "product";
	public static final String MODEL = "model";
	public static final String PLATFORM = "platform";
	public static final String SYSTEM_VERSION = "systemVersion";

	/**
	 * sid and id sit outside any labelled group.
	 */
	public static final String SID = "sid";
	public static final String ID = "id";

	//浏览历史记录
	public static final String REQUEST_ID = "requestId";
	public static final String SERVICE_TIME = "serviceTime";
	public static final String TYPE = "type";
	public static final String BROWSE_TIME = "browseTime";

	//搜索产品
	public static final String CODE_WEB = "webCode";
	public static final String KEY_WORD = "keyWord";

	//档期广告播放
	public static final String CASE_ID = "caseId"; //分镜ID

	//视频直播
	public static final String PRODUCT_ID = "productId"; //商品ID
	public static final String NEWS = "news"; //新消息

	//崩溃日志提交
	public static final String CHANNEL_NAME = "channelName";
	public static final String CRASH_LOG = "crashLog";

}
