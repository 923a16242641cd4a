/*
 * Validation for a pick-the-difference question. picks holds the choice names for each spot,
 * answer holds one row per spot with the correct name first, and input holds one chosen name per
 * spot. isCorrect compares input[i] with answer[i][0].
 */
package com.obmebex.lib.assessment.qon.type;

public class PickDiffQuestion implements QuestionValidation<String[], String[][]> {
    private String[][] picks;  // 每处标注所有可选项
    private String[] input;     // 用户答案
    private String[][] answer;  // 答案  [可点击区域][答案列表]

    public String[][] getPicks() {
        return picks;
    }

    @Override
    public void setInput(String[] inputs) {
        input = inputs;
    }

    @Override
    public boolean hasInput() {
        return input != null && input.length > 0;
    }

    @Override
    public String[][] getAnswer() {
        return answer;
    }

    @Override
    public String[] getInput() {
        return input;
    }

    @Override
    public void setAnswer(String[][] answer) {
        this.answer = answer;
    }

    public void setPicks(String[][] picks) {
        this.picks = picks;
    }

    @Override
    public boolean isCorrect() {
        if (input != null && input.length == answer.length) {
            for (int i = 0; i < answer.length; i ++) {
                // Only the first entry of each answer row is checked, and order matters: answer
                // {{"A"}, {"B"}} accepts input ["A", "B"] but not ["B", "A"].
                if (!answer[i][0].equals(input[i])) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getTypeName() {
        return "pick.diff";
    }
}
