package com.obmebex.lms.assessment.ui.dialog.result;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for the result dialog. The POSITION rows place the time and the score, the first
 * question row ("origin_item") and, relative to it, the parts of every row; "margin_item" holds
 * the column (x) and row (y) spacing of the list. "answer" is an atlas of the answer button's two
 * faces.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.result";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "frame.png", "600c", "400c"),
                new JadeAssetInfo("cancel", "BUTTON", "cancel.png", "1030c", "100c"),
                new JadeAssetInfo("pos_time", "POSITION", "", "420", "170"),
                new JadeAssetInfo("pos_score", "POSITION", "", "800", "170"),
                new JadeAssetInfo("origin_item", "POSITION", "", "220", "250"),
                new JadeAssetInfo("origin_index", "POSITION", "", "250", "262"),
                new JadeAssetInfo("origin_correct", "POSITION", "", "700", "261"),
                new JadeAssetInfo("origin_answer", "POSITION", "", "780", "260"),
                new JadeAssetInfo("margin_item", "POSITION", "", "20", "10"),
                new JadeAssetInfo("item", "IMAGE", "item.png", "", ""),
                new JadeAssetInfo("correct", "IMAGE", "correct.png", "", ""),
                new JadeAssetInfo("incorrect", "IMAGE", "incorrect.png", "", ""),
                new JadeAssetInfo("answer", "IMAGE", "answer.txt/answer", "", ""),
                new JadeAssetInfo("color_text", "VALUE", "ffffffff", "", ""),
                new JadeAssetInfo("color_score", "VALUE", "fff200ff", "", ""),
        };
    }
}
