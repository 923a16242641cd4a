/*
 * Runs the app under Robolectric against the shared GameServer, which records what the app sends:
 * purchase checks in asked, exam papers in papers and ranking results in results. Each test starts
 * from a fresh install, with a reset server holding one account, at the subject home. The tests
 * cover paying for a locked topic, logging in and out on the exam home, submitting a mock exam and
 * reporting a finished practice. Helpers find fields, buttons and texts among a world's layer
 * children and run frames until the server or the UI has answered.
 */
package com.obmebex.lms.assessment.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.rad.RadWorld;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.TextFieldEntity;
import com.obmebex.host.GameServer;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.view.pay.GenericPayFragment;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.entity.submit.SubmitButton;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseGame;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lms.assessment.ui.dialog.login.UiDialogLoginGame;
import com.obmebex.lms.assessment.ui.exam.home.UiExamHomeGame;
import com.obmebex.lms.assessment.ui.exam.home.UiExamHomeWorld;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectWorld;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;
import com.obmebex.lms.assessment.ui.topic.UiTopicGame;
import com.obmebex.lms.assessment.ui.topic.UiTopicWorld;
import com.obmebex.lms.assessment.ui.topic.entity.UiTopicEntity;
import com.obmebex.lms.assessment.user.UserManager;

import shared.core.gdx.service.Services;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The jobs that go to the game's server, run through the app against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class ServerJobsTest {

    /**
     * One instance serves every test; setUp resets it so what one test recorded does not carry
     * into the next.
     */
    private final GameServer server = GameServer.shared();
    private HostDriver<LmsAssessmentActivity> driver;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A fresh install: the store opens the new app's preferences.
        HostDriver.freshInstall();
        // reset runs before addAccount so the account survives, and both run before the app starts
        // so its first requests already see them.
        server.reset();
        server.addAccount("2017001", "123456", "Li Lei");
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
    }

    @After
    public void tearDown() {
        driver.finish();
    }

    @Test
    public void aLockedTopicIsPaidOnThePayScreenAndThenStarts() {
        // Job 3: a locked topic opens the pay screen; only what the verification says is paid unlocks it.
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        // The first tile of the first row inside the scroll's first child.
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        // Index 2 of the topic list; the unit id check that follows pins it to addsub, so a
        // reordered list fails here rather than later.
        UiTopicEntity addsub = topics.topicEntities.get(2);
        assertEquals("practice.math.addsub", addsub.getUnitId());

        // Nothing is paid yet: the server says so and the tile stays locked.
        tap(addsub);
        View screen = payScreen();
        screen.findViewById(R.id.pay).performClick();
        // Runs at most 300 frames until the purchase check reaches the server; the half second
        // after it lets the app handle the reply before the checks.
        for (int frame = 0; frame < 300 && server.asked.isEmpty(); frame++) {
            driver.frames(1);
        }
        driver.run(0.5f);
        assertEquals(Arrays.asList("practice.math.addsub"), server.asked);
        assertFalse(purchased(addsub));
        // The very same view is still shown: the pay screen was neither closed nor reopened after
        // a refused payment.
        assertSame(screen, payScreen());

        // Once the server has it paid, paying again unlocks the tile (its download: TopicDownloadTest) and
        // closes the pay screen.
        server.markPaid("practice.math.addsub");
        // The second pay button also leads to the server's check, which now reports the unit paid.
        screen.findViewById(R.id.wechat).performClick();
        // Runs at most 300 frames until the module reports the unit purchased.
        for (int frame = 0; frame < 300 && !purchased(addsub); frame++) {
            driver.frames(1);
        }
        driver.run(0.5f);
        assertTrue(purchased(addsub));
        assertNull(driver.activity().getFragmentManager().findFragmentByTag("pay"));
    }

    /** The pay screen shown over the game, with both its buttons. */
    private View payScreen() {
        // Half a second of frames lets the fragment transaction apply before the lookup by the pay
        // tag.
        driver.run(0.5f);
        Fragment shown = driver.activity().getFragmentManager().findFragmentByTag("pay");
        assertTrue(shown instanceof GenericPayFragment);
        View screen = shown.getView();
        assertTrue(screen.isShown());
        assertTrue(screen.findViewById(R.id.pay).isShown());
        assertTrue(screen.findViewById(R.id.wechat).isShown());
        return screen;
    }

    private static boolean purchased(UiTopicEntity topic) {
        // Purchase state as kept by the assessment module, keyed by the topic's unit id.
        return Services.moduleManager.getModule("assessment").isPurchased(topic.getUnitId());
    }

    @Test
    public void aStudentLogsInOnTheExamHomeAndOut() {
        // Before anyone logs in, the device's user is the guest.
        UiExamHomeWorld home = openExamHome();
        // The guest counts as logged in for the button: logOut first asserts it shows the logout
        // region, then ends with no user id.
        assertTrue(texts(home).contains("guest"));
        logOut(home);

        // A wrong password: the school refuses, the dialog stays.
        tap(loginButton(home));
        driver.reach(UiDialogLoginGame.class);
        logIn("2017001", "654321");
        // This toast is the latest one because logIn resets the toast record just before tapping
        // confirm.
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertSame(UiDialogLoginGame.getInstance(), driver.screen());
        // A refused login stores no user id.
        assertNull(UserManager.getInstance().getUserId());

        logIn("2017001", "123456");
        driver.reach(UiExamHomeGame.class);
        assertEquals("2017001", UserManager.getInstance().getUserId());
        assertEquals("Li Lei", UserManager.getInstance().getUserName());
        // Once a user is logged in, the button's face switches to the logout region.
        assertTrue(shows(loginButton(home), "logout"));
        assertTrue(texts(home).contains("Li Lei"));

        logOut(home);
        assertFalse(texts(home).contains("Li Lei"));
    }

    @Test
    public void aMockExamIsSubmittedToTheSchool() {
        // The school's build: its flavour leaves the mode empty, so a submitted exam is uploaded.
        GdxConfig.mode = "";
        UiExamHomeWorld home = openExamHome();
        // The guest is logged out first so the button shows login and opens the login dialog.
        logOut(home);
        tap(loginButton(home));
        driver.reach(UiDialogLoginGame.class);
        logIn("2017001", "123456");
        driver.reach(UiExamHomeGame.class);

        // The simulation entity opens the exam whose test id is sim, checked below.
        tap(home.findEntity("simulation"));
        QuestionBaseWorld<?, ?> exam = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
        assertEquals("sim", exam.sessionData.getTestId());
        // The first SubmitButton among the layer's children is tapped with no question answered.
        tap(entityOf(exam, SubmitButton.class));
        // Runs at most 600 frames, twice the other waits, until both the paper upload and the
        // ranking result have arrived.
        for (int frame = 0; frame < 600 && (server.papers.isEmpty() || server.results.isEmpty()); frame++) {
            driver.frames(1);
        }
        driver.reach(UiExamHomeGame.class);

        assertEquals(1, server.papers.size());
        Map<String, String> paper = server.papers.get(0);
        assertEquals("2017001", paper.get("account"));
        assertEquals("2017001", paper.get("user_id"));
        assertEquals("sim", paper.get("name"));
        // The paper field holds the session as JSON; its sessions array has one entry per question
        // in question order, checked on the first.
        JsonValue sent = new JsonReader().parse(paper.get("paper"));
        assertEquals("sim", sent.getString("testId"));
        assertEquals(exam.sessionData.getQuestions().size(), sent.get("sessions").size);
        assertEquals(exam.sessionData.getQuestions().get(0).getQuestionId(), sent.get("sessions").get(0).getString("questionId"));
        // The ranking hears of the exam too.
        assertEquals("sim", server.results.get(0).get("test_id"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void theRankingHearsOfAFinishedPractice() {
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        // Behind the purchase gate: what the addsub tile does once its topic is bought and downloaded.
        topics.startNewSession(TopicCategory.ADDSUB);

        QuestionBaseWorld<?, ?> question = null;
        // At most 80 questions are handled; the loop ends as soon as the analysis screen is shown.
        for (int step = 0; step < 80 && !(driver.screen() instanceof UiAnalyseGame); step++) {
            question = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
            // Kept so the wait below can tell whether the tap changed the screen.
            JadeGame<?, ?> shown = driver.screen();
            // When the skip button shows, it is tapped and no answer is given.
            if (question.skipButton.isVisible()) {
                tap(question.skipButton);
            } else {
                // What the question's own entities do when the child gives the right answer.
                QuestionValidation validation = question.question;
                HostDriver.answerRightly(validation);
                // The answer is set on the validation directly, not through taps, so the
                // navigation is updated by hand before next is tapped.
                question.updateNavigation();
                tap(question.nextButton);
            }
            // Runs frames until the screen changes, the skip button appears, or 300 frames pass.
            for (int frame = 0; frame < 300 && driver.screen() == shown && !question.skipButton.isVisible(); frame++) {
                driver.frames(1);
            }
        }
        driver.reach(UiAnalyseGame.class);
        for (int frame = 0; frame < 300 && server.results.isEmpty(); frame++) {
            driver.frames(1);
        }

        // One result for the finished practice; its session id and its score, as String.valueOf,
        // come from the session of the last question world reached.
        assertEquals(1, server.results.size());
        Map<String, String> result = server.results.get(0);
        assertEquals(TopicCategory.ADDSUB, result.get("test_id"));
        assertEquals(question.sessionData.getSessionId(), result.get("session_id"));
        assertEquals(String.valueOf(question.sessionData.getScore()), result.get("score"));
    }

    /**
     * Logging out goes through the confirm dialog; afterwards the user id is cleared and the
     * button shows login again.
     */
    private void logOut(UiExamHomeWorld home) {
        assertTrue(shows(loginButton(home), "logout"));
        tap(loginButton(home));
        driver.reach(UiDialogConfirmGame.class);
        tap(UiDialogConfirmGame.getInstance().getWorld().getEntity("confirm"));
        driver.reach(UiExamHomeGame.class);
        assertEquals("您已成功登出", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getInstance().getUserId());
        assertTrue(shows(loginButton(home), "login"));
    }

    /** Nothing in the app opens the exam home; it is shown the way the app shows its screens. */
    private UiExamHomeWorld openExamHome() {
        GameScreenManager.getInstance().showGame(UiExamHomeGame.getInstance());
        return (UiExamHomeWorld) driver.reach(UiExamHomeGame.class).getWorld();
    }

    /** Types into the dialog's two fields, taps confirm and waits for the school's answer. */
    private void logIn(String id, String password) {
        RadWorld dialog = UiDialogLoginGame.getInstance().getWorld();
        List<TextFieldEntity> fields = new ArrayList<TextFieldEntity>();
        ButtonEntity confirm = null;
        // Text fields are taken in layer order, the first for the id and the second for the
        // password; any button other than close counts as confirm, and the last such button found
        // is kept.
        for (Entity entity : dialog.getLayer().getChildren()) {
            if (entity instanceof TextFieldEntity) {
                fields.add((TextFieldEntity) entity);
            } else if (entity instanceof ButtonEntity && entity != dialog.getEntity("close")) {
                confirm = (ButtonEntity) entity;
            }
        }
        for (int i = 0; i < 2; i++) {
            tap(fields.get(i));
            // Backspaces one character at a time until the field is empty, so text from an earlier
            // attempt is cleared.
            while (!fields.get(i).getText().isEmpty()) {
                driver.type("\b");
            }
            driver.type(i == 0 ? id : password);
        }
        // Reset before confirm so the toast count and the latest toast refer only to this attempt.
        ShadowToast.reset();
        tap(confirm);
        // Stops waiting at the first toast or once the dialog has left the screen; the extra
        // second lets the app finish handling the answer.
        for (int frame = 0; frame < 300 && ShadowToast.shownToastCount() == 0
                && driver.screen() instanceof UiDialogLoginGame; frame++) {
            driver.frames(1);
        }
        driver.run(1);
    }

    private static Entity entityOf(RadWorld world, Class<?> type) {
        for (Entity entity : world.getLayer().getChildren()) {
            if (type.isInstance(entity)) {
                return entity;
            }
        }
        // Fails the test when no direct child of the layer has the type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Entity loginButton(UiExamHomeWorld home) {
        // The button is recognised by the region it shows, since its face is login or logout
        // depending on the user.
        TextureRegion login = home.getAsset().getRegion("login");
        TextureRegion logout = home.getAsset().getRegion("logout");
        for (Entity entity : home.getLayer().getChildren()) {
            if (entity instanceof SpriteEntity && (shows(entity, login) || shows(entity, logout))) {
                return entity;
            }
        }
        throw new AssertionError("no login button");
    }

    private static boolean shows(Entity entity, String region) {
        return shows(entity, UiExamHomeGame.getInstance().getAsset().getRegion(region));
    }

    /**
     * Two faces match when they share the texture and the region's x and y; width and height are
     * not compared.
     */
    private static boolean shows(Entity entity, TextureRegion region) {
        TextureRegion face = ((SpriteEntity) entity).getSprite();
        return face != null && face.getTexture() == region.getTexture() && face.getRegionX() == region.getRegionX()
                && face.getRegionY() == region.getRegionY();
    }

    /**
     * Only direct children of the layer are read, so texts inside nested groups are not returned.
     */
    private static List<String> texts(RadWorld world) {
        List<String> texts = new ArrayList<String>();
        for (Entity entity : world.getLayer().getChildren()) {
            if (entity instanceof TextEntity) {
                texts.add(((TextEntity) entity).getText());
            }
        }
        return texts;
    }

    private void tap(Entity entity) {
        driver.tap(entity.getCenterX(), entity.getCenterY());
    }
}
