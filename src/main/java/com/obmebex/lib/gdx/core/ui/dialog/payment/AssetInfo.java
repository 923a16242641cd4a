package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the payment dialog: the frame, the pay button and the close button.
 */
public class AssetInfo extends JadeAssetInfo {

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "frame.png", "600c", "400c"),
                new JadeAssetInfo("pay", "BUTTON", "pay.png", "600c", "480c"),
                new JadeAssetInfo("close", "BUTTON", "close.png", "920c", "200c"),
        };
    }
}
