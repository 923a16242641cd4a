/*
 * Grades one drag-match input map against a list of accepted answer maps, and passes if it
 * satisfies any one of them. getFirstPair exposes the first accepted map. setAnswer and setPairs
 * write the same list.
 */
package com.obmebex.lib.assessment.qon.type.drag;

import java.util.HashMap;
import java.util.List;

public class DragMatchQuestion extends DragQuestion<HashMap<String, String>, List<HashMap<String, String>>> {

    private List<HashMap<String, String>> pairs;
    private HashMap<String, String> input;

    /**
     * Expects the list to hold at least one map, because get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public HashMap<String, String> getFirstPair() {
        return pairs.get(0);
    }

    public List<HashMap<String, String>> getPairs() {
        return pairs;
    }

    @Override
    public void setInput(HashMap<String, String> values) {
        this.input = values;
    }

    @Override
    public boolean hasInput() {
        return input!= null && input.size() > 0;
    }

    @Override
    public List<HashMap<String, String>> getAnswer() {
        return this.pairs;
    }

    @Override
    public HashMap<String, String> getInput() {
        return this.input;
    }

    @Override
    public void setAnswer(List<HashMap<String, String>> answer) {
        this.pairs = answer;
    }

    public void setPairs(List<HashMap<String, String>> pairs) {
        this.pairs = pairs;
    }


    @Override
    public boolean isCorrect() {
        // Alternatives are tried in list order, and the first full match returns true. A null
        // input, or no matching alternative, gives false.
        if (this.input != null) {
            for (int i = 0; i < this.pairs.size(); i++) {
                if (matchesPair(this.pairs.get(i), this.input)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the keys of the accepted map are checked, so extra input keys are ignored: input
     * {a=1,b=2,c=3} matches {a=1,b=2}.
     */
    private boolean matchesPair(HashMap<String,String> correct, HashMap<String, String> input) {
        for (String key : correct.keySet()) {
            if (!input.containsKey(key)) {
                return false;
            }
            if (input.containsKey(key) && !input.get(key).equals(correct.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getTypeName(){
        return "drag.match";
    }


}
