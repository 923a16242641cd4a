package com.obmebex.lms.assessment.question.base.opening;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.badlogic.gdx.audio.Music;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.host.GameServer;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.TweenQuestionOpening;
import com.obmebex.lib.assessment.qon.type.PickManyQuestion;
import com.obmebex.lib.assessment.qon.type.PickOneQuestion;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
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

import java.util.concurrent.TimeUnit;

/**
 * A child hears a question that opens with a recording, and one whose numbers are shown for a while
 * before they must be picked from memory: each opening plays, then the question can be answered.
 * The generators are reached through the developer's traveller, by name and seed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class OpeningJobsTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A fresh install: the store opens the new app's preferences.
        HostDriver.freshInstall();
        GameServer.shared().reset();
        driver = HostDriver.start(LmsAssessmentActivity.class);
        reach(UiSubjectGame.class);
        AssessmentConfig.skipTutorial = true;
    }

    @After
    public void tearDown() {
        AssessmentConfig.skipTutorial = false;
        driver.finish();
    }

    @Test
    public void aListeningAndATweenOpeningPlayBeforeTheQuestionIsAnswered() {
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        driver.tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) reach(UiTopicGame.class).getWorld();
        // Behind the purchase gate: what the addsub tile does once its topic is bought and downloaded.
        topics.startNewSession(TopicCategory.ADDSUB);
        QuestionBaseWorld<?, ?> first = question();

        // Listening: the speaker reads the question, then the animal's sound plays; only then is the
        // animal picked.
        QuestionBaseWorld<?, ?> listening = travel(first, "animal002,3");
        ListeningQuestionOpening heard = (ListeningQuestionOpening) listening.gameInfo.getQuestionOpening();
        assertNotNull(listening.speaker);
        assertArrayEquals(heard.getStemSounds(), listening.speaker.getVoice());
        assertEquals(heard.getStemText(), listening.layout.getDescriptionLayout().getDescription().getText());
        PickOneQuestion animal = (PickOneQuestion) listening.question;
        Entity answer = listening.findEntity(animal.getAnswer());
        boolean recordingPlayed = false;
        for (int frame = 0; frame < 600 && !animal.hasInput(); frame++) {
            recordingPlayed |= playing(heard.getListeningAudio());
            if (frame % 30 == 0) {
                driver.tap(answer);
                assertTrue("picked before the recording", recordingPlayed || !animal.hasInput());
            }
            frames(1);
        }
        assertTrue(recordingPlayed);
        assertEquals(animal.getAnswer(), animal.getInput());

        // Tween: five numbers are shown red while the seconds count down, then turn black among the
        // others and are picked from memory.
        QuestionBaseWorld<?, ?> tween = travel(listening, "memory012,5");
        TweenQuestionOpening shown = (TweenQuestionOpening) tween.gameInfo.getQuestionOpening();
        assertNotNull(tween.speaker);
        assertEquals(shown.getText(), tween.layout.getDescriptionLayout().getDescription().getText());
        PickManyQuestion numbers = (PickManyQuestion) tween.question;
        Entity number = tween.findEntity(numbers.getAnswer().get(0));
        driver.tap(number);
        assertFalse(numbers.hasInput());
        int seconds = 0;
        for (; seconds < shown.getCountdown() + 10 && !numbers.hasInput(); seconds++) {
            frames(60);
            driver.tap(number);
        }
        assertTrue(seconds >= shown.getCountdown());
        assertEquals(1, numbers.getInput().size());
        assertEquals(numbers.getAnswer().get(0), numbers.getInput().get(0));
    }

    /** Frames as the driver runs them, the device's clock going on with them so that clips end. */
    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            driver.frames(1);
        }
    }

    /** The developer's traveller: the generator and seed typed in are the next question. */
    private QuestionBaseWorld<?, ?> travel(QuestionBaseWorld<?, ?> from, String generatorAndSeed) {
        driver.run(1);
        driver.tap(from.inputTraveller);
        driver.frames(2);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(generatorAndSeed);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int frame = 0; frame < 600 && driver.screen() == from.getGame(); frame++) {
            driver.frames(1);
        }
        return question();
    }

    private static boolean playing(String path) {
        return GameScreenManager.getInstance().getAssetManager().isLoaded(path, Music.class)
                && GameScreenManager.getInstance().getAssetManager().get(path, Music.class).isPlaying();
    }

    private QuestionBaseWorld<?, ?> question() {
        return (QuestionBaseWorld<?, ?>) reach(QuestionBaseGame.class).getWorld();
    }

    private JadeGame<?, ?> reach(Class<?> screen) {
        for (int frame = 0; frame < 600 && !screen.isInstance(driver.screen()); frame++) {
            driver.frames(1);
        }
        assertTrue("not shown: " + screen.getSimpleName() + ", on " + driver.screen(), screen.isInstance(driver.screen()));
        return driver.screen();
    }
}
