/*
 * Validation for colouring several parts of one item. answer and input are lists of names with one
 * entry per part in a fixed order, and the item name and crayon asset names are kept for display.
 * isCorrect compares the two lists position by position.
 */
package com.obmebex.lib.assessment.qon.type;

import java.util.List;

/**
 * 多部位涂色
 */
public class PaintMultiQuestion implements QuestionValidation<List<String>, List<String>> {

    // 答案
    private List<String> answer;

    // 用户输入
    private List<String> input;

    // 物体名
    private String item;

    // 蜡笔
    private List<String> crayons;

    /**
     * 获取蜡笔资源名
     * @return
     */
    public List<String> getCrayons() {
        return crayons;
    }

    /**
     * 获取物体名
     * @return
     */
    public String getItem() {
        return item;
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
    public void setInput(List<String> input) {
        this.input = input;
    }

    @Override
    public List<String> getInput() {
        return input;
    }

    @Override
    public boolean isCorrect() {
        // Null input or a different length fails first, so a three-part answer rejects a two-item
        // input.
        if (input == null || input.size() != answer.size()) {
            return false;
        }
        for (int i = 0; i < input.size(); i++) {
            // A null entry fails here, so equals is never called on null.
            if (input.get(i) == null) {
                return false;
            }
            // Order matters, so answer [red, blue] rejects input [blue, red].
            if (!input.get(i).equals(answer.get(i))) {
                return false;
            }
        }
        return true;
    }

    public void setCrayons(List<String> crayons) {
        this.crayons = crayons;
    }

    @Override
    public List<String> getAnswer() {
        return answer;
    }

    public void setItem(String item) {
        this.item = item;
    }

    @Override
    public String getTypeName() {
        return "paint.multi";
    }
}
