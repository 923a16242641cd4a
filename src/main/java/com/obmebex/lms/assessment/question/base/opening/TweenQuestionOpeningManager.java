/*
 * Runs a timed, tweened opening for a question world, using a player class chosen by name from the
 * game's question parameters. prepare saves the current description text and speaker voice, swaps
 * in the opening's text and items, and initializes the player. play then turns navigation off,
 * waits out the countdown and lets the player run. After that it fades the description and speaker
 * out, restores the saved text and voice, and fades the hidden entities back in before turning
 * input back on. The saved text and voice are fields filled by prepare, so prepare must run before
 * play's dismissal callback reads them; handleStep maps step numbers onto these actions.
 */
package com.obmebex.lms.assessment.question.base.opening;

import com.obmebex.gdx.param.Checks;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.lib.assessment.qon.opening.TweenQuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.base.opening.player.TweenPlayer;
import com.obmebex.lms.assessment.question.choice.circle.QuestionChoiceCircleWorld;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TweenQuestionOpeningManager extends BaseQuestionOpeningManager<TweenQuestionOpening> {
    /**
     * Created once in the constructor; any lookup failure throws there, so it is set whenever an
     * instance exists.
     */
    private TweenPlayer player;
    /**
     * Description text saved by prepare and put back after the opening fades out.
     */
    private String originalText;
    /**
     * Speaker voice saved by prepare and reloaded once the opening is dismissed.
     */
    private String[] choices;
    
    /**
     * Length of the fade-out of the description and speaker after the player finishes.
     */
    public static final float DURATION_DISMISS = 1f;
    /**
     * Extra pause after the fade before hidden entities are faded back in; the scheduled task
     * waits 1 + 0.2 = 1.2.
     */
    public static final float DURATION_GAP = 0.2f;
    
    private static final String PLAYER_PACKAGE = "com.obmebex.lms.assessment.question.base.opening.player";
    
    public TweenQuestionOpeningManager(QuestionBaseWorld world, TweenQuestionOpening opening) {
        super(world, opening);
        
        try {
            // the player class is looked up by the class name configured for the game
            String className = Checks.parse(world.gameInfo.getQuestionMeta().getQuestionParameterJson()).getString("className");
            
            Class<?> playerClass = Class.forName(PLAYER_PACKAGE + "." + className + "Player");
            
            Type playerSuperClass = playerClass.getGenericSuperclass();
            
            // The constructor is chosen by the first type argument of the player's generic
            // superclass. So the player must extend a parameterized class and have a public
            // constructor taking exactly that type, which receives this world. On a caught
            // reflection failure an IllegalStateException carrying the cause is thrown.
            player = (TweenPlayer) playerClass
                    .getConstructor((Class<?>) ((ParameterizedType) playerSuperClass).getActualTypeArguments()[0])
                    .newInstance(world);
            
        } catch (ClassNotFoundException e) {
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
        // Input and navigation stay off for the whole opening; they are turned back on only in the
        // final fade-in callback below.
        world.resetInput();
        world.disableNavigation();
        
        // The player starts only once the countdown completes.
        startCountdown(opening.getCountdown(), new CompletionCallback() {
            @Override
            public void onComplete() {
                player.play(new TweenPlayer.OnMemoryTweenPlayCompletionListener() {
                    @Override
                    public void onComplete() {
                        // Fades the description and speaker to alpha 0 over DURATION_DISMISS; a
                        // tween callback fires on completion by default, so the text and voice are
                        // swapped back only once both are invisible.
                        Tween.to(new EntitySet(world.layout.getDescriptionLayout().getDescription(), world.speaker),
                                Entity.TWEEN_ALPHA,
                                DURATION_DISMISS)
                            .target(0.0f)
                            .start(world.getTweenManager())
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    world.layout.getDescriptionLayout().getDescription()
                                        .setText(originalText);
                                    world.refreshLayout();
                                    
                                    world.speaker.pause();
                                    world.refreshLayout();
                                    // Restores the voice saved by prepare in place of the
                                    // opening's items.
                                    world.speaker.loadVoice(choices);
                                    
                                    // Only the choice-circle world gets an extra layout adjustment
                                    // after the swap.
                                    if (world instanceof QuestionChoiceCircleWorld) {
                                        world.adjustLayout();
                                    }
                                }
                            });
                        
                        // Runs separately from the fade callback, timed to start after the fade
                        // plus the gap.
                        world.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                Timeline timeline = Timeline.createParallel();

                                List<Entity> entities = new ArrayList<Entity>();
                                entities.addAll(world.layout.getChildren());
                                entities.addAll(player.getShowEntities());
                                entities.add(world.speaker);

                                // Only fully transparent entities get a tween from 0 to 1 over one
                                // unit; anything already visible keeps its alpha.
                                for (Entity entity : entities) {
                                    if (entity.getAlpha() == 0) {
                                        timeline.push(Tween.to(entity, Entity.TWEEN_ALPHA, 1f).target(1f));
                                    }
                                }

                                timeline.start(world.getTweenManager());
                                
                                // Fires when the parallel fade-in completes; this is where speaker
                                // touch, question input and navigation come back on.
                                timeline.setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        world.speaker.resetPlayback();
                                        world.speaker.setTouchEnabled(true);
                                        world.enableQuestionInput();
                                        world.enableNavigation();
                                    }
                                });
                            }
                        }, DURATION_DISMISS + DURATION_GAP);
                    }
                });
            }
        });
    }
    
    @Override
    public void prepare() {
        // Animations are stopped before the description and speaker are overwritten.
        world.layout.stopAnimations();
        // Saved before setText below overwrites it; play's dismissal restores both text and voice.
        originalText = world.layout.getDescriptionLayout().getDescription().getText();
        choices = world.speaker.getVoice();
        world.layout.getDescriptionLayout().getDescription().setText(opening.getText());
        world.layout.getDescriptionLayout().setAlpha(1f);
        world.refreshLayout();
        world.speaker.pause();
        world.speaker.setAlpha(1f);
        world.refreshLayout();
        // The speaker voices the opening's items until play swaps the saved voice back.
        world.speaker.loadVoice(opening.getItems());
        
        // An optional entity named by the opening is made fully visible up front.
        if (opening.getShowEntityId() != null) {
            world.layout.findEntity(opening.getShowEntityId()).setAlpha(1f);
            world.refreshLayout();
        }
        
        player.init();
        // The time counter appears only for a positive countdown; zero or a negative value shows
        // none.
        if (opening.getCountdown() > 0) {
            showTimeCounter(opening.getCountdown());
        }
        // Speaker taps stay off until play's final callback enables them.
        world.speaker.setTouchEnabled(false);
    }

    /**
     * Used by step 3: the player is reset, then asked to review.
     */
    private void initAndReview() {
        player.init();
        player.review();
    }

    @Override
    public boolean handleStep(int step) {
        // Steps 0, 2 and 3 act and return true; step 4 skips and returns false, and any other
        // number does nothing and returns false.
        switch (step) {
        case 0:
            prepare();
            
            return true;
            
        case 3:
            initAndReview();
            
            return true;
            
        case 2:
            play();
            
            return true;

        case 4:
            skip();
            
            return false;
            
        default:
            return false;
        }
    }
    
    @Override
    public void skip() {
        // Skipping is left entirely to the player; input and navigation are not touched here.
        player.skip();
    }
}
