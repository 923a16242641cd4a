/*
 * Declares the asset entries for the subject screen: a background image, one image per subject
 * button plus a history image, and a spine entry. UiSubjectWorld reads the images by these keys.
 */
package com.obmebex.lms.assessment.ui.subject;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Returned by UiSubjectGame.getType.
     */
    public static String TYPE = "ui.subject";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("bg", "IMAGE", "bg.png", "0.0", "0.0"),
                new JadeAssetInfo("math", "IMAGE", "", "", ""),
                new JadeAssetInfo("commonsense", "IMAGE", "", "", ""),
                new JadeAssetInfo("chinese", "IMAGE", "", "", ""),
                new JadeAssetInfo("test", "IMAGE", "", "", ""),
                new JadeAssetInfo("in_soon", "IMAGE", "", "", ""),
                new JadeAssetInfo("history", "IMAGE", "", "", ""),
                new JadeAssetInfo("home_apps", "SPINE", "//core/ui/homeapps/wings.skel")
        };
    }

}
