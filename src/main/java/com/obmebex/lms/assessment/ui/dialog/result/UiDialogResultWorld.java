/*
 * Shows the results of the current training session. It displays the total time in whole minutes,
 * the score with its unit, and a two-column scrollable list of one item per question. The session
 * is read from SessionManager and must be a TrainingSessionData. The cancel button notifies the
 * game's optional listener and then removes the game from the screen manager.
 */
package com.obmebex.lms.assessment.ui.dialog.result;

import app.touch.click.OnClickListener;
import app.touch.handler.SoundTouchHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.GridBuilder;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.ScrollView;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.handler.session.TrainingSessionData;
import com.obmebex.lms.assessment.ui.dialog.result.entity.UiDialogResultItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果界面。<br>
 */
public class UiDialogResultWorld extends BaseAssessmentWorld {

    public static final String TAG = "UiDialogResultWorld";

    private UiDialogResultGame game;
    private TrainingSessionData sessionData;

    /** Played, fading in, while a question of the list loads for review. */
    public AudioClip music;

    public UiDialogResultWorld(JadeAsset jadeAsset) {
        super(jadeAsset);
        this.game = (UiDialogResultGame)assessmentGame;
        // The current session is cast when the world is built, so a non-training session fails
        // here with ClassCastException.
        this.sessionData = (TrainingSessionData)SessionManager.getInstance().getCurrentSession();
    }

    @Override
    public void initTouchEvents() {
        super.initTouchEvents();
        loadSound("click");
        music = assessmentAsset.getSound(assessmentAsset.getDirectory() + "/music.mp3");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindCancelButton();
        addScoreInfo();
        addItemList();
    }

    public void bindCancelButton() {
        Entity button = (SpriteEntity) findEntity("cancel");
        button.addTouchListener(new SoundTouchHandler(null, assessmentAsset.getSound("click")));
        button.addClickListener(new OnClickListener() {

            @Override
            public void onClick(Entity entity) {
                runDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // A listener is optional here; the game is removed whether or not one is
                        // set.
                        if (game.getListener() != null) {
                            game.getListener().onCancel();
                        }
                        // This removes the game itself instead of going back, so it closes the
                        // dialog regardless of the screen stack.
                        GameScreenManager.getInstance().remove(game);
                    }
                }, 0.1f);
            }
        });
    }

    /**
     * Sums every question's duration and converts it from thousandths of a second to minutes.
     */
    private int getPlayMinutes() {
        // 所有题目耗时总和
        float totalTime = 0;
        for (int i = 0; i < sessionData.getQuestionCount(); ++i) {
            totalTime += sessionData.getQuestion(i).getDuration();
        }
        // The cast truncates, so a total of 150000 gives 2.5 and shows as 2 minutes.
        return (int)(totalTime / 1000 / 60);
    }

    /** 显示分数，时间等 **/
    private void addScoreInfo() {

        // 耗时
        String time = "用时： " + getPlayMinutes() + "分钟";
        TextEntity textTime = new TextEntity(time, 50, Color.valueOf(assessmentAsset.getValue("color_text")), assessmentAsset
            .getFont("shared/font/source_han_sans_regular.ttf"));
        // The time text is centred on the pos_time marker, and the score row below is centred on
        // pos_score.
        textTime.setCenterPosition(findEntity("pos_time").getPosition());
        addEntity(textTime);

        // 分数
        TextEntity score = new TextEntity(String.valueOf(sessionData.getScore()), 80, Color.valueOf(assessmentAsset
            .getValue("color_score")), assessmentAsset.getFont("shared/font/arial_bold.ttf"));
        score.setGravity(17);
        TextEntity textScore = new TextEntity("分", 50, Color.valueOf(assessmentAsset.getValue("color_text")), assessmentAsset
            .getFont("shared/font/source_han_sans_regular.ttf"));
        textScore.setGravity(17);
        updateLayout();

        // 加入一个组，在组中将[分数]和[单位]横向排列
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        // Score then unit, laid out left to right in that order.
        horizontalLayout.addChild(score);
        horizontalLayout.addChild(textScore);
        addEntity((Entity) horizontalLayout);
        horizontalLayout.setCenterPosition(findEntity("pos_score").getPosition());
        addEntity((Entity) horizontalLayout);
    }

    /** 题目列表 **/
    private void addItemList() {
        SessionData session = (TrainingSessionData)SessionManager.getInstance().getCurrentSession();

        // 第一个题目行的纵坐标
        float owner = findEntity("origin_item").getY();

        // 创建带滚动条的视图
        ScrollView scrollArea = new ScrollView();
        scrollArea.setCenterPosition(getCenter());
        // The height fills the space below the first row minus 72, so a world 1080 high with a
        // first row at 200 gives 808.
        scrollArea.setHeight((int)(getWorldHeight() - owner - 72));
        scrollArea.setGravity(17);
        addEntity((Entity) scrollArea);

        // 准备数据源
        List<UiDialogResultItemEntity> dataSource = new ArrayList<>();
        // 题目编号
        for (int i = 0; i < session.getQuestionCount();) {
            // 实际数据源
            dataSource.add(new UiDialogResultItemEntity(++i, session.getQuestion(i - 1)));
        }

        // 行列间隔
        Vector2 margin = findEntity("margin_item").getPosition();
        // 列表
        Entity itemList = new GridBuilder().buildWithSpacing(dataSource, // 数据源
            2, // 多少列
            margin.y, // 行间隔
            margin.x); // 列间隔
        itemList.setGravity(1);
        // The grid scrolls inside the area, which clips it to the height set above.
        scrollArea.addChild(itemList);
        updateLayout();
        // Y is set after layout so the area's top lines up with the origin_item marker rather than
        // staying centred on the world.
        scrollArea.setY(owner);
    }

    @Override
    protected void onDispose() {

    }

}
