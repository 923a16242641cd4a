package com.obmebex.gdx.animation;

import com.esotericsoftware.spine.SkeletonData;

/**
 * A loaded Spine skeleton; every {@link SpineAnimationEntity} built from it gets its own skeleton
 * and playback.
 */
public class SpineAnimationData extends AnimationData {

    private final SkeletonData skeletonData;

    public SpineAnimationData(SkeletonData skeletonData) {
        this.skeletonData = skeletonData;
    }

    public SkeletonData getSkeletonData() {
        return skeletonData;
    }
}
