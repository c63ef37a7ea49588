/*
 * Recolors the text after each edit so that every listed tag, written with '#' at both ends, is
 * drawn in tagColor, then reports the tags found to a listener. afterTextChanged first paints the
 * whole text in the default color and then walks the characters. Each '#' closes the segment
 * opened by the previous '#', and that segment, both delimiters included, is colored when tags
 * contains it.
 */
package me.ele.star.order.base;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagHighlightWatcher implements TextWatcher {

    public static final char TAG_DELIMITER = '#';
    /**
     * The reset pass uses this color even when a different tagColor was given.
     */
    public static final int DEFAULT_TAG_COLOR = Color.parseColor("#333333");
    public int tagColor = DEFAULT_TAG_COLOR;

    public List<String> tags;
    public TagChangeListener listener;
    /**
     * The same set is cleared and refilled on each edit, so a listener that keeps a reference to
     * it will see later contents.
     */
    public Set<String> matchedTags = new HashSet<>();

    public TagHighlightWatcher(List<String> tags, int tagColor, TagChangeListener listener) {
        this.tags = tags;
        this.tagColor = tagColor;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) s;
        // reset the color
        applyDefaultColor(s);
        int tagStart = -1, tagEnd;
        matchedTags.clear();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            tagEnd = i + 1;

            if (c == TAG_DELIMITER) {
                // Example with tags ["#a#", "#b#"] and the text "#a#b#": the '#' at 2 colors 0 to
                // 3, and the '#' at 4 colors 2 to 5, so neighboring tags can share a delimiter.
                String charSequence = spannableStringBuilder.subSequence(tagStart == -1 ? i : tagStart, tagEnd).toString();
                if (isValidRange(tagStart, i) && tags.contains(charSequence)) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(tagColor);
                    s.setSpan(colorSpan, tagStart, tagEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    matchedTags.add(charSequence);
                }
                tagStart = i;
            }
        }

        if (listener != null) {
            listener.onTagsChanged(matchedTags);
        }

    }

    private boolean isValidRange(int tagStart, int i) {
        // True only when an earlier '#' has been seen.
        return tagStart < i && tagStart > -1;
    }

    private void applyDefaultColor(Editable s) {
        ForegroundColorSpan defaultColorSpan = new ForegroundColorSpan(DEFAULT_TAG_COLOR);
        s.setSpan(defaultColorSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public int getTagColor() {
        return tagColor;
    }

    public interface TagChangeListener {
        void onTagsChanged(Set<String> tags);
    }

}
