/*
 * Grades a drag-to-classify answer. The input maps each classify name to a dragged entity,
 * entityContainerMap maps entities to containers, and the expected pairs map classify names to
 * containers. isCorrect translates the input through entityContainerMap before it compares
 * anything, so that map must be set before grading. setAnswer and setPairs write the same field.
 */
package com.obmebex.lib.assessment.qon.type.drag;

import java.util.HashMap;
import java.util.Map;

public class DragClassifyQuestion extends DragQuestion<HashMap<String, String>, HashMap<String, String>> {
    private Map<String, String> entityContainerMap;
    private HashMap<String, String> pairs;
    private HashMap<String, String> input;

    public Map<String, String> getEntityContainerMap() {
        return entityContainerMap;
    }

    @Override
    public void setAnswer(HashMap<String, String> answer) {

        this.pairs = answer;

    }

    @Override
    public boolean hasInput() {
        return input != null && input.size() != 0;
    }

    @Override
    public HashMap<String, String> getAnswer() {
        return this.pairs;
    }

    @Override
    public HashMap<String, String> getInput() {
        return this.input;
    }

    @Override
    public boolean isCorrect() {

        if (this.input == null) return false;

        // Sizes must be equal before any lookup, so a missing or extra classify name fails at
        // once.
        if (this.input.size() != this.pairs.size()) return false;

        Map<String, String> converted_map = new HashMap<String, String>();

        //replace each input value by the container it maps to
        for (Map.Entry<String, String> entry : this.input.entrySet()) {
            String classify_name = entry.getKey();
            String entity_name = entry.getValue();
            // An entity absent from entityContainerMap is dropped, which leaves its classify name
            // unmapped so the check below rejects it.
            if (entityContainerMap.containsKey(entity_name)) {
                converted_map.put(classify_name, entityContainerMap.get(entity_name));
            }
        }

        // Every expected classify name must map to its container. For example, input {fruit=apple}
        // with apple mapped to basket passes against the expected {fruit=basket}.
        for (Map.Entry<String, String> entry : this.pairs.entrySet()) {
            String classify_name = entry.getKey();
            String container_name = entry.getValue();
            if (!converted_map.containsKey(classify_name)
                    || !converted_map.get(classify_name).equals(container_name)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void setInput(HashMap<String, String> values) {
        this.input = values;
    }

    public void setPairs(HashMap<String, String> arrow_pairs) {
        this.pairs = arrow_pairs;
    }

    public void setEntityContainerMap(Map<String, String> map) { this.entityContainerMap = map;}

    @Override
    public String getTypeName() {
        return "drag.classify";
    }

}
