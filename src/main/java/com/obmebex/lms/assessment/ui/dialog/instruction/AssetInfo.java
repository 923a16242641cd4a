package com.obmebex.lms.assessment.ui.dialog.instruction;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for the instruction dialog. UiDialogInstructionWorld finds the frame, the close,
 * start, resume and restart buttons and the speaker by name; the mode text is read by path
 * ("text_" + mode + ".png") and placed on the frame.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.instruction";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("frame", "IMAGE", "frame.png", "600c", "400c"),
                new JadeAssetInfo("close", "BUTTON", "close.png", "960c", "190c"),
                new JadeAssetInfo("start", "BUTTON", "start.png", "600c", "570c"),
                new JadeAssetInfo("resume", "BUTTON", "resume.png", "470c", "570c"),
                new JadeAssetInfo("restart", "BUTTON", "restart.png", "730c", "570c"),
                new JadeAssetInfo("speaker", "SPINE", "speaker.skel", "290c", "570c"),
        };
    }
}
