/*
 * Builds one row of the analysis grid for a single question: a result icon, an optional more
 * button, a review button and an optional completion icon, each in a fixed column. Every piece is
 * registered with and added to the world as well as added to this set. Positions come from the
 * question index: ten rows per grid column, grid columns 477 apart and rows 58 apart, starting at
 * startY. The game, world and asset are read from the game singleton while the fields initialise,
 * so the game's world must already exist when a row is built.
 */
package com.obmebex.lms.assessment.ui.analyse.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import app.touch.handler.TouchHandler;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.handler.session.PracticeSessionData;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseAsset;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseGame;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseWorld;

public class UiAnalyseEntity extends EntitySet {
    /**
     * These initialisers run before the constructor body, so world and asset are ready for the add
     * methods.
     */
    private UiAnalyseGame game = UiAnalyseGame.getInstance();
    private UiAnalyseWorld world = game.getWorld();
    private UiAnalyseAsset asset = game.getAsset();

    private SessionData sessionData;
    private PracticeSessionData trainingSessionData;
    private int index;
    private float startY;

    /**
     * Rows per grid column; index 10 starts the second column.
     */
    public final static int COLUMN_SIZE = 10;
    public final static int offsetX = 477;
    public final static int offsetY = 58;
    public final static int TOUCH_PADDING = 8;

    /**
     * Column selectors for getPosition; each value matches a case in getColumnOffset.
     */
    public final static int COMPLETION =0;
    public final static int STATE =1;
    public final static int REVIEW =2;
    public final static int TRAINING =3;

    public UiAnalyseEntity(SessionData sessionData, PracticeSessionData trainingSessionData, int index,float startY){
        this.sessionData = sessionData;
        this.trainingSessionData = trainingSessionData;
        this.index = index;
        this.startY = startY;

        addResultIcon();
        addMoreButton();
        addReviewButton();
        addCompletionIcon();
    }

    /**
     * 回看题目按钮
     */
    private void addReviewButton() {
        final ButtonEntity reviewBtn = new ButtonEntity(0, 0,
                new Sprite(asset.getRegion(asset.getDirectory() + "/review.png")),
                new Sprite(asset.getRegion(asset.getDirectory() + "/review_hot.png")));
        reviewBtn.setPosition(getPosition(REVIEW));
        reviewBtn.setTouchPadding(TOUCH_PADDING);
        reviewBtn.setPressEffect(0.6f);
        reviewBtn.addTouchListener(new TouchHandler(){
            @Override
            public void touchDown(Entity entity, int pointer, float x, float y) {
                world.playSound("touch_down");
            }

            @Override
            public void touchUp(Entity entity, int pointer, float x, float y) {
                world.playSound("touch_up");
                // The click only fires if the pointer is released inside the button; touch padding
                // widens the area that starts the press.
                if (reviewBtn.contains(x,y)){
                    // The loading animation is reset to its first frame and made invisible so the
                    // fade below starts from zero.
                    world.loadingAnimation.setFrame(0);
                    world.loadingAnimation.setAlpha(0);
                    world.loadingAnimation.play();
                    world.disableInput();

                    // 显示加载动画并淡化界面
                    Timeline.createParallel().push(Tween.to(world.loadingAnimation, Entity.TWEEN_ALPHA, 0.3f).target(1))
                            .push(Tween.to(world.getContentLayer(), Entity.TWEEN_ALPHA, 0.3f).target(0.5f))
                            .start(world.getTweenManager());

                    // The question loads asynchronously and input stays disabled while it does.
                    QuestionLauncher.getInstance().loadQuestionAsync(sessionData.getQuestion(index).getGameInfo(), new QuestionLauncher.LoadCallback() {
                        @Override
                        public void onLoaded(QuestionBaseGame questionGame) {
                            // The result is shown only if the analysis game is still the current
                            // screen, so a load that finishes after the user has left is ignored.
                            if(GameScreenManager.getInstance().getCurrentGame() == world.getGame()){
                                Timeline.createParallel().push(Tween.to(world.loadingAnimation, Entity.TWEEN_ALPHA, 0.3f).target(0))
                                        .push(Tween.to(world.getContentLayer(), Entity.TWEEN_ALPHA, 0.3f).target(1)).start(world.getTweenManager())
                                        .setCallback(new TweenCallback() {
                                            public void onEvent(int nType, BaseTween<?> source) {
                                                // Alpha values are forced to their end states after
                                                // the tween, so the screen is left fully visible
                                                // with the loader hidden.
                                                world.getContentLayer().setAlpha(1);
                                                world.loadingAnimation.stop();
                                                world.loadingAnimation.setAlpha(0);
                                                QuestionLauncher.getInstance().showQuestion(questionGame,2,1);
                                            }
                                        });
                            }
                        }
                    });
                } else{
                    // A release outside the button calls enableInput and does not load anything.
                    world.enableInput();
                }
            }

        });
        world.registerEntity(reviewBtn);
        world.addEntity(reviewBtn);
        add(reviewBtn);
    }

    /**
     * 添加做对/做错标志图片
     */
    private void addResultIcon(){
        Sprite background = null;
        int type = sessionData.getQuestion(index).getResult();
        // A result of 0 shows incorrect, 1 shows correct, and any other value shows the empty
        // icon.
        switch (type){
            case 0:
                background = new Sprite(asset.getRegion(asset.getDirectory() + "/incorrect.png"));
                break;
            case 1:
                background = new Sprite(asset.getRegion(asset.getDirectory() + "/correct.png"));
                break;
            default:
                background = new Sprite(asset.getRegion(asset.getDirectory() + "/empty.png"));
                break;
        }
        final Entity resultIcon = new SpriteEntity(0, 0, background);
        resultIcon.setPosition(getPosition(STATE));
        world.registerEntity(resultIcon);
        world.addEntity(resultIcon);
        add(resultIcon);
    }

    /**
     * 更多按钮
     */
    private void addMoreButton(){
        // 未答对时才显示「更多」按钮
        int state = sessionData.getQuestion(index).getResult();
        // Any result other than 1 qualifies, so questions with other result values also get the
        // button.
        if (state != 1) {
            final ButtonEntity moreBtn = new ButtonEntity(0, 0,
                    new Sprite(asset.getRegion(asset.getDirectory() + "/more.png")),
                    new Sprite(asset.getRegion(asset.getDirectory() + "/more_hot.png")));
            moreBtn.setPosition(getPosition(TRAINING));
            moreBtn.setTouchPadding(TOUCH_PADDING);
            moreBtn.setPressEffect(0.2f);
            moreBtn.addTouchListener(new TouchHandler() {
                @Override
                public void touchDown(Entity entity, int pointer, float x, float y) {
                    world.playSound("touch_down");
                }

                @Override
                public void touchUp(Entity entity, int pointer, float x, float y) {
                    world.playSound("touch_up");
                    if (moreBtn.contains(x, y)) {
                        // Starts a practice session for this question, passing the shared practice
                        // session data.
                        world.startQuestionSession(sessionData.getQuestion(index), trainingSessionData);
                    }
                }
            });

            world.registerEntity(moreBtn);
            world.addEntity(moreBtn);
            add(moreBtn);
        }
    }

    /*
     * 计算Entity的位置
     */
    private Vector2 getPosition(int columnType){
        float offsetX  = getColumnOffset(columnType);
        float offsetY  = 0;
        // Example: index 13 with REVIEW and startY 138 gives row 3 and column 1, so x = 1*477 +
        // 445 = 922 and y = 3*58 + 138 = 312.
        int rowLabel = index%COLUMN_SIZE;
        int colLabel = index/COLUMN_SIZE;
        // The local offsetX shadows the static constant, so the column gap is read through the
        // class name.
        offsetX = colLabel * UiAnalyseEntity.offsetX + offsetX;
        offsetY = rowLabel * UiAnalyseEntity.offsetY + startY;
        return new Vector2(offsetX, offsetY);
    }

    /**
     * 添加完成度图标
     */
    private void addCompletionIcon(){
        boolean type = sessionData.getQuestion(index).isCompleted();
        // The completion icon is added only for completed questions, so its column stays empty
        // otherwise.
        if (type) {
            final Entity completionIcon = new SpriteEntity(0, 0,
                    new Sprite(asset.getRegion(asset.getDirectory() + "/completion.png")));
            completionIcon.setPosition(getPosition(COMPLETION));
            world.registerEntity(completionIcon);
            world.addEntity(completionIcon);
            add(completionIcon);
        }
    }

    /**
     * Base x of each column inside a grid column, each with the same 30 added; an unknown type
     * gives 0.
     */
    private float getColumnOffset(int columnType){
        switch (columnType){
            case 0:
                return 199.5f + 30f;
            case 1:
                return 310f + 30f;
            case 2:
                return 415f + 30f;
            case 3:
                return 501f + 30f;
            default:
                return 0;
        }
    }

}
