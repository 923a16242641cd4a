/*
 * Gives the result screen one shared game through getInstance, which reuses the cached instance
 * while it is still strongly held elsewhere and otherwise creates a new one.
 */
package com.obmebex.lms.assessment.ui.result;

import com.obmebex.lms.assessment.BaseAssessmentGame;

import java.lang.ref.WeakReference;

public class UiResultGame extends BaseAssessmentGame<UiResultWorld, UiResultAsset> {

    private static WeakReference<UiResultGame> instance;

    public static UiResultGame getInstance() {
        UiResultGame result = (instance == null ? null : instance.get());
        if (result == null) {
            result = new UiResultGame();
            instance = new WeakReference<UiResultGame>(result);
        }
        return result;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

}
