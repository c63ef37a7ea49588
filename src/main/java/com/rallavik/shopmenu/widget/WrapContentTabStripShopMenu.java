/*
 * Builds a horizontally scrolling tab row for a ViewPager. populateTabs rebuilds one inflated tab
 * view for each page that has a title. addTextTab fills in each tab's title view, and addTab wires
 * a click to its page, decorates the second and third tabs based on their raw titles, and appends
 * the view with a fixed right margin. updateTabStyles then restyles every title from the inherited
 * text size, colors, bold flag and selectedIndex. A one-shot layout listener scrolls to the
 * pager's current item, and setTabEnable toggles all tab views together.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.shopmenu.ShopMenuResources;

public class WrapContentTabStripShopMenu extends PagerSlidingTabStrip {

    /**
     * Used for the dip-to-pixel margin and the visual-event registration in addTab; each
     * constructor assigns it after delegating.
     */
    private Context context;

    public WrapContentTabStripShopMenu(Context context) {
        this(context, null);
        this.context = context;
    }

    public WrapContentTabStripShopMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public WrapContentTabStripShopMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void populateTabs() {
        // Cleared first so that repeated calls rebuild the row instead of appending to it.
        tabContainer.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            // Tabs are created only for pages that have a title: with 5 pages and 3 titles, only
            // tabs 0 to 2 exist, and a null titles array leaves the row empty.
            if (titles != null && i < titles.length) {
                addTextTab(i, titles[i]);
            }
        }
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed at once so the scroll runs a single time, after the new tabs have been
                // measured and placed; before layout their offsets are not known.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentPosition = viewPager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    @Override
    protected void updateTabStyles() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View v = tabContainer.getChildAt(i);

            TextView tab_title = (TextView) v.findViewById(ShopMenuResources.IdRes.title);
            if (tab_title != null) {
                // textSize is applied as raw pixels, with no scaling.
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // The normal color is set on every title and then overwritten for the selected
                // one, so a tab that has lost selection reverts.
                tab_title.setTextColor(normalColor);
                if (i == selectedIndex) {
                    tab_title.setSelected(true);
                    tab_title.setTextColor(selectedColor);
                    tab_title.getPaint().setFakeBoldText(boldSelected);  //加粗
                } else {
                    tab_title.setSelected(false);
                    tab_title.getPaint().setFakeBoldText(false);  //取消加粗
                }
            }
        }
    }

    @Override
    protected void addTextTab(final int position, CharSequence title) {
        // 重写父类方法，获取TabView，获取TabView上的TextView， 修改TabView上字体的属性
        View v = View.inflate(getContext(), ShopMenuResources.LayoutRes.shopmenu_tab_layout, null);
        // A new listener instance is attached to each tab view.
        AlphaOnTouchListener listener = new AlphaOnTouchListener();
        v.setOnTouchListener(listener);

        TextView tab_title = (TextView) v.findViewById(ShopMenuResources.IdRes.title);
        tab_title.setText(title);
        tab_title.setGravity(Gravity.CENTER);
        // Keeps each tab's width driven by one line of text under the wrap-content width that
        // addTab sets.
        tab_title.setSingleLine();
        addTab(position, v);
    }

    @Override
    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both fields are set before setCurrentItem, because ViewPager can notify its page
                // listeners from inside that call, and those listeners would otherwise read stale
                // values.
                tabClicked = true;
                pendingIndex = position;
                viewPager.setCurrentItem(position);
            }
        });

        // The second tab's title is replaced by fixed text, and everything from index 2 onward
        // moves to the subscript, so a 6-character title shows its characters 2 to 5 there. The
        // tag is set only when the subscript view exists.
        if (position == 1 && titles[position].length() > 2) {
            TextView tab_title = (TextView) tabView.findViewById(ShopMenuResources.IdRes.title);
            TextView tab_subtitle = (TextView) tabView.findViewById(ShopMenuResources.IdRes.subscript_text);
            if (tab_title != null) {
                tab_title.setText("\u8bc4\u4ef7");
            }
            if (tab_subtitle != null) {
                tab_subtitle.setText(titles[1].subSequence(2, titles[1].length()));
                tab_subtitle.setVisibility(View.VISIBLE);
                tabView.setTag(evaluateTag);
            }
        }

        if (position == 2 && titles[position].length() > 2) {
            // The third tab branches on the title prefix; the title string is never displayed here
            // and only chooses the decoration.
            if (titles[position].toString().startsWith("album")) {
                // 相册
                TextView tab_title = (TextView) tabView.findViewById(ShopMenuResources.IdRes.title);
                TextView tab_subtitle = (TextView) tabView.findViewById(ShopMenuResources.IdRes.story_text);

                // An exact match on this one title value selects the alternate background and text
                // color; any other album-prefixed title gets the default pair.
                if ("album_starbuks".equals(titles[position])) {
                    tab_subtitle.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.starbuks_shop_meun_indicator_sub_text_bg));
                    tab_subtitle.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.starbucks_color));
                } else {
                    tab_subtitle.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.shop_meun_indicator_sub_text_bg));
                    tab_subtitle.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.waimai_red));
                }

                if (tab_title != null) {
                    tab_title.setText("\u5546\u5bb6");
                }
                if (tab_subtitle != null) {
                    tab_subtitle.setVisibility(View.VISIBLE);
                    tab_subtitle.setText("\u76f8\u518c");
                    tabView.setTag(albumTag);
                }
            } else if (titles[position].toString().startsWith("story")) {
                // 故事
                TextView tab_title = (TextView) tabView.findViewById(ShopMenuResources.IdRes.title);
                TextView tab_subtitle = (TextView) tabView.findViewById(ShopMenuResources.IdRes.story_text);

                // As in the album branch, only the exact title value switches to the alternate
                // background and color.
                if ("story_starbuks".equals(titles[position])) {
                    tab_subtitle.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.starbuks_shop_meun_indicator_sub_text_bg));
                    tab_subtitle.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.starbucks_color));
                } else {
                    tab_subtitle.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.shop_meun_indicator_sub_text_bg));
                    tab_subtitle.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.waimai_red));
                }

                if (tab_title != null) {
                    tab_title.setText("\u5546\u5bb6");
                }
                if (tab_subtitle != null) {
                    tab_subtitle.setVisibility(View.VISIBLE);
                    tab_subtitle.setText("\u6545\u4e8b");
                    tabView.setTag(albumTag);
                }
            } else { // 视频(kitchen)
                // Any other third-tab title longer than 2 characters shows an icon instead of
                // subscript text and gets kitchenTag.
                TextView tab_title = (TextView) tabView.findViewById(ShopMenuResources.IdRes.title);
                ImageView tab_icon = (ImageView) tabView.findViewById(ShopMenuResources.IdRes.subscript_icon);
                if (tab_title != null) {
                    tab_title.setText("\u5546\u5bb6");
                }
                if (tab_icon != null) {
                    tab_icon.setVisibility(View.VISIBLE);
                    tab_icon.setImageDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.shop_kitchen_video_icon));
                    tabView.setTag(kitchenTag);
                }
            }
        }

        // The width wraps the tab content and the height fills the strip; the 60 dp right margin
        // follows every tab, including the last one.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        float marginDip = 60.0F; // 每个tab之间间隔
        int margin = WMUtils.dip2px(context, marginDip);
        lp.rightMargin = margin;
        // Inserted at its page index, which stays valid only because tabs arrive in ascending
        // order into an emptied container; an index beyond the child count would make addView
        // throw.
        tabContainer.addView(tabView, position, lp);

        if (position == 0) {
            // The visual event is registered on the strip itself rather than on tabView, with the
            // module name chosen by position; tabs past index 2 register nothing.
            UTVisualEvent.setViewVisualEvent(context , this, "Module_Menu", null);
        } else if (position == 1) {
            UTVisualEvent.setViewVisualEvent(context , this, "Module_Evaluate", null);
        } else if (position == 2) {
            UTVisualEvent.setViewVisualEvent(context , this, "Module_ShopInformation", null);
        }
    }

    /**
     * 设置tab标签的enable状态
     */
    public void setTabEnable(boolean enable) {
        // Applies to every tab view but leaves the click listeners in place; a disabled view does
        // not deliver clicks.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View v = tabContainer.getChildAt(i);
            v.setEnabled(enable);
        }
    }
}
