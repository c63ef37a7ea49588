package gpt;

import app.network.PressAlphaTouchListener;

/**
 * The touch feedback of tappable labels and buttons: dimmed while pressed, as
 * {@link PressAlphaTouchListener} does; the touch still reaches the view's click handling.
 */
public class TouchConsumer extends PressAlphaTouchListener {
}
