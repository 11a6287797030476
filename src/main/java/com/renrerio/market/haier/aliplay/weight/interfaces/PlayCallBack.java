/*
 * Events a player reports to its owner: prepare, info, error, completion, auto-start, stop and
 * play mode changes.
 */
package com.renrerio.market.haier.aliplay.weight.interfaces;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface PlayCallBack {

    void  onPrepared();

    void onInfo(InfoBean infoBean);

    void onError(ErrorInfo errorInfo);

    void onCompletion();

    void onAutoPlayStarted();

    void onStopPlay();

    void onPlayStateModelUpdate(int playMode);
}
