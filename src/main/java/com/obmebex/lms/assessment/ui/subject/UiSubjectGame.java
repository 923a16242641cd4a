/*
 * Lazily creates the subject screen game and reports the "ui.subject" asset type.
 */
package com.obmebex.lms.assessment.ui.subject;

import com.obmebex.lms.assessment.BaseAssessmentGame;

import java.lang.ref.WeakReference;

public class UiSubjectGame extends BaseAssessmentGame<UiSubjectWorld, UiSubjectAsset> {

    /**
     * Held weakly, so once nothing else references the game and it is collected, getInstance
     * builds a new one.
     */
    private static WeakReference<UiSubjectGame> instanceRef;

    public static UiSubjectGame getInstance() {

        UiSubjectGame instance = instanceRef == null ? null : instanceRef.get();

        if (instance == null) {

            instance = new UiSubjectGame();
            instanceRef = new WeakReference<UiSubjectGame>(instance);
        }
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }
}
