package com.obmebex.lms.assessment.ui.history;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

/**
 * Files of the history screen. A history row shows the icon of its topic, which is the topic
 * screen's thumbnail: topicRoot + "/" + subject + "/" + topic + ".png".
 */
public class UiHistoryAsset extends BaseAssessmentAsset {

    /** The topic screen's folder, which holds the thumbnails by subject. */
    public final String topicRoot;

    public UiHistoryAsset(JadeGame<?, ?> game) {
        super(game);
        topicRoot = getRootPath() + "/ui/topic";
    }
}
