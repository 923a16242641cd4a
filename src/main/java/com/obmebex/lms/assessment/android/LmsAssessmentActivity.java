package com.obmebex.lms.assessment.android;

import com.obmebex.lib.gdx.android.GdxAndroidActivity;
import com.obmebex.lib.gdx.android.GdxAndroidLauncher;

public class LmsAssessmentActivity extends GdxAndroidActivity {

    @Override
    public void setBuildConfigField() {

    }

    @Override
    public GdxAndroidLauncher createGdxAndroidLauncher() {
        return new LmsAssessmentAndroidLauncher(this, 0, null);
    }
}
