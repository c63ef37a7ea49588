/*
 * Touch listener that returns true for every event, so the view it is attached to swallows all
 * touches.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    ConsumeTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
