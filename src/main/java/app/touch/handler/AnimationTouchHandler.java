/*
 * Drives one Spine animation entity from touch edges. On press it plays the one-shot press
 * animation once and, when that ends, loops the press idle animation; release does the same with
 * its own pair. Either name in a pair may be null. With no one-shot, the idle loop starts at once;
 * with no idle, nothing is queued after the one-shot. The entity passed to the touch callbacks is
 * ignored, and all playback goes to the entity given at construction.
 */
package app.touch.handler;

import com.obmebex.gdx.animation.AnimationEndListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;

/**
 * 按下和松开时播放对应的动画
 */
public class AnimationTouchHandler extends TouchHandler {
    private SpineAnimationEntity animation;
    private String pressAnimation;
    private String pressIdleAnimation;

    private String releaseAnimation;
    private String releaseIdleAnimation;

    public AnimationTouchHandler(SpineAnimationEntity animation, String pressAnimation, String pressIdleAnimation, String releaseAnimation, String releaseIdleAnimation) {
        this.animation = animation;
        this.pressAnimation = pressAnimation;
        this.pressIdleAnimation = pressIdleAnimation;
        this.releaseAnimation = releaseAnimation;
        this.releaseIdleAnimation = releaseIdleAnimation;
    }

    @Override
    public void touchDown(Entity entity, int pointer, float x, float y) {
        if (pressAnimation != null) {
            animation.setAnimation(pressAnimation, false);
            animation.play();

            // Setting this listener replaces any listener left by an earlier release. A release
            // one-shot that is cut short therefore no longer switches to the release idle loop.
            animation.setAnimationEndListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(AnimationEntity entity) {
                    // 播放结束后，播放点击后的idle动画
                    if (pressIdleAnimation != null) {
                        animation.setAnimation(pressIdleAnimation, true);
                        animation.play();
                    }
                }
            });
        } else if (pressIdleAnimation != null) {
            animation.setAnimation(pressIdleAnimation, true);
            animation.play();
        }
    }

    @Override
    public void touchUp(Entity entity, int pointer, float x, float y) {
        // This mirrors touchDown. The listener set here likewise replaces a pending press
        // listener, so only the most recent one-shot decides which loop follows.
        if (releaseAnimation != null) {
            animation.setAnimation(releaseAnimation, false);
            animation.play();

            animation.setAnimationEndListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(AnimationEntity entity) {
                    // 播放结束后，播放button的idle动画
                    if (releaseIdleAnimation != null) {
                        animation.setAnimation(releaseIdleAnimation, true);
                        animation.play();
                    }

                }
            });
        } else if (releaseIdleAnimation != null) {
            animation.setAnimation(releaseIdleAnimation, true);
            animation.play();
        }
    }
}
