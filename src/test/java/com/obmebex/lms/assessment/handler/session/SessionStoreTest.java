/*
 * Replaces Gdx.app with a proxy whose preferences write to a map, so session saves through
 * AppStorage.local can be read back in plain JUnit. setUp and tearDown clear the store's cached
 * preferences by reflection, so each test opens the proxy and later code opens the restored
 * application's. Tests save sessions asynchronously, poll until the key appears, then parse them
 * with Json the way a resumed test is read. Other tests check the summaries SessionManager keeps.
 * A latch on exam-key writes holds a save open to show that a clear made during the save wins.
 */
package com.obmebex.lms.assessment.handler.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.assessment.qon.type.PickOneQuestion;
import com.obmebex.lib.assessment.report.QuestionStatus;
import com.obmebex.lib.assessment.widget.QuestionLayout;
import com.obmebex.lms.assessment.handler.question.QuestionSession;

import common.base.gdx.data.AppStorage;
import lib.qon.factory.QonGameFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sessions saved to the app's store and read back the way the app resumes a test and opens a
 * history entry.
 */
public class SessionStoreTest {

    /**
     * A concurrent map, since saveAsync writes from another thread while the test polls the store.
     */
    private final Map<String, String> store = new ConcurrentHashMap<String, String>();
    /**
     * Lets a test wait for the held exam save to have finished.
     */
    private final AtomicInteger examWrites = new AtomicInteger();
    /** While set, a write of the exam key waits for it, as a slow save would. */
    private volatile CountDownLatch examWriteGate;
    /**
     * The real Gdx.app, put back in tearDown.
     */
    private Application previousApp;

    @Before
    public void setUp() throws Exception {
        final Preferences preferences = (Preferences) Proxy.newProxyInstance(Preferences.class.getClassLoader(),
                new Class<?>[]{Preferences.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("putString")) {
                        // Only keys with the exam prefix are counted and can be held by the gate;
                        // every other key is written at once.
                        if (((String) args[0]).startsWith("data.session.exam.")) {
                            if (examWriteGate != null) {
                                examWriteGate.await();
                            }
                            examWrites.incrementAndGet();
                        }
                        store.put((String) args[0], (String) args[1]);
                        // putString returns the preferences themselves, so the proxy returns
                        // itself for chained calls.
                        return proxy;
                    } else if (name.equals("getString")) {
                        String value = store.get(args[0]);
                        // Falls back to the default the caller passed, if any.
                        return value != null ? value : args.length > 1 ? args[1] : "";
                    } else if (name.equals("contains")) {
                        return store.containsKey(args[0]);
                    } else if (name.equals("remove")) {
                        store.remove(args[0]);
                        return null;
                    } else if (name.equals("flush")) {
                        return null;
                    }
                    // Any other Preferences method throws, so a new kind of call from the code
                    // under test shows up at once.
                    throw new UnsupportedOperationException(name);
                });
        previousApp = Gdx.app;
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[]{Application.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getPreferences")) {
                        return preferences;
                    }
                    // Every other Application method returns null.
                    return null;
                });
        // Cleared after Gdx.app is replaced so the store's next use asks the proxy for its
        // preferences.
        reopenStore();
    }

    @After
    public void tearDown() throws Exception {
        Gdx.app = previousApp;
        // Cleared again so later code does not keep using the proxy's preferences.
        reopenStore();
    }

    /** The store opens its preferences on first use; this makes it open them again. */
    private static void reopenStore() throws Exception {
        Field field = AppStorage.class.getDeclaredField("preferences");
        field.setAccessible(true);
        // AppStorage.local is static; without this, preferences opened in an earlier test would be
        // reused.
        field.set(AppStorage.local, null);
    }

    private static QonGameInfo question(String questionId) {
        QonGameInfo info = new QonGameInfo();
        // Only the question meta is set, with no layout or validation: enough for sessions that
        // are saved and counted but not answered.
        info.setQuestionMeta(new CategoryInfo("math", "addsub", questionId, 7, "pick", new String[0], "{}", "{}"));
        return info;
    }

    /** A question made by its generator, with its layout and entity ids. */
    private static QonGameInfo generated(String questionId) {
        return QonGameFactory.getInstance().create(new CategoryInfo("commonsense", "observation", questionId, 7, "test",
                new String[]{"observation"}, null, null));
    }

    private static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 5 seconds, since saves finish off the test thread.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void testResumesAtTheQuestionItWasLeftOn() throws Exception {
        TrainingSessionData test = new TrainingSessionData();
        test.startTest("test01", question("MA-001"), question("MA-002"), question("MA-003"));
        // After the first nextQuestion, MA-001 is current; it gets status and result, then a
        // second nextQuestion moves the cursor to MA-002 before saving.
        test.nextQuestion().setStatus(QuestionStatus.CORRECT);
        test.getCurrentQuestion().setResult(1);
        test.nextQuestion();
        test.saveAsync();
        final String key = TrainingSessionData.buildExamKey("test01");
        await("the saved test", () -> AppStorage.local.contains(key));

        // BaseAssessmentWorld.resumeSession, then SavedSessionFetchListener on a rewinding session
        TrainingSessionData resumed = new Json().fromJson(TrainingSessionData.class, AppStorage.local.get(key, String.class));
        // After rollbackCursor, the following nextQuestion returns the question the test was left
        // on: MA-002, at cursor 1.
        resumed.rollbackCursor();
        assertTrue(resumed.isRewinding());
        assertTrue(resumed.hasNext());
        assertEquals("MA-002", resumed.nextQuestion().getQuestionId());
        assertEquals(1, resumed.getCursor());
        assertEquals(1, resumed.getQuestion(0).getResult());
        assertEquals(QuestionStatus.CORRECT, resumed.getQuestion(0).getStatus());
        assertEquals(test.getSessionId(), resumed.getSessionId());
        assertEquals(3, resumed.getQuestionCount());

        // The resumed test goes on saving.
        resumed.nextQuestion();
        resumed.saveAsync();
        // One more nextQuestion moves the cursor to 2, which the saved text shows in libGDX Json's
        // minimal form as cursor:2.
        await("the resumed test saved", () -> AppStorage.local.get(key, String.class).contains("cursor:2"));
    }

    @Test
    public void aResumedTestKeepsTheAnswerGivenOnTheQuestionsOwnEntities() throws Exception {
        TrainingSessionData test = new TrainingSessionData();
        test.startTest("test02", generated("Observation020"), generated("Observation016"));
        // AssessmentNextButton.submitAndProceed after the child picked the right one
        PickOneQuestion question = (PickOneQuestion) test.nextQuestion().getGameInfo().getQuestionValidation();
        // Giving the answer as input makes the pick right; saveValidation stores it on the
        // question session before the save.
        question.setInput(question.getAnswer());
        test.getCurrentQuestion().saveValidation(question);
        test.nextQuestion();
        test.saveAsync();
        final String key = TrainingSessionData.buildExamKey("test02");
        await("the saved test", () -> AppStorage.local.contains(key));

        TrainingSessionData resumed = new Json().fromJson(TrainingSessionData.class, AppStorage.local.get(key, String.class));
        resumed.rollbackCursor();
        QuestionSession first = resumed.getQuestion(0);
        String input = (String) first.getSavedValidation().getInput();
        // The saved input is an entity id that still names an entity in the layout read back with
        // the session.
        assertNotNull(((QuestionLayout) first.getGameInfo().getLayout()).findEntity(input));
        // QuestionBaseWorld.restoreInput
        PickOneQuestion shown = (PickOneQuestion) first.getGameInfo().getQuestionValidation();
        shown.setInput(input);
        assertTrue(shown.isCorrect());
    }

    @Test
    public void clearingDuringASaveIsNotUndoneByTheSave() throws Exception {
        TrainingSessionData test = new TrainingSessionData();
        test.startTest("test02", question("MA-001"));
        test.nextQuestion();
        final String key = TrainingSessionData.buildExamKey("test02");

        // Holds the exam-key write inside saveAsync until clearHistory has been called.
        examWriteGate = new CountDownLatch(1);
        test.saveAsync();
        test.clearHistory();
        examWriteGate.countDown();

        // Passes only when the held write happened and the key is gone; the sleep afterwards shows
        // that no late write brings the key back.
        await("the save and the removal after it", () -> examWrites.get() == 1 && !AppStorage.local.contains(key));
        Thread.sleep(50);
        assertFalse(AppStorage.local.contains(key));
    }

    @Test
    public void historyKeepsTheTwentyNewestAndDropsTheDataOfTheOldest() {
        // One manager saves 21 practices of two questions each, only the first answered rightly
        // and given a start time.
        SessionManager manager = new SessionManager();
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < 21; i++) {
            SessionData practice = new SessionData();
            practice.startPractice("addsub", question("MA-001"), question("MA-002"));
            practice.getQuestion(0).setStartTime("2026-12-16 10:00:00");
            practice.getQuestion(0).setResult(1);
            manager.saveSession(practice);
            ids.add(practice.getSessionId());
        }

        // A new manager reads the summaries from the store. With 21 saved and room for 20, the
        // oldest, ids 0, is dropped, its data key removed, and the list starts at ids 1.
        List<SessionSummary> summaries = new SessionManager().getSummaries();
        assertEquals(SessionManager.MAX_SUMMARIES, summaries.size());
        assertEquals(ids.get(1), summaries.get(0).getSessionId());
        // The last summary, the newest, shows a date formatted from its first question's start
        // time.
        assertEquals("12月16日 10时", summaries.get(19).getDate());
        assertFalse(AppStorage.local.contains(ids.get(0)));

        // UiHistoryEntity.openDetail
        SessionData stored = new Json().fromJson(SessionData.class, AppStorage.local.get(ids.get(20), String.class));
        assertEquals("addsub", stored.getTestId());
        // Only the first of the two questions has result 1, so one is correct out of two.
        assertEquals(1, stored.getCorrectCount());
        assertEquals(2, stored.getQuestionCount());
    }

    @Test
    public void aPracticeInTheHistoryCountsEveryRightAnswer() {
        // Mode 4 plays the practice session, and SkipButton saves it when the last question is done.
        PracticeSessionData practice = new PracticeSessionData();
        practice.startPractice("addsub", question("MA-001"), question("MA-002"), question("MA-003"), question("MA-004"),
                question("MA-005"), question("MA-006"), question("MA-007"));
        while (practice.hasNext()) {
            // Every one of the seven questions gets result 1, so the summary counts 7 correct out
            // of 7.
            practice.nextQuestion().setResult(1);
        }
        practice.getQuestion(0).setStartTime("2026-12-16 10:00:00");
        new SessionManager().saveSession(practice);

        SessionSummary summary = new SessionManager().getSummaries().get(0);
        assertEquals(7, summary.getCorrectCount());
        assertEquals(7, summary.getTotal());
    }
}
