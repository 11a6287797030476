package com.renrerio.market.haier.tv.activity.syn;

import com.renrerio.market.haier.tv.activity.PhotoLookActivity;

/**
 * 三翼鸟场景头图大图浏览：与 PhotoLookActivity 同一屏（extras photo_bean_url、photo_position）
 */
public class SynPhotoLookActivity extends PhotoLookActivity {
}
