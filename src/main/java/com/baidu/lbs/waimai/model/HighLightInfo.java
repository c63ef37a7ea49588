/*
 * Pairs a text with a substring to emphasize and builds a StyledTextBuilder in which each
 * occurrence of that substring carries a span. Both getStyle overloads split the text the same way
 * and differ only in the span they attach: a foreground color parsed from a string, or a
 * TextAppearanceSpan from a style resource. When either string is empty, the whole text is
 * appended unstyled.
 */
package com.baidu.lbs.waimai.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.baidu.waimai.comuilib.widget.StyledTextBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighLightInfo {
    private String text;
    private String highlight;

    public HighLightInfo() {
    }

    public HighLightInfo(String text, String highlight) {
        this.text = text;
        this.highlight = highlight;
    }

    public String getText() {
        return text;
    }

    public String hightlight() {
        return highlight;
    }

    /**
     * 获得指定颜色样式的显示
     *
     * @param colorStr e.g. #ff0000
     * @return StyledTextBuilder
     */
    public StyledTextBuilder getStyle(String colorStr) {
        StyledTextBuilder textBuilder = new StyledTextBuilder();
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(highlight)) {
            // Pattern.quote and Matcher.quoteReplacement make regex and '$' characters literal.
            // Every match is wrapped in '#' and the result is split on '#'. For text "abcab" and
            // highlight "ab", the string becomes "#ab#c#ab#" and split yields "", "ab", "c", "ab",
            // because trailing empty pieces are dropped.
            String[] result = text.replaceAll(Pattern.quote(highlight), "#" + Matcher.quoteReplacement(highlight) + "#").split("#");
            for (String str : result) {
                if (str.equals(highlight)) {
                    // Color.parseColor throws IllegalArgumentException for a color string it
                    // cannot parse.
                    textBuilder.appendSpan(highlight, new ForegroundColorSpan(Color.parseColor(colorStr)));
                } else {
                    textBuilder.append(str);
                }
            }
        } else {
            textBuilder.append(text);
        }
        return textBuilder;
    }

    public StyledTextBuilder getStyle(Context mContext, int textAppearanceId) {
        StyledTextBuilder textBuilder = new StyledTextBuilder();
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(highlight)) {
            String[] result = text.replaceAll(Pattern.quote(highlight), "#" + Matcher.quoteReplacement(highlight) + "#").split("#");
            for (String str : result) {
                if (str.equals(highlight)) {
                    textBuilder.appendSpan(highlight, new TextAppearanceSpan(mContext, textAppearanceId));
                } else {
                    textBuilder.append(str);
                }
            }
        } else {
            textBuilder.append(text);
        }
        return textBuilder;
    }
}
