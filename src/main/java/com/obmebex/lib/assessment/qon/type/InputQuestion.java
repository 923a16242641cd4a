/*
 * Validation for a free-text answer: input is correct only when it equals the stored answer
 * exactly, and any non-null input counts as given.
 */
package com.obmebex.lib.assessment.qon.type;

public class InputQuestion implements QuestionValidation<String, String> {

    // 正确答案
    private String answer;

    // 用户输入
    private String input;

    @Override
    public void setAnswer(String answer) {
        this.answer = answer;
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
    public boolean isCorrect() {
        // String.equals is case-sensitive, so answer "Cat" rejects input "cat". Null input fails
        // without equals being called.
        return input != null && input.equals(answer);
    }

    @Override
    public void setInput(String input) {
        this.input = input;
    }

    @Override
    public String getTypeName() {
        return "input";
    }
}
