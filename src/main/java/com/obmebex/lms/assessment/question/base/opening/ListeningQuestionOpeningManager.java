/*
 * Opening for listening questions. prepare stores the current stem text and sounds, swaps in the
 * opening's own and blocks speaker taps. play locks input and navigation and starts the listening
 * audio together with the speaker. When the audio completes, the stem and speaker fade out and the
 * stored text and sounds come back. DURATION_DISMISS + DURATION_GAP after completion, every fully
 * transparent layout child and the speaker fade back in, and then input and navigation are
 * released. A ListeningPlayer chosen from the question parameters hooks into these stages; if it
 * cannot be created it stays null and every use of it is skipped.
 */
package com.obmebex.lms.assessment.question.base.opening;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.audio.AudioClip;
import core.gdx.app.audio.OnCompletionListener;
import com.obmebex.gdx.util.ArrayUtils;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.opening.player.ListeningPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

public class ListeningQuestionOpeningManager extends BaseQuestionOpeningManager<ListeningQuestionOpening> {

    /**
     * Length of each fade; DURATION_GAP is added to it so the fade-in starts after the fade-out.
     */
    public static final float DURATION_DISMISS = 1;
    public static final float DURATION_GAP = 0.2f;

    private static final String PLAYER_PACKAGE = "com.obmebex.lms.assessment.question.base.opening.player";

    /**
     * Stays null when reflection fails, which is why every call on it is checked.
     */
    private ListeningPlayer player;

    /**
     * Filled by prepare and restored after the listening audio ends, so prepare must run before
     * play.
     */
    private String[] savedSounds;
    private String savedText;

    @SuppressWarnings("unchecked")
    public ListeningQuestionOpeningManager(QuestionBaseWorld world, ListeningQuestionOpening opening) {
        super(world, opening);

        // The class name is PLAYER_PACKAGE, then the className parameter, then "Player", so
        // className "Foo" loads FooPlayer from that package. Its constructor is looked up by the
        // first type argument of its generic superclass and called with the world.
        try {
            // 播放器类名由题目配置中的className决定
            Class<?> playerClass = Class.forName(PLAYER_PACKAGE + "."
                    + Checks.parse(world.gameInfo.getQuestionMeta().getQuestionParameterJson()).getString("className") + "Player");
            player = (ListeningPlayer) playerClass
                    .getConstructor(((Class<?>) ((ParameterizedType) playerClass
                            .getGenericSuperclass()).getActualTypeArguments()[0]))
                    .newInstance(world);
        } catch (ClassNotFoundException e) {
            // These failures only print a stack trace and leave player null.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play() {
        world.disableInput(); // 关闭答题
        world.disableNavigation(); //禁止导航
        // Audio named by the opening; its end drives the rest of the sequence.
        AudioClip music = asset.getSound(opening.getListeningAudio());
        music.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(AudioClip audio) {
                if (ListeningQuestionOpeningManager.this.player != null) {
                    ListeningQuestionOpeningManager.this.player.finishingListening();
                }

                // Halts the stem speaker that play started alongside the audio.
                world.speaker.pause();
                world.speaker.stop();
                // Fades the description and speaker together; the callback runs when the fade ends
                // and restores what prepare stored.
                Tween.to(new EntitySet(world.layout.getDescriptionLayout().getDescription(), world.speaker), Entity.TWEEN_ALPHA, DURATION_DISMISS)
                        .target(0).start(world.getTweenManager()).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                //恢复题干
                                world.layout.getDescriptionLayout().getDescription().setText(savedText);
                                world.refreshLayout();
                                //恢复题干声音
                                world.speaker.pause();
                                world.refreshLayout();
                                world.speaker.loadVoice(savedSounds);
                                world.speaker.resetPlayback();
                                // 允许反复播放录音时，设置一组空的声音
                                if (player != null && player.repeatListeningVoice()) {
                                    world.speaker.loadVoice(ArrayUtils.flatten(new String[][]{}));
                                }
                                // Speaker taps, blocked in prepare, are allowed again once the
                                // original stem is back.
                                world.speaker.setTouchEnabled(true);
                            }
                        });


                // 控制时间差做动画
                world.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Runs 1.2 after completion, 0.2 after the fade-out ends; only children
                        // left at alpha exactly 0 are faded in, and the others keep their alpha.
                        Timeline timeline = Timeline.createParallel();
                        for (Entity e : world.layout.getChildren()) {
                            if (e.getAlpha() == 0) {
                                timeline.push(Tween.to(e, Entity.TWEEN_ALPHA, DURATION_DISMISS).target(1));
                            }
                        }
                        timeline.push(Tween.to(world.speaker, Entity.TWEEN_ALPHA, DURATION_DISMISS)
                                .target(1));
                        timeline.start(world.getTweenManager());
                        timeline.setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Input and navigation return only after the whole parallel
                                // fade-in ends.
                                world.enableQuestionInput();
                                world.enableNavigation(); //放开导航
                            }
                        });
                    }
                }, DURATION_DISMISS + DURATION_GAP);
            }
        });


        // The player is prepared before the audio and the speaker start.
        if (player != null) {
            player.prepareListening();
        }
        music.play();
        world.speaker.play();
    }

    @Override
    public void prepare() {
        // Stops running layout animations before the text and alpha values are changed.
        world.layout.stopAnimations(); //停止所有的动画

        savedText = world.layout.getDescriptionLayout().getDescription().getText();
        savedSounds = world.speaker.getVoice();

        world.layout.getDescriptionLayout().getDescription().setText(opening.getStemText()); //将题干文字修改掉
        world.layout.getDescriptionLayout().setAlpha(1);
        world.refreshLayout();
        world.speaker.pause(); //停止所有的题干音播放
        world.speaker.setAlpha(1);
        world.refreshLayout();
        world.speaker.loadVoice(opening.getStemSounds()); //设置题干声音
        // A null entity name skips revealing an extra entity.
        if (opening.getEntityName() != null) {
            world.layout.findEntity(opening.getEntityName()).setAlpha(1);
            world.refreshLayout();
        }

        if (player != null) {
            player.init();
        }

        // Blocks speaker taps for the opening; the end of play enables them again.
        world.speaker.setTouchEnabled(false);
    }

    @Override
    public boolean handleStep(int step) {
        // FIRST_SPEAKER_COMPETITION plays, PREPARATION prepares and SKIP skips; any other step,
        // ACTIVATE and REVIEW included, returns false.
        boolean processed;
        switch (step) {
            case FIRST_SPEAKER_COMPETITION:
                processed = true;
                play();
                break;
            case PREPARATION:
                processed = true;
                prepare();
                break;
            case SKIP:
                processed = true;
                skip();
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public void skip() {
        // Skipping only re-initialises the player; stem text, sounds and input state stay as they
        // are.
        if (player != null) player.init();
    }
}
