/*
 * Hosts the shop menu's topic banner header and forwards data, lifecycle and clicks to the
 * ShopMenuHeaderTopicView inside it. Each setShopTopicData overload stores the shop info, hands
 * the model to the topic view, then shows or hides this header to match it and tells a registered
 * listener. A banner click opens the topic page with the stored shop info and records a 1-based
 * position in two trackers. pauseTopic and resumeTopic pass the lifecycle on to the banner.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shoptopic.ShopTopicActivity;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class ShopMenuContentHeader extends RelativeLayout {
    public View bottomDivider;
    public ShopMenuModel.ShopInfo shopInfo;
    /**
     * Kept from initView and used as the starting context for the topic page.
     */
    public Context context;
    public ShopMenuHeaderTopicView topicView;

    /**
     * Told the header's visibility on every updateVisibility call, whether or not it changed.
     */
    public interface OnContentHeaderListener {
        void onVisibilityChanged(boolean visible);
    }

    public OnContentHeaderListener listener;

    public ShopMenuContentHeader(Context context) {
        super(context);
        initView(context);
    }

    public ShopMenuContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopMenuContentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        IncrementalChange change = InstantFixClassMap.get(2782, 18115);
        if (change != null) {
            change._access$dispatch(18115, this, context);
            return;
        }
        this.context = context;
        // getLayoutId is public, so a subclass overriding it inflates its own layout. That layout
        // must still hold the bottom_divider and shop_topic ids, since topicView is used right
        // away.
        inflate(context, getLayoutId(), this);
        this.bottomDivider = findViewById(ShopMenuResources.IdRes.bottom_divider);
        this.topicView = (ShopMenuHeaderTopicView) findViewById(ShopMenuResources.IdRes.shop_topic);
        // Routes banner clicks through onBannerClick, so a subclass overriding it changes both the
        // navigation and the tracking.
        this.topicView.setBannerClickListener(new ShopMenuHeaderTopicView.BannerClickListener() {
            @Override
            public void onBannerClick(String url, int index, String bannerId) {
                IncrementalChange change = InstantFixClassMap.get(2781, 18111);
                if (change != null) {
                    change._access$dispatch(18111, this, url, new Integer(index), bannerId);
                } else {
                    ShopMenuContentHeader.this.onBannerClick(url, index, bannerId);
                }
            }
        });
    }

    public int getLayoutId() {
        IncrementalChange change = InstantFixClassMap.get(2782, 18116);
        return change != null ? ((Number) change._access$dispatch(18116, this)).intValue() : ShopMenuResources.LayoutRes.shop_menu_content_header;
    }

    public void setOnContentHeaderListener(OnContentHeaderListener listener) {
        IncrementalChange change = InstantFixClassMap.get(2782, 18117);
        if (change != null) {
            change._access$dispatch(18117, this, listener);
        } else {
            this.listener = listener;
        }
    }

    public void onBannerClick(String url, int index, String bannerId) {
        IncrementalChange change = InstantFixClassMap.get(2782, 18118);
        if (change != null) {
            change._access$dispatch(18118, this, url, new Integer(index), bannerId);
            return;
        }
        openTopic(url);
        // Converts the 0-based banner index to a 1-based position; index 0 is reported as 1.
        trackBannerClick(index + 1);
    }

    public void openTopic(String url) {
        IncrementalChange change = InstantFixClassMap.get(2782, 18119);
        if (change != null) {
            change._access$dispatch(18119, this, url);
        } else {
            // Relies on shopInfo having been set by an earlier setShopTopicData call, which
            // supplies the shop id, business status and button text.
            ShopTopicActivity.start(this.context, this.shopInfo.getShopId(), url, this.shopInfo.getBusinessStatus(), this.shopInfo.getShowTexts().getStarbucksCombineBtnText());
        }
    }

    public void trackBannerClick(int pos) {
        IncrementalChange change = InstantFixClassMap.get(2782, 18120);
        if (change != null) {
            change._access$dispatch(18120, this, new Integer(pos));
            return;
        }
        // For pos 1, the trace item is the shop menu page code followed by "-1-1", and the event
        // name is "shopmenu.banner.no1".
        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-1-" + pos, "", "");
        StatReporter2.sendEventSimple(String.format("shopmenu.banner.no%s", new Object[]{"" + pos}), "click");
    }

    public void pauseTopic() {
        IncrementalChange change = InstantFixClassMap.get(2782, 18121);
        if (change != null) {
            change._access$dispatch(18121, this);
        } else if (this.topicView != null) {
            this.topicView.pauseBanner();
        }
    }

    public void resumeTopic() {
        IncrementalChange change = InstantFixClassMap.get(2782, 18122);
        if (change != null) {
            change._access$dispatch(18122, this);
        } else if (this.topicView != null) {
            this.topicView.resumeBanner();
        }
    }

    public void updateVisibility() {
        boolean visible = false;
        IncrementalChange change = InstantFixClassMap.get(2782, 18123);
        if (change != null) {
            change._access$dispatch(18123, this);
            return;
        }
        // The header counts as visible only when the topic view is VISIBLE. INVISIBLE and GONE
        // both hide the header with GONE, so it takes no space.
        if (this.topicView.getVisibility() == View.VISIBLE) {
            visible = true;
        }
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (this.listener != null) {
            this.listener.onVisibilityChanged(visible);
        }
    }

    public void updateTopicDishItems() {
        IncrementalChange change = InstantFixClassMap.get(2782, 18124);
        if (change != null) {
            change._access$dispatch(18124, this);
        } else if (this.topicView != null) {
            this.topicView.updateDishItems();
        }
    }

    public void setShopTopicData(ShopMenuModel shopMenuModel, View hostContainerView) {
        IncrementalChange change = InstantFixClassMap.get(2782, 18125);
        if (change != null) {
            change._access$dispatch(18125, this, shopMenuModel, hostContainerView);
            return;
        }
        // shopInfo is replaced before the topic view gets the data, so a later banner click opens
        // the topic page for this shop.
        this.shopInfo = shopMenuModel.getShopInfo();
        if (this.topicView != null) {
            this.topicView.setData(shopMenuModel, hostContainerView);
        }
        // Runs after setData, so the header matches whatever visibility the topic view has after
        // the new data.
        updateVisibility();
    }

    public void setShopTopicData(EcologicalChainShopMenuModel shopMenuModel, View hostContainerView) {
        IncrementalChange change = InstantFixClassMap.get(2782, 18126);
        if (change != null) {
            change._access$dispatch(18126, this, shopMenuModel, hostContainerView);
            return;
        }
        // Same steps as the ShopMenuModel overload, for the ecological-chain model.
        this.shopInfo = shopMenuModel.getShopInfo();
        if (this.topicView != null) {
            this.topicView.setData(shopMenuModel, hostContainerView);
        }
        updateVisibility();
    }
}
