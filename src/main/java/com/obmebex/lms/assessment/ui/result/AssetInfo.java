package com.obmebex.lms.assessment.ui.result;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for the result screen. UiResultWorld finds "home", "next" and "share" with
 * findEntity; the analyse button is read by path.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.result";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),
                new JadeAssetInfo("home", "BUTTON", "home.png", "100c", "91c"),
                new JadeAssetInfo("share", "BUTTON", "share.png", "900c", "91c"),
                new JadeAssetInfo("next", "BUTTON", "next.png", "600c", "600c"),
        };
    }
}
