/*
 * Callback for a decor moving between two OverScrollState codes.
 */
package app.network;

public interface OverScrollStateListener {
    void onOverScrollStateChange(OverScrollDecor decor, int oldState, int newState);
}
