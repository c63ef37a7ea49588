package app;

import app.network.PressAlphaTouchListener;

/**
 * The press feedback of {@link PressAlphaTouchListener} under the name that some views use.
 */
public class ItemTouchFeedback extends PressAlphaTouchListener {
}
