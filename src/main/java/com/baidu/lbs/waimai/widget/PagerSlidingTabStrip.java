/*
 * A horizontally scrolling tab strip that mirrors a ViewPager: setViewPager installs an internal
 * page listener, builds one tab view per adapter page, and forwards every pager callback to an
 * optional outside listener. Swipe progress arrives in onPageScrolled, which updates
 * scrollPosition and positionOffset, scrolls the strip and invalidates it. onDraw then slides the
 * indicator between the current and next tab. Page selection updates currentPosition and restyles
 * the text tabs. Only scrollPosition survives save and restore.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.res.Styleables;

import java.util.Locale;

/**
 * 指示器
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * When the adapter implements this, populateTabs builds image tabs instead of text tabs;
     * getIconResId takes no page index, so every tab gets the same icon.
     */
    public interface TabIconProvider {
        int getIconResId();
    }

    /**
     * Registered on the ViewPager by setViewPager; it updates the strip and then relays each
     * callback to pageListener.
     */
    private final InternalPageListener internalPageListener = new InternalPageListener();
    public ViewPager.OnPageChangeListener pageListener;

    protected LinearLayout tabsContainer;
    protected ViewPager viewPager;
    protected int tabCount;
    /**
     * Index of the selected page; updateTabStyles uses it to pick which text tab gets
     * selectedTextColor and the selected state.
     */
    protected int currentPosition;
    /**
     * Fraction from 0 up to 1 of the swipe from scrollPosition toward the next page; 0 means the
     * pager is resting on a page.
     */
    protected float positionOffset;

    /**
     * Leftmost visible page reported by onPageScrolled; onDraw anchors the indicator here, and it
     * is the only value written to saved state.
     */
    protected int scrollPosition;

    private int underlinePadding;
    private int indicatorColor;
    private int underlineColor;
    private int dividerColor;
    private boolean shouldExpand;
    private boolean allCaps;

    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPaddingLeftRight;
    private int dividerWidth;

    protected int textSize;
    protected int selectedTextColor;
    protected int textColor;

    /** 上次滚动到的横向位置 */
    protected int lastScrollX;

    private int tabBackgroundResId;

    /** 为true时指示器画在pendingPosition对应的Tab下 */
    protected boolean pendingScroll;

    /**
     * Tab index that onDraw places the indicator under, without interpolation, while pendingScroll
     * is true.
     */
    protected int pendingPosition;

    private Paint rectPaint;
    private Paint dividerPaint;

    /**
     * Each of these instances is shared by every tab added while its mode is active, rather than
     * copied per tab.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    private Locale currentLocale;

    protected CharSequence[] titles;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        // 以下为默认属性值
        pendingScroll = false;

        selectedTextColor = 0xFF000000;
        // Unlike the sizes below, this default is not passed through applyDimension, so 80 is
        // taken as raw pixels.
        underlinePadding = 80;

        scrollPosition = 0;
        positionOffset = 0;

        indicatorColor = 0xFF666666;
        underlineColor = 0x1A000000;
        dividerColor = 0x1A000000;

        shouldExpand = false;
        allCaps = false;

        scrollOffset = 52;
        indicatorHeight = 8;
        underlineHeight = 2;
        dividerPadding = 12;
        tabPaddingLeftRight = 24;
        dividerWidth = 1;

        textSize = 12;
        textColor = 0xFF666666;

        lastScrollX = 0;

        tabBackgroundResId = R.drawable.background_tab;

        // Lets the tab container stretch to the strip's width when the tabs are narrower, and
        // enables onDraw, which a ViewGroup would otherwise skip.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Defaults are turned from dp (text size from sp) into pixels first, so attribute values
        // read next, which are already pixels, can replace them on equal terms.
        scrollOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
        dividerWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, dm);

        // 自定义文字属性
        TypedArray a = context
                .obtainStyledAttributes(attrs, textAttrs);
        // Index 0 and 1 follow the order of the textAttrs array: text size, then text color.
        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);
        a.recycle();

        // 其它属性的样式从xml里获取
        TypedArray a2 = context
                .obtainStyledAttributes(attrs, Styleables.PagerSlidingTabStrip);

        // Each index picks an entry of Styleables.PagerSlidingTabStrip; a missing attribute keeps
        // the default computed above.
        indicatorColor = a2.getColor(0, indicatorColor);
        underlineColor = a2.getColor(1, underlineColor);
        dividerColor = a2.getColor(2, dividerColor);
        indicatorHeight = a2.getDimensionPixelSize(3, indicatorHeight);
        underlineHeight = a2.getDimensionPixelSize(4, underlineHeight);
        dividerPadding = a2.getDimensionPixelSize(5, dividerPadding);
        tabPaddingLeftRight = a2.getDimensionPixelSize(6, tabPaddingLeftRight);
        tabBackgroundResId = a2.getResourceId(8, tabBackgroundResId);
        shouldExpand = a2.getBoolean(9, shouldExpand);
        scrollOffset = a2.getDimensionPixelSize(7, scrollOffset);
        allCaps = a2.getBoolean(10, allCaps);
        // 下划线左右边距
        underlinePadding = a2.getDimensionPixelSize(11, underlinePadding);
        // 文字选中时颜色
        selectedTextColor = a2.getColor(12, selectedTextColor);

        a2.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 splits the container width evenly among tabs when shouldExpand
        // is set.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1.0f);

        if (currentLocale == null) {
            currentLocale = getResources().getConfiguration().locale;
        }
    }

    public void setViewPager(ViewPager pager) {
        // The pager is stored before the adapter check, so a failed call still leaves viewPager
        // pointing at the rejected pager.
        viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }
        // This replaces any listener already set on the pager; outside code should register
        // through setOnPageChangeListener on this strip to keep receiving callbacks.
        pager.setOnPageChangeListener(internalPageListener);

        populateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    protected void populateTabs() {
        tabsContainer.removeAllViews();

        // Tabs are rebuilt from scratch, so calling setViewPager again after the adapter count
        // changes refreshes the strip.
        tabCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {
            if (viewPager.getAdapter() instanceof TabIconProvider) {
                int iconId = ((TabIconProvider) viewPager.getAdapter()).getIconResId();
                ImageButton imageButton = new ImageButton(getContext());
                imageButton.setImageResource(iconId);
                addTab(i, imageButton);
            } else if (titles != null) {
                addTextTab(i, titles[i]);
            } else {
                // A null page title from the adapter would throw here on toString.
                addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
            }
        }

        updateTabStyles();

        // A new global layout listener is added on each populate, so repeated calls register one
        // per call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToCurrentTabListener(this));
    }

    /**
     * 带文字的指示器
     */
    protected void addTextTab(final int position, CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();

        addTab(position, tv);
    }

    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        // The position is fixed when the tab is created; rebuilding through populateTabs is needed
        // if pages are reordered.
        tabView.setOnClickListener(new TabClickListener2(this, position));

        // Background and padding are read at creation time, so later changes to them only reach
        // tabs added afterward.
        tabView.setBackgroundResource(tabBackgroundResId);
        tabView.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);

        tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * 更新样式：文字大小、颜色，选中Tab的文字颜色
     */
    protected void updateTabStyles() {
        // Only TextView children are styled; image tabs from a TabIconProvider adapter keep their
        // own look.
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);

            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);// 设置字号
                tab.setTextColor(textColor);// 设置字体颜色

                if (allCaps) {
                    // 全大写未生效，只读取了系统版本
                    int sdkInt = Build.VERSION.SDK_INT;
                }

                // Every text tab first gets textColor, and the selected one is then overridden, so
                // exactly one text tab shows selectedTextColor.
                if (i == currentPosition) {
                    tab.setSelected(true);
                    tab.setTextColor(selectedTextColor);
                } else {
                    tab.setSelected(false);
                }
            }
        }
    }

    /**
     * Scrolls so the tab at position, shifted by offset pixels into its width, sits scrollOffset
     * pixels from the left edge. Example: tab left 300, offset 40, scrollOffset 104 gives scrollX
     * 236. For position 0 with no offset the subtraction is skipped, so the strip rests exactly at
     * its start.
     */
    protected final void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        // Skipping unchanged targets avoids a scrollTo on every repeated callback with the same
        // position.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // draw indicator line
        rectPaint.setColor(indicatorColor);
        // default: line below current tab
        float lineLeft;
        float lineRight;
        // While pendingScroll is set, the indicator jumps straight to pendingPosition and ignores
        // swipe interpolation.
        if (pendingScroll) {
            View currentTab = tabsContainer.getChildAt(pendingPosition);
            lineLeft = currentTab.getLeft();
            lineRight = currentTab.getRight();
        } else {
            View currentTab = tabsContainer.getChildAt(scrollPosition);
            lineLeft = currentTab.getLeft();
            lineRight = currentTab.getRight();
            // if there is an offset, start interpolating left and right
            // coordinates between current and next tab
            if (positionOffset > 0f && scrollPosition < tabCount - 1) {
                View nextTab = tabsContainer.getChildAt(scrollPosition + 1);
                final float nextTabLeft = nextTab.getLeft();
                final float nextTabRight = nextTab.getRight();

                // Linear blend between current and next tab edges. Example: current tab 0 to 200,
                // next 200 to 400, offset 0.5 gives 100 to 300, and with underlinePadding 80 the
                // bar is drawn from 180 to 220.
                lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
                lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
            }
        }
        canvas.drawRect(lineLeft + underlinePadding, height - indicatorHeight, lineRight - underlinePadding, height,
                rectPaint);
        // The pending jump lasts until a frame is drawn with no swipe offset, after which normal
        // interpolation resumes.
        if (positionOffset == 0) { // 滑动结束后，重置滑动状态
            pendingScroll = false;
        }

        // draw underline
        rectPaint.setColor(underlineColor);
        // Spans the whole container width, not only the visible part, so it stays continuous while
        // scrolled.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // draw divider
        dividerPaint.setColor(dividerColor);
        // Loops to tabCount - 1, so a divider is drawn after every tab except the last.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState of this class; any other Parcelable
        // fails the cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        scrollPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = scrollPosition;
        return savedState;
    }

    /**
     * Parcel order must match between the two: the superclass state first, then the position int.
     */
    static class SavedState extends BaseSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator2();
    }

    private final class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any earlier pending jump state is read here but the indicator logic depends only on
            // onDraw resetting pendingScroll.
            boolean wasPendingScroll = pendingScroll;
            scrollPosition = position;
            PagerSlidingTabStrip.this.positionOffset = positionOffset;
            // Converting the fraction into pixels of the current tab's width makes the strip
            // scroll smoothly in step with the finger.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            // Forces onDraw to redraw the indicator at the new interpolated position.
            invalidate();

            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            currentPosition = position;

            // Restyles every text tab so only the newly selected one carries the selected color.
            updateTabStyles();

            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // When the swipe settles, the strip snaps to the pager's current item with no partial
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(viewPager.getCurrentItem(), 0);
            }

            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }
    }

    public void setAllCaps(boolean allCaps) {
        // Stored only; nothing redraws or restyles here.
        this.allCaps = allCaps;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    /**
     * Used only by later scrollToChild calls; the current scroll is not recomputed.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        invalidate();
    }

    public void setSelectedTxtColor(int selectedTextColor) {
        // Takes effect on the next updateTabStyles, such as the next page selection.
        this.selectedTextColor = selectedTextColor;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Existing tabs get the shared layout params swapped in, and requestLayout remeasures
        // them.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
        }
        requestLayout();
    }

    public void setTabBackground(int resId) {
        // Applied only to tabs created afterward by addTab.
        this.tabBackgroundResId = resId;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        // Padding is applied in addTab, so existing tabs show it after the next populate;
        // updateTabStyles refreshes text size and colors.
        this.tabPaddingLeftRight = paddingPx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTitles(CharSequence text[]) {
        // Read by populateTabs, so it must be set before setViewPager for the titles to appear.
        titles = text;
    }

    public void setTypeface(Typeface typeface, int style) {
        updateTabStyles();
    }

    /**
     * 设置下划线左右 边距 px
     */
    public void setUnderLineLeftRightPadding(int underlinePadding) {
        // Read by onDraw on its next pass; no redraw is requested here.
        this.underlinePadding = underlinePadding;
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    /**
     * Order fixes the indexes read in the constructor: 0 is text size, 1 is text color.
     */
    private static final int[] textAttrs = new int[] { android.R.attr.textSize, android.R.attr.textColor };
}
