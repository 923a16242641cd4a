package app.core.game.lesson.chinese.audio.indexed;

import com.obmebex.gdx.model.action.Action;

/**
 * The word label of a number. Its key follows the Vocabulary number keys, "n" and the decimal
 * value, so new IndexedAction(7) has key "n7" and text "7".
 */
public class IndexedAction implements Action {

    private final int index;

    public IndexedAction(int index) {
        this.index = index;
    }

    @Override
    public String getKey() {
        return "n" + index;
    }

    @Override
    public String getText() {
        return String.valueOf(index);
    }

    @Override
    public String getDescription() {
        return getText();
    }
}
