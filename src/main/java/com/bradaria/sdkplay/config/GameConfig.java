/*
 * Process-wide game settings assigned at runtime; when isDebug is true, ApiClient logs each
 * request's address and parameters.
 */
package com.bradaria.sdkplay.config;

public final class GameConfig {
    /** 游戏 id，即初始化时的 client_id */
    public static String gameId = "";
    /** 0: 公告, 1: 强制更新, 2: 非强制更新 */
    public static int updateMode = 0;
    public static boolean isDebug = false;
}
