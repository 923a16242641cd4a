/*
 * Builds the history screen: on entry it takes the session summaries from the game, fills a
 * scrolling vertical list with one row per session, newest first, and wires the back button to
 * return to the previous screen. Column headers are placed afterwards at the x positions of the
 * first row, so the rows must be laid out first. When shown, the list and title slide in together,
 * and input is enabled only once that animation finishes.
 */
package com.obmebex.lms.assessment.ui.history;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.ScrollView;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.handler.session.SessionSummary;
import com.obmebex.lms.assessment.ui.history.entity.UiHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class UiHistoryWorld extends BaseAssessmentWorld {

    /**
     * 列标题的y坐标
     */
    public static final float PROPERTY_Y = 200;

    /**
     * 中间历史列表与顶部的内间距
     */
    public static final float HISTORY_PANEL_PADDING_Y = 234;

    public ButtonEntity backButton;

    /**
     * 历史列表滚动
     */
    public ScrollView historyScroll;
    public VerticalLayout historyLayout;

    /**
     * Rows in display order; index 0 is the newest session and supplies the header x positions.
     */
    public List<UiHistoryEntity> entities = new ArrayList<UiHistoryEntity>();

    /**
     * Same list the game holds; it must be non-null by onEnter, since both builders call size() on
     * it.
     */
    public List<SessionSummary> sessionList;

    public UiHistoryWorld(JadeAsset jadeAsset) {
        super(jadeAsset);

    }

    private void initBackButton() {
        backButton = (ButtonEntity) findEntity("back");
        bindDefaultTouchEvents(backButton, 0.2f);
        backButton.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                if (GameScreenManager.getInstance() != null) {
                    GameScreenManager.getInstance().back();
                }
            }
        });
    }

    private void initViews() {
        buildHistoryList();
        initBackButton();
    }

    private void buildHistoryList() {
        historyScroll = new ScrollView();
        historyScroll.setWidth(getWidth());
        historyScroll.setHeight(566);
        historyScroll.setCenterPosition(getCenterX(), HISTORY_PANEL_PADDING_Y);
        historyScroll.setGravity(17);
        addEntity((Entity) historyScroll);

        historyLayout = new VerticalLayout();
        historyScroll.addChild(historyLayout);

        // 最新的记录排在最前
        for (int i = 0; i < sessionList.size(); i++) {
            UiHistoryEntity entity = new UiHistoryEntity(sessionList.get(sessionList.size() - 1 - i));
            entities.add(entity);
            historyLayout.addChild(entity);
        }
        historyLayout.setWidth(1200);
        historyLayout.setHeight(566);
        registerEntity(historyLayout);
        // The rows are placed before the header labels read their positions.
        updateLayout();
    }

    private void addHeaderLabels() {
        // With no sessions there is no first row to align against, so a single text is added
        // inside the list instead of the three headers.
        if (sessionList.size() == 0) {
            TextEntity textNoData = new TextEntity("", 60, Color.WHITE, sourceHanFont);
            textNoData.setMarginTop(100);
            textNoData.setGravity(17);
            historyLayout.addChild(textNoData);
        } else {
            TextEntity topicTitle = new TextEntity("", 50, Color.WHITE, sourceHanFont);
            // Headers are added to the world, not the scroll view, so they stay at PROPERTY_Y
            // while the rows scroll.
            topicTitle.setPosition(entities.get(0).getTopicHeight(), PROPERTY_Y);
            addEntity(topicTitle);

            TextEntity timeTitle = new TextEntity("", 50, Color.WHITE, sourceHanFont);
            timeTitle.setPosition(entities.get(0).getTimeHeight(), PROPERTY_Y);
            addEntity(timeTitle);

            TextEntity accuracyTitle = new TextEntity("", 50, Color.WHITE, sourceHanFont);
            accuracyTitle.setPosition(entities.get(0).getAccuracyHeight(), PROPERTY_Y);
            addEntity(accuracyTitle);
        }
    }

    @Override
    protected void onSetup() {

    }

    @Override
    public void onEnter() {
        super.onEnter();

        // Read here rather than in the constructor, so the summaries set on the game just before
        // entry are the ones used.
        sessionList = ((UiHistoryGame) assessmentGame).getSessionList();

        initViews();

        setAlpha(0f);

        // Must follow initViews, because the header positions come from the rows that
        // buildHistoryList has created and laid out.
        addHeaderLabels();

    }

    @Override
    public void onShow() {
        Entity titleEntity = (SpriteEntity) findEntity("title");
        // 开场动画
        titleEntity.setY(0);

        BaseTween<?> animation = Timeline.createParallel()
                .push(Tween.from(historyScroll, Entity.TWEEN_Y, 0.4f)
                        .target(getHeight()).ease(aurelienribon.tweenengine.equations.Quart.OUT).start(getTweenManager()))
                .push(Tween.from(titleEntity, Entity.TWEEN_Y, 0.4f)
                        .target(-titleEntity.getHeight()).ease(aurelienribon.tweenengine.equations.Quart.OUT).start(getTweenManager()))
                .start(getTweenManager());
        // Applies the tweens' start values at once, so the list and title do not appear at their
        // final positions for a frame before moving.
        getTweenManager().update(0f);
        // The callback fires when the parallel timeline completes, so input is turned on only
        // after both 0.4 second slides end.
        animation.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                enableInput();
            }
        });
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onDispose() {

    }
}
