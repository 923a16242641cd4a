/*
 * Activity that the application class names as its activity; it copies the build flavor's mode and
 * channel into GdxConfig and supplies the assessment launcher.
 */
package com.obmebex.lms.assessment.android;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.lib.gdx.android.GdxAndroidActivity;
import com.obmebex.lib.gdx.android.GdxAndroidLauncher;

public class LmsAssessmentActivity extends GdxAndroidActivity {

    @Override
    public void setBuildConfigField() {
        GdxConfig.mode = BuildConfig.FLAVOR_mode;
        GdxConfig.channel = BuildConfig.FLAVOR_channel;
    }

    @Override
    public GdxAndroidLauncher createGdxAndroidLauncher() {
        // Mode 0 and null properties are passed straight to the base launcher.
        return new LmsAssessmentAndroidLauncher(this, 0, null);
    }
}
