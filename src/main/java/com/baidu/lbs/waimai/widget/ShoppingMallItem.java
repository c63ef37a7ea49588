/*
 * Inflates one mall card and fills it from a ShoppingMallInfo with a name, a shop count, an
 * optional recommendation tag and a resized image. setTag and setOnClickListener are redirected to
 * the inner container, so tags and clicks attach there rather than to this outer layout. init must
 * run before either call, and both constructors run it.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShoppingMallItem extends LinearLayout{

    public TextView shopName;

	public TextView countShop;

	public AnyShapeImageView shopPic;

    public RelativeLayout mItemContainer;

	public TextView recommendTag;

	public HomeModel.ShoppingMallInfo shoppingMallInfo;

	public Context mContext;

    public ShoppingMallItem(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ShoppingMallItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init(){
        View itemView = inflate(mContext, R.layout.shopping_mall_item_layout, this);
        shopName = (TextView) itemView.findViewById(R.id.shopping_mall_name);
        countShop = (TextView) itemView.findViewById(R.id.count_shop);
        shopPic = (AnyShapeImageView) itemView.findViewById(R.id.callback_img);
		recommendTag = (TextView) itemView.findViewById(R.id.shopping_mall_recommend_tag);
        mItemContainer = (RelativeLayout) itemView.findViewById(R.id.shopping_mall_item_container);
    }

	public void setData(HomeModel.ShoppingMallInfo shoppingMallInfo){
		this.shoppingMallInfo = shoppingMallInfo;
        shopName.setText(shoppingMallInfo.getShoppingMallName());

        // The shop number must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise; "150" shows as "99+", and "99" stays "99".
        String shopNum = shoppingMallInfo.getShopNumber();
        if (Integer.parseInt(shopNum) > 99){
            shopNum = "99+";
        }

        countShop.setText(shopNum);

        // TextUtils.isEmpty treats null the same as an empty string, so either one hides the tag.
        if (!TextUtils.isEmpty(shoppingMallInfo.getPop_name())){
			recommendTag.setText(shoppingMallInfo.getPop_name());
			recommendTag.setVisibility(VISIBLE);
		}else {
			recommendTag.setVisibility(GONE);
		}

        // Requests an image resized to a 100dp square in pixels, for example 200 by 200 at a
        // density of 2.
        String picUrl =  Utils.getResizedImageUrl(shoppingMallInfo.getShoppingMallImg(), Utils.dip2px(mContext, 100), Utils.dip2px(mContext, 100));
        ImageLoader2.loadImage(picUrl, shopPic);
    }

    @Override
    public void setTag(Object tag){
        mItemContainer.setTag(tag);
    }

    @Override
    public void setOnClickListener(OnClickListener listener){
        mItemContainer.setOnClickListener(listener);
        // A new PressAlphaTouchListener is set on the container each time a click listener is set.
        mItemContainer.setOnTouchListener(new PressAlphaTouchListener());
    }
}
