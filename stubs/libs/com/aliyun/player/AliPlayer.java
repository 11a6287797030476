/*
 * Stand-in for com.aliyun.player.AliPlayer (Aliyun player SDK 5.x; not served): a player of a URL or local file, or
 * of an Aliyun VOD video named by id with STS credentials.
 */
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {

    void setDataSource(UrlSource source);

    void setDataSource(VidSts source);
}
