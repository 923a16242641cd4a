/*
 * Shows the topics of the current subject and launches topic flows. init builds a ModuleAssets for
 * the "assessment" module, registers event bus listeners that refresh every topic's status on DLC
 * status and install events, takes the dialog singletons and current session, then adds the title,
 * topic grid and history button. Both the title image and the topic list come from
 * SessionManager's current test id, which must be a subject TopicCategory knows. onEnter animates
 * the views in and only then turns touch on; dispose unregisters the listeners.
 */
package com.obmebex.lms.assessment.ui.topic;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import common.base.app.event.DLCProgressEvent;
import common.base.app.event.listener.DLCListener;
import common.base.app.event.listener.DLCStatusListener;
import shared.core.gdx.service.Services;
import app.touch.click.ClickTouchHandler;
import app.touch.handler.TouchHandler;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.event.object.DLCStatusEvent;
import com.obmebex.gdx.game.GameLoadListener;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.GridBuilder;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.ScrollView;
import com.obmebex.lib.gdx.core.module.ModuleAssets;
import com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentGame;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.ui.dialog.instruction.UiDialogInstructionGame;
import com.obmebex.lms.assessment.ui.history.UiHistoryGame;
import com.obmebex.lms.assessment.ui.topic.entity.UiTopicEntity;

import java.util.ArrayList;
import java.util.List;

public class UiTopicWorld extends BaseAssessmentWorld {

    public static final String TAG = "UiTopicWorld";
    /**
     * Grid column count; addTopicList pads a two-topic subject to fill it.
     */
    public static final int NUM_COLUMNS = 3;

    /**
     * Z-order values, rising from the scroll view (30) to the title (31) to the back and history
     * buttons (32).
     */
    private static final int layerScroll = 30;
    private static final int layerTitle = 31;
    private static final int layerButton = 32;
    private ButtonEntity historyButton;

    public ScrollView topicScroll;
    public List<UiTopicEntity> topicEntities;
    public SessionData sessionData;
    public UiDialogPaymentGame paymentDialog;
    public UiDialogParentalGame parentalDialog;
    private SpriteEntity titleEntity;
    private DLCListener dlcListener;
    private DLCStatusListener eventListener;
    private ModuleAssets assessmentAssets;
    /**
     * Package-private so InstructionCallback can remove it from the screen manager.
     */
    UiDialogInstructionGame instructionDialog;

    public UiTopicWorld(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    @Override
    protected void initContent() {
        // Looks up the entity built from the "back" BUTTON entry in AssetInfo.
        Entity backEntity = (ButtonEntity) findEntity("back");
        // This listener only plays the down and up sounds; the click handler below does the
        // navigation.
        backEntity.addTouchListener(new TouchHandler() {
            @Override
            public void touchDown(Entity entity, int pointer, float x, float y) {
                playSound("touch_down");
            }

            @Override
            public void touchUp(Entity entity, int pointer, float x, float y) {
                playSound("touch_up");
            }
        });

        backEntity.addTouchListener(new ClickTouchHandler() {
            @Override
            public void onClick(Entity clicked) {
                // Navigates back 0.2 s after the click, skipping it if no GameScreenManager
                // exists.
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GameScreenManager.getInstance() != null) {
                            GameScreenManager.getInstance().back();
                        }
                    }
                }, 0.2F);
            }
        }.setTouchDisableDuration(0.1f));

        backEntity.setZOrder(layerButton);
    }

    private void initViews() {
        // Order matters: addTopicList uses the title's height for its top margin, so the title
        // must exist first.
        addTitle();
        addTopicList();
        addTopicHistoryButton();
    }

    private void addTopicHistoryButton() {
        // Loaded by path under the asset directory. It starts transparent and untappable; onEnter
        // fades it in and enables touch when its timeline ends.
        historyButton = new ButtonEntity(assessmentAsset.getRegion(assessmentAsset.getDirectory() + "/history.png"));
        historyButton.setPosition(getWidth() - 100, 74);
        historyButton.setPressEffect(0.85f, 0.2f);
        historyButton.setAlpha(0);
        historyButton.setTouchEnabled(false);
        addEntity(historyButton);
        bindDefaultTouchEvents(historyButton, 0.2f);
        historyButton.addTouchListener(new ClickTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                // Same flow as on the subject screen: touch stays off, summaries go to the history
                // game on a background thread, and the loading animation fades over 0.3 s before
                // the history game is shown.
                disableTouch();
                showLoading();

                // 历史页面在后台线程加载，完成后淡出加载动画再切换
                new Thread(new Runnable() {
                    public void run() {
                        final UiHistoryGame historyGame = UiHistoryGame.getInstance();
                        historyGame.setSessionList(SessionManager.getInstance().getSummaries());
                        GameScreenManager.getInstance().loadGame(historyGame, new GameLoadListener() {
                            @Override
                            public void onLoaded() {
                                Timeline.createParallel()
                                        .push(Tween.to(loadingAnimation, Entity.TWEEN_ALPHA, 0.3f).target(0))
                                        .start(getTweenManager())
                                        .setCallback(new TweenCallback() {
                                            @Override
                                            public void onEvent(int type, BaseTween<?> source) {
                                                GameScreenManager.getInstance().showGame(historyGame);
                                            }
                                        });
                            }

                            @Override
                            public void onProgress(int i, int j) {
                            }
                        });
                    }
                }).start();
            }
        }.setTouchDisableDuration(0.1f));
        historyButton.setZOrder(layerButton);
    }

    private void addTopicList() {
        topicScroll = new ScrollView();
        topicScroll.setWidth(getWidth());
        topicScroll.setHeight((int) (getHeight() - 0));
        topicScroll.setGravity(17);
        topicScroll.setZOrder(layerScroll);
        addEntity((Entity) topicScroll);

        // A test id outside math, commonsense, chinese and test makes topics null, and the loop
        // below then throws.
        String testId = SessionManager.getInstance().getCurrentTestId();
        String[] topics = TopicCategory.getTopicsOfSubject(testId);
        topicEntities = new ArrayList<UiTopicEntity>();
        for (int i = 0; i < topics.length; i++) {
            // Each entity takes the subject id, its topic and the shared module assets.
            UiTopicEntity topicEntity = new UiTopicEntity(testId, topics[i], assessmentAssets);
            topicEntities.add(topicEntity);
        }
        // 只有两个主题时补一个占位项，保持三列布局
        if (topicEntities.size() == 2) {
            UiTopicEntity itemEntity = new UiTopicEntity(testId, topics[1], assessmentAssets);
            itemEntity.setVisibility(1);
            topicEntities.add(itemEntity);
        }
        Entity itemRoot = new GridBuilder().build(topicEntities, NUM_COLUMNS);
        itemRoot.setGravity(1);
        // Pushes the grid below the title: a 120-high title gives a 140 margin.
        itemRoot.setMarginTop(titleEntity.getHeight() + 20);
        topicScroll.addChild(itemRoot);
        updateLayout();
        topicScroll.setY(0);
    }

    private void addTitle() {
        // For current test id "math" this loads "title_math.png" from the asset directory.
        titleEntity = new SpriteEntity(assessmentAsset.getRegion(assessmentAsset.getDirectory() + "/title_" + SessionManager.getInstance().getCurrentTestId() + ".png"));
        titleEntity.setCenterX(getWidth() / 2);
        titleEntity.setY(0);
        titleEntity.setZOrder(layerTitle);
        addEntity(titleEntity);
    }

    private void refreshTopics() {
        // Asks each topic entity to update its status; both DLC listeners call this.
        for (UiTopicEntity topic : topicEntities) {
            topic.updateStatus();
        }
    }

    /**
     * 对指定的topic显示说明弹框
     */
    public void showInstructionDialog(final String topic) {
        // The dialog is a shared singleton, so each call replaces its argument and listener with
        // this topic's.
        instructionDialog.setArguments(new String[]{topic});
        instructionDialog.setListener(new InstructionCallback(this, topic));
        GameScreenManager.getInstance().showDialog(instructionDialog);
    }

    /**
     * 对指定的topic显示家长问题弹框，通过后显示支付弹框
     */
    public void showParentalDialog(final String topic) {
        // A failed check does nothing; a pass opens the payment dialog for the same topic.
        parentalDialog.setListener(new UiDialogParentalGame.ParentalListener() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onPassed() {
                showPaymentDialog(topic);
            }
        });
        parentalDialog.show();
    }

    /**
     * 对指定的topic显示支付弹框
     */
    public void showPaymentDialog(final String topic) {
        // Sells the single product "one" under module "assessment", with the topic as item id.
        paymentDialog.setProducts(new String[]{"one"});
        paymentDialog.setModule("assessment");
        paymentDialog.setItemId(topic);
        paymentDialog.show();
    }

    @Override
    public void init() {
        super.init();

        // Must be set before initViews, because every UiTopicEntity receives it.
        assessmentAssets = new ModuleAssets(Services.moduleManager.getModule("assessment"));

        // Both listeners only refresh topics; install progress events are ignored.
        eventListener = new DLCStatusListener() {
            @Override
            public void onEvent(DLCStatusEvent event) {
                refreshTopics();
            }
        };

        dlcListener = new DLCListener() {

            @Override
            public void onEvent(DLCInstallEvent event) {
                refreshTopics();
            }

            @Override
            public void onEvent(DLCProgressEvent event) {
            }
        };

        Services.eventBus.register(eventListener);
        Services.eventBus.register(dlcListener);

        // Dialog singletons used by the show*Dialog methods, which need them set before they are
        // called.
        instructionDialog = UiDialogInstructionGame.getInstance();
        paymentDialog = UiDialogPaymentGame.getInstance();
        parentalDialog = UiDialogParentalGame.getInstance();

        sessionData = SessionManager.getInstance().getCurrentSession();

        // 初始化数据和UI
        initViews();
    }

    @Override
    public void onEnter() {

        // Tween.from starts each view at an offset and eases it back to its current position with
        // Quart.OUT over 0.4 s. The title starts at its y minus its height (y 0 with height 120
        // starts at -120), and the grid starts at its y plus the world width. The history button
        // fades to alpha 1.
        BaseTween<?> timeline = Timeline.createParallel()
                .push(Tween.from(titleEntity, Entity.TWEEN_Y, 0.4f).target(titleEntity.getY() - titleEntity.getHeight()).ease(aurelienribon.tweenengine.equations.Quart.OUT))
                .push(Tween.to(historyButton, Entity.TWEEN_ALPHA, .4f)
                        .target(1))
                .push(Tween.from(topicScroll, Entity.TWEEN_Y, 0.4f)
                        .target(topicScroll.getY() + getWidth()).ease(aurelienribon.tweenengine.equations.Quart.OUT))
                .start(getTweenManager());
        // Updating by zero applies the tweens' starting values at once, before the next frame is
        // drawn.
        getTweenManager().update(0);

        // The callback, set after start, fires when the timeline completes and turns on world
        // touch and the history button.
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                enableTouch();
                historyButton.setTouchEnabled(true);
            }
        });
    }

    @Override
    public void dispose() {
        super.dispose();

        // Unregisters only when init got as far as creating assessmentAssets and dlcListener.
        if (assessmentAssets != null && dlcListener != null) {
            Services.eventBus.unregister(eventListener);
            Services.eventBus.unregister(dlcListener);
        }
    }

    @Override
    public void onReturn() {
    }
}
