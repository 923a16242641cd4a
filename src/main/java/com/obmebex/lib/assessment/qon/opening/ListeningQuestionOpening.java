package com.obmebex.lib.assessment.qon.opening;

/**
 * A recording is played while the question stem shows its own text and voices; the question can
 * be answered once the recording ends.
 */
public class ListeningQuestionOpening extends QuestionOpening {

    /** Sound asset key of the recording. */
    private String listeningAudio;
    private String stemText;
    private String[] stemSounds;
    /** Layout entity shown during the recording; null for none. */
    private String entityName;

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
}
