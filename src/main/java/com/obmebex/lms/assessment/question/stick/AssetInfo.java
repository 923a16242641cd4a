package com.obmebex.lms.assessment.question.stick;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the matchstick question: the box of spare sticks, a strip of its levels (see
 * StickTemplate). The sticks are regions of stick.txt, read by path.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.stick";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("box", "IMAGE", "stick.txt/box"),
        };
    }
}
