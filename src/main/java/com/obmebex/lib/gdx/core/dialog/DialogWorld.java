package com.obmebex.lib.gdx.core.dialog;

import com.obmebex.gdx.rad.RadWorld;

/**
 * The world of a dialog, shown over the game under it: a black veil dims that game while the
 * dialog is built. The back key closes the dialog like any game on top of the screen stack.
 */
public abstract class DialogWorld extends RadWorld {

    /** The alpha of the veil under the dialog. */
    public static final float DIM_ALPHA = 0.6f;

    protected DialogAsset dialogAsset;

    public DialogWorld(DialogAsset asset, int width, int height) {
        super(asset, width, height);
        dialogAsset = asset;
    }

    @Override
    public void init() {
        super.init();
        setDimAlpha(DIM_ALPHA);
    }

    /** The dialog is hidden: after the world's own leave, onLeave is called. */
    @Override
    public void leave() {
        super.leave();
        onLeave();
    }

    public void onLeave() {
    }
}
