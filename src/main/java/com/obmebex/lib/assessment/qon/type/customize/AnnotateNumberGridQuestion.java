/*
 * Grades an ordered list of integers against an expected sequence, and also keeps an integer value
 * that grading never reads. setAnswer and setSequences write the same field, and setInput supplies
 * the entry, so isCorrect needs both to be set.
 */
package com.obmebex.lib.assessment.qon.type.customize;

import com.obmebex.lib.assessment.qon.type.QuestionValidation;

import java.util.List;
import java.util.Objects;

public class AnnotateNumberGridQuestion implements QuestionValidation<List<Integer>, List<Integer>> {

    private Integer data;
    private List<Integer> sequences;
    private List<Integer> input;


    public Integer getData() {
        return data;
    }

    public List<Integer> getSequences() {
        return sequences;
    }

    @Override
    public void setAnswer(List<Integer> answer) {
        this.sequences = answer;
    }

    @Override
    public boolean hasInput() {
        // An empty list counts as no input, the same as null.
        return input != null && input.size() > 0;
    }

    @Override
    public List<Integer> getAnswer() {
        return this.sequences;
    }

    @Override
    public List<Integer> getInput() {
        return  this.input;
    }

    @Override
    public boolean isCorrect() {
        // Order matters here: the lengths must match and every position must hold an equal value,
        // so [1,2,3] against [1,3,2] fails at index 1. Objects.equals treats two null elements as
        // equal.
        if (this.input == null || this.input.size() != this.sequences.size())   {
            return false;
        }
        for (int i = 0; i < this.input.size(); i++) {
            if (!Objects.equals(this.input.get(i), this.sequences.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setInput(List<Integer> values) {
        this.input = values;
    }

    public void setSequences(List<Integer> sequences) {
        this.sequences = sequences;
    }

    public void setData(Integer data) {
        this.data = data;
    }

    @Override
    public String getTypeName(){
        return "annotate.number.grid";
    }

}
