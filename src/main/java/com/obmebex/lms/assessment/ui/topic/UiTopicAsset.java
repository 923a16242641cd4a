package com.obmebex.lms.assessment.ui.topic;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

/**
 * Files of the topic screen: its table, and the topic thumbnails under the subject folders of
 * basePath.
 */
public class UiTopicAsset extends BaseAssessmentAsset {

    public UiTopicAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
