/*
 * Holds the state that choice questions share: the displayed options, one correct answer string
 * and the entered string. Subclasses add only a type name. Grading compares the entry to the
 * answer exactly, and the options play no part in it.
 */
package com.obmebex.lib.assessment.qon.type.choice;

import com.obmebex.lib.assessment.qon.type.QuestionValidation;

public abstract class ChoiceQuestion implements QuestionValidation<String, String> {

	/** 可选项 */
	private String[] choices;

	/** 正确答案 */
	private String answer;

	/** 录入的结果 */
	private String input;

	public String[] getChoices() {
		return choices;
	}

	@Override
	public boolean isCorrect() {
		// A null input is never correct, even when the answer is null too.
		return input != null && input.equals(answer);
	}

	@Override
	public boolean hasInput() {
		return input != null;
	}

	@Override
	public String getAnswer() {
		return answer;
	}

	@Override
	public String getInput() {
		return input;
	}

	@Override
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	@Override
	public void setInput(String input) {
		this.input = input;
	}

	public void setChoices(String... items) {
		this.choices = items;
	}

}
