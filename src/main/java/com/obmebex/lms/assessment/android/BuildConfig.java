package com.obmebex.lms.assessment.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "vivoAlipayApp";
    public static final String FLAVOR_channel = "vivo";
    public static final String FLAVOR_payment = "alipay";
    public static final String FLAVOR_mode = "app";
    public static final boolean USE_EXTERNAL_ASSET = false;
    public static final String EXTERNAL_ASSET_PATH = "/sdcard/lmsassessment";
    public static final String CHANNEL = "";
    public static final int VERSION_CODE = 300;
    public static final String VERSION_NAME = "";
}
