/*
 * Base URLs the network clients inherit, both built from CoreConfig.serverUrl when this class
 * initializes, so a later change to serverUrl does not reach them.
 */
package com.obmebex.lms.assessment.network;

import com.obmebex.lib.gdx.core.CoreConfig;

/**
 * 服务器连接时需要使用到的URL。
 */
public class ServerUrls {

    public static final String API_BASE = CoreConfig.serverUrl + "/assessment/v1.0/";

    public static final String RANKING_URL = CoreConfig.serverUrl + "/ranking/v1.0/assessment";
}
