package com.obmebex.lms.assessment.question.drag.match;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the drag-match question. It has no rows of its own.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.drag.match";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
