// The start command's runner (README): starts the app on the stand-in device (HostDriver) and runs it
// for -Dseconds seconds (5 by default), printing each screen as it is shown.
package com.obmebex.host;

import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class StartApp {

    @Test
    public void run() {
        HostDriver<LmsAssessmentActivity> driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.run(Float.parseFloat(System.getProperty("seconds", "5")));
        driver.finish();
    }
}
