/*
 * Grades a list of strings by checking whether it shares any entry with the expected list. It also
 * carries a string and an integer offset that grading does not use. getExpected and setExpected
 * act on the same field as getAnswer and setAnswer.
 */
package com.obmebex.lib.assessment.qon.type.customize;

import com.obmebex.lib.assessment.qon.type.QuestionValidation;

import java.util.List;

public class StickQuestion implements QuestionValidation<List<String>, List<String>> {

    private List<String> answer;
    private List<String> input;
    private String data;
    private int offset;

    public String getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }

    public List<String> getExpected() {
        return this.answer;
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
        return  this.input;
    }

    @Override
    public boolean isCorrect() {
        // One hit is enough: with expected [a, b] and input [x, b] the result is true, and extra
        // or missing entries make no difference. A null input, or an input that contains none of
        // the expected strings, gives false.
        if (this.input != null) {
            for (String str : this.answer) {
                if (this.input.contains(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setInput(List<String> values) {
        this.input = values;
    }

    public void setExpected(List<String> answer) {
        this.answer = answer;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public String getTypeName() {
        return "stick";
    }

}
