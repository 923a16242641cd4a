package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the parental gate: the frame, its close button, and the face of an answer.
 */
public class AssetInfo extends JadeAssetInfo {

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "frame.png", "600c", "400c"),
                new JadeAssetInfo("close", "BUTTON", "close.png", "920c", "200c"),
                new JadeAssetInfo("option", "IMAGE", "option.png", "", ""),
        };
    }
}
