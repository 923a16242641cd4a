package com.obmebex.lms.assessment.question.drag.jigsaw;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the jigsaw question. It has no rows of its own.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.drag.jigsaw";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
