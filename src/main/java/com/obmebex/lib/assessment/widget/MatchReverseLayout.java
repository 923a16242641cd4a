/*
 * A question layout with an empty layoutContent, so fitHeight only lays it out again and never
 * shifts the content panel.
 */
package com.obmebex.lib.assessment.widget;

public class MatchReverseLayout extends QuestionLayout {

    public MatchReverseLayout() {

    }

    public MatchReverseLayout(String contentPanelName) {
        super(contentPanelName);
    }

    @Override
    public void layoutContent(float maxHeight) {
        return;
    }
}
