/*
 * Shows the first mall of a list as a single card and opens that mall's page when its content area
 * is tapped. It also settles which view gets a touch: after a down it stops the parent from
 * intercepting. On the first move past the touch slop, it either claims a horizontal drag for
 * itself or releases a vertical one to the parent. touchState, downX and downY carry that decision
 * across the events of one gesture, and each down resets them.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.AnyShapeImageView;
import com.baidu.lbs.waimai.web.WebLauncher;

import java.util.List;

public class CallBackSingleView extends LinearLayout implements View.OnClickListener{
    private TextView shopNameView;
    private TextView countView;
    private TextView distanceView;
    private TextView distanceUnitsView;
    private AnyShapeImageView imageView;
    private Context context;
    private HomeModel.ShoppingMallInfo shopInfo;
    private LinearLayout contentLayout;

    /**
     * Minimum movement in pixels, from the platform ViewConfiguration, before a move counts as a
     * drag in either direction.
     */
    private int touchSlop;
    // 0: undecided, 1: horizontal scroll, 2: vertical scroll
    private int touchState;
    float downX;
    float downY;


    public CallBackSingleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CallBackSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        View view = inflate(context, R.layout.callback_single_shop, this);
        shopNameView = (TextView) view.findViewById(R.id.callback_shop_name);
        countView = (TextView) view.findViewById(R.id.count_shop);
        distanceView = (TextView) view.findViewById(R.id.distance_shop);
        imageView = (AnyShapeImageView) view.findViewById(R.id.callback_img);
        distanceUnitsView = (TextView)findViewById(R.id.distance_units);
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);
        // This view and the content layout share one listener, but onClick only acts on the
        // content layout's id.
        setOnClickListener(this);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        contentLayout.setOnClickListener(this);
    }

    public void setData (List<HomeModel.ShoppingMallInfo> list){
        // A null or empty list, or a null first entry, returns early and keeps whatever the card
        // showed before. Entries after the first are ignored.
        if (list==null || list.size()<=0){
            return;
        }
        if (list.get(0) == null){
            return;
        }
        shopInfo = list.get(0);
        shopNameView.setText(shopInfo.getShoppingMallName());
        String count = null;
        // A value over 99 shows as "99+", so "120" shows "99+". A null value or one that is not an
        // int throws NumberFormatException.
        if (Integer.parseInt(shopInfo.getShopNumber())>99){
            count="99+";
        }else {
            count = shopInfo.getShopNumber();
        }
        countView.setText(count);
        // distance is given in meters; from 4 digits on it is shown in km with one decimal
        String distance = shopInfo.getDistance();
        if(distance !=null && distance.length()<4){
            distanceView.setText(distance);
            distanceUnitsView.setText("m");
        }else if(distance !=null){
            // Keeps one decimal by truncating: "2480" becomes "2" and "4", shown as "2.4 km".
            String kilometers = distance.substring(0, distance.length()-3);
            String decimal = distance.substring(distance.length()-3,distance.length()-2);
            distanceView.setText(kilometers + "." + decimal);
            distanceUnitsView.setText("km");
        }
        // Loads the 68dp image after the next layout and then unregisters itself, so it runs once
        // per call.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ImageLoader.display(Utils.convertURLNew(shopInfo.getShoppingMallImg(), Utils.dip2px(context, 68), Utils.dip2px(context, 68)),
                        imageView);
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_content:
            // The statistic is sent on every content click, before the check that a mall and its
            // URL exist.
            StatUtils.sendStatistic("homepg.marketmdc", "click");
            if (shopInfo!=null && shopInfo.getShoppingMallUrl()!=null){
                WebLauncher.open(shopInfo.getShoppingMallUrl(),getContext());
            }
            break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Starts from the LinearLayout result and replaces it only once a move has been
        // classified.
        boolean shouldInterceptEvent = super.onInterceptTouchEvent(event);
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                // Blocking the parent at once keeps it from taking the gesture before this view
                // has decided the direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getRawX();
                downY = event.getRawY();
                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState =0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is vertical, later moves are never intercepted, so the parent
                // keeps scrolling.
                if(touchState==2){
                    shouldInterceptEvent = false;
                }else if(touchState == 0){
                    float dx = Math.abs(event.getRawX()-downX);
                    float dy = Math.abs(event.getRawY()-downY);
                    // Direction goes to the larger axis, and only after that axis passes the slop.
                    // With a slop of 16, dx 20 and dy 5 becomes horizontal and is intercepted, so
                    // the content layout gets a cancel instead of a click. Dx 10 and dy 30 becomes
                    // vertical and hands the gesture back. Equal or small moves stay undecided.
                    if (dx>dy && dx>touchSlop){
                        this.touchState = 1;
                        shouldInterceptEvent = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }else if(dy>dx && dy>touchSlop){
                        shouldInterceptEvent = false;
                        this.touchState = 2;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return shouldInterceptEvent;
    }
}
