/*
 * Runs the assessment activity under Robolectric and drives one generated practice question of the
 * Sentence002 type through HostDriver. For each source in the question, the test checks that the
 * source and its paired destination lie fully on screen, with the destination to the right of the
 * source's edge. It then drags from centre to centre. Once every pair is joined, the question must
 * be correct, and after tapping next, the session records a result of 1 for the question.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.base.assessment.question.generator.category.QuestionGenerator;

import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.host.HostDriver;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.question.match.line.QuestionMatchLineGame;
import com.obmebex.lms.assessment.question.match.line.QuestionMatchLineWorld;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The two sides of a match.line (Sentence002, style 2) lie side by side: every point is on the
 * screen, each destination right of its source, and a child answers it by drawing the lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class Sentence002Test {

    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        // Null when start failed, so finish is skipped.
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    public void theSidesLieSideBySideOnScreenAndDrawnLinesAnswerIt() {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.practise("sentence", QuestionGenerator.getInstance().generate("Sentence002", "practice", 11), QuestionMatchLineGame.class);
        // The current screen's world gives direct access to the question data and the laid-out
        // entities.
        QuestionMatchLineWorld world = (QuestionMatchLineWorld) driver.screen().getWorld();

        Rectangle screen = new Rectangle(0, 0, HostDriver.WIDTH, HostDriver.HEIGHT);
        for (String src : world.question.getSrc()) {
            Entity source = world.layout.findEntity(src);
            Entity destination = world.layout.findEntity((String) world.question.getPairs().get(src));
            for (Entity point : new Entity[]{source, destination}) {
                assertTrue(screen.contains(new Rectangle(point.getX(), point.getY(), point.getWidth(), point.getHeight())));
            }
            // Strictly right of the source's right edge, so the two sides do not overlap.
            assertTrue(destination.getX() > source.getX() + source.getWidth());
            driver.drag(source.getCenterX(), source.getCenterY(), destination.getCenterX(), destination.getCenterY());
            // Lets the drag settle before the next pair is drawn.
            driver.run(0.5f);
        }
        assertTrue(world.question.isCorrect());
        driver.tap(world.nextButton);
        // Gives the next button's handling time to record the result.
        driver.run(1.5f);
        assertEquals(1, world.sessionData.getCurrentQuestion().getResult());
    }
}
