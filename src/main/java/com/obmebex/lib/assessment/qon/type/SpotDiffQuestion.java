/*
 * Validation for spot-the-difference. left and right hold the clickable area names of the two
 * pictures, answer holds the names that differ, and input holds the names the user found.
 * isCorrect accepts input in any order.
 */
package com.obmebex.lib.assessment.qon.type;

import java.util.List;

public class SpotDiffQuestion implements QuestionValidation<List<String>, List<String>> {

    // 可点击区域
    private List<String> left;
    private List<String> right;

    // 用户输入
    private List<String> input;

    // 答案
    private List<String> answer;

    public List<String> getLeft() {
        return left;
    }

    public List<String> getRight() {
        return right;
    }

    @Override
    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    @Override
    public boolean hasInput() {
        return input != null && input.size() > 0;
    }

    @Override
    public List<String> getAnswer() {
        return answer;
    }

    @Override
    public List<String> getInput() {
        return input;
    }

    @Override
    public boolean isCorrect() {
        if (input == null || input.size() != answer.size()) {
            return false;
        }
        // Equal size plus every answer name being present leaves order free, so answer [x, y]
        // accepts [y, x]. Duplicates are not rejected directly: [x, x] against [x, y] fails only
        // because y is missing.
        for (String item : answer) {
            if (!input.contains(item)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setInput(List<String> input) {
        this.input = input;
    }

    public void setLeft(List<String> left) {
        this.left = left;
    }

    public void setRight(List<String> right) {
        this.right = right;
    }

    @Override
    public String getTypeName() {
        return "spot.diff";
    }
}
