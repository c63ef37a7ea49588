/*
 * Tab strip for the shop menu's ViewPager, built on PagerSlidingTabStrip. populateTabs rebuilds
 * one tab per title, limited by the adapter's page count, restyles them, and after the next layout
 * scrolls the strip to the pager's current page. Each tab is inflated in addTextTab and wired in
 * addTab, which also rewrites the titles at positions 1 and 2 into a fixed label plus a subscript
 * or icon and tags those views. updateTabStyles highlights the tab at currentPosition, and
 * setTabEnable turns clicks on or off for every tab.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import com.baidu.lbs.waimai.widget.PagerSlidingTabStrip;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class WrapContentTabStripShopMenu extends PagerSlidingTabStrip {

    /**
     * Assigned in every constructor and used in addTab to turn the 60 dp margin into pixels.
     */
    public Context context;
    /** The selected tab's title is drawn bold. */
    public boolean boldSelected = true;
    /** Marks set on the review, album or story, and video tabs. */
    public static final String tagReview = "review", tagAlbumStory = "album_story", tagVideo = "video";

    /**
     * Chains to the three-argument constructor, which already stores context; the assignment here
     * repeats it.
     */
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
    public void populateTabs() {
        // Cleared first so that repeated calls do not stack duplicate tabs.
        tabsContainer.removeAllViews();
        // A tab is added only where a title exists, so pages past titles.length get no tab.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            if (titles != null && i < titles.length) {
                addTextTab(i, titles[i]);
            }
        }
        updateTabStyles();

        // Deferred until layout, so tab widths are known before scrolling. The listener removes
        // itself, so it runs once per populate.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Re-read from the pager because the page may have changed before layout finished.
                currentPosition = viewPager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });


    }

    @Override
    public void updateTabStyles() {
        // Children without a title view are left untouched. Every tab gets the base size and color
        // first. Only the tab at currentPosition is then marked selected, recolored and optionally
        // bolded. Bold is cleared on all others, so the previously selected tab resets.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            TextView tab_title = (TextView) v.findViewById(ShopMenuResources.IdRes2.title);
            if (null != tab_title) {
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                tab_title.setTextColor(textColor);

                if (i == currentPosition) {
                    tab_title.setSelected(true);
                    tab_title.setTextColor(selectedTextColor);
                    tab_title.getPaint().setFakeBoldText(boldSelected);
                } else {
                    tab_title.setSelected(false);
                    tab_title.getPaint().setFakeBoldText(false);
                }
            }
        }
    }

    @Override
    public void addTextTab(final int position, CharSequence title) {
        // Inflated without a parent; addTab supplies the layout params.
        View tabView = View.inflate(getContext(), ShopMenuResources.LayoutRes2.shopmenu_tab_layout, null);
        //点击效果
        tabView.setOnTouchListener(new PressAlphaTouchListener());

        TextView textView = (TextView) tabView.findViewById(ShopMenuResources.IdRes2.title);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();

        addTab(position, tabView);

    }


    @Override
    public void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before setCurrentItem, which can fire page-change callbacks right away.
                pendingScroll = true;
                pendingPosition = position;
                viewPager.setCurrentItem(position);
            }
        });
        //设置评论的文字
        if (position == 1 && titles[position].length() > 2) {
            TextView titleView = (TextView) tabView.findViewById(ShopMenuResources.IdRes2.title);
            TextView subscriptTextView = (TextView) tabView.findViewById(ShopMenuResources.IdRes2.subscript_text);
            if (titleView != null) {
                titleView.setText("评价");
            }
            if (subscriptTextView != null) {
                subscriptTextView.setText((titles[1]).subSequence(2, titles[1].length()));
                subscriptTextView.setVisibility(View.VISIBLE);
                // The tag is set only when the subscript view exists in the inflated layout.
                tabView.setTag(tagReview);
            }
        }
        //设置商户的文字
        if (position == 2 && titles[position].length() > 2) {
            if (titles[position].toString().startsWith("album")) {
                TextView titleView = (TextView) tabView.findViewById(ShopMenuResources.IdRes2.title);
                TextView subscriptTextView = (TextView) tabView.findViewById(ShopMenuResources.IdRes2.story_text);
                if ("album_starbuks".equals(titles[position])) {
                    subscriptTextView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.starbuks_shop_meun_indicator_sub_text_bg));
                    subscriptTextView.setTextColor(getResources().getColor(ShopMenuResources.Color2.starbucks_color));
                } else {
                    subscriptTextView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.shop_meun_indicator_sub_text_bg));
                    subscriptTextView.setTextColor(getResources().getColor(ShopMenuResources.Color2.waimai_red));
                }
                if (titleView != null) {
                    titleView.setText("商家");
                }
                if (subscriptTextView != null) {
                    subscriptTextView.setVisibility(View.VISIBLE);
                    subscriptTextView.setText("相册");
                    tabView.setTag(tagAlbumStory);
                }
            } else if (titles[position].toString().startsWith("story")) {
                TextView titleView = (TextView) tabView.findViewById(ShopMenuResources.IdRes2.title);
                TextView subscriptTextView = (TextView) tabView.findViewById(ShopMenuResources.IdRes2.story_text);
                if ("story_starbuks".equals(titles[position])) {
                    subscriptTextView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.starbuks_shop_meun_indicator_sub_text_bg));
                    subscriptTextView.setTextColor(getResources().getColor(ShopMenuResources.Color2.starbucks_color));
                } else {
                    subscriptTextView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.shop_meun_indicator_sub_text_bg));
                    subscriptTextView.setTextColor(getResources().getColor(ShopMenuResources.Color2.waimai_red));
                }
                if (titleView != null) {
                    titleView.setText("商家");
                }
                if (subscriptTextView != null) {
                    subscriptTextView.setVisibility(View.VISIBLE);
                    subscriptTextView.setText("故事");
                    tabView.setTag(tagAlbumStory);
                }

            } else {
                TextView titleView = (TextView) tabView.findViewById(ShopMenuResources.IdRes2.title);
                ImageView imageView = (ImageView) tabView.findViewById(ShopMenuResources.IdRes2.subscript_icon);
                if (titleView != null) {
                    titleView.setText("商家");
                }
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.shop_kitchen_video_icon));
                    tabView.setTag(tagVideo);
                }
            }
        }

        // Width wraps the content, so tab widths vary with the title. A fixed 60 dp gap follows
        // each tab.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.rightMargin = CommonUtils.dipToPx(context, 60f);
        // Inserted at index position; because populateTabs adds tabs in ascending order, this
        // amounts to appending.
        tabsContainer.addView(tabView, position, lp);
    }


    /**
     * Enables or disables every child of the container, both touch and click, but leaves text
     * styles unchanged.
     */
    public void setTabEnable(boolean isEnable) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            v.setEnabled(isEnable);
        }
    }


}
