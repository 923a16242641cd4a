/*
 * Validation for a toggle question, built on DragQuestion. keys names the switches the answer
 * expects, and input names the switches the user set. setAnswer and setKeys write the same field,
 * and isCorrect ignores order.
 */
package com.obmebex.lib.assessment.qon.type;

import com.obmebex.lib.assessment.qon.type.drag.DragQuestion;

import java.util.List;

/**
 * 开关
 */
public class ToggleQuestion extends DragQuestion<List<String>, List<String>> {

    // 答案
    private List<String> keys;

    // 用户输入
    private List<String> input;

    /**
     * 获取开关列表
     *
     * @return
     */
    public List<String> getKeys() {
        return keys;
    }

    @Override
    public void setAnswer(List<String> answer) {
        keys = answer;
    }

    @Override
    public boolean hasInput() {
        return input != null && input.size() > 0;
    }

    @Override
    public List<String> getAnswer() {
        return keys;
    }

    @Override
    public List<String> getInput() {
        return input;
    }

    @Override
    public boolean isCorrect() {
        // Sizes must match and every key must appear in input, so [k1, k2] accepts [k2, k1] but
        // not [k1] or [k1, k2, k3].
        if (input == null || input.size() != keys.size()) {
            return false;
        }
        for (String item : keys) {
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

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    @Override
    public String getTypeName() {
        return "toggle";
    }
}
