/*
 * A card that shows a cover until turned, and then its image. A completed tap turns a face-down
 * card up through flipIfAllowed and pushes it onto the world's flipStack, which checks for a pair.
 * The plain flip method turns the card either way without the stack and serves the timed preview
 * and the mismatch reset. A press shrinks the card, and the release restores its size.
 */
package com.obmebex.lms.assessment.question.match.reverse.entity;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.touch.TouchHandler;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.assessment.question.match.reverse.QuestionMatchReverseAsset;
import com.obmebex.lms.assessment.question.match.reverse.QuestionMatchReverseGame;
import com.obmebex.lms.assessment.question.match.reverse.QuestionMatchReverseWorld;

public class MatchReverseEntity extends SpriteEntity implements TouchHandler {

    private TextureRegion normalRegion;

    private TextureRegion reverseRegion;

    private QuestionMatchReverseWorld world;

    private QuestionMatchReverseAsset asset;

    /**
     * True while the image shows. Cards start false, showing the cover.
     */
    private boolean isReverse;

    /**
     * Value from the question sequence. Two cards with equal values form a pair.
     */
    private int index;

    public MatchReverseEntity(TextureRegion normalRegion, Vector2 position, TextureRegion reverseRegion, int index) {
        super(normalRegion);
        setPosition(position);
        // The world and the asset come from the game singleton at construction, so the game must
        // already hold its world when the cards are made.
        world = QuestionMatchReverseGame.getInstance().getWorld();
        asset = QuestionMatchReverseGame.getInstance().getAsset();
        this.normalRegion = normalRegion;
        this.reverseRegion = reverseRegion;
        this.index = index;
        this.isReverse = false;
    }

    private void flipIfAllowed() {
        // Tapping a face-up card does nothing, so one card cannot pair with itself and a
        // card already on the stack is never pushed twice.
        if (isReverse || (world.flipStack.size() != 0 && world.flipStack.peek() == this)) {
            return;
        } else {
            if (!isReverse) {
                setRegion(reverseRegion);
                isReverse = true;
                // Pushing first and checking second lets checkMatch see this card as the top of
                // the stack.
                world.flipStack.push(this);
                world.flipStack.checkMatch();
            } else {
                setRegion(normalRegion);
                isReverse = false;
            }
        }
    }

    public void flip() {
        if (!isReverse) {
            setRegion(reverseRegion);
            isReverse = true;
        } else {
            setRegion(normalRegion);
            isReverse = false;
        }
    }

    @Override
    public void onTouch(int state, float currentTime, float speed) {

        // State 1 shrinks the card to 0.8 over 0.2 s. State 3 grows it back to 1 and tries the
        // turn, and any other state is ignored.
        if (state == 1) {
            Tween.to(this, TWEEN_SCALE, 0.2f).target(0.8f).start(world.getTweenManager());
        }

        if (state == 3) {
            Tween.to(this, TWEEN_SCALE, 0.2f).target(1f).start(world.getTweenManager());
            flipIfAllowed();
        }

    }

    public int getIndex() {
        return index;
    }
}
