/*
 * Animated speaker icon that plays a question's voice sequence. The constructor loads the voices
 * into an audio sequence. Only when that sequence exists does it place the icon beside the
 * question text, start the idle loop and wire a click. The click toggles between playing the voice
 * with a one-shot animation and stopping both. The first time the voice finishes, the world is
 * told to advance once; later completions only stop the animation.
 */
package com.obmebex.lms.assessment.question.base.entity.speaker;

import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.audio.AudioSequence;
import core.gdx.app.audio.OnCompletionListener;
import app.touch.click.OnClickListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.animation.AnimationData;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.shape.CompositeShape;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * 题目小喇叭
 */
public class Speaker extends SpineAnimationEntity {

    public static final String TAG = "Speaker";

    /**
     * SPEAKER_WIDTH and SPEAKER_HEIGHT size the touch rectangle built in layoutSpeaker.
     */
    private static final float SPEAKER_SCALE = 0.8f;
    private static final int SPEAKER_WIDTH = 130;
    private static final int SPEAKER_HEIGHT = 80;

    protected QuestionBaseWorld world;
    protected BaseAssessmentAsset mAsset;
    /**
     * 语音文件
     */
    protected AudioSequence questionMusic;
    protected String[] voice;

    /**
     * Guards the one-time tryAdvance(1) call made when the voice first completes.
     */
    protected boolean isAlreadyPlayed;

    /**
     * 构造函数
     * 
     * @param data
     *            动画数据
     * @param voices
     *            音频文件
     * @param w
     *            world
     */
    public Speaker(AnimationData data, String[] voices, final QuestionBaseWorld w) {
        super(data);

        this.world = w;
        mAsset = w.getAsset();

        isAlreadyPlayed = false;

        w.prepareVoice();

        loadVoice(voices);

        // Without a voice sequence the speaker is not laid out, not added to the world and not
        // made clickable.
        if (questionMusic != null) {

            layoutSpeaker();
            // 默认动画
            setTimeScale(1);
            setAnimation("effect_2");

            // A loop count of Integer.MAX_VALUE keeps the idle animation effect_2 repeating.
            setLoopCount(Integer.MAX_VALUE);
            setScale(SPEAKER_SCALE);

            // 添加到world中
            w.addEntity(this);

            addClickListener(new OnClickListener() {

                @Override
                public void onClick(Entity entity) {
                    // When idle, effect_1 plays once and its completion listener switches back to
                    // the looping effect_2 while the voice plays. A click while the animation is
                    // playing stops it, and because pause is overridden, the voice stops too.
                    if (!isPlaying()) {
                        setAnimation("effect_1");
                        setLoopCount(0);
                        play();

                        setAnimationListener(new AnimationListener() {

                            @Override
                            public void onCompletion(AnimationEntity entity) {
                                setAnimation("effect_2");
                                setLoopCount(Integer.MAX_VALUE);
                                play();
                            }
                        });

                        playQuestionMusic();
                    } else {
                        pause();
                        stop();
                    }

                }
            });
        }

    }

    private void playQuestionMusic() {
        if (questionMusic != null) {
            questionMusic.play();
        } else {
            pause();
            stop();
        }
    }

    /**
     * @return 返回语音文件
     */
    public AudioSequence getQuestionMusic() {
        return questionMusic;
    }

    /**
     * @return 返回语音文件
     */
    public String[] getVoice() {
        return voice;
    }

    /**
     * 重新播放动画和语音
     */
    public void replay() {
        play();
        playQuestionMusic();
    }

    /**
     * Rewinds the voice, so that the next play starts from its first sound.
     */
    public void resetPlayback() {
        if (questionMusic != null) {
            questionMusic.stop();
        }
    }

    /**
     * 根据题目内容布置Speaker的位置
     */
    public void layoutSpeaker() {
        Rectangle caretBounds = world.getCaretBounds();
        // The anchor is the right edge of the caret bounds at their Y, and the icon is then offset
        // by 30 in X and 10 in Y.
        Vector2 speakerPos = new Vector2(caretBounds.getX() + caretBounds.getWidth(), caretBounds.getY());

        setPosition(speakerPos.x + 30, speakerPos.y + 10);

        Shape2D leftTopPoly = world.layout.getDescriptionLayout().getTouchShape();
        // 将碰撞区域设置为喇叭大小+空格，即喇叭按钮大小
        Rectangle speakerRect = new Rectangle(this.getCenterX() - SPEAKER_WIDTH / 2,
                this.getCenterY() - SPEAKER_HEIGHT / 2, SPEAKER_WIDTH, SPEAKER_HEIGHT);

        setTouchShape(new CompositeShape(leftTopPoly, speakerRect));

    }

    @Override
    public void pause() {
        super.pause();
        // Overridden so that every animation pause also stops the voice.
        questionMusic.stop();
    }

    public void setQuestionMusic(AudioSequence question) {
        this.questionMusic = question;
    }

    public void loadVoice(String[] voices) {
        voice = voices;
        questionMusic = mAsset.createSoundSequence(voices);
        // On completion the animation stops. Only the first completion sets isAlreadyPlayed and
        // calls world.tryAdvance(1).
        questionMusic.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(AudioClip event) {
                pause();
                stop();
                if (!isAlreadyPlayed) {
                    isAlreadyPlayed = true;
                    world.tryAdvance(1);
                    if (GameConfig.DEBUG) {
                        Gdx.app.log(TAG, "play voice for the first time");
                    }
                }
            }

            @Override
            public void onInterrupt(AudioClip event) {

            }
        });
    }
}
