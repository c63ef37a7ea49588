/*
 * Provides a title bar with back, favorite, share and share-tips views inflated from one layout;
 * back taps go to the listener set through setCallBack, while the favorite, share and tips views
 * are exposed through getters for callers to wire up.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavik.shopmenu.ShopMenuResources;

public class ShopHeader extends LinearLayout {

    private TextView titleView;
    private FavoriteButton favoriteButton;
    private ImageView shareButton;
    private ImageView shareTipsView;
    /**
     * This stays null until setCallBack is called; until then, back taps do nothing.
     */
    private OnBackClickListener callBack;

    public ShopHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ShopHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopHeader(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this method. Because it inflates the layout into this view, calling
     * it again would add a second copy of the header's children.
     */
    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(ShopMenuResources.LayoutRes.lay_shop_header, this);
        titleView = (TextView) view.findViewById(ShopMenuResources.IdRes.title);

        View backView = view.findViewById(ShopMenuResources.IdRes.back);
        // The listener reads callBack when the tap happens, so setCallBack can be called at any
        // time after construction.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onBack();
                }
            }
        });
        favoriteButton = (FavoriteButton) view.findViewById(ShopMenuResources.IdRes.favorite);
        shareButton = (ImageView) view.findViewById(ShopMenuResources.IdRes.share);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        shareTipsView = (ImageView) view.findViewById(ShopMenuResources.IdRes.share_tips);
    }

    /**
     * Sets the favorite button's checked state; nothing happens if the layout has no favorite
     * view.
     */
    public void setFavarite(boolean isFavorited) {
        if (favoriteButton != null) {
            favoriteButton.setChecked(isFavorited);
        }
    }

    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Resolves the string resource id and then uses the String overload, which has the same null
     * guard.
     */
    public void setTitle(int res) {
        setTitle(getResources().getString(res));
    }

    public void setCallBack(OnBackClickListener callBack) {
        this.callBack = callBack;
    }

    public FavoriteButton getFavoriteButton() {
        return favoriteButton;
    }

    public ImageView getShareButton() {
        return shareButton;
    }

    public ImageView getShareTipsView() {
        return shareTipsView;
    }

    public interface OnBackClickListener {
        /**
         * 点击后退按钮
         */
        void onBack();
    }

}
