/*
 * Builds styled text by marking keyword occurrences. The two getStyle overloads wrap each literal
 * occurrence of the single highlight in a colour or text-appearance span. The two
 * getStyleWithMultipleLight overloads treat each highlight_list entry as a regular expression and
 * set a span over every match, in text or in caller-supplied content. Each call returns a new
 * SpanTextBuilder and leaves the fields unchanged.
 */
package me.ele.star.order.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * @description 描述 text 中哪些关键词需要高亮
 */
public class HighLightInfo {

    public String text;
    public String highlight;
    /**
     * Entries are compiled as regular expressions, not literal strings, so characters such as '.'
     * or '(' carry regex meaning, and an invalid entry makes Pattern.compile throw
     * PatternSyntaxException.
     */
    public List<String> highlight_list;

    public String getText() {
        return text;
    }

    public String hightlight() {
        return highlight;
    }

    public SpanTextBuilder getStyle(String color) {
        SpanTextBuilder spanBuilder = new SpanTextBuilder();
        // If either value is empty, the text is appended with no span.
        if (TextUtils.isEmpty(text)
                || TextUtils.isEmpty(highlight)) {
            spanBuilder.appendText(text);
            return spanBuilder;
        }
        // Any '#' already in text also splits it and is dropped.
        String convertText = text.replace(this.highlight, "#" + this.highlight + "#");
        // Example: text "ab x ab" with highlight "ab" becomes "#ab# x #ab#" and splits into "",
        // "ab", " x ", "ab". The leading empty piece appends nothing, and split drops any trailing
        // empty pieces.
        String[] splits = convertText.split("#");
        for (String subText : splits) {
            if (subText.equals(this.highlight)) {
                // Color.parseColor throws IllegalArgumentException for an unparseable colour, but
                // only once a highlight piece is reached.
                spanBuilder.appendSpan(this.highlight,
                        new ForegroundColorSpan(Color.parseColor(color)));
            } else {
                spanBuilder.appendText(subText);
            }
        }
        return spanBuilder;
    }

    public SpanTextBuilder getStyle(Context context, int style) {
        SpanTextBuilder spanBuilder = new SpanTextBuilder();
        if (TextUtils.isEmpty(text)
                || TextUtils.isEmpty(highlight)) {
            spanBuilder.appendText(text);
            return spanBuilder;
        }
        // Splits exactly as the colour overload does. Only the span differs: each match gets its
        // own TextAppearanceSpan built from the context and style.
        String convertText = text.replace(this.highlight, "#" + this.highlight + "#");
        String[] splits = convertText.split("#");
        for (String subText : splits) {
            if (subText.equals(this.highlight)) {
                spanBuilder.appendSpan(this.highlight,
                        new TextAppearanceSpan(context, style));
            } else {
                spanBuilder.appendText(subText);
            }
        }
        return spanBuilder;
    }

    public SpanTextBuilder getStyleWithMultipleLight(Context context, int style) {
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder(text);

        if (Utils.isListNotEmpty(highlight_list)) {
            for (String key : highlight_list) {
                Pattern pattern = Pattern.compile(key);
                // The matcher reads the builder itself. setSpan adds styling without changing
                // characters, so match offsets stay valid across keys, and overlapping matches
                // from different keys each receive a span.
                Matcher matcher = pattern.matcher(spanTextBuilder);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // Example: key "1" on "a1b1" sets spans over [1,2) and [3,4).
                    spanTextBuilder.setSpan(new TextAppearanceSpan(context, style), start,
                            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spanTextBuilder;
    }

    public SpanTextBuilder getStyleWithMultipleLight(String content, Context context,
            int style) {
        // Works like the overload above but scans content instead, so text and highlight are not
        // used.
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder(content);

        if (Utils.isListNotEmpty(highlight_list)) {
            for (String key : highlight_list) {
                Pattern pattern = Pattern.compile(key);
                Matcher matcher = pattern.matcher(spanTextBuilder);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spanTextBuilder.setSpan(new TextAppearanceSpan(context, style), start,
                            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spanTextBuilder;
    }

}
