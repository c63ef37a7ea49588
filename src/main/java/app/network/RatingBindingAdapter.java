package app.network;

import android.widget.RatingBar;

/**
 * Sets the score the comment bindings compute on their rating bars, when it changed.
 */
public class RatingBindingAdapter {

    public static void setRating(RatingBar view, float rating) {
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }
}
