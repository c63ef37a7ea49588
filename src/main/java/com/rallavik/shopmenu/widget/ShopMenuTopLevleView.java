/*
 * Shows a tappable row with a title that opens a URL through WebRouter. Each constructor keeps the
 * context and inflates the layout, binding the container and the title view. setData sets the text
 * and attaches the click handler, so before it is called the row has only its touch listener.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.R;

public class ShopMenuTopLevleView extends LinearLayout {
    
    private String url;
    private String title;
    private Context context;
    
    private LinearLayout container;
    private TextView titleView;
    
    /**
     * A single AlphaOnTouchListener instance belongs to each view and is attached to the container
     * in initView.
     */
    private AlphaOnTouchListener touchListener = new AlphaOnTouchListener();
    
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
    
    private void initView() {
        inflate(context, R.layout.shopmenu_top_level, this);
        container = (LinearLayout) findViewById(R.id.containLayout);
        titleView = (TextView) findViewById(R.id.toplevel_title);
        container.setOnTouchListener(touchListener);
    }
    
    public void setData(String title, String url) {
        this.title = title;
        this.url = url;
        // The handler reads the url field when clicked rather than capturing the argument, so a
        // later setData call changes the target. Each call also replaces the previous click
        // listener.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouter.openUrl(ShopMenuTopLevleView.this.url, getContext());
            }
        });
        titleView.setText(title);
    }
}
