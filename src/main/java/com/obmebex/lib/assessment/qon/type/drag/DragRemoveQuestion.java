/*
 * Grades a drag-remove input against the list of items expected to be removed. setAnswer and
 * setItems write the same list, and grading checks unordered containment at equal size.
 */
package com.obmebex.lib.assessment.qon.type.drag;

import java.util.List;

public class DragRemoveQuestion extends DragQuestion<List<String>, List<String>> {

    private List<String> items;
    private List<String> input;

    public List<String> getItems() {
        return items;
    }

    @Override
    public void setAnswer(List<String> answer) {
        this.items = answer;
    }

    @Override
    public boolean hasInput() {
        return input!= null && input.size() > 0;
    }


    @Override
    public List<String> getAnswer() {
        return this.items;
    }

    @Override
    public List<String> getInput() {
        return this.input;
    }

    @Override
    public boolean isCorrect() {
        // Order is ignored: with items [x, y], the input [y, x] passes, while [x] or [x, y, z]
        // fails on size.
        if (this.input == null || this.input.size() != this.items.size()) {
            return false;
        }

        for (String item : this.items) {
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

    public void setItems(List<String> data) {
        this.items = data;
    }


    @Override
    public String getTypeName() {
        return "drag.remove";
    }

}
