/*
 * A title bar with back, favorite and share buttons and a share-tips image, inflated by init,
 * which every constructor calls. A back click goes to the HeaderCallBack only once setCallBack has
 * supplied one. The favorite state is set through setFavarite. The share button and tips image are
 * handed to callers through getters so they can be wired elsewhere.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class ShopHeader extends LinearLayout{

    private TextView title;
    private FavoriteButton favoriteButton;
    private ImageView shareButton;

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

    public void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lay_shop_header, this);
        title = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Without a callback, a back click does nothing.
                if(callBack != null){
                    callBack.onBackClick();
                }
            }
        });
        favoriteButton = (FavoriteButton) view.findViewById(R.id.favorite);
        shareButton = (ImageView) view.findViewById(R.id.share);
        shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        shareTipsImage = (ImageView) view.findViewById(R.id.share_tips);
    }

    private ImageView shareTipsImage;
    public ImageView getShareTips() {
        return shareTipsImage;
    }

    public void setFavarite(boolean fav) {
        // Guards against a favorite view that was not found in the layout.
        if(favoriteButton != null){
            favoriteButton.setChecked(fav);
        }
    }

    public void setTitle(String title) {
        if(this.title != null)
            this.title.setText(title);
    }

    /**
     * Resolves the string resource, then uses the text overload.
     */
    public void setTitle(int strId) {
        setTitle(getResources().getString(strId));
    }

    HeaderCallBack callBack;

    public void setCallBack(HeaderCallBack headerCallBack) {
        this.callBack = headerCallBack;
    }

    public FavoriteButton getCheckBox() {
        return favoriteButton;
    }

    /**
     * Lets the host react to the back button.
     */
    public interface HeaderCallBack{

        public void onBackClick();
    }
    public ImageView getmShareImageView() {
        return shareButton;
    }
}
