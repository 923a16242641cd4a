/*
 * Builds the subject selection screen and routes taps from it. init reports the screen to a
 * ScreenReporter if one is available, takes the parental dialog singleton, adds the cloud
 * animation in academy mode, then lays out the subject buttons in a scrolling two-column grid and
 * adds a history button. A subject tap starts loading UiTopicGame, then after 0.2 s stores the
 * subject name as the session's current test id and shows that game. The history tap turns touch
 * off until onEnter turns it on again.
 */
package com.obmebex.lms.assessment.ui.subject;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import common.base.app.service.ScreenReporter;
import com.obmebex.gdx.service.ServiceProvider;
import app.touch.click.ClickTouchHandler;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLoadListener;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.GridBuilder;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.ScrollView;
import com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.ui.history.UiHistoryGame;
import com.obmebex.lms.assessment.ui.topic.UiTopicGame;

import java.util.ArrayList;
import java.util.List;

public class UiSubjectWorld extends BaseAssessmentWorld {

    public static final String TAG = "LmsAssessment-UiSubjectWorld";

    /**
     * Order sets the grid order, and each name is also the region key of its button image; the
     * last entry is made untappable below.
     */
    private static final String[] subjectNames = {"math", "commonsense", "chinese", "test", "in_soon"};
    public ScrollView subjectScroll;

    public UiDialogParentalGame parentalDialog;

    public UiSubjectWorld(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    private void addHistoryButton() {
        ButtonEntity historyButton = new ButtonEntity(assessmentAsset.getRegion("history"));
        // In academy mode the button sits 100 from the right edge at y 74, otherwise 200 from the
        // right at y 85.
        if (isAcademy()) {
            historyButton.setPosition(getWidth() - 100, 74);
        } else {
            historyButton.setPosition(getWidth() - 200, 85);
        }
        historyButton.setPressEffect(0.85f, 0.2f);
        addEntity(historyButton);

        bindDefaultTouchEvents(historyButton, 0.2f);
        historyButton.addTouchListener(new ClickTouchHandler() {
            @Override
            public void onClick(Entity entity) {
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
        historyButton.setZOrder(1000);
    }


    private void addSubjectButtons() {
        List<Entity> items = new ArrayList<Entity>();
        for (String subjectName : subjectNames) {
            TextureRegion subjectAsset = assessmentAsset.getRegion(subjectName);
            // A final copy lets the anonymous listener capture the name for use after the delay.
            final String name = subjectName;
            ButtonEntity item = new ButtonEntity(subjectAsset);
            item.setPressEffect(0.85f, 0.2f);
            bindDefaultTouchEvents(item, 0.2f);

            item.addTouchListener(new ClickTouchHandler() {
                @Override
                public void onClick(Entity clicked) {
                    // Loading starts at once with no listener; the test id is stored and the topic
                    // game shown only when the 0.2 s delay ends.
                    GameScreenManager.getInstance().loadGame(UiTopicGame.getInstance(), null);
                    runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SessionManager.getInstance().setCurrentTestId(name);
                            if (GameScreenManager.getInstance() != null) {
                                GameScreenManager.getInstance().showGame(UiTopicGame.getInstance());
                            }
                        }
                    }, 0.2f);
                }
            }.setTouchDisableDuration(0.2f));
            items.add(item);
        }
        // 最后一项（敬请期待）不可点击
        ((ButtonEntity) items.get(items.size() - 1)).setTouchEnabled(false);
        // Two columns with 50 passed for both spacings: the five buttons form three rows, the last
        // holding one button.
        Entity itemsRoot = new GridBuilder().buildWithSpacing(items, 2, 50f, 50f);
        itemsRoot.setGravity(1);
        itemsRoot.setMarginTop(200);
        subjectScroll = new ScrollView(itemsRoot);

        subjectScroll.setWidth(getWidth());
        subjectScroll.setHeight(getHeight() - 0);
        addEntity((Entity) subjectScroll);

        updateLayout();
        subjectScroll.setCenterX(getWidth() / 2);
        subjectScroll.setY(0);
    }

    @Override
    public void init() {
        super.init();

        loadSound("click_1");

        // Reporting happens only when ServiceProvider returns a ScreenReporter.
        if (ServiceProvider.get(ScreenReporter.class) != null) {
            ServiceProvider.get(ScreenReporter.class).report(TAG);
        }

        parentalDialog = UiDialogParentalGame.getInstance();

        if (isAcademy()) {
            // The cloud spine is added both to the layer and to the entity list.
            academyAnimation = new SpineAnimationEntity(assessmentAsset.getSpine(assessmentAsset.sharedPath + "/cloud.skel"));
            academyAnimation.setAnimation("open");
            academyAnimation.setVisibility(1);
            getLayer().addChild(academyAnimation);
            addEntity(academyAnimation);
        }
        // 初始化数据和UI
        addSubjectButtons();

        addHistoryButton();
    }

    @Override
    public void onEnter() {
        // Turns touch back on after the history tap turned it off before leaving this screen.
        enableTouch();
    }


    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        if (isAcademy()) {
            addEntity(academyAnimation);
        }
    }


    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void onReturn() {
    }

    @Override
    public boolean handleBackKey() {
        // Returns true with no other action, as handleHomeKey does.
        return true;
    }


    @Override
    public boolean handleHomeKey() {
        return true;
    }
}
