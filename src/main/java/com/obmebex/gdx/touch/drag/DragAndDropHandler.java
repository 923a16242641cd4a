package com.obmebex.gdx.touch.drag;

/**
 * A drag handler with drop boxes: it carries the entity and drops it on a box or reports a miss.
 */
public abstract class DragAndDropHandler extends DragHandler {

    public DragAndDropHandler(DropBox[] dropBoxes) {
        super(dropBoxes);
    }
}
