/*
 * Feeds touches to a 100 by 100 button in an entity group with a stubbed world and logs what
 * TouchHandler subclasses and a click listener receive. Touch types 1, 2 and 3 arrive as press,
 * move and release. The tests cover chained handlers, a minimum press duration, a disable window
 * after a release, and the click rule.
 */
package app.touch.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.TweenManager;

import app.touch.click.OnClickListener;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.rad.RadWorld;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TouchHandlerTest {

    /**
     * A log shared by every Recorder and the click listener, checked in the order the events
     * arrive.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * The stubbed world fills these two lists together, so the task at each index was scheduled
     * with the delay at that index.
     */
    private final List<Timer.Task> scheduled = new ArrayList<Timer.Task>();
    private final List<Float> delays = new ArrayList<Float>();
    private final EntityGroup layer = new EntityGroup();
    private final PlaceholderEntity button = new PlaceholderEntity();

    /**
     * Logs its name and the event without calling super, so the b entries in the chain tests are
     * passed on by TouchHandler itself.
     */
    private class Recorder extends TouchHandler {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void touchDown(Entity entity, int pointer, float x, float y) {
            events.add(name + " down");
        }

        @Override
        public void touchMove(Entity entity, int pointer, float x, float y) {
            events.add(name + " move");
        }

        @Override
        public void touchUp(Entity entity, int pointer, float x, float y) {
            events.add(name + " up");
        }
    }

    @Before
    public void setUp() {
        // Timer.Task needs a Gdx.app.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Application.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        layer.setWorld(new RadWorld(null, 1200, 800) {
            @Override
            public List<Entity> getEntitiesAt(float x, float y) {
                List<Entity> entities = new ArrayList<Entity>();
                layer.findEntitiesAt(x, y, entities);
                return entities;
            }

            @Override
            public void schedule(Timer.Task task, float delaySeconds) {
                scheduled.add(task);
                delays.add(delaySeconds);
            }

            @Override
            public TweenManager getTweenManager() {
                return null;
            }
        });
        button.setWidth(100);
        button.setHeight(100);
        layer.addChild(button);
    }

    @After
    public void tearDown() {
        Gdx.app = null;
    }

    private void touch(int... types) {
        for (int type : types) {
            button.onTouch(type, 10, 10);
        }
    }

    @Test
    public void pressMoveAndReleaseReachEachChainedHandlerInOrder() {
        Recorder first = new Recorder("a");
        first.next(new Recorder("b"));
        button.addTouchListener(first);

        touch(1, 2, 3);

        assertEquals(Arrays.asList("a down", "b down", "a move", "b move", "a up", "b up"), events);
    }

    @Test
    public void aShortPressDelaysTheReleaseUntilTheMinimumDuration() {
        button.addTouchListener(new Recorder("a").setMinimumPressDuration(0.2f));

        touch(1, 3);

        // The release comes at once, before the press has lasted 0.2 s, so it waits on a task
        // whose delay is the time left, over 0.1 and at most 0.2; running that task delivers the
        // release.
        assertEquals(Arrays.asList("a down"), events);
        assertEquals(1, scheduled.size());
        assertTrue(delays.get(0) > 0.1f && delays.get(0) <= 0.2f);
        scheduled.get(0).run();
        assertEquals(Arrays.asList("a down", "a up"), events);
    }

    @Test
    public void eventsAreDroppedDuringTheDisableWindowAfterARelease() {
        Recorder first = new Recorder("a");
        first.setTouchDisableDuration(5f).next(new Recorder("b"));
        button.addTouchListener(first);

        touch(1, 3, 1, 2, 3);

        // The 5-second window after the first release drops the second press, move and release,
        // both for a and for b chained after it.
        assertEquals(Arrays.asList("a down", "b down", "a up", "b up"), events);
    }

    @Test
    public void aClickNeedsTheReleaseOnTheEntityAndNearThePress() {
        button.addClickListener(new OnClickListener() {
            @Override
            public void onClick(Entity entity) {
                events.add("click");
            }
        });

        // Only the first pair clicks: its release is on the button, 30 px off on each axis. The
        // second pair releases on the button but 80 px off on each axis; the third is only 35 px
        // off, but at x 130 it is past the button's width.
        button.onTouch(1, 10, 10);
        button.onTouch(3, 40, 40);
        button.onTouch(1, 10, 10);
        button.onTouch(3, 90, 90);
        button.onTouch(1, 95, 95);
        button.onTouch(3, 130, 95);

        assertEquals(Arrays.asList("click"), events);
    }
}
