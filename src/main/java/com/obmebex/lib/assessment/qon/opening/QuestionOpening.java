package com.obmebex.lib.assessment.qon.opening;

/**
 * What a question shows before it can be answered. It travels inside QonGameInfo, so every
 * opening is a plain bean that libGDX Json and Kryo can copy. The question world plays it through
 * the manager named after getType: "voiceOnClick" is played by VoiceOnClickQuestionOpeningManager.
 */
public abstract class QuestionOpening {

    /**
     * The dot-separated type that names the manager class.
     */
    public abstract String getType();

    /**
     * Whether a wrong answer moves on to the next question instead of letting the child try the
     * same question again. An opening that has been played cannot be shown a second time, so this
     * holds for every opening but NoneQuestionOpening.
     */
    public boolean isSingleAttempt() {
        return true;
    }
}
