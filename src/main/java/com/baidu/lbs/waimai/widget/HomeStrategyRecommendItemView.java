/*
 * Shows a home-page card with a title, an optional subtitle and dot, and a horizontal row of shop
 * tiles built from an IndexSugPosition. The whole card is hidden when there are fewer than three
 * shops. Tapping a tile or the "more" link opens a URL through WebLauncher and sends a rank
 * statistic. Dragging past the end of the row moves SlideLookMoreView's arc, and letting go past
 * the threshold runs the same "more" action. While the view is attached, a scroll listener reports
 * which tiles are fully on screen, using the positionData stored by setData.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ExposureReporter;
import gpt.OverScrollStateListener;
import gpt.OverScrollUpdateListener;
import gpt.ScrollContainer;
import gpt.TraceParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页里面 策略性的 广告
 */
public class HomeStrategyRecommendItemView extends LinearLayout {

    private LinearLayout shopsLayout;
    private TextView titleView;
    private TextView subTitleView;
    private TextView moreView;
    private View dotView;
    private WaimaiHorizontalScrollView scrollView;
    private Context context;
    private HomeHotModel.IndexSugPosition positionData;

    private SlideLookMoreView lookMoreView;

    /**
     * Set by setData and true only when there are more than three shops; both over-scroll
     * listeners return early while it is false.
     */
    private boolean overScrollEnabled = false;
    private int index;
    /**
     * Width of one tile in pixels, computed once in initView.
     */
    private int shopItemWidth;
    /**
     * Counts scroll callbacks and goes back to zero on every fifth one, so an exposure check runs
     * at most once per five callbacks.
     */
    private int scrollEvents;
    private int screenWidth;
    private int screenHeight;
    /**
     * topLimit and bottomMargin mark the vertical band that isInViewport requires the row to fit
     * inside.
     */
    private int topLimit;
    private int bottomMargin;

    /**
     * The same instance is passed to every exposure report from this view.
     */
    private TraceParam traceParam = new TraceParam();

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;


    public HomeStrategyRecommendItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeStrategyRecommendItemView(Context context,int index) {
        super(context);
        this.context = context;
        this.index = index;
        initView();
    }

    public HomeStrategyRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        inflate(context, R.layout.home_header_strategy_recommend_item_view, this);
        titleView = (TextView) findViewById(R.id.home_header_title);
        subTitleView = (TextView) findViewById(R.id.home_header_sub_title);
        shopsLayout = (LinearLayout) findViewById(R.id.recommend_shop_content_layout);
        moreView = (TextView) findViewById(R.id.home_header_more);
        moreView.setVisibility(VISIBLE);
        moreView.setText("更多");
        dotView = findViewById(R.id.home_header_dot);
        scrollView = (WaimaiHorizontalScrollView)findViewById(R.id.recommend_scroll_view);
        // The screen width less 60dp, split into three, so three tiles fit across. For example, a
        // 1080px screen at density 3 gives (1080-180)/3 = 300px, and each image is 300x225.
        shopItemWidth = (Utils.getScreenWidth(context)-Utils.dip2px(context, 60))/3; //滑动三个
        screenWidth = Utils.getScreenWidth(context);
        screenHeight = Utils.getScreenHeight(context);
        topLimit = Utils.dip2px(getContext(), 65);
        bottomMargin = Utils.dip2px(getContext(), 50);


        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Registered on the view tree observer, so any scroll in the window counts,
                // including vertical page scrolls as well as this row's horizontal scroll.
                scrollEvents++;

                // report the exposure once every 5 scroll events
                if (scrollEvents==5){
                    if (isInViewport(shopsLayout)){
                        reportExposure(shopsLayout, true);
                    }
                    scrollEvents = 0;
                }
            }
        };

        lookMoreView = (SlideLookMoreView)findViewById(R.id.slide_look_more_view);
        // Posted so it runs after layout. The value 1.0 is the same one the over-scroll formula
        // gives at zero drag: (30-0)/30*(1-0)+0 = 1.
        lookMoreView.post(new Runnable() {
            public void run() {
                lookMoreView.updateTransX(1.0f);
            }
        });


        scrollView.setOverScrollUpdateListener(new OverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(ScrollContainer view, int edge, float overScroll) {

                if (!overScrollEnabled) {
                    return;
                }
                // overScroll is negated and converted to dp, so only a negative overScroll gives a
                // positive drag distance; anything at or below zero leaves the arc at rest.
                float offset = Utils.px2dip(getContext(), -overScroll);

                // Clamped to 0..30dp, so the translation runs linearly from 1 down to 0. A 15dp
                // drag gives (30-15)/30 = 0.5.
                float slideOffset = offset < 0 ? 0 : (offset > 30 ? 30 : offset);

                float startTranX = 1;
                float endTranX = 0;

                //更新拖动的圆弧
                lookMoreView.updateTransX(((30.0f-slideOffset)/30.0f) * (startTranX-endTranX) + endTranX);

                // The drag is then clamped to 30..70dp for the arc width, so the fraction runs
                // from 0 to 1. A 50dp drag gives (50-30)/40 = 0.5, and anything under 30dp gives
                // 0.
                if (offset < 30) {
                    offset = 30;
                } else if (offset > 70) {
                    offset = 70;
                }

                float startArcWidth = 0;
                float endArcWidth = 1;

                float fraction = (offset - 30) / 40;
                lookMoreView.updateArcWidth(fraction * (endArcWidth - startArcWidth) + startArcWidth);


                // Because offset is at least 30 here, look-more turns on once the drag passes
                // 40dp, which is an arc fraction above 0.25.
                boolean isLookMore = offset > 40;
                lookMoreView.lookMore(isLookMore);
                lookMoreView.requestLayout();
            }
        });

        scrollView.setOverScrollStateListener(new OverScrollStateListener() {
            @Override
            public void onOverScrollStateChanged(ScrollContainer view, int fromScrollState, int toScrollState) {
                if (!overScrollEnabled) {
                    return;
                }
                // over-scroll state changes from 2 to 3 with the look-more threshold reached
                if(toScrollState == 3) {
                    if (fromScrollState == 2){
                        // The "more" page opens only if the view reports that look-more was
                        // reached; releasing a shorter drag does nothing.
                        if (lookMoreView.canLookMore()){
                            onMoreClick();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so exposure checks only run while the card is in
        // a window.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so the view-tree observer stops calling this listener before the
        // view detaches.
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    /**
     * data must be non-null because getSubtitle is called on it at once. Both branches set the
     * title.
     */
    public void setData(final HomeHotModel.IndexSugPosition data){
        this.positionData = data;

        // An empty subtitle clears subTitleView and hides the dot.
        if (!TextUtils.isEmpty(data.getSubtitle())) {
            subTitleView.setText(data.getSubtitle());
            titleView.setText(data.getTitle());
            dotView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setText("");
            titleView.setText(data.getTitle());
            dotView.setVisibility(View.GONE);
        }

        ArrayList<HomeHotModel.Shops> shopsList = data.getShops();
        int suggestSize = 3;
        // A null list or one with fewer than three shops hides the whole card. Exactly three shows
        // the card with no "more" link and no over-scroll. Four or more enables both.
        if (shopsList != null && shopsList.size()>=suggestSize) {
            setVisibility(View.VISIBLE);
            addShopViews(shopsList, data);

            if (shopsList.size() == suggestSize) {
                overScrollEnabled = false;
                moreView.setVisibility(View.GONE);
            } else {
                overScrollEnabled = true;
                moreView.setVisibility(View.VISIBLE);
            }
        }else{
            setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each call, so the click always uses the latest
        // positionData.
        moreView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onMoreClick();
            }
        });
    }

    /**
     * The "more" action reports rank 100 with an empty shop id, which keeps it apart from the
     * 1-based shop ranks.
     */
    private void onMoreClick() {
        WebLauncher.open(positionData.getUrl(),getContext());

        // 更多点击计入rank 100
        if (!Utils.isEmpty(positionData.getPosition_id())) {
            reportRankStat(positionData.getPosition_id(), positionData.getUrl(), "", 100);
        }
    }

    private void addShopViews(List<HomeHotModel.Shops> shopsList, final HomeHotModel.IndexSugPosition position){
        // Clears tiles from an earlier setData so repeated calls do not append duplicates.
        shopsLayout.removeAllViews();

        int size =shopsList.size();
        for (int i=0;i<size;i++){
            final HomeHotModel.Shops shops = shopsList.get(i);
            if (shops != null) {
                shops.setPosition(i+1);
                // A null entry is skipped, but i still advances. Tags, positions and ranks
                // therefore follow the index in the list, not the count of tiles shown.
                View shopView = inflate(context, R.layout.home_header_strategy_recommend_shop_view, null);
                SimpleDraweeView shopPic = (SimpleDraweeView) shopView.findViewById(R.id.recommend_shop_pic);
                TextView shopName = (TextView) shopView.findViewById(R.id.recommend_shop_name);
                TextView recommendText = (TextView) shopView.findViewById(R.id.recommend_shop_text);
                if (!TextUtils.isEmpty(shops.getLogo_url())){
                    // The image request and the layout size both use a 4:3 box, with height 0.75
                    // times the tile width.
                    shopPic.setImageURI(Uri.parse(Utils.convertURLNew(shops.getLogo_url(),shopItemWidth,(int)(shopItemWidth*0.75))));
                    LayoutParams p = (LayoutParams) shopPic.getLayoutParams();
                    p.width = shopItemWidth;
                    p.height = (int)(shopItemWidth*0.75);
                    shopPic.setLayoutParams(p);
                }
                if (!TextUtils.isEmpty(shops.getShop_name())){
                    shopName.setText(shops.getShop_name());
                }
                if (!TextUtils.isEmpty(shops.getRecommend_text())){
                    recommendText.setVisibility(View.VISIBLE);
                    recommendText.setText(shops.getRecommend_text());
                }else{
                    recommendText.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(shopItemWidth, LayoutParams.WRAP_CONTENT);
                // Only the last tile also gets a right margin, so the row ends with 10dp of space
                // after it.
                if(i == size-1){
                    params.setMargins(Utils.dip2px(context, 10), 0, Utils.dip2px(context, 10), 0);
                }else {
                    params.setMargins(Utils.dip2px(context, 10), 0, 0, 0);
                }
                shopView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty shop URL falls back to the card's URL, but the statistic still
                        // records the shop's own URL.
                        if (!TextUtils.isEmpty(shops.getUrl())){
                            WebLauncher.open(shops.getUrl(),context);
                        }else{
                            WebLauncher.open(position.getUrl(),context);
                        }
                        // The rank is the tag plus one, so the first tile is rank 1, the same as
                        // its setPosition value.
                        int rank = ((Integer)view.getTag()).intValue()+1;
                        if (!Utils.isEmpty(position.getPosition_id())) {
                            reportRankStat(position.getPosition_id(), shops.getUrl(), shops.getWid(), rank);
                        }
                    }
                });
                shopView.setTag(i);
                shopsLayout.addView(shopView, params);
            }
        }
    }

    /**
     * Builds {"common":{"type":position_id,"shop_id":wid,"rank":rank}}, leaving out shop_id when
     * wid is empty. It also records a trace item whose code is the home page code, then "-17-",
     * then the rank.
     */
    private void reportRankStat(String position_id, String url, String wid, int rank) {
        JSONObject json = StatUtils.addJson(new JSONObject(),"type",position_id);
        if (!Utils.isEmpty(wid)) {
            StatUtils.addJson(json, "shop_id", wid);
        }
        StatUtils.addJson(json, "rank", rank);

        json = StatUtils.addJson(new JSONObject(), "common", json);

        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-17-" +
                        rank, position_id, "");
        // The format string has no specifiers, so it returns "homepg.recommend" unchanged and the
        // rank argument is not used.
        StatUtils.sendTraceStatisticWithExt(String.format("homepg.recommend", rank), "click",json.toString());

    }

    /**
     * A child counts only when it lies strictly inside the screen's width. For example, on a
     * 1080px screen, children at -50..250, 280..580, 610..910 and 940..1240 give topLeft 1 and
     * inCount 2. With no child fully visible, both stay 0. The result is always false.
     */
    private boolean reportExposure(LinearLayout view,boolean isScroll){
        int topLeft=0;
        int inCount=0;
        boolean bReay = false;
        int childCount = view.getChildCount();
        for (int i=0;i<childCount;i++){
            View cchildView = view.getChildAt(i);
            int left = Utils.findViewLeftOnScreen(cchildView);
            int right = Utils.findViewRightOnScreen(cchildView);
            if (left>0 && right<screenWidth){
                if (!bReay){
                    bReay = true;
                    topLeft = i;
                }
                inCount++;
            }
        }

        // first fully visible item and the number of fully visible items
        ExposureReporter.getInstance().report(positionData, topLeft, inCount, isScroll, traceParam);
        return false;
    }

    /**
     * A layout with a top at or below its bottom, such as one of zero height, is never in view.
     * Otherwise the whole layout must sit at least 65dp below the screen's top and at least 50dp
     * above its bottom.
     */
    private boolean isInViewport(LinearLayout view){

        //Item完全在屏幕内
        int top = Utils.findViewTopOnScreen(view);
        int bottom = Utils.findViewBottomOnScreen(view);
        if (top>=bottom) {
            return false;
        } else {
            return top>=topLimit && bottom<=(screenHeight-bottomMargin);
        }
    }



}
