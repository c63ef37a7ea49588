/*
 * Header above the shop menu content that hosts a topic banner view and shows itself only while
 * that banner view is visible. setShopTopicData stores the shop info and feeds the model to the
 * banner. showSelf then matches this view's visibility to the banner and reports it to the
 * listener. A banner click opens the topic screen for the stored shop and sends a trace and a stat
 * with the 1-based banner position, while onResume and onPause are forwarded to the banner view.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EcologicalChainShopMenuModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import me.ele.star.shopmenu.shoptopic.ShopTopicActivity;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

public class ShopMenuContentHeader extends RelativeLayout {
    protected Context mContext;
    protected ShopMenuModel.ShopInfo mShopInfo;
    protected ShopMenuHeaderTopicView mTopicView;
    protected View mBottomDivider;
    protected OnContentHeaderListener mListener;

    public ShopMenuContentHeader(Context context) {
        super(context);
        init(context);
    }

    public ShopMenuContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopMenuContentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init runs from every constructor, so an overriding getLayoutResId executes before a
     * subclass's own field initializers; the layout it returns must contain bottom_divider and a
     * ShopMenuHeaderTopicView with id shop_topic.
     */
    protected void init(Context context) {
        mContext = context;

        inflate(context, getLayoutResId(), this);

        mBottomDivider = findViewById(R.id.bottom_divider);
        mTopicView = (ShopMenuHeaderTopicView) findViewById(R.id.shop_topic);
        mTopicView.setBannerClickListener(new ShopMenuHeaderTopicView.BannerClickListener() {
            @Override
            public void onBannerClick(String topicId, int pos, String imageUrl) {
                onBannerImgClick(topicId, pos, imageUrl);
            }
        });
    }

    protected int getLayoutResId() {
        return R.layout.shop_menu_content_header;
    }

    public void setOnContentHeaderListener(OnContentHeaderListener listener) {
        mListener = listener;
    }

    /**
     * pos arrives 0-based and is passed on 1-based; the second banner, pos 1, is reported as 2.
     */
    protected void onBannerImgClick(String topicId, int pos, String imageUrl) {
        toShopTopicActivity(topicId);
        sendTraceStatistic(pos + 1);
    }

    /**
     * Reads mShopInfo and its show texts, so setShopTopicData must have run before a banner can be
     * clicked.
     */
    protected void toShopTopicActivity(String topicId) {
        ShopTopicActivity.start(mContext, mShopInfo.getShopId(), topicId,
                mShopInfo.getBusinessStatus(), mShopInfo.getShowTexts().getStarbucksCombineBtnText());
    }

    protected void sendTraceStatistic(int pos) {
        // Example with pos 2: the trace id is the shop menu page code followed by "-1-2", and the
        // stat name is "shopmenu.banner.no2".
        DATraceManager.getTraceManager().putTraceItem(
                DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-1-" + pos, "", "");
        StatUtils.sendTraceStatistic(String.format("shopmenu.banner.no%s", "" + pos), "click");
    }

    public void onResume() {
        if (mTopicView != null) {
            mTopicView.onResume();
        }
    }

    public void onPause() {
        if (mTopicView != null) {
            mTopicView.onPause();
        }
    }

    /**
     * Visibility is read from the banner view after it received its data, so this header is GONE
     * whenever the banner is not VISIBLE; the listener is told on every call, even when nothing
     * changed.
     */
    protected void showSelf() {
        boolean canShow = mTopicView.getVisibility() == View.VISIBLE;
        setVisibility(canShow ? View.VISIBLE : View.GONE);
        if (mListener != null) {
            mListener.onVisibilityChanged(canShow);
        }
    }

    public void updateTopicView() {
        if (mTopicView != null) {
            mTopicView.updateData();
        }
    }

    /**
     * The two overloads differ only in model type; both replace mShopInfo first, then let the
     * banner set its visibility before showSelf reads it.
     */
    public void setShopTopicData(ShopMenuModel model, View spec) {
        mShopInfo = model.getShopInfo();
        if (mTopicView != null) {
            mTopicView.setData(model, spec);
        }
        showSelf();
    }

    public void setShopTopicData(EcologicalChainShopMenuModel model, View spec) {
        mShopInfo = model.getShopInfo();
        if (mTopicView != null) {
            mTopicView.setData(model, spec);
        }
        showSelf();
    }

    public interface OnContentHeaderListener {
        void onVisibilityChanged(boolean show);
    }
}
