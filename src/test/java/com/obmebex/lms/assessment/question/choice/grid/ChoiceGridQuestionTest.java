package com.obmebex.lms.assessment.question.choice.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;

import common.kit.assessment.question.generator.local.LocalQuestions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A child on a practice question of four coloured cells picks a wrong one and tries again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class ChoiceGridQuestionTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    public void aWrongCellIsUncheckedForTheNextTry() {
        QuestionChoiceGridWorld world = show("counting", "Counting022");
        SpriteEntity wrong = null;
        for (Entity entity : world.getLayer().getChildren()) {
            if (entity.getProperty("name") != null && !entity.getProperty("name").equals(world.question.getAnswer())) {
                wrong = (SpriteEntity) entity;
            }
        }
        assertNotNull(wrong);
        driver.tap(wrong.getCenterX(), wrong.getCenterY());
        assertEquals(wrong.getProperty("name"), world.question.getInput());
        assertEquals(wrong.getProperty("checked"), shown(wrong));

        driver.tap(world.nextButton.getCenterX(), world.nextButton.getCenterY());
        for (int frame = 0; frame < 300 && world.question.hasInput(); frame++) {
            driver.frames(1);
        }
        assertFalse(world.question.hasInput());
        assertEquals(wrong.getProperty("unchecked"), shown(wrong));
    }

    @Test
    public void leavingTheAppAndComingBackShowsNoAnswer() {
        QuestionChoiceGridWorld world = show("counting", "Counting022");
        driver.pauseAndResume();
        assertNull(world.question.getInput());
        for (Entity entity : world.getLayer().getChildren()) {
            if (entity.getProperty("name") != null) {
                assertEquals(entity.getProperty("unchecked"), shown((SpriteEntity) entity));
            }
        }
        // Review still shows it.
        world.showAnswer();
        Entity answer = null;
        for (Entity entity : world.getLayer().getChildren()) {
            answer = world.question.getAnswer().equals(entity.getProperty("name")) ? entity : answer;
        }
        assertEquals(answer.getProperty("checked"), shown((SpriteEntity) answer));
    }

    /** The region of the property the cell shows: "checked" or "unchecked". */
    private static Object shown(SpriteEntity cell) {
        for (String key : new String[]{"checked", "unchecked"}) {
            TextureRegion region = (TextureRegion) cell.getProperty(key);
            if (region.getU() == cell.getSprite().getU() && region.getV() == cell.getSprite().getV()) {
                return region;
            }
        }
        return null;
    }

    /** The generator's question in a practice, as the practice's fetch hands it on to be shown. */
    private QuestionChoiceGridWorld show(String topic, String questionId) {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        QonGameInfo info = LocalQuestions.generate(topic, questionId, "practice");
        return (QuestionChoiceGridWorld) driver.practise(topic, info, QuestionChoiceGridGame.class).getWorld();
    }
}
