/*
 * Validation for a colour-count grid. It holds the expected list of integers, the user's list, and
 * lists of asset and colour names used for display. isCorrect compares input with answer position
 * by position, and hasInput treats a null or empty list as no input.
 */
package com.obmebex.lib.assessment.qon.type;

import java.util.List;

public class ColorCountGridQuestion implements QuestionValidation<List<Integer>, List<Integer>> {

    // 正确答案
    private List<Integer> answer;

    // 用户输入
    private List<Integer> input;

    // 网格资源名列表
    private List<String> assetNames;

    // 颜色列表
    private List<String> colorNames;

    /**
     * 获取网格资源名列表
     *
     * @return
     */
    public List<String> getAssetNames() {
        return assetNames;
    }

    /**
     * 获取颜色列表
     *
     * @return
     */
    public List<String> getColorNames() {
        return colorNames;
    }

    @Override
    public void setAnswer(List<Integer> answer) {
        this.answer = answer;
    }

    @Override
    public boolean hasInput() {
        return input != null && input.size() > 0;
    }

    @Override
    public List<Integer> getAnswer() {
        return answer;
    }

    @Override
    public List<Integer> getInput() {
        return input;
    }

    @Override
    public boolean isCorrect() {
        // Null input or a length mismatch fails before any element is read, so answer [2, 3]
        // rejects input [2].
        if (input == null || input.size() != answer.size()) {
            return false;
        }
        for (int i = 0; i < input.size(); i++) {
            // equals compares Integer values rather than references, so [2, 3] matches a
            // separately built [2, 3]. Order matters, so [3, 2] fails.
            if (!input.get(i).equals(answer.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setInput(List<Integer> input) {
        this.input = input;
    }

    @Override
    public String getTypeName() {
        return "color.count.grid";
    }

    public void setAssetNames(List<String> assetNames) {
        this.assetNames = assetNames;
    }

    public void setColorNames(List<String> colorNames) {
        this.colorNames = colorNames;
    }
}
