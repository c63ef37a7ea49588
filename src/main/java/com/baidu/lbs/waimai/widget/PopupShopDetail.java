/*
 * A popup menu view with two choices that open either a shop's detail page or its comments page
 * for the shop id given through setPopupWindowAndShopId. Each constructor inflates the menu and
 * makes this view the click listener of both entries. A click opens the chosen page only for a
 * non-empty id, then closes the hosting popup if one was set.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.comment.CommentFragment;
import me.ele.star.shopmenu.shopdetail.ShopDetailFragment;

public class PopupShopDetail extends LinearLayout implements View.OnClickListener {
    private View shopDetailView;
    private View commentView;

    private PopupWindow popupWindow;
    private String shopId;

    public PopupShopDetail(Context context) {
        super(context);
        init();
    }

    public PopupShopDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupShopDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with this as root adds the layout's children to this view, so the lookups
        // below search this view's subtree.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.lay_popup_shopdetail, this);
        commentView = layout.findViewById(R.id.tv_shop_detail_comment);
        shopDetailView = layout.findViewById(R.id.tv_shop_detail);
        shopDetailView.setOnClickListener(this);
        commentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_detail:
                if (!TextUtils.isEmpty(shopId)) {
                    // 跳转到店详情页
                    ShopDetailFragment.startShopDetail(getContext(), shopId);
                }
                break;
            case R.id.tv_shop_detail_comment:
                // A null or empty id skips opening the page, but the popup is still closed below.
                if (!TextUtils.isEmpty(shopId)) {
                    CommentFragment.startCommentActivity(getContext(), shopId);
                }
                break;
            default:
                break;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Until this is called both fields are null, so clicks open nothing and close nothing.
     */
    public void setPopupWindowAndShopId(PopupWindow popupWindow, String shopId) {
        this.shopId = shopId;
        this.popupWindow = popupWindow;
    }
}
