package com.obmebex.gdx.jade;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the entities of a game's layout before its assets are loaded, and lists what they need in
 * assetInfoList: an image or a skeleton is a row named after the entity's id, so the game's asset
 * can give each entity its image or skeleton once loaded; a font is one row per font file, and
 * text finds its font by the path.
 */
public class JadeFactory {

    protected List<JadeAssetInfo> assetInfoList = new ArrayList<JadeAssetInfo>();

    /** A sprite that shows the image at path once it is loaded. */
    protected SpriteEntity newSpriteEntity(String id, String path) {
        SpriteEntity entity = new SpriteEntity();
        entity.setId(id);
        assetInfoList.add(new JadeAssetInfo(id, "IMAGE", path));
        return entity;
    }

    /** Text of the given size and colour in the font file at fontPath. */
    protected TextEntity newTextEntity(String id, String text, int size, Color color, String fontPath) {
        TextEntity entity = new TextEntity(text, size, color, fontPath);
        entity.setId(id);
        for (JadeAssetInfo info : assetInfoList) {
            if ("FONT".equals(info.Type) && fontPath.equals(info.Name)) {
                return entity;
            }
        }
        assetInfoList.add(new JadeAssetInfo(fontPath, "FONT", fontPath));
        return entity;
    }

    /** A Spine animation that gets the skeleton at path once it is loaded. */
    protected SpineAnimationEntity newSpineAnimationEntity(String id, String path) {
        SpineAnimationEntity entity = new SpineAnimationEntity();
        entity.setId(id);
        assetInfoList.add(new JadeAssetInfo(id, "SPINE", path));
        return entity;
    }

    /** An empty slot; it needs no asset. */
    protected PlaceholderEntity newPlaceholderEntity(String id) {
        PlaceholderEntity entity = new PlaceholderEntity();
        entity.setId(id);
        return entity;
    }
}
