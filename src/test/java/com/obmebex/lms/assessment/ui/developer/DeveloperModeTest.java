/*
 * Runs the app in a Robolectric host with AssessmentConfig.skipTutorial set, enters an addsub
 * practice through the first subject tile and the topic screen, and checks what a developer build
 * puts on a question screen. The first test reads the info dialog, uses the traveller dialog to
 * jump to a generator with a chosen seed, waits out that question's opening, then presses next
 * through every question to the analysis and checks the saved answers, the history summary and the
 * GameServer's results. The second test jumps to a Chinese generator and answers it on screen. The
 * helpers wait frame by frame, with frame caps, for a dialog or a screen change, and tap an entity
 * either at its centre or at a point nothing covers. The flag is static, so it is set after the
 * subject screen is reached and cleared in tearDown before the driver finishes.
 */
package com.obmebex.lms.assessment.ui.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.rad.RadWorld;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.host.GameServer;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.opening.SpineQuestionOpening;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.handler.session.SessionSummary;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.entity.next.DeveloperNextButton;
import com.obmebex.lms.assessment.question.base.entity.submit.SubmitButton;
import com.obmebex.lms.assessment.question.choice.circle.QuestionChoiceCircleWorld;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectWorld;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;
import com.obmebex.lms.assessment.ui.topic.UiTopicGame;
import com.obmebex.lms.assessment.ui.topic.UiTopicWorld;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * A developer build (AssessmentConfig.skipTutorial): questions in developer mode, the question's
 * info, a jump to any generator, its opening, and a walk to the end without answering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class DeveloperModeTest {

    /**
     * Started anew in each setUp and finished in tearDown, so no screen or session carries over
     * from one test to the next.
     */
    private HostDriver<LmsAssessmentActivity> driver;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A fresh install: the store opens the new app's preferences.
        HostDriver.freshInstall();
        // Empties the shared server before the app starts, so the check at the end of the first
        // test sees only results sent during that test.
        GameServer.shared().reset();
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
        // Set only once the subject screen is up, so the app starts with the flag off and only
        // later screens run in developer mode.
        AssessmentConfig.skipTutorial = true;
    }

    @After
    public void tearDown() {
        // Restored before the driver finishes, because a static flag left on would carry into
        // later tests in the same JVM.
        AssessmentConfig.skipTutorial = false;
        driver.finish();
    }

    @Test
    public void aDeveloperReadsAQuestionJumpsToAGeneratorAndWalksToTheEnd() {
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        // The first child of the first group in the subject scroll's first group; tapping it is
        // what opens the topic screen reached on the next line.
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        // Behind the purchase gate: what the addsub tile does once its topic is bought and downloaded.
        topics.startNewSession(TopicCategory.ADDSUB);

        // Developer mode: next works unanswered; previous, submit, remake, info and traveller are there.
        QuestionBaseWorld<?, ?> first = question();
        assertEquals(3, first.getGame().getDirection());
        assertTrue(first.nextButton instanceof DeveloperNextButton);
        assertTrue(first.nextButton.isTouchEnabled());
        assertNotNull(first.previousButton);
        assertNotNull(entityOf(first, SubmitButton.class));
        assertNotNull(first.remakeButton);
        // In developer mode there is no skip button and no state bar at all, so these fields are
        // null rather than hidden.
        assertNull(first.skipButton);
        assertNull(first.stateBar);

        // The question's info.
        tapVisible(first, first.developLogger);
        CategoryInfo info = first.sessionData.getCurrentQuestion().getCategoryInfo();
        String message = shadowOf(latestDialog()).getMessage().toString();
        // Only the start of the message is pinned, since the option text after it is not known in
        // advance: with seed 7 the message would begin with the question's id line, then a SEED
        // line reading 7, then an OPTION line.
        assertTrue(message, message.startsWith("ID: " + info.getQuestionId() + "\nSEED: " + info.getQuestionParameterSeed()
                + "\nOPTION: "));
        assertTrue(message, message.contains("\nVOICE: \n"));
        // Closed so that only the traveller's own dialog is showing when latestDialog waits for
        // the next one.
        latestDialog().dismiss();

        // The traveller: the generator typed in, with its seed, is the next question.
        tap(first.inputTraveller);
        AlertDialog input = latestDialog();
        ((EditText) shadowOf(input).getView()).setText("memory002,7");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        QuestionBaseWorld<?, ?> jumped = next(first);
        CategoryInfo jumpedInfo = jumped.sessionData.getCurrentQuestion().getCategoryInfo();
        // The typed name is normalised into a question id: "memory002" becomes "Memory002".
        assertEquals("Memory002", jumpedInfo.getQuestionId());
        assertEquals(7, jumpedInfo.getQuestionParameterSeed());
        // The jumped question goes in at index 1, right after the first question, and the count is
        // one higher than the 20 of a normal practice, so the jump adds a question rather than
        // replacing one.
        assertEquals(1, jumped.sessionData.getCursor());
        assertEquals(21, jumped.sessionData.getQuestionCount());
        assertEquals(3, jumped.getGame().getDirection());

        // Its opening: the animation is shown with a countdown, and only then can the answer be picked.
        SpineQuestionOpening opening = (SpineQuestionOpening) jumped.gameInfo.getQuestionOpening();
        QuestionChoiceCircleWorld memory = (QuestionChoiceCircleWorld) jumped;
        TextEntity stem = memory.layout.getDescriptionLayout().getDescription();
        Entity answer = memory.layout.getChoice(memory.question.getAnswer());
        assertEquals(opening.getStemText(), stem.getText());
        tap(answer);
        // A tap during the opening is ignored: the answer is not taken while the opening's stem
        // text is shown.
        assertFalse(memory.question.hasInput());
        // The cap grows with the opening's length: with a duration of 5 it allows 60 * 15 = 900
        // frames, and the loop ends as soon as the stem shows something other than the opening's
        // text.
        for (int frame = 0; frame < 60 * (opening.getDuration() + 10) && stem.getText().equals(opening.getStemText()); frame++) {
            driver.frames(1);
        }
        assertNotEquals(opening.getStemText(), stem.getText());
        // More run time passes after the stem changes before the second tap.
        driver.run(4);
        tap(answer);
        assertEquals(memory.question.getAnswer(), memory.question.getInput());

        // To the end: an answer is kept, no answer is not, and every question is passed.
        QuestionBaseWorld<?, ?> question = jumped;
        // Each pass taps next on the question shown, waits up to 600 frames for the screen to
        // change, and stops once the analysis comes up; question is left pointing at the last
        // question world seen.
        while (true) {
            tapVisible(question, question.nextButton);
            for (int frame = 0; frame < 600 && driver.screen() == question.getGame(); frame++) {
                driver.frames(1);
            }
            if (driver.screen() instanceof UiAnalyseGame) {
                break;
            }
            question = question();
        }
        driver.reach(UiAnalyseGame.class);
        // The analysis is given "practice" as its first argument.
        assertEquals("practice", UiAnalyseGame.getInstance().getArguments()[0]);
        SessionData session = question.sessionData;
        // Only the jumped question at index 1 was answered, so it alone has a saved validation;
        // the ones after it were passed with next and have none.
        assertNotNull(session.getQuestion(1).getSavedValidation());
        for (int i = 2; i < session.getQuestionCount(); i++) {
            assertNull(session.getQuestion(i).getSavedValidation());
        }
        // Kept in the history; the ranking hears nothing.
        for (int frame = 0; frame < 300 && SessionManager.getInstance().getSummaries().isEmpty(); frame++) {
            driver.frames(1);
        }
        List<SessionSummary> summaries = SessionManager.getInstance().getSummaries();
        assertEquals(1, summaries.size());
        assertEquals(session.getSessionId(), summaries.get(0).getSessionId());
        // The total counts the inserted question: 21, not 20.
        assertEquals(21, summaries.get(0).getTotal());
        // Extra run time, so that any result sent after the summary would already be in the
        // server's list.
        driver.run(1);
        assertTrue(GameServer.shared().results.isEmpty());
    }

    @Test
    public void theTravellerMakesAGeneratorThatNoTopicListHas() {
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        ((UiTopicWorld) driver.reach(UiTopicGame.class).getWorld()).startNewSession(TopicCategory.ADDSUB);
        QuestionBaseWorld<?, ?> first = question();

        // A Chinese generator, whose topic no topic screen lists, typed as the traveller allows.
        tapVisible(first, first.inputTraveller);
        AlertDialog input = latestDialog();
        ((EditText) shadowOf(input).getView()).setText("ENSEMBLEPIN-001,5");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        QuestionChoiceCircleWorld jumped = (QuestionChoiceCircleWorld) next(first);
        CategoryInfo info = jumped.sessionData.getCurrentQuestion().getCategoryInfo();
        assertEquals("Ensemblepin001", info.getQuestionId());
        assertEquals(5, info.getQuestionParameterSeed());
        // The subject comes from the generator, not from the session, which was started from a
        // math topic.
        assertEquals("chinese", info.getSubject());

        // Answered on the screen, wrong and right.
        String wrong = null;
        // Keeps the last choice that differs from the answer.
        for (String choice : jumped.question.getChoices()) {
            if (!choice.equals(jumped.question.getAnswer())) {
                wrong = choice;
            }
        }
        tap(jumped.layout.getChoice(wrong));
        assertEquals(wrong, jumped.question.getInput());
        assertFalse(jumped.question.isCorrect());
        tap(jumped.layout.getChoice(jumped.question.getAnswer()));
        assertTrue(jumped.question.isCorrect());
    }

    /** The platform's dialog the app showed last, once the main thread has shown it. */
    private AlertDialog latestDialog() {
        for (int frame = 0; frame < 300 && !isShowing(ShadowAlertDialog.getLatestAlertDialog()); frame++) {
            driver.frames(1);
        }
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(isShowing(dialog));
        return dialog;
    }

    /**
     * Idles the main looper first, so that a dialog whose show was posted there has actually been
     * shown before isShowing is read.
     */
    private static boolean isShowing(AlertDialog dialog) {
        ShadowLooper.idleMainLooper();
        return dialog != null && dialog.isShowing();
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

    /**
     * Looks only at the layer's direct children, not inside groups, and returns the first one of
     * the type, or null.
     */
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
