/*
 * Validation for a single-pick question. areas lists every selectable name, answer is the one
 * correct name, and input is the name the user picked. isCorrect needs an exact string match, and
 * any non-null input counts as given.
 */
package com.obmebex.lib.assessment.qon.type;

public class PickOneQuestion implements QuestionValidation<String, String> {

    // 所有可选列表
    private String[] areas;

    // 用户输入
    private String input;

    // 答案
    private String answer;

    public String[] getAreas() {
        return areas;
    }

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
        return input != null && input.equals(answer);
    }

    @Override
    public void setInput(String input) {
        this.input = input;
    }

    /**
     * The parameter is varargs, so PickOneTemplate can pass its String[] directly.
     */
    public void setAreas(String... areas) {
        this.areas = areas;
    }

    @Override
    public String getTypeName() {
        return "pick.one";
    }
}
