package com.obmebex.lms.assessment.ui.exam.home;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table for the exam home screen. "exam", "simulation", "more" and "icon_user" are found
 * with findEntity; "pos_login" and "pos_user" place the login button and the user's name; "login"
 * and "logout" are the two faces of the login button.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.exam.home";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),
                new JadeAssetInfo("exam", "IMAGE", "exam.png", "380c", "430c"),
                new JadeAssetInfo("simulation", "IMAGE", "simulation.png", "820c", "430c"),
                new JadeAssetInfo("more", "IMAGE", "more.png", "1110c", "740c"),
                new JadeAssetInfo("icon_user", "IMAGE", "icon_user.png", "!250", "53"),
                new JadeAssetInfo("pos_login", "POSITION", "", "1000", "50"),
                new JadeAssetInfo("pos_user", "POSITION", "", "810", "70"),
                new JadeAssetInfo("login", "IMAGE", "login.png", "", ""),
                new JadeAssetInfo("logout", "IMAGE", "logout.png", "", ""),
        };
    }
}
