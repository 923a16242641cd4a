/*
 * Lazily creates the topic screen game, held weakly so a collected instance is rebuilt on the next
 * getInstance, and reports the "ui.topic" asset type.
 */
package com.obmebex.lms.assessment.ui.topic;

import com.obmebex.lms.assessment.BaseAssessmentGame;

import java.lang.ref.WeakReference;

public class UiTopicGame extends BaseAssessmentGame<UiTopicWorld, UiTopicAsset> {

    private static WeakReference<UiTopicGame> instanceRef;

    public static UiTopicGame getInstance() {

        UiTopicGame instance = instanceRef == null ? null : instanceRef.get();

        if (instance == null) {

            instance = new UiTopicGame();
            instanceRef = new WeakReference<UiTopicGame>(instance);
        }
        return instance;
    }

    @Override
    public String getType() {
        // Uses the topic package's AssetInfo, not the subject one.
        return AssetInfo.TYPE;
    }
}
