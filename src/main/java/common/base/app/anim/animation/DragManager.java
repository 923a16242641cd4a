package common.base.app.anim.animation;

/**
 * Knows which drag container the finger holds, so that only one follows it at a time.
 */
public final class DragManager {

    private static final DragManager INSTANCE = new DragManager();

    private Object held;

    private DragManager() {
    }

    public static DragManager getInstance() {
        return INSTANCE;
    }

    /** The finger now holds the container; it lets go of any other. */
    public void hold(Object container) {
        held = container;
    }

    public boolean isHeld(Object container) {
        return held == container;
    }

    /** The finger lets go of the container: it stops following until it is pressed again. */
    public void release(Object container) {
        if (held == container) {
            held = null;
        }
    }
}
