/*
 * Android Application subclass that copies platform name, channel, payment app id and share key
 * from AssessmentConfig into PlatformInfo, and tells the base class which activity, app name and
 * launch type to use.
 */
package com.obmebex.lms.assessment.android;

import com.obmebex.lib.gdx.android.GdxAndroidApplication;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.PlatformInfo;
import com.obmebex.lms.assessment.AssessmentConfig;

public class LmsAssessmentApplication extends GdxAndroidApplication {

    @Override
    public void setupPlatform() {
        PlatformInfo.platformName = AssessmentConfig.platformName;
        PlatformInfo.channelId = AssessmentConfig.channelId;
        PlatformInfo.paymentAppId = AssessmentConfig.paymentAppId;
        PlatformInfo.shareKey = AssessmentConfig.shareKey;
    }

    @Override
    public Class getActivityClass() {
        return LmsAssessmentActivity.class;
    }

    @Override
    public String getAppName() {
        // Matches GdxConfig.appName set in AppSetup.initConfig and the bundle name the launcher
        // looks up.
        return "assessment";
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getAppSecret() {
        return "";
    }

    @Override
    public LaunchType getLaunchType() {
        return LaunchType.App;
    }

}
