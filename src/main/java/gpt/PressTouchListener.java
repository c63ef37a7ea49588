package gpt;

import app.network.PressAlphaTouchListener;

/**
 * The touch feedback of the home page's entries: dimmed while pressed, as
 * {@link PressAlphaTouchListener} does.
 */
public class PressTouchListener extends PressAlphaTouchListener {
}
