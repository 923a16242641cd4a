/*
 * Keeps one UiExamHomeGame in a WeakReference. getInstance returns it while it is still reachable
 * and otherwise creates and stores a new one, so a collected instance is silently replaced by a
 * fresh one.
 */
package com.obmebex.lms.assessment.ui.exam.home;

import com.obmebex.lms.assessment.BaseAssessmentGame;

import java.lang.ref.WeakReference;

public class UiExamHomeGame extends BaseAssessmentGame<UiExamHomeWorld, UiExamHomeAsset> {

    private static WeakReference<UiExamHomeGame> instanceRef;

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

    public static UiExamHomeGame getInstance() {
        UiExamHomeGame game = (instanceRef == null ? null : instanceRef.get());
        if (game == null) {
            game = new UiExamHomeGame();
            instanceRef = new WeakReference<>(game);
        }
        return game;
    }
}
