/*
 * Holds the classification and source data of one question: its id, subject, topic, tags, mode and
 * world type, the seed for its parameters, and the option and parameter JSON it was loaded from.
 * It is a mutable bean. clone builds a field-for-field copy through the full constructor, and some
 * accessors are second names for the same two JSON fields.
 */
package com.obmebex.lib.assessment.qon;

/**
 * 这是问题的分类信息，作为分析的一些条件
 */
public class CategoryInfo implements Cloneable {
	/**
	 * 问题id
	 */
	private String questionId;

	/**
	 * 生成问题参数的随机种子
	 */
	private long questionParameterSeed;

	private String worldType;

	/**
	 * Set only through setQuestionMode; neither constructor assigns it.
	 */
	private String questionMode;

	/**
	 * 问题属于什么东西
	 */
	private String subject;

	/**
	 * 问题属于什么东西+ 知识点
	 */
	private String topic;

	/**
	 * 问题使用了什么知识点
	 */
	private String[] tags;

	/**
	 * 如果load进来的，这是生成问题的json
	 */
	private String questionOptionJson;

	/**
	 * 如果load进来的，这是生成的问题参数的JSON
	 */
	private String questionParameterJson;

	/**
	 * The place of the question in its category's order, 0 unless the JSON that made this info
	 * gives one.
	 */
	private int order;

	/**
	 * The no-argument constructor lets reflective readers such as libGDX Json, used by
	 * QonGameInfo.fromJson, create an instance and then fill its fields.
	 */
	public CategoryInfo() {

	}

	/**
	 * Math.random() returns a value in [0, 1), so the cast truncates to a seed from 0 to 999; for
	 * example, 0.9996 becomes 999.6, which is stored as 999.
	 */
	public static long randomSeed() {
		return (long) (Math.random() * 1000);
	}

	public long getQuestionParameterSeed() {
		return questionParameterSeed;
	}

	public void setQuestionParameterSeed(long questionParameterSeed) {
		this.questionParameterSeed = questionParameterSeed;
	}

	public String getQuestionMode() {
		return questionMode;
	}

	public String getSubject() {
		return subject;
	}

	public void setWorldType(String worldType) {
		this.worldType = worldType;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getTopic() {
		return topic;
	}

	public String getWorldType() {
		return worldType;
	}

	/**
	 * @param subject           这个问题属于
	 * @param tags              问题涉及的知识点
	 * @param questionOptionJson 如果load进来的，这是生成问题的json
	 * @param questionParameterJson 如果load进来的，这是生成的问题参数的JSON
	 */
	public CategoryInfo(String subject, String topic, String questionId, long questionParameterSeed, String worldType, String[] tags, String questionOptionJson, String questionParameterJson) {
		this.subject = subject;
		this.topic = topic;
		this.questionId = questionId;
		this.questionParameterSeed = questionParameterSeed;
		this.worldType = worldType;
		this.tags = tags;
		this.questionOptionJson = questionOptionJson;
		this.questionParameterJson = questionParameterJson;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	/**
	 * Writes questionMode despite the parameter's name.
	 */
	public void setQuestionMode(String questionCounter) {
		this.questionMode = questionCounter;
	}

	@Override
	public CategoryInfo clone() {
		// questionMode and order are not constructor arguments, so they are copied after
		// construction. The tags array is shared by reference, not copied.
		CategoryInfo copy = new CategoryInfo(subject, topic, questionId, questionParameterSeed, worldType, tags, questionOptionJson, questionParameterJson);
		copy.questionMode = questionMode;
		copy.order = order;
		return copy;
	}

	public String getQuestionOptionJson() {
		return questionOptionJson;
	}

	public void setQuestionOptionJson(String questionOptionJson) {
		this.questionOptionJson = questionOptionJson;
	}

	/**
	 * Writes the same field as setQuestionOptionJson; getQuestionOptionText reads it back.
	 */
	public void setQuestionOptionText(String questionOptionJson) {
		this.questionOptionJson = questionOptionJson;
	}

	/**
	 * Writes the same field as setQuestionParameterJson; the Text getters below return the same
	 * two fields as the Json getters.
	 */
	public void setQuestionParameterText(String questionParameterJson) {
		this.questionParameterJson = questionParameterJson;
	}

	public String getQuestionOptionText() {
		return questionOptionJson;
	}

	public String getQuestionParameterText() {
		return questionParameterJson;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String[] getTags() {
		return tags;
	}

	/**
	 * There is no setter, so order changes only through the copy made in clone or through a reader
	 * that sets fields directly.
	 */
	public int getOrder() {
		return order;
	}

	public String getQuestionParameterJson() {
		return questionParameterJson;
	}

	public void setQuestionParameterJson(String questionParameterJson) {
		this.questionParameterJson = questionParameterJson;
	}
}
