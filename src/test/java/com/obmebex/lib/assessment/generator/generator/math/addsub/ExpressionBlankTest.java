/*
 * Runs two generated fill-in-the-blank equations in a Robolectric-hosted activity through the same
 * practice path. The test first waits for the subject screen. show then builds a question from an
 * id and seed, makes it the only question of a fresh practice session, and posts a
 * QuestionLauncher load-and-show, polling frames until a new QuestionBaseGame screen appears. For
 * the toggle (AddSub020) it taps to a wrong digit, checks, then taps until correct. For the
 * drag-match (AddSub021) it drops a wrong tile and then the right one into the groove. check
 * asserts correctness, taps the check button, and reads the session's status and result.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.base.assessment.question.generator.category.QuestionGenerator;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.drag.DragPairEntity;
import com.obmebex.lms.assessment.question.drag.match.QuestionDragMatchWorld;
import com.obmebex.lms.assessment.question.toggle.QuestionToggleWorld;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The equations with a blank: the toggle (AddSub020) and the groove (AddSub021) stand where the
 * hidden number's "?" stands, and a child answers there, wrong and then right.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class ExpressionBlankTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    public void theToggleAndTheGrooveTakeThePlaceOfTheQuestionMark() {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        // Bounded at 600 frames, so a launch that never reaches the subject screen cannot hang the
        // test.
        for (int f = 0; f < 600 && !(driver.screen() instanceof UiSubjectGame); f++) {
            driver.frames(1);
        }

        // The toggle: each tap shows the next digit; a wrong one is cleared, the right one is taken.
        QuestionToggleWorld toggle = (QuestionToggleWorld) show("AddSub020", 5);
        ButtonEntity button = toggle.layout.getButtons()[0];
        // The faces of the first slot, in display order. The answer's index among them tells how
        // many taps reach it.
        List<Entity> faces = toggle.layout.getLayouts()[0].getChildren();
        int right = 0;
        // Assumes the answer id is the id of one of the faces.
        while (!faces.get(right).getId().equals(toggle.question.getAnswer().get(0))) {
            right++;
        }
        // One tap shows a wrong digit, unless the answer sits at index 1, where one tap would land
        // on it. In that case right == 1 gives two taps instead.
        for (int tap = 0; tap < (right == 1 ? 2 : 1); tap++) {
            driver.tap(button);
        }
        check(toggle, false);
        // After the wrong check clears the input, the loop taps until correct. It is bounded by
        // the face count, so it stops even if no tap makes the answer correct.
        for (int tap = 0; tap < faces.size() && !toggle.question.isCorrect(); tap++) {
            driver.tap(button);
        }
        check(toggle, true);

        // The groove: a wrong tile dropped in it goes back, the right one is taken.
        QuestionDragMatchWorld match = (QuestionDragMatchWorld) show("AddSub021", 5);
        // The first key of the first pair is taken as the right tile, and its mapped value names
        // the groove.
        String rightTile = match.question.getFirstPair().keySet().iterator().next();
        Entity groove = match.layout.findEntity(match.question.getFirstPair().get(rightTile));
        DragPairEntity wrong = null;
        DragPairEntity tile = null;
        // Splits the drag pieces into the right tile and one other. With several wrong tiles, the
        // last one found is used.
        for (Entity entity : match.getLayer().getChildren()) {
            if (entity instanceof DragPairEntity) {
                if (entity.getId().equals(rightTile)) {
                    tile = (DragPairEntity) entity;
                } else {
                    wrong = (DragPairEntity) entity;
                }
            }
        }
        assertNotNull(groove);
        // A wrong tile is dropped first, so the groove's rejection is checked before the right
        // tile is tried.
        drop(wrong, groove);
        check(match, false);
        drop(tile, groove);
        check(match, true);
    }

    /** The generator's question from the seed, alone in a practice, as the practice shows it. */
    private QuestionBaseWorld<?, ?> show(String questionId, long seed) {
        QonGameInfo info = QuestionGenerator.getInstance().generate(questionId, "practice", seed);
        SessionData session = new SessionData();
        // A fresh SessionData becomes the current session, so the status and result read in check
        // belong to this question and not the earlier one.
        SessionManager.getInstance().setCurrentSession(session);
        session.startPractice("addsub", info);
        session.nextQuestion();
        // Remembered so the wait below can tell a newly shown screen from the one already up. On
        // the second call a QuestionBaseGame is already showing, and the type test alone would end
        // the wait at once.
        Object shown = driver.screen();
        // Posted to the application's runnable queue, so loading and showing run on the frame loop
        // that driver.frames advances.
        Gdx.app.postRunnable(() -> QuestionLauncher.getInstance().loadQuestionAsync(info,
                game -> QuestionLauncher.getInstance().showQuestion(game, 0, 0)));
        // Waits up to 900 frames, stopping once the screen has changed and is a QuestionBaseGame.
        for (int f = 0; f < 900 && (driver.screen() == shown || !(driver.screen() instanceof QuestionBaseGame)); f++) {
            driver.frames(1);
        }
        driver.run(2);
        return (QuestionBaseWorld<?, ?>) driver.screen().getWorld();
    }

    private void drop(Entity tile, Entity target) {
        driver.drag(tile.getCenterX(), tile.getCenterY(), target.getCenterX(), target.getCenterY());
        driver.run(1);
    }

    /** The check button: a right answer is scored, a wrong one is cleared for another try. */
    private void check(QuestionBaseWorld<?, ?> world, boolean right) {
        assertEquals(right, world.question.isCorrect());
        driver.tap(world.nextButton);
        // Only after a wrong answer, waits up to 300 frames for the input to be cleared. A right
        // answer skips the loop.
        for (int frame = 0; frame < 300 && world.question.hasInput() && !right; frame++) {
            driver.frames(1);
        }
        driver.run(0.5f);
        assertEquals(right ? 1 : 0, world.sessionData.getCurrentQuestion().getStatus());
        // A wrong check must leave the question without input for another try, while a right one
        // must be scored with result 1.
        if (!right) {
            assertFalse(world.question.hasInput());
        } else {
            assertTrue(world.sessionData.getCurrentQuestion().getResult() == 1);
        }
    }
}
