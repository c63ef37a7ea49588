/*
 * Builds a row with a title and a tappable container, where tapping routes to a stored url and
 * reports a click event. Inflation attaches a press-alpha touch listener to the container once.
 * Each setData call sets the title and replaces the container's click listener. Until setData
 * runs, the container has no click listener, so a tap does nothing.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.R;

public class ShopMenuTopLevleView extends LinearLayout {

    /**
     * Kept from the constructor and used only for inflation. The click handler calls getContext()
     * instead.
     */
    public Context context;
    public String title;
    public TextView titleView;//标题
    public String url;
    /**
     * This is a field initializer, so it runs after super() and before initView, and the listener
     * exists when initView attaches it.
     */
    public PressAlphaTouchListener touchListener = new PressAlphaTouchListener();
    public LinearLayout containerLayout;

    public ShopMenuTopLevleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ShopMenuTopLevleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ShopMenuTopLevleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Every constructor ends here, so the title view and container exist before setData can be
     * called.
     */
    private void initView() {
        inflate(context, R.layout.shopmenu_top_level, this);
        containerLayout = (LinearLayout) findViewById(R.id.containLayout);
        titleView = (TextView) findViewById(R.id.toplevel_title);
        containerLayout.setOnTouchListener(touchListener);
    }


    public void setData(String title, final String url) {
        this.title = title;
        this.url = url;
        containerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the url field, not the final parameter, so the handler follows whatever
                // value the field holds at tap time.
                UrlRouter.routeNativePage(getContext(), ShopMenuTopLevleView.this.url);
                // Passes fixed page and control names plus a source object whose two getters
                // return constants, so every tap on this view reports the same event.
                SpmEventHelper.trackViewWithPre(containerLayout,
                        "Page_Shop",
                        "Button-Click_Annunciation",
                        null, new SpmTracker.SpmSource() {
                            @Override
                            public String getSpmc() {
                                return "Button-Click_Annunciation";
                            }

                            @Override
                            public String getSpmd() {
                                return "1";
                            }
                        });
            }
        });
        titleView.setText(title);
    }
}
