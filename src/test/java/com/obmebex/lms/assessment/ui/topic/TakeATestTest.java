package com.obmebex.lms.assessment.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.rad.RadWorld;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.entity.submit.SubmitButton;
import com.obmebex.lms.assessment.ui.dialog.instruction.UiDialogInstructionGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectWorld;

import common.base.gdx.data.AppStorage;
import common.kit.engine.bundle.BundleProvider;
import shared.core.gdx.service.Services;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A test of the "test" subject: its instruction dialog, moving between its questions (each move reported to the
 * analytics), resuming it, restarting it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class TakeATestTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A fresh install: the store opens the new app's preferences.
        HostDriver.freshInstall();
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
    }

    @After
    public void tearDown() {
        driver.finish();
    }

    @Test
    public void aTestIsStartedAnsweredBackAndForthResumedAndRestarted() {
        tap(subjectTile(3));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();

        // The tiles are the units that the launcher's bundle registry sells, each with its version.
        BundleProvider bundles = Services.bundles.get("assessment");
        assertEquals(Arrays.asList("assessment.test.test01", "assessment.test.test02"),
                Arrays.asList(topics.topicEntities.get(0).getUnitId(), topics.topicEntities.get(1).getUnitId()));
        for (int i = 0; i < 2; i++) {
            assertTrue(Arrays.asList(bundles.getAllIds()).contains(topics.topicEntities.get(i).getUnitId()));
            assertEquals("1.4.8", bundles.getVersion(topics.topicEntities.get(i).getUnitId()));
        }

        // Behind the purchase gate: what the test01 tile does once its test is bought and downloaded.
        topics.showInstructionDialog(TopicCategory.TEST01);
        RadWorld dialog = (RadWorld) driver.reach(UiDialogInstructionGame.class).getWorld();
        assertTrue(shown(dialog.getEntity("start")));
        assertFalse(shown(dialog.getEntity("resume")));
        assertFalse(shown(dialog.getEntity("restart")));
        tap(dialog.getEntity("start"));

        QuestionBaseWorld<?, ?> first = question();
        TrainingSessionData session = (TrainingSessionData) first.sessionData;
        assertEquals(TopicCategory.TEST01, session.getTestId());
        assertEquals(0, session.getCursor());
        assertEquals("1.", number(first));
        assertFalse(shown(first.previousButton));
        assertTrue(shown(first.nextButton));
        assertNull(first.stateBar);
        assertNotNull(entityOf(first, SubmitButton.class));
        Object firstAnswer = answer(first);

        ShadowLog.reset();
        tapVisible(first, first.nextButton);
        QuestionBaseWorld<?, ?> second = next(first);
        // The analytics hear of the test at each move: one event for each of its questions.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("EventLogger");
        assertEquals(session.getQuestionCount(), events.size());
        for (int i = 0; i < events.size(); i++) {
            CategoryInfo info = session.getQuestion(i).getCategoryInfo();
            String event = events.get(i).msg;
            assertTrue(event, event.startsWith("assessment/session label=" + info.getTopic() + " value=assessment {"));
            assertTrue(event, event.contains("question_id=" + info.getQuestionId() + ","));
            assertTrue(event, event.contains("from=test01,") && event.contains("session=" + session.getSessionId()));
        }
        assertEquals("2.", number(second));
        assertTrue(shown(second.previousButton));
        assertFalse(second.question.hasInput());
        Object secondAnswer = answer(second);

        tapVisible(second, second.previousButton);
        QuestionBaseWorld<?, ?> back = next(second);
        assertEquals("1.", number(back));
        assertEquals(firstAnswer, back.question.getInput());

        tapVisible(back, back.nextButton);
        QuestionBaseWorld<?, ?> again = next(back);
        assertEquals("2.", number(again));
        assertEquals(secondAnswer, again.question.getInput());

        // The progress is kept after each move: the test resumes after the app was closed.
        relaunch();
        assertTrue(AppStorage.local.contains(TrainingSessionData.buildExamKey(TopicCategory.TEST01)));
        dialog = openInstructionDialog();
        assertFalse(shown(dialog.getEntity("start")));
        assertTrue(shown(dialog.getEntity("resume")));
        assertTrue(shown(dialog.getEntity("restart")));
        tap(dialog.getEntity("resume"));

        // Read back from the store: the last question visited, with the answers given.
        QuestionBaseWorld<?, ?> resumed = question();
        assertNotSame(session, resumed.sessionData);
        assertEquals(session.getSessionId(), resumed.sessionData.getSessionId());
        assertEquals("2.", number(resumed));
        assertEquals(secondAnswer, resumed.question.getInput());
        tapVisible(resumed, resumed.previousButton);
        QuestionBaseWorld<?, ?> resumedFirst = next(resumed);
        assertEquals("1.", number(resumedFirst));
        assertEquals(firstAnswer, resumedFirst.question.getInput());

        relaunch();
        tap(openInstructionDialog().getEntity("restart"));

        // A new test from its first question, nothing answered.
        QuestionBaseWorld<?, ?> restarted = question();
        assertFalse(AppStorage.local.contains(TrainingSessionData.buildExamKey(TopicCategory.TEST01)));
        assertNotEquals(session.getSessionId(), restarted.sessionData.getSessionId());
        assertEquals(TopicCategory.TEST01, restarted.sessionData.getTestId());
        assertEquals("1.", number(restarted));
        for (int i = 0; i < restarted.sessionData.getQuestionCount(); i++) {
            assertNull(restarted.sessionData.getQuestion(i).getSavedValidation());
        }
        assertFalse(restarted.question.hasInput());
    }

    /** What the question's own entities do when the child answers it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object answer(QuestionBaseWorld<?, ?> world) {
        QuestionValidation validation = world.question;
        HostDriver.answerRightly(validation);
        world.updateNavigation();
        assertTrue(validation.hasInput());
        return validation.getInput();
    }

    /** The app is closed and opened again, on the same device. */
    private void relaunch() {
        // The progress is written on a worker thread.
        driver.run(1);
        driver.finish();
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
    }

    /** The test subject's topics, then what the test01 tile does once its test is bought and downloaded. */
    private RadWorld openInstructionDialog() {
        tap(subjectTile(3));
        ((UiTopicWorld) driver.reach(UiTopicGame.class).getWorld()).showInstructionDialog(TopicCategory.TEST01);
        return (RadWorld) driver.reach(UiDialogInstructionGame.class).getWorld();
    }

    private QuestionBaseWorld<?, ?> question() {
        return (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
    }

    /** Waits for the question that replaces the one shown. */
    private QuestionBaseWorld<?, ?> next(QuestionBaseWorld<?, ?> shown) {
        for (int frame = 0; frame < 600 && driver.screen() == shown.getGame(); frame++) {
            driver.frames(1);
        }
        return question();
    }

    /** The subject home's tiles in order: math, commonsense, chinese, test. */
    private static Entity subjectTile(int index) {
        UiSubjectWorld world = UiSubjectGame.getInstance().getWorld();
        List<Entity> tiles = new ArrayList<Entity>();
        for (Entity row : ((EntityGroup) world.subjectScroll.getChildren().get(0)).getChildren()) {
            tiles.addAll(((EntityGroup) row).getChildren());
        }
        return tiles.get(index);
    }

    private static String number(QuestionBaseWorld<?, ?> world) {
        return ((TextEntity) ((EntityGroup) world.layout.getChild(0)).getChild(0)).getText();
    }

    private static boolean shown(Entity entity) {
        return entity != null && entity.getVisibility() == 0;
    }

    private static Entity entityOf(RadWorld world, Class<?> type) {
        for (Entity entity : world.getLayer().getChildren()) {
            if (type.isInstance(entity)) {
                return entity;
            }
        }
        return null;
    }

    /** Taps a part of the button that nothing covers: other icons and pictures may lie over it. */
    private void tapVisible(RadWorld world, Entity entity) {
        for (float y = entity.getY() + 5; y < Math.min(entity.getY() + entity.getHeight(), HostDriver.HEIGHT); y += 10) {
            for (float x = entity.getX() + 5; x < Math.min(entity.getX() + entity.getWidth(), HostDriver.WIDTH); x += 10) {
                if (world.getLayer().hit(x, y) == entity) {
                    driver.tap(x, y);
                    return;
                }
            }
        }
        throw new AssertionError("covered: " + entity);
    }

    private void tap(Entity entity) {
        driver.tap(entity.getCenterX(), entity.getCenterY());
    }
}
