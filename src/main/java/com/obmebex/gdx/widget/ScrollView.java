package com.obmebex.gdx.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.obmebex.gdx.entity.Entity;

import java.util.ArrayList;

/**
 * Shows one content entity through a view of its own size and scrolls it up and down when the
 * content, or what a content layout holds, is taller. The content is placed by its horizontal gravity and margins, from the top of
 * the view; what lies outside the view is not drawn. A vertical drag scrolls; the entity under the
 * finger still gets the press, the moves and the release, so a tap on it works as usual.
 */
public class ScrollView extends LayoutGroup {

    /** How far a finger moves before the view scrolls. */
    private static final float DRAG_SLOP = 10;

    private float scrollY;

    private transient Entity target;
    private transient float pressY, pressScroll;
    private transient boolean dragging;

    public ScrollView() {
    }

    public ScrollView(Entity content) {
        addChild(content);
    }

    /** Shows the entity, in place of the content shown so far. */
    @Override
    public void addChild(Entity content) {
        for (Entity old : new ArrayList<Entity>(getChildren())) {
            removeChild(old);
        }
        super.addChild(content);
        scrollY = 0;
    }

    @Override
    Vector2 offsetOf(Entity child) {
        return Vector2.Zero;
    }

    @Override
    Vector2 measureContent() {
        Vector2 content = new Vector2();
        for (Entity child : getChildren()) {
            content.set(Math.max(content.x, extentX(child)), Math.max(content.y, extentY(child)));
        }
        return content;
    }

    @Override
    void placeChildren(float originX, float originY, float spanX, float spanY) {
        float most = maxScroll();
        scrollY = Math.max(0, Math.min(scrollY, most));
        for (Entity child : getChildren()) {
            float top = most > 0 ? originY + top(child) - scrollY : placeY(child, originY, spanY);
            moveTo(child, placeX(child, originX, spanX), top);
        }
    }

    /** How far the content can scroll: its height, or that of what it holds if more, past the view's. */
    private float maxScroll() {
        float most = 0;
        for (Entity child : getChildren()) {
            float held = child instanceof LayoutGroup ? ((LayoutGroup) child).contentHeight - child.getHeight() : 0;
            most = Math.max(most, extentY(child) + Math.max(0, held) - innerHeight());
        }
        return most;
    }

    /** Scrolls so that the content's top is this far above the view's top. */
    private void scrollTo(float scroll) {
        float clamped = Math.max(0, Math.min(scroll, maxScroll()));
        for (Entity child : getChildren()) {
            child.setY(child.getY() + scrollY - clamped);
        }
        scrollY = clamped;
    }

    /** The view takes the touches inside it and hands them on to the entity under the press. */
    @Override
    public Entity hit(float px, float py) {
        if (!isVisible() || !isTouchEnabled() || !contains(px, py)) {
            return null;
        }
        return this;
    }

    @Override
    public void onTouch(int type, float x, float y) {
        if (type == 1) {
            Entity hit = super.hit(x, y);
            target = hit == this ? null : hit;
            pressY = y;
            pressScroll = scrollY;
            dragging = false;
        } else if (type == 2) {
            dragging = dragging || Math.abs(y - pressY) > DRAG_SLOP;
            if (dragging) {
                scrollTo(pressScroll - (y - pressY));
            }
        }
        if (target != null) {
            target.onTouch(type, x, y);
        }
        if (type == 3) {
            target = null;
        }
        super.onTouch(type, x, y);
    }

    /** Draws the content clipped to the view. */
    @Override
    public void draw(Batch batch) {
        Matrix4 toScreen = new Matrix4(batch.getProjectionMatrix()).mul(batch.getTransformMatrix());
        Vector3 a = new Vector3(x, y, 0).prj(toScreen);
        Vector3 b = new Vector3(x + getWidth(), y + getHeight(), 0).prj(toScreen);
        float screenWidth = Gdx.graphics.getWidth(), screenHeight = Gdx.graphics.getHeight();
        Rectangle area = new Rectangle(
                (Math.min(a.x, b.x) + 1) / 2 * screenWidth, (Math.min(a.y, b.y) + 1) / 2 * screenHeight,
                Math.abs(b.x - a.x) / 2 * screenWidth, Math.abs(b.y - a.y) / 2 * screenHeight);
        batch.flush();
        if (ScissorStack.pushScissors(area)) {
            super.draw(batch);
            batch.flush();
            ScissorStack.popScissors();
        }
    }
}
