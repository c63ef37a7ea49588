/*
 * Title bar that inflates a layout holding a title, a back button and a right-side image, and
 * offers setters for the title text, the image resource and both click listeners. Each view is
 * looked up once in initView, so every setter relies on the inflated layout containing those three
 * ids.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavik.order.OrderResources;

public class WhiteTitleBarWithRightImg extends RelativeLayout {

    private TextView titleView;
    private ImageButton backButton;
    private ImageView rightImage;

    public WhiteTitleBarWithRightImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WhiteTitleBarWithRightImg(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, OrderResources.Layout.order_actionbar_with_right_img, this);
        titleView = (TextView) findViewById(OrderResources.Id.title);
        backButton = (ImageButton) findViewById(OrderResources.Id.back);
        rightImage = (ImageView) findViewById(OrderResources.Id.right);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightImg(int resId){
        rightImage.setImageResource(resId);
    }

    /**
     * Exposes the image view itself for changes beyond what the setters cover.
     */
    public ImageView getRightImage() {
        return rightImage;
    }
    
    public void setRightListener(OnClickListener l) {
        this.rightImage.setOnClickListener(l);
    }
    
    public void setLeftListener(OnClickListener l) {
        this.backButton.setOnClickListener(l);
    }
   
}
