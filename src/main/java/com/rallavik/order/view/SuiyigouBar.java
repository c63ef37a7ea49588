/*
 * Shows a bar with a title and a button; tapping the button logs two click events and opens the
 * web link given by setData.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTClickEvent;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.order.OrderResources;
import com.rallavik.router.web.WebRouter;

public class SuiyigouBar extends RelativeLayout {
    private Context context;

    private TextView titleView;

    private RelativeLayout buttonLayout;

    private String jumpUrl;

    public SuiyigouBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SuiyigouBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setData(String link, String title) {
        jumpUrl = link;
        // An empty title keeps the text from the layout.
        if (!title.isEmpty()) {
            titleView.setText(title);
        }

        buttonLayout.setOnTouchListener(new AlphaOnTouchListener());
        // Each setData call replaces the button's listeners.
        buttonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tracking calls fire before navigation; jumpUrl is read at tap time, so the
                // link from the latest setData is opened.
                UTClickEvent.sendClickEvent("Page_OrderList","Button-Click_Errands");
                StatUtils.sendStatistic("orderlistpg.freebuybtn", "click");
                WebRouter.openUrl(jumpUrl, context);
            }
        });

        UTVisualEvent.setViewVisualEvent(buttonLayout,"Button_Errands");
    }

    /**
     * Must run before setData, which uses the views it finds; both constructors call it.
     */
    public void initView() {
        inflate(context, OrderResources.Layout.order_suiyigou_bar, this);
        buttonLayout = (RelativeLayout) findViewById(OrderResources.Id.layout);
        titleView = (TextView) findViewById(OrderResources.Id.title);
    }


}
