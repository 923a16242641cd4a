package com.obmebex.lms.assessment.question.match.reverse;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the memory-card question. It has no rows of its own: the card images are read by
 * path.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.match.reverse";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
