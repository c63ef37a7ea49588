/*
 * Measures one wall-clock interval in milliseconds; -1 in either field marks not started or not
 * stopped, and all instance methods are synchronized on the stopwatch.
 */
package app.network;

public class Stopwatch {

    private long startTime = -1;
    private long elapsedMillis = -1;

    private Stopwatch() {
    }

    private Stopwatch(long startTime, long elapsedMillis) {
        this.startTime = startTime;
        this.elapsedMillis = elapsedMillis;
    }

    public static Stopwatch create() {
        return new Stopwatch();
    }

    public synchronized void start() {
        startTime = System.currentTimeMillis();
    }

    public synchronized void stop() {
        // Stopping before any start leaves elapsed at -1; stopping twice measures again from the
        // same start time.
        if (startTime != -1) {
            elapsedMillis = System.currentTimeMillis() - startTime;
        }
    }

    public synchronized void reset() {
        startTime = -1;
        elapsedMillis = -1;
    }

    public synchronized long getElapsed() {
        return elapsedMillis;
    }

    synchronized long getStartTime() {
        return startTime;
    }

    /**
     * Both fields are read under one lock, so the copy reflects a single consistent state.
     */
    public synchronized Stopwatch copy() {
        return new Stopwatch(startTime, elapsedMillis);
    }
}
