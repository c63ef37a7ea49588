/*
 * Holds a text together with either one highlight string or a list of patterns, and builds Spanny
 * styled text from them. The getStyle overloads style literal occurrences of highlight, either
 * with a color or with a text appearance. The getStyleWithMultipleLight overloads treat each list
 * entry as a regular expression and put a span over each match.
 */
package com.rallavik.order.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.Spanny;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighLightInfo {

    private String text;

    private String highlight;
    
    private List<String> highlight_list;

    public String getText() {
        return text;
    }

    public String hightlight() {
    	return highlight;
    }

    /**
     * Wraps each occurrence of highlight in "#", then splits on "#" and colors the pieces equal to
     * highlight. For text "满20减5" and highlight "20", "满#20#减5" splits into "满", "20", "减5".
     * highlight is matched as literal text.
     */
    public Spanny getStyle(String color) {
        Spanny result = new Spanny();
        // When text or highlight is empty, text is appended with no styling.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlight)) {
            result.append(text);
        } else {
            String temp = text.replace(highlight, "#" + highlight + "#");
            String[] strs = temp.split("#");
            for (String s : strs) {
                if (s.equals(highlight)) {
                    // Color.parseColor throws IllegalArgumentException if color is not a parseable
                    // color string.
                    result.append(highlight, new ForegroundColorSpan(Color.parseColor(color)));
                } else {
                    result.append(s);
                }
            }
        }
        return result;
    }

    /**
     * Uses the same "#" wrap-and-split approach as the color overload, but styles each piece equal
     * to highlight with a TextAppearanceSpan resolved through context.
     */
    public Spanny getStyle(Context context, int textAppearance) {
        Spanny result = new Spanny();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlight)) {
            result.append(text);
        } else {
            String temp = text.replace(highlight, "#" + highlight + "#");
            String[] strs = temp.split("#");
            for (String s : strs) {
                if (s.equals(highlight)) {
                    result.append(highlight, new TextAppearanceSpan(context, textAppearance));
                } else {
                    result.append(s);
                }
            }
        }
        return result;
    }
    
    /**
     * 使用多高亮字符串定义去高亮String
     */
    public Spanny getStyleWithMultipleLight(Context context, int textAppearance) {
    	 Spanny result = new Spanny(text);
    	 if(Utils.hasContent(highlight_list)){
    		for (String s:highlight_list) {    			
                // Each entry is compiled as a regex, so characters such as "." or "+" act as
                // operators. Setting spans never changes the characters, so match indices stay
                // valid across entries. Matches from different entries that overlap each get their
                // own span.
                Matcher matcher =  Pattern.compile(s).matcher(result);
                while (matcher.find()) {
                	int startIndex = matcher.start();
                	int endIndex = matcher.end();
                	// With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the
                	// match is not covered by the span.
                	result.setSpan(new TextAppearanceSpan(context, textAppearance), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } 
            }
    	 }
         return result;
    }
	
    /**
     * Works like the overload above, but styles the text argument instead of the field, which it
     * shadows.
     */
    public Spanny getStyleWithMultipleLight(String text, Context context, int textAppearance) {
   	 Spanny result = new Spanny(text);
   	 if(Utils.hasContent(highlight_list)){
   		for (String s:highlight_list) {    			
               Matcher matcher =  Pattern.compile(s).matcher(result);
               while (matcher.find()) {
               	int startIndex = matcher.start();
               	int endIndex = matcher.end();
               	result.setSpan(new TextAppearanceSpan(context, textAppearance), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               } 
           }
   	 }
        return result;
   }
    
}
