/*
 * Groups plain public constants: direction, interrupt, page and side strings, one request code,
 * the integers one to eight, and five color integers. No code in this class reads them.
 */
package com.cydetec.common.vr.constants;

public class VrConstants {

    public static final String UP = "up";
    public static final String DOWN = "down";
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String INTERRUPT_BEGIN = "interruptBegin";
    public static final String INTERRUPT_END = "interruptEnd";
    public static final String BACK_PAGE = "backPage";
    public static final int REQUEST_CODE = 2457;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    /**
     * The five COLOR values are consecutive, each exactly one above the previous one, from COLOR_1
     * up to COLOR_5.
     */
    public static final int COLOR_1 = -16777216;
    public static final int COLOR_2 = -16777215;
    public static final int COLOR_3 = -16777214;
    public static final int COLOR_4 = -16777213;
    public static final int COLOR_5 = -16777212;
    public static final String FRONT = "front";
    public static final String BACK = "back";

}
