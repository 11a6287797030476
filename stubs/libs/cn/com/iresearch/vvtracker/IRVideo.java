/*
 * Stand-in for cn.com.iresearch.vvtracker.IRVideo (iResearch video-view tracker; not served). Analytics only: the
 * play and end reports go nowhere here.
 */
package cn.com.iresearch.vvtracker;

import android.content.Context;

public class IRVideo {
    private static final IRVideo INSTANCE = new IRVideo();

    private IRVideo() {
    }

    public static IRVideo getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public void videoPlay(Context context) {
    }

    public void videoEnd(Context context) {
    }
}
