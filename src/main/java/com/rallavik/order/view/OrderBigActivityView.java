/*
 * Displays a large operations banner image with a button that opens a web page. setData loads the
 * image through Fresco and wires the button to open jumpUrl and send a click statistic. An empty
 * image URL leaves the view unchanged, with no image and no click handler.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.router.web.WebRouter;

public class OrderBigActivityView extends RelativeLayout {

    private SimpleDraweeView imageView;
    private View button;
    private Context context;

    public OrderBigActivityView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public OrderBigActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    private void initView() {
        inflate(context, OrderResources.Layout.order_big_activity_view, this);
        imageView = (SimpleDraweeView) findViewById(OrderResources.Id.big_activity_img);
        button = findViewById(OrderResources.Id.big_activity_button);
    }

    public void setData(String bigImgUrl, final String jumpUrl) {

        // Returning here also skips the button listener, so the button does nothing when there is
        // no image.
        if (TextUtils.isEmpty(bigImgUrl)) { // 传递大图为空 不显示
            return;
        }

        if (imageView != null) {
            FrescoUtils.displayImage(bigImgUrl, imageView);

            if (button != null) {
                // jumpUrl is captured by the listener, and each setData call with an image
                // replaces the previous listener.
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebRouter.openPage(jumpUrl, context);

                        StatUtils.sendStatistic("orderdetailpg.yunyingweibtn","click");
                    }
                });
            }
        }
    }
}
