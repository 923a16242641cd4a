/*
 * Builds a memory board of face-down cards, each with an image picked by the question's sequence,
 * placed at marked positions. onStart shows every card face up between one and three seconds, with
 * touch off until the cards turn back. After that, taps go through each card to the shared
 * flipStack, which judges the pairs. Clearing, restoring and showing the answer do nothing here.
 */
package com.obmebex.lms.assessment.question.match.reverse;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.customize.MatchReverseQuestion;
import com.obmebex.lib.assessment.widget.QuestionLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.match.reverse.entity.MatchReverseEntity;
import com.obmebex.lms.assessment.question.match.reverse.entity.MatchReverseEntityStack;

import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.utils.Timer;

public class QuestionMatchReverseWorld extends QuestionBaseWorld<MatchReverseQuestion, QuestionLayout> {
    public static final String TAG = "QuestionMatchReverseWorld";

    public static final int Z_ORDER_LINE = 9;

    public static final int Z_ORDER_LAYOUT = 10;

    /**
     * Eight slots, two for each image in IMAGE_NAMES. The world reads this many position markers,
     * and the stack ends the question once this many cards are face up.
     */
    public static final int IMAGE_SIZE = 4 * 2;

    public static final String[] IMAGE_NAMES = {"balloon", "candy", "ice_cream", "lion"};

    public List<MatchReverseEntity> entities = new ArrayList<MatchReverseEntity>();

    public Vector2[] positions;

    public TextureRegion[] imageRegions;

    public TextureRegion coverRegion;

    public MatchReverseEntityStack flipStack;

    public QuestionMatchReverseWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void init() {
        super.init();
        setBackgroundAlpha(0f);
        initBackground();
    }

    @Override
    public void onStart() {
        super.onStart();
        disableTouch();
        // Both delays count from onStart. At 1 s every card turns to its image, and at 3 s they
        // turn back and touch comes on.
        schedule(new Timer.Task() {
            @Override
            public void run() {
                for (MatchReverseEntity entity : entities) {
                    entity.flip();
                }
            }
        }, 1f);

        schedule(new Timer.Task() {
            @Override
            public void run() {
                for (MatchReverseEntity entity : entities) {
                    entity.flip();
                }
                enableTouch();
            }
        }, 3f);
    }

    @Override
    public void disableTouch() {
        // Only the cards are affected, and each card ignores taps while disabled.
        for (MatchReverseEntity entity : entities) {
            entity.setTouchEnabled(false);
        }
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();
    }

    public void initBackground() {
        // The stack is created first. Its constructor reaches the world through the game
        // singleton, as each card's constructor also does.
        flipStack = new MatchReverseEntityStack();
        question.getPairs();
        List<Integer> sequence = question.getSequence();

        positions = new Vector2[IMAGE_SIZE];
        for (int index = 0; index < IMAGE_SIZE; index++) {
            // Markers are named pos_1 to pos_8, and each one's position becomes a card slot.
            positions[index] = findEntity("pos_" + (index + 1)).getPosition();
        }

        imageRegions = new TextureRegion[IMAGE_NAMES.length];
        for (int index = 0; index < IMAGE_NAMES.length; index++) {
            imageRegions[index] = asset.getRegion(asset.getDirectory() + "/static.txt", IMAGE_NAMES[index]);
        }

        coverRegion = asset.getRegion(asset.getDirectory() + "/static.txt", "cover");

        // Each sequence value indexes IMAGE_NAMES and becomes the card's match key. For example, a
        // sequence starting 2, 0, 2 puts ice_cream cards in slots 1 and 3. The sequence can have
        // at most eight entries, and each value must be below four.
        for (int index = 0; index < sequence.size(); index++) {
            MatchReverseEntity newEntity = new MatchReverseEntity(coverRegion, positions[index], imageRegions[sequence.get(index)], sequence.get(index));
            entities.add(newEntity);
            addEntity(newEntity);
            entitySet.add(newEntity);
        }

    }

    @Override
    public void clearAnswer() {

    }

    @Override
    public void restoreInput() {

    }

    @Override
    public void showAnswer() {

    }

    @Override
    public void enableTouch() {
        for (MatchReverseEntity entity : entities) {
            entity.setTouchEnabled(true);
        }
    }

}
