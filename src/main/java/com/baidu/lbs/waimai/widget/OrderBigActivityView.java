/*
 * Shows an operations banner image from a URL, with a button that opens a link through WebRouter
 * and records a click statistic. The layout is inflated in the constructor; setData then fills the
 * image and wires the button.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

public class OrderBigActivityView extends RelativeLayout {
    private Context context;
    private SimpleDraweeView imageView;
    private View button;

    public OrderBigActivityView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public OrderBigActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.inflate(context, R.layout.order_big_activity_view, this);
        imageView = (SimpleDraweeView) findViewById(R.id.big_activity_img);
        button = findViewById(R.id.big_activity_button);
    }
    /**
     * An empty image URL or a missing image view returns early, so no click listener is set in
     * those cases. The link is captured when the listener is built, so a later call replaces both
     * image and target.
     */
    public void setData(String url, final String link) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (imageView == null) {
            return;
        }
        imageView.setImageURI(Uri.parse(url));
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.open(link, context);
                    StatUtils.sendStatistic("orderdetailpg.yunyingweibtn", "click");
                }
            });
        }

    }
}
