/*
 * Holds the report for one question attempt: session, device and user ids, the report source, the
 * question's CategoryInfo, and status, mode, duration and start time. Setters fill it and toMap
 * flattens it into a string-keyed map, reading every field at call time, so all setters should run
 * first. setCategoryInfo must be called before toMap, which uses categoryInfo without a null
 * check.
 */
package com.obmebex.lib.assessment.report;

import com.obmebex.lib.assessment.qon.CategoryInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 试题结果
 */
public class QuestionReport {

    private String sessionId;
    private String deviceId;
    private String userId;

    /**
     * 上报来源
     */
    private String from;

    private CategoryInfo categoryInfo;

    /**
     * status and mode are kept as ints and only become names through QuestionStatus.nameOf and
     * QuestionMode.nameOf inside toMap.
     */
    private int status;
    private int mode;
    private long duration;
    private String startTime;


    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDuration() {
        return duration;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getMode() {
        return mode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Builds a fresh HashMap on each call. Fields that are still null go in as null values, while
     * the ints and the long are always turned into strings, e.g. a duration of 4500 becomes
     * "4500".
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<String, String>();

        // Throws NullPointerException here if setCategoryInfo was never called.
        params.put("subject", categoryInfo.getSubject());
        params.put("topic", categoryInfo.getTopic());
        params.put("question_id", categoryInfo.getQuestionId());
        params.put("question_seed", String.valueOf(categoryInfo.getQuestionParameterSeed()));
        params.put("question_option", categoryInfo.getQuestionOptionJson());
        params.put("question_params", categoryInfo.getQuestionParameterText());
        params.put("world_type", categoryInfo.getWorldType());

        params.put("start_point", startTime);
        params.put("duration", String.valueOf(duration));
        params.put("status", QuestionStatus.nameOf(status));
        params.put("mode", QuestionMode.nameOf(mode));

        params.put("from", from);
        params.put("session", sessionId);
        params.put("device", deviceId);
        params.put("user", userId);

        return params;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFrom() {
        return from;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
