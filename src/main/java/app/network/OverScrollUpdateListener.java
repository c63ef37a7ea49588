/*
 * Callback reporting a decor's current state code and offset.
 */
package app.network;

public interface OverScrollUpdateListener {
    void onOverScrollUpdate(OverScrollDecor decor, int state, float offset);
}
