package com.obmebex.lms.assessment.question.spot.diff;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the spot-the-difference question: the images PickingLayout names for the mark on a
 * found difference, one per style.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.spot.diff";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("result_0", "IMAGE", "result_0.png"),
                new JadeAssetInfo("result_1", "IMAGE", "result_1.png"),
        };
    }
}
