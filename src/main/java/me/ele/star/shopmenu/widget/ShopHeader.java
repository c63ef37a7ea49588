/*
 * Adds a title bar by inflating lay_shop_header into this LinearLayout and keeping its title,
 * favorite, share and share-tips views. A back tap is forwarded to the BackListener set through
 * setCallBack, and taps made before one is set do nothing. Callers reach the favorite, share and
 * tips views through the getters and wire their behaviour from outside.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.shopmenu.R;

public class ShopHeader extends LinearLayout {

    public TextView titleView;
    public BackListener callBack;
    public FavoriteButton favoriteButton;
    public ImageView shareButton;
    public ImageView shareTips;

    public ShopHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ShopHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopHeader(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor calls this. Because it inflates into this view, sv is the header itself,
     * and the casts assume the layout has views with these ids and types.
     */
    public void initView() {
        View sv = LayoutInflater.from(getContext()).inflate(R.layout.lay_shop_header, this);
        titleView = (TextView) sv.findViewById(R.id.title);
        sv.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onBack();
                }
            }
        });
        favoriteButton = (FavoriteButton) sv.findViewById(R.id.favorite);
        shareButton = (ImageView) sv.findViewById(R.id.share);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        shareTips =  (ImageView) sv.findViewById(R.id.share_tips);
    }


    /**
     * Ignored if the favorite view was not found in the layout.
     */
    public void setFavarite(boolean isFavorite) {
        if (favoriteButton != null) {
            favoriteButton.setChecked(isFavorite);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Resolves the string resource and reuses the String overload, so the same null check applies.
     */
    public void setTitle(int stringResId) {
        setTitle(getResources().getString(stringResId));
    }

    public void setCallBack(BackListener listener) {
        callBack = listener;
    }

    public FavoriteButton getFavoriteButton() {
        return favoriteButton;
    }

    public ImageView getShareButton() {
        return shareButton;
    }

    public ImageView getShareTips() {
        return shareTips;
    }

    /**
     * Implemented by the screen hosting the header, which is told when back is tapped.
     */
    public interface BackListener {

        void onBack();

    }
}
