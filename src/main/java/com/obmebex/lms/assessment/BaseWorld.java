/*
 * Base world for assessment games, built on a 1200x800 design canvas, with a shared loading
 * overlay and question fetching that hands off to a loaded question game. The constructor binds
 * the world to its BaseAsset and to that asset's BaseGame. init then waits for the asset manager
 * so the fonts queued by BaseAsset can be fetched, registers the shared sounds and builds the
 * overlay. Both fetch methods show the overlay, ask QuestionLoader for questions, store them in
 * session data, load the session's game through GameLoader and start it once the loading animation
 * has faded out. A failure or an empty result offers a retry dialog.
 */
package com.obmebex.lms.assessment;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.rad.RadWorld;
import com.obmebex.gdx.shape.RectangleEntity;
import com.obmebex.gdx.text.GameFont;
import com.obmebex.gdx.touch.EntityTouchListener;
import com.obmebex.gdx.touch.TouchHandler;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.assessment.resource.Font;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.session.CategorySessionData;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.loader.GameLoader;
import com.obmebex.lms.assessment.loader.QuestionLoader;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;

/**
 * base world of the assessment games, with a shared loading overlay and question fetching
 */

public abstract class BaseWorld extends RadWorld implements TouchHandler {

    public static final String TAG = "BaseWorld";

    public static final int DESIGN_WIDTH = 1200; // 设计宽度
    public static final int DESIGN_HEIGHT = 800; // 设计高度
    public static final float DIM_ALPHA = 0.4f; // 暗淡透明度

    public SpineAnimationEntity loadingAnimation;
    public static final String UI_BASE_PATH = "/ui/base";
    public RectangleEntity overlay;
    /**
     * libGDX reads this int as RGBA8888, so the last byte is alpha and the overlay colour starts
     * fully transparent.
     */
    public static final Color OVERLAY_COLOR = new Color(0xFDF8EC00); // 遮罩颜色
    protected BaseAsset asset;
    protected BaseGame<?, ?> game;

    /**
     * Returns the same BaseAsset object as getAsset, typed as the engine's asset class.
     */
    public com.obmebex.gdx.jade.JadeAsset getJadeAsset() {
        return getAsset();
    }

    @Override
    public JadeGame getGame() {
        return getCurrentGame();
    }

    public BaseWorld(com.obmebex.gdx.jade.JadeAsset asset) {
        super(asset, DESIGN_WIDTH, DESIGN_HEIGHT); // design size, not real screen size
        // Requires a BaseAsset whose game is a BaseGame; any other type fails here with a
        // ClassCastException.
        this.asset = (BaseAsset) asset;
        this.game = (BaseGame<?, ?>) asset.getJadeGame();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onTouch(int type, float x, float y) {
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }


    @Override
    public void update(float delta) {
        super.update(delta);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * construct ui entities and initial state
     */


    // 第二阶段构建：构建内容
    @Override
    public void init() {
        // Tweens are stopped before the base init so none left from an earlier run keeps driving
        // entities that are being rebuilt.
        stopAllTweens();
        super.init();

        // load the font
        com.badlogic.gdx.assets.AssetManager assetManager = GameScreenManager.getInstance().getAssetManager();
        // Blocks until everything queued is loaded, including the fonts queued by the BaseAsset
        // constructor; without it, get would fail for a font still in the queue.
        assetManager.finishLoading();

        chineseFont = assetManager.get(Font.CHINESE_FONT);
        arialFont = assetManager.get(Font.ARIAL_FONT);


        // Sounds are registered and the overlay is added after the base content, so the overlay
        // sits above it in the layer.
        registerSounds();
        createLoadingOverlay();
    }



    /**
     * These names are the defaults that addTouchSound plays and the shared click sound; subclasses
     * that override this should still load them.
     */
    public void registerSounds() {
        loadSound("click");
        loadSound("touch_down");
        loadSound("touch_up");
    }

    private void createLoadingOverlay() {
        // 遮罩
        overlay = new RectangleEntity(new Rectangle(0, 0, getWidth(), getHeight()));
        overlay.setColor(OVERLAY_COLOR);
        overlay.setVisibility(1); // 初始隐藏
        getLayer().addChild(overlay);
        // loading
        loadingAnimation = new SpineAnimationEntity(asset.getSpine("yang_loading"));
        // The largest z-order keeps the loading animation drawn above every other child.
        loadingAnimation.setZOrder(Integer.MAX_VALUE);
        loadingAnimation.setScale(1.0f);
        loadingAnimation.setVisibility(1);
        loadingAnimation.setPosition(getWidth() / 2, getHeight() / 2);
        loadingAnimation.setAnimation("loading");
        getLayer().addChild(loadingAnimation);
    }

    /**
     * Shows the overlay and animation, starts the animation at alpha 0 so it fades in, and
     * disables touch until hideLoadingScreen runs. Tweens are stopped after the visibility change
     * but before the new timeline starts, so the stop cannot cancel the 0.3 s parallel fade.
     */
    public void showLoadingScreen() {
        overlay.setVisibility(0);
        loadingAnimation.setVisibility(0);

        loadingAnimation.setAlpha(0.0f);
        loadingAnimation.play();
        disableTouch();

        // stop all pending tweens
        stopAllTweens();

        Timeline.createParallel()                         // 多个 Tween 同时进行
                .push(Tween.to(overlay, 8, 0.3f)       // 遮罩渐变显示
                        .target(1.0f))
                .push(Tween.to(loadingAnimation, 8, 0.3f)          // Loading 动画，渐变显示
                        .target(1.0f))
                .start(getTweenManager());
    }

    /**
     * Called only from the retry dialog paths; a successful fetch fades the animation out and
     * starts the game without calling this.
     */
    private void hideLoadingScreen() {

        resetEntity(overlay);
        loadingAnimation.stop();
        loadingAnimation.setVisibility(1);
        enableTouch();

    }


    /**
     * Loads the questions for a topic into sessionData and starts the session's game; on failure
     * it loops through the retry dialog until the user cancels.
     */
    public void fetchQuestionsByTopic(final String topic, final SessionData sessionData) {
        stopAllTweens();
        showLoadingScreen();
        //log front-backend communication duration
        final long l = GdxConfig.DEBUG ? System.currentTimeMillis() : 0;

        QuestionLoader.getInstance().fetchByTopic(topic, new QuestionLoader.FetchCallback() {
            @Override
            public void onSuccess(QonGameInfo[] qonGameInfoArray) {
                if (GdxConfig.DEBUG) {
                    long duration = System.currentTimeMillis() - l;
                    Gdx.app.log(TAG, "question fetch complete, duration:" + duration);
                }
                // Stores the fetched array under the topic; hasQuestions then decides between
                // loading a game and the failure path.
                sessionData.setQuestions(topic, qonGameInfoArray);
                if (sessionData.hasQuestions()) {
                    QonGameInfo qonGameInfo = sessionData.getSession().getGameInfo();
                    GameLoader.getInstance().loadGame(qonGameInfo, new GameLoader.LoadCallback() {
                        @Override
                        public void onLoaded(final QuestionBaseGame game) {
                            // The game is started only while this world's game is still the screen
                            // manager's current game, so a load that finishes after the user has
                            // left starts nothing.
                            if (GameScreenManager.getInstance().getCurrentGame() == getCurrentGame()) {
                                Timeline.createParallel() // 同时进行
                                        .push(Tween.to(loadingAnimation, 8, 0.3f)
                                                .target(0.0f)) // 隐藏 Loading 动画
                                        .start(getTweenManager())
                                        .setCallback(new TweenCallback() {
                                            @Override
                                            public void onEvent(int i, BaseTween<?> baseTween) {
                                                // The tween engine fires a callback on completion by
                                                // default, so this runs after the 0.3 s fade-out;
                                                // the mode is 3 in assessment mode and 0 otherwise.
                                                int sessionMode = AppSettings.assessmentMode ? 3 : 0;
                                                GameLoader.getInstance().startGame(game, sessionMode, 0);
                                            }
                                        });
                            }
                        }
                    });
                } else {
                    // An empty result is handled the same way as a failed request and leads to the
                    // retry dialog.
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                Gdx.app.log(TAG, "retrieve data from server unsuccessfully");
                final UiDialogConfirmGame confirmDialog = UiDialogConfirmGame.getInstance();
                confirmDialog.setMessage("加载失败，再试一次吗");
                confirmDialog.setListener(new UiDialogConfirmGame.Listener() {
                    @Override
                    public void onConfirm() {
                        // Hiding first re-enables touch, and the retry at once shows the overlay
                        // and disables touch again with the same topic and session data.
                        hideLoadingScreen();
                        GameScreenManager.getInstance().remove(confirmDialog); // 关闭对话框
                        fetchQuestionsByTopic(topic, sessionData);
                    }

                    @Override
                    public void onCancel() {
                        GameScreenManager.getInstance().remove(confirmDialog); // 关闭对话框
                        hideLoadingScreen();
                    }
                });
                GameScreenManager.getInstance().showDialog(confirmDialog);
            }
        });
    }

    public void fetchQuestionsForSession(final QuestionSession src, final CategorySessionData dst) {
        stopAllTweens();
        showLoadingScreen();
        // src may be null, in which case the category comes from dst; dst is used on every path,
        // so it must not be null.
        final CategoryInfo info = src != null ? src.getCategoryInfo() : dst.getCategory();
        QuestionLoader.getInstance().fetchByCategory(info, new QuestionLoader.FetchCallback() {
            @Override
            public void onSuccess(QonGameInfo[] qonGameInfoArray) {
                // With a previous session, dst is rebuilt from it plus the new questions; without
                // one, only the question list is set.
                if (src != null) {
                    dst.initFromSession(src, qonGameInfoArray);
                } else {
                    dst.initQuestions(qonGameInfoArray);
                }
                if (dst.hasQuestions()) {
                    GameLoader.getInstance().loadGame(dst.getSession().getGameInfo(), new GameLoader.LoadCallback() {
                        @Override
                        public void onLoaded(final QuestionBaseGame game) {
                            if (GameScreenManager.getInstance().getCurrentGame() == getCurrentGame()) {
                                Timeline.createParallel() // 同时进行
                                        .push(Tween.to(loadingAnimation, 8, 0.3f)
                                                .target(0.0f)) // 隐藏 Loading 动画
                                        .start(getTweenManager())
                                        .setCallback(new TweenCallback() {
                                            @Override
                                            public void onEvent(int i, BaseTween<?> baseTween) {
                                                // Sessions started here always use mode 4, whatever
                                                // the assessment setting.
                                                GameLoader.getInstance().startGame(game, 4, 0);
                                            }
                                        });
                            }
                        }
                    });
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                Gdx.app.log(TAG, "retrieve data from server unsuccessfully");
                final UiDialogConfirmGame confirmDialog = UiDialogConfirmGame.getInstance();
                confirmDialog.setMessage("加载失败，再试一次吗");
                confirmDialog.setListener(new UiDialogConfirmGame.Listener() {
                    @Override
                    public void onConfirm() {
                        hideLoadingScreen();
                        GameScreenManager.getInstance().remove(confirmDialog); // 关闭对话框
                        // The retry passes the same src and dst, so dst is initialised again when
                        // a later attempt succeeds.
                        fetchQuestionsForSession(src, dst);
                    }

                    @Override
                    public void onCancel() {
                        GameScreenManager.getInstance().remove(confirmDialog); // 关闭对话框
                        hideLoadingScreen();
                    }
                });
                GameScreenManager.getInstance().showDialog(confirmDialog);
            }
        });
    }

    /**
     * Uses the touch_down and touch_up sounds that registerSounds loads, so they must be
     * registered before any touch fires.
     */
    public void addTouchSound(Entity entity, final float touchUpDuration) {
        addTouchSounds(entity, "touch_down", "touch_up", touchUpDuration);
    }

    public void addTouchSounds(Entity entity, final String soundDown, final String soundUp,
                               final float touchUpDuration) {
        // The release duration applies only to ButtonEntity; for other entities touchUpDuration
        // has no effect.
        if (entity instanceof ButtonEntity) {
            // 设置按钮抬起时长
            ((ButtonEntity) entity).setReleaseDuration(touchUpDuration);
        }

        entity.addTouchListener(new EntityTouchListener() {
            @Override
            public void onTouch(Entity entity, int button, float x, float y) {
                // Button code 1 plays the down sound and 3 plays the up sound; other codes make no
                // sound, and a null name turns off that sound.
                if (button == 1 && soundDown != null) {
                    playSound(soundDown);
                }

                if (button == 3 && soundUp != null) {
                    playSound(soundUp);
                }
            }
        });
    }

    @Override
    public void reset() {
        // Tweens are stopped before the base reset, so none started earlier keeps running on the
        // reset entities.
        stopAllTweens();  // 重置时停止所有 Tween
        super.reset();
    }


    /**
     * This field is also what the onLoaded checks compare with the screen manager's current game.
     */
    public BaseGame<?, ?> getCurrentGame() {
        return game;
    }

    public BaseAsset getAsset() {
        return asset;
    }

    /**
     * Both fonts stay null until init has run, so they cannot be used from the constructor.
     */
    public GameFont chineseFont;
    public GameFont arialFont;
}
