package com.obmebex.lib.assessment.qon.opening;

import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.assessment.qon.QonFactory;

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

    /**
     * The voice paths the opening reads the question with; a question that names no voices of its
     * own is read with them (QonFactory.createGameInfo). None for an opening that reads nothing.
     */
    public String[] getVoices() {
        return new String[0];
    }

    /**
     * The text the opening shows as the question; a question that has no text of its own shows it.
     * Null for none.
     */
    public String getText() {
        return null;
    }

    /**
     * The voice paths of the voices, each a path already or a voice name, such as
     * "memory011/listening", that QonFactory.toVoicePaths turns into one.
     */
    protected static String[] voicePaths(String... voices) {
        String[] paths = new String[voices.length];
        for (int i = 0; i < voices.length; i++) {
            paths[i] = voices[i].endsWith(".mp3") ? voices[i] : QonFactory.toVoicePaths(voices[i])[0];
        }
        return paths;
    }

    /**
     * The texts of the entities, one after another.
     */
    protected static String textOf(TextEntity... texts) {
        StringBuilder text = new StringBuilder();
        for (TextEntity entity : texts) {
            text.append(entity.getText());
        }
        return text.toString();
    }
}
