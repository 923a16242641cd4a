package com.obmebex.lib.assessment.qon.type;

import java.util.List;

public class PickManyQuestion implements QuestionValidation<List<String>, List<String>> {

    // 所有可选列表
    private List<String> areas;

    // 用户输入
    private List<String> input;

    // 答案
    private List<String> answer;

    @Override
    public boolean isCorrect() {
        // Order does not matter: answer [a, b] accepts input [b, a]. The sizes must match, and
        // every input item must be in answer and every answer item must be in input.
        if (input == null || input.size() != answer.size()) {
            return false;
        }
        for (String item : input) {
            if (!answer.contains(item)) {
                return false;
            }
        }
        if (!input.containsAll(answer)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasInput() {
        // An empty list counts as no input.
        return input != null && input.size() > 0;
    }

    @Override
    public void setInput(List<String> input) {
        this.input = input;
    }

    @Override
    public List<String> getInput() {
        return input;
    }

    public void setAreas(List<String> areas) {
        this.areas = areas;
    }

    public List<String> getAreas() {
        return areas;
    }

    @Override
    public List<String> getAnswer() {
        return answer;
    }

    @Override
    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    @Override
    public String getTypeName() {
        return "pick.many";
    }
}
