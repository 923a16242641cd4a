/*
 * Runs one whole test through the hosted app. It opens a subject, resumes TEST01, answers the
 * first question rightly and submits, then checks the ability report's percentages and lines and
 * the result dialog's time, score and rows. Finally it reopens the same session from the history.
 * The helpers search the entity tree: textAt matches a text by exact position, rows and texts walk
 * groups depth first, find and shows compare a sprite's texture region, entityOf takes the layer's
 * first entity of a type, and tap presses an entity's centre.
 */
package com.obmebex.lms.assessment.ui.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.rad.RadWorld;
import com.obmebex.gdx.shape.LineEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.entity.submit.SubmitButton;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lms.assessment.ui.dialog.result.UiDialogResultGame;
import com.obmebex.lms.assessment.ui.dialog.result.UiDialogResultWorld;
import com.obmebex.lms.assessment.ui.dialog.result.entity.UiDialogResultItemEntity;
import com.obmebex.lms.assessment.ui.history.UiHistoryAsset;
import com.obmebex.lms.assessment.ui.history.UiHistoryGame;
import com.obmebex.lms.assessment.ui.history.UiHistoryWorld;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The ability report of a submitted test, and its list of results. Only a build whose mode is set
 * (GdxConfig.mode not "") ends a test there and keeps it in the history: the activity takes this
 * build's flavour, whose mode is "app".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class AbilityJobsTest {

    /**
     * These names build the percent_ entity names on the ability report, and each must show a
     * percentage.
     */
    private static final String[] ABILITIES = {"commonsense", "chinese", "shape", "logic", "memory", "math"};

    /**
     * setUp starts it after the install and session reset, and tearDown finishes it.
     */
    private HostDriver<LmsAssessmentActivity> driver;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A fresh install: the store opens the new app's preferences, and no history is remembered.
        HostDriver.freshInstall();
        // The static field named instance is set to null by reflection before the activity starts,
        // which drops a SessionManager kept from an earlier test in the same JVM. If the field is
        // renamed, setUp throws ReflectiveOperationException.
        Field sessions = SessionManager.class.getDeclaredField("instance");
        sessions.setAccessible(true);
        sessions.set(null, null);
        driver = HostDriver.start(LmsAssessmentActivity.class);
        // Every test begins on the subject screen.
        driver.reach(UiSubjectGame.class);
    }

    @After
    public void tearDown() {
        driver.finish();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aSubmittedTestShowsItsAbilitiesAndResultsAndComesBackFromTheHistory() {
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        // This is a fixed path into the subject scroll: child 0, then its child 1, then that
        // child's child 1. A change to the subject layout breaks it.
        tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(1)).getChildren().get(1));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        // Behind the purchase gate: what the test01 tile's instruction dialog starts.
        topics.resumeSession(TopicCategory.TEST01);

        // The first question is answered rightly, then the test is submitted and the submit confirmed.
        QuestionBaseWorld<?, ?> question = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
        // These are kept so later checks can read the session's questions after the question
        // screen is gone.
        SessionData test = question.sessionData;
        QuestionValidation validation = question.question;
        // The input is set directly, with no tap, so updateNavigation is called by hand before
        // submit is tapped.
        HostDriver.answerRightly(validation);
        question.updateNavigation();
        tap(entityOf(question, SubmitButton.class));
        // The confirm dialog must show its submit message before confirm is tapped.
        assertEquals("确定要提交吗？", ((UiDialogConfirmGame) driver.reach(UiDialogConfirmGame.class)).getMessage());
        tap(UiDialogConfirmGame.getInstance().getWorld().getEntity("confirm"));
        UiAbilityWorld ability = (UiAbilityWorld) driver.reach(UiAbilityGame.class).getWorld();

        // The radar: the first question's subject has one right of its questions, the others none.
        String subject = TopicCategory.getSubjectByTopic(test.getQuestion(0).getCategoryInfo().getTopic());
        // ofSubject counts the test's questions in the first question's subject. One right answer
        // among them gives 100/ofSubject percent: with 3 such questions the report shows (33.33%),
        // and every other ability shows (0.00%).
        int ofSubject = 0;
        for (QuestionSession each : test.getQuestions()) {
            if (subject.equals(TopicCategory.getSubjectByTopic(each.getCategoryInfo().getTopic()))) {
                ofSubject++;
            }
        }
        for (String name : ABILITIES) {
            String expected = name.equals(subject) ? String.format("(%.2f%%)", 100f / ofSubject) : "(0.00%)";
            // The percent entity only marks the place; what is read is the text standing at
            // exactly its position.
            assertEquals(name, expected, textAt(ability, ability.getEntity("percent_" + name).getPosition()));
        }
        // The test expects six LineEntity children on the layer, as many as ABILITIES has names.
        int lines = 0;
        for (Entity entity : ability.getLayer().getChildren()) {
            lines += entity instanceof LineEntity ? 1 : 0;
        }
        assertEquals(6, lines);

        // Its detail lists every question, numbered, with the first one right, and the time and score.
        tap(ability.getEntity("detail"));
        UiDialogResultWorld results = (UiDialogResultWorld) driver.reach(UiDialogResultGame.class).getWorld();
        List<String> texts = texts(results.getLayer());
        assertTrue(texts.contains("用时： 0分钟"));
        // The score is 100 divided by the question count as an int: one right answer out of 10
        // shows 10, and out of 3 it shows 33.
        assertTrue(texts.contains(String.valueOf(100 / test.getQuestionCount())));
        // Every result item in the dialog's tree is collected depth first.
        List<UiDialogResultItemEntity> rows = rows(results.getLayer(), new ArrayList<UiDialogResultItemEntity>());
        assertEquals(test.getQuestionCount(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            // Each row's first text is its 1-based number.
            assertEquals(String.valueOf(i + 1), texts(rows.get(i)).get(0));
            String icon = i == 0 ? "correct" : "incorrect";
            // Child 2 of a row is its icon, and only row 0, the question answered, must show
            // correct.
            assertTrue(icon + " " + i, shows(rows.get(i).getChildren().get(2), results.getAsset().getRegion(icon)));
        }
        // cancel must close the dialog back to the ability screen.
        tap(results.findEntity("cancel"));
        driver.reach(UiAbilityGame.class);

        // Home, then the test from the history: its report again.
        tap(ability.getEntity("home"));
        driver.reach(UiSubjectGame.class);
        // The history button is found by the image it shows rather than by a name.
        tap(find(subjects.getLayer(), UiSubjectGame.getInstance().getAsset().getRegion("history")));
        UiHistoryWorld history = (UiHistoryWorld) driver.reach(UiHistoryGame.class).getWorld();
        // There is exactly one entry, since the fresh install left no earlier test.
        assertEquals(1, history.entities.size());
        UiHistoryAsset asset = UiHistoryGame.getInstance().getAsset();
        // The entry's second text is the right count over the question count, for example 1/10.
        assertEquals("1/" + test.getQuestionCount(), texts(history.entities.get(0)).get(1));
        // Opening the entry's detail must make this test the current session again and show the
        // same percentage.
        tap(find(history.entities.get(0), asset.getRegion(asset.getDirectory() + "/detail_hot.png")));
        ability = (UiAbilityWorld) driver.reach(UiAbilityGame.class).getWorld();
        assertEquals(test.getSessionId(), SessionManager.getInstance().getCurrentSession().getSessionId());
        assertEquals(String.format("(%.2f%%)", 100f / ofSubject), textAt(ability, ability.getEntity("percent_" + subject).getPosition()));
    }

    /**
     * Returns the first text on the layer that stands exactly at the position. The coordinates are
     * compared as floats with ==, so only a text placed at the very same point matches. Throws
     * when there is none.
     */
    private static String textAt(RadWorld world, Vector2 position) {
        for (Entity entity : world.getLayer().getChildren()) {
            if (entity instanceof TextEntity && entity.getX() == position.x && entity.getY() == position.y) {
                return ((TextEntity) entity).getText();
            }
        }
        throw new AssertionError("no text at " + position);
    }

    /**
     * An item is added without searching inside it, and any other group is walked in child order.
     * The same list is filled and returned.
     */
    private static List<UiDialogResultItemEntity> rows(Entity root, List<UiDialogResultItemEntity> rows) {
        if (root instanceof UiDialogResultItemEntity) {
            rows.add((UiDialogResultItemEntity) root);
        } else if (root instanceof EntityGroup) {
            for (Entity child : ((EntityGroup) root).getChildren()) {
                rows(child, rows);
            }
        }
        return rows;
    }

    /**
     * Only the layer's direct children are searched, not the inside of groups; the first match
     * wins, and an AssertionError is thrown when there is none.
     */
    private static Entity entityOf(RadWorld world, Class<?> type) {
        for (Entity entity : world.getLayer().getChildren()) {
            if (type.isInstance(entity)) {
                return entity;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first entity in the group's tree that shows the region. */
    private static Entity find(Entity root, TextureRegion region) {
        // The root is tested before its children, depth first, and null is returned when nothing
        // in the tree shows the region.
        if (shows(root, region)) {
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

    private static boolean shows(Entity entity, TextureRegion region) {
        // A sprite shows the region when it shares its texture, x, y and width; height is not
        // compared. A non-sprite, or a sprite with no region, shows nothing.
        TextureRegion face = entity instanceof SpriteEntity ? ((SpriteEntity) entity).getSprite() : null;
        return face != null && face.getTexture() == region.getTexture() && face.getRegionX() == region.getRegionX()
                && face.getRegionY() == region.getRegionY() && face.getRegionWidth() == region.getRegionWidth();
    }

    /** The texts in the group's tree, in order. */
    private static List<String> texts(Entity root) {
        // A text entity adds its own text, a group is walked in child order, and anything else
        // adds nothing.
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
        // The tap lands at the entity's centre as given, with no correction for camera zoom.
        driver.tap(entity.getCenterX(), entity.getCenterY());
    }
}
