/*
 * Runs one assessment question screen, with the shared controls and flow that every question world
 * builds on. create reads the mode from the game's direction, picks the practice or current
 * session, and deep-copies the question's layout. It then builds the opening manager, the
 * background and the navigation controls, and groups the layout and speaker into the entitySet
 * that the slide tweens move. Later calls must come in order: onEnter restores or clears the
 * answer by mode, transition slides the content in, and start runs the opening, the speaker, sound
 * binding and bounce effects. Subclasses fill in hooks such as showInput, clearAnswer and
 * onFinish. recordAnswerState writes the shared timer and status into the current QuestionSession.
 */
package com.obmebex.lms.assessment.question.base;

import common.base.core.motion.tween.TweenManager;
import app.animation.effect.Effect;
import aurelienribon.tweenengine.TweenCallback;
import app.animation.effect.preset.PresetEffects;
import core.lib.gdx.animation.tween.move.MoveTween;
import com.obmebex.gdx.audio.AudioClip;
import app.touch.click.OnClickListener;
import core.lib.gdx.input.hint.HintListener;
import app.touch.handler.TouchHandler;
import core.lib.gdx.platform.DeviceInfo;
import core.kit.app.debug.timing.Stopwatch;
import framework.core.util.time.format.DateFormatUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.assessment.report.QuestionStatus;
import com.obmebex.lib.assessment.widget.QuestionLayout;
import com.obmebex.lms.assessment.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lms.assessment.AssessmentConfig;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.analytics.ReportLogger;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.handler.question.QuestionState;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.callbacks.FinishCallback;
import com.obmebex.lms.assessment.question.base.callbacks.LifecycleCallback;
import com.obmebex.lms.assessment.question.base.callbacks.StepCallback;
import com.obmebex.lms.assessment.question.base.entity.back.BackButton;
import com.obmebex.lms.assessment.question.base.entity.next.NextButton;
import com.obmebex.lms.assessment.question.base.entity.previous.PreviousButton;
import com.obmebex.lms.assessment.question.base.entity.skip.SkipButton;
import com.obmebex.lms.assessment.question.base.entity.speaker.Speaker;
import com.obmebex.lms.assessment.question.base.entity.state.StateBar;
import com.obmebex.lms.assessment.question.base.factory.QuestionEntityFactory;
import com.obmebex.lms.assessment.question.base.opening.OpeningManager;
import com.obmebex.lms.assessment.question.base.opening.QuestionOpeningManagerFactory;
import com.obmebex.lms.assessment.network.RankingSubmitter;
import com.obmebex.lms.assessment.ui.ability.UiAbilityGame;
import com.obmebex.lms.assessment.ui.developer.QuestionInfoLogger;
import com.obmebex.lms.assessment.ui.developer.QuestionTraveller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 题目场景的抽象基类，通用的UI与交互逻辑在此处理
 *
 * @param <U> 答案类型
 * @param <V> 布局类型
 */
public abstract class QuestionBaseWorld<U extends QuestionValidation, V extends QuestionLayout> extends BaseAssessmentWorld implements FinishCallback, StepCallback, LifecycleCallback {
    ///////////////////////////////////////////// 控件 ///////////////////////////////////////////////

    public V layout;                        // 每道题的布局
    // 以下是QuestionLayout中可能会使用的实体与控件

    public PreviousButton previousButton;   // 上一道按钮
    /**
     * Set in initButtons; like the other controls made by the factory, it exists only after create
     * has run.
     */
    public SkipButton skipButton;           // 跳过该题
    public BackButton backButton;           // 返回按钮
    public NextButton nextButton;           // 下一道按钮
    public Speaker speaker;                 // 朗读该题
    public StateBar stateBar;               // 当前题号
    public QuestionInfoLogger developLogger;
    public QuestionTraveller inputTraveller;
    public ButtonEntity closeButton;        // 关闭本题
    public ButtonEntity remakeButton;       // 重做本题
    /**
     * Holds the shared dialog instance; confirmExit and confirmSubmit each replace its message and
     * listener before showing it.
     */
    private UiDialogConfirmGame confirmDialog;   // 对话框
    /**
     * Built in create from the question's opening setting; tryAdvance needs it, so no step may be
     * advanced before create.
     */
    private OpeningManager openingView;     // 题型开场动画

    ///////////////////////////////////////////// 题目信息 ///////////////////////////////////////////

    public U question;                      // 当前题目，用于校验正确性
    /**
     * Taken from the session's saved validation in create and may be null, so every use checks it
     * first.
     */
    public U reviewQuestion;                // 会话中保存的当前题目答案
    public BaseAssessmentAsset asset;
    public QonGameInfo gameInfo;            // 题目类型相关信息

    /**
     * Cast in the constructor from the asset's game; getDirection, getIndex and the close button's
     * removal all refer to it.
     */
    protected QuestionBaseGame<?, ?> game;  // 当前题目
    /**
     * Built in create from the layout, plus the speaker when one exists; the slide-out and
     * slide-in tweens move this set as one block.
     */
    public EntitySet entitySet;             // 当前题目全部内容，用于做滑动等动画

    /**
     * Mode 4 uses the practice session and every other mode the current session; it is fixed once
     * create has run.
     */
    public SessionData sessionData;

    /**
     * Read from game.getDirection() in create. Modes 0 to 4 pick the background, the session, the
     * onEnter steps, navigation and where recordAnswerState writes the result.
     */
    protected int mode;                     // 题目模式
    private QuestionEntityFactory entityFactory;
    /**
     * Started in onEnter and again in beginQuestion; recordAnswerState stops it and stores the
     * elapsed time as the question's duration.
     */
    private Stopwatch timer = new Stopwatch();    // 题目计时器

    /**
     * Filled by bindSounds so that stopSounds can stop every clip bound to an entity;
     * releaseResources empties it.
     */
    protected List<AudioClip> sounds = new ArrayList<>();   // 题目内的声音列表

    ///////////////////////////////////////////// 构造函数 //////////////////////////////////////////////

    public QuestionBaseWorld(JadeAsset asset) {
        // The casts below throw ClassCastException unless the asset is a BaseAssessmentAsset and
        // its game a QuestionBaseGame.
        super(asset);
        this.asset = (BaseAssessmentAsset) asset;
        this.game = (QuestionBaseGame) asset.getJadeGame();
    }

    ///////////////////////////////////////////// 初始化函数 ////////////////////////////////////////////

    // 设置背景图
    private void initBackground() {
        // Mode 2 loads its background from a path under the asset's basePath; all other modes use
        // the shared "scene" region.
        if (mode == 2) {
            setBackground(asset.getRegion(asset.basePath + "/scene_review.png"));
        } else {
            setBackground(asset.getRegion("scene"));
        }
    }

    // 初始化基础交互按钮
    private void initButtons() {
        entityFactory.refreshQuestionNumber();

        nextButton = entityFactory.createNextButton(asset.getSpine("check"));
        previousButton = entityFactory.createPreviousButton(asset.getRegion("previous"), asset.getRegion("previous_hot"));
        skipButton = entityFactory.createSkipButton(asset.getRegion("skip"), asset.getRegion("skip_hot"));
        backButton = entityFactory.createBackButton(asset.getRegion("back"), asset.getRegion("back_hot"));
        developLogger = entityFactory.createQuestionInfoLogger(asset.getRegion("develop"));
        stateBar = entityFactory.createStateBar();
        entityFactory.createSubmitButton(asset.getRegion("submit"));

        // The speaker is created only when the question has voice assets; otherwise it stays null,
        // and every use of it checks for that.
        if (gameInfo.getVoiceAssets().length != 0) {
            speaker = entityFactory.createSpeaker(asset.getSpine("speaker"), gameInfo.getVoiceAssets());
        }
        remakeButton = entityFactory.createRemakeButton(asset.getRegion("remake"));
        inputTraveller = entityFactory.createQuestionTraveller(asset.getRegion("input"));
    }

    // 为需要效果的实体绑定点击后的回弹效果
    private void bindEffectBounds() {
        // The map goes from entity name to an effect index; with no map or an empty one, no entity
        // gets an effect.
        Map<String, Integer> map = layout.getEntityEffectMap();
        if (map == null || map.size() == 0) {
            return;
        }
        Set<Map.Entry<String, Integer>> entries = map.entrySet();
        for (Map.Entry<String, Integer> entry : entries) {
            String entityName = entry.getKey();
            int effectIndex = entry.getValue();
            final Entity entity = findEntity(entityName);
            // Only index 0 gets the bounce; entries with any other index are skipped after the
            // lookup.
            if (effectIndex != 0) {
                continue;
            }
            // The effect is stored as a property on the entity so that the touch handler, which
            // only receives the entity, can fetch it, reset it and restart it on each release.
            entity.setProperty("effect_bound", PresetEffects.bounce(entity, 30, 0.8f));
            entity.addTouchListener(new TouchHandler() {
                @Override
                public void touchDown(Entity entity, int pointer, float x, float y) {
                }

                @Override
                public void touchUp(Entity entity, int pointer, float x, float y) {
                    ((Effect) entity.getProperty("effect_bound")).reset().setAutoRemove(true).start();
                }

                @Override
                public boolean consumeTouchEvent() {
                    // Returning false leaves the touch unconsumed, so the bounce is added without
                    // taking the touch from the entity's own handlers.
                    return false;
                }
            });
        }
    }

    /**
     * Pairs each named entity with a voice clip: the entity is found through findNamedEntity, the
     * clip comes from the asset, is kept in sounds and is bound by bindSound, which subclasses may
     * change.
     */
    private void bindSounds() {
        Map<String, String> map = layout.getEntityVoiceMap();
        if (map == null || map.size() == 0) {
            return;
        }
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String entityName = entry.getKey();
            String voiceName = entry.getValue();
            Entity entity = findNamedEntity(entityName);
            AudioClip sound = asset.getSound(voiceName);
            sounds.add(sound);
            bindSound(entity, sound);
        }
    }

    /**
     * 通过名称查找实体，子类可重写
     * @param entityName
     * @return 返回一个实体
     */
    public Entity findEntity(String entityName) {
        // Both lookups go to the layout here; they are separate methods so that subclasses can
        // override either one.
        return layout.findEntity(entityName);
    }
    /**
     * @param entityName
     * @return 返回一个已命名的实体
     */
    protected Entity findNamedEntity(String entityName) {
        return layout.findEntity(entityName);
    }

    @Override
    public void initTouchEvents() {
        super.initTouchEvents();
        // These four effect sounds are loaded after the base class has set up touch, so they are
        // ready before any question input.
        loadSound("star_1");
        loadSound("charge_1");
        loadSound("choice_down");
        loadSound("choice_up");
    }

    public void addCorrectLabel() {
        SpriteEntity correctLabel = new SpriteEntity(0, 0, new Sprite(asset.getRegion("correct_label")));
        addEntity(correctLabel);
    }

    /**
     * 重置输入，并将题目输入设置为正确答案
     */
    public void retryQuestion() {
        // resetInput already recomputes navigation with the input cleared, so the next button
        // reflects an empty answer even though the input then becomes the correct answer.
        resetInput();
        question.setInput(question.getAnswer());
    }

    public Rectangle getCaretBounds() {
        TextEntity descriptionPanel = layout.getDescriptionLayout().getDescription();
        // This gives the bounds of the last character. Empty text gives its start.
        int index = descriptionPanel.getText().length();
        // With the text "abc" the index is 3 and the bounds of the character at 2 come back. With
        // empty text a zero-width rectangle at the panel's x and y, as tall as the panel, comes
        // back.
        if (index > 0) {
            return descriptionPanel.getTextLayout().getCharBounds(index - 1);
        }
        return new Rectangle(descriptionPanel.getX(), descriptionPanel.getY(), 0, descriptionPanel.getHeight());
    }

    // The content may reach the world's bottom edge: a review has no navigation bar below it.
    protected float getContentBottom() {
        // It returns the world height whatever the mode.
        return getWorldHeight();
    }

    public void addCloseButton() {
        closeButton = new ButtonEntity(0, 0, new Sprite(asset.getRegion("close")), new Sprite(asset.getRegion("close_hot"))); // 关闭按钮
        // The button's top-right corner is placed at the world's right edge, y 0.
        closeButton.setTopRightPosition(getWorldWidth(), 0); // 设置为右上角
        addEntity(closeButton);

        // 设置关闭按钮的点击效果
        closeButton.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity e) {
                // The game is removed only if the manager exists and still holds it, so a repeated
                // click does nothing once it is gone.
                if (GameScreenManager.getInstance() != null && GameScreenManager.getInstance().getGames().contains(game)) {
                    GameScreenManager.getInstance().remove(game);
                }

            }
        });
    }

    //////////////////////////////////////////// 绘制函数 ////////////////////////////////////////////

    @Override
    public void create() {
        super.create();

        // 绑定事件
        setHintListener(new HintListener() {
            @Override
            public void onHint() {
                // In every mode but 1 the hint event asks for confirmation before leaving; in mode
                // 1 it does nothing.
                if (mode != 1) {
                    confirmExit();
                }
            }
        });

        initConfirmDialog();

        game.setPhase(1);
        // The mode must be read before the factory, the session choice and initGame, since all of
        // them depend on it.
        mode = game.getDirection();         // 获取题目模式

        entityFactory = new QuestionEntityFactory(this, mode);
        if (mode == 4) {
            sessionData = SessionManager.getInstance().getPracticeSession();
        } else {
            sessionData = SessionManager.getInstance().getCurrentSession();
        }

        // initGame must come first: the opening factory and initButtons read gameInfo, and the
        // entitySet below needs the layout.
        initGame();

        // 初始化题型开场动画
        openingView = new QuestionOpeningManagerFactory(this).createManager(gameInfo.getQuestionOpening());

        // 通用控件准备：背景、各类控件
        initBackground();
        initButtons();

        // An unchecked cast of the saved validation; it is null when the session kept none.
        reviewQuestion = (U)sessionData.getCurrentQuestion().getSavedValidation();

        if (mode == 2) {
            addCloseButton();
            addCorrectLabel();
            // The review view is zoomed by 1.2 around the world's centre.
            zoomCamera(getWorldWidth() / 2, getWorldHeight() / 2, 1.2f);
        }

        if (speaker != null) {
            entitySet = new EntitySet(layout, speaker);
        } else {
            entitySet = new EntitySet(layout);
        }

        // Marks the session's current question as shown once every control is built.
        sessionData.getCurrentQuestion().markShown();
    }

    /**
     * Opens the question to the child once its opening is over: the world, whose touch the opening
     * kept off since the slide-in (transition), takes touches again, and the question's own
     * controls their input.
     */
    public void enableQuestionInput() {
        enableTouch();
        enableInput();
    }

    /**
     * Leaves the previous button in place but unhighlighted, and deactivates the next button;
     * either may be null.
     */
    public void disableNavigation() {
        if (nextButton != null) {
            nextButton.deactivate();
        }
        if (previousButton != null) {
            previousButton.unhighlight();
        }
    }

    public void enableNavigation() {
        if (nextButton != null) {
            nextButton.activate();
        }
        if (previousButton != null) {
            previousButton.highlight();
        }
        // After activating, it recomputes the next button from the current input, so outside mode
        // 1 an unanswered question ends with the button deactivated again.
        updateNavigation();
    }

    /**
     * Starts loading the previous question before the slide so it can appear when the tween ends.
     * A training session is saved in the background first.
     */
    public void slideToPreviousQuestion() {
        SessionData sessionHistory = sessionData;

        final QuestionBaseGame loadedGame = QuestionLauncher.getInstance().loadQuestionAsync(sessionHistory.previousQuestion().getGameInfo(), null);

        if (sessionHistory instanceof TrainingSessionData) {
            ((TrainingSessionData) sessionHistory).saveAsync();
        }

        entitySet.updateBounds();

        // Clearing all tweens stops any running slide from moving the entitySet against this one.
        TweenManager.getInstance().clear();
        // Moves the content off to the right by the world width plus the layout width over 0.45 s,
        // easing in; when it ends the loaded game is shown with last flag 1, where a forward slide
        // passes 0.
        new MoveTween(entitySet).moveTo(getWorldWidth() + layout.getWidth(), entitySet.getY()).setEase(aurelienribon.tweenengine.equations.Quart.IN).setDuration(0.45f).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> tween) {
                QuestionLauncher.getInstance().showQuestionWithFlag(loadedGame, mode, 0, 1);
            }
        }).setAutoRemove(true).start();
    }

    public void slideToNextQuestion() {
        // The mirror of slideToPreviousQuestion: the next question loads while the content slides
        // left by its own layout width.
        final QuestionBaseGame loadedGame = QuestionLauncher.getInstance().loadQuestionAsync(sessionData.nextQuestion().getGameInfo(), null);

        entitySet.updateBounds();

        TweenManager.getInstance().clear();
        new MoveTween(entitySet).moveTo(layout.getWidth() * -1, entitySet.getY()).setEase(aurelienribon.tweenengine.equations.Quart.IN).setDuration(0.45f).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> tween) {
                QuestionLauncher.getInstance().showQuestionWithFlag(loadedGame, mode, 0, 0);
            }
        }).setAutoRemove(true).start();
    }

    public void initConfirmDialog() {
        // 准备确认对话框
        confirmDialog = UiDialogConfirmGame.getInstance();
    }

    /**
     * Lays out the question, places dependent entities, then fits the layout into the height above
     * the controls and places the entities again for the new size.
     */
    public void adjustLayout() {
        // 调整布局，避免题目与控件重合
        layout.layout();

        layoutEntities();

        float offsetY;
        if (mode == 2) {
            offsetY = getWorldHeight();
        } else {
            // Outside review the content must end 60 above the next button; with the button at y
            // 700 the layout is fitted to 640.
            offsetY = nextButton.getY() - 60;
        }

        layout.fitHeight(offsetY);

        layoutEntities();
    }

    public void saveSession() {
        // Nothing is logged unless release mode is on; modes 0 and 4 pass true so the report is
        // saved both sync and async.
        if (AssessmentConfig.releaseMode) {
            boolean saveSyncAndAsync = (mode == 0) || (mode == 4);

            // 记录答题结果
            ReportLogger.getInstance().logReports(sessionData, saveSyncAndAsync);
        }
    }

    public void submitReport() {
        // The test id names the report and the score, turned to a string, goes as extra data along
        // with the session id and device id.
        String reportName = sessionData.getTestId();
        String extra = String.valueOf(sessionData.getScore());

        RankingSubmitter submitter = new RankingSubmitter();

        submitter.submitResults(reportName, sessionData.getSessionId(), AssessmentConfig.bugReportUrl, extra, DeviceInfo.getInstance().getDeviceId(), null);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // Mode 2 shows the answer without input, modes 1 and 3 bring back a saved answer, and
        // modes 0 and 4 take no action here.
        switch (mode) {
            case 2:
                // Step 3 goes to the opening; touch is then turned off and the input cleared,
                // since start shows the correct answer itself.
                tryAdvance(3);

                layoutEntities();
                disableTouch();

                resetInput();
                break;

            case 1:
                tryAdvance(4);

                // In mode 1 the next button is activated only when a saved answer with input is
                // restored; in mode 3 it is active either way.
                if (reviewQuestion != null && reviewQuestion.hasInput()) {
                    restoreInput();
                    nextButton.activate();
                }
                break;

            case 3:
                nextButton.activate();
                if (reviewQuestion != null && reviewQuestion.hasInput()) {
                    restoreInput();
                }
                break;
        }

        timer.start();
        // The start time is written only the first time the question is entered, so returning to
        // it keeps the first start.
        if (sessionData.getCurrentQuestion().getStartTime() == null) {
            sessionData.getCurrentQuestion().setStartTime(DateFormatUtils.format(SessionData.DATE_FORMAT, timer.getStartTime()));
        }
    }

    /**
     * 弹出确认框询问是否退出，确认后记录做题状态并退出
     */
    public void confirmExit() {
        // 弹出确认框
        confirmDialog.setMessage("确定要退出吗？");

        confirmDialog.setListener(new UiDialogConfirmGame.ConfirmListener() {
            @Override
            public void onConfirm() {
                // In mode 1 the answer's correctness is recorded, any answer is saved, and the
                // session, assumed to be a training session, is saved in the background.
                if (mode == 1) {
                    recordAnswerState(QuestionStatus.fromResult(question.isCorrect()));

                    if (question.hasInput()) {
                        sessionData.getCurrentQuestion().saveValidation(question);
                    }

                    ((TrainingSessionData) sessionData).saveAsync();
                }

                // Runs in every mode after the mode 1 step; in mode 1 the status ends as -2, while
                // the review result written by the first call stays.
                recordAnswerState(-2);

                if (AssessmentConfig.releaseMode) {
                    saveSession();
                }

                // 关闭对话框
                GameScreenManager.getInstance().remove(confirmDialog);

                // The dialog is removed before going back, so it does not stay above the previous
                // screen.
                GameScreenManager.getInstance().back();
            }

            @Override
            public void onCancel() {
                // 关闭对话框
                GameScreenManager.getInstance().remove(confirmDialog);
            }
        });

        // 显示确认框
        GameScreenManager.getInstance().showDialog(confirmDialog);
    }

    public void confirmSubmit() {
        // 弹出确认框
        confirmDialog.setMessage("确定要提交吗？");

        confirmDialog.setListener(new UiDialogConfirmGame.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 关闭对话框
                GameScreenManager.getInstance().remove(confirmDialog);

                // The report is submitted before switching to the ability screen; the dialog is
                // already gone by then.
                submitReport();
                // 切换到结果页面
                GameScreenManager.getInstance().switchTo(UiAbilityGame.getInstance());
            }

            @Override
            public void onCancel() {
                // 关闭对话框
                GameScreenManager.getInstance().remove(confirmDialog);
            }
        });

        // 显示确认框
        GameScreenManager.getInstance().showDialog(confirmDialog);
    }

    /**
     * 读取题目信息，复制并初始化QuestionLayout
     */
    protected void initGame() {
        gameInfo = game.getGameInfo();                              // 首先获取当前题目信息
        question = (U)gameInfo.getQuestionValidation();

        // 复制一份布局，避免修改题目信息中的原始布局
        com.esotericsoftware.kryo.Kryo kryo = new com.esotericsoftware.kryo.Kryo();
        // Transient fields are left out of the deep copy; only the copy is resized, moved and
        // registered, so the layout held by gameInfo stays as it was.
        kryo.getFieldSerializerConfig().setCopyTransient(false);
        layout = (V)kryo.copy(gameInfo.getLayout());
        // Every question layout starts at 1200 by 800, placed at the world's origin X;
        // adjustLayout can later fit its height.
        layout.setWidth(1200);
        layout.setHeight(800);
        layout.setPosition(getOriginX(), 0);

        addEntity((Entity) layout);
        ((QuestionBaseAsset) asset).registerLayout(layout);

        layout.initLayout();

        // The speaker does not exist yet at this point, since initButtons runs later in create, so
        // this call places no speaker.
        layoutEntities();

        if (GameConfig.logEnabled) {
            Gdx.app.log("BaseAssessmentWorld", "start game, id:" + gameInfo.getQuestionMeta().getQuestionId() + ", seed:" + gameInfo.getQuestionMeta().getQuestionParameterSeed());
            Gdx.app.log("BaseAssessmentWorld", "start game, option:" + gameInfo.getQuestionMeta().getQuestionOptionJson());
            Gdx.app.log("BaseAssessmentWorld", "start game, parameter:" + gameInfo.getQuestionMeta().getQuestionParameterJson());
        }
    }

    // 停止当前题目所有的声音，播放之前调用
    public void stopSounds() {
        // The speaker is paused and then stopped; a bound clip is stopped only if it is playing.
        if (speaker != null && speaker.isPlaying()) {
            speaker.pause();
            speaker.stop();
        }

        for (AudioClip sound : sounds) {
            if (sound.isPlaying()) {
                sound.stop();
            }
        }
    }

    public void updateNavigation() {
        if (nextButton != null) {
            boolean hasInput;
            // Mode 1 always keeps the next button active; every other mode activates it only once
            // the question has input.
            switch (mode) {
                case 0:
                    hasInput = question.hasInput();
                    break;

                case 1:
                    hasInput = true;
                    break;

                default:
                    hasInput = question.hasInput();
            }

            if (hasInput) {
                nextButton.activate();
            } else {
                nextButton.deactivate();
            }
        }
    }

    ////////////////////////////////////////// 逻辑处理函数 //////////////////////////////////////////

    @Override
    public void update(float dt) {
        super.update(dt);
    }

    public void recordAnswerState(int type) {
        QuestionSession session = sessionData.getCurrentQuestion();

        // The duration is saved on every call, whatever the type.
        timer.stop();
        session.setDuration(timer.getElapsed());
        int qonRecordType = QuestionState.toRecordType(type);
        // Types -2 and -1 set only the status. Types 0 and 1 also store the converted result: in
        // the result field for modes 0 and 4, in the review result otherwise. Any other type
        // records only the duration.
        switch (type) {
            case -2:
            case -1:
                session.setStatus(type);
                break;

            case 0:
            case 1:
                session.setStatus(type);

                if (mode != 0 && mode != 4) {
                    session.setReviewResult(qonRecordType);
                } else {
                    session.setResult(qonRecordType);
                }
                break;
        }
    }

    ////////////////////////////////////////// 生命周期 ///////////////////////////////////////

    @Override
    public void start() {
        super.start();

        // Review mode sends no step 2 to the opening; it shows the answer instead.
        if (mode != 2) {
            tryAdvance(2);
        }
        // A review shows the answer on the question, now built, which takes no touch: only its close
        // button still closes it.
        if (mode == 2) {
            showAnswer();
            enableTouch();
            // Touch goes back on for the world, but every top-layer entity except the close button
            // has its own touch turned off.
            for (Entity entity : getLayer().getChildren()) {
                entity.setTouchEnabled(entity == closeButton);
            }
        }

        if (speaker != null) {
            speaker.replay();
        }
        // The timer is restarted here, once the content is in place, before click sounds and
        // bounce effects are bound.
        beginQuestion();
        // 为实体绑定点击音效
        bindSounds();
        // 为实体绑定回弹效果
        bindEffectBounds();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing the world pauses and stops the speaker; bound clips keep playing.
        if (speaker != null) {
            speaker.pause();
            speaker.stop();
        }
    }

    @Override
    public void dispose() {
        // Sounds are stopped and forgotten before the base class disposes the world.
        releaseResources();
        super.dispose();
    }

    @Override
    public BaseAssessmentAsset getAsset() {
        return asset;
    }

    /**
     * 交给开场动画处理当前步骤；若不需要处理，则启用导航按钮并返回false
     */
    public boolean tryAdvance(int step) {
        // Only mode 1 skips the opening. For a question of type 1 it skips step 4 alone; for any
        // other type it skips every step but 4. In mode 1 with type 0, step 2 enables navigation
        // and returns false, while step 4 still goes to the opening.
        boolean skipOpening = mode == 1 && (sessionData.getCurrentQuestion().getType() == 1 ? step == 4 : step != 4);
        if (!skipOpening) {
            return openingView.handleStep(step);
        }

        enableNavigation();
        return false;
    }

    @Override
    public void transition(JadeGame from, final JadeGame to, final Runnable onFinished) {
        // Review mode, and any transition to a game other than this one, use the default
        // transition without the slide.
        if (mode == 2 || to != game) {
            super.transition(from, to, onFinished);
            return;
        }

        disableTouch();

        // Asked before the slide; when the opening takes step 0 it keeps touch off and turns it
        // back on itself.
        final boolean advanced = tryAdvance(0);

        entitySet.updateBounds();
        float startPointX = entitySet.getX();

        // 从屏幕一侧滑入
        if (game.getIndex() == 0) {
            entitySet.setX(getWorldWidth());
        } else {
            entitySet.setX(-entitySet.getWidth());
        }

        entitySet.updateBounds();

        TweenManager.getInstance().clear();
        // The content slides back to its laid-out x over 0.6 s, easing out; the base transition
        // runs only after the slide ends.
        new MoveTween(entitySet).moveTo(startPointX, entitySet.getY()).setEase(aurelienribon.tweenengine.equations.Quart.OUT).setDuration(0.6f).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> tween) {
                QuestionBaseWorld.super.transition(from, to, onFinished);
                if (!advanced) {
                    enableTouch();
                }
            }
        }).setAutoRemove(true).start();
    }

    @Override
    public QuestionBaseGame<?, ?> getGame() {
        return game;
    }

    ///////////////////////////////////////////// 辅助函数 ///////////////////////////////////////////

    // 绑定点击事件到播放音效；子类可重写
    protected void bindSound(Entity entity, final AudioClip sound) {
        entity.addTouchListener(new TouchHandler() {
            @Override
            public void touchDown(Entity entity, int pointer, float x, float y) {
                // Every question sound, the speaker included, is stopped before this clip plays,
                // so only one of them sounds at a time.
                stopSounds();

                sound.play();
            }

            @Override
            public void touchUp(Entity entity, int pointer, float x, float y) {

            }
        });
    }

    /**
     * 复制session，并在后台线程中保存
     * @param sessionData
     */
    public void saveSessionAsync(SessionData sessionData) {
        com.esotericsoftware.kryo.Kryo kryo = new com.esotericsoftware.kryo.Kryo();
        kryo.getFieldSerializerConfig().setCopyTransient(false);
        // The copy is made on the calling thread, so the background save writes a snapshot that
        // later changes to the session do not touch.
        final SessionData reportSession = kryo.copy(sessionData);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Stopwatch timer = null;

                // Timing and logs run only when profiling is on; the save itself runs either way.
                if (GameConfig.profileEnabled) {
                    timer = new Stopwatch();
                }

                if (GameConfig.profileEnabled) {
                    timer.start();
                    Gdx.app.log("BaseAssessmentWorld", "saving session history");
                }

                // 保存这个session
                SessionManager.getInstance().saveSession(reportSession);

                if (GameConfig.profileEnabled) {
                    long duration = timer.getElapsed();
                    Gdx.app.log("BaseAssessmentWorld", "session history saved, duration:" + duration);
                }
            }
        }).start();
    }

    public void onQuestionEnd() {
        // A question skipped or passed without an answer has no answer shown to wind down.
        if (question.hasInput()) {
            onFinish();
        }
    }

    /**
     * Clears the child's answer. Question worlds override it to clear what shows the answer as
     * well, and call this.
     */
    public void resetInput() {
        clearAnswer();
        question.setInput(null);
        updateNavigation();
    }

    /**
     * Gives the question the answer kept in reviewQuestion again; the StepCallback shows it on the
     * next frame, because onEnter restores the answer before the question world's own onEnter has
     * built the entities that show it.
     */
    public void restoreInput() {
        // The input is set now; only showing it waits for the next frame.
        question.setInput(reviewQuestion.getInput());
        runDelayed(new Runnable() {
            @Override
            public void run() {
                onStep();
            }
        }, 0);
    }

    /**
     * Shows the correct answer on the question's own entities. Worlds override it; those that show
     * the answer in the LifecycleCallback's onPause get it from there.
     */
    public void showAnswer() {
        onPause();
    }

    /**
     * Shows the answer restored from reviewQuestion. Worlds that show it under the name showInput
     * get it from here; the others override onStep.
     */
    public void onStep() {
        showInput();
    }

    /**
     * An empty hook; worlds that show a restored answer override it.
     */
    public void showInput() {
    }

    /**
     * The question has ended with an answer (submitted, skipped or left): worlds wind down the
     * answer they still show.
     */
    public void onFinish() {
    }

    /**
     * Puts the question's own controls back; worlds that have some override it.
     */
    public void onReset() {
    }

    /**
     * Clears what shows the child's answer on the question's own entities; resetInput calls it
     * when it clears the answer itself.
     */
    public void clearAnswer() {
    }

    /**
     * Hides the tip shown until the child answers. The base shows none; a world that shows one
     * overrides it.
     */
    public void hideTip() {
    }

    /**
     * The question is on screen once the slide has ended: its time is counted from here.
     */
    public void beginQuestion() {
        // Restarts the timer that onEnter already started.
        timer.start();
    }

    /**
     * Places the entities that follow the layout: the speaker sits after the description text.
     */
    public void layoutEntities() {
        if (speaker != null) {
            speaker.layoutSpeaker();
        }
    }

    /**
     * Lays the question out again after its content changed, e.g. while an opening swaps the
     * description text.
     */
    public void refreshLayout() {
        layout.layout();
        layoutEntities();
    }

    /**
     * Loads the question's voices at once, before the speaker builds its sequence of them.
     */
    public void prepareVoice() {
        // Each voice asset named by the question is loaded.
        for (String voice : gameInfo.getVoiceAssets()) {
            loadSound(voice);
        }
    }

    /**
     * Stops every sound of the question and forgets the bound ones, before the world goes.
     */
    protected void releaseResources() {
        stopSounds();
        // Clearing the list only forgets the bound clips; their touch handlers stay on the
        // entities.
        sounds.clear();
    }

    /**
     * Left empty.
     */
    @Override
    protected void onPrepare() {

    }
}
