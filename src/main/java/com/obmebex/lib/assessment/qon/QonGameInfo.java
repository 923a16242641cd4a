/*
 * Carries what a question game needs beyond the base game info: its validation, category data,
 * voice file paths, difficulty and opening. QonFactory.createGameInfo fills every one of these
 * except difficulty, which stays 0 until setDifficulty is called. fromJson and toJson round-trip
 * the object through libGDX Json.
 */
package com.obmebex.lib.assessment.qon;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.jade.JadeGameInfo;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;

/**
 * 问卷的游戏信息
 */
public class QonGameInfo extends JadeGameInfo {

    /**
     * 问题校验
     */
    private QuestionValidation questionValidation;

    /**
     * 问题分类
     */
    private CategoryInfo questionMeta;

    /**
     * 语音
     */
    private String[] voiceAssets;

    /**
     * 问题难度
     */
    private float difficulty;

    /**
     * 问题开场动画
     */
    private QuestionOpening questionOpening;

    /**
     * libGDX Json fills the private fields by reflection, so the field names are the JSON keys,
     * and renaming a field stops JSON written earlier from filling it.
     */
    public static QonGameInfo fromJson(String json) {
        QonGameInfo questionGameInfo = new Json().fromJson(QonGameInfo.class, json);
        return questionGameInfo;
    }

    public static String toJson(QonGameInfo questionGameInfo) {
        String json = new Json().toJson(questionGameInfo);
        return json;
    }

    public void setQuestionOpening(QuestionOpening questionOpening) {
        this.questionOpening = questionOpening;
    }

    public CategoryInfo getQuestionMeta() {
        return questionMeta;
    }

    /**
     * Null when createGameInfo received null voices. When it received an empty array together with
     * an opening, this holds the opening's voices.
     */
    public String[] getVoiceAssets() {
        return voiceAssets;
    }

    public float getDifficulty() {
        return difficulty;
    }

    public QuestionOpening getQuestionOpening() {
        return questionOpening;
    }

    public QuestionValidation getQuestionValidation() {
        return questionValidation;
    }

    public void setQuestionValidation(QuestionValidation questionValidation) {
        this.questionValidation = questionValidation;
    }

    public void setQuestionMeta(CategoryInfo questionMeta) {
        this.questionMeta = questionMeta;
    }

    public void setVoiceAssets(String[] voiceAssets) {
        this.voiceAssets = voiceAssets;
    }

    public void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
    }
}
