/*
 * Stand-in for com.aliyun.player.bean.ErrorCode (Aliyun player SDK 5.x; not served): why playing failed.
 */
package com.aliyun.player.bean;

/**
 * Two codes only, unlike the SDK's enum, which has many more.
 */
public enum ErrorCode {
    /** The media could not be opened or played. */
    ERROR_UNKNOWN,
    /** The VOD video's media could not be found. */
    ERROR_SERVER_VOD_UNKNOWN
}
