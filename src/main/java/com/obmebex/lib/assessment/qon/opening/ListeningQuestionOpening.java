package com.obmebex.lib.assessment.qon.opening;

import com.obmebex.gdx.text.TextEntity;

import java.util.Arrays;
import java.util.List;

/**
 * A recording is played while the question stem shows its own text and voices; the question can
 * be answered once the recording ends.
 */
public class ListeningQuestionOpening extends QuestionOpening {

    /** Sound asset key of the recording. */
    private String listeningAudio;
    private String stemText = "";
    private String[] stemSounds = new String[0];
    /** Layout entity shown during the recording; null for none. */
    private String entityName;
    /** Image paths of the recording's picture and of the prompt. */
    private String image;
    private String promptImage;

    /** The voices of the stem, else the recording. */
    @Override
    public String[] getVoices() {
        return stemSounds.length != 0 || listeningAudio == null ? stemSounds : new String[]{listeningAudio};
    }

    @Override
    public String getText() {
        return stemText;
    }

    @Override
    public String getType() {
        return "listening";
    }

    public String getListeningAudio() {
        return listeningAudio;
    }

    public void setListeningAudio(String listeningAudio) {
        this.listeningAudio = listeningAudio;
    }

    public String getStemText() {
        return stemText;
    }

    public void setStemText(String stemText) {
        this.stemText = stemText;
    }

    public String[] getStemSounds() {
        return stemSounds;
    }

    public void setStemSounds(String[] stemSounds) {
        this.stemSounds = stemSounds;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    // The generators fill the fields above through the setters below, named after what they hand
    // in: the recording, the voices and text of the stem, and the entity shown.

    /** The recording is the first of the voices. */
    public void setListeningSound(String[] voices) {
        listeningAudio = voicePaths(voices)[0];
    }

    /** Same as setListeningSound. */
    public void setStoryVoice(String[] voices) {
        setListeningSound(voices);
    }

    /** Same as setListeningSound. */
    public void setAudio(String[] voices) {
        setListeningSound(voices);
    }

    /** Same as setListeningSound. */
    public void setPlayVoices(String[] voices) {
        setListeningSound(voices);
    }

    /** Same as setListeningSound: the answer is what the child hears. */
    public void setAnswerVoices(String[] voices) {
        setListeningSound(voices);
    }

    /** Same as setListeningSound. */
    public void setAnswerVoice(String[] voices) {
        setListeningSound(voices);
    }

    /** Same as setListeningSound. */
    public void setQuestionItems(String[] voices) {
        setListeningSound(voices);
    }

    /** Same as setListeningSound. */
    public void setVoices(List<String> voices) {
        setListeningSound(voices.toArray(new String[0]));
    }

    /** The voices the speaker reads with the stem. */
    public void setQuestionSound(String[] voices) {
        stemSounds = voicePaths(voices);
    }

    /** Same as setQuestionSound. */
    public void setVoice(String[] voices) {
        setQuestionSound(voices);
    }

    /** Same as setQuestionSound. */
    public void setIntroVoices(String[] voices) {
        setQuestionSound(voices);
    }

    /** Same as setQuestionSound. */
    public void setQuestionVoices(String[] voices) {
        setQuestionSound(voices);
    }

    /** Same as setQuestionSound. */
    public void setQuestionVoice(String[] voices) {
        setQuestionSound(voices);
    }

    /** Same as setQuestionSound. */
    public void setContent(String[] voices) {
        setQuestionSound(voices);
    }

    /** The text of the stem. */
    public void setQuestionText(String text) {
        stemText = text;
    }

    /** Same as setQuestionText. */
    public void setText(String text) {
        setQuestionText(text);
    }

    /** Same as setQuestionText. */
    public void setIntroText(String text) {
        setQuestionText(text);
    }

    /** Same as setQuestionText. */
    public void setAnimation(String text) {
        setQuestionText(text);
    }

    /** The stem reads the texts one after another. */
    public void setQuestionText(TextEntity[] texts) {
        setQuestionText(textOf(texts));
    }

    /** Same as setQuestionText(TextEntity[]). */
    public void setIntroItems(TextEntity[] texts) {
        setQuestionText(texts);
    }

    /** The recording named by the texts: as with every word, a text is also the name of its voice. */
    public void setQuestionItems(TextEntity[] texts) {
        setListeningSound(new String[]{textOf(texts)});
    }

    /** Same as setQuestionText. */
    public void setContent(String text) {
        setQuestionText(text);
    }

    /** The stem reads the lines one after another. */
    public void setContent(List<String> lines) {
        setQuestionText(String.join("", lines));
    }

    /** Same as setContent(List). */
    public void setEntities(String[] lines) {
        setContent(Arrays.asList(lines));
    }

    /** The text of the answer, read after that of the question. */
    public void setAnswerText(TextEntity[] texts) {
        setQuestionText((stemText != null ? stemText : "") + textOf(texts));
    }

    /** The layout entity shown during the recording. */
    public void setTargetId(String id) {
        entityName = id;
    }

    /** The picture of the recording, an image path; the opening's manager shows none. */
    public void setImage(String image) {
        this.image = image;
    }

    /** The picture of the prompt, an image path; the opening's manager shows none. */
    public void setPromptImage(String promptImage) {
        this.promptImage = promptImage;
    }
}
