package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An image chosen by a level, such as a count: level n shows the n-th region, and levels past the
 * last region show the last one. The level never goes below the minimum level.
 */
public class LevelListEntity extends SpriteEntity {

    private final TextureRegion[] regions;
    private int level;
    private int minLevel;

    public LevelListEntity(TextureRegion... regions) {
        super(regions[0]);
        this.regions = regions;
    }

    public void setLevel(int level) {
        this.level = Math.max(minLevel, level);
        setRegion(regions[Math.max(0, Math.min(this.level, regions.length - 1))]);
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
        if (level < minLevel) {
            setLevel(minLevel);
        }
    }

    /** One level up; with wrap, a step past the last region goes back to the minimum. */
    public void increaseLevel(boolean wrap) {
        setLevel(wrap && level >= regions.length - 1 ? minLevel : level + 1);
    }

    /** One level down, not below the minimum; with wrap, a step below it goes to the last region. */
    public void decreaseLevel(boolean wrap) {
        setLevel(wrap && level <= minLevel ? regions.length - 1 : level - 1);
    }
}
