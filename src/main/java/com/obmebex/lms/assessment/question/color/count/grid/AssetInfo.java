package com.obmebex.lms.assessment.question.color.count.grid;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the colour-count question. It has no rows of its own.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.color.count.grid";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
