package com.obmebex.lms.assessment.ui.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectWorld;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;
import com.obmebex.lms.assessment.ui.topic.UiTopicGame;
import com.obmebex.lms.assessment.ui.topic.UiTopicWorld;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The buttons under a finished practice's analysis: redo, next topic, home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class UiAnalyseTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    public void redoPlaysTheTopicAgainNextNeedsItBoughtHomeGoesHome() {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        // Behind the purchase gate: what the addsub tile does once its topic is bought and downloaded.
        topics.startNewSession(TopicCategory.ADDSUB);
        UiAnalyseWorld analyse = playToTheEnd();
        SessionData session = SessionManager.getInstance().getCurrentSession();
        String firstRun = session.getSessionId();

        // Next leads to measurement, which is not bought: the app says so and stays.
        tap(analyse.functionalityPanel.btnNext);
        AlertDialog notBought = waitForAlert();
        assertEquals("还未购买,请回到主界面购买", ((TextView) notBought.findViewById(android.R.id.message)).getText().toString());
        notBought.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.run(0.5f);
        assertSame(analyse.getGame(), driver.screen());

        // Redo: a new practice of the same topic from its first question, in place of the analysis.
        tap(analyse.functionalityPanel.btnRedo);
        QuestionBaseWorld<?, ?> first = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
        assertSame(session, first.sessionData);
        assertEquals(TopicCategory.ADDSUB, session.getTestId());
        assertNotEquals(firstRun, session.getSessionId());
        assertEquals(1, session.getQuestionNumber());
        assertEquals(0, session.getScore());
        assertFalse(GameScreenManager.getInstance().getGames().contains(analyse.getGame()));

        // Home, from the analysis of the second run.
        analyse = playToTheEnd();
        tap(analyse.functionalityPanel.btnHome);
        driver.reach(UiSubjectGame.class);
        assertEquals(1, GameScreenManager.getInstance().getGames().size());
    }

    /**
     * Answers every question right, as the question's own entities would, up to the analysis; a
     * question that refuses its answer is skipped.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private UiAnalyseWorld playToTheEnd() {
        driver.reach(QuestionBaseGame.class);
        while (driver.screen() instanceof QuestionBaseGame) {
            QuestionBaseWorld<?, ?> question = (QuestionBaseWorld<?, ?>) driver.screen().getWorld();
            boolean skipped = question.skipButton.isVisible();
            if (skipped) {
                tap(question.skipButton);
            } else {
                QuestionValidation validation = question.question;
                HostDriver.answerRightly(validation);
                question.updateNavigation();
                // Taps reach the question once its slide has ended; the pressed button shows it.
                for (int tries = 0; tries < 60 && "effect_1".equals(animation(question.nextButton)); tries++) {
                    tap(question.nextButton);
                }
            }
            // The next question comes, or a refused answer is cleared for another try.
            for (int frame = 0; frame < 600 && driver.screen() == question.getGame()
                    && (skipped || question.question.hasInput()); frame++) {
                driver.frames(1);
            }
        }
        return (UiAnalyseWorld) driver.reach(UiAnalyseGame.class).getWorld();
    }

    private static String animation(SpineAnimationEntity entity) {
        return entity.getAnimationState().getCurrent(0).getAnimation().getName();
    }

    private AlertDialog waitForAlert() {
        for (int frame = 0; frame < 60 && ShadowAlertDialog.getLatestAlertDialog() == null; frame++) {
            driver.frames(1);
        }
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private void tap(Entity entity) {
        driver.tap(entity.getCenterX(), entity.getCenterY());
    }
}
