/*
 * A title bar that inflates a fixed layout into itself and exposes setters for the title, a left
 * back image and cancel text, a right image button, right text and a divider. init looks up each
 * child once by id and keeps it in a field, and each setter then acts on one of those fields. The
 * inflated layout must therefore contain all of these ids, because findViewById returns null for a
 * missing one and the matching setter would act on a null field.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class BasicTitleBar extends RelativeLayout {

    /**
     * Inner layout view that receives background colours in place of this RelativeLayout.
     */
    public View container;
    public ImageView rightButton;
    public ImageView leftButton;
    public TextView titleView;
    public TextView leftCancel;
    public TextView rightText;
    public View dividerView;

    public BasicTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasicTitleBar(Context context) {
        super(context);
        init(context);
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's views directly under the bar, before
        // the lookups below run.
        inflate(context, R.layout.basic_title_bar, this);
        container = findViewById(R.id.layout);
        rightButton = (ImageView) findViewById(R.id.search);
        leftButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        leftCancel = (TextView) findViewById(R.id.left);
        rightText = (TextView) findViewById(R.id.right);
        dividerView = findViewById(R.id.divider);
    }

    /**
     * Overridden to paint the inner container; the bar's own background is left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        container.setBackgroundColor(color);
    }

    public void setRightBtnListener(OnClickListener l) {
        rightButton.setOnClickListener(l);
    }

    public void setRightBtnVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setRightDrawable(Drawable drawable) {
        // A null drawable is ignored, so the current image stays rather than being cleared.
        if(rightButton == null || drawable == null) {
            return;
        }
        rightButton.setImageDrawable(drawable);
    }
    public void setRightImageResource(int resId) {
        // Resource ids of zero or below mean no image, and the current one is kept.
        if(rightButton == null || resId <= 0) {
            return;
        }
        rightButton.setImageResource(resId);
    }
    public void setLeftImageResource(int resId) {
        if(leftButton == null || resId <= 0) {
            return;
        }
        leftButton.setImageResource(resId);
    }

    public void setLeftBtnVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setLeftCancelVisibility(int visibility){
        leftCancel.setVisibility(visibility);
    }

    public void setLeftCancelColor(int color){
        leftCancel.setTextColor(color);
    }

    /**
     * One listener serves both the back image and the cancel text, so tapping either one triggers
     * it.
     */
    public void setLeftBtnListener(OnClickListener l) {
        leftButton.setOnClickListener(l);
        leftCancel.setOnClickListener(l);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        // Resolves the string through the context and passes it to the String overload.
        setTitle(getContext().getString(resId));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(int size) {
        // An int size passed this way is read by TextView in its default unit, scaled pixels.
        titleView.setTextSize(size);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }
    
    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }
    
    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextListener(OnClickListener l) {
        rightText.setOnClickListener(l);
    }

    public void setDividerVisibility(int visibility){
        dividerView.setVisibility(visibility);
    }
}
