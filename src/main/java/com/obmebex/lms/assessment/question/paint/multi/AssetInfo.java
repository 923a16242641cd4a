package com.obmebex.lms.assessment.question.paint.multi;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the painting question with several items. The world colours an item with the
 * VALUE row "color_" + the crayon's name, a hex colour for Color.valueOf.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.paint.multi";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("color_red", "VALUE", "e53935ff"),
                new JadeAssetInfo("color_orange", "VALUE", "fb8c00ff"),
                new JadeAssetInfo("color_green", "VALUE", "43a047ff"),
                new JadeAssetInfo("color_yellow", "VALUE", "fdd835ff"),
                new JadeAssetInfo("color_pink", "VALUE", "f06292ff"),
                new JadeAssetInfo("color_purple", "VALUE", "8e24aaff"),
        };
    }
}
