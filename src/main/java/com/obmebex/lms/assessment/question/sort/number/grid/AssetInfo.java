package com.obmebex.lms.assessment.question.sort.number.grid;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the number-sorting grid question. It has no rows of its own.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.sort.number.grid";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
