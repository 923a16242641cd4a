/*
 * Opening that shows a Spine animation after a countdown. prepare stores the current stem text and
 * sounds, swaps in the opening's, reveals the Spine entity, initialises the player and shows the
 * counter. play locks input and navigation and starts a countdown of the opening's duration. A
 * task scheduled for the same duration starts the animation and fades the stem out. Once the
 * countdown is removed, the layout and speaker fade back in, navigation returns, and input returns
 * when the player allows it. Any reflection failure throws IllegalStateException, so a constructed
 * manager always has a player.
 */
package com.obmebex.lms.assessment.question.base.opening;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.lib.assessment.qon.opening.SpineQuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.opening.player.SpinePlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

public class SpineQuestionOpeningManager extends BaseQuestionOpeningManager<SpineQuestionOpening> {

    public static final float DURATION_DISMISS = 1;
    private SpinePlayer player;
    private static final String PLAYER_PACKAGE = "com.obmebex.lms.assessment.question.base.opening.player";

    private String[] savedSounds;
    private String savedText;

    @SuppressWarnings("unchecked")
    public SpineQuestionOpeningManager(QuestionBaseWorld world, SpineQuestionOpening opening) {
        super(world, opening);

        try {
            // 播放器类名由题目配置中的className决定
            Class<?> playerClass = Class.forName(PLAYER_PACKAGE + "."
                    + Checks.parse(world.gameInfo.getQuestionMeta().getQuestionParameterJson()).getString("className") + "Player");
            // Same lookup as the listening opening: className "Foo" gives FooPlayer, built with
            // the world through the constructor that takes its superclass's first type argument.
            player = (SpinePlayer) playerClass
                    .getConstructor(((Class<?>) ((ParameterizedType) playerClass
                            .getGenericSuperclass()).getActualTypeArguments()[0]))
                    .newInstance(world);
        } catch (ClassNotFoundException e) {
            // Here a failure ends construction instead of leaving the player unset.
            throw new IllegalStateException(e);
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void play() {
        world.disableInput(); //关闭答题
        world.disableNavigation();	//禁止导航
        // Delayed by the opening's duration, so the animation begins about when the countdown runs
        // out; with 0 it starts at once.
        world.schedule(new Timer.Task() {
            @Override
            public void run() {
                player.play(); //启动Spine播放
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
                    }
                });
            }
        }, opening.getDuration());

        // For 5 the countdown shows 5 down to 1, its removal waits a delay of 1, and the fade-in
        // below is scheduled 1.5 after that.
        startCountdown(opening.getDuration(), new CompletionCallback() {
            @Override
            public void onComplete() {
                world.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        Timeline timeline = Timeline.createParallel();
                        for (Entity e : world.layout.getChildren()) {
                            // Every child is faded to alpha 1, whatever its current alpha.
                            timeline.push(Tween.to(e, Entity.TWEEN_ALPHA, DURATION_DISMISS).target(1));
                        }
                        timeline.push(Tween.to(world.speaker, Entity.TWEEN_ALPHA, DURATION_DISMISS)
                                .target(1));
                        timeline.start(world.getTweenManager());
                        timeline.setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Playback is reset and taps are allowed only after the fade-in
                                // ends.
                                world.speaker.resetPlayback();
                                world.speaker.setTouchEnabled(true);
                                // The player decides whether answering opens now; navigation opens
                                // in either case.
                                if (player.allowEnableQuestionInput()) {
                                    world.enableQuestionInput();
                                }
                                world.enableNavigation();//放开导航
                            }
                        });
                    }
                }, 1.5f);
            }
        });


    }

    @Override
    public void prepare() {
        world.layout.stopAnimations();
        savedText = world.layout.getDescriptionLayout().getDescription().getText();
        savedSounds = world.speaker.getVoice();
        world.layout.getDescriptionLayout().getDescription().setText(opening.getStemText()); //将题干文字修改掉
        world.layout.getDescriptionLayout().setAlpha(1);
        world.refreshLayout();
        world.speaker.pause(); //停止所有的题干音播放
        world.speaker.setAlpha(1);
        world.refreshLayout();
        world.speaker.loadVoice(opening.getStemSounds()); //设置题干声音
        // The opening must name a Spine entity that the layout can find.
        world.layout.findEntity(opening.getSpineName()).setAlpha(1);
        world.refreshLayout();
        player.init();

        // The counter shows the full duration before play begins ticking it down.
        showTimeCounter(opening.getDuration());

        world.speaker.setTouchEnabled(false);
    }

    /**
     * Re-initialises the player and then runs its review.
     */
    private void reviewOpening() {
        player.init();
        player.review();
    }

    @Override
    public boolean handleStep(int step) {
        // ACTIVATE plays, PREPARATION prepares and REVIEW reviews; SKIP runs skip but still
        // returns false, as does any other step.
        boolean processed = true;
        switch (step) {
            case ACTIVATE:
                play();
                break;
            case PREPARATION:
                prepare();
                break;
            case REVIEW:
                reviewOpening();
                break;
            case SKIP:
                skip();
                processed = false;
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public void skip() {
        // Delegates to the player; stem text and input state are not touched here.
        player.skip();
    }
}
