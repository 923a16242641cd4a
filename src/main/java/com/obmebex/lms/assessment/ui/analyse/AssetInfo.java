package com.obmebex.lms.assessment.ui.analyse;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for the analysis screen. "back" is found with findEntity; "panel" has no position,
 * UiAnalyseWorld places it for the view. The backgrounds and row icons are read by path.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.analyse";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("back", "BUTTON", "back.png", "!50", "!20"),
                new JadeAssetInfo("panel", "IMAGE", "panel.png", "", ""),
        };
    }
}
