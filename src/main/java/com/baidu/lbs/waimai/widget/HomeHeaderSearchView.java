/*
 * A home-page header search bar that inflates its layout and exposes the box, hint text and icon
 * to its host. The host feeds it a collapse fraction through handleSearchScaleAnim, which shrinks
 * the box and blends its background from white toward gray. Separately, setStyle switches between
 * a gray "simple" look and a white or gray normal look. Both paths repaint the single shared
 * gradientDrawable, so whichever runs last decides the background. The mIsOnlyActivity flag links
 * the two: while it is set, the scale animation keeps the box solid gray.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeHotModel;

import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.utils.Utils;

public class HomeHeaderSearchView extends RelativeLayout {
    public Context mContext;

    public RelativeLayout searchBox;

    public TextView searchTxt;

    public ImageView searchIcon;

    public boolean isLocationHeader = true;

    public ArrayList<HomeHotModel.IndexSugPosition> recommendData;

    /**
     * One drawable is reused for every restyle and reattached to searchBox each time, so corner
     * radius and color changes from different paths overwrite each other.
     */
    public final GradientDrawable gradientDrawable = new GradientDrawable();

    public static final String SUSPEND_COLOR = "#F0F0F0";

    public static final String DEFAULT_COLOR = "#FFFFFF";

    //Activity 视图样式
    public HomeHeaderView.ActivityStyle mActivityStyle = HomeHeaderView.ActivityStyle.None;

    //当前页面样式是否为Activity 简洁样式, 默认为False
    public boolean mIsOnlyActivity = false;

    public HomeHeaderSearchView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HomeHeaderSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HomeHeaderSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Each constructor calls this, so the child views exist before any setter runs.
     */
    private void init() {
        inflate(getContext(), R.layout.home_header_search, this);

        searchBox = (RelativeLayout) findViewById(R.id.search_box_container);
        searchTxt = (TextView) findViewById(R.id.home_search_txt);
        searchIcon = (ImageView) findViewById(R.id.home_search_img);
    }

    public void setSearchText(String text) {
        if (searchTxt != null) {
            searchTxt.setText(text);
        }

        // Registers exposure tracking on every call, with the fixed SPM pair "Module-Show_Search"
        // / "1", whatever the text is.
        SpmViewTracker.expose(this, "Module-Show_Search", new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Module-Show_Search";
            }

            @Override
            public String getSpmd() {
                return "1";
            }
        });
    }

    public void setRecommendData(ArrayList<HomeHotModel.IndexSugPosition> recommendData) {
        this.recommendData = recommendData;
    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        searchBox.setOnClickListener(listener);
    }

    /**
     * The scale is used as a collapse fraction, and each size below shrinks linearly with it. For
     * example, at 0.5 the right margin is 20dp+15dp, the height is 35dp·0.875, the icon is scaled
     * to 0.95, the text is 13.65sp and the corner radius is 7dp·0.875.
     */
    public void handleSearchScaleAnim(double scale) {
        // This is the extra right margin at full scale, which leaves room beside the box as it
        // collapses.
        float dash = Utils.dipToPx(mContext, 40);
        LayoutParams params = (LayoutParams) searchBox.getLayoutParams();

        int margin = (int) (dash * scale) + Utils.dipToPx(mContext, 15);
        // Relayout and restyle happen only when the pixel margin actually changes, so repeated
        // calls with a scale that rounds to the same margin do nothing.
        if (params.rightMargin != margin) {
            params.setMargins(Utils.dipToPx(mContext, 15), 0,
                    (int) (dash * scale) + Utils.dipToPx(mContext, 15), 0);
            params.height = (int) (Utils.dipToPx(mContext, 35) * (1 - scale / 4));
            searchBox.setLayoutParams(params);

            searchIcon.setScaleX((float) (1 - scale / 10));
            searchIcon.setScaleY((float) (1 - scale / 10));
            searchTxt.setTextSize((float) (14 * (1 - scale / 20)));

            gradientDrawable.setCornerRadius((float) (Utils.dipToPx(mContext, 7) * (1 - scale / 4)));
            // In simple mode the box stays solid gray for any scale. Otherwise the color is
            // blended between white and gray, with the scale as the blend weight.
            if (mIsOnlyActivity) {
                gradientDrawable.setColor(Color.parseColor(SUSPEND_COLOR));
            } else {
                gradientDrawable.setColor(Color.parseColor(
                        Utils.blendColor(DEFAULT_COLOR, SUSPEND_COLOR,
                                (float) scale)));
            }
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            Utils.setBackground(searchBox, gradientDrawable);
        }
    }

    public void setSearchIsLocationHeader(boolean isLocationHeader) {
        this.isLocationHeader = isLocationHeader;
    }

    /**
     * 设置Activity样式。
     *
     * @param style
     */
    public void setStyle(HomeHeaderView.ActivityStyle style) {
        mActivityStyle = style;

        if (HomeHeaderView.ActivityStyle.OnlyActivityStyle == mActivityStyle
                || HomeHeaderView.ActivityStyle.None == mActivityStyle
                || HomeHeaderView.ActivityStyle.CommonStyle == mActivityStyle) {
            //展示为单独Activity 样式
            showOnlyActivity();
        } else {
            //展示为非简洁样式
            hideOnlyActivity();
        }
    }

    /**
     * 当前样式为Activity 简洁样式
     */
    private void showOnlyActivity() {
        if (!mIsOnlyActivity) {
            mIsOnlyActivity = true;

            showGrayStyle();

        }

    }

    /**
     * 当前样式非Activity 简洁样式
     */
    private void hideOnlyActivity() {
        if (mIsOnlyActivity) {
            mIsOnlyActivity = false;

            // After simple mode ends, a search bar that is not the location header turns gray,
            // while the location-header bar turns white.
            if (!isLocationHeader) {
                //显示灰色样式
                showGrayStyle();
            } else {
                //显示白色样式
                showWhiteStyle();
            }

        }
    }

    /**
     * Resets the radius to the full 7dp, which undoes any shrink from the scale animation.
     */
    private void showGrayStyle() {
        if (gradientDrawable != null && searchBox != null) {
            gradientDrawable.setCornerRadius(Utils.dipToPx(mContext, 7));
            gradientDrawable.setColor(Color.parseColor(SUSPEND_COLOR));
            Utils.setBackground(searchBox, gradientDrawable);
        }
    }

    private void showWhiteStyle() {
        if (gradientDrawable != null && searchBox != null) {
            gradientDrawable.setCornerRadius(Utils.dipToPx(mContext, 7));
            gradientDrawable.setColor(Color.parseColor(DEFAULT_COLOR));
            Utils.setBackground(searchBox, gradientDrawable);
        }

    }

}
