/*
 * Renders a titled, horizontally scrolling row of recommended shops from a
 * HomeHotModel.IndexSugPosition, with a "more" entry that opens the position's web page. initViews
 * inflates the layout and wires over-scroll listeners once; setData then fills the row and decides
 * whether the more entry is active through the shared hasMore flag. Dragging past the row's end
 * drives SlideLookMoreView's animation, and releasing far enough calls openMore. Every open,
 * whether of a shop or of the more page, goes through trackClick, which reports the click to a
 * statistics channel chosen by the hosting activity type.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.DuerVoiceActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.OverScrollDecor;
import app.network.OverScrollStateListener;
import app.network.OverScrollUpdateListener;
import gpt.TouchConsumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DuerVoiceStrategyRecommendView extends LinearLayout {
    private TextView titleView;
    private TextView subTitleView;
    private TextView moreView;
    private View dotView;
    private LinearLayout shopContainer;
    private WaimaiHorizontalScrollView scrollView;
    private SlideLookMoreView slideLookMoreView;

    /**
     * Set only by setData and read by both over-scroll listeners, so the pull-to-see-more gesture
     * does nothing until data with more than three shops has been bound.
     */
    private boolean hasMore = false;
    /**
     * Must be assigned before initViews runs, because initViews reads it to collapse the title;
     * the three-argument constructor sets it first for that reason.
     */
    private boolean hideTitle = false;

    private HomeHotModel.IndexSugPosition data;

    private RelativeLayout titleContainer;
    private FrameLayout contentContainer;

    private int index;
    private int shopImageSize;

    /**
     * One shared instance is attached to every shop view created in fillShops.
     */
    private TouchConsumer touchListener = new TouchConsumer();

    private Context context;

    public DuerVoiceStrategyRecommendView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Leaves hideTitle false, so the title row stays visible.
     */
    public DuerVoiceStrategyRecommendView(Context context, int index) {
        super(context);
        this.context = context;
        this.index = index;
        initViews();
    }

    public DuerVoiceStrategyRecommendView(Context context, int index, boolean isHideTitle) {
        super(context);
        this.context = context;
        this.index = index;
        this.hideTitle = isHideTitle;
        initViews();
    }

    /**
     * Used for XML inflation; index stays 0 and hideTitle false.
     */
    public DuerVoiceStrategyRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.duer_voice_strategy_recommend_view, this);
        titleContainer = (RelativeLayout) findViewById(R.id.recommend_title_container);
        contentContainer = (FrameLayout) findViewById(R.id.recommend_content_container);
        // With the title gone, the content container's margins are reset to zero so no gap remains
        // where the title was.
        if (hideTitle) {
            titleContainer.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            contentContainer.setLayoutParams(layoutParams);
        }
        titleView = (TextView) findViewById(R.id.home_header_title);
        subTitleView = (TextView) findViewById(R.id.home_header_sub_title);
        shopContainer = (LinearLayout) findViewById(R.id.recommend_shop_content_layout);
        moreView = (TextView) findViewById(R.id.home_header_more);
        // The more label is visible from the start, but it has no click listener until setData
        // runs.
        moreView.setVisibility(VISIBLE);
        moreView.setText("更多");
        dotView = findViewById(R.id.home_header_dot);

        scrollView = (WaimaiHorizontalScrollView) findViewById(R.id.recommend_scroll_view);
        // 85 dp converted to pixels; fillShops uses it as both each item's width and the size
        // requested for its logo image.
        shopImageSize = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context, 85);

        slideLookMoreView = (SlideLookMoreView) findViewById(R.id.slide_look_more_view);
        // Posted so the update runs after layout, starting the look-more view at progress 1f, the
        // value that the over-scroll code below gives when the drag distance is zero.
        slideLookMoreView.post(new Runnable() {
            @Override
            public void run() {
                slideLookMoreView.updateTransX(1f);
            }
        });
        scrollView.setOverScrollUpdateListener(new OverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(OverScrollDecor host, int state, float scrollOffset) {
                if (hasMore) {
                    // The offset is negated, so dragging past the row's end turns into a positive
                    // distance, then converted to dp.
                    float dragDis = -scrollOffset;
                    float dragDisX = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.px2dip(getContext(), dragDis);
                    float translateX, arcWidth;
                    // slide distance is clamped to [0, 30] dp, arc stretch to [30, 70] dp
                    if (dragDisX < 0f) {
                        translateX = 0f;
                    } else if (dragDisX > 30f) {
                        translateX = 30f;
                    } else {
                        translateX = dragDisX;
                    }

                    // Progress falls from 1 to 0 as the slide grows; a 15 dp drag gives (30-15)/30
                    // = 0.5, and anything at or above 30 dp gives 0.
                    float xProgress = (30f - translateX) / 30f;
                    slideLookMoreView.updateTransX(xProgress);

                    if (dragDisX < 30f) {
                        arcWidth = 30f;
                    } else if (dragDisX > 70f) {
                        arcWidth = 70f;
                    } else {
                        arcWidth = dragDisX;
                    }
                    // Maps the arc's 30 to 70 dp range onto 0 to 1; a 50 dp drag gives (50-30)/40
                    // = 0.5, while any drag under 30 dp gives 0.
                    float arcWidthProgress = (arcWidth - 30f) / 40f;
                    slideLookMoreView.updateArcWidth(arcWidthProgress);
                    // The threshold is 40 dp, so a 50 dp drag arms look-more and a 35 dp drag does
                    // not.
                    boolean lookMore = dragDisX > 40f;
                    slideLookMoreView.lookMore(lookMore);
                    slideLookMoreView.requestLayout();
                }
            }
        });
        scrollView.setOverScrollStateListener(new OverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(OverScrollDecor host, int oldStatus, int newStatus) {
                if (hasMore) {
                    // Acts only on the change from state 2 to state 3, and opens the page only if
                    // the last update armed look-more.
                    if (newStatus == 3 && oldStatus == 2) {
                        if (slideLookMoreView.canLookMore()) {
                            openMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Must be called before openMore can run, since openMore reads data; it is called with a
     * non-null argument, as getSubtitle is read without a check.
     */
    public void setData(final HomeHotModel.IndexSugPosition data) {
        this.data = data;
        if (!TextUtils.isEmpty(data.getSubtitle())) {
            subTitleView.setText(data.getSubtitle());
            titleView.setText(data.getTitle());
            dotView.setVisibility(VISIBLE);
        } else {
            titleView.setText(data.getTitle());
            dotView.setVisibility(GONE);
        }
        ArrayList<HomeHotModel.Shops> shops = data.getShops();
        // With fewer than three shops, or none at all, the whole view is hidden and fillShops is
        // skipped. Exactly three shops means no more entry, and four or more turn on both the more
        // label and the drag gesture.
        if (shops == null || shops.size() < 3) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            fillShops(shops, data);
            if (shops.size() == 3) {
                hasMore = false;
                moreView.setVisibility(GONE);
            } else {
                hasMore = true;
                moreView.setVisibility(VISIBLE);
            }
        }
        // Set on every call, even when the view was just hidden.
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMore();
            }
        });
    }

    private void openMore() {
        // Rank 100 and an empty wid separate these more clicks from individual shop clicks in the
        // statistics.
        WebLauncher.open(data.getUrl(), this.getContext());
        trackClick(data.getPosition_id(), data.getUrl(), "", 100);
    }

    private void fillShops(List<HomeHotModel.Shops> shops, final HomeHotModel.IndexSugPosition data) {
        // Clears earlier children, so calling setData again replaces the row rather than adding to
        // it.
        shopContainer.removeAllViews();
        int count = shops.size();
        for (int i = 0; i < count; i++) {
            final HomeHotModel.Shops shop = shops.get(i);
            if (shop != null) {
                // Position and tag both come from the list index, so a null entry is skipped but
                // still uses up its number; for example, after a null at index 1 the next shop
                // gets position 3.
                shop.setPosition(i+1);
                View shopView = inflate(context, R.layout.home_header_strategy_recommend_shop_view, null);
                SimpleDraweeView shopImageView = (SimpleDraweeView) shopView.findViewById(R.id.recommend_shop_pic);
                TextView nameView = (TextView) shopView.findViewById(R.id.recommend_shop_name);
                TextView descView = (TextView) shopView.findViewById(R.id.recommend_shop_text);

                if (!TextUtils.isEmpty(shop.getLogo_url())) {
                    String imagePath = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.getSizedImageUrl(shop.getLogo_url(), shopImageSize, shopImageSize);
                    Uri uri = Uri.parse(imagePath);
                    shopImageView.setImageURI(uri);
                    // This cast needs the image's parent in the item layout to be a LinearLayout.
                    LinearLayout.LayoutParams shopImagePramms = (LayoutParams) shopImageView.getLayoutParams();
                    shopImagePramms.width = shopImageSize;
                    shopImagePramms.height = shopImageSize;
                    shopImageView.setLayoutParams(shopImagePramms);
                }
                if (!TextUtils.isEmpty(shop.getShop_name())) {
                    nameView.setText(shop.getShop_name());
                }
                if (!TextUtils.isEmpty(shop.getRecommend_text())) {
                    descView.setVisibility(VISIBLE);
                    descView.setText(shop.getRecommend_text());
                } else {
                    descView.setVisibility(GONE);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(shopImageSize, LayoutParams.WRAP_CONTENT);
                // Without a title, the first item sits flush left and the others get 10 dp on the
                // left. Otherwise every item gets 10 dp on the left and the last also gets 10 dp
                // on the right; for four shops, items 0 to 2 get left margins only and item 3 gets
                // both.
                if (hideTitle) {
                    if (i == 0) {
                        lp.setMargins(0, 0, 0, 0);
                    } else {
                        lp.setMargins(com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context, 10), 0, 0, 0);
                    }
                } else {
                    if (i == count - 1) {
                        lp.setMargins(com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context, 10), 0, com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context, 10), 0);
                    } else {
                        lp.setMargins(com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(context, 10), 0, 0, 0);
                    }
                }
                shopView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = shop.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            WebLauncher.open(url, context);
                        } else { //打开更多
                            WebLauncher.open(data.getUrl(), context);
                        }
                        // The tag holds the item's list index, set below, so adding 1 gives the
                        // same 1-based rank as the shop's position.
                        int index = (Integer) v.getTag();
                        index += 1;
                        trackClick(shop.getPosition_id(), shop.getUrl(), shop.getWid(), index);
                    }
                });
                shopView.setOnTouchListener(touchListener);
                shopView.setTag(i);
                shopContainer.addView(shopView, lp);
            }

        }
    }

    /**
     * Builds an extra object shaped like {"common": {"type", optional "shop_id", "rank"}}; shop_id
     * is added only when wid is non-empty.
     */
    private void trackClick(String type, String shopLink, String wid, int shopPosition) {
        JSONObject commonJson = StatUtils.addJson(new JSONObject(), "type", type);
        if (!com.baidu.lbs.waimai.waimaihostutils.utils.Utils.isEmpty(wid)) {
            StatUtils.addJson(commonJson, "shop_id", wid);
        }
        StatUtils.addJson(commonJson, "rank", shopPosition);
        JSONObject extJson = StatUtils.addJson(new JSONObject(), "common", commonJson);
        // The statistics target depends on the activity that hosts this view, and a context of any
        // other type sends nothing. On the home page the trace key ends in "-17-" plus the rank,
        // so rank 2 gives the home code followed by "-17-2".
        if (context instanceof WaimaiActivity) {
            DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-17-" + shopPosition, type, "");
            StatUtils.sendTraceStatisticWithExt(String.format("homepg.recommend", shopPosition), "click", extJson.toString());
        } else if (context instanceof DuerVoiceActivity) {
            // Unlike the home branch, the voice page uses a fixed "-27-2" suffix and empty type,
            // so the rank is carried only in the extra JSON.
            DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-27-2", "", "");
            StatUtils.sendTraceStatisticWithExt("viocepg.recommend", "click", extJson.toString());
        }
    }
}
