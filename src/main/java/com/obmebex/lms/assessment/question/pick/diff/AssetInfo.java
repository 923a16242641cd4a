package com.obmebex.lms.assessment.question.pick.diff;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the pick-the-different question: the images PickingLayout names for the mark on a
 * picked area, one per style.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.pick.diff";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("picking_0", "IMAGE", "picking_0.png"),
                new JadeAssetInfo("picking_1", "IMAGE", "picking_1.png"),
        };
    }
}
