/*
 * Stand-in for com.aliyun.player.bean.InfoCode (Aliyun player SDK 5.x; not served): what an InfoBean reports.
 */
package com.aliyun.player.bean;

/**
 * Three codes only; the SDK's enum has many more.
 */
public enum InfoCode {
    AutoPlayStart,
    CurrentPosition,
    BufferedPosition
}
