/*
 * Declares the topic screen's asset entries: background, a back button that UiTopicWorld finds by
 * key, and lock and download icons. The history and title images are fetched by path instead.
 */
package com.obmebex.lms.assessment.ui.topic;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.topic";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),
                new JadeAssetInfo("back", "BUTTON", "back.txt/back", "!50", "!20"),
                new JadeAssetInfo("icon_lock", "IMAGE", "icon_lock.png", "", ""),
                new JadeAssetInfo("icon_download", "IMAGE", "icon_download.png", "", ""),
        };
    }
}
