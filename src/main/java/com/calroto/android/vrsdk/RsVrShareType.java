/*
 * Four share channels, each carrying a fixed integer code exposed through getVal.
 */
package com.calroto.android.vrsdk;

public enum RsVrShareType {
    MINI_PROGRAM(1),
    COPY_LINK(2),
    TIME_LINE(3),
    WX_FRIEND(4);

    private final int val;

    RsVrShareType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
