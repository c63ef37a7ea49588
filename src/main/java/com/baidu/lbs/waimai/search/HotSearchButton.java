/*
 * A button that shows one hot search word. The constructor stores the color flag, and init then
 * inflates the layout into this view and colors its text view by that flag. setText shortens long
 * words before showing them. Each method runs its own body only when InstantFixClassMap returns no
 * replacement.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

public class HotSearchButton extends LinearLayout {

    public TextView hotWord;

    public int isRed;

    public HotSearchButton(Context context, int isRed) {

        super(context);
        InstantFixClassMap.get(4719, 31128);

        // Stored before init runs, because init reads it.
        this.isRed = isRed;

        init(context);
    }

    private void init(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4719, 31129);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31129, this, context);
            return;
        }

        this.inflate(context, R.layout.hot_search_btn, this);

        hotWord = (TextView) findViewById(R.id.hot_search_word);

        // Only the value 1 selects the red color; any other value, including 0, gives the
        // search_custom_text_333333 color.
        if (isRed == 1) {
            hotWord.setTextColor(getResources().getColor(R.color.search_hot_text_red_ff2d4b));
        } else {
            hotWord.setTextColor(getResources().getColor(R.color.search_custom_text_333333));
        }
    }


    public TextView getHotWord() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4719, 31130);
        if (incrementalChange != null) {
            return (TextView) incrementalChange._access$dispatch(31130, this);
        }

        return hotWord;
    }

    public void setText(String text) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4719, 31131);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31131, this, text);
            return;
        }

        // Words longer than six characters keep their first six plus an ellipsis, so "ABCDEFGH"
        // becomes "ABCDEF..." and a six-character word is kept whole. Text must not be null, since
        // its length is read.
        if (text.length() > 6) {
            text = text.substring(0, 6) + "...";
        }
        hotWord.setText(text);
    }
}
