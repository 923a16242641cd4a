package com.obmebex.lib.assessment.widget.pick;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.widget.QuestionLayout;

/**
 * 选取控件：题干之下是一个作答区，孩子在其中点选区域。
 * <p>
 * The description layout comes first, then the content panel; the picking panel, the group the
 * child picks in, lies inside the content. Both panels are found by the names the template gave
 * them, so a copy of the layout finds its own. The style chooses the marks the world puts on a
 * picked area: style n marks with the image "picking_n" and, where a pick shows a result (spot the
 * difference), "result_n".
 */
public class PickingLayout extends QuestionLayout {

    private String pickingPanelName;

    private int style;

    private int columnCount;

    public PickingLayout() {
        super();
    }

    public PickingLayout(String contentPanelName, String pickingPanelName) {
        super(contentPanelName);
        this.pickingPanelName = pickingPanelName;
    }

    public EntityGroup getPickingPanel() {
        return (EntityGroup) findEntity(pickingPanelName);
    }

    public String getPickingPanelName() {
        return pickingPanelName;
    }

    /**
     * The area of that name; areas are named by the template, so their names are the validation's
     * areas and answers.
     */
    public Entity findChoice(String name) {
        return findEntity(name);
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /** The image that marks a picked area. */
    public String getPickingImage() {
        return "picking_" + style;
    }

    /** The image that marks a found difference. */
    public String getResultImage() {
        return "result_" + style;
    }

    /** Same as setStyle. */
    public void setMode(int style) {
        setStyle(style);
    }

    /** Same as setStyle. */
    public void setLayoutMode(int style) {
        setStyle(style);
    }

    /**
     * The areas of one row; the generator lays the areas out itself, so the layout only keeps it.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
