/*
 * Moves a hint pointer, a Spine animation added to the world's layer, across a list of target
 * entities for directional-key input. A key release moves the pointer to the nearest target lying
 * in that direction from the current one. A touch press plays the pointer's click animation and,
 * 0.3 later, injects a simulated touch down at the current target's screen position. A touch
 * release injects the matching touch up, waiting for the click animation to end if it is still
 * playing. The touching flag pairs each press with its release.
 */
package app.touch.hint;

import app.core.engine.navigation.screen.Navigator;
import app.core.engine.touch.InputSimulator;
import app.core.engine.util.CoordinateUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationEndListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeGame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HintController extends BaseTouchHandler {

    /**
     * Direction codes shared by keyToDirection, isInDirection and moveHintTo. keyToDirection
     * returns -1 for any other key, and -1 matches no case.
     */
    private final int LEFT   = 0;
    private final int RIGHT  = 1;
    private final int UP     = 2;
    private final int DOWN   = 3;
    /**
     * Gap in world units up to which two positions count as aligned on an axis. With an origin at
     * x 100, a target at x 104 is neither left nor right, while one at x 106 is right.
     */
    private final static int ALIGN_TOLERANCE = 5;

    private JadeGame game; // 游戏实例
    private SpineAnimationEntity hintAnimation;
    private List<Entity> entities; // 目标列表
    private Entity currentTarget; // 当前目标

    /**
     * These flags are set inside delayed callbacks. The touch methods return them before their own
     * callbacks have run, so each return reflects the previous simulated press or release (false
     * the first time).
     */
    private boolean releaseHit;
    private boolean clickHit;
    /**
     * Set by the first press, key or touch, and cleared by its release; further presses while it
     * is set do nothing.
     */
    private boolean touching;

    public HintController(JadeGame game, Entity... entities) {
        this(game, Arrays.asList(entities));
    }

    public HintController(JadeGame game, List<Entity> entities) {
        this.game = game;
        this.entities = entities;

        init();
    }

    private void init() {
        hintAnimation = new SpineAnimationEntity(game.getAssets().getSkeleton(game.getAssets().assetDir + "/tv/hint.skel"));
        hintAnimation.setScale(0.6f);
        hintAnimation.setAnimation("idle", true);
        hintAnimation.play();
        ((com.obmebex.gdx.rad.RadWorld) game.getWorld()).getLayer().addChild(hintAnimation);

        // 初始化当前目标
        if (entities.size() > 0) {
            // An empty list leaves currentTarget null. Touch presses and releases then return
            // false, and key releases find no target.
            setTarget(entities.get(0));
        }
    }

    public void setTarget(Entity target) {
        currentTarget = target;
        hintAnimation.setPosition(getHintPosition(target));
    }

    /**
     * 在目标所在的屏幕位置模拟触摸：1 按下，3 抬起
     */
    private boolean moveHintTo(int direction, Entity entity) {
        if (null == entity) {
            return false;
        }

        // Spine entities are located by their centre and others by their position. The point is
        // converted to screen coordinates and truncated to whole pixels.
        Vector2 entityPosition = getEntityPosition(entity);
        if (direction == RIGHT) {
            Vector2 screenPosition = CoordinateUtils.worldToScreen(entity.getWorld(), new Vector2(entityPosition.x, entityPosition.y));
            InputSimulator.getInstance().touchDown((int) screenPosition.x, (int) screenPosition.y, 0, 0);
            return true;
        } else if (direction == DOWN) {
            Vector2 screenPosition = CoordinateUtils.worldToScreen(entity.getWorld(), new Vector2(entityPosition.x, entityPosition.y));
            InputSimulator.getInstance().touchUp((int) screenPosition.x, (int) screenPosition.y, 0, 0);
            return true;
        } else {
            return false;
        }
    }

    private Vector2 getHintPosition(Entity entity) {
        Vector2 position = (entity instanceof SpineAnimationEntity ?
                entity.getCenterPosition() : entity.getPosition()).cpy();
        // Example: a 200-wide target at x 100 puts the pointer at x 185, which is 85% of the
        // half-width to the right.
        position.x += entity.getWidth() / 2 * 0.85f;
        return position;
    }

    private Vector2 getEntityPosition(Entity entity) {
        return (entity instanceof SpineAnimationEntity ?
                entity.getCenterPosition() : entity.getPosition());
    }

    private void moveHintBetween(Entity origin, Entity target) {
        hintAnimation.setPosition(getHintPosition(target));
    }

    /**
     * The smallest distance wins, and on ties the earlier entity stays.
     */
    private Entity findNearest(List<Entity> entities, Entity origin) {
        if (entities.size() == 0) {
            return null;
        }

        // The search starts at MAX_VALUE so the first candidate always wins its comparison.
        // Example: from (0,0), candidates at (3,4) and (5,0) are both 5 away, and the one listed
        // first is returned.
        Entity result = entities.get(0);
        float resultDist = Float.MAX_VALUE;
        for (Entity entity : entities) {
            float dist = origin.getPosition().dst(entity.getPosition());
            if (dist < resultDist) {
                result = entity;
                resultDist = dist;
            }
        }
        return result;
    }

    private List<Entity> filterByDirection(List<Entity> entities, Entity origin, int direction) {
        List<Entity> result = new ArrayList<Entity>();
        for (Entity entity : entities) {
            // The origin itself never passes, because its offset of 0 is within the tolerance.
            if (isInDirection(origin, entity, direction)) {
                result.add(entity);
            }
        }

        return result;
    }

    private boolean isInDirection(Entity origin, Entity target, int direction) {
        Vector2 v1 = origin.getPosition();
        Vector2 v2 = target.getPosition();

        switch (direction) {
            case LEFT:
                if (v1.x > v2.x && Math.abs(v1.x - v2.x) > ALIGN_TOLERANCE) {
                    return true;
                }
                break;
            case RIGHT:
                if (v1.x < v2.x && Math.abs(v1.x - v2.x) > ALIGN_TOLERANCE) {
                    return true;
                }
                break;
            case UP:
                // UP accepts targets with a smaller y and DOWN accepts a larger y, so up here
                // means decreasing y in the entities' coordinates.
                if (v1.y > v2.y && Math.abs(v1.y - v2.y) > ALIGN_TOLERANCE) {
                    return true;
                }
                break;
            case DOWN:
                if (v1.y < v2.y && Math.abs(v1.y - v2.y) > ALIGN_TOLERANCE) {
                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }

    private int keyToDirection(int keyCode) {
        switch (keyCode) {
            case Input.Keys.DPAD_LEFT: // 左键
                return LEFT;
            case Input.Keys.DPAD_RIGHT: // 右键
                return RIGHT;
            case Input.Keys.DPAD_UP: // 上键
                return UP;
            case Input.Keys.DPAD_DOWN: // 下键
                return DOWN;
            default:
                break;
        }

        return -1;
    }

    private Entity findNextEntity(int direction) {
        return findNearest(filterByDirection(entities, currentTarget, direction), currentTarget);
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        if (!touching) {
            touching = true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // Moves only once the key is no longer held, so each release moves at most one step. An
        // unmapped key gives -1, which filters out every target, so the pointer stays where it is.
        if (touching && !Gdx.input.isKeyPressed(keyCode)) {
            touching = false;
            Entity entity = findNextEntity(keyToDirection(keyCode));
            if (entity == null) { // 没有找到， 不相应hint
                return false;
            }
            moveHintBetween(currentTarget, entity);
            currentTarget = entity;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchDown(int pointer) {
        if (!touching) {
            touching = true;
            if (currentTarget != null) {
                hintAnimation.setAnimation("click", false);
                // The click animation plays once; on completion the listener returns the pointer
                // to its looping idle.
                hintAnimation.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onCompletion(AnimationEntity entity) {
                        hintAnimation.setAnimation("idle", true);
                        hintAnimation.play();
                    }
                });
                ((com.obmebex.gdx.rad.RadWorld) game.getWorld()).runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // currentTarget is read when the delay expires, so a key move made during
                        // the delay sends the simulated press to the new target.
                        clickHit = moveHintTo(RIGHT, currentTarget);
                    }
                },0.3f);

                hintAnimation.play();
                return clickHit;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchUp(int pointer) {
        // Acts only when that pointer is really up, so the press and release pairing stays in step
        // with actual input.
        if (touching && !Gdx.input.isTouched(pointer)) {
            touching = false;
            if (currentTarget != null) {
                // If the first track is still playing click, the simulated touch up waits for the
                // animation to end, so it follows the simulated press. The listener clears itself
                // so it fires only once.
                if (hintAnimation != null && hintAnimation.isPlaying() &&
                        ((com.esotericsoftware.spine.AnimationState.TrackEntry) hintAnimation.getAnimationState().getTracks().first()).getAnimation().getName().equals("click")) {
                    hintAnimation.setAnimationEndListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(AnimationEntity entity) {
                            hintAnimation.setAnimationEndListener(null);
                            releaseHit = moveHintTo(DOWN, currentTarget);
                        }
                    });
                    return releaseHit;
                } else
                    return moveHintTo(DOWN, currentTarget);
            }
        }
        return false;
    }

    @Override
    public boolean onBack() {
        // Navigation runs through Gdx.app.postRunnable instead of inside the handler; returns true to consume
        // back.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Navigator.back();
            }
        });
        return true;
    }

    public SpineAnimationEntity getHintAnimation() {
        return hintAnimation;
    }

    public void showHint() {
        // Visibility 1 shows the pointer and 0 hides it. None of the input methods here check
        // visibility.
        hintAnimation.setVisibility(1);
    }

    public void hideHint() {
        hintAnimation.setVisibility(0);
    }
}
