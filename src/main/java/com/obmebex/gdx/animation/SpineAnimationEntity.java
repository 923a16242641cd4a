package com.obmebex.gdx.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.esotericsoftware.spine.attachments.VertexAttachment;

/**
 * A Spine skeleton that plays one animation at a time.
 * <p>
 * The position (x, y) is the skeleton's origin in world coordinates (y down); the size is the
 * bounding box of the setup pose, and the centre and hit test use that box around the origin.
 * <p>
 * {@link #setAnimation(String)} shows the first frame of an animation; it goes on playing if the
 * entity was playing, otherwise {@link #play()} starts it. An animation plays once plus the loop
 * count (Integer.MAX_VALUE: without end). When the last loop completes the entity holds the last
 * frame, stops and tells its listeners, which may start the next animation.
 */
public class SpineAnimationEntity extends AnimationEntity {

    /** Frames per second of {@link #setFrame(int)}, Spine's default. */
    public static final float FRAMES_PER_SECOND = 30f;

    private static final SkeletonRenderer RENDERER = new SkeletonRenderer();

    private transient SkeletonData skeletonData;
    private transient Skeleton skeleton;
    private transient AnimationState animationState;

    private transient AnimationState.TrackEntry current;
    private boolean playing;
    private float time;
    private int loopCount;
    private float timeScale = 1f;

    private transient AnimationListener animationListener;
    private transient AnimationEndListener animationEndListener;

    public SpineAnimationEntity(AnimationData data) {
        setAnimationData(data);
    }

    /**
     * For entity factories and copies: the entity shows nothing and has no size until
     * {@link #setAnimationData} gives it its skeleton, once that is loaded.
     */
    public SpineAnimationEntity() {
    }

    /** Gives the entity a new skeleton of the data, in its setup pose, and the data's size. */
    public void setAnimationData(AnimationData data) {
        skeletonData = ((SpineAnimationData) data).getSkeletonData();
        skeleton = new Skeleton(skeletonData);
        animationState = new AnimationState(new AnimationStateData(skeletonData));
        current = null;
        setWidth(skeletonData.getWidth());
        setHeight(skeletonData.getHeight());
        updateSkeleton();
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    /** Shows the first frame of the animation, keeping the loop count. */
    public void setAnimation(String name) {
        current = animationState.setAnimation(0, name, false);
        time = 0;
        current.setTrackTime(0);
        updateSkeleton();
    }

    /** Like {@link #setAnimation(String)}, looping without end or playing once. */
    public void setAnimation(String name, boolean loop) {
        loopCount = loop ? Integer.MAX_VALUE : 0;
        setAnimation(name);
    }

    /** How many times the animation plays again after the first time; Integer.MAX_VALUE loops. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    /** Plays the current animation from its start. */
    public void play() {
        if (current != null) {
            time = 0;
            current.setTrackTime(0);
            updateSkeleton();
        }
        playing = true;
    }

    public void play(String name) {
        setAnimation(name);
        play();
    }

    /** Stops where the animation is. */
    public void pause() {
        playing = false;
    }

    /** Stops and goes back to the first frame. */
    public void stop() {
        playing = false;
        time = 0;
        if (current != null) {
            current.setTrackTime(0);
            updateSkeleton();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Shows the given frame of the current animation (at 30 frames a second). */
    @Override
    public void setFrame(int frame) {
        time = frame / FRAMES_PER_SECOND;
        if (current != null) {
            current.setTrackTime(Math.min(time, current.getAnimation().getDuration()));
            updateSkeleton();
        }
    }

    /** The listener told when a played animation completes; null for none. */
    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        animationEndListener = listener;
    }

    /**
     * Moves the playing animation on by delta seconds (times the time scale). Reaching the end of
     * the last loop stops it and tells the listeners.
     */
    public void advance(float delta) {
        if (!playing || current == null) {
            return;
        }
        float duration = current.getAnimation().getDuration();
        time += delta * timeScale;
        boolean finished = loopCount != Integer.MAX_VALUE && time >= duration * (loopCount + 1f);
        current.setTrackTime(finished ? duration : duration > 0 ? time % duration : 0);
        updateSkeleton();
        if (finished) {
            playing = false;
            if (animationListener != null) {
                animationListener.onCompletion(this);
            }
            if (animationEndListener != null) {
                animationEndListener.onAnimationEnd(this);
            }
        }
    }

    @Override
    public void update(float delta) {
        advance(delta);
    }

    /** Whether (px, py) lies on what the named slot shows now. */
    public boolean hitTest(String slotName, float px, float py) {
        Slot slot = skeleton.findSlot(slotName);
        Attachment attachment = slot == null ? null : slot.getAttachment();
        float[] vertices;
        if (attachment instanceof RegionAttachment) {
            vertices = new float[8];
            ((RegionAttachment) attachment).computeWorldVertices(slot.getBone(), vertices, 0, 2);
        } else if (attachment instanceof VertexAttachment) {
            VertexAttachment vertexAttachment = (VertexAttachment) attachment;
            vertices = new float[vertexAttachment.getWorldVerticesLength()];
            vertexAttachment.computeWorldVertices(slot, 0, vertices.length, vertices, 0, 2);
        } else {
            return false;
        }
        return vertices.length >= 6 && Intersector.isPointInPolygon(vertices, 0, vertices.length, px, py);
    }

    @Override
    public float getCenterX() {
        if (skeletonData == null) {
            return super.getCenterX();
        }
        return x + (skeletonData.getX() + skeletonData.getWidth() / 2) * scale;
    }

    @Override
    public float getCenterY() {
        if (skeletonData == null) {
            return super.getCenterY();
        }
        return y - (skeletonData.getY() + skeletonData.getHeight() / 2) * scale;
    }

    @Override
    public boolean contains(float px, float py) {
        if (getTouchShape() != null || skeletonData == null) {
            return super.contains(px, py);
        }
        float halfWidth = width * scale / 2, halfHeight = height * scale / 2;
        return Math.abs(px - getCenterX()) <= halfWidth && Math.abs(py - getCenterY()) <= halfHeight;
    }

    @Override
    public void draw(Batch batch) {
        if (skeleton == null) {
            return;
        }
        updateSkeleton();
        skeleton.getColor().set(color.r, color.g, color.b, getDrawAlpha());
        if (batch instanceof PolygonSpriteBatch) {
            RENDERER.draw((PolygonSpriteBatch) batch, skeleton);
        } else {
            RENDERER.draw(batch, skeleton);
        }
    }

    /** Poses the skeleton at the entity's place and scale, y mirrored for the y-down world. */
    private void updateSkeleton() {
        skeleton.setPosition(x, y);
        skeleton.setScale(scale, -scale);
        // A zero step ends the switch from the previous animation, so only the current one poses.
        animationState.update(0);
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();
    }
}
