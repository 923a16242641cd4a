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
    private String[] highlightIds;

    @Override
    public String[] getVoices() {
        return stemSounds != null ? stemSounds : super.getVoices();
    }

    @Override
    public String getText() {
        return stemText;
    }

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

    // The generators fill the fields above through the setters below.

    /** The text of the stem. */
    public void setAnimation(String text) {
        stemText = text;
    }

    /** The voices the speaker reads with the stem. */
    public void setIntroVoices(String[] voices) {
        stemSounds = voicePaths(voices);
    }

    /** The layout entity that holds the animation. */
    public void setTargetId(String id) {
        spineName = id;
    }

    /** The seconds the animation is shown, same as setDuration. */
    public void setDelay(int seconds) {
        setDuration(seconds);
    }

    /** The layout entities that stand out during the opening; the opening's manager marks none. */
    public void setHighlightIds(String[] highlightIds) {
        this.highlightIds = highlightIds;
    }
}
