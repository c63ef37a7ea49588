package gpt;

import app.network.PressAlphaTouchListener;

/**
 * The touch feedback for buttons: the view is dimmed while pressed, as
 * {@link PressAlphaTouchListener} does.
 */
public class ButtonTouchListener extends PressAlphaTouchListener {
}
