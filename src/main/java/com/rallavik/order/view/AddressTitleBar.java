/*
 * A title bar for the address editing screen. It inflates its own layout and offers setters for
 * the back button, the title text and the right button, so hosting screens configure it after
 * construction instead of reaching into its child views.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.order.OrderResources;

public class AddressTitleBar extends RelativeLayout {
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView titleView;

    public AddressTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public AddressTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors end here. The inflated layout must hold the back, title and right ids, or
     * the later setters fail on a null view. Only the right button gets the alpha touch feedback.
     */
    private void initView(Context context) {
        inflate(context, OrderResources.Layout.order_activity_edit_address_actionbar, this);
        leftButton = (ImageView) findViewById(OrderResources.Id.back);
        titleView = (TextView) findViewById(OrderResources.Id.title);
        rightButton = (ImageView) findViewById(OrderResources.Id.right);
        rightButton.setOnTouchListener(new AlphaOnTouchListener());
    }

    public void setRightBtnListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightBtnVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setLeftBtnVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setLeftBtnListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * TextView.setTextSize with one argument reads the value in scaled pixels, so 16 means 16 sp.
     */
    public void setTitleSize(int size) {
        titleView.setTextSize(size);
    }
}
