/*
 * Shows one city in a city-suggestion list and highlights each occurrence of the typed keyword in
 * its name. setData splits the name around the keyword and rebuilds it with SpanTextBuilder,
 * coloring keyword pieces with RED_COLOR and the rest with BLACK_COLOR. Without a match, the plain
 * name is shown.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.CityItemModel;

import me.ele.star.comuilib.widget.SpanTextBuilder;

public class SugCityInfoItemVIew extends FrameLayout {
    public static final int RED_COLOR = Color.parseColor("#F0142D");
    public static final int BLACK_COLOR = Color.parseColor("#4d4d4d");

    public Context mContext;
    public TextView mCityName;


    public SugCityInfoItemVIew(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SugCityInfoItemVIew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SugCityInfoItemVIew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.sug_citylist_layout, this);
        mCityName = (TextView) view.findViewById(R.id.sug_citylist_city_name);
    }

    public void setData(CityItemModel.CityInfo sugCityInfo, String keyword) {
        // A null city or an empty name returns early and leaves the previous text in place.
        if (null == sugCityInfo) {
            return;
        }

        if (TextUtils.isEmpty(sugCityInfo.getName())) {
            return;
        }

        if (!TextUtils.isEmpty(keyword) && sugCityInfo.getName().contains(keyword)) {
            String name = sugCityInfo.getName();
            boolean endsWithKeyWord = name.endsWith(keyword);
            // split drops trailing empty strings, so a name ending with the keyword loses its last
            // separator; endsWith is recorded first so it can be added back. Example: name abcab
            // with keyword ab splits to ["", "c"]; the loop skips the empty piece, then emits red
            // ab, black c and the trailing red ab.
            String[] cityName = name.split(keyword);
            int length = cityName.length;
            SpanTextBuilder cityNameBuilder = new SpanTextBuilder("");
            for (int i = 0; i < length; i++) {
                // Each piece after the first was preceded by one keyword occurrence, so the
                // keyword is re-inserted before it.
                if (i > 0) {
                    cityNameBuilder.append(keyword, new ForegroundColorSpan(RED_COLOR));
                }
                String cityTemp = cityName[i];
                if (!TextUtils.isEmpty(cityTemp))
                    cityNameBuilder.append(cityTemp, new ForegroundColorSpan(BLACK_COLOR));
                if (length - 1 == i && endsWithKeyWord)
                    cityNameBuilder.append(keyword, new ForegroundColorSpan(RED_COLOR));
            }

            // When the name is only keyword repeats, such as ab with keyword ab, split returns no
            // pieces and the builder stays empty, so the plain name is shown.
            if (TextUtils.isEmpty(cityNameBuilder)) {
                mCityName.setText(name);
            } else {
                mCityName.setText(cityNameBuilder);
            }
        } else {
            mCityName.setText(sugCityInfo.getName());
        }
    }
}
