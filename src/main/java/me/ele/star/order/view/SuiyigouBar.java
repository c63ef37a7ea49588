/*
 * A tappable bar that shows a title and, when clicked, logs a statistic and routes to a stored
 * URL. The constructors call initView to inflate the layout; setData then sets the title and
 * attaches touch and click listeners to the inner layout.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.order.R;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import app.network.PressAlphaTouchListener;

public class SuiyigouBar extends RelativeLayout {
    public TextView titleView;
    public Context barContext;
    public RelativeLayout layout;
    public String url;

    public SuiyigouBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.barContext = context;
        initView();
    }

    public SuiyigouBar(Context context) {
        super(context);
        this.barContext = context;
        initView();
    }

    /**
     * An empty title leaves the layout's default text in place. The click handler reads the url
     * field at click time, so a later setData call changes where it routes, and each call replaces
     * both listeners.
     */
    public void setData(final String url, String title) {
        this.url = url;
        if (!title.isEmpty()) {
            titleView.setText(title);
        }
        layout.setOnTouchListener(new PressAlphaTouchListener());
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter2.sendStatistic("orderlistpg.freebuybtn", "click");
                UrlRouter.route(SuiyigouBar.this.url, barContext);
            }
        });
    }

    public void initView() {
        inflate(barContext, R.layout.order_suiyigou_bar, this);
        layout = (RelativeLayout) findViewById(R.id.layout);
        titleView = (TextView) findViewById(R.id.title);

    }
}
