/*
 * Validation for a palette-mixing question. It keeps the item asset name for display and compares
 * the user's list of names with the answer list position by position. A null or empty input list
 * counts as no input.
 */
package com.obmebex.lib.assessment.qon.type;

import java.util.List;

/**
 * 调色题
 */
public class PaintPaletteQuestion implements QuestionValidation<List<String>, List<String>> {

    // 答案
    private List<String> answer;

    // 用户输入
    private List<String> input;

    // 物体名
    private String item;

    /**
     * 获取物体资源名
     *
     * @return
     */
    public String getItem() {
        return item;
    }

    @Override
    public boolean isCorrect() {
        // Null input or a size mismatch fails at once, so answer [a, b] rejects input [a].
        if (input == null || input.size() != answer.size()) {
            return false;
        }
        for (int i = 0; i < input.size(); i++) {
            // A null input entry fails here instead of reaching equals. A null answer entry simply
            // makes equals return false.
            if (input.get(i) == null) {
                return false;
            }
            if (!input.get(i).equals(answer.get(i))) {
                return false;
            }
        }
        return true;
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
    public void setInput(List<String> input) {
        this.input = input;
    }

    @Override
    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public void setItem(String item) {
        this.item = item;
    }

    @Override
    public String getTypeName() {
        return "paint.palette";
    }
}
