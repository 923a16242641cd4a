/*
 * Two checks of the toggle question. A bare ToggleQuestion is expected to pass when every input
 * slot holds one of its keys, in any order, and to fail on an unknown value or a short list. In a
 * hosted Pattern008 practice, a tap on the first button must show its choice in the first slot.
 */
package com.obmebex.lms.assessment.question.toggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.type.ToggleQuestion;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;

import java.util.Arrays;
import java.util.List;

import lib.qon.factory.QonGameFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class ToggleAnswerTest {

    /**
     * This test uses only the question object, with no host.
     */
    @Test
    public void everySlotMustShowOneOfTheKeys() {
        ToggleQuestion question = new ToggleQuestion();
        question.setKeys(Arrays.asList("red", "blue"));
        question.setInput(Arrays.asList("blue", "red"));
        assertTrue(question.isCorrect());
        // green is not among the keys.
        question.setInput(Arrays.asList("red", "green"));
        assertFalse(question.isCorrect());
        // A shorter list fails even though red is a key.
        question.setInput(Arrays.asList("red"));
        assertFalse(question.isCorrect());
    }

    @Test
    public void aTapShowsTheChoiceItGives() {
        HostDriver<LmsAssessmentActivity> driver = HostDriver.start(LmsAssessmentActivity.class);
        // The finally block finishes the driver even when an assertion fails.
        try {
            QuestionToggleWorld world = (QuestionToggleWorld) driver.practise("pattern", QonGameFactory.getInstance().create(
                    new CategoryInfo("math", "pattern", "Pattern008", 7, "practice", new String[]{"pattern"}, null, null)),
                    QuestionToggleGame.class).getWorld();
            driver.tap(world.layout.getButtons()[0]);
            driver.run(1);
            List<Entity> slot = world.layout.getLayouts()[0].getChildren();
            // The first input must be the id of the child that the tap made visible.
            assertEquals(slot.get(1).getId(), world.question.getInput().get(0));
            // Alphas are compared within 0.01: after one run step child 0 must be hidden and child
            // 1 fully shown.
            assertEquals(0f, slot.get(0).getAlpha(), 0.01f);
            assertEquals(1f, slot.get(1).getAlpha(), 0.01f);
        } finally {
            driver.finish();
        }
    }
}
