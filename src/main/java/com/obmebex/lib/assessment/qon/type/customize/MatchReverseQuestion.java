/*
 * Grades a map of integer pairs by comparing it whole against the expected map, and also carries
 * an integer sequence that grading never reads. setAnswer and setPairs write the same field, so
 * either one supplies the expected pairs.
 */
package com.obmebex.lib.assessment.qon.type.customize;

import com.obmebex.lib.assessment.qon.type.QuestionValidation;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MatchReverseQuestion implements QuestionValidation<Map<Integer, Integer>, Map<Integer, Integer>> {

    private List<Integer> sequence;
    private Map<Integer, Integer> pairs;
    private Map<Integer, Integer> input;



    public Map<Integer, Integer> getPairs() {
        return pairs;
    }

    public List<Integer> getSequence() {
        return sequence;
    }

    @Override
    public void setAnswer(Map<Integer, Integer> answer) {
        this.pairs = answer;
    }

    @Override
    public boolean hasInput() {
        return input != null && input.size() > 0;
    }

    @Override
    public Map<Integer, Integer> getAnswer() {
        return pairs;
    }

    @Override
    public Map<Integer, Integer> getInput() {
        return  input;
    }

    @Override
    public boolean isCorrect() {
        // Map equality ignores order but needs the same keys and values, so {1=2,3=4} matches
        // {3=4,1=2}. Two null maps count as equal here, although hasInput would still report no
        // input.
        return Objects.equals(getAnswer(), this.input);
    }

    @Override
    public void setInput(Map<Integer, Integer> values) {
        this.input = values;
    }

    public void setPairs(Map<Integer, Integer> arrow_pairs) {
        this.pairs = arrow_pairs;
    }

    public void setSequence(List<Integer> arrow_sequnces) {
        this.sequence = arrow_sequnces;
    }

    @Override
    public String getTypeName(){
        return "match.reverse";
    }


}
