/*
 * Checks that Stopwatch measures at least the time slept between start and stop.
 */
package core.kit.app.debug.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StopwatchTest {

    @Test
    public void elapsedRunsUntilStopAndThenStays() throws InterruptedException {
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.start();
        Thread.sleep(30);
        stopwatch.stop();
        long elapsed = stopwatch.getElapsed();
        assertTrue(elapsed >= 30);
        Thread.sleep(30);
        // The second sleep shows that the reading stays frozen after stop.
        assertEquals(elapsed, stopwatch.getElapsed());
    }
}
