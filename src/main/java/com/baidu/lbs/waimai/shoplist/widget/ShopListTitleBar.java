/*
 * Title bar for the shop list screen: it inflates a layout holding a back button, a search view
 * and a cart area with a red dot. The back button calls onBackPressed on its host Activity unless
 * a caller replaces its listener. Search and cart clicks go through one shared listener. It drops
 * any click within 700 ms of the last accepted one, then forwards the click to whichever external
 * listener is set at that moment. Nothing in this class calls handleRedDot, so the owner refreshes
 * the dot by calling it.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.manager.RedDotManager;

import me.ele.star.waimaihostutils.stat.StatUtils;

public class ShopListTitleBar extends RelativeLayout {
    public ImageButton back;
    public LinearLayout layout;
    public ShopListHeaderSearchView shopListSearch;
    public FrameLayout shopListCart;
    public ImageView mRedDot;
    /**
     * Time in ms of the last accepted search or cart click; it starts at 0, so the first click
     * always passes the check below.
     */
    public long lastClickTime;

    public View.OnClickListener mOnClickLintener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Debounce: with lastClickTime 1000, a click at 1500 (< 1700) is dropped and leaves
            // lastClickTime unchanged, while one at 1700 passes and resets it. Search and cart
            // share this one window.
            if (System.currentTimeMillis() < (lastClickTime + 700)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // The external listeners are read at click time, so setters called after construction
            // still take effect, and a null listener just swallows the click.
            switch (view.getId()) {
                case R.id.search:
                    if (mSearchClickListener != null) {
                        mSearchClickListener.onClick(view);
                    }
                    break;
                case R.id.shop_list_shopcart://购物车
                    if (mShopCartClickListener != null) {
                        mShopCartClickListener.onClick(view);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public ShopListTitleBar(Context context) {
        super(context);
        init(context);
    }

    public ShopListTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopListTitleBar(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this bar as root attaches the layout's views to the bar, so the
        // findViewById calls below search the bar's own tree.
        View rootView = inflate(context, R.layout.shop_list_title_bar, this);
        layout = (LinearLayout) rootView.findViewById(R.id.layout);
        back = (ImageButton) rootView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Outside an Activity context the default back click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        shopListSearch = (ShopListHeaderSearchView) rootView.findViewById(R.id.search);
        shopListCart = (FrameLayout) rootView.findViewById(R.id.shop_list_shopcart);
        mRedDot = (ImageView) findViewById(R.id.shopcar_red_dot);

        shopListSearch.setOnClickListener(mOnClickLintener);
        shopListCart.setOnClickListener(mOnClickLintener);
    }

    /**
     * 控制购物车小红点显隐
     */
    public void handleRedDot() {
        // findViewById returns null when the layout has no such id, and then this call does
        // nothing.
        if (mRedDot != null) {
            if (RedDotManager.getInstance().isShowRedDot("shoppingcart")) {
                mRedDot.setVisibility(VISIBLE);
                // A statistics event is sent on every call that finds the dot should show, not
                // only when the dot turns visible.
                StatUtils.sendStatistic("shoppingcartpg.newmessage", "show");
            } else {
                mRedDot.setVisibility(GONE);
            }
        }
    }

    public void setBackBtnClickListener(OnClickListener onClickListener) {
        // Replaces the default onBackPressed handler set in init.
        back.setOnClickListener(onClickListener);
    }

    public View.OnClickListener mSearchClickListener;

    public void setSearchClickListener(OnClickListener onClickListener) {
        mSearchClickListener = onClickListener;
    }

    public View.OnClickListener mShopCartClickListener;

    public void setShopCartClickListener(OnClickListener onClickListener) {
        mShopCartClickListener = onClickListener;
    }


    @Override
    public void dispatchSetSelected(boolean selected) {
        // Only delegates to the framework, so selection propagates to children as usual.
        super.dispatchSetSelected(selected);
    }

    public ShopListHeaderSearchView getSearchView() {
        return shopListSearch;
    }

    public FrameLayout getShopListCart() {
        return shopListCart;
    }

    /**
     * Moves the debounce window; a time set in the future blocks search and cart clicks until 700
     * ms after it.
     */
    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    /**
     * Starts the window now, so search and cart clicks in the next 700 ms are dropped.
     */
    public void updateClickTime() {
        lastClickTime = System.currentTimeMillis();
    }

}
