/*
 * Renders one shopping-mall card with its name, a shop count capped at "99+", a distance in m or
 * km and a 68dp image. setData can only be called after the constructor has inflated the layout.
 * The image load is put off until the image view's next layout pass after each call.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.AnyShapeImageView;

public class CallBackItemShop extends LinearLayout {
    private TextView shopNameView;
    private TextView countView;
    private TextView distanceView;
    private AnyShapeImageView imageView;
    private Context context;
    /**
     * The layout callback reads this when it fires, so the latest model passed to setData decides
     * which image loads.
     */
    private HomeModel.ShoppingMallInfo shopInfo;
    private TextView distanceUnitsView;

    public CallBackItemShop(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CallBackItemShop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        View view = inflate(context, R.layout.callback_shop,this);
        shopNameView = (TextView) view.findViewById(R.id.callback_shop_name);
        countView = (TextView) view.findViewById(R.id.count_shop);
        distanceView = (TextView) view.findViewById(R.id.distance_shop);
        imageView = (AnyShapeImageView) view.findViewById(R.id.callback_img);
        distanceUnitsView = (TextView)findViewById(R.id.distance_units);
    }

    public void setData (HomeModel.ShoppingMallInfo model){
        shopNameView.setText(model.getShoppingMallName());
        String count = null;
        // The shop number must parse as an int, and a null or non-numeric value throws
        // NumberFormatException. For example, "150" shows "99+" and "42" shows "42".
        if (Integer.parseInt(model.getShopNumber())>99){
            count="99+";
        }else {
            count = model.getShopNumber();
        }
        countView.setText(count);
        // distance is given in meters; from 4 digits on it is shown in km with one decimal
        String distance = model.getDistance();
        if(distance !=null && distance.length()<4){
            distanceView.setText(distance);
            distanceUnitsView.setText("m");
        }else if(distance !=null){
            // The last three digits are the meters part, and only the first of them is kept, so
            // the value is cut rather than rounded: "12345" gives "12" and "3", shown as "12.3
            // km". A null distance leaves both views unchanged.
            String kilometers = distance.substring(0, distance.length()-3);
            String decimal = distance.substring(distance.length()-3,distance.length()-2);
            distanceView.setText(kilometers + "." + decimal);
            distanceUnitsView.setText("km");
        }
        shopInfo = model;
        // Waiting for layout means the image view is attached before the load starts. The listener
        // removes itself after its first call, so each setData loads the image once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ImageLoader.display(Utils.convertURLNew(shopInfo.getShoppingMallImg(), Utils.dip2px(context, 68), Utils.dip2px(context, 68)),
                        imageView);
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
