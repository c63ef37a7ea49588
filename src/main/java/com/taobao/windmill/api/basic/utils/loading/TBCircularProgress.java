/*
 * Shows a loading indicator as a vertical, rounded, dark panel holding a spinning ring image above
 * a text label. The constructor builds the children, then initStyle fills the style fields with
 * defaults and applyStyle pushes all of them onto the ring, image, label and panel. Each public
 * setter changes one field and reapplies the full style. The ring animation is started and stopped
 * from the attach, detach and visibility callbacks, and verifyDrawable accepts the ring so its
 * redraw requests reach this view.
 */
package com.taobao.windmill.api.basic.utils.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.rt.util.DisplayUtils;

/**
 * 可旋转的loading组件
 */

public class TBCircularProgress extends LinearLayout {
    private static final String DEFAULT_COLOR="#FF999999";
    private static final String DEFAULT_TEXT="Loading";
    private static final String BACKGROUND_COLOR="#b4000000";

    private Context context;
    private String progressText=DEFAULT_TEXT;

    private int ringColor;
    private int ringWidth;
    private int ringSize;

    private int textSize;
    private int textColor;
    private float alpha=1f;

    private GradientDrawable ringBackground;

    private LoadingRingDrawable ringDrawable;
    private ImageView ringImage;
    private TextView textView;

    public TBCircularProgress(Context context) {
        super(context);
        this.context=context;

        ringDrawable=new LoadingRingDrawable(Color.WHITE,16f);
        // Registering this view as the callback, together with verifyDrawable below, lets the
        // ring's animation invalidations redraw the view.
        ringDrawable.setCallback(this);
        ringImage=new ImageView(this.context);

        textView=new TextView(this.context);

        // The ring gets a fixed 32dp square slot, centred horizontally, with 16dp above it and
        // 12dp below it before the label.
        LayoutParams params=new LayoutParams(DisplayUtils.dp2px(this.context,32f), DisplayUtils.dp2px(this.context,32f));
        params.gravity= Gravity.CENTER_HORIZONTAL;
        params.bottomMargin=DisplayUtils.dp2px(this.context,12f);
        params.topMargin=DisplayUtils.dp2px(this.context,16f);
        addView(ringImage,params);

        textView.setText(progressText);
        textView.setTextColor(Color.parseColor(DEFAULT_COLOR));
        // This provisional size is replaced when applyStyle sets the label to 14dp in pixel units.
        textView.setTextSize(DisplayUtils.dp2px(this.context,2f));

        params= new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.CENTER_HORIZONTAL;
        addView(textView, params);

        setOrientation(VERTICAL);

        // initStyle must run first, because applyStyle reads the style fields and the ring's
        // layout params, which exist only after the addView calls above.
        initStyle();
        applyStyle();
    }

    private void initStyle(){
        ringColor=Color.parseColor(DEFAULT_COLOR);
        textColor=Color.parseColor(DEFAULT_COLOR);
        ringWidth=DisplayUtils.dp2px(context,2f);
        ringSize=DisplayUtils.dp2px(context,32f);
        textSize=DisplayUtils.dp2px(context,14f);
        alpha=1f;
        ringBackground=new GradientDrawable();
        ringBackground.setShape(GradientDrawable.RECTANGLE);
        ringBackground.setCornerRadius(DisplayUtils.dp2px(context,4f));
        ringBackground.setColor(Color.parseColor(BACKGROUND_COLOR));
    }

    private void applyStyle(){
        ringDrawable.setColor(ringColor);
        ringDrawable.setStrokeWidth(ringWidth);
        // Edits the ring image's existing layout params in place; they are non-null because the
        // image was added with params in the constructor.
        ringImage.getLayoutParams().width=ringSize;
        ringImage.getLayoutParams().height=ringSize;
        ringImage.setImageDrawable(ringDrawable);
        // A null progressText leaves the label's current text in place.
        if(progressText!=null){
            textView.setText(progressText);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        textView.setTextColor(textColor);
        setBackgroundDrawable(ringBackground);
        setAlpha(alpha);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ringDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(ringDrawable !=null){
            ringDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(ringDrawable !=null){
            ringDrawable.stop();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(ringDrawable !=null){
            // Both GONE and INVISIBLE stop the ring so it does not animate while unseen; any other
            // visibility restarts it.
            if(visibility== View.GONE || visibility==View.INVISIBLE){
                ringDrawable.stop();
            }else{
                ringDrawable.start();
            }
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == ringDrawable || super.verifyDrawable(who);
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        applyStyle();
    }

    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        applyStyle();
    }

    /**
     * ringSize is in pixels, since applyStyle writes it straight into the image's layout width and
     * height.
     */
    public void setRingSize(int ringSize) {
        this.ringSize = ringSize;
        applyStyle();
    }

    public void setProgressText(String progressText){
        this.progressText=progressText;
        applyStyle();
    }

    /**
     * textSize is taken in pixels, because applyStyle applies it with COMPLEX_UNIT_PX.
     */
    public void setTextSize(int textSize){
        this.textSize=textSize;
        applyStyle();
    }

    public void setTextColor(int textColor){
        this.textColor=textColor;
        applyStyle();
    }
}
