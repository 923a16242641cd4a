package com.obmebex.lms.assessment.question.stick;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the matchstick question. It has no rows of its own.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.stick";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
