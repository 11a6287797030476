/*
 * Share click hook: returning true consumes the click, and false runs the built-in share.
 */
package com.calroto.android.vrsdk;

public interface RsVrShareListener {

    boolean onShareItemClick(RsBaseShareModel shareModel);

}
