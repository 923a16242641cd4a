/*
 * Builds one row of the history list from a session summary: a background, then a horizontal strip
 * with the test's icon, the date, the correct/total count and a detail button. Pressing the button
 * blocks input, shows loading and opens the stored session on a new thread. Test sessions open the
 * ability screen, and other sessions load the analyse screen with the argument "history". The x
 * positions of three strip items are exposed so the history world can line up its column headers.
 */
package com.obmebex.lms.assessment.ui.history.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import app.base.gdx.platform.DialogManager;
import common.base.gdx.data.AppStorage;
import app.touch.click.ClickTouchHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLoadListener;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.handler.session.SessionSummary;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.ui.ability.UiAbilityGame;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseGame;
import com.obmebex.lms.assessment.ui.history.UiHistoryAsset;
import com.obmebex.lms.assessment.ui.history.UiHistoryGame;
import com.obmebex.lms.assessment.ui.history.UiHistoryWorld;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;

public class UiHistoryEntity extends FrameLayout {

    public static final int FONT_SIZE = 40;

    /**
     * Taken from the shared history game when the row is created, so that game's world and asset
     * must already exist; rows are built during the world's onEnter.
     */
    private UiHistoryWorld world = UiHistoryGame.getInstance().getWorld();
    private UiHistoryAsset asset = UiHistoryGame.getInstance().getAsset();

    private SpriteEntity topicEntity;
    private FrameLayout timeContainer;
    private FrameLayout accuracyContainer;

    /**
     * Kept for the detail button, whose session id and test flag decide what openDetail loads.
     */
    private SessionSummary historySessionData;

    /**
     * @param data 答题结果数据
     */
    public UiHistoryEntity(SessionSummary data) {
        super();

        this.historySessionData = data;

        setWidth(1200);
        setGravity(1);

        Entity bgEntity = new SpriteEntity(asset.getRegion(asset.getDirectory() + "/item_bg.png"));
        bgEntity.setGravity(17);
        addChild(bgEntity);

        HorizontalLayout layout = new HorizontalLayout();
        layout.setGravity(17);
        addChild(layout);

        // 题目图标
        String topicIcon = asset.topicRoot + "/" + TopicCategory
                .findSubjectByArrays(data.getTestId())
                + "/" + data.getTestId() + ".png";

        topicEntity = new SpriteEntity(asset.getRegion(topicIcon));
        topicEntity.setScale(0.48f);
        topicEntity.setUseScaledSize(true);
        topicEntity.setGravity(17);
        topicEntity.setMarginLeft(30);
        layout.addChild(topicEntity);

        // 时间
        timeContainer = new FrameLayout();
        timeContainer.setGravity(17);
        timeContainer.setMarginLeft(10);
        layout.addChild(timeContainer);
        Entity timeIconEntity = new SpriteEntity(asset.getRegion(asset.getDirectory() + "/date.png"));
        timeIconEntity.setGravity(17);
        timeContainer.addChild(timeIconEntity);
        Entity timeEntity = new TextEntity(data.getDate(), FONT_SIZE, Color.WHITE, world.sourceHanFont);
        timeEntity.setGravity(17);
        timeContainer.addChild(timeEntity);

        // 正确率
        accuracyContainer = new FrameLayout();
        accuracyContainer.setGravity(17);
        accuracyContainer.setMarginLeft(10);
        layout.addChild(accuracyContainer);
        Entity accuracyIconEntity = new SpriteEntity(asset.getRegion(asset.getDirectory() + "/accuracy.png"));
        accuracyIconEntity.setGravity(17);
        accuracyContainer.addChild(accuracyIconEntity);
        // Shows the raw counts, not a percentage: 7 correct out of 10 reads 7/10.
        Entity accuracyEntity = new TextEntity(data.getCorrectCount() + "/" + data.getTotal(), FONT_SIZE, Color.WHITE,
                world.sourceHanFont);
        accuracyEntity.setGravity(17);
        accuracyContainer.addChild(accuracyEntity);

        // 分析按钮
        Entity detailButton = new ButtonEntity(
                asset.getRegion(asset.getDirectory() + "/detail_hot.png"),
                asset.getRegion(asset.getDirectory() + "/detail.png")
        );
        detailButton.setGravity(17);
        world.bindDefaultTouchEvents(detailButton, 0.2f);
        layout.addChild(detailButton);

        detailButton.addTouchListener(new ClickTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                // Input is blocked and loading is shown on the render thread before openDetail
                // runs on a separate thread.
                world.disableInput();
                world.showLoading();

                new Thread(new Runnable() {
                    public void run() {
                        openDetail();
                    }
                }).start();
            }
        }.setTouchDisableDuration(0.1f));
    }

    private void openDetail() {
        try {
            // The full session is stored as a JSON string under its session id; a malformed value
            // makes parsing throw SerializationException, which is handled below.
            String dataString = AppStorage.local.get(historySessionData.getSessionId(), String.class);

            SessionData data;

            // 根据类别判断是跳转分析界面还是答题界面
            if (historySessionData.isTestSession()) {
                data = new Json().fromJson(TrainingSessionData.class, dataString);
            } else {
                data = new Json().fromJson(SessionData.class, dataString);
            }

            // Published before either screen is shown; UiResultWorld, for one, reads the current
            // session back in onEnter.
            SessionManager.getInstance().setCurrentSession(data);

            if (historySessionData.isTestSession()) {
                GameScreenManager.getInstance().showGame(UiAbilityGame.getInstance());
            } else {
                final UiAnalyseGame analyseGame = UiAnalyseGame.getInstance();
                // The argument "history" tells this entry apart from the result screen's, which
                // passes "assessment".
                analyseGame.setArguments(new String[]{"history"});
                // Unlike the ability branch, this one loads the analyse game first and shows it
                // only after loading finishes.
                GameScreenManager.getInstance().loadGame(analyseGame, new GameLoadListener() {
                    public void onProgress(int stage, int stageTotal) {

                    }

                    public void onLoaded() {
                        // Fades the history world's loading animation to transparent over 0.3
                        // seconds, then the timeline's completion callback shows the loaded game.
                        Timeline timeline = Timeline.createParallel()
                                .push(Tween.to(world.loadingAnimation, Entity.TWEEN_ALPHA, 0.3f).target(0)).start(world.getTweenManager());
                        timeline.setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                GameScreenManager.getInstance().showGame(analyseGame);
                            }
                        });
                    }
                });
            }
        } catch (SerializationException s) {
            // hideLoading is posted to the render thread because openDetail runs on the background
            // thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    world.hideLoading();
                }
            });
            // 如果json格式数据无法解析
            DialogManager.getInstance().showMessage("");
        }

    }

    /**
     * Returns the icon's x coordinate, which is meaningful only after the row has been laid out;
     * UiHistoryWorld ensures this with updateLayout before reading it.
     */
    public float getTopicHeight() {
        return topicEntity.getX();
    }

    public float getTimeHeight() {
        return timeContainer.getX();
    }

    public float getAccuracyHeight() {
        return accuracyContainer.getX();
    }
}
