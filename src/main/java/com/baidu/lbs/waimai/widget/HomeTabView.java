/*
 * A bottom tab bar built as a horizontal LinearLayout that creates one HomeTabItem per page of an
 * attached ViewPager and keeps each tab's selected-state alpha in step with paging. setViewPager
 * must be called after the pager has its adapter: it records the page count, installs its own
 * page-change listener (which forwards to any listener given through setOnPageChangeListener) and
 * then builds the tabs. During a swipe the two neighbouring tabs cross-fade. A press on a
 * non-current tab lights it at once, and a touch on the current tab goes to a gesture detector
 * that reports double taps. The selectionAnimating flag, shared by the touch handler, setSelection
 * and the scroll callback, holds off the cross-fade until the pager reports an offset of zero.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.StyleableAttrs;

import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页整个 tab 的样式
 *
 */
public class HomeTabView extends LinearLayout {

    /**
     * Default titles by tab position; the default provider indexes these three arrays by position,
     * so the adapter's page count must not exceed their four entries.
     */
    private String[] tabTitles = {"首页", "指南", "订单", "我的"};
    private int[] normalIcons = {R.drawable.tab_icon_home, R.drawable.tab_icon_rank, R.drawable.tab_icon_dingdan,
            R.drawable.tab_icon_me};
    /**
     * Selected icons, paired by position with normalIcons; getTabIcons returns them as {selected,
     * normal}.
     */
    private int[] selectedIcons = {R.drawable.tab_icon_home_selected, R.drawable.tab_icon_rank_selected,
            R.drawable.tab_icon_dingdan_selected, R.drawable.tab_icon_me_selected};

    private ViewPager pager;
    private PagerAdapter adapter;
    /**
     * Copied from the adapter once in setViewPager and used as the tab count by every later loop;
     * it is not re-read if the adapter's count changes.
     */
    private int tabCount;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabItemListener itemClickListener;
    List<HomeTabItem> tabItems;
    // 默认文字大小
    private int textSize = 11;
    private int tabPadding = 10;
    /**
     * Zero unless the XML supplies an icon size.
     */
    private int iconSize = 0;
    // 是否处于选中切换动画中，此时忽略 pager 的滑动回调
    private boolean selectionAnimating = false;
    // 默认点击的位置
    private int touchedIndex = 0;
    // 是否按下一个 tab
    private boolean touchDownPending = false;
    private TabDataProvider tabProvider;

    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Index 0 is the unselected text colour and index 1 the selected one; XML attributes may
     * overwrite either, and resetTabStyle reuses whatever is stored here.
     */
    private int[] tabColors = {Color.parseColor("#777777"), Color.parseColor("#45C01A")};

    /*
     * 初始化文字、 背景色 ， textSize 为 sp 的单位 ， tabPadding = 10
     */
    public HomeTabView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every base callback returns false, so the detector claims no ordinary touch and single
        // taps still reach the tab's click listener; only the double-tap listener below has an
        // effect.
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            // touchedIndex was set by the tab's touch listener just before the event was
            // forwarded, so it names the tab tapped twice. Returning true makes that listener
            // consume the second press, so the tab's own touch handling skips it.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                try {
                    if (itemClickListener != null) {
                        itemClickListener.onItemDoubleClick(tabItems.get(touchedIndex), touchedIndex);
                    }
                } catch (Exception e1) {
                    ExceptionLogger.log(e1);
                }
                return true;
            }
        });
        
        // Each index from getIndex is a position in the styleable array; the cases map 0 to icon
        // size, 1 to text size, 2 to the selected colour, 3 to the normal colour and 4 to padding.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.HomeTabViewStyleable.HomeTabView);
        final int typeCount = a.getIndexCount();
        for (int i = 0; i < typeCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
            case 2:
                tabColors[1] = a.getColor(i, tabColors[1]);
                break;
            case 3:
                tabColors[0] = a.getColor(i, tabColors[0]);
                break;
            case 1:
                // getDimension yields pixels, truncated by the int cast; the sp-converted default
                // only acts as the fallback argument.
                textSize = (int) a.getDimension(i,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources()
                                .getDisplayMetrics()));
                break;
            case 4:
                tabPadding = (int) a.getDimension(i,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, getResources()
                                .getDisplayMetrics()));
                break;
            case 0:
                iconSize = (int) a.getDimension(i,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                                .getDisplayMetrics()));
                break;

            default:
                break;
            }
        }
        // The TypedArray is returned to the system here, so every attribute must be read before
        // this line.
        a.recycle();

        tabItems = new ArrayList<HomeTabItem>();
        // Default provider backed by the arrays above; pos must be within their bounds.
        tabProvider = new TabDataProvider() {

            @Override
            public int[] getTabIcons(int pos) {
                return new int[]{selectedIcons[pos], normalIcons[pos]};
            }

            @Override
            public String getTabTitle(int pos) {
                return tabTitles[pos];
            }

        };

    }

    /**
     * A null pager is ignored; a pager with no adapter throws, because the tab count comes from
     * it.
     */
    public void setViewPager(ViewPager mViewPager) {
        if (mViewPager != null) {
            pager = mViewPager;
            adapter = pager.getAdapter();
            if (adapter == null) {
                throw new RuntimeException("在设置TabView的ViewPager时，请先设置ViewPager的PagerAdapter");
            } else {
                tabCount = adapter.getCount();
            }
            // Replaces any listener already set on the pager; outside listeners reach these events
            // only through pageChangeListener.
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                    // While a selection animation runs, setSelection or the touch handler has
                    // already set the final alphas, so intermediate frames are neither painted nor
                    // forwarded; an offset of exactly 0 means the pager has settled and ends the
                    // animation.
                    if (selectionAnimating) {
                        if (positionOffset == 0) {
                            selectionAnimating = false;
                        }
                    } else {
                        // ViewPager reports the left-hand page as pos, so a positive offset means
                        // page pos + 1 is also visible. Example: pos 1 with offset 0.25 gives tab
                        // 1 alpha 0.75 and tab 2 alpha 0.25.
                        if (positionOffset > 0) {
                            //左右划动时， 对应的 两个子视图修改透明度；
                            tabItems.get(pos).setTabAlpha(1 - positionOffset);
                            tabItems.get(pos + 1).setTabAlpha(positionOffset);
                        } else {
                            // Offset 0 means the pager rests on pos, so every other tab is cleared
                            // in case a fast swipe skipped intermediate frames.
                            for (int i = 0; i < tabItems.size(); i++) {
                                if (i != pos) {
                                    tabItems.get(i).setTabAlpha(0);
                                }
                            }
                            tabItems.get(pos).setTabAlpha(1);// 终点
                        }
                        if (pageChangeListener != null) {
                            pageChangeListener.onPageScrolled(pos, positionOffset, positionOffsetPixels);
                        }

                    }

                }

                @Override
                public void onPageSelected(int pos) {

                    // Selection only forwards the event; tab alphas are driven entirely by
                    // onPageScrolled.
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(pos);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrollStateChanged(state);
                    }
                }
            });

            createTabs();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener mOnPageChangeListener) {
        this.pageChangeListener = mOnPageChangeListener;
    }

    /*
     * 1，按 adapter 的页数创建 tab 2，设置 文字 背景等色 3， 添加到当前视图中。
     */
    private void createTabs() {
        // Width 0 with weight 1 gives each tab an equal share of the bar.
        for (int i = 0; i < tabCount; i++) {
            
            final HomeTabItem tabItem = new HomeTabItem(getContext());
            // 给 item 设置布局；
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            
            tabItem.setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
            tabItem.setIconSize(iconSize);
            tabItem.initIconAndText(tabProvider.getTabIcons(i), tabColors, tabProvider.getTabTitle(i));
            tabItem.setTextSize(textSize);

            tabItem.setTextColorNormal(tabColors[0], 255);
            tabItem.setTextColorSelect(tabColors[1], 0);
            tabItem.setLayoutParams(params);

            // The position is kept as an Integer tag, which the click and touch listeners read
            // back.
            tabItem.setTag(i);
            tabItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, (Integer) v.getTag());
                        }
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }

                }
            });

            // Returns false except when the gesture detector handles a double tap, so the view's
            // normal click handling still runs and onItemClick fires.
            tabItem.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    touchedIndex = (Integer) v.getTag();
                    boolean consumeTouch = false;
                    // A touch on the current page's tab goes only to the double-tap detector; the
                    // press highlight below is only for switching to another tab.
                    if (pager.getCurrentItem() == touchedIndex) {
                        consumeTouch = gestureDetector.onTouchEvent(ev);

                    } else {
                        switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            tabItems.get(touchedIndex).setTabAlpha(1);// 当前选中，正在点击的按钮
                            touchDownPending = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Dragging off the tab drops the pending press and removes its
                            // highlight.
                            if (touchDownPending && isOutsideView(ev, tabItem)) {
                                touchDownPending = false;
                                tabItems.get(touchedIndex).setTabAlpha(0);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Raising selectionAnimating stops the scroll callback from fading the
                            // highlight away while the pager moves to this tab.
                            if (touchDownPending) {
                                selectionAnimating = true;// 进入动画
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            touchDownPending = false;
                            // On cancel the press highlight is always cleared.
                            tabItems.get(touchedIndex).setTabAlpha(0);
                            break;
                        default:

                            break;
                        }
                    }
                    return consumeTouch;
                }
            });

            tabItems.add(tabItem);
            addView(tabItem);
        }
    }

    /**
     * Event coordinates are local to the tab the listener is on, and edges count as inside: with a
     * measured width of 120, x = 120 is inside and x = 121 is outside.
     */
    private boolean isOutsideView(MotionEvent event, View view) {
        if (event.getX() < 0 || event.getY() < 0 || event.getX() > view.getMeasuredWidth()
                || event.getY() > view.getMeasuredHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Positions at or beyond tabCount are ignored. Alphas are set to their end state first; for a
     * smooth scroll selectionAnimating then holds them until the pager settles, while a jump
     * arrives with offset 0 and produces the same state.
     */
    public void setSelection(int pos, boolean smoothScroll) {
        if (pos < tabCount) {
            // 直接在 HomeTabView 里面重置 tabItems 的状态，然后再通知 pager 进行条目移动。
            // 只有目标按钮为选中状态，其余按钮重置为未选中状态
            for (int i = 0; i < tabCount; i++) {
                HomeTabItem tabItem = tabItems.get(i);
                if (pos == i) {
                    tabItem.setTabAlpha(1);// 终点
                } else {
                    tabItem.setTabAlpha(0);
                }
            }
            // 通知pager到指定位置
            if (smoothScroll) {
                selectionAnimating = true;
                pager.setCurrentItem(pos, true);
            } else {
                pager.setCurrentItem(pos, false);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is left entirely to LinearLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Assigned in the constructor and fed from the tab touch listener only while the touched tab
     * is the current page.
     */
    GestureDetectorCompat gestureDetector;

    public void setOnItemClickListener(OnTabItemListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * onItemClick receives the tab view and its tagged position; onItemDoubleClick is reached only
     * from a double tap on the current page's tab.
     */
    public interface OnTabItemListener {
        public void onItemClick(View item, int position);

        public void onItemDoubleClick(View item, int position);
    }

    /**
     * 更新 tab 主题
     *
     * @param bgColor    背景颜色值
     * @param icons      图标
     * @param textColors 未选中、 选中 textColors
     */
    public void updateTabStyle(String bgColor, Bitmap[] icons, String[] textColors) {
        // 修改背景颜色，同时 更新 文字,
        setBackgroundColor(this.parseColorOrDefault(bgColor, "#FFFFFF"));
        // The background is applied before this check, so rejected input still changes it. Icons
        // must come in one pair per tab: with four tabs, eight bitmaps, tab 2 getting icons[4] and
        // icons[5].
        if (icons == null || textColors == null || icons.length != (tabCount * 2) || textColors.length != 2) {
            return;
        }
        int[] parsedTextColors = new int[2];
        // Each text colour falls back separately, so one bad string does not discard the other.
        parsedTextColors[0] = this.parseColorOrDefault(textColors[0], "#777777");
        parsedTextColors[1] = this.parseColorOrDefault(textColors[1], "#45C01A");
        // 更新图标，每个 tab 依次取两张图
        for (int i = 0; i < tabCount; i++) {
            // Guards against there being fewer child views than tabCount.
            if (i < getChildCount() && i >= 0) {
                View child = getChildAt(i);
                if (child != null && child instanceof HomeTabItem) {
                    Bitmap[] images = new Bitmap[]{icons[i * 2], icons[i * 2 + 1]};
                    ((HomeTabItem) child).updateIconStyle(images, parsedTextColors);
                }
            }
        }
    }

    /**
     * 重置 tab 主题
     */
    public void resetTabStyle() {
        // 把背景设置成白色
        setBackgroundColor(this.parseColorOrDefault("#FFFFFF", "#FFFFFF"));
        // 将图标改成默认图标，以及将文字颜色设置成默认色
        for (int i = 0; i < tabCount; i++) {
            // Rebuilds each tab from tabProvider and tabColors, so any XML colour overrides
            // survive a reset, unlike the fixed fallbacks used by updateTabStyle.
            View child = getChildAt(i);
            if (child != null && child instanceof HomeTabItem) {
                ((HomeTabItem) child).initIconAndText(tabProvider.getTabIcons(i), tabColors, tabProvider.getTabTitle(i));
                child.invalidate();
            }
        }

    }

    /**
     * Any exception from parsing, such as an unrecognised format, yields the default, so the
     * default string must itself be a valid colour.
     */
    private int parseColorOrDefault(String color, String defaultColor) {
        int parsedColor;
        try {
            parsedColor = Color.parseColor(color);
        } catch (Exception ex) {
            parsedColor = Color.parseColor(defaultColor);
        }
        return parsedColor;
    }

    /**
     * getTabIcons must return the selected icon first and the normal icon second, the order
     * initIconAndText receives.
     */
    public interface TabDataProvider {
        public int[] getTabIcons(int pos);

        public String getTabTitle(int pos);
    }
}
