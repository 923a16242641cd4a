/*
 * Checks the exam home's two entries on a fresh install: the home is shown directly through
 * GameScreenManager, the guest is logged out through the confirm dialog, and then the mock exam
 * entry must only show a toast while the formal exam entry leads through its instruction dialog to
 * a question session. Buttons are found by name, except the logout button, which is found by
 * comparing each sprite's texture region with the asset's "logout" region.
 */
package com.obmebex.lms.assessment.ui.exam.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.rad.RadWorld;
import com.obmebex.host.HostDriver;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lms.assessment.ui.dialog.instruction.UiDialogInstructionGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;
import com.obmebex.lms.assessment.user.UserManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The exam home's two ways into an exam: the mock exam, which needs a logged-in student, and the formal exam. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class ExamHomeTest {

    /**
     * Started after freshInstall in setUp and finished in tearDown.
     */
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
    public void noMockExamBeforeLogInAndTheFormalExamStartsFromItsInstructions() {
        // Nothing in the app opens the exam home; it is shown the way the app shows its screens.
        GameScreenManager.getInstance().showGame(UiExamHomeGame.getInstance());
        UiExamHomeWorld home = (UiExamHomeWorld) driver.reach(UiExamHomeGame.class).getWorld();

        // The device's guest logs out: nobody is logged in.
        tap(logoutButton(home));
        driver.reach(UiDialogConfirmGame.class);
        // Confirming the logout returns to the exam home with no user id.
        tap(UiDialogConfirmGame.getInstance().getWorld().getEntity("confirm"));
        driver.reach(UiExamHomeGame.class);
        assertNull(UserManager.getInstance().getUserId());

        // Cleared so that the toast read below can only come from this tap.
        ShadowToast.reset();
        tap(home.findEntity("simulation"));
        // Run time for the toast to appear.
        driver.run(1);
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the exam home on screen.
        assertSame(UiExamHomeGame.getInstance(), driver.screen());

        tap(home.findEntity("exam"));
        RadWorld dialog = (RadWorld) driver.reach(UiDialogInstructionGame.class).getWorld();
        // The instruction dialog offers only start; resume and restart are missing or hidden.
        assertTrue(shown(dialog.getEntity("start")));
        assertFalse(shown(dialog.getEntity("resume")));
        assertFalse(shown(dialog.getEntity("restart")));
        tap(dialog.getEntity("start"));

        // The formal exam: a test of the school exam's questions.
        QuestionBaseWorld<?, ?> exam = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
        TrainingSessionData session = (TrainingSessionData) exam.sessionData;
        // The session is typed as training: test id "ses2", mode 1, starting at cursor 0 with 20
        // questions.
        assertEquals("ses2", session.getTestId());
        assertEquals(1, session.getMode());
        assertEquals(0, session.getCursor());
        assertEquals(20, session.getQuestionCount());
        // Every question comes from the "ses" topic and has an id starting with "Ses".
        for (QuestionSession question : session.getQuestions()) {
            assertEquals("ses", question.getCategoryInfo().getTopic());
            assertTrue(question.getQuestionId(), question.getQuestionId().startsWith("Ses"));
        }
        // There is no state bar on the formal exam's question screen; next is shown and previous
        // is not.
        assertNull(exam.stateBar);
        assertTrue(shown(exam.nextButton));
        assertFalse(shown(exam.previousButton));
    }

    /**
     * Looks only at the layer's direct sprite children and matches on the same texture with the
     * same region x and y; if none matches, the test fails.
     */
    private static Entity logoutButton(UiExamHomeWorld home) {
        TextureRegion logout = home.getAsset().getRegion("logout");
        for (Entity entity : home.getLayer().getChildren()) {
            TextureRegion face = entity instanceof SpriteEntity ? ((SpriteEntity) entity).getSprite() : null;
            if (face != null && face.getTexture() == logout.getTexture() && face.getRegionX() == logout.getRegionX()
                    && face.getRegionY() == logout.getRegionY()) {
                return entity;
            }
        }
        throw new AssertionError("no logout button");
    }

    private static boolean shown(Entity entity) {
        // A non-null entity whose visibility value is 0 counts as shown.
        return entity != null && entity.getVisibility() == 0;
    }

    private void tap(Entity entity) {
        driver.tap(entity.getCenterX(), entity.getCenterY());
    }
}
