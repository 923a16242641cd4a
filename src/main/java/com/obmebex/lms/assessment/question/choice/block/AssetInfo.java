package com.obmebex.lms.assessment.question.choice.block;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the block-choice question: the check box of a choice, unchecked and checked.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.choice.block";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("unchecked", "IMAGE", "static.txt/unchecked"),
                new JadeAssetInfo("checked", "IMAGE", "static.txt/checked"),
        };
    }
}
