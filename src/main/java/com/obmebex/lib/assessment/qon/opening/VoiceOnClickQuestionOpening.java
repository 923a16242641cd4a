package com.obmebex.lib.assessment.qon.opening;

import java.util.HashMap;
import java.util.Map;

/**
 * Entities of the layout play a voice when they are clicked.
 */
public class VoiceOnClickQuestionOpening extends QuestionOpening {

    /** Layout entity id to the music asset key it plays. */
    private Map<String, String> clickVoices = new HashMap<String, String>();

    @Override
    public String getType() {
        return "voiceOnClick";
    }

    public Map<String, String> getClickVoices() {
        return clickVoices;
    }

    public void setClickVoices(Map<String, String> clickVoices) {
        this.clickVoices = clickVoices;
    }
}
