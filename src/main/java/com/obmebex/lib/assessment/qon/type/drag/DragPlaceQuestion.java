/*
 * Grades a drag-place input, which is a list of strings that must hold every target. setAnswer and
 * setTargets write the same list.
 */
package com.obmebex.lib.assessment.qon.type.drag;

import java.util.List;

public class DragPlaceQuestion extends DragQuestion<List<String>, List<String>> {

    private List<String> targets;
    private List<String> input;

    public List<String> getTargets() {
        return targets;
    }

    @Override
    public void setAnswer(List<String> answer) {
        this.targets = answer;
    }

    @Override
    public boolean hasInput() {
        return input != null && input.size() != 0;
    }


    @Override
    public List<String> getAnswer() {
        return this.targets;
    }

    @Override
    public List<String> getInput() {
        return this.input;
    }

    @Override
    public boolean isCorrect() {
        // Sizes must match and every target must be present, but order is ignored, so [b, a]
        // passes for targets [a, b].
        if (this.input == null || this.input.size() != this.targets.size()) {
            return false;
        }

        for (String item : this.targets) {
            if (!this.input.contains(item)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void setInput(List<String> values) {
        this.input = values;
    }

    public void setTargets(List<String> positions) {
        this.targets = positions;
    }

    @Override
    public String getTypeName() {
        return "drag.place";
    }

}
