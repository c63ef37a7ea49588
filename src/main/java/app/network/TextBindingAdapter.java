package app.network;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets the text the comment bindings compute on their text views, leaving a view alone when its
 * text is already the same.
 */
public class TextBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (TextUtils.equals(old, text) || (TextUtils.isEmpty(old) && TextUtils.isEmpty(text))) {
            return;
        }
        view.setText(text);
    }
}
