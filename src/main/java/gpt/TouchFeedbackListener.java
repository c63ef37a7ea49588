package gpt;

import app.network.PressAlphaTouchListener;

/**
 * The touch feedback of the shop menu's clickable views: dimmed while pressed, as
 * {@link PressAlphaTouchListener} does.
 */
public class TouchFeedbackListener extends PressAlphaTouchListener {
}
