/*
 * Validation for matching lines. pairs maps each source name to its expected destination, src and
 * dst hold the two columns of names, and input holds the user's links in the same key-to-value
 * form. setAnswer and setPairs write the same field.
 */
package com.obmebex.lib.assessment.qon.type;

import java.util.HashMap;

public class MatchLineQuestion implements QuestionValidation<HashMap<String, String>, HashMap<String, String>> {
    private HashMap<String, String> pairs;
    private HashMap<String, String> input;
    private String[] src;
    private String[] dst;

    public String[] getDst() {
        return dst;
    }

    public HashMap<String, String> getPairs() {
        return pairs;
    }

    public String[] getSrc() {
        return src;
    }

    @Override
    public void setAnswer(HashMap<String, String> answer) {
        pairs = answer;
    }

    @Override
    public boolean hasInput() {
        return input != null && input.size() > 0;
    }

    @Override
    public HashMap<String, String> getAnswer() {
        return pairs;
    }

    @Override
    public HashMap<String, String> getInput() {
        return input;
    }

    @Override
    public boolean isCorrect() {
        if(input != null) {
            // Every expected pair must appear in input with the same destination, so pairs {a=1,
            // b=2} rejects input {a=1} and input {a=1, b=3}.
            for (String key:pairs.keySet()) {
                if( !input.containsKey(key)||
                    (input.containsKey(key)&&!input.get(key).equals(pairs.get(key)))) {
                    return false;
                }
            }
            // Input keys that are not in pairs are not checked, so {a=1, b=2, c=3} also passes.
            return true;
        }
        return false;
    }

    @Override
    public void setInput(HashMap<String, String> input) {
        this.input = input;
    }

    public void setPairs(HashMap<String, String> pairs) {
        this.pairs = pairs;
    }


    public void setSrc(String... src) {
        this.src = src;

    }

    public void setDst(String... dst) {
        this.dst = dst;
    }


    @Override
    public String getTypeName() {

        return "match.line";
    }
}
