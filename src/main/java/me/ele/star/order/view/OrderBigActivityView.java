/*
 * Shows an image banner with a button that opens a link through UrlRouter and reports a click
 * stat. setData loads the image and binds the button, and does nothing at all when the image URL
 * is empty.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.order.OrderResources;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class OrderBigActivityView extends RelativeLayout {

    public SimpleDraweeView imageView;

    public View button;

    /**
     * Kept for inflating the layout and for routing the link when the button is clicked.
     */
    public Context context;

    public OrderBigActivityView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderBigActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, OrderResources.LayoutRes2.order_big_activity_view, this);
        imageView = (SimpleDraweeView) findViewById(OrderResources.IdRes2.big_activity_img);
        button = findViewById(OrderResources.IdRes2.big_activity_button);
    }

    public void setData(String imageUrl, final String link) {
        // With an empty URL the method returns before the button is bound, so the button keeps
        // whatever listener it had before, if any.
        if (TextUtils.isEmpty(imageUrl) || imageView == null) {
            return;
        }
        ImageLoader2.displayImage(imageUrl, (ImageView) imageView);

        if (button != null) {
            // Each call replaces the previous listener. The final link is captured, so the latest
            // setData decides where a click goes.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.route(link, context);
                    StatReporter2.sendStatistic("orderdetailpg.yunyingweibtn", "click");
                }
            });
        }
    }
}
