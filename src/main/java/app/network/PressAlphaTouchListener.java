/*
 * Dims a view to half opacity while a finger is down and restores full opacity when the touch ends
 * or is cancelled.
 */
package app.network;

import android.view.MotionEvent;
import android.view.View;

public class PressAlphaTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    v.setAlpha(0.5f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cancel is handled like up, so a view is not left dimmed when the gesture is taken
            // away, for example by a scrolling parent.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                try {
                    v.setAlpha(1.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still run.
        return false;
    }
}
