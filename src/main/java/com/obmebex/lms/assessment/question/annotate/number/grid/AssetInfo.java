package com.obmebex.lms.assessment.question.annotate.number.grid;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the number-grid annotation question. It has no rows of its own: its images are
 * read by path.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.annotate.number.grid";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
        };
    }
}
