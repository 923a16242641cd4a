/*
 * Drag layout for classifying items. It keeps a list of icon entity names and resolves them to
 * entities inside this layout. It also holds matching and layout flags, which are only stored
 * here. Positioning itself is inherited unchanged from DragLayout.
 */
package com.obmebex.lib.assessment.widget.drag;

import com.obmebex.gdx.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 归类控件。
 * 
 */
public class DragClassifyLayout extends DragLayout {

    private boolean autoMatched = true;

    private boolean autoLayout = true;
    private List<String> iconNames;

    public List<String> getIconNames() {
        return iconNames;
    }

    public List<Entity> getIconEntities() {
        // Resolves each name in list order with findEntity. The result has one entry per name,
        // duplicates included, and whatever the lookup gives for a missing name is added as is. A
        // null or empty list yields a new empty list.
        List<String> iconNames = getIconNames();
        List<Entity> iconEntitys = new ArrayList<Entity>();
        if (iconNames == null || iconNames.size() <= 0) {
            return iconEntitys;
        }
        for (String iconName : iconNames) {
            Entity icon = findEntity(iconName);
            iconEntitys.add(icon);
        }
        return iconEntitys;
    }

    public boolean isAutoMatched() {
        return autoMatched;
    }

    public void setIconNames(List<String> iconNames) {
        // The caller's list is kept by reference, so later changes to it show up in
        // getIconEntities.
        this.iconNames = iconNames;
    }

    public void setAutoMatched(boolean autoMatched) {
        this.autoMatched = autoMatched;
    }

    public Entity findIconEntity(String iconName) {
        return this.findEntity(iconName);
    }

    public DragClassifyLayout() {
        super();
    }

    public DragClassifyLayout(String name, String dragPanelName) {
        super(name, dragPanelName);
    }

    /**
     * Whether the layout places the items; the generator gives them layout_x and layout_y itself,
     * so the layout only keeps it.
     */
    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }
}
