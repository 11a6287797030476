package com.renrerio.market.haier.tv.service;

import cn.jpush.android.service.JCommonService;

//消息推送service
public class PushService extends JCommonService {
}
