package com.obmebex.gdx.model.action;

/**
 * A word label: the key that voice and asset paths are built from, and the text shown for it.
 * Vocabulary holds one shared instance per word; an Asset is a label for its image.
 */
public interface Action {

    String getKey();

    String getText();

    String getDescription();
}
