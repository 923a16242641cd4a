package app.core.engine.media.sound;

import com.obmebex.gdx.model.action.Action;

/**
 * A word label named by its key, for example new StringWordKey("n10") for the number ten or
 * new StringWordKey("正方形"). The key is also the word's text and description.
 */
public class StringWordKey implements Action {

    private final String key;

    public StringWordKey(String key) {
        this.key = key;
    }

    /** For libGDX Json, which reads the key back when an Asset's label is restored. */
    private StringWordKey() {
        this(null);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getText() {
        return key;
    }

    @Override
    public String getDescription() {
        return key;
    }
}
