package com.obmebex.lib.assessment.qon.opening;

/**
 * A Spine animation plays for a counted-down number of seconds while the stem shows its own text
 * and voices; then the question appears.
 */
public class SpineQuestionOpening extends QuestionOpening {

    /** Seconds the animation is shown before the question appears. */
    private int duration;
    /** Layout entity that holds the animation. */
    private String spineName;
    private String stemText;
    private String[] stemSounds;

    @Override
    public String getType() {
        return "spine";
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSpineName() {
        return spineName;
    }

    public void setSpineName(String spineName) {
        this.spineName = spineName;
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
}
