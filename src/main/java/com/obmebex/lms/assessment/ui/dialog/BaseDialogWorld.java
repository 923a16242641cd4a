/*
 * A base for dialog worlds: it builds a 1200 by 800 dialog world on the given asset and sets the
 * "click" touch sound after the parent's init.
 */
package com.obmebex.lms.assessment.ui.dialog;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

/**
 * 对话框基类
 */
public class BaseDialogWorld extends DialogWorld{
    public BaseDialogWorld(JadeAsset asset) {
        // The asset must be both a DialogAsset and a BaseDialogAsset, or one of the casts throws.
        super((DialogAsset) asset, 1200, 800);
        dialogAsset = (BaseDialogAsset) asset;
    }

    @Override
    public void init() {
        super.init();

        setTouchSound("click");
    }

    @Override
    public void onLeave() {
        super.onLeave();
    }

}
