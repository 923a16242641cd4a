/*
 * Checks the history of finished sessions on a fresh install. The SessionManager singleton is
 * cleared by reflection and two small shape practices are saved directly; then an addsub practice
 * is played to its analysis by answering or skipping each question. From the subject screen, the
 * history button opens the list, which must show the new practice first with its icon, time and
 * score, followed by the earlier ones. The test also checks the share of topics tried, and that
 * the detail button reopens the same practice's analysis without its redo, next and home panel.
 * Entities are located by walking group trees and comparing sprite texture regions, and texts are
 * gathered in tree order.
 */
package com.obmebex.lms.assessment.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseGame;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseWorld;
import com.obmebex.lms.assessment.ui.history.entity.UiHistoryEntity;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectWorld;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;
import com.obmebex.lms.assessment.ui.topic.UiTopicGame;
import com.obmebex.lms.assessment.ui.topic.UiTopicWorld;

import common.kit.assessment.question.generator.local.LocalPracticeQuestions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The history of finished sessions: the list, and a practice opened again on its analysis. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class HistoryJobsTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A fresh install: the store opens the new app's preferences, and no history is remembered.
        HostDriver.freshInstall();
        // Sets SessionManager's static instance field to null, so the history held by an earlier
        // test's manager is not reused.
        Field sessions = SessionManager.class.getDeclaredField("instance");
        sessions.setAccessible(true);
        sessions.set(null, null);
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
    }

    @After
    public void tearDown() {
        driver.finish();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aFinishedPracticeIsListedFirstAndOpensItsAnalysis() {
        // Two shape practices of an earlier day are in the history already.
        for (int i = 0; i < 2; i++) {
            // Each earlier practice has 2 shape questions, and only question 0 gets a start time
            // and result 1, so it is listed as 1 correct out of 2.
            SessionData earlier = new SessionData();
            earlier.startPractice(TopicCategory.SHAPE, new LocalPracticeQuestions().generate(TopicCategory.SHAPE, 2));
            earlier.getQuestion(0).setStartTime("2020-01-02 03:04:05");
            earlier.getQuestion(0).setResult(1);
            SessionManager.getInstance().saveSession(earlier);
        }

        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        // Behind the purchase gate: what the addsub tile does once its topic is bought and downloaded.
        topics.startNewSession(TopicCategory.ADDSUB);
        QuestionBaseWorld<?, ?> question = null;
        // At most 80 steps; on each one the question is either skipped, if its skip button is
        // visible, or answered rightly and sent on with a single tap of next.
        for (int step = 0; step < 80 && !(driver.screen() instanceof UiAnalyseGame); step++) {
            question = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
            JadeGame<?, ?> shown = driver.screen();
            if (question.skipButton.isVisible()) {
                tap(question.skipButton);
            } else {
                QuestionValidation validation = question.question;
                HostDriver.answerRightly(validation);
                question.updateNavigation();
                tap(question.nextButton);
            }
            // The wait ends when the screen changes or the skip button appears, so that the next
            // step can tap skip on the same question; it lasts at most 300 frames.
            for (int frame = 0; frame < 300 && driver.screen() == shown && !question.skipButton.isVisible(); frame++) {
                driver.frames(1);
            }
        }
        SessionData practice = question.sessionData;
        UiAnalyseWorld analyse = (UiAnalyseWorld) driver.reach(UiAnalyseGame.class).getWorld();
        tap(analyse.functionalityPanel.btnHome);
        driver.reach(UiSubjectGame.class);

        // The history lists the practice first, with its topic, hour and score, then the earlier ones.
        tap(historyButton(subjects));
        UiHistoryWorld history = (UiHistoryWorld) driver.reach(UiHistoryGame.class).getWorld();
        // Three entries: the new practice and the two saved before it.
        assertEquals(3, history.entities.size());
        UiHistoryEntity latest = history.entities.get(0);
        UiHistoryAsset asset = UiHistoryGame.getInstance().getAsset();
        assertTrue(find(latest, asset.getRegion(asset.topicRoot + "/math/addsub.png")) != null);
        assertEquals(practice.getFormattedDate(), texts(latest).get(0));
        // The time shows two digits each for month, day and hour.
        assertTrue(texts(latest).get(0).matches("\\d\\d月\\d\\d日 \\d\\d时"));
        // Correct answers over the practice's 20 questions.
        assertEquals(practice.getCorrectCount() + "/20", texts(latest).get(1));
        UiHistoryEntity earliest = history.entities.get(2);
        assertTrue(find(earliest, asset.getRegion(asset.topicRoot + "/math/shape.png")) != null);
        // The earlier practice shows its fixed start time as month, day and hour, and its score of
        // 1 out of 2.
        assertEquals(List.of("01月02日 03时", "1/2"), texts(earliest));

        // The share of topics tried: shape and addsub of 23 topics.
        assertEquals(2f / 23f, SessionManager.getInstance().getProgress(), 1e-6f);

        // Its detail opens the practice's analysis again, which goes back home.
        tap(find(latest, asset.getRegion(asset.getDirectory() + "/detail_hot.png")));
        analyse = (UiAnalyseWorld) driver.reach(UiAnalyseGame.class).getWorld();
        // Opening the detail makes the listed practice the current session again.
        assertEquals(practice.getSessionId(), SessionManager.getInstance().getCurrentSession().getSessionId());
        // One entity for each of the practice's 20 questions.
        assertEquals(20, analyse.entities.size());
        // A reopened analysis has no redo, next and home panel; its back button leads home
        // instead.
        assertNull(analyse.functionalityPanel);
        // The score appears among the layer's texts with the 分 suffix.
        assertTrue(texts(analyse.getLayer()).contains(practice.getScore() + "分"));
        tap(analyse.backButton);
        driver.reach(UiSubjectGame.class);
    }

    private static Entity historyButton(UiSubjectWorld subjects) {
        Entity button = find(subjects.getLayer(), UiSubjectGame.getInstance().getAsset().getRegion("history"));
        assertTrue(button != null);
        return button;
    }

    /** The first entity in the group's tree that shows the region. */
    private static Entity find(Entity root, TextureRegion region) {
        if (root instanceof SpriteEntity && shows((SpriteEntity) root, region)) {
            return root;
        }
        if (root instanceof EntityGroup) {
            for (Entity child : ((EntityGroup) root).getChildren()) {
                Entity found = find(child, region);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(SpriteEntity entity, TextureRegion region) {
        TextureRegion face = entity.getSprite();
        // Two regions match when they have the same texture and the same x, y and width; height is
        // not compared.
        return face != null && face.getTexture() == region.getTexture() && face.getRegionX() == region.getRegionX()
                && face.getRegionY() == region.getRegionY() && face.getRegionWidth() == region.getRegionWidth();
    }

    /** The texts in the group's tree, in order. */
    private static List<String> texts(Entity root) {
        List<String> texts = new ArrayList<String>();
        if (root instanceof TextEntity) {
            texts.add(((TextEntity) root).getText());
        } else if (root instanceof EntityGroup) {
            for (Entity child : ((EntityGroup) root).getChildren()) {
                texts.addAll(texts(child));
            }
        }
        return texts;
    }

    private void tap(Entity entity) {
        driver.tap(entity.getCenterX(), entity.getCenterY());
    }
}
