/*
 * Holds the app's mutable, process-wide settings as static fields: release identifiers and keys,
 * some copied from BuildConfig, and development flags. The static block sets debugMode and
 * releaseMode from GdxConfig.debug and BuildConfig.DEBUG when the class is first used. At startup
 * AppSetup.initConfig writes the flags and may call resetFlags. LmsAssessmentApplication copies
 * the release fields into PlatformInfo once, so reassigning them after that copy does not reach
 * PlatformInfo.
 */
package com.obmebex.lms.assessment;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.lms.assessment.android.BuildConfig;

import shared.core.lib.question.generator.GeneratorSettings;

public class AssessmentConfig {

    static {
        // When GdxConfig.debug is set, both modes equal BuildConfig.DEBUG; otherwise releaseMode
        // is its negation. With DEBUG false, a debug run gives debugMode false and releaseMode
        // false, and a non-debug run gives false and true.
        if (GdxConfig.debug) {
            debugMode = BuildConfig.DEBUG;
            releaseMode = BuildConfig.DEBUG;
        } else {
            debugMode = BuildConfig.DEBUG;
            releaseMode = !BuildConfig.DEBUG;
        }
    }

    /**
     * 本地路径
     */
    public static final String BASE_PATH = "";

    /**
     * 外部路径目录。
     */
    public static final String ASSET_PATH = BuildConfig.USE_EXTERNAL_ASSET ? BASE_PATH : "";

    // === ================================================================ 发布配置 begin ================================
    /**
     * 渠道信息
     */
    public static String channelId = BuildConfig.CHANNEL;

    /**
     * 支付宝或微信APPID
     */
    public static String paymentAppId = BuildConfig.APPLICATION_ID;

    /**
     * 平台名称，对渠道的进一步细分
     */
    public static String platformName = "";

    /**
     * 友盟登录Key。
     * <p> 使用开发者信息中提供的Appkey在manifest中配置。
     */
    public static String shareKey = "";

    /**
     * 分析服务Key。
     * <p> 使用开发者信息中提供的Appkey在manifest中配置。
     */
    public static String analyticsKey = "";

    /**
     * 支付宝授权Key。
     */
    public static String payKey = "";

    /**
     * 支付宝RSA私钥。
     */
    public static String payPrivateKey = "";

    /**
     * 支付宝RSA公钥。用于检查。
     */
    public static String payPublicKey = "";

    /**
     * 友盟分享Key。
     * <p> 使用开发者信息中提供的Appkey在manifest中配置。
     */
    public static String umengKey = "";

    /**
     * String Sentry DSN。
     */
    public static String sentryDsn = "";

    /**
     * BugReport收集地址。
     */
    public static String bugReportUrl = "";

    /**
     * 反馈信息提交地址
     */

    public static String feedbackUrl = "";

    // === ================================================================ 发布配置 end ================================



    // === ================================================================ DEBUG FLAGS begin =========================
    // 以下是开发过程中使用的Flag，在调试过程中可能需要更改
    public static boolean skipTutorial = false; // TODO 发布时一定要为False

    /**
     * 是否总是展现提示
     */
    public static boolean showHints = false;

    public static boolean enableAudio = false;

    public static boolean enableNetwork = false;

    public static boolean debugMode;

    public static boolean releaseMode;

    /**
     * 重置所以开发时使用的标记
     */
    public static void resetFlags() {
        // Restores the development defaults: hints, audio, cache and sound on, tutorial shown,
        // network and question generation off. AppSetup.initConfig calls this last in debug runs,
        // so these values replace the ones it set just before.
        AssessmentConfig.showHints = true;
        AssessmentConfig.skipTutorial = false;
        AssessmentConfig.enableAudio = true;
        AssessmentConfig.enableNetwork = false;
        GeneratorSettings.enabled = false;
        enableCache = true;
        enableSound = true;
    }

    public static boolean enableCache = true;

    public static boolean enableSound = true;
}
