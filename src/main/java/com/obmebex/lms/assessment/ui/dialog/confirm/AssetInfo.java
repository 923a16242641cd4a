package com.obmebex.lms.assessment.ui.dialog.confirm;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for the confirm dialog: the frame and the "cancel" and "confirm" buttons that
 * UiDialogConfirmWorld wires by name. The message is drawn at (600, 330), inside the frame.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.confirm";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "frame.png", "600c", "400c"),
                new JadeAssetInfo("cancel", "BUTTON", "cancel.png", "440c", "520c"),
                new JadeAssetInfo("confirm", "BUTTON", "confirm.png", "760c", "520c"),
        };
    }
}
