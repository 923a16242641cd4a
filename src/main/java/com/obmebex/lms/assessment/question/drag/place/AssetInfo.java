package com.obmebex.lms.assessment.question.drag.place;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the drag-place question. It has no rows of its own.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.drag.place";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
