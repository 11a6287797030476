/*
 * Callback receiving one of the four direction codes 1 to 4 defined here.
 */
package com.letv.pano.vrlib.sensor;

public interface IDirectionChangeListener {

    static final int ORIENTATION_8 = 1;
    static final int ORIENTATION_9 = 2;
    static final int ORIENTATION_0 = 3;
    static final int ORIENTATION_1 = 4;

    void onChange(int direction);

}
