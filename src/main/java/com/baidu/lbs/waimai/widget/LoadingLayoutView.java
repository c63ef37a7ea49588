/*
 * Shows a loading animation made of five images that move together. The constructors inflate the
 * layout and load every animation once; startLoading applies the animations and stopLoading clears
 * them. Both wheels share a single AnimationSet that combines two animations, so they move in
 * step. Null checks let start and stop run even if the layout lacks one of the images.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

/**
 * 加载过程中显示的图片
 */
public class LoadingLayoutView extends RelativeLayout {

    private Context context;
    private ImageView bearView;
    private ImageView wheelLeftView;
    private ImageView wheelRightView;
    private ImageView treeLeftView;
    private ImageView treeRightView;
    private View     loadingLayout;

    private Animation bearAnim;
    private Animation wheelAnim;
    private Animation wheelAnimY;
    private AnimationSet wheelSet;
    private Animation treeLeftAnim;
    private Animation treeRightAnim;

    public LoadingLayoutView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LoadingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.loading_view_layout, this);

        loadingLayout = findViewById(R.id.loading_layout);
        bearView = (ImageView) findViewById(R.id.loading_bear_iv);
        wheelLeftView = (ImageView) findViewById(R.id.loading_wheel_left);
        wheelRightView = (ImageView) findViewById(R.id.loading_wheel_right);
        treeLeftView = (ImageView) findViewById(R.id.loading_tree_left);
        treeRightView = (ImageView) findViewById(R.id.loading_tree_right);

        // The animations are loaded once and reused on every startLoading call, so repeated start
        // and stop cycles do not reload resources.
        bearAnim = AnimationUtils.loadAnimation(context, R.anim.loading_bear_anim);
        wheelAnim = AnimationUtils.loadAnimation(context, R.anim.loading_wheel_anim);
        treeLeftAnim = AnimationUtils.loadAnimation(context, R.anim.loading_tree_left);
        treeRightAnim = AnimationUtils.loadAnimation(context, R.anim.loading_tree_right);

        wheelAnimY = AnimationUtils.loadAnimation(context, R.anim.loading_wheel_anim_y);
        // true makes both child animations share the set's interpolator.
        wheelSet = new AnimationSet(true);
        wheelSet.addAnimation(wheelAnim);
        wheelSet.addAnimation(wheelAnimY);

    }

    /**
     * Calling this again restarts each animation from the beginning, because startAnimation
     * replaces any animation the view already has.
     */
    public void startLoading(){

        if(bearView != null){
            bearView.startAnimation(bearAnim);
        }
        if(wheelLeftView != null){
            wheelLeftView.startAnimation(wheelSet);
        }
        if(wheelRightView != null){
            wheelRightView.startAnimation(wheelSet);
        }
        if(treeLeftView != null){
            treeLeftView.startAnimation(treeLeftAnim);
        }
        if(treeRightView != null){
            treeRightView.startAnimation(treeRightAnim);
        }
    }

    /**
     * clearAnimation removes each view's animation, and startLoading must be called again to
     * resume.
     */
    public void stopLoading(){

        if(bearView != null){

            bearView.clearAnimation();
        }
        if(wheelLeftView != null){
            wheelLeftView.clearAnimation();
        }

        if(wheelRightView != null){
            wheelRightView.clearAnimation();
        }

        if(treeLeftView != null){
            treeLeftView.clearAnimation();
        }

        if(treeRightView != null){
            treeRightView.clearAnimation();
        }
    }

}
