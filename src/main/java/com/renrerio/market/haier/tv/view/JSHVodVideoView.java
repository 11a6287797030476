/*
 * Subclasses the on-demand video view only to expose its inherited player field through a public
 * getter.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;

import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.videoview.vod.VodVideoView;

public class JSHVodVideoView extends VodVideoView {


    public JSHVodVideoView(Context context) {
        super(context);
    }

    public IPlayer getPlayer() {
        return player;
    }
}
