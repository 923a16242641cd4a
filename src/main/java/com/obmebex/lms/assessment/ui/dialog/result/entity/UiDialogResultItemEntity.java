/*
 * Builds one row of a result dialog from a question session. The row holds a background, the row's
 * index as text, a correct or incorrect icon, and an answer button. Each part is placed by
 * subtracting the "origin_item" marker's position from another named marker in the dialog world,
 * so positions are relative to the row. The world and asset come from the UiDialogResultGame
 * instance, so that game must already have both when a row is built. Releasing the answer button
 * locks touch, fades music in and dims the layer while QuestionLauncher loads the session's
 * question in the background. When the load finishes, both fades reverse, and once they complete
 * the question is shown.
 */
package com.obmebex.lms.assessment.ui.dialog.result.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import app.touch.handler.TouchHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.handler.question.QuestionSession;
import com.obmebex.lms.assessment.question.QuestionLauncher;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.ui.dialog.result.UiDialogResultAsset;
import com.obmebex.lms.assessment.ui.dialog.result.UiDialogResultGame;
import com.obmebex.lms.assessment.ui.dialog.result.UiDialogResultWorld;

/**
 * Children are placed through "layout_x"/"layout_y" properties, not through setPosition.
 */
public class UiDialogResultItemEntity extends AbsoluteLayout {
    /**
     * Used only for the index text.
     */
    public static final int FONT_SIZE = 40;

    private UiDialogResultWorld world;
    private UiDialogResultAsset asset;

    /**
     * Kept so the touch callbacks can read the session's game info when the button is released.
     */
    private QuestionSession questionSession;

    public UiDialogResultItemEntity(int index, QuestionSession questionSession) {
        this.world = UiDialogResultGame.getInstance().getWorld();
        this.asset = UiDialogResultGame.getInstance().getAsset();
        this.questionSession = questionSession;

        // Every offset below is taken from this marker, so a child on the marker itself gets (0,
        // 0), as the background does.
        Vector2 origin = world.findEntity("origin_item").getPosition();

        //底板
        Entity entity = new SpriteEntity(asset.getRegion("item"));
        entity.setProperty("layout_x", 0f);
        entity.setProperty("layout_y", 0f);
        this.addChild(entity);

        //文字
        entity = new TextEntity(String.valueOf(index), FONT_SIZE, Color.valueOf(asset.getValue("color_text")), asset.getFont
                ("shared/font/arial_bold.ttf"));
        // cpy() is needed because sub() changes the vector in place; without it the marker
        // entity's own position would be moved.
        Vector2 vec = world.findEntity("origin_index").getPosition().cpy().sub(origin);
        entity.setProperty("layout_x", vec.x);
        entity.setProperty("layout_y", vec.y);
        this.addChild(entity);

        //正确与否图标
        Sprite texture = questionSession.getResult() != 1 ? new Sprite(asset.getRegion("incorrect")) : new Sprite(asset
                .getRegion("correct"));
        // Only a result of exactly 1 gets the correct icon; 0, negative or any other value gets
        // the incorrect one.
        entity = new SpriteEntity(texture);
        vec = world.findEntity("origin_correct").getPosition().cpy().sub(origin);
        entity.setProperty("layout_x", vec.x);
        entity.setProperty("layout_y", vec.y);
        this.addChild(entity);

        //答案
        TextureRegion[] texturesAnswer = asset.getRegions("answer").toArray();
        // Needs at least two regions under "answer"; with fewer, texturesAnswer[1] throws
        // ArrayIndexOutOfBoundsException.
        entity = new ButtonEntity(texturesAnswer[0], texturesAnswer[1]);
        vec = world.findEntity("origin_answer").getPosition().cpy().sub(origin);
        entity.setProperty("layout_x", vec.x);
        entity.setProperty("layout_y", vec.y);
        this.addChild(entity);

        //添加点击事件
        entity.addTouchListener(new TouchHandler() {

            @Override
            public void touchDown(Entity entity, int pointer, float x, float y) {
                world.playSound("touch_down");
            }

            @Override
            public void touchUp(Entity entity, int pointer, float x, float y) {
                world.playSound("touch_up");

                // The music starts at volume 0 so the tween below can raise it to 1 over 0.3 s
                // instead of starting at full loudness.
                world.music.setLoop(0);
                world.music.setVolume(0f);
                world.music.play();

                // Touch is turned off before the asynchronous load, so further taps cannot start
                // another load.
                world.disableTouch();

                // 8 is the tween type shared by the music volume and the dialog alpha
                Timeline.createParallel()
                        .push(Tween.to(world.music, AudioClip.TWEEN_VOLUME, 0.3f).target(1f))
                        .push(Tween.to(world.getLayer(), Entity.TWEEN_ALPHA, 0.3f).target
                                (0.5f))
                        .start(world.getTweenManager());

                // The load runs in the background, and onLoaded hands over the ready game; until
                // then the fade-in timeline keeps running.
                QuestionLauncher.getInstance()
                        .loadQuestionAsync(questionSession.getGameInfo(), new QuestionLauncher.LoadCallback() {

                            @Override
                            public void onLoaded(QuestionBaseGame game) {
                                // Reverses the first timeline over the same 0.3 s: volume back to
                                // 0 and layer alpha back to 1.
                                Timeline.createParallel()
                                        .push(Tween.to(world.music, AudioClip.TWEEN_VOLUME, 0.3f).target(0f))
                                        .push(Tween.to(world.getLayer(), Entity.TWEEN_ALPHA, 0.3f).target
                                                (1f))
                                        .start(world.getTweenManager())
                                        .setCallback(new TweenCallback() {

                                            @Override
                                            public void onEvent(int type, BaseTween<?> source) {
                                                // Sets the end values directly once the timeline
                                                // completes, then stops the music before switching
                                                // to the question.
                                                world.getLayer().setAlpha(1f);
                                                world.music.stop();
                                                world.music.setVolume(0f);
                                                QuestionLauncher.getInstance().showQuestion
                                                        (game, 2, 1);
                                            }
                                        });
                            }
                        });
            }
        });

    }
}
