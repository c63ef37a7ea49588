/*
 * Shows a titled, horizontally scrolling row of dish cards built from a TasteListModel.Dishes, and
 * reports clicks and exposure statistics for it. Every constructor runs initViews, which wires the
 * scroll and over-scroll listeners; setData must come afterwards, because gotoMore and
 * addStatExpose read mModel. The "more" label and a long enough pull past the end of the row both
 * go through gotoMore. Card clicks route to the dish URL or fall back to the model URL, and report
 * through sendStat. Every fifth scroll callback scans the visible cards into exposeViewModel.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.TasteListModel;
import com.baidu.lbs.waimai.stat.StatExposeManager;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.OverScrollDecor;
import app.network.OverScrollStateListener;
import app.network.OverScrollUpdateListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * Class Note: 套餐
 */
public class ShopTasteListView extends LinearLayout {

    public static final String TYPE_OFTEN_BUY = "C0004";
    public static final String TYPE_TO_YOUR_RECOMMAND = "C0005";
    public static final String TYPE_DAILYRECOMMAND = "C0006";
    public Context mContext;
    public TextView mTitle;
    public LinearLayout mContentLayout;
    public int mItemViewWidth;

    public TextView mMore;

    /**
     * Set only by the constructor that takes an index; the other constructors leave it at 0.
     */
    public int mIndex;
    public TasteListModel.Dishes mModel;

    public WaimaiHorizontalScrollView scrollView;
    public SlideLookMoreView mLookMoreView;
    /**
     * Set by setData to true only when the list has more than three dishes; it gates both the pull
     * animation and the pull-to-more navigation.
     */
    public boolean mNeedLookMore = false;
    /**
     * One instance is reused for every exposure scan; addStatExpose refills it and hands it on
     * together with mModel.
     */
    public ExposureInfo exposeViewModel = new ExposureInfo();
    /**
     * Counts scroll callbacks; it is reset to 0 each time it reaches 5.
     */
    public int execTime;

    public ShopTasteListView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public ShopTasteListView(Context context, int index) {
        super(context);
        mContext = context;
        mIndex = index;
        initViews();
    }

    public ShopTasteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.shoplist_taste_list_view, this);

        mTitle = (TextView) findViewById(R.id.home_header_title);
        mContentLayout = (LinearLayout) findViewById(R.id.recommend_shop_content_layout);
        mMore = (TextView) findViewById(R.id.home_header_more);
        mMore.setVisibility(View.VISIBLE);
        mMore.setText("更多");
        scrollView = (WaimaiHorizontalScrollView) findViewById(R.id.recommend_scroll_view);
        // Sizes each card so three fit after subtracting 60dp. For example, a 1080px screen at
        // density 3 gives (1080 - 180) / 3 = 300px per card, which is also the image's square
        // side.
        mItemViewWidth = (Utils.getScreenWidth(mContext) - Utils.dipToPx(mContext, 60.0F)) / 3;

        // 滑动监听，每滑动5次检查一次曝光
        scrollView.setOnScrollChangeListener(new WaimaiHorizontalScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ShopTasteListView.this.execTime++;

                // Exposure is checked only on every fifth scroll event, and only while
                // mContentLayout lies within the range that ViewExposureUtils computes from
                // getDp119 and the screen width.
                if (ShopTasteListView.this.execTime == 5) {
                    if (ViewExposureUtils.isInsideRange(ShopTasteListView.this.mContentLayout, ViewExposureUtils.getDp119(ShopTasteListView.this.mContext), ViewExposureUtils.getScreenWidth(ShopTasteListView.this.mContext))) {
                        addStatExpose(ShopTasteListView.this.mContentLayout, true);
                    }
                    ShopTasteListView.this.execTime = 0;
                }
            }

        });

        mLookMoreView = (SlideLookMoreView) findViewById(R.id.slide_look_more_view);
        // Posted so it runs after layout. The value 1.0f is the same one the update listener
        // produces when the pull distance is 0.
        mLookMoreView.post(new Runnable() {

            @Override
            public void run() {
                mLookMoreView.updateTransX(1.0f);
            }

        });

        scrollView.setOverScrollUpdateListener(new OverScrollUpdateListener() {

            @Override
            public void onOverScrollUpdate(OverScrollDecor decor, int state, float offset) {
                if (mNeedLookMore) {
                    // The negated offset is converted to dp. For a 45dp pull, the translation
                    // percent clamps to 30 and gives 0. The arc percent stays at 45 and gives (45
                    // - 30) / 40 = 0.375. lookMore receives true because 45 > 40. For a 20dp pull,
                    // the translation is (30 - 20) / 30 ≈ 0.33, the arc is 0 and lookMore receives
                    // false.
                    float distance = Utils.pxToDip(getContext(), -offset);
                    float percent = distance;
                    if (percent < 0f) {
                        percent = 0f;
                    } else if (percent > 30f) {
                        percent = 30f;
                    }

                    mLookMoreView.updateTransX((30f - percent) / 30f);

                    float arcPercent = distance;
                    if (arcPercent < 30f) {
                        arcPercent = 30f;
                    } else if (arcPercent > 70f) {
                        arcPercent = 70f;
                    }

                    mLookMoreView.updateArcWidth((arcPercent - 30f) / 40f); // (70f - 30f)

                    mLookMoreView.lookMore(distance > 40f);
                    mLookMoreView.requestLayout();
                }
            }

        });

        scrollView.setOverScrollStateListener(new OverScrollStateListener() {

            @Override
            public void onOverScrollStateChange(OverScrollDecor decor, int oldState, int newState) {
                // Navigates only on the transition from decor state 2 to state 3, only when
                // mNeedLookMore is set and only when mLookMoreView.canLookMore() returns true.
                if (mNeedLookMore && newState == 3 && oldState == 2 && mLookMoreView.canLookMore()) {
                    gotoMore();
                }
            }

        });
    }

    /**
     * model must be non-null because getTitle is called on it directly. A null list or one with
     * fewer than three dishes hides the whole view. Exactly three dishes hides "more" and turns
     * off the pull. Four or more turns both on. The click listener is attached in every case.
     */
    public void setData(TasteListModel.Dishes model) {
        mModel = model;
        mTitle.setText(model.getTitle());

        ArrayList<TasteListModel.DishData> list = model.getData();
        if (null != list && list.size() >= 3) {
            setVisibility(VISIBLE);
            createChildLinearLayout(list, model);
            if (list.size() == 3) {
                this.mNeedLookMore = false;
                mMore.setVisibility(GONE);
            } else {
                this.mNeedLookMore = true;
                mMore.setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }

        mMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMore();
            }
        });
    }

    /**
     * Relies on setData having stored mModel. Position 100 marks "more" clicks in the statistics,
     * so they stay apart from the 1-based card positions.
     */
    private void gotoMore() {
        UrlRouter.route(mModel.getBdwm_url(), getContext());
        sendStat(mModel.getBdwm_url(), 100);
    }

    private void createChildLinearLayout(List<TasteListModel.DishData> list, final TasteListModel.Dishes data) {
        // Clearing first keeps repeated setData calls from stacking old cards in front of the new
        // ones.
        mContentLayout.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            final TasteListModel.DishData dish = list.get(i);
            // A null dish is skipped, but i still advances, so positions and tags keep matching
            // list indices and leave a gap.
            if (null != dish) {
                // Positions are 1-based, matching the position computed on click.
                dish.setPosition(i + 1);
                View view = inflate(mContext, R.layout.shoplist_taste_item_view, null);
                SimpleDraweeView picView = (SimpleDraweeView) view.findViewById(R.id.recommend_dish_pic);
                TextView nameView = (TextView) view.findViewById(R.id.recommend_dish_name);
                CurrencyTextView priceView = (CurrencyTextView) view.findViewById(R.id.recommend_dish_price);
                CurrencyTextView originPriceView = (CurrencyTextView) view.findViewById(R.id.recommend_dish_origin_price);
                TextView repView = (TextView) view.findViewById(R.id.recommend_good_reputation);

                // With no URL, the image keeps its layout size from the XML instead of the square
                // mItemViewWidth.
                if (!TextUtils.isEmpty(dish.getUrl())) {
                    picView.setImageURI(Uri.parse(Utils.getResizedImageUrl(dish.getUrl(), mItemViewWidth, mItemViewWidth)));
                    LayoutParams lp = (LayoutParams) picView.getLayoutParams();
                    lp.width = mItemViewWidth;
                    lp.height = mItemViewWidth;
                    picView.setLayoutParams(lp);
                }

                if (!TextUtils.isEmpty(dish.getName())) {
                    nameView.setText(dish.getName());
                }

                if (!TextUtils.isEmpty(dish.getCurrent_price())) {
                    priceView.setText(dish.getCurrent_price());
                }

                // The original price is shown only when it is present and differs from the current
                // price.
                if (!TextUtils.isEmpty(dish.getOrigin_price()) && !dish.getOrigin_price().equals(dish.getCurrent_price())) {
                    originPriceView.setText(dish.getOrigin_price());
                }

                if (!TextUtils.isEmpty(dish.getDescription())) {
                    repView.setVisibility(View.VISIBLE);
                    repView.setText(dish.getDescription());
                }

                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(mItemViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every card gets a 10dp left margin; the last card also gets a 10dp right margin
                // so the row ends with padding.
                if (i == size - 1) {
                    itemParams.setMargins(Utils.dipToPx(mContext, 10), 0, Utils.dipToPx(mContext, 10), 0);
                } else {
                    itemParams.setMargins(Utils.dipToPx(mContext, 10), 0, 0, 0);
                }

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(dish.getBdwm_url())) {
                            UrlRouter.route(dish.getBdwm_url(), mContext);
                        } else {
                            UrlRouter.route(data.getBdwm_url(), mContext);
                        }

                        // The tag set below holds i, so the third card has tag 2 and reports
                        // position 3.
                        int position = (Integer) view.getTag() + 1;
                        sendStat(!TextUtils.isEmpty(dish.getBdwm_url()) ? dish.getBdwm_url() : data.getBdwm_url(), position);
                    }
                });

                view.setTag(Integer.valueOf(i));
                mContentLayout.addView(view, itemParams);
            }
        }
    }

    /**
     * With position 3, the trace key is the shop-list page code followed by "-7-3", and the event
     * is "shoplistpg.setmealmd.no3".
     */
    private void sendStat(String url, int position) {
        DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mCode + "-7-" + position, url);
        StatReporter2.sendEventSimple(String.format("shoplistpg.setmealmd.no%s", position), "click");
    }

    /**
     * Fills the shared exposeViewModel from the children visible in layout, then passes it with
     * mModel to the shop-list expose module.
     */
    private void addStatExpose(LinearLayout layout, boolean calcuLocationValue) {
        ViewExposureUtils.scanVisibleChildrenInto(layout, calcuLocationValue, this.exposeViewModel);
        StatExposeManager.getInstance().getShopListExposeModule().addStatTaste(this.mModel, this.exposeViewModel);
    }

}
