package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An image chosen by a level, such as a count: level n shows the n-th region, and levels past the
 * last region show the last one. The level never goes below the minimum level.
 * <p>
 * In a layout, which is built before its images are loaded, the regions come as one strip of equal
 * frames side by side, the first region the entity is given.
 */
public class LevelListEntity extends SpriteEntity {

    private transient TextureRegion[] regions;
    private int frames;
    private int level;
    private int minLevel;

    public LevelListEntity() {
    }

    /** A level list whose strip of that many frames comes later, through setRegion. */
    public LevelListEntity(int frames) {
        this.frames = frames;
    }

    public LevelListEntity(TextureRegion... regions) {
        super(regions[0]);
        this.regions = regions;
    }

    /** Shows the region; the first one given to a level list made with a frame count is its strip. */
    @Override
    public void setRegion(TextureRegion region) {
        if (regions == null && frames > 0) {
            int width = region.getRegionWidth() / frames;
            regions = new TextureRegion[frames];
            for (int i = 0; i < frames; i++) {
                regions[i] = new TextureRegion(region, i * width, 0, width, region.getRegionHeight());
            }
            region = regions[Math.min(level, frames - 1)];
        }
        super.setRegion(region);
    }

    public void setLevel(int level) {
        this.level = Math.max(minLevel, level);
        if (regions != null) {
            setRegion(regions[Math.max(0, Math.min(this.level, regions.length - 1))]);
        }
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
