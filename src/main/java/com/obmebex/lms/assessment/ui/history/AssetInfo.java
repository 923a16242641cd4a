package com.obmebex.lms.assessment.ui.history;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for the history screen. UiHistoryWorld finds "back" and "title" with findEntity;
 * the rows' icons are read by path from the folder.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.history";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),
                new JadeAssetInfo("title", "IMAGE", "title.png", "600c", "0"),
                new JadeAssetInfo("back", "BUTTON", "back.png", "!50", "!20"),
        };
    }
}
