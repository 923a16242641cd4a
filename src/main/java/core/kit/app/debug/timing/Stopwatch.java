package core.kit.app.debug.timing;

/**
 * Measures wall-clock time in milliseconds. start() begins a new measurement; until stop() the
 * elapsed time keeps growing, after it stays fixed.
 */
public class Stopwatch {

    private long startTime;
    private long stopTime;
    private boolean running;

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
        running = false;
    }

    public long getElapsed() {
        return (running ? System.currentTimeMillis() : stopTime) - startTime;
    }

    /**
     * The time of the last start(), in milliseconds since the epoch.
     */
    public long getStartTime() {
        return startTime;
    }
}
