package com.obmebex.lms.assessment.question.drag.classify;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the drag-classify question. It has no rows of its own.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.drag.classify";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
