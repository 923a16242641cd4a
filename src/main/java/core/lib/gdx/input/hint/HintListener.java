package core.lib.gdx.input.hint;

/**
 * Told when the back key is pressed in a world that set it (RadWorld.setHintListener).
 */
public interface HintListener {

    void onHint();
}
