package com.obmebex.gdx.entity;

import android.view.Gravity;

import aurelienribon.tweenengine.TweenAccessor;

import app.touch.click.ClickHandlerFactory;
import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.rad.RadWorld;
import com.obmebex.gdx.touch.EntityTouchListener;
import com.obmebex.gdx.touch.TouchHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the scene graph.
 * <p>
 * Coordinates are world (design) units with y pointing down, as on the screen: (x, y) is the
 * top-left corner. Every entity keeps absolute coordinates, so moving a group or a set moves its
 * members with it. The world's camera is y-down; the draw helpers mirror the images so they stand
 * upright, and a positive rotation turns clockwise about the pivot (the centre unless
 * setPivotGravity says otherwise).
 * <p>
 * Touch: at a press the world asks its layer for {@link #hit} and hands that entity the press, the
 * moves and the release through {@link #onTouch(int, float, float)}: 1 press, 2 move, 3 release.
 * By default the entity passes them on to its touch listeners in the order they were added.
 * <p>
 * The entity is its own tween accessor: 1 x, 2 y, 3 x and y, 4 rotation, 7 scale, 8 alpha.
 * <p>
 * The layout parameters (gravity values are Android Gravity bits, e.g. 17 centre, 80 bottom) are
 * only stored here; the layouts read them.
 * <p>
 * A layout is plain data, saved as JSON and copied with Kryo: the links to the parent and the
 * world, the touch listeners and the images are transient, set again where the entity is shown.
 */
public abstract class Entity implements TouchHandler, TweenAccessor<Entity> {

    public static final int TWEEN_X = 1;
    public static final int TWEEN_Y = 2;
    public static final int TWEEN_XY = 3;
    public static final int TWEEN_ROTATION = 4;
    public static final int TWEEN_SCALE = 7;
    public static final int TWEEN_ALPHA = 8;

    /** Entities whose class overrides onTouch(int, float, float), cached per class. */
    private static final Map<Class<?>, Boolean> OWN_TOUCH_HOOK = new HashMap<Class<?>, Boolean>();

    protected float x, y, width, height;
    protected float scale = 1f;
    protected float rotation;
    /** Tint; its alpha is the entity's alpha. */
    protected final Color color = new Color(Color.WHITE);

    private int visibility;
    private int displayMode;
    private float zOrder;
    private boolean touchEnabled = true;
    private boolean useScaledSize;
    private Shape2D touchShape;

    private String id;
    private Object userData;
    private Map<String, Object> properties;

    private transient EntityGroup parent;
    private transient RadWorld world;
    private final transient List<EntityTouchListener> touchListeners = new ArrayList<EntityTouchListener>();

    // layout parameters
    private int gravity;
    private int layoutGravity;
    private int pivotGravity = Gravity.CENTER;
    private float marginLeft, marginTop, marginRight, marginBottom;
    private float paddingLeft, paddingTop, paddingRight, paddingBottom;
    private float spacing;
    private int fixedWidth, fixedHeight;
    private float offsetX, offsetY;
    private float rightX = Float.NaN, bottomY = Float.NaN;

    // ---------------------------------------------------------------- position and size

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        translate(x - this.x, 0);
    }

    public void setY(float y) {
        translate(0, y - this.y);
    }

    public void setPosition(float x, float y) {
        translate(x - this.x, y - this.y);
    }

    public void setPosition(Vector2 position) {
        setPosition(position.x, position.y);
    }

    /** A new vector holding the top-left corner. */
    public Vector2 getPosition() {
        return new Vector2(x, y);
    }

    /** Moves the entity, and whatever moves with it (a polygon touch shape too), by dx and dy. */
    protected void translate(float dx, float dy) {
        x += dx;
        y += dy;
        if (touchShape instanceof Polygon) {
            ((Polygon) touchShape).translate(dx, dy);
        }
    }

    /** The layout width: the scaled width once setUseScaledSize(true) was called. */
    public float getWidth() {
        return useScaledSize ? width * scale : width;
    }

    public float getHeight() {
        return useScaledSize ? height * scale : height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * The size of what the entity shows: text takes it as its pixel size (see TextEntity). An
     * entity whose size is its width and height ignores it.
     */
    public void setSize(int size) {
    }

    public float getCenterX() {
        return x + getWidth() / 2;
    }

    public float getCenterY() {
        return y + getHeight() / 2;
    }

    public Vector2 getCenterPosition() {
        return new Vector2(getCenterX(), getCenterY());
    }

    public void setCenterX(float centerX) {
        setX(centerX - getWidth() / 2);
    }

    public void setCenterPosition(float centerX, float centerY) {
        setPosition(centerX - getWidth() / 2, centerY - getHeight() / 2);
    }

    public void setCenterPosition(Vector2 center) {
        setCenterPosition(center.x, center.y);
    }

    /** Places the top-right corner at (right, top). */
    public void setTopRightPosition(float right, float top) {
        setPosition(right - getWidth(), top);
    }

    /** Whether the layout size includes the scale. */
    public void setUseScaledSize(boolean useScaledSize) {
        this.useScaledSize = useScaledSize;
    }

    // ---------------------------------------------------------------- transform, colour, visibility

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    /** Degrees, clockwise on the screen. */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Color getColor() {
        return color;
    }

    /** Sets the tint, its alpha included. */
    public void setColor(Color color) {
        this.color.set(color);
    }

    public float getAlpha() {
        return color.a;
    }

    public void setAlpha(float alpha) {
        color.a = alpha;
    }

    /** 0 shown, any other value hidden. */
    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public boolean isVisible() {
        return visibility == 0;
    }

    /**
     * 0: drawn and touched through its parent group. 1: its parent skips it, because an owner
     * such as a drag container draws it and takes its touches.
     */
    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public float getZOrder() {
        return zOrder;
    }

    /** Siblings are drawn in ascending z order, equal ones in the order they were added. */
    public void setZOrder(float zOrder) {
        this.zOrder = zOrder;
    }

    // ---------------------------------------------------------------- identity and stored values

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getProperty(String key) {
        return properties == null ? null : properties.get(key);
    }

    public void setProperty(String key, Object value) {
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        properties.put(key, value);
    }

    // ---------------------------------------------------------------- scene graph

    public EntityGroup getParent() {
        return parent;
    }

    void setParent(EntityGroup parent) {
        this.parent = parent;
    }

    /** The world this entity, or the nearest ancestor that has one, was attached to. */
    public RadWorld getWorld() {
        for (Entity e = this; e != null; e = e.parent) {
            if (e.world != null) {
                return e.world;
            }
        }
        return null;
    }

    /** Called by the world on its root layer. */
    public void setWorld(RadWorld world) {
        this.world = world;
    }

    /** Per-frame hook. */
    public void update(float delta) {
    }

    /** Draws the entity; only called while it is visible. */
    public void draw(Batch batch) {
    }

    /** Shows the given frame of an entity that has frames; others ignore it. */
    public void setFrame(int frame) {
    }

    // ---------------------------------------------------------------- touch

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void addTouchListener(EntityTouchListener listener) {
        touchListeners.add(listener);
    }

    public void clearTouchHandlers() {
        touchListeners.clear();
    }

    /** Calls the listener after a press and a release on this entity, see ClickTouchHandler. */
    public void addClickListener(OnClickListener listener) {
        addTouchListener(ClickHandlerFactory.ofListener(listener));
    }

    /** The shape that hit tests use instead of the bounds, in world coordinates; null for the bounds. */
    public Shape2D getTouchShape() {
        return touchShape;
    }

    /** A polygon is copied, so that it moves with this entity alone; other shapes are kept as given. */
    public void setTouchShape(Shape2D touchShape) {
        this.touchShape = touchShape instanceof Polygon ? copy((Polygon) touchShape) : touchShape;
    }

    private static Polygon copy(Polygon polygon) {
        Polygon copy = new Polygon(polygon.getVertices().clone());
        copy.setOrigin(polygon.getOriginX(), polygon.getOriginY());
        copy.setPosition(polygon.getX(), polygon.getY());
        copy.setRotation(polygon.getRotation());
        copy.setScale(polygon.getScaleX(), polygon.getScaleY());
        return copy;
    }

    public boolean contains(float px, float py) {
        Shape2D touchShape = getTouchShape();
        if (touchShape != null) {
            return touchShape.contains(px, py);
        }
        return px >= x && px <= x + getWidth() && py >= y && py <= y + getHeight();
    }

    /**
     * The entity that takes a press at (px, py): the topmost visible, touch-enabled entity here
     * that contains the point and has touch listeners or its own onTouch.
     */
    public Entity hit(float px, float py) {
        if (!isVisible() || !touchEnabled) {
            return null;
        }
        return isTouchTarget() && contains(px, py) ? this : null;
    }

    /** Adds the visible entities here that contain (px, py), bottom first. */
    public void findEntitiesAt(float px, float py, List<Entity> result) {
        if (isVisible() && contains(px, py)) {
            result.add(this);
        }
    }

    protected boolean isTouchTarget() {
        if (!touchListeners.isEmpty()) {
            return true;
        }
        Boolean own = OWN_TOUCH_HOOK.get(getClass());
        if (own == null) {
            try {
                own = getClass().getMethod("onTouch", int.class, float.class, float.class)
                        .getDeclaringClass() != Entity.class;
            } catch (NoSuchMethodException e) {
                own = false;
            }
            OWN_TOUCH_HOOK.put(getClass(), own);
        }
        return own;
    }

    /** Receives the touches that hit this entity and passes them on to the listeners. */
    @Override
    public void onTouch(int type, float x, float y) {
        for (EntityTouchListener listener : touchListeners.toArray(new EntityTouchListener[0])) {
            listener.onTouch(this, type, x, y);
        }
    }

    /** Whether the two touch shapes (convex polygons) or else the bounds overlap. */
    public boolean overlaps(Entity other) {
        Shape2D touchShape = getTouchShape(), otherShape = other.getTouchShape();
        if (touchShape instanceof Polygon && otherShape instanceof Polygon) {
            return Intersector.overlapConvexPolygons((Polygon) touchShape, (Polygon) otherShape);
        }
        return shapeBounds().overlaps(other.shapeBounds());
    }

    private Rectangle shapeBounds() {
        Shape2D touchShape = getTouchShape();
        if (touchShape instanceof Polygon) {
            return ((Polygon) touchShape).getBoundingRectangle();
        }
        if (touchShape instanceof Rectangle) {
            return (Rectangle) touchShape;
        }
        return new Rectangle(x, y, getWidth(), getHeight());
    }

    // ---------------------------------------------------------------- tween accessor

    @Override
    public int getValues(Entity target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case TWEEN_X:
                returnValues[0] = target.getX();
                return 1;
            case TWEEN_Y:
                returnValues[0] = target.getY();
                return 1;
            case TWEEN_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case TWEEN_ROTATION:
                returnValues[0] = target.getRotation();
                return 1;
            case TWEEN_SCALE:
                returnValues[0] = target.getScale();
                return 1;
            case TWEEN_ALPHA:
                returnValues[0] = target.getAlpha();
                return 1;
            default:
                throw new IllegalArgumentException("tween type " + tweenType);
        }
    }

    @Override
    public void setValues(Entity target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case TWEEN_X:
                target.setX(newValues[0]);
                break;
            case TWEEN_Y:
                target.setY(newValues[0]);
                break;
            case TWEEN_XY:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case TWEEN_ROTATION:
                target.setRotation(newValues[0]);
                break;
            case TWEEN_SCALE:
                target.setScale(newValues[0]);
                break;
            case TWEEN_ALPHA:
                target.setAlpha(newValues[0]);
                break;
            default:
                throw new IllegalArgumentException("tween type " + tweenType);
        }
    }

    // ---------------------------------------------------------------- drawing helpers

    /** The alpha multiplied by the alpha of every ancestor. */
    protected float getDrawAlpha() {
        float alpha = color.a;
        for (Entity p = parent; p != null; p = p.parent) {
            alpha *= p.color.a;
        }
        return alpha;
    }

    /** Draws the region over the entity's box with its scale, rotation, tint and alpha. */
    protected void drawRegion(Batch batch, TextureRegion region, Color tint) {
        float w = getWidth(), h = getHeight(), s = useScaledSize ? 1f : scale;
        float ox = pivotOffset(pivotGravity & Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.LEFT, Gravity.RIGHT, w),
                oy = pivotOffset(pivotGravity & Gravity.VERTICAL_GRAVITY_MASK, Gravity.TOP, Gravity.BOTTOM, h);
        Color previous = batch.getColor().cpy();
        batch.setColor(tint.r * color.r, tint.g * color.g, tint.b * color.b, tint.a * getDrawAlpha());
        // Mirrored on y about the pivot, so the image stands upright under the y-down camera.
        batch.draw(region, x, y + 2 * oy - h, ox, h - oy, w, h, s, -s, rotation);
        batch.setColor(previous);
    }

    /** Like drawRegion, for a nine-patch stretched over the box. */
    protected void drawPatch(Batch batch, NinePatch patch) {
        float w = getWidth(), h = getHeight(), s = useScaledSize ? 1f : scale;
        float ox = pivotOffset(pivotGravity & Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.LEFT, Gravity.RIGHT, w),
                oy = pivotOffset(pivotGravity & Gravity.VERTICAL_GRAVITY_MASK, Gravity.TOP, Gravity.BOTTOM, h);
        Color previous = batch.getColor().cpy();
        batch.setColor(color.r, color.g, color.b, getDrawAlpha());
        patch.draw(batch, x, y + 2 * oy - h, ox, h - oy, w, h, s, -s, rotation);
        batch.setColor(previous);
    }

    private static float pivotOffset(int axisGravity, int start, int end, float size) {
        if (axisGravity == start || axisGravity == 0) {
            return 0;
        }
        return axisGravity == end ? size : size / 2;
    }

    // ---------------------------------------------------------------- layout parameters

    /** Where the layout places this entity in its parent (Android Gravity bits). */
    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getLayoutGravity() {
        return layoutGravity;
    }

    public void setLayoutGravity(int layoutGravity) {
        this.layoutGravity = layoutGravity;
    }

    /** The point of the box that rotation and scale turn about; 17 (centre) by default. */
    public void setPivotGravity(int pivotGravity) {
        this.pivotGravity = pivotGravity;
    }

    public void setMargin(float margin) {
        marginLeft = marginTop = marginRight = marginBottom = margin;
    }

    public void setMarginHorizontal(float margin) {
        marginLeft = marginRight = margin;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setPadding(float padding) {
        paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /** Gap between the children of a layout. */
    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /** A size the layout keeps whatever the content; 0 for none. */
    public int getFixedWidth() {
        return fixedWidth;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    /** Shift from the place the gravity gives. */
    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /** Distance from the parent's right edge to this entity's right edge; NaN when unset. */
    public float getRightX() {
        return rightX;
    }

    public void setRightX(float rightX) {
        this.rightX = rightX;
    }

    /** Distance from the parent's bottom edge to this entity's bottom edge; NaN when unset. */
    public float getBottomY() {
        return bottomY;
    }

    public void setBottomY(float bottomY) {
        this.bottomY = bottomY;
    }

    /** Runs the layout pass on what this entity holds: the layouts (com.obmebex.gdx.widget) override it. */
    public void layout() {
    }
}
