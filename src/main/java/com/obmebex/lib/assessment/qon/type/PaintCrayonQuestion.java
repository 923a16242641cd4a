/*
 * Validation for a crayon colouring question. It stores the item name and crayon asset names for
 * display, plus one answer string. isCorrect requires the input to equal that answer, and any
 * non-null input counts as given.
 */
package com.obmebex.lib.assessment.qon.type;

import java.util.List;

/**
 * 蜡笔涂色题
 */
public class PaintCrayonQuestion implements QuestionValidation<String, String> {

    // 答案
    private String answer;

    // 用户输入
    private String input;

    // 物体名
    private String item;

    // 物体填色资源名列表
    private List<String> crayons;

    /**
     * 获取资源名数据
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
    public boolean isCorrect() {
        // Null input fails before equals is called. Otherwise the comparison is exact and
        // case-sensitive.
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

    public void setItem(String item) {
        this.item = item;
    }

    public void setCrayons(List<String> crayons) {
        this.crayons = crayons;
    }

    @Override
    public String getTypeName() {
        return "paint.crayon";
    }
}
