/*
 * Sets up a match-line opening in which tapping certain animated entities plays a sound. For each
 * entity id in the opening's click-voice map, init or review lifts the entity to the top of the
 * world, loads its sound, and attaches a click listener that toggles the sound and a looping
 * "effect" animation. The clips and entities are kept in two parallel lists, so stopPlayingMusic
 * can stop any clip and idle its entity. play changes how the right-hand match entities take
 * touches: their stored touch shapes apply only while a left-hand entity is held down.
 */
package com.obmebex.lms.assessment.question.base.opening.player;

import com.obmebex.gdx.audio.AudioClip;
import core.gdx.app.audio.OnCompletionListener;

import app.touch.click.ClickTouchHandler;
import app.touch.click.OnClickListener;
import app.touch.handler.TouchHandler;

import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.assessment.question.match.line.QuestionMatchLineWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Animal007Player extends VoiceOnClickPlayer<QuestionMatchLineWorld> {

    /**
     * Property key under which each right entity's touch shape is kept while the shape is cleared.
     */
    private static final String KEY_COMPOSITE_SHAPE = "touch.bound.composite.shape";

    public static final String TAG = "Animal007Player";
    
    /**
     * Loaded clips, one per click-voice entry, each at the same index as its entity in
     * musicEntities.
     */
    private List<AudioClip> musics = new ArrayList<>();

    private List<SpineAnimationEntity> musicEntities = new ArrayList<>();

    public Animal007Player(QuestionMatchLineWorld world) {
        super(world);
    }

    @Override
    public void init() {
        super.init();
        
        // Each entry maps an entity id in the layout to the name of the sound played when that
        // entity is clicked.
        for (Map.Entry<String, String> entry : questionOpening.getClickVoices().entrySet()) {
            String entityId = entry.getKey();
            String clickVoice = entry.getValue();
            
            // The cast expects a Spine animation entity; any other entity type throws
            // ClassCastException.
            SpineAnimationEntity entity = (SpineAnimationEntity) world.layout.findEntity(entityId);
            
            // detach from the parent and add again on top of the world
            entity.getParent().removeChild(entity);
            world.addEntity(entity);
            
            world.entitySet.add(entity);
            
            entity.setAnimation("effect");
            // Moves the entity by half its size: width 100 and height 60 shift it by +50 and +30.
            entity.setX(entity.getX() + entity.getWidth() / 2);
            entity.setY(entity.getY() + entity.getHeight() / 2);

            final AudioClip music = world.getAsset().getSound(clickVoice);
            // Both lists grow together, so index i pairs a clip with its entity.
            musics.add(music);
            musicEntities.add(entity);
            entity.addClickListener((OnClickListener) new ClickTouchHandler() {
                
                @Override
                public void onClick(Entity entity) { 
                    // Read before stopPlayingMusic, which would also stop this clip, so the click
                    // knows whether it starts or stops the sound.
                    boolean wasPlaying = music.isPlaying();
                    stopPlayingMusic();
                    if (!wasPlaying) {
                        SpineAnimationEntity animEntity = (SpineAnimationEntity) entity;
                        animEntity.setAnimation("effect");
                        // Loops the effect Integer.MAX_VALUE times, so it keeps running until the
                        // clip ends or another click stops it.
                        animEntity.setLoopCount(Integer.MAX_VALUE);
                        animEntity.play();
                        music.play();
                        // When the clip ends, the listener removes itself and returns the entity
                        // to a stopped idle animation.
                        music.setOnCompletionListener(new OnCompletionListener() {
                            
                            @Override
                            public void onCompletion(AudioClip music) {
                                music.setOnCompletionListener(null);
                                ((SpineAnimationEntity) entity).setAnimation("idle");
                                ((SpineAnimationEntity) entity).stop();
                            }
                        });
                        
                    } else {
                        // This clip was already playing, so the click acts as a stop: the clip is
                        // stopped and the entity idled.
                        music.stop();
                        SpineAnimationEntity animEntity = (SpineAnimationEntity) entity;
                        animEntity.setAnimation("idle");
                        animEntity.stop();
                    }
                }
            });
        }
    }

    @Override
    public void play() {
        // Each right entity gets padding 10, and its current touch shape is stored under
        // KEY_COMPOSITE_SHAPE before the shape is cleared.
        for (Entity entity : world.rightEntities) {
            entity.setPadding(10);
            entity.setProperty(KEY_COMPOSITE_SHAPE, entity.getTouchShape());
            entity.setTouchShape((Shape2D) null);
        }

        for (Entity entity : world.leftEntities) {
            // Pressing any left entity puts the stored shapes back on every right entity, and
            // releasing it clears them again, so the shapes apply only during a press that starts
            // on the left.
            entity.addTouchListener(new TouchHandler() {
                @Override
                public void touchDown(Entity entity, int pointer, float x, float y) {
                    for (Entity rightEntity : world.rightEntities) {
                        rightEntity.setTouchShape((Shape2D) rightEntity.getProperty(KEY_COMPOSITE_SHAPE));
                    }
                }

                @Override
                public void touchUp(Entity entity, int pointer, float x, float y) {
                    for (Entity rightEntity : world.rightEntities) {
                        rightEntity.setTouchShape((Shape2D) null);
                    }
                }
            });
        }
    }

    /**
     * Does the same per-entry setup as init: it lifts, offsets and wires each click-voice entity
     * and appends its clip and entity to both lists.
     */
    @Override
    public void review() {
        for (Map.Entry<String, String> entry : questionOpening.getClickVoices().entrySet()) {
            String entityId = entry.getKey();
            String clickVoice = entry.getValue();
            
            SpineAnimationEntity entity = (SpineAnimationEntity) world.layout.findEntity(entityId);
            
            // detach from the parent and add again on top of the world
            entity.getParent().removeChild(entity);
            world.addEntity(entity);
            
            world.entitySet.add(entity);
            
            entity.setAnimation("effect");
            entity.setX(entity.getX() + entity.getWidth() / 2);
            entity.setY(entity.getY() + entity.getHeight() / 2);

            final AudioClip music = world.getAsset().getSound(clickVoice);
            musics.add(music);
            musicEntities.add(entity);
            entity.addClickListener((OnClickListener) new ClickTouchHandler() {
                
                @Override
                public void onClick(Entity entity) { 
                    boolean wasPlaying = music.isPlaying();
                    stopPlayingMusic();
                    if (!wasPlaying) {
                        SpineAnimationEntity animEntity = (SpineAnimationEntity) entity;
                        animEntity.setAnimation("effect");
                        animEntity.setLoopCount(Integer.MAX_VALUE);
                        animEntity.play();
                        music.play();
                        music.setOnCompletionListener(new OnCompletionListener() {
                            
                            @Override
                            public void onCompletion(AudioClip music) {
                                music.setOnCompletionListener(null);
                                ((SpineAnimationEntity) entity).setAnimation("idle");
                                ((SpineAnimationEntity) entity).stop();
                            }
                        });
                        
                    } else {
                        music.stop();
                        SpineAnimationEntity animEntity = (SpineAnimationEntity) entity;
                        animEntity.setAnimation("idle");
                        animEntity.stop();
                    }
                }
            });
        }
    }
    
    @Override
    protected void stopPlayingMusic() {
        // Stops the base player's audio, then every collected clip that is still playing,
        // returning its entity to "idle".
        super.stopPlayingMusic();
        // Index i is also used on musicEntities, which holds because both lists are appended in
        // step; the completion listener is cleared along with the stop.
        for (int i = 0; i < musics.size(); i++) {
            AudioClip musicTrack = musics.get(i);
            if (musicTrack.isPlaying()) {
                musicTrack.stop();
                musicTrack.setOnCompletionListener(null);
                musicEntities.get(i).setAnimation("idle");
                musicEntities.get(i).stop();
            }
        }
    }

}
