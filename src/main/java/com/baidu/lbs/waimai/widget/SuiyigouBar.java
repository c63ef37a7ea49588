/*
 * Inflates the suiyigou_bar layout into itself and turns it into a tappable banner. setData stores
 * a URL and an optional title. Each tap on the inner layout sends an orderlistpg.freebuybtn click
 * statistic and opens the stored URL through WebRouter.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import com.rallavik.router.web.WebRouter;
import gpt.ButtonTouchListener;

public class SuiyigouBar extends RelativeLayout {
    private Context context;
    private RelativeLayout layoutView;
    private TextView titleView;
    private String url;

    public SuiyigouBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SuiyigouBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Call this only after construction, which inflates the views. The title must not be null,
     * since isEmpty is called on it, and an empty title keeps the layout's own text. Calling again
     * replaces both listeners, and the click handler reads the url field at tap time.
     */
    public void setData(String mUrl, String title) {
        url = mUrl;
        if (!title.isEmpty()) {
            titleView.setText(title);
        }
        layoutView.setOnTouchListener(new ButtonTouchListener());
        layoutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtils.sendStatistic("orderlistpg.freebuybtn", "click");
                WebRouter.openUrl(url, context);
            }
        });
    }

    public void initViews() {
        inflate(context, R.layout.suiyigou_bar, this);
        layoutView = (RelativeLayout) findViewById(R.id.layout);
        titleView = (TextView) findViewById(R.id.title);
    }
}
