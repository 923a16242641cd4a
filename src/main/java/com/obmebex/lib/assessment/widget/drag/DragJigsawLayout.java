/*
 * Drag layout for jigsaw questions. It only adds a two-dimensional array of destination group
 * names, kept by reference, and setAnswerGroups is a second way to set it.
 */
package com.obmebex.lib.assessment.widget.drag;

/**
 * 拼图控件。
 * 
 */
public class DragJigsawLayout extends DragLayout {

    private String destGroupNames[][];

    
    public String[][] getDestGroupNames() {
        return destGroupNames;
    }

    public void setDestGroupNames(String[][] destGroupNames) {
        this.destGroupNames = destGroupNames;
    }

    

    public DragJigsawLayout() {
        super();
    }

    public DragJigsawLayout(String name, String dragPanelName) {
        super(name, dragPanelName);
    }

    /** Same as setDestGroupNames. */
    public void setAnswerGroups(String[][] destGroupNames) {
        setDestGroupNames(destGroupNames);
    }
}
