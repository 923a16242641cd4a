package com.obmebex.lms.assessment.question.pick.many;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the pick-many question: the images PickingLayout names for the mark on a picked
 * area, one per style.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.pick.many";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("picking_0", "IMAGE", "picking_0.png"),
                new JadeAssetInfo("picking_1", "IMAGE", "picking_1.png"),
                new JadeAssetInfo("picking_3", "IMAGE", "picking_3.png"),
        };
    }
}
