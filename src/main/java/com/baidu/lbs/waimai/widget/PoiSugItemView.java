/*
 * Shows one place-suggestion row with the name, an optional city line and a distance. Every
 * occurrence of the current search keyword in the name is colored red. The layout is inflated once
 * at construction, and setKeyword only stores the keyword. setItemModel reads that stored keyword
 * when binding, so the keyword must be set before binding for the highlight to reflect it.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.PoiSugItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.star.comuilib.widget.BaseListItemView;

public class PoiSugItemView extends BaseListItemView<PoiSugItem> {

    public TextView sugNameTextView;
    public TextView sugNameSubTextView;
    public TextView disTextView;
    public String mKeyword;

    public PoiSugItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.listitem_poi_sug_search, this);
        sugNameTextView = (TextView) findViewById(R.id.poi_item_title);
        sugNameSubTextView = (TextView) findViewById(R.id.poi_item_sub_title);
        disTextView = (TextView) findViewById(R.id.poi_item_dis);
    }

    @Override
    public void setItemModel(PoiSugItem itemModel, int position) {
        // An empty city collapses its row to GONE rather than leaving a blank line.
        if (!TextUtils.isEmpty(itemModel.getCity())) {
            sugNameSubTextView.setVisibility(View.VISIBLE);
            sugNameSubTextView.setText(itemModel.getCity());
        } else {
            sugNameSubTextView.setVisibility(View.GONE);
        }

        // An empty name yields null here, which leaves the title blank.
        sugNameTextView.setText(getSpannalbeString(mKeyword, itemModel.getName()));

        disTextView.setVisibility(View.VISIBLE);
        disTextView.setText(itemModel.getDistance());
    }

    /**
     * 设置关键字并高亮
     */
    public void setKeyword(String name) {
        // The keyword is only stored, so rows already bound keep their old highlighting until
        // setItemModel runs again.
        mKeyword = name;
    }

    /**
     * 设置字符串的高亮信息
     *
     * @param key 关键字
     * @param name 显示的字符串
     * @return SpannableString
     */
    private SpannableString getSpannalbeString(final String key, final String name) {
        // Null is returned when the name is empty; an empty keyword leaves the name unhighlighted.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return new SpannableString(name);
        }
        SpannableString ss = new SpannableString(name);
        try {
            // Quoting makes the keyword match literally, so characters such as '.' or '(' typed by
            // the user are not regex syntax. Matching is case-sensitive.
            Pattern pattern = Pattern.compile(Pattern.quote(key));
            Matcher matcher = pattern.matcher(name);
            // Each non-overlapping match gets its own span. For example, key "ab" in "abcab"
            // colors ranges 0-2 and 3-5.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.waimai_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // Failures are only logged, and the string is returned with whatever spans were
            // already set.
            e.printStackTrace();
        }
        return ss;
    }

}
