/*
 * A bottom tab bar that builds one equal-width item per page of an attached ViewPager, passes
 * page-change callbacks on to an optional outside listener, and turns taps on items into
 * single-click and double-click callbacks. setViewPager must run after the pager has its adapter;
 * it reads the page count into mChildSize and creates the items, which setSelection,
 * updateTabStyle and resetTabStyle then address by position. Default icons, titles and colors come
 * from the fixed arrays through mListener. Custom styling loads per-tab image files from a
 * directory on a background task and applies them with parsed colors on the main thread, while
 * resetTabStyle puts the defaults back.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.rallavik.bumblebee.Log2;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.SharedPrefsUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 底部tab栏
 */
public class HomeTabNewView extends LinearLayout {

    public static final String DEFAULT_BG_COLOR = "#FFFFFF";
    public static final String DEFAULT_ICON_COLOR_NORMAL = "#333333";//默认icon和文字未选中的颜色
    public static final String DEFAULT_ICON_COLOR_SELECTED = "#f0142d";//默认icon和文字选中的颜色
    /**
     * The titles and the three icon arrays are all indexed by tab position, so position 0 pairs
     * the first title with the first normal, animated-selected and static-selected drawable.
     */
    public final String[] mTitle = {"首页", "会员", "订单", "我的"};
    public final int[] mIconNormal = new int[]{
            R.drawable.tab_icon_home,
            R.drawable.tab_icon_member,
            R.drawable.tab_icon_dingdan,
            R.drawable.tab_icon_me
    };

    public final int[] mIconSelect = new int[]{
            R.drawable.tab_icon_home_gif,
            R.drawable.tab_icon_member_gif,
            R.drawable.tab_icon_dingdan_gif,
            R.drawable.tab_icon_me_gif
    };
    public final int[] mIconSelectStatic = new int[]{
            R.drawable.tab_icon_home_selected,
            R.drawable.tab_icon_member_selected,
            R.drawable.tab_icon_dingdan_selected,
            R.drawable.tab_icon_me_selected
    };
    /**
     * Index 0 is the unselected color and index 1 the selected one; updateTabStyle builds its own
     * two-slot array from its colors argument in the same order.
     */
    public int[] mDefaultTextColors = new int[]{/*未选中, 选中*/
            Color.parseColor(DEFAULT_ICON_COLOR_NORMAL),
            Color.parseColor(DEFAULT_ICON_COLOR_SELECTED)
    };

    /**
     * Page count of the adapter at the moment setViewPager ran; it bounds every loop over items
     * and is not refreshed if the adapter count changes later.
     */
    public int mChildSize;
    public Context mContext;
    public OnItemClickListener mOnItemClickListener;
    public ViewPager.OnPageChangeListener mOnPageChangeListener;
    public List<HomeTabNewItem> mTabItems;
    public OnItemIconTextSelectListener mListener;
    public ViewPager mViewPager;
    public PagerAdapter mPagerAdapter;
    public GestureDetectorCompat mGestureDetector;
    /**
     * Position of the item that last received a touch, written by each item's touch listener
     * before the gesture detector sees the event, so the double-tap callback reports that item.
     */
    public int touchedPos = 0;

    /**
     * Stays true until the first setSelection call, which passes it to every item and then clears
     * it, so items can treat the very first selection differently.
     */
    public boolean isFirstStart = true;

    /**
     * 底部tab图片所在目录
     */
    public String mBottomPicDir = "";

    public HomeTabNewView(Context context) {
        this(context, null);
    }

    public HomeTabNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabNewView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        // Only the double-tap path matters here: every basic gesture callback returns false, so
        // the detector reports an event as handled only when onDoubleTap returns true.
        mGestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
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
        });
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // mTabItems.get(touchedPos) can throw if the index is out of range; the catch
                // keeps a failing lookup or listener from escaping touch dispatch.
                try {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onDoubleClick(mTabItems.get(touchedPos), touchedPos);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        mTabItems = new ArrayList<>();
        // Supplies per-position defaults: the pair {normal, animated selected} icon, the title,
        // and the static selected icon, which falls back to 0 when the position is outside that
        // array.
        mListener = new OnItemIconTextSelectListener() {
            @Override
            public int[] onIconSelect(int position) {
                return new int[]{
                        mIconNormal[position],
                        mIconSelect[position]
                };
            }

            @Override
            public String onTextSelect(int position) {
                return mTitle[position];
            }

            @Override
            public int onIconSelectStatic(int position) {
                if (mIconSelectStatic != null && mIconSelectStatic.length > position && position >= 0) {
                    return mIconSelectStatic[position];
                } else {
                    return 0;
                }
            }
        };

    }

    /**
     * A null pager is ignored silently, but a pager without an adapter throws, because the tab
     * count is taken from the adapter.
     */
    public void setViewPager(ViewPager mViewPager) {
        if (mViewPager == null)
            return;
        this.mViewPager = mViewPager;
        this.mPagerAdapter = mViewPager.getAdapter();
        if (this.mPagerAdapter == null) {
            throw new RuntimeException("在设置TabView的ViewPager时，请先设置ViewPager的PagerAdapter");
        }
        mChildSize = mPagerAdapter.getCount();
        // The pager keeps only this forwarding listener, so outside code registers through
        // setOnPageChangeListener; that can happen before or after this call because each callback
        // reads the field when the event arrives.
        this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position,
                            positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        initItem();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    /**
     * Each item gets equal width from a zero width with weight 1, and its position as its tag,
     * which the click and touch listeners read back as an Integer.
     */
    private void initItem() {
        for (int i = 0; i < mChildSize; i++) {
            HomeTabNewItem tabItem = new HomeTabNewItem(getContext());
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            tabItem.initIconAndText(mListener.onIconSelect(i), mDefaultTextColors, mListener.onTextSelect(i), mListener.onIconSelectStatic(i));
            tabItem.setLayoutParams(params);
            tabItem.setTag(i);
            tabItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onSingleClick(v, (Integer) (v.getTag()));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            //在当前选中的tab上检测双击
            tabItem.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The position is stored for every touch, but the detector only
                            // receives events when the touched item is the current page, so a
                            // double tap is reported only on the already-selected tab; returning
                            // false otherwise leaves the item's normal click handling to run.
                            touchedPos = (Integer) v.getTag();
                            if (mViewPager != null && mViewPager.getCurrentItem() == touchedPos && mGestureDetector != null) {
                                return mGestureDetector.onTouchEvent(event);
                            }
                            return false;
                        }
                    }
            );
            mTabItems.add(tabItem);
            this.addView(tabItem);
        }
    }

    /**
     * 跟viewpager相关
     *
     * @param position 点击item的位置
     */
    public void setSelection(int position) {

        // Out-of-range positions, including any call before setViewPager while mChildSize is still
        // 0, leave the bar unchanged.
        if (position < 0 || position >= mChildSize)
            return;

        for (int i = 0; i < mChildSize; i++) {
            mTabItems.get(i).setSelect(position == i, isFirstStart);
        }
        isFirstStart = false;
        // The page switch is made without smooth scrolling.
        mViewPager.setCurrentItem(position, false);
        // After switching, work specific to a tab runs: for the second tab the stored activity id
        // is copied to the viewed key and that item's indicator is hidden; for the third and
        // fourth, a route is built and opened only when Log2.hasRecord returns false for its name.
        switch (position) {
            case 1:
                // 把会员页的活动id存为"已浏览id"，并隐藏提示
                String activityId = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(mContext),
                        "key_zhinan_activity_id", "");
                SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(mContext),
                        "key_zhinan_activity_id_viewed", activityId);
                mTabItems.get(1).setShowZhinanIndicate(false, null);
                break;
            case 2:
                if (!Log2.hasRecord("order")) {
                    RouteBuilder.of("order")
                            .context(getContext())
                            .path("orderList")
                            .build()
                            .open();
                }
                break;
            case 3:
                if (!Log2.hasRecord("atme")) {
                    RouteBuilder.of("atme")
                            .context(getContext())
                            .path("userCenter")
                            .build()
                            .open();
                }
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.mOnItemClickListener = onClickListener;
    }

    /**
     * 更新底部Tab栏样式
     *
     * @param bgColor 背景颜色
     * @param files   每个tab未选中和选中两个图片的文件
     * @param colors  文字颜色 字符串表示
     */
    public void updateTabStyle(String bgColor, File[] files, String[] colors) {
        // 设置底tab背景
        setBackgroundColor(Utils.parseColorOrDefault(bgColor, DEFAULT_BG_COLOR));
        // Files must hold exactly two entries per tab and colors exactly two, so four tabs need
        // eight files; otherwise the icons stay as they are, though the background set just above
        // has already changed.
        if (files == null || colors == null ||
                files.length != (mChildSize * 2) || colors.length != 2) {
            return;
        }
        int[] intColors = new int[2];
        intColors[0] = Utils.parseColorOrDefault(colors[0], DEFAULT_ICON_COLOR_NORMAL);
        intColors[1] = Utils.parseColorOrDefault(colors[1], DEFAULT_ICON_COLOR_SELECTED);
        for (int i = 0; i < mChildSize; i++) {
            // Guards against there being fewer children than mChildSize, and the instanceof check
            // below skips any child that is not a tab item.
            if (i >= getChildCount() || i < 0) {
                continue;
            }
            View view = getChildAt(i);
            if (view == null || !(view instanceof HomeTabNewItem)) {
                continue;
            }

            // Tab i takes the pair at 2i and 2i+1; for i = 2 that is files[4] as the unselected
            // image and files[5] as the selected one. Entries may be null when startUpdateTabStyle
            // found no image.
            File[] iconfiles = new File[2];
            iconfiles[0] = files[i * 2];
            iconfiles[1] = files[i * 2 + 1];

            HomeTabNewItem tabView = (HomeTabNewItem) view;
            tabView.updateIconStyle(iconfiles, intColors);
        }
    }

    /**
     * 恢复默认的 tab 样式
     */
    public void resetTabStyle() {
        // 设置底tab背景
        setBackgroundColor(Utils.parseColorOrDefault(DEFAULT_BG_COLOR, DEFAULT_BG_COLOR));
        // Reapplies the same default icons, text colors and titles that initItem used when the
        // items were created.
        for (int i = 0; i < mChildSize; i++) {
            View view = getChildAt(i);
            if (view == null || !(view instanceof HomeTabNewItem)) {
                continue;
            }
            HomeTabNewItem tabView = (HomeTabNewItem) view;
            tabView.initIconAndText(mListener.onIconSelect(i), mDefaultTextColors, mListener.onTextSelect(i), mListener.onIconSelectStatic(i));
        }
    }

    final String getBottomPicDir() {
        return mBottomPicDir;
    }

    public void startUpdateTabStyle(String dir, final String bgColor, final String[] colors) {
        // The directory goes into a field before the task starts, and getBottomFile reads that
        // field when the task runs, so a later call that changes the field first also changes the
        // folder the earlier task searches.
        mBottomPicDir = dir;

        AsyncTask<Void, Void, File[]> task = new AsyncTask<Void, Void, File[]>() {
            @Override
            public File[] doInBackground(Void... params) {
                // Tabs are numbered from 1 in file names but packed from 0 in the array: tab 3
                // fills files[4] with its unselected image and files[5] with its selected one, the
                // layout updateTabStyle expects.
                File[] files = new File[mChildSize * 2];
                for (int i = 1; i <= mChildSize; i++) {
                    files[(i - 1) * 2] = getBottomFile(i, false);
                    files[(i - 1) * 2 + 1] = getBottomFile(i, true);
                }
                return files;
            }

            @Override
            public void onPostExecute(File[] files) {
                // onPostExecute runs on the main thread, so the tab views are changed only there
                // and not from the background work.
                updateTabStyle(bgColor, files, colors);
            }

            /**
             * 获取到本地icon文件
             *
             * @param index      第几个按钮 从1开始
             * @param isSelected 是已选是未选
             * @return 存在的png、jpg或gif文件，没有则为null
             */
            private File getBottomFile(int index, boolean isSelected) {
                // An empty directory yields null for every slot, and the array still passes the
                // length check in updateTabStyle.
                if (TextUtils.isEmpty(getBottomPicDir())) {
                    return null;
                }

                // For directory "/x" and tab 2 selected, the base path is "/x/tab2_selected"; the
                // extensions .png, .jpg and .gif are tried in that order and the first one that
                // exists as a regular file is returned.
                String path = getBottomPicDir() + File.separator + "tab" + index + (isSelected ? "_selected" : "");
                File file = new File(path + ".png");
                if (!file.isFile() || !file.exists()) {
                    file = new File(path + ".jpg");
                    if (!file.isFile() || !file.exists()) {
                        file = new File(path + ".gif");
                        if (!file.isFile() || !file.exists()) {
                            return null;
                        }
                    }
                }
                return file;
            }
        };
        task.execute();
    }

    /**
     * tab点击事件
     */
    public interface OnItemClickListener {
        /**
         * index is the item's tag position; for double clicks the view passed is the item at
         * touchedPos.
         */
        void onSingleClick(View view, int index);

        void onDoubleClick(View view, int index);
    }

    /**
     * 文字和图片监听
     */
    public interface OnItemIconTextSelectListener {
        /**
         * Returns two drawable ids, the normal icon first and the selected icon second.
         */
        int[] onIconSelect(int index);

        String onTextSelect(int index);

        int onIconSelectStatic(int index);
    }
}
