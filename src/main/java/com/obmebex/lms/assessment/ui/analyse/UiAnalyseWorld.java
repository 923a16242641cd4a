/*
 * Builds the results-analysis screen when it is entered. The first game argument picks the view
 * type, and that type sets the background, the panel position and the first-row y. The current and
 * practice sessions from the session manager supply the data. onEnter must set viewType,
 * sessionData, trainingSessionData and rowSpacing before initView runs, because every init helper
 * reads them. One row entity is created per question, then the back button and score text; in the
 * practice view a functionality panel is added and the back button is removed. playIntro fades all
 * rows in together and enables input once that fade ends.
 */
package com.obmebex.lms.assessment.ui.analyse;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.BaseAssessmentWorld;
import com.obmebex.lms.assessment.handler.session.PracticeSessionData;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.ui.analyse.entity.UiAnalyseEntity;
import com.obmebex.lms.assessment.ui.analyse.entity.UiAnalyseFunctionalityPanel;

import java.util.ArrayList;
import java.util.List;

public class UiAnalyseWorld extends BaseAssessmentWorld {
    /**
     * Practice session handed to each row so its more button can start a practice run for that
     * question.
     */
    private PracticeSessionData trainingSessionData;

    // 视图类型
    private String viewType;
    private SessionData sessionData;
    /**
     * Values of the first game argument; practice and history share one layout, and any other
     * value gets the assessment layout.
     */
    public static final String ASSESSMENT_VIEW = "assessment";
    public static final String PRACTICE_VIEW = "practice";
    public static final String HISTORY_VIEW = "history";

    public ButtonEntity backButton;


    public UiAnalyseFunctionalityPanel functionalityPanel;

    // 列表

    public List<UiAnalyseEntity> entities = new ArrayList<>();
    /**
     * Passed to each row as its startY, so it is the y of the first row rather than a gap: 114 for
     * practice and history, 138 otherwise.
     */
    public int rowSpacing;

    public UiAnalyseWorld(JadeAsset asset) {
        super(asset);
    }



    private void initBackButton(){
        backButton = (ButtonEntity) findEntity("back");
        bindDefaultTouchEvents(backButton, 0.2f);
        backButton.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                if (GameScreenManager.getInstance() != null) {
                    GameScreenManager.getInstance().returnToMain();
                }
            }
        });
    }

    private void initView(){
        initBackground();
        addPanel();
        // The loop index becomes the row's question index, which also fixes its grid cell.
        for (int i = 0; i < sessionData.getQuestionCount(); i++){
            UiAnalyseEntity entity = new UiAnalyseEntity(sessionData, trainingSessionData, i, rowSpacing);
            entities.add(entity);
        }
        initBackButton();
        addScoreText();
        if(viewType.equals(PRACTICE_VIEW)){
            functionalityPanel = new UiAnalyseFunctionalityPanel(this.sessionData);
            // The back button is wired first and only then removed; the panel's home button also
            // returns to the main screen.
            removeEntity(backButton);
        }
    }

    private void addPanel(){
        Entity entity = null;
        entity = new SpriteEntity(assessmentAsset.getRegion("panel"));
        addEntity(entity);
        if(viewType.equals(PRACTICE_VIEW) || viewType.equals(HISTORY_VIEW)) {
            entity.setPosition(600, 375);
        }else{
            entity.setPosition(600, 399);
        }
        registerEntity(entity);
    }

    private void addScoreText(){
        String score = String.valueOf(sessionData.getScore());
        score += "分";
        // The text y is shifted by twice the world's vertical offset, unlike the panel buttons,
        // which use it once.
        Entity entity = new TextEntity(score, 40, -505623553, sourceHanFont);
        entity.setPosition(69.5F, 750.5F + 2 * getOffsetY());
        addEntity(entity);
    }

    public void initBackground() {
        if(viewType.equals(PRACTICE_VIEW) || viewType.equals(HISTORY_VIEW)) {
            Sprite backgroundSprite = new Sprite(assessmentAsset.getRegion(assessmentAsset.getDirectory() + "/bg_practice.png"));
            setBackground(backgroundSprite);
        }else{
            Sprite backgroundSprite = new Sprite(assessmentAsset.getRegion(assessmentAsset.getDirectory() + "/bg_assessment.png"));
            setBackground(backgroundSprite);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // viewType must be set here before initView, since every layout choice below reads it.
        this.viewType = assessmentGame.getArguments()[0];
        sessionData = SessionManager.getInstance().getCurrentSession();
        trainingSessionData = SessionManager.getInstance().getPracticeSession();
        if(viewType.equals(PRACTICE_VIEW) || viewType.equals(HISTORY_VIEW)){
            rowSpacing = 114;
        }else{
            rowSpacing = 138;
        }
        initView();
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    public void playIntro() {
        // A parallel timeline runs every row fade at the same time, so the callback fires once,
        // after the last one ends.
        Timeline timeline = Timeline.createParallel();
        for(UiAnalyseEntity e : entities){
            e.setAlpha(0);
            timeline.push(Tween.to(e, Entity.TWEEN_ALPHA, 0.5f).target(1));
        }
        timeline.start(getTweenManager());
        timeline.setCallback(new TweenCallback() {
            public void onEvent(int nType, BaseTween<?> source) {
                enableInput();
            }
        } );
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void goBack() {
        super.goBack();
    }
}
