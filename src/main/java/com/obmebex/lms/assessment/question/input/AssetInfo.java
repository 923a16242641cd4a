package com.obmebex.lms.assessment.question.input;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the number-input question. It has no rows of its own.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.input";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
