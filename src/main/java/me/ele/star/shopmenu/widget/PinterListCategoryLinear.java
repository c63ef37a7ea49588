/*
 * Shows a category label inflated from a layout and hides it with a short fade. show() and
 * fadeOut() share fadeAnimator, so a show() arriving mid-fade stops the fade and leaves the view
 * fully visible.
 */
package me.ele.star.shopmenu.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.ele.star.shopmenu.R;

public class PinterListCategoryLinear extends FrameLayout {

    public View rootView;
    public TextView categoryText;
    private ObjectAnimator fadeAnimator;

    public PinterListCategoryLinear(Context context) {
        super(context);
        initView(context);
    }

    public PinterListCategoryLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PinterListCategoryLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching the layout to this view must come first, because both lookups below search
        // this view's children.
        inflate(context, R.layout.pinterest_category_layout, this);
        categoryText = (TextView) findViewById(R.id.category_text);
        rootView = findViewById(R.id.root_view);
    }

    public void show() {
        if (fadeAnimator != null) {
            // Cancelling a running animator also fires onAnimationEnd, which sets GONE, so the
            // visibility below has to be restored after this call.
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        // The fade may have stopped part-way, for example at alpha 0.4, so opacity is reset
        // explicitly.
        rootView.setAlpha(1);
        setVisibility(View.VISIBLE);
    }

    public void fadeOut() {
        // Only rootView fades; the frame itself stays at full alpha and is hidden once the fade
        // ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "alpha", 1, 0);
        fadeAnimator = animator;
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE on the frame, not just leaving it transparent, takes it out of
                // layout until show() is called.
                PinterListCategoryLinear.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void setCategoryText(String categoryText) {
        this.categoryText.setText(categoryText);
    }
}
