/*
 * Shows a paging banner of shop menu items with a type icon, a title and an "n/total" indicator,
 * and can advance pages on its own. setData stores the models and item count and picks the icon.
 * setItemNum then builds or reuses one item view per model, and setViews installs a fresh adapter.
 * The adapter reports an effectively endless page count and maps each position onto the shared
 * item views and models by modulo, so paging wraps around. A Handler posts a message every 3000 ms
 * while autoPlaying is set. Each page selection updates the indicator and may send a show
 * statistic.
 */
package com.baidu.lbs.waimai.starbucks.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SBShopMenuBanner extends RelativeLayout {

    private ImageView iconView;
    private TextView nameView, indicatorView;
    private BannerViewPager viewPager;

    public SBShopMenuBanner(Context context) {
        this(context, null);
    }

    public SBShopMenuBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SBShopMenuBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = inflate(context, R.layout.layout_sb_banner, this);
        iconView = (ImageView) view.findViewById(R.id.banner_icon);
        nameView = (TextView) view.findViewById(R.id.banner_name);
        indicatorView = (TextView) view.findViewById(R.id.banner_indicator);
        viewPager = (BannerViewPager) view.findViewById(R.id.banner);
    }

    /**
     * Reused item views, one per entry of the possibly doubled model list, so their count can
     * exceed itemNum.
     */
    private List<SBShopMenuBannerItemView> itemViews;

    /**
     * Each call sets a new adapter, so the pager rebuilds its pages from this list and starts
     * again from the first item.
     */
    public void setViews(List<SBShopMenuBannerItemView> views) {
        // 先停止
        stopAutoPlay();

        itemViews = views;

        viewPager.setAdapter(new BannerAdapter());
        // With one item or none there is no page listener and no auto play, so the indicator stays
        // at 1.
        if (itemNum > 1) {
            viewPager.setOnPageChangeListener(new PageChangeListener());
            resetToStart();
        }
        updateIndicator(0);
    }

    private void resetToStart() {
        if (itemNum > 1) {
            // A large multiple of the view count leaves room to swipe backwards, and both position
            // % itemViews.size() and position % itemNum are 0 there; for example, 3 models give 6
            // views and baseIndex 6000, showing the first item as "1/3".
            baseIndex = itemViews.size() * 1000;

            pageSettled = false;
            viewPager.setCurrentItem(baseIndex);
            startAutoPlay();
        } else {
            updateIndicator(0);
        }
    }

    /**
     * Reuses the current views when their count already equals num, otherwise creates num empty
     * views; a negative num yields no views and so no pages.
     */
    public void setItemNum(int num) {
        if (Utils.hasContent(this.itemViews) && this.itemViews.size() == num) {
            setViews(this.itemViews);
        } else {
            List<SBShopMenuBannerItemView> list = new ArrayList<SBShopMenuBannerItemView>();
            if (num >= 0) {
                for (int i = 0; i < num; i++) {
                    list.add(new SBShopMenuBannerItemView(getContext()));
                }
            }
            setViews(list);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses auto play while a finger is down so a timed page change does not fight the drag,
        // and resumes it when the gesture ends or is cancelled.
        if (itemNum > 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing in this class restarts auto play on reattach, so a caller must call
        // startAutoPlay again.
        stopAutoPlay();
    }

    /**
     * With itemNum at 0, startAutoPlay and the touch handling do nothing until setData runs again.
     */
    public void destroy() {
        // 先停止
        stopAutoPlay();

        if (autoPlayHandler != null) {
            autoPlayHandler.removeCallbacksAndMessages(null);
        }
        itemNum = 0;
        if (models != null) {
            models.clear();
        }
    }

    /**
     * Count of distinct models before duplication; indicator totals, stat indexes and auto play
     * checks use it, not the view count.
     */
    private int itemNum = 0;
    private int baseIndex = 0;
    /**
     * startAutoPlay posts only while this is false and the handler reposts only while it is true,
     * so a single timer chain runs.
     */
    private boolean autoPlaying = false;
    private boolean pageSettled = true;
    /**
     * Taken from setData's isAutoPlay; when false, startAutoPlay does nothing, even when called
     * after a touch.
     */
    private boolean autoPlayEnabled = true;

    public void startAutoPlay() {
        // Posts only the first tick; the handler chains later ticks itself.
        if (!autoPlaying && (itemNum > 1) && autoPlayEnabled) {
            autoPlaying = true;
            autoPlayHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, 3000);
        }
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        // Removing the queued message matters as well as clearing the flag: otherwise a quick
        // startAutoPlay would queue a second message beside the old one and both would keep
        // reposting.
        autoPlayHandler.removeMessages(MSG_AUTO_PLAY);
    }

    /**
     * Builds text such as "2/3" for index 1 of three items; the span colors only the "/3" part, so
     * the current number keeps the view's default color.
     */
    private void updateIndicator(int index) {
        SpannableStringBuilder sb = new SpannableStringBuilder(String.valueOf(index + 1));
        int colored = sb.length();
        sb.append("/" + itemNum);
        int count = sb.length();
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sb_shop_menu_title_light)),
                colored, count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        indicatorView.setText(sb);
    }

    private List<ShopMenuContentItemModel> models;
    private String title;

    /**
     * itemNum comes from the list size before duplication, and the icon from the first model's op
     * type; a type with no case below leaves the icon unchanged.
     */
    public void setData(String title, List<ShopMenuContentItemModel> banners, boolean isAutoPlay) {
        this.autoPlayEnabled = isAutoPlay;
        this.title = title;
        nameView.setText(TextUtils.isEmpty(this.title) ? "" : this.title);

        if (models != null) {
            models.clear();
        }
        // The caller's list is kept, not copied, and may be grown in place below.
        models = banners;
        itemNum = 0;
        if (Utils.hasContent(models)) {
            itemNum = models.size();

            opType = models.get(0).getStarbucksOpType();
            switch (opType) {
                case ACTIVITY:
                    iconView.setImageResource(R.drawable.sb_shop_menu_banner_recom);
                    break;
                case HOT_SCALE:
                    iconView.setImageResource(R.drawable.sb_shop_menu_banner_hot_scale);
                    break;
                case HISTORY:
                    iconView.setImageResource(R.drawable.sb_shop_menu_banner_history);
                    break;
            }

            // 不足4个时，复制一遍
            if (models.size() == 2 || models.size() == 3) {
                // models and banners are the same list, so it appends its own contents: 2 items
                // become 4 and 3 become 6, while itemNum stays 2 or 3. Each view serves every
                // view-count-th page, so with only 2 or 3 views, pages the pager holds near the
                // current one could need the same view at once.
                models.addAll(banners);
            }
            setItemNum(models.size());
        } else {
            setItemNum(0);
        }
    }

    // 用来刷新已经创建的item数据
    public void updateData() {
        BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            // Arms the adapter's refresh counter so the held pages are instantiated again with
            // current model data.
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasData() {
        return Utils.hasContent(models);
    }

    private ShopMenuContentItemModel.StarbucksOpType opType = ShopMenuContentItemModel.StarbucksOpType.ACTIVITY;

    private final class PageChangeListener extends
            ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Maps the endless position to an original model; with itemNum 3, position 6004
                // gives index 2, reported as item 3.
                int index = position % itemNum;
                ShopMenuContentItemModel modelItem = models.get(index);
                if (modelItem != null) {
                    // Payload shape is {"common":{"shop_id":...,"dish_id":...}}.
                    JSONObject jsonObject = new JSONObject();
                    JSONObject json = new JSONObject();
                    json.put("shop_id", modelItem.getShopId());
                    json.put("dish_id", modelItem.getItemId());
                    jsonObject.put("common", json);

                    String module = "";
                    // Only activity and hot-ranking banners produce a module name; for other types
                    // module stays empty and nothing is sent.
                    switch (opType) {
                        case ACTIVITY:
                            module = String.format(con_sb_act_show_stat, String.valueOf(index + 1));
                            break;
                        case HOT_SCALE:
                            module = String.format(con_sb_hot_show_stat, String.valueOf(index + 1));
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(module)) {
                        StatUtils.sendNewStatistic(module, StatReferManager.getInstance().getLastReference(),
                                "show", jsonObject.toString());

                    }
                }
            } catch (JSONException e) {

            }

            // Runs after the try block, so a swallowed JSONException does not stop the indicator
            // update.
            if (itemViews.size() != 0) {
                updateIndicator(position % itemNum);
            } else {
                updateIndicator(0);
            }
            pageSettled = true;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    private static final int MSG_AUTO_PLAY = 1000;
    /**
     * Each tick moves one page forward and schedules the next in 3000 ms, looping until
     * autoPlaying is cleared.
     */
    private Handler autoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (autoPlaying) {
                pageSettled = false;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                autoPlayHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, 3000);
            }
        }
    };

    private final class BannerAdapter extends PagerAdapter {
        private int pendingRefresh = 0;

        // 通知要刷新
        @Override
        public void notifyDataSetChanged() {
            // For the endless count this is Integer.MAX_VALUE, so effectively every later
            // getItemPosition call reports a change; with one item only the first call does.
            pendingRefresh = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Each call uses up one pending refresh; POSITION_NONE makes the pager call
            // instantiateItem again for that page.
            if (pendingRefresh > 0) {
                pendingRefresh--;
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public int getCount() {
            // More than one item pages endlessly; exactly one item gives a single fixed page.
            // With no item views there are no pages.
            if (itemViews.size() == 0) {
                return 0;
            }
            return (itemNum != 1 ? Integer.MAX_VALUE : 1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key.
            return (arg0 == arg1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions share views: with 4 views, positions 4000 and 4004 both use view 0.
            int index = position % itemViews.size();
            SBShopMenuBannerItemView view = itemViews.get(index);
            // destroyItem leaves views in the pager, so a reused view may still be attached; it is
            // removed first because a view can have only one parent.
            if (container.equals(view.getParent())) {
                container.removeView(view);
            }
            try {
                view.setItemModel(models.get(position % itemViews.size()));
                // The model uses the view count, the index uses itemNum: with 2 models doubled to
                // 4 views, position 4003 takes the fourth model, a copy of the second, and index
                // 1.
                view.setIndex(position % itemNum);
            } catch (Exception e) {
                e.printStackTrace();
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // item视图复用，这里不移除
        }
    }

    /**
     * %s receives the 1-based index among the original models.
     */
    private final String con_sb_act_show_stat = "starbucks.shopmenupg.operationmd.item.%s";
    private final String con_sb_hot_show_stat = "starbucks.shopmenupg.hotrank.item.%s";
}
