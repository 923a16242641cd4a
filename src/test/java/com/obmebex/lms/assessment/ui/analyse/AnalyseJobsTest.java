/*
 * Plays a whole addsub practice through the hosted app, getting exactly one ChoiceCircleQuestion
 * wrong, then opens that question for review and for training from the analysis screen. The main
 * loop reaches each question screen, answers or skips it, and waits frame by frame for the screen
 * to change. Later checks read the missed question back from SessionManager. The helpers find
 * sprites by the texture region they show: entityShowing searches a layer, button searches an
 * analysis row, isChecked reads a choice's check box, and tap and tapZoomed press an entity's
 * centre.
 */
package com.obmebex.lms.assessment.ui.analyse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.rad.RadWorld;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceCircleQuestion;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceQuestion;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.session.PracticeSessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.entity.state.TrainingStateBar;
import com.obmebex.lms.assessment.question.choice.circle.QuestionChoiceCircleGame;
import com.obmebex.lms.assessment.question.choice.circle.QuestionChoiceCircleWorld;
import com.obmebex.lms.assessment.ui.analyse.entity.UiAnalyseEntity;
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

import java.util.ArrayList;
import java.util.List;

/** What a child does on the analysis of a finished practice: review a question, train on a missed one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class AnalyseJobsTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        // driver is null if start fails before it is assigned.
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aMissedQuestionIsReviewedAndTrained() {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        // This is a fixed path into the subject scroll: child 0, then its child 0, then that
        // child's child 0.
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        // Behind the purchase gate: what the addsub tile does once its topic is bought and downloaded.
        topics.startNewSession(TopicCategory.ADDSUB);

        // The first choice question is answered wrongly until it can be skipped; the others rightly.
        int missed = -1;
        QuestionBaseWorld<?, ?> question = null;
        // The cap of 80 steps makes a practice that never reaches the analysis fail instead of
        // hang, and the loop ends as soon as the analysis screen shows.
        for (int step = 0; step < 80 && !(driver.screen() instanceof UiAnalyseGame); step++) {
            question = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
            // This is the screen before any tap, compared below to tell when it changes.
            JadeGame<?, ?> shown = driver.screen();
            // The session cursor is the index of the question on screen, and it is the value that
            // missed records.
            int index = question.sessionData.getCursor();
            // This is read before the tap, because the wait below depends on whether this step
            // skipped.
            boolean skipped = question.skipButton.isVisible();
            if (skipped) {
                tap(question.skipButton);
            } else {
                QuestionValidation validation = question.question;
                // missed is fixed at the first ChoiceCircleQuestion met. Later steps on that
                // index, after the wrong input has been cleared, answer it wrongly again, while
                // every other question is answered rightly.
                if ((missed == -1 || missed == index) && validation instanceof ChoiceCircleQuestion) {
                    missed = index;
                    validation.setInput(wrongChoice((ChoiceQuestion) validation));
                } else {
                    HostDriver.answerRightly(validation);
                }
                // The input was set with no tap, so the navigation is refreshed by hand before
                // next is tapped.
                question.updateNavigation();
                tap(question.nextButton);
            }
            // Until the next question shows, or a wrong answer has been cleared for another try.
            for (int frame = 0; frame < 300 && driver.screen() == shown && (skipped || question.question.hasInput()); frame++) {
                // For a skip, only a screen change ends the wait, and 300 frames is the cap either
                // way.
                driver.frames(1);
            }
        }
        UiAnalyseWorld analyse = (UiAnalyseWorld) driver.reach(UiAnalyseGame.class).getWorld();
        // missed is the session index recorded in the loop, and the question there must have
        // result 0.
        QuestionSession missedQuestion = SessionManager.getInstance().getCurrentSession().getQuestion(missed);
        assertEquals(0, missedQuestion.getResult());
        // The cast holds because missed was only set for a ChoiceCircleQuestion.
        ChoiceCircleQuestion missedValidation = (ChoiceCircleQuestion) missedQuestion.getGameInfo().getQuestionValidation();

        // Review: the missed question comes back read-only, its answer checked, and closes to the analysis.
        tap(button(analyse.entities.get(missed), "review"));
        QuestionChoiceCircleWorld review = (QuestionChoiceCircleWorld) driver.reach(QuestionChoiceCircleGame.class).getWorld();
        // The review's game reports direction 2, against 4 during training below.
        assertEquals(2, ((QuestionBaseGame<?, ?>) driver.screen()).getDirection());
        // The review shows the very same game info object as the missed question.
        assertSame(missedQuestion.getGameInfo(), review.gameInfo);
        assertNotNull(entityShowing(review, review.getAsset().getRegion("correct_label")));
        String wrong = wrongChoice(missedValidation);
        // wrongChoice picks the first non-answer choice, as it did in the practice loop, so wrong
        // is the choice given there. The review must check the answer's box and leave that one
        // unchecked.
        assertTrue(isChecked(review, missedValidation.getAnswer()));
        assertFalse(isChecked(review, wrong));
        // The review is zoomed, so taps go through tapZoomed. Half a second after a tap, the
        // choice must still be unchecked and no input may have been set.
        tapZoomed(review.layout.getChoice(wrong));
        driver.run(0.5f);
        assertFalse(isChecked(review, wrong));
        assertNull(review.question.getInput());
        tapZoomed(review.closeButton);
        // Closing must return to the same analysis world object.
        assertSame(analyse, driver.reach(UiAnalyseGame.class).getWorld());

        // Training: questions of the missed one's generator until five in a row are right, then back.
        tap(button(analyse.entities.get(missed), "more"));
        QuestionBaseWorld<?, ?> training = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
        // A training session uses a TrainingStateBar and shows its goal text.
        assertTrue(training.stateBar instanceof TrainingStateBar);
        assertTrue(texts(training).contains("目标： 连续做对5道题。"));
        // The practice session counts the training rounds, and its cursor and results are read
        // each round.
        PracticeSessionData rounds = SessionManager.getInstance().getPracticeSession();
        for (int answered = 0; answered < 5; answered++) {
            training = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
            assertEquals(4, ((QuestionBaseGame<?, ?>) driver.screen()).getDirection());
            assertEquals(answered, rounds.getCursor());
            // Each round keeps the missed question's id.
            assertEquals(missedQuestion.getQuestionId(), rounds.getCurrentQuestion().getQuestionId());
            JadeGame<?, ?> shown = driver.screen();
            QuestionValidation validation = training.question;
            // Answering with getAnswer makes every round right, so the results must end as five
            // 1s.
            validation.setInput(validation.getAnswer());
            training.updateNavigation();
            tap(training.nextButton);
            // The wait ends on a new screen or, after the fifth round, when the complete image
            // shows on this world.
            for (int frame = 0; frame < 300 && driver.screen() == shown && entityShowing(training,
                    training.getAsset().getRegion("complete")) == null; frame++) {
                driver.frames(1);
            }
        }
        // After five right answers, the screen stays on the last training game.
        assertSame(training.getGame(), driver.screen());
        assertArrayEquals(new int[] {1, 1, 1, 1, 1}, rounds.getResults());
        driver.run(0.5f);
        tap(entityShowing(training, training.getAsset().getRegion("complete")));
        assertSame(analyse, driver.reach(UiAnalyseGame.class).getWorld());
    }

    /**
     * A choice's check box is the sprite stored in its check_box property, and it counts as
     * checked when it shows the checked region.
     */
    private static boolean isChecked(QuestionChoiceCircleWorld world, String choice) {
        SpriteEntity box = (SpriteEntity) world.layout.getChoice(choice).getProperty("check_box");
        return shows(box, world.getAsset().getRegion("checked"));
    }

    /**
     * Returns the first direct child of the layer that shows the region, or null; groups are not
     * searched inside.
     */
    private static Entity entityShowing(RadWorld world, TextureRegion region) {
        for (Entity entity : world.getLayer().getChildren()) {
            if (shows(entity, region)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Collects the texts among the layer's direct children only, in layer order.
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

    /**
     * Returns the first listed choice that is not the answer, the same way each time it is called
     * on a question. Throws when every choice equals the answer.
     */
    private static String wrongChoice(ChoiceQuestion question) {
        for (String choice : question.getChoices()) {
            if (!choice.equals(question.getAnswer())) {
                return choice;
            }
        }
        throw new AssertionError("one choice only");
    }

    /**
     * Matches the row's entities against the analysis asset's region at directory/name.png, such
     * as directory/review.png for the review button.
     */
    private static Entity button(UiAnalyseEntity row, String name) {
        UiAnalyseAsset asset = UiAnalyseGame.getInstance().getAsset();
        TextureRegion face = asset.getRegion(asset.getDirectory() + "/" + name + ".png");
        for (Entity entity : row.getEntities()) {
            if (shows(entity, face)) {
                return entity;
            }
        }
        throw new AssertionError("no " + name + " button");
    }

    private static boolean shows(Entity entity, TextureRegion region) {
        // Non-sprites and sprites without a region never match, and only texture, x, y and width
        // are compared.
        if (!(entity instanceof SpriteEntity) || ((SpriteEntity) entity).getSprite() == null) {
            return false;
        }
        TextureRegion face = ((SpriteEntity) entity).getSprite();
        return face.getTexture() == region.getTexture() && face.getRegionX() == region.getRegionX()
                && face.getRegionY() == region.getRegionY() && face.getRegionWidth() == region.getRegionWidth();
    }

    /**
     * An unzoomed tap at the entity's centre.
     */
    private void tap(Entity entity) {
        driver.tap(entity.getCenterX(), entity.getCenterY());
    }

    /** A review zooms its camera by 1.2 around the world's centre: the entity's place on the screen. */
    private void tapZoomed(Entity entity) {
        // Maps world to screen with a zoom of 1.2 around (600, 400): an entity centred at (720,
        // 460) is tapped at (700, 450).
        driver.tap(600 + (entity.getCenterX() - 600) / 1.2f, 400 + (entity.getCenterY() - 400) / 1.2f);
    }
}
