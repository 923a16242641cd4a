/*
 * Holds the cards the player has turned up, in order, and judges each pair as it completes. A
 * match leaves both cards up, and once all eight are up the question's own answer is submitted. A
 * mismatch submits a null input at once, and one second later turns every stacked card back and
 * empties the stack.
 */
package com.obmebex.lms.assessment.question.match.reverse.entity;

import com.obmebex.lms.assessment.question.match.reverse.QuestionMatchReverseGame;
import com.obmebex.lms.assessment.question.match.reverse.QuestionMatchReverseWorld;

import java.util.Stack;
import com.badlogic.gdx.utils.Timer;

public class MatchReverseEntityStack extends Stack<MatchReverseEntity> {

    private QuestionMatchReverseWorld world;

    public MatchReverseEntityStack() {
        world = QuestionMatchReverseGame.getInstance().getWorld();
    }

    private boolean isEvenSize() {
        return size() % 2 == 0;
    }

    /**
     * Nothing happens on an odd size, so only the second card of a pair is judged. For example,
     * after indexes 1, 1, 3 the size is 3 and the check waits for the fourth card.
     */
    public void checkMatch() {
        if (!isEvenSize()) {
           return;
        } else {
            MatchReverseEntity top = get(size() - 1);
            MatchReverseEntity secondTop = get(size() - 2);
            if (top.getIndex() == secondTop.getIndex()) {
                // A size of IMAGE_SIZE (8) means every card is up in matched pairs.
                if (size() == QuestionMatchReverseWorld.IMAGE_SIZE) {
                    world.question.setInput(world.question.getAnswer());
                    if (world.nextButton != null) {
                        world.nextButton.submitAnswer();
                    }
                }
                return;
            } else {
                // Touch stays off during the one-second wait, so no card can join the stack before
                // the reset. The reset turns back every card on the stack, including pairs matched
                // earlier.
                world.disableTouch();
                world.question.setInput(null);
                if (world.nextButton != null) {
                    world.nextButton.submitAnswer();
                }

                world.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        for (MatchReverseEntity entity : MatchReverseEntityStack.this) {
                            entity.flip();
                        }
                        clear();
                        world.enableTouch();
                    }
                }, 1f);
            }
        }
    }
}
