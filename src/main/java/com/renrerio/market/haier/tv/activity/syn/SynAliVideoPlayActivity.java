package com.renrerio.market.haier.tv.activity.syn;

import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;

/**
 * 三翼鸟视频：播放 VIDEO_URL 给出的链接，与 AliVideoPlayActivity 同一屏
 */
public class SynAliVideoPlayActivity extends AliVideoPlayActivity {
}
