/*
 * Forwards debug messages to util.log.LogUtil, so both classes log under one tag.
 */
package com.garsarex.shoppingguide.util.common;

/**
 * 日志工具: the same log as util.log.LogUtil.
 */
public class LogUtil {
    public static void debug(String message) {
        com.garsarex.shoppingguide.util.log.LogUtil.log(message);
    }
}
