/*
 * Over-scroll phases as int codes from 0 to 3: idle, dragging, bouncing and settling.
 */
package app.network;

public interface OverScrollState {
    int STATE_IDLE = 0;
    int STATE_DRAGGING = 1;
    int STATE_BOUNCING = 2;
    int STATE_SETTLING = 3;
}
