/*
 * Contract for a dialog text view: text with prefix and suffix, showing, hiding and a duration.
 */
package me.ele.star.comuilib.widget;

public interface DialogTextView {
    void setText(CharSequence text, CharSequence prefix, CharSequence suffix);
    void show();
    void hide();
    void setDuration(int duration);
    void setPrefixText(CharSequence prefix);
    void setSuffixText(CharSequence suffix);
}
