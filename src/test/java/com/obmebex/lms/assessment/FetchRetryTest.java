/*
 * Drives the app from the subject home to a topic screen, starts the color practice directly, and
 * checks the confirm dialog that appears when its questions fail to load. Confirming retries with
 * the same SessionData and keeps the loading animation visible. Cancelling hides the animation,
 * and the topic screen answers its back button again. tearDown finishes any driver the test
 * started.
 */
package com.obmebex.lms.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.host.HostDriver;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;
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

/** A practice whose questions cannot be had: the app offers to try again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class FetchRetryTest {

    /**
     * Stays null if the test fails before the app starts, which tearDown checks.
     */
    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    public void aTopicWithoutQuestionsOffersToRetryAndCancelGivesTheTopicsBack() {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        // Third level down: the scroll's first child, that child's first row, then the row's
        // second tile.
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(1));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        // Behind the purchase gate: what the color tile does once bought; no generator makes its questions.
        topics.startNewSession(TopicCategory.COLOR);
        // Taken before the retry so the assertSame below can show that confirming keeps this
        // session object and does not start a new one.
        SessionData session = SessionManager.getInstance().getCurrentSession();

        UiDialogConfirmGame dialog = (UiDialogConfirmGame) driver.reach(UiDialogConfirmGame.class);
        assertEquals("加载失败，再试一次吗", dialog.getMessage());

        // Confirm asks again for the same practice, which fails the same way.
        tap(dialog.getWorld().getEntity("confirm"));
        // Half a second of frames gives the retried request time to run before the dialog is
        // reached again.
        driver.run(0.5f);
        driver.reach(UiDialogConfirmGame.class);
        assertSame(session, SessionManager.getInstance().getCurrentSession());
        assertEquals(TopicCategory.COLOR, session.getTestId());
        assertTrue(topics.loadingAnimation.isVisible());

        // Cancel: the dialog and the loading go, and the topic list takes taps again.
        tap(dialog.getWorld().getEntity("cancel"));
        driver.reach(UiTopicGame.class);
        assertFalse(topics.loadingAnimation.isVisible());
        // Reaching the subject home after this tap shows the topic screen takes input once the
        // dialog and loading are gone.
        tap(topics.findEntity("back"));
        driver.reach(UiSubjectGame.class);
    }

    /**
     * Taps the entity's centre in the driver's coordinates.
     */
    private void tap(Entity entity) {
        driver.tap(entity.getCenterX(), entity.getCenterY());
    }
}
