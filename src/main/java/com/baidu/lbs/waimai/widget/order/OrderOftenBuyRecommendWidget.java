/*
 * Renders a horizontal strip of recommended shops from an OftenBuyListModel.Result, one inflated
 * row per shop, each opening its own link on tap. initView must run first: it inflates the layout,
 * finds the child views and installs the scroll listeners that do not depend on data.
 * setData/initData then store the model, bind the title, the "find more" tap and the overscroll
 * release to the model's URL, and rebuild the rows. Horizontal overscroll drives the
 * SlideLookMoreView animation. Scrolling sends an exposure statistic for the stored model, and row
 * taps send click traces with a 1-based rank.
 */
package com.baidu.lbs.waimai.widget.order;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OftenBuyItemModel;
import com.baidu.lbs.waimai.model.OftenBuyListModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.baidu.lbs.waimai.widget.SlideLookMoreView;
import com.baidu.lbs.waimai.widget.WaimaiHorizontalScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ExposeHelper;
import gpt.ExposeRecord;
import app.network.OverScrollDecor;
import app.network.OverScrollStateListener;
import app.network.OverScrollUpdateListener;
import gpt.StatManager;
import gpt.TouchConsumer;

import java.util.List;

import org.json.JSONObject;

/**
 * 猜你常买 上面部分的推荐模块
 */
public class OrderOftenBuyRecommendWidget extends LinearLayout {
    private Context context;
    /**
     * Set by initData and read by addOftenBuyStatExpose, which sends nothing while this is still
     * null.
     */
    OftenBuyListModel.Result recommendInfo;

    private TextView titleView;
    private TextView findMoreView;
    private SlideLookMoreView slideLookMoreView;
    private LinearLayout shopContentLayout;
    private WaimaiHorizontalScrollView scrollView;
    /**
     * Side length in pixels (56dp) used both to request the resized logo image and to size the
     * logo view, so the fetched image matches the view.
     */
    private int picSize;
    /**
     * One instance is attached to every row built in addRecommendShop.
     */
    private TouchConsumer touchListener = new TouchConsumer();

    /**
     * Counts scroll-change callbacks since the last exposure send; it is reset to 0 on every fifth
     * callback.
     */
    private int scrollCount;
    /**
     * Reused for every exposure send; fillExposeRecord refills it from this view each time.
     */
    private ExposeRecord exposeRecord = new ExposeRecord();

    public OrderOftenBuyRecommendWidget(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderOftenBuyRecommendWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 提供给外部接口，填充数据
     */
    public void setData(OftenBuyListModel.Result orderRecommendInfo) {
        initData(orderRecommendInfo);
    }


    /**
     * 初始化控件
     */
    public void initView() {
        // Attaches the layout as children of this LinearLayout, so the findViewById calls below
        // must run after it.
        inflate(context, R.layout.orderlist_oftenbuy_recommend_layout, this);

        titleView = (TextView) findViewById(R.id.recommend_title);
        findMoreView = (TextView) findViewById(R.id.find_more);
        slideLookMoreView = (SlideLookMoreView) findViewById(R.id.slide_look_more_view);
        shopContentLayout = (LinearLayout) findViewById(R.id.recommend_shop_content_layout);
        scrollView = (WaimaiHorizontalScrollView) findViewById(R.id.recommend_scroll_view);

        // 绘制空白沟壑
        slideLookMoreView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the view is attached. 1.0 is the same value the
                // overscroll formula below gives at zero pull, so the resting shape appears before
                // any scroll.
                slideLookMoreView.updateTransX(1.0f);
            }
        });
        //计算图片的大小
        picSize = Utils.dip2px(context, 56.0f);
        scrollView.setOverScrollUpdateListener(new OverScrollUpdateListener() {
            private static final float NECK_WIDTH = 0.0f;
            private static final float ARC_START_WIDTH = 30.0f;
            private static final float ARC_END_WIDTH = 70.0f;

            private static final float MIN_LOOK_MORE_WIDTH = 40.0f;

            @Override
            public void onOverScrollUpdate(OverScrollDecor overScrollHost, int direction, float distance) {
                // The distance is negated and converted to dp, so every threshold below is in dp;
                // a pull the other way gives a negative translateX.
                float translateX = Utils.px2dip(getContext(), -distance);

                // 只考虑领结的原始大小
                float transXScale;
                // translateX is clamped to 0..30, so the value passed below falls from 1 to 0. For
                // example, a 15dp pull gives (30 - 15) / 30 = 0.5, and any pull of 30dp or more
                // gives 0.
                if (translateX < NECK_WIDTH) {
                    transXScale = 0.0f;
                } else if (translateX > ARC_START_WIDTH) {
                    transXScale = 30.0f;
                } else {
                    transXScale = translateX;
                }
                slideLookMoreView.updateTransX((ARC_START_WIDTH - transXScale) / ARC_START_WIDTH);

                // 只考虑领结的弧度
                float arcWidth;
                // translateX is clamped to 30..70 and mapped to 0..1 over the 40dp span. For
                // example, a 50dp pull gives (50 - 30) / 40 = 0.5; under 30dp gives 0 and over
                // 70dp gives 1.
                if (translateX < 30.0f) {
                    arcWidth = ARC_START_WIDTH;
                } else if (translateX > 70.0f) {
                    arcWidth = ARC_END_WIDTH;
                } else {
                    arcWidth = translateX;
                }
                slideLookMoreView.updateArcWidth((arcWidth - ARC_START_WIDTH) / 40.0f);

                // Past 40dp the view is flagged as able to look more; the state listener set in
                // initData reads that flag on release.
                slideLookMoreView.lookMore(translateX > MIN_LOOK_MORE_WIDTH);
                slideLookMoreView.requestLayout();
            }
        });

        // 每滚动 5 次统计一次曝光
        scrollView.setOnScrollChangeListener((WaimaiHorizontalScrollView.OnHorizontalScrollListener)
                (v, scrollX, scrollY, oldX, oldY) -> {
            // Sends an exposure every fifth scroll callback rather than on each one. For example,
            // callbacks 1 to 4 only count, callback 5 sends and resets the counter to 0.
            scrollCount++;
            if (scrollCount == 5) {
                addOftenBuyStatExpose();
                scrollCount = 0;
            }
        });
    }

    /**
     * 初始化推荐信息数据源 列表模型化的  都在这里了
     */
    public void initData(final OftenBuyListModel.Result orderRecommendInfo) {
        this.recommendInfo = orderRecommendInfo;
        // Replaced on each initData call. It captures this call's model, so the release always
        // opens the latest URL.
        scrollView.setOverScrollStateListener(new OverScrollStateListener() {

            @Override
            public void onOverScrollStateChange(OverScrollDecor overScrollHost, int oldState, int newState) {
                // The URL opens only on the change from state 3 to state 2, and only if the pull
                // passed the 40dp look-more threshold before that.
                if (oldState == 3 && newState == 2) {
                    if (slideLookMoreView.canLookMore()) {
                        openUrl(orderRecommendInfo.getUrl());
                    }
                }
            }
        });

        // 进入更多页
        findMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUrl() must not be null here; an empty URL makes the tap do nothing.
                if (!orderRecommendInfo.getUrl().isEmpty()) {
                    openUrl(orderRecommendInfo.getUrl());
                }
            }
        });

        // 设置大标题
        if (!orderRecommendInfo.getTitle().isEmpty()) {
            // An empty title leaves whatever text the title view already shows.
            titleView.setText(orderRecommendInfo.getTitle());
        }

        // 猜你常买推荐列表
        if (orderRecommendInfo.getShops() != null && orderRecommendInfo.getShops().size() > 0) {
            // A null or empty shop list skips the rebuild, so rows from an earlier call stay on
            // screen.
            addRecommendShop(orderRecommendInfo.getShops());
        }
    }

    /**
     * 推荐商品 动态添加view
     */
    public void addRecommendShop(final List<OftenBuyItemModel> list) {
        // Returns before removeAllViews, so an empty list keeps the existing rows.
        if (list.size() == 0) {
            return;
        }

        // 清空已有的
        shopContentLayout.removeAllViews();
        // 新增的 用于填充
        for (int i = 0; i < list.size(); i++) {
            // Each item is captured as final so that row's click listener opens that item's own
            // URL.
            final OftenBuyItemModel item = list.get(i);
            // Inflated with no parent, so the row's layout params come from the params built below
            // when it is added.
            View inflateView = LayoutInflater.from(context).inflate(R.layout.orderlist_oftenbuy_item_view, null);
            SimpleDraweeView shopPic = (SimpleDraweeView) inflateView
                    .findViewById(R.id.recommend_shop_pic);
            TextView shopName = (TextView) inflateView.findViewById(R.id.recommend_shop_name);
            TextView shopText = (TextView) inflateView.findViewById(R.id.recommend_shop_text);
            if (!TextUtils.isEmpty(item.getLogo_url())) {
                shopPic.setImageURI(Uri.parse(Utils.getResizedImageUrl(item.getLogo_url(), picSize, picSize)));
                // The cast assumes the logo's parent in the row layout is a LinearLayout. Without
                // a logo URL the view keeps its XML size and gets no image.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)shopPic.getLayoutParams();
                params.width = picSize;
                params.height = picSize;
                shopPic.setLayoutParams(params);
            }

            inflateView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 超链接
                    WebLauncher.open(item.getUrl(), context);
                    // The tag holds the 0-based position set below, so the rank is 1-based. For
                    // example, the first row tapped reports rank 1.
                    int rank = (Integer)v.getTag() + 1;
                    trackShopClick(item, rank);
                }
            });
            if (!TextUtils.isEmpty(item.getShop_name())) {
                shopName.setText(item.getShop_name());
            }

            if (!TextUtils.isEmpty(item.getRecommend_text())) {
                shopText.setVisibility(View.VISIBLE);
                shopText.setText(item.getRecommend_text());
            } else {
                shopText.setVisibility(View.GONE);
            }

            // 动态设置外边距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row gets a 15dp left margin; only the last one also gets a 10dp right margin.
            // With 3 shops, rows 0 and 1 get (15, 0) and row 2 gets (15, 10). A single shop hits
            // the first branch and gets no right margin.
            if (i == 0) {
                params.setMargins(Utils.dip2px(context, 15.0f), 0, 0, 0);
            } else if (i == list.size() - 1) {
                params.setMargins(Utils.dip2px(context, 15.0f), 0, Utils.dip2px(context, 10.0f), 0);
            } else {
                params.setMargins(Utils.dip2px(context, 15.0f), 0, 0, 0);
            }

            // Read back by the click listener to compute the rank.
            inflateView.setTag(i);
            inflateView.setOnTouchListener(touchListener);
            shopContentLayout.addView(inflateView, params);
        }
    }

    private void openUrl(String url) {
        // getUrl() must not be null; an empty string opens nothing.
        if (!url.isEmpty()) {
            WebLauncher.open(url, context);
        }
    }

    private void trackShopClick(OftenBuyItemModel item, int rank) {
        // Records the click twice: once as a trace item under the home page code with the "-8-5"
        // suffix, and once as a click event whose JSON extension holds the rank and the shop id.
        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-5", "",
                String.valueOf(rank));


        // A JSON or send failure is swallowed, so a statistics error never breaks the tap that
        // already opened the link.
        try{
            JSONObject json = new JSONObject();
            json.put("rank", rank);
            json.put("shop_id", item.getWid());
            StatUtils.sendTraceStatisticWithExt("orderpg.oftenbuymd", "click", json.toString());
        }catch (Exception e){
            // 统计失败时忽略
        }
    }


    public void addOftenBuyStatExpose() {
        // Sends only when data has been set and this view lies within the exposure band given by
        // ExposeHelper's top and bottom bounds.
        if (recommendInfo != null) {
            if (ExposeHelper.isViewExposed(this, ExposeHelper.getExposeBottom(context), ExposeHelper.getExposeTop(context))) {
                ExposeHelper.fillExposeRecord(this, true, exposeRecord);
                StatManager.getInstance().getExposeStat().sendOftenBuyExpose(recommendInfo, exposeRecord);
            }
        }
    }
}
