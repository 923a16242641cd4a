package core.kit.app.assessment.generator.qon.error;

import app.framework.base.log.Log;

import com.obmebex.lib.assessment.qon.CategoryInfo;

/**
 * Records the questions a generator failed to make, with the category, seed and options that
 * reproduce the failure.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private static ErrorReporter instance;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void report(CategoryInfo categoryInfo, Exception e) {
        Log.error(TAG, "question failed: " + categoryInfo.getSubject() + "." + categoryInfo.getTopic() + "."
                + categoryInfo.getQuestionId() + ", seed:" + categoryInfo.getQuestionParameterSeed()
                + ", options:" + categoryInfo.getQuestionOptionJson() + ", error: ", e);
    }
}
