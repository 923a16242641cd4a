/*
 * Supplies the asset table as JadeAssetInfo entries of name, type and path, some with two extra
 * strings. RadAssetTest shows how each path resolves: a bare path sits under the game's folder, a
 * leading "/" under the module, a leading "//" from the root, and an empty path falls back to the
 * name plus ".png".
 */
package com.obmebex.gdx.rad;

import com.obmebex.gdx.jade.JadeAssetInfo;

/** The asset table RadAssetTest's game finds in its package. */
public class AssetInfo extends JadeAssetInfo {

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),
                new JadeAssetInfo("math", "IMAGE", "", "", ""),
                new JadeAssetInfo("back", "BUTTON", "back.txt/back", "!50", "!20"),
                new JadeAssetInfo("wings", "SPINE", "//core/ui/homeapps/wings.skel"),
                new JadeAssetInfo("arial", "FONT", "//shared/font/arial.ttf"),
                new JadeAssetInfo("apple", "IMAGE", "/resource/apple.png"),
                new JadeAssetInfo("color_text", "VALUE", "fff200ff", "", ""),
        };
    }
}
