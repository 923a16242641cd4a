package com.obmebex.gdx.rad;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.primitives.MutableFloat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.shape.RectangleEntity;
import com.obmebex.gdx.touch.TouchHandler;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.question.base.callbacks.LifecycleCallback;

import common.base.gdx.event.TransitionProvider;
import core.gdx.app.audio.OnCompletionListener;
import core.lib.gdx.input.hint.HintListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The world of a game: its scene and the touches, tweens, timers and sounds that run in it.
 * <p>
 * Entities live in design units (y down) on one layer, drawn through a viewport that fits the
 * design size (1200x800 in this app) to the screen and extends the world along the longer side;
 * the camera shows the world from (0, 0), so getOffsetX/Y is half of what the world has beyond the
 * design size. Under the layer the world draws its dim (a black veil, for dialogs) and its
 * background.
 * <p>
 * The game drives the world on the render thread, in this order:
 * <ol>
 * <li>the constructor, once the game's files are in, then {@link #onLoadAssets()} and
 * {@link #onLoad()};</li>
 * <li>{@link #enter()} each time the game becomes visible. The first time it builds the world in
 * two phases, {@link #create()} and then {@link #init()} (which first places an entity for every
 * asset-table row that has a position), followed by {@link #initContent()}, {@link #onSetup()}
 * and {@link #onCreate()}. Then,
 * every time, {@link #onPrepare()}, {@link #onEnter()} (which by default turns touch on) and
 * {@link #onShow()}, and on a return to a world entered before, {@link #onReturn()};</li>
 * <li>{@link #transition} plays the switch; {@link #start()} follows the first transition into the
 * world and calls {@link #onStart()} and {@link #playIntro()};</li>
 * <li>{@link #update(float)} and {@link #draw(Batch)} every frame while visible;
 * {@link #pause()}/{@link #resume()} and {@link #resize(int, int)} as the application says;</li>
 * <li>{@link #leave()} when hidden: {@link #onHide()}, {@link #onExit()}, {@link #onStop()};</li>
 * <li>{@link #dispose()} when the game leaves the screen stack: {@link #onDispose()},
 * {@link #onDestroy()}, {@link #onRelease()}.</li>
 * </ol>
 * Scheduled tasks and tweens run in {@link #update(float)}, so they wait while the world is hidden
 * or paused.
 */
public abstract class RadWorld implements TouchHandler, TransitionProvider {

    /** Seconds the default transition takes to fade the world in. */
    public static final float TRANSITION_DURATION = 0.3f;

    /** The alpha of the black veil drawn under the world's entities; tween type 1 (any) sets it. */
    public final MutableFloat dimBackground = new MutableFloat(0);

    private final JadeAsset asset;
    private final int width;
    private final int height;

    private final OrthographicCamera camera = new OrthographicCamera();
    private final Viewport viewport;
    private float zoom = 1f, zoomX = Float.NaN, zoomY = Float.NaN;

    private final EntityGroup layer = new EntityGroup();
    private final EntitySet contentLayer = new EntitySet();
    private final Map<String, Entity> namedEntities = new HashMap<String, Entity>();
    private final RectangleEntity dim = new RectangleEntity(new Rectangle());
    private SpriteEntity background;

    private final TweenManager tweenManager = new TweenManager();
    private final List<Scheduled> scheduled = new ArrayList<Scheduled>();
    /**
     * Holds the scheduled timer tasks without running them, so that a task's cancel() is seen;
     * made with the first task, as a Timer needs the application.
     */
    private Timer scheduledTasks;

    private final Map<String, AudioClip> sounds = new HashMap<String, AudioClip>();
    private String touchSound;

    private final List<SpineAnimationEntity> animations = new ArrayList<SpineAnimationEntity>();

    private boolean touchEnabled = true;
    private final Map<Integer, Entity> touchTargets = new HashMap<Integer, Entity>();
    private final Vector2 touchPoint = new Vector2();

    private HintListener hintListener;
    private boolean built;
    private boolean entered;

    /** The asset is the game's; width and height are the design size, not the screen's. */
    public RadWorld(JadeAsset asset, int width, int height) {
        this.asset = asset;
        this.width = width;
        this.height = height;
        // y down, as setToOrtho(true) sets it; the viewport sizes and updates the camera
        camera.up.set(0, -1, 0);
        camera.direction.set(0, 0, 1);
        viewport = new ExtendViewport(width, height, camera);
        viewport.setWorldSize(width, height);
        layer.setWorld(this);
        dim.setColor(Color.BLACK);
    }

    // ---------------------------------------------------------------- game and asset

    public JadeAsset getAsset() {
        return asset;
    }

    public JadeGame<?, ?> getGame() {
        return asset.getJadeGame();
    }

    // ---------------------------------------------------------------- lifecycle

    /** Called by the game once the world is made; the files of its asset are loaded. */
    void loaded() {
        onLoadAssets();
        onLoad();
    }

    protected void onLoadAssets() {
    }

    protected void onLoad() {
    }

    /** The first phase of building the world, when it is first entered. */
    public void create() {
    }

    /**
     * The second phase of building the world. Subclasses call this first: it places an entity
     * for every row of the asset table that has a position (IMAGE a sprite, BUTTON a button,
     * SPINE an animation, POSITION an empty slot), found by the row's name with
     * {@link #getEntity(String)}.
     */
    public void init() {
        if (!(asset instanceof RadAsset)) {
            return;
        }
        RadAsset radAsset = (RadAsset) asset;
        Map<String, JadeAssetInfo> rows = new LinkedHashMap<String, JadeAssetInfo>();
        for (JadeAssetInfo info : RadAsset.concat(radAsset.getAssetInfos(), radAsset.getLoadingAssets())) {
            rows.put(info.Name, info);
        }
        for (JadeAssetInfo info : rows.values()) {
            boolean placed = !isEmpty(info.X) || !isEmpty(info.Y);
            Entity entity = null;
            if ("POSITION".equals(info.Type)) {
                entity = new PlaceholderEntity();
            } else if (placed && "IMAGE".equals(info.Type)) {
                entity = new SpriteEntity(radAsset.getRegion(info.Name));
            } else if (placed && "BUTTON".equals(info.Type)) {
                Array<TextureRegion> frames = radAsset.getRegions(info.Name);
                entity = frames.size > 1 ? new ButtonEntity(frames.get(0), frames.get(1)) : new ButtonEntity(frames.get(0));
            } else if (placed && "SPINE".equals(info.Type)) {
                entity = new SpineAnimationEntity(radAsset.getSpine(info.Name));
            }
            if (entity != null) {
                entity.setPosition(coordinate(info.X, entity.getWidth(), getWorldWidth()),
                        coordinate(info.Y, entity.getHeight(), getWorldHeight()));
                namedEntities.put(info.Name, entity);
                if (!"POSITION".equals(info.Type)) {
                    addEntity(entity);
                }
            }
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The leading edge of an entity of that size placed by a table coordinate: "596" is the edge,
     * "596c" the centre, and "!50" measures from the far end of the extent.
     */
    private static float coordinate(String value, float size, float extent) {
        if (isEmpty(value)) {
            return 0;
        }
        String text = value.trim();
        boolean fromEnd = text.startsWith("!");
        boolean centre = text.endsWith("c");
        float number = Float.parseFloat(text.substring(fromEnd ? 1 : 0, centre ? text.length() - 1 : text.length()));
        float lead = centre ? size / 2 : 0;
        return fromEnd ? extent - number - (size - lead) : number - lead;
    }

    protected void initContent() {
    }

    protected void onSetup() {
    }

    public void onCreate() {
    }

    /** The game becomes visible: the world is built the first time, then prepared and shown. */
    public void enter() {
        boolean returning = entered;
        entered = true;
        if (!built) {
            built = true;
            create();
            init();
            initContent();
            onSetup();
            onCreate();
        }
        onPrepare();
        onEnter();
        onShow();
        if (returning) {
            onReturn();
        }
    }

    protected void onPrepare() {
    }

    /** Turns touch on; a world that waits for something before taking touches overrides it. */
    public void onEnter() {
        enableTouch();
    }

    public void onShow() {
    }

    /** The world is entered again, coming back to it on the screen stack. */
    public void onReturn() {
    }

    /**
     * Plays this world's part of the switch between two games, then runs onFinished: the
     * transition animation if there is one, with the transition type as its animation; else a
     * world that is opened and not fully opaque fades in.
     */
    public void transition(JadeGame<?, ?> from, JadeGame<?, ?> to, final Runnable onFinished) {
        String type = getTransitionType(from, to);
        final SpineAnimationEntity animation = getTransitionAnimation(from, to);
        if (animation != null) {
            animation.setVisibility(0);
            animation.setAnimation(type, false);
            animation.setAnimationListener(new AnimationListener() {
                @Override
                public void onCompletion(AnimationEntity entity) {
                    animation.setAnimationListener(null);
                    animation.setVisibility(1);
                    onFinished.run();
                }
            });
            animation.play();
        } else if ("open".equals(type) && layer.getAlpha() < 1) {
            Tween.to(layer, Entity.TWEEN_ALPHA, TRANSITION_DURATION).target(1).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int eventType, BaseTween<?> source) {
                    onFinished.run();
                }
            }).start(tweenManager);
        } else {
            onFinished.run();
        }
    }

    /** "open" when the switch goes to this world's game, else "close". */
    @Override
    public String getTransitionType(JadeGame<?, ?> from, JadeGame<?, ?> to) {
        return to == getGame() ? "open" : "close";
    }

    /** The animation that plays the switch: the first of {@link #getAnimationManager()}, if any. */
    @Override
    public SpineAnimationEntity getTransitionAnimation(JadeGame<?, ?> from, JadeGame<?, ?> to) {
        return animations.isEmpty() ? null : animations.get(0);
    }

    /** After the first transition into the world. */
    public void start() {
        onStart();
        playIntro();
    }

    public void onStart() {
    }

    public void playIntro() {
    }

    /** Runs the tweens and the due tasks, then updates the entities. */
    public void update(float delta) {
        tweenManager.update(delta);
        runScheduled(delta);
        layer.update(delta);
    }

    /** Draws the dim, the background and the layer, in the world's projection. */
    public void draw(Batch batch) {
        viewport.apply();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        if (dimBackground.floatValue() > 0) {
            dim.setPosition(0, 0);
            dim.setWidth(getWorldWidth());
            dim.setHeight(getWorldHeight());
            dim.setAlpha(dimBackground.floatValue());
            dim.draw(batch);
        }
        if (background != null && background.isVisible()) {
            background.draw(batch);
        }
        layer.draw(batch);
        batch.end();
    }

    /**
     * The application pauses. A question world takes onPause for its own lifecycle (it shows the
     * answer there, see LifecycleCallback), so it is not told of the application's pause under that name.
     */
    public void pause() {
        if (!(this instanceof LifecycleCallback)) {
            onPause();
        }
    }

    public void onPause() {
    }

    /** The application resumes. */
    public void resume() {
        onResume();
    }

    public void onResume() {
    }

    /** The screen size, in pixels. */
    public void resize(int width, int height) {
        viewport.update(width, height, true);
        applyZoom();
        if (background != null) {
            background.setWidth(getWorldWidth());
            background.setHeight(getWorldHeight());
        }
        onResize(width, height);
    }

    public void onResize(int width, int height) {
    }

    /** The game is hidden. */
    public void leave() {
        touchTargets.clear();
        onHide();
        onExit();
        onStop();
    }

    protected void onHide() {
    }

    public void onExit() {
    }

    public void onStop() {
    }

    /** Takes the world back to before it was built; it is built again when next entered. */
    public void reset() {
        stopAllTweens();
        synchronized (scheduled) {
            scheduled.clear();
            if (scheduledTasks != null) {
                scheduledTasks.clear();
            }
        }
        for (Entity entity : new ArrayList<Entity>(layer.getChildren())) {
            layer.removeChild(entity);
        }
        contentLayer.getEntities().clear();
        namedEntities.clear();
        animations.clear();
        background = null;
        built = false;
    }

    /** The game leaves the screen stack: the world stops its sounds, tweens and tasks. */
    public void dispose() {
        onDispose();
        onDestroy();
        onRelease();
        stopSounds();
        sounds.clear();
        stopAllTweens();
        synchronized (scheduled) {
            scheduled.clear();
            if (scheduledTasks != null) {
                scheduledTasks.clear();
            }
        }
    }

    protected void onDispose() {
    }

    protected void onDestroy() {
    }

    public void onRelease() {
    }

    // ---------------------------------------------------------------- keys

    /** The back key: a world with a hint listener tells it and keeps the key; else false. */
    public boolean handleBackKey() {
        if (hintListener != null) {
            hintListener.onHint();
            return true;
        }
        return false;
    }

    /** The home key; false lets the application handle it. */
    public boolean handleHomeKey() {
        return false;
    }

    /** Whether the back key may close the application while this is the only game open. */
    public boolean isExitable() {
        return false;
    }

    /** Told when the back key is pressed in this world, instead of going back. */
    public void setHintListener(HintListener hintListener) {
        this.hintListener = hintListener;
    }

    /** Closes this world's screen and returns to the one under it. */
    public void goBack() {
        GameScreenManager.getInstance().back();
    }

    // ---------------------------------------------------------------- scheduling

    /** Runs the task once after the delay, in seconds, on the render thread. */
    public void schedule(Timer.Task task, float delaySeconds) {
        scheduleRepeat(task, delaySeconds, 0, 1);
    }

    /** Runs the task count times: after the delay, then every interval, in seconds. */
    public void scheduleRepeat(final Timer.Task task, float delaySeconds, float intervalSeconds, final int count) {
        if (scheduledTasks == null) {
            scheduledTasks = new Timer();
            scheduledTasks.stop();
        }
        if (!task.isScheduled()) {
            scheduledTasks.scheduleTask(task, delaySeconds, intervalSeconds, count - 1);
        }
        Runnable action = new Runnable() {
            private int left = count;

            @Override
            public void run() {
                if (!task.isScheduled()) {
                    return;
                }
                if (--left <= 0) {
                    task.cancel();
                }
                task.run();
            }
        };
        synchronized (scheduled) {
            scheduled.add(new Scheduled(action, delaySeconds, intervalSeconds, count));
        }
    }

    /** Runs the action once after the delay, in seconds, on the render thread. */
    public void runDelayed(Runnable action, float delaySeconds) {
        synchronized (scheduled) {
            scheduled.add(new Scheduled(action, delaySeconds, 0, 1));
        }
    }

    /** Runs, in the order they were scheduled, each task that falls due in this frame. */
    private void runScheduled(float delta) {
        List<Scheduled> due = new ArrayList<Scheduled>();
        synchronized (scheduled) {
            for (Scheduled task : scheduled) {
                task.wait -= delta;
                if (task.wait <= 0) {
                    due.add(task);
                }
            }
        }
        for (Scheduled task : due) {
            task.action.run();
            synchronized (scheduled) {
                if (--task.count > 0) {
                    task.wait += task.interval;
                } else {
                    scheduled.remove(task);
                }
            }
        }
    }

    private static final class Scheduled {
        final Runnable action;
        final float interval;
        float wait;
        int count;

        Scheduled(Runnable action, float wait, float interval, int count) {
            this.action = action;
            this.wait = wait;
            this.interval = interval;
            this.count = count;
        }
    }

    /** The tweens of this world; they run while the world is updated. */
    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public void stopAllTweens() {
        tweenManager.killAll();
    }

    /** Fades the entity in from transparent over the duration, in seconds. */
    public void fadeIn(Entity entity, float duration) {
        entity.setAlpha(0);
        Tween.to(entity, Entity.TWEEN_ALPHA, duration).target(1).start(tweenManager);
    }

    // ---------------------------------------------------------------- scene

    /** The root of the world's entities. */
    public EntityGroup getLayer() {
        return layer;
    }

    /** Adds the entity on top of the layer, where it is drawn and touched. */
    public void addEntity(Entity entity) {
        layer.addChild(entity);
    }

    public void removeEntity(Entity entity) {
        layer.removeChild(entity);
        contentLayer.remove(entity);
    }

    /**
     * Makes the entity part of the world's content, which {@link #getContentLayer()} fades as
     * one; it is drawn only once it is also added.
     */
    public void registerEntity(Entity entity) {
        contentLayer.add(entity);
        if (entity.getParent() == null) {
            entity.setWorld(this);
        }
    }

    /** The registered entities, moved and faded as one. */
    public EntitySet getContentLayer() {
        return contentLayer;
    }

    /** The entity the world placed for the asset-table row of that name, or null. */
    public Entity getEntity(String name) {
        return namedEntities.get(name);
    }

    /** The entity of that name; by default {@link #getEntity(String)}, subclasses look further. */
    public Entity findEntity(String name) {
        return getEntity(name);
    }

    /** The visible entities at the world point, bottom first. */
    public List<Entity> getEntitiesAt(float x, float y) {
        List<Entity> result = new ArrayList<Entity>();
        layer.findEntitiesAt(x, y, result);
        return result;
    }

    /** Lays out the layouts on the layer. */
    public void updateLayout() {
        layer.layout();
    }

    /** Stops the entity's tweens and hides it. */
    public void resetEntity(Entity entity) {
        tweenManager.killTarget(entity);
        entity.setVisibility(1);
    }

    /** The alpha of everything on the layer. */
    public void setAlpha(float alpha) {
        layer.setAlpha(alpha);
    }

    /** Shows the image under every entity, stretched over the world. */
    public void setBackground(TextureRegion region) {
        float alpha = background != null ? background.getAlpha() : 1f;
        background = new SpriteEntity();
        background.setWidth(getWorldWidth());
        background.setHeight(getWorldHeight());
        background.setRegion(region);
        background.setAlpha(alpha);
    }

    public void setBackgroundAlpha(float alpha) {
        if (background == null) {
            background = new SpriteEntity();
        }
        background.setAlpha(alpha);
    }

    /** The alpha of the black veil under the world's entities. */
    public void setDimAlpha(float alpha) {
        dimBackground.setValue(alpha);
    }

    /** The animations that play this world's transitions, the first one by default. */
    public List<SpineAnimationEntity> getAnimationManager() {
        return animations;
    }

    // ---------------------------------------------------------------- geometry

    /** The design width. */
    public float getWidth() {
        return width;
    }

    /** The design height. */
    public float getHeight() {
        return height;
    }

    /** The width of the world the screen shows, at least the design width. */
    public float getWorldWidth() {
        return viewport.getWorldWidth();
    }

    public float getWorldHeight() {
        return viewport.getWorldHeight();
    }

    /** Half the width the world has beyond the design width. */
    public float getOffsetX() {
        return (getWorldWidth() - width) / 2;
    }

    public float getOffsetY() {
        return (getWorldHeight() - height) / 2;
    }

    /** Where the design area starts when it is centred in the world. */
    public float getOriginX() {
        return getOffsetX();
    }

    public float getCenterX() {
        return getWorldWidth() / 2;
    }

    public Vector2 getCenter() {
        return new Vector2(getWorldWidth() / 2, getWorldHeight() / 2);
    }

    /** Shows the world around (x, y); a zoom above 1 shows more of it, below 1 less. */
    public void zoomCamera(float x, float y, float zoom) {
        this.zoom = zoom;
        zoomX = x;
        zoomY = y;
        applyZoom();
    }

    private void applyZoom() {
        if (!Float.isNaN(zoomX)) {
            camera.position.set(zoomX, zoomY, 0);
            camera.zoom = zoom;
            camera.update();
        }
    }

    // ---------------------------------------------------------------- touch

    /** Lets presses reach the world again. */
    public void enableTouch() {
        touchEnabled = true;
    }

    /** Ignores new presses; a touch already under way goes on to its end. */
    public void disableTouch() {
        touchEnabled = false;
    }

    /** Turns input on; by default the world's touch, question worlds their own controls. */
    public void enableInput() {
        enableTouch();
    }

    public void disableInput() {
        disableTouch();
    }

    /** The sound the world plays when a press lands on an entity; null for none. */
    public void setTouchSound(String name) {
        touchSound = name;
    }

    /**
     * A touch in screen pixels (1 press, 2 move, 3 release): the world and then the topmost entity
     * that takes the press get it, and that entity keeps the moves and the release of the pointer.
     */
    public void touch(int type, int screenX, int screenY, int pointer) {
        Vector2 point = viewport.unproject(touchPoint.set(screenX, screenY));
        touchAt(type, point.x, point.y, pointer);
    }

    private void touchAt(int type, float x, float y, int pointer) {
        Entity target;
        if (type == 1) {
            if (!touchEnabled) {
                return;
            }
            onTouch(type, x, y);
            target = layer.hit(x, y);
            if (target == null) {
                return;
            }
            touchTargets.put(pointer, target);
            if (touchSound != null) {
                playSound(touchSound);
            }
        } else {
            target = type == 3 ? touchTargets.remove(pointer) : touchTargets.get(pointer);
            if (touchEnabled) {
                onTouch(type, x, y);
            }
        }
        if (target != null) {
            target.onTouch(type, x, y);
        }
    }

    /** Every touch the world takes, at world coordinates; nothing by default. */
    @Override
    public void onTouch(int type, float x, float y) {
    }

    // ---------------------------------------------------------------- sounds

    /** Loads the sound of that name (see RadAsset.getSound) for playSound. */
    public void loadSound(String name) {
        sound(name);
    }

    private AudioClip sound(String name) {
        AudioClip clip = sounds.get(name);
        if (clip == null) {
            clip = ((RadAsset) asset).getSound(name);
            sounds.put(name, clip);
        }
        return clip;
    }

    public void playSound(String name) {
        playSound(name, null);
    }

    /** Plays the sound from its start; the listener, if any, hears when it ends. */
    public void playSound(String name, OnCompletionListener listener) {
        AudioClip clip = sound(name);
        clip.setOnCompletionListener(listener);
        clip.play();
    }

    public void stopSound(String name) {
        AudioClip clip = sounds.get(name);
        if (clip != null) {
            clip.stop();
        }
    }

    /** Stops every sound the world played. */
    protected void stopSounds() {
        for (AudioClip clip : sounds.values()) {
            clip.stop();
        }
    }

    // ---------------------------------------------------------------- settings

    /**
     * Whether the app runs inside the academy: its home game, the bottom of the screen stack, is
     * one of the academy's.
     */
    public boolean isAcademy() {
        GameScreenManager manager = GameScreenManager.getInstance();
        List<JadeGame<?, ?>> games = manager != null ? manager.getGames() : new ArrayList<JadeGame<?, ?>>();
        return !games.isEmpty() && games.get(0).getClass().getName().contains("academy");
    }

    /** Writes the user's action on the entity to the application log while logging is on. */
    public void logAction(String action, String entityId) {
        if (GameConfig.logEnabled && Gdx.app != null) {
            Gdx.app.log(getClass().getSimpleName(), action + " " + entityId);
        }
    }
}
