/*
 * Resolves an entity to its linked view through a name-to-name map: getViewOf looks up the
 * entity's id, and findEntity fetches the entity with the mapped name.
 */
package com.obmebex.lib.assessment.widget;

import com.obmebex.gdx.entity.Entity;

import java.util.HashMap;
import java.util.Map;

public class MatchLineLayout extends CustomizeLayout {

    private Map<String, String> viewMap = new HashMap<>();

    /**
     * Keeps the given map itself, not a copy. setAnswers, setMatchGroups and setHotPointMap all
     * replace this same map, so the last call wins.
     */
    public void setViewMap(Map<String, String> map) {
        this.viewMap = map;
    }

    public Entity getViewOf(Entity entity) {
        return getLinkedEntity(entity.getId());
    }

    public Entity getLinkedEntity(String name) {
        return findEntity(viewMap.get(name));
    }

    public MatchLineLayout() {

    }

    public MatchLineLayout(String contentPanelName, String customizePanelName) {
        super(contentPanelName, customizePanelName);
    }

    /** Same as setViewMap. */
    public void setAnswers(Map<String, String> map) {
        setViewMap(map);
    }

    /** Same as setViewMap. */
    public void setMatchGroups(Map<String, String> map) {
        setViewMap(map);
    }

    /** Same as setViewMap. */
    public void setHotPointMap(Map<String, String> map) {
        setViewMap(map);
    }
}
