/*
 * Title bar for the remarks screen. Both constructors inflate the bar layout into this view and
 * look up the back button, the title and the right-hand text. The setters then change those views'
 * text, visibility and click handlers.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavik.order.OrderResources;

public class RemarksTitleBar extends RelativeLayout {
    private ImageButton backButton;
    private TextView titleView;
    private TextView rightText;
    public RemarksTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RemarksTitleBar(Context context) {
        super(context);
        initView(context);
    }
    /**
     * Attaches the layout's views to this bar so the lookups below find them. Every setter depends
     * on this having run.
     */
    private void initView(Context context){
        inflate(context, OrderResources.Layout.order_activity_remarks_actionbar,this);
        backButton = (ImageButton) this.findViewById(OrderResources.Id.back);
        titleView = (TextView) this.findViewById(OrderResources.Id.title);
        rightText =  (TextView) this.findViewById(OrderResources.Id.right);
    }

    /**
     * The right-hand control is a TextView, so its label comes from setRight.
     */
    public void setRightBtnListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightBtnVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setLeftBtnVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setLeftBtnListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRight(String right) {
        rightText.setText(right);
    }
}
