/*
 * Drives the Animal004 drag-match question end to end in a Robolectric-hosted activity. It
 * generates one practice question with seed 1, opens it in a QuestionDragMatchGame, and reads the
 * world's layer, layout and question. For each drag piece it checks that the piece, and the groove
 * that the question's first-pair map assigns to it, lie inside the screen and off the check
 * button. It then drags the piece onto that groove. After every drag, the question must be
 * correct, and tapping the check button must record a result of 1 for the current question.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.base.assessment.question.generator.category.QuestionGenerator;

import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.host.HostDriver;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.question.drag.DragPairEntity;
import com.obmebex.lms.assessment.question.drag.match.QuestionDragMatchGame;
import com.obmebex.lms.assessment.question.drag.match.QuestionDragMatchWorld;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pieces and grooves of a drag.match laid on a backdrop (Animal004) lie over that backdrop, on
 * the screen and clear of the check button, and a child drags each piece into its groove.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class Animal004Test {

    /**
     * Created inside the test. tearDown finishes it only when it is non-null, so a start that
     * throws does not raise a second error.
     */
    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    public void everyPieceAndGrooveIsOnScreenAndTheAnswerIsChecked() {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        // The third argument is the seed, as in ExpressionBlankTest.show, so the question and its
        // pairings are fixed by the value 1.
        driver.practise("animal", QuestionGenerator.getInstance().generate("Animal004", "practice", 1), QuestionDragMatchGame.class);
        QuestionDragMatchWorld world = (QuestionDragMatchWorld) driver.screen().getWorld();

        Rectangle screen = new Rectangle(0, 0, HostDriver.WIDTH, HostDriver.HEIGHT);
        Entity check = world.nextButton;
        // Rectangle takes a corner plus a size, so the button's box is rebuilt from its centre: a
        // button 100 wide centred at x=640 spans 590 to 690.
        Rectangle button = new Rectangle(check.getCenterX() - check.getWidth() / 2,
                check.getCenterY() - check.getHeight() / 2, check.getWidth(), check.getHeight());
        for (Entity entity : world.getLayer().getChildren()) {
            if (entity instanceof DragPairEntity) {
                // Maps the piece's id to its groove's id. The same id drives both the bounds check
                // and the drag target below.
                String groove = world.question.getFirstPair().get(entity.getId());
                for (Entity shown : new Entity[]{entity, world.layout.findEntity(groove)}) {
                    // Uses getX/getY directly as the corner, unlike the button box, which is
                    // derived from the centre.
                    Rectangle bounds = new Rectangle(shown.getX(), shown.getY(), shown.getWidth(), shown.getHeight());
                    assertTrue(screen.contains(bounds));
                    assertFalse(bounds.overlaps(button));
                }
                Entity target = world.layout.findEntity(groove);
                // Drags centre to centre, then advances the host by 1 before the next piece is
                // taken from the layer.
                driver.drag(entity.getCenterX(), entity.getCenterY(), target.getCenterX(), target.getCenterY());
                driver.run(1);
            }
        }
        // Holds only if each piece in turn was dropped into its own groove, since pieces are
        // dragged one at a time in layer order.
        assertTrue(world.question.isCorrect());
        driver.tap(check);
        // A longer run than after each drag, so that scoring has happened before the result is
        // read.
        driver.run(1.5f);
        assertEquals(1, world.sessionData.getCurrentQuestion().getResult());
    }
}
