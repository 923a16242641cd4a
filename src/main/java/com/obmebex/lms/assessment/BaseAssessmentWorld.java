/*
 * Base world for assessment screens that owns the shared fonts, touch sounds and a full-screen
 * loading overlay, and starts the three question-loading flows. init loads the fonts
 * synchronously, loads the touch sounds and builds the overlay, leaving touch disabled; in this
 * class only hideLoading turns touch back on. startSession, startSavedSession and
 * startQuestionSession each disable touch, show the overlay and pass a listener to the question
 * fetcher; those listeners later fade the spinner and show the first question, or raise a retry
 * dialog. startNewSession, restartSession and resumeSession choose the session data and install it
 * in the session manager before starting.
 */
package com.obmebex.lms.assessment;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.assets.AssetManager;
import common.base.gdx.data.AppStorage;
import common.base.gdx.event.TransitionProvider;
import app.touch.handler.TouchHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.shape.RectangleEntity;
import com.obmebex.gdx.text.GameFont;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.gdx.rad.RadWorld;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.session.PracticeSessionData;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.question.QuestionFetcher;

import java.util.Arrays;
import java.util.List;

public abstract class BaseAssessmentWorld extends RadWorld implements TransitionProvider {

    /**
     * Log tag shared by the fetch listeners and the fetch-complete runnable.
     */
    public static final String TAG = "BaseAssessmentWorld";

    /** 过渡动画时间 */
    public static final float TWEEN_DURATION = 0.4f;

    /**
     * Passed to the superclass constructor as the world size.
     */
    public static final int DEFAULT_GAME_WIDTH = 1200;
    public static final int DEFAULT_GAME_HEIGHT = 800;

    /**
     * Fill colour of the loading overlay background.
     */
    public static final Color backgroundColor = new Color(0xfdf8ec00);

    /**
     * Typed views of the constructor's asset and its game, cast once so getAsset and getGame
     * return the assessment types; the constructor throws ClassCastException if the asset or its
     * game is of another type.
     */
    protected BaseAssessmentAsset assessmentAsset;
    protected BaseAssessmentGame<?, ?> assessmentGame;

    /**
     * Returned by getTransitionAnimation when either game's class name contains "academy"; null
     * until something sets it.
     */
    public SpineAnimationEntity academyAnimation;

    /**
     * Assigned in init from the shared AssetManager and disposed in dispose; null before init
     * runs.
     */
    public GameFont sourceHanFont, arialFont, arialBoldFont;
    /**
     * Overlay parts built in initLoadingScreen; the question load listeners read loadingAnimation
     * directly to fade it out.
     */
    public SpineAnimationEntity loadingAnimation;
    public RectangleEntity background;

    public BaseAssessmentWorld(JadeAsset jadeAssets) {
        super(jadeAssets, DEFAULT_GAME_WIDTH, DEFAULT_GAME_HEIGHT);

        this.assessmentAsset = (BaseAssessmentAsset) jadeAssets;
        this.assessmentGame = (BaseAssessmentGame<?, ?>) jadeAssets.getJadeGame();
    }

    @Override
    public BaseAssessmentAsset getAsset() {
        return assessmentAsset;
    }

    @Override
    public BaseAssessmentGame<?, ?> getGame() {
        return assessmentGame;
    }

    @Override
    public void init() {
        // Touch stays off through initialisation and while loading; in this class only hideLoading
        // turns it back on.
        disableTouch();

        super.init();

        AssetManager assetManager = GameScreenManager.getInstance().getAssetManager();

        List<String> fonts = Arrays.asList(
                "shared/font/source_han_sans_regular.ttf",
                "shared/font/arial.ttf",
                "shared/font/arial_bold.ttf");

        // Queue only fonts the shared manager does not already hold, so a second world reuses
        // loaded fonts instead of queuing them again.
        for (String font : fonts) {
            if (!assetManager.isLoaded(font)) {
                assetManager.load(font, GameFont.class);
            }
        }

        // Blocks until every queued asset has loaded, so the get calls below find all three fonts.
        assetManager.finishLoading();

        sourceHanFont = (GameFont) assetManager.get("shared/font/source_han_sans_regular.ttf");
        arialFont = (GameFont) assetManager.get("shared/font/arial.ttf");
        arialBoldFont = (GameFont) assetManager.get("shared/font/arial_bold.ttf");

        initTouchEvents();

        // The overlay is added with visibility 1, the same state hideLoading leaves it in, so it
        // stays out of the way until showLoading.
        initLoadingScreen();
    }

    /**
     * Loads the two sounds that bindDefaultTouchEvents plays; init calls it after the fonts are
     * ready.
     */
    public void initTouchEvents() {
        loadSound("touch_down");
        loadSound("touch_up");
    }

    private void initLoadingScreen() {
        // 加载动画背景
        background = new RectangleEntity(new Rectangle(0, 0, getWidth(), getHeight()));
        background.setColor(backgroundColor);
        background.setVisibility(1);
        getLayer().addChild(background);

        // 加载动画
        loadingAnimation = new SpineAnimationEntity(assessmentAsset.getSpine("yang_loading"));
        // The highest z-order keeps the spinner above every other child of the layer, the
        // background included.
        loadingAnimation.setZOrder(Integer.MAX_VALUE);
        loadingAnimation.setScale(1.f);
        loadingAnimation.setVisibility(1);
        loadingAnimation.setPosition(getWidth() / 2, getHeight() / 2);
        loadingAnimation.setAnimation("loading");
        getLayer().addChild(loadingAnimation);
    }

    /**
     * Show loading animation.
     */
    public void showLoading() {
        // showLoading uses visibility 0 where init and hideLoading use 1, so 0 is the shown state
        // here; the spinner's alpha starts at 0 so the parallel 0.3 s tweens below fade it, and
        // the background, up to alpha 1.
        background.setVisibility(0);
        loadingAnimation.setVisibility(0);
        loadingAnimation.setAlpha(0);
        loadingAnimation.play();
        disableTouch();

        Timeline.createParallel()
                .push(Tween.to(background, Entity.TWEEN_ALPHA, 0.3f).target(1))
                .push(Tween.to(loadingAnimation, Entity.TWEEN_ALPHA, 0.3f).target(1))
                .start(getTweenManager());
    }

    /**
     * Hide loading animation
     */
    public void hideLoading() {
        // Undoes showLoading: both parts go back to visibility 1, the spinner animation pauses and
        // touch is enabled. The retry dialogs call this both before retrying and on cancel.
        background.setVisibility(1);
        resetEntity(background);
        loadingAnimation.pause();
        loadingAnimation.setVisibility(1);
        enableTouch();
    }

    /**
     * Create a new session and start it. Loading screen will be shown until all questions are sent back from backend.
     */
    public void startNewSession(String sessionId) {
        // A plain SessionData, so it goes through startSession and the practice fetch rather than
        // the saved-session path.
        SessionData session = new SessionData();
        SessionManager.getInstance().setCurrentSession(session);

        startSession(sessionId, session);
    }

    /**
     * Discard the saved session and start again. Loading screen will be shown until all questions are sent back from backend.
     */
    public void restartSession(String sessionId) {
        // Deleting the stored entry first means a later resumeSession for the same id finds
        // nothing and starts fresh.
        String key = TrainingSessionData.buildExamKey(sessionId);

        if (AppStorage.local.contains(key)) {
            AppStorage.local.remove(key);
        }

        TrainingSessionData session = new TrainingSessionData();
        SessionManager.getInstance().setCurrentSession(session);
        // Reads the session back from the manager instead of using the local, so the fetch works
        // on whatever the manager now holds.
        startSavedSession(sessionId, (TrainingSessionData) SessionManager.getInstance().getCurrentSession());
    }

    /**
     * Resume saved session. Loading screen will be shown until all questions are sent back from backend.
     */
    public void resumeSession(String sessionId) {
        String key = TrainingSessionData.buildExamKey(sessionId);
        TrainingSessionData session;

        // With a stored entry, its JSON string becomes a TrainingSessionData whose cursor is
        // rolled back before resuming; without one a fresh session is used, as restartSession does
        // minus the delete.
        if (AppStorage.local.contains(key)) {
            Json json = new Json();
            session = json.fromJson(TrainingSessionData.class, AppStorage.local.get(key, String.class));
            session.rollbackCursor();
        } else {
            session = new TrainingSessionData();
        }

        SessionManager.getInstance().setCurrentSession(session);
        startSavedSession(sessionId, (TrainingSessionData) SessionManager.getInstance().getCurrentSession());
    }

    public void startSession(String sessionId, SessionData session) {
        disableTouch();
        showLoading();

        final long startTime;
        // The start time is taken only in debug mode, and the listener logs end minus start only
        // in debug mode, so the 0 is never logged; started at 1000 ms and done at 1450 ms logs a
        // duration of 450.
        if (GameConfig.debugMode) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0;
        }

        // Practice questions; SessionFetchListener hands the result to the render thread through
        // postRunnable before starting the session.
        QuestionFetcher.getInstance().fetchPractice(sessionId, new SessionFetchListener(this, startTime, session, sessionId));
    }

    public void startSavedSession(String sessionId, TrainingSessionData session) {
        disableTouch();
        showLoading();

        final long startTime;
        if (GameConfig.debugMode) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0;
        }

        // Assessment questions for a saved or fresh training session; SavedSessionFetchListener
        // skips startTest while the data reports it is rewinding.
        QuestionFetcher.getInstance().fetchAssessment(sessionId, new SavedSessionFetchListener(this, startTime, session, sessionId));
    }

    public void startQuestionSession(QuestionSession questionSession, PracticeSessionData session) {
        disableTouch();
        showLoading();

        // A non-null questionSession supplies the category and makes the listener resume it;
        // otherwise the category comes from the practice data and the fetched questions are
        // appended.
        CategoryInfo categoryInfo = questionSession != null ? questionSession.getCategoryInfo() : session.getCategoryInfo();
        QuestionFetcher.getInstance().fetchTraining(categoryInfo, new QuestionFetchListener(this, questionSession, session));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }

    @Override
    public void enter() {
        super.enter();
    }

    @Override
    public void dispose() {
        // Each font is null-checked because it stays null until init assigns it.
        super.dispose();

        if (sourceHanFont != null) {
            sourceHanFont.dispose();
        }

        if (arialFont != null) {
            arialFont.dispose();
        }

        if (arialBoldFont != null) {
            arialBoldFont.dispose();
        }
    }

    @Override
    public void leave() {
        // Touch goes off before the superclass leave runs.
        disableTouch();

        super.leave();
    }

    @Override
    public void onTouch(int type, float x, float y) {
    }

    public void bindDefaultTouchEvents(final Entity entity, float scale) {
        // Uses the sounds loaded in initTouchEvents; scale is passed on as the button release
        // duration.
        bindTouchEvents(entity, "touch_down", "touch_up", scale);
    }

    /**
     * A null sound name skips that sound. The scale is the release duration, which only a ButtonEntity has; other entities
     * ignore it.
     */
    public void bindTouchEvents(final Entity entity, final String touchDownSound, final String touchUpSound, float scale) {
        if (entity instanceof ButtonEntity) {
            ((ButtonEntity) entity).setReleaseDuration(scale);
        }

        // The handler only plays the chosen sounds on press and release.
        entity.addTouchListener(new TouchHandler() {
            @Override
            public void touchDown(Entity touched, int pointer, float x, float y) {
                if (touchDownSound != null) {
                    playSound(touchDownSound);
                }
            }

            @Override
            public void touchUp(Entity touched, int pointer, float x, float y) {
                if (touchUpSound != null) {
                    playSound(touchUpSound);
                }
            }
        });
    }

    /**
     * 用于在两个游戏间转场
     *
     * @param from 上一个场景游戏
     * @param to   下一个场景游戏
     * @return 弹出的动画
     */
    @Override
    public SpineAnimationEntity getTransitionAnimation(JadeGame from, JadeGame to) {
        // Matches a substring of the fully qualified class name, so any package or class name
        // containing "academy" on either side selects academyAnimation; all other pairs get no
        // animation.
        if ((to != null && to.getClass().getName().contains("academy"))
                || (from != null && from.getClass().getName().contains("academy"))) {
            return this.academyAnimation;
        }

        return null;
    }

    /**
     * 用于在两个游戏间转场
     *
     * @param from 上一个场景游戏
     * @param to   下一个场景游戏
     * @return 转场动作，默认为关闭
     */
    @Override
    public String getTransitionType(JadeGame from, JadeGame to) {
        // 可用来判断从哪个游戏跳转至哪个游戏
        if (to == assessmentGame) {
            // Identity check: only a transition into this world's own game opens; every other
            // pair, including leaving assessmentGame, closes.
            return "open";
        }

        return "close";
    }

}
