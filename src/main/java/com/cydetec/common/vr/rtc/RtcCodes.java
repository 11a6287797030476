/*
 * Integer constants for connection state (idle 0, connecting 1, connected 2), for user role
 * (anchor 1, audience 2), and numbered codes in the groups 3–12, 50–56, 100–120, 200 and 300–301.
 * Values repeat across groups: STATE_CONNECTING and ROLE_ANCHOR are both 1, for example. A code
 * therefore only means something together with the field it is compared against.
 */
package com.cydetec.common.vr.rtc;

public class RtcCodes {

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public static final int ROLE_ANCHOR = 1;
    public static final int ROLE_AUDIENCE = 2;

    public static final int CODE_50 = 50;
    public static final int CODE_51 = 51;
    public static final int CODE_52 = 52;
    public static final int CODE_53 = 53;
    public static final int CODE_54 = 54;
    public static final int CODE_55 = 55;
    /**
     * reportAvVersion and reportPosition send errno as the literals 55 and 56, which equal CODE_55
     * and CODE_56.
     */
    public static final int CODE_56 = 56;

    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_200 = 200;

    public static final int CODE_300 = 300;
    public static final int CODE_301 = 301;

    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int CODE_116 = 116;
    public static final int CODE_117 = 117;
    public static final int CODE_118 = 118;
    public static final int CODE_119 = 119;
    public static final int CODE_120 = 120;

    /**
     * CODE_3_SECONDARY and CODE_3 both hold 3, so one switch can't use them as separate case
     * labels.
     */
    public static final int CODE_3_SECONDARY = 3;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
}
