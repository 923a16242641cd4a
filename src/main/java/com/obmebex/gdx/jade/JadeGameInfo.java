package com.obmebex.gdx.jade;

import com.obmebex.gdx.entity.EntityGroup;

/**
 * Describes a game made from data: the class that JadeGameFactory makes, the asset rows the data
 * needs beside the game's own table, and the layout built for it.
 */
public class JadeGameInfo {

    private String gameClassName;
    private JadeAssetInfo[] assetInfos;
    private EntityGroup entityGroup;

    /** The fully qualified name of the game class. */
    public String getGameClass() {
        return gameClassName;
    }

    public void setGameClassName(String gameClassName) {
        this.gameClassName = gameClassName;
    }

    /** The asset rows the layout's entities use. */
    public JadeAssetInfo[] getAssetInfos() {
        return assetInfos;
    }

    public void setAssetInfos(JadeAssetInfo[] assetInfos) {
        this.assetInfos = assetInfos;
    }

    /** The layout built for the game; its world shows a copy. */
    public EntityGroup getLayout() {
        return entityGroup;
    }

    public void setEntityGroup(EntityGroup entityGroup) {
        this.entityGroup = entityGroup;
    }
}
