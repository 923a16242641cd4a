package com.obmebex.lms.assessment.question.match.line;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the line-matching question. It has no rows of its own: the dot images are read by
 * path.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.match.line";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
