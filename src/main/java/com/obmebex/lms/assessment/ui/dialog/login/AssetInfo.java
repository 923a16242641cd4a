package com.obmebex.lms.assessment.ui.dialog.login;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for the login dialog. The frame and the close button are found by name; the
 * POSITION rows place the labels, the input fields and the confirm button, whose two faces are
 * "confirm" and "confirm_hot".
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.login";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "frame.png", "600c", "400c"),
                new JadeAssetInfo("close", "BUTTON", "close.png", "980c", "170c"),
                new JadeAssetInfo("label_student_id", "POSITION", "", "280", "260"),
                new JadeAssetInfo("label_student_password", "POSITION", "", "280", "380"),
                new JadeAssetInfo("field_student_id", "POSITION", "", "480", "250"),
                new JadeAssetInfo("field_student_password", "POSITION", "", "480", "370"),
                new JadeAssetInfo("pos_confirm", "POSITION", "", "510", "530"),
                new JadeAssetInfo("confirm", "IMAGE", "confirm.png", "", ""),
                new JadeAssetInfo("confirm_hot", "IMAGE", "confirm_hot.png", "", ""),
        };
    }
}
