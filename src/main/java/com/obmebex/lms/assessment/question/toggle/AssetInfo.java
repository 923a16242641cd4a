package com.obmebex.lms.assessment.question.toggle;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the toggle question. It has no rows of its own: the button images are read by
 * path.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.toggle";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
