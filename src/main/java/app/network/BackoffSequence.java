/*
 * Hands out retry delays from a table, one per call, and keeps returning the last entry once the
 * table runs out.
 */
package app.network;

public class BackoffSequence {
    private long[] intervals;

    private int index;

    public BackoffSequence(long[] intervals) {

        if (null == intervals || intervals.length == 0) {
            // A null or empty table falls back to this default. Otherwise the caller's array is
            // kept as is, not copied.
            this.intervals = new long[]{1, 2, 4, 8, 16, 16, 16, 16};
        } else {
            this.intervals = intervals;
        }
    }

    public long nextInterval() {
        int next = index;
        index++;
        if (next >= intervals.length) {
            next = intervals.length - 1;
        }

        return intervals[next];
    }

    public int getIndex() {
        return index;
    }

    public void reset() {
        this.index = 0;
    }
}
