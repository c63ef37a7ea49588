/*
 * Wraps a text in a span builder one character at a time: digits, colons and dots get a red span,
 * vertical bars a light gray one, and every other character is appended with no span.
 */
package app.network;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import me.ele.star.comuilib.widget.SpanTextBuilder;

public class ColoredTextBuilder {

    public static SpanTextBuilder buildColoredText(String amount){
    	SpanTextBuilder builder = null;
    	// An empty input skips building entirely, so callers get null rather than an empty
    	// builder.
    	if(!amount.isEmpty()){
    		builder = new SpanTextBuilder();
    		// For example "12:30|x" yields red 1, 2, :, 3 and 0, a gray bar and a plain x.
    		for ( int i=0;i<amount.length();i++) {
                if (String.valueOf(amount.charAt(i)).matches("\\d")) {
                    builder.append(String.valueOf(amount.charAt(i)), new ForegroundColorSpan(Color.RED));
                }else if (String.valueOf(amount.charAt(i)).contains(":")) {
                    builder.append(String.valueOf(amount.charAt(i)), new ForegroundColorSpan(Color.RED));
                }else if (String.valueOf(amount.charAt(i)).contains(".")) {
                    builder.append(String.valueOf(amount.charAt(i)), new ForegroundColorSpan(Color.RED));
                }else if (String.valueOf(amount.charAt(i)).contains("|")) {
                    builder.append(String.valueOf(amount.charAt(i)), new ForegroundColorSpan(Color.parseColor("#cccccc")));
                }else{
                    builder.append(String.valueOf(amount.charAt(i)));
                }
            }
    	}
    	return builder;
        
    }
}
