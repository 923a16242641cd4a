package com.obmebex.lib.assessment.qon.opening;

/**
 * Entities are shown and hidden by tweens after an optional countdown, with the title showing the
 * opening's own text and the speaker its own items.
 */
public class TweenQuestionOpening extends QuestionOpening {

    /** Seconds counted down before the tweens start; 0 or less shows no counter. */
    private int countdown;
    private String text;
    private String[] items;
    /** Layout entity made visible for the opening; null for none. */
    private String showEntityId;
    /** Layout entities the player animates. */
    private String[] entityNames;
    /** Layout panel the player animates. */
    private String panelName;

    @Override
    public String[] getVoices() {
        return items != null ? items : super.getVoices();
    }

    @Override
    public String getType() {
        return "tween";
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public String getShowEntityId() {
        return showEntityId;
    }

    public void setShowEntityId(String showEntityId) {
        this.showEntityId = showEntityId;
    }

    public String[] getEntityNames() {
        return entityNames;
    }

    public void setEntityNames(String[] entityNames) {
        this.entityNames = entityNames;
    }

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    // The generators fill the fields above through the setters below.

    /** The voices the speaker reads with the opening's text. */
    public void setVoice(String[] voices) {
        items = voicePaths(voices);
    }

    /** The layout panel the player animates. */
    public void setTargetId(String id) {
        panelName = id;
    }

    /** The seconds counted down before the tweens start, same as setCountdown. */
    public void setDuration(int seconds) {
        setCountdown(seconds);
    }
}
