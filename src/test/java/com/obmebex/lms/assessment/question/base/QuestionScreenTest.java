package com.obmebex.lms.assessment.question.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.assessment.qon.type.choice.ChoiceQuestion;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.session.SessionData;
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

/** A child on a practice question: answers and checks it, skips it, leaves the practice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class QuestionScreenTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        AssessmentConfig.enableAudio = false;
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRightAnswerGoesOnTwoWrongOnesBringSkipAndBackLeaves() {
        QuestionBaseWorld<?, ?> first = startPractice();
        SessionData session = first.sessionData;
        assertEquals(1, session.getQuestionNumber());

        // The right answer: the star, the check button's "correct" animation and the halo, then the next question.
        answer(first, true);
        tap(first.nextButton);
        assertEquals("effect_2", animation(first.nextButton, "effect_2"));
        assertTrue(music("shared/sound/star_1.mp3").isPlaying());
        assertEquals(1, session.getQuestion(0).getStatus());
        assertEquals(1, session.getQuestion(0).getResult());
        QuestionBaseWorld<?, ?> question = next(first);
        assertEquals(2, session.getQuestionNumber());

        // Wrong answers need a question with choices; others are answered right until one comes.
        while (!(question.question instanceof ChoiceQuestion)) {
            answer(question, true);
            tap(question.nextButton);
            question = next(question);
        }
        int wrongOne = session.getCursor();
        for (int attempt = 1; attempt <= 2; attempt++) {
            assertFalse(question.skipButton.isVisible());
            answer(question, false);
            tap(question.nextButton);
            assertEquals("effect_5", animation(question.nextButton, "effect_5"));
            assertTrue(music("shared/sound/charge_1.mp3").isPlaying());
            // The question stays for another try, its answer cleared.
            for (int frame = 0; frame < 300 && question.question.hasInput(); frame++) {
                driver.frames(1);
            }
            driver.run(0.5f);
            assertSame(question.getGame(), driver.screen());
            assertEquals(wrongOne, session.getCursor());
            assertFalse(question.question.hasInput());
            assertEquals(0, session.getCurrentQuestion().getStatus());
        }
        assertTrue(question.skipButton.isVisible());

        // Skip: the question is marked skipped and the next one comes.
        tap(question.skipButton);
        QuestionBaseWorld<?, ?> after = next(question);
        assertEquals(-1, session.getQuestion(wrongOne).getStatus());
        assertEquals(wrongOne + 1, session.getCursor());

        // Back asks first; cancel stays on the question, confirm leaves for the topic list.
        tap(after.backButton);
        UiDialogConfirmGame dialog = (UiDialogConfirmGame) driver.reach(UiDialogConfirmGame.class);
        assertEquals("确定要退出吗？", dialog.getMessage());
        tap(dialog.getWorld().getEntity("cancel"));
        driver.reach(QuestionBaseGame.class);
        assertSame(after.getGame(), driver.screen());
        tap(after.backButton);
        driver.reach(UiDialogConfirmGame.class);
        tap(dialog.getWorld().getEntity("confirm"));
        driver.reach(UiTopicGame.class);
        assertEquals(-2, session.getQuestion(wrongOne + 1).getStatus());
    }

    @Test
    public void theSpeakerReadsTheQuestionAndRemakeMakesItAnew() {
        // The developer's switch that AppSetup.initConfig turns on in debug builds: remake in practice too.
        AssessmentConfig.enableAudio = true;
        QuestionBaseWorld<?, ?> question = startPractice();
        while (question.speaker == null) {
            answer(question, true);
            tap(question.nextButton);
            question = next(question);
        }

        // The question's voice is read out as it comes; the speaker stops it and reads it again.
        Music voice = music(question.gameInfo.getVoiceAssets()[0]);
        assertTrue(voice.isPlaying());
        tap(question.speaker);
        assertFalse(voice.isPlaying());
        tap(question.speaker);
        assertTrue(voice.isPlaying());
        assertEquals("effect_1", animation(question.speaker));

        // Remake: the same generator with another seed, the child's answer gone.
        SessionData session = question.sessionData;
        int cursor = session.getCursor();
        QonGameInfo before = question.gameInfo;
        String questionId = before.getQuestionMeta().getQuestionId();
        answer(question, true);
        tap(question.remakeButton);
        QuestionBaseWorld<?, ?> remade = next(question);
        assertNotSame(before, remade.gameInfo);
        assertSame(remade.gameInfo, session.getCurrentQuestion().getGameInfo());
        assertEquals(questionId, remade.gameInfo.getQuestionMeta().getQuestionId());
        assertEquals(cursor, session.getCursor());
        assertFalse(remade.question.hasInput());
        assertFalse(remade.nextButton.isTouchEnabled());
    }

    private static Music music(String path) {
        return GameScreenManager.getInstance().getAssetManager().get(path, Music.class);
    }

    /** Math, then the addsub practice, as its tile starts it once the topic is bought and downloaded. */
    private QuestionBaseWorld<?, ?> startPractice() {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        topics.startNewSession(TopicCategory.ADDSUB);
        return (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
    }

    /** What the question's own entities do when the child gives an answer, right or wrong. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void answer(QuestionBaseWorld<?, ?> world, boolean right) {
        QuestionValidation validation = world.question;
        HostDriver.answerRightly(validation);
        if (!right) {
            for (String choice : ((ChoiceQuestion) validation).getChoices()) {
                if (!choice.equals(validation.getAnswer())) {
                    validation.setInput(choice);
                }
            }
        }
        world.updateNavigation();
    }

    /** The question shown after the given one. */
    private QuestionBaseWorld<?, ?> next(QuestionBaseWorld<?, ?> question) {
        for (int frame = 0; frame < 600 && (driver.screen() == question.getGame()
                || !(driver.screen() instanceof QuestionBaseGame)); frame++) {
            driver.frames(1);
        }
        assertNotSame(question.getGame(), driver.screen());
        return (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
    }

    /**
     * The animation the button plays once it has turned to the expected one, within a second: the
     * frames of a loaded machine take longer, and the button goes on when the animation ends.
     */
    private String animation(SpineAnimationEntity entity, String expected) {
        for (int frame = 0; frame < 60 && !expected.equals(animation(entity)); frame++) {
            driver.frames(1);
        }
        return animation(entity);
    }

    private static String animation(SpineAnimationEntity entity) {
        return entity.getAnimationState().getCurrent(0).getAnimation().getName();
    }

    private void tap(Entity entity) {
        driver.tap(entity);
    }
}
