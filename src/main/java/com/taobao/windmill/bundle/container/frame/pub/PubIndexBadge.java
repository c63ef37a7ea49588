/*
 * A small home badge with an icon, a text label and a background view, built from a layout on
 * construction. setData fills the icon and label and remembers the text. collapse animates the
 * label width to zero and fades the background out, and expand reverses this. The collapsed flag
 * makes each call a no-op when the badge is already in that state.
 */
package com.taobao.windmill.bundle.container.frame.pub;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.biz.R;
import com.taobao.windmill.bundle.container.widget.WMLRoundImageView;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.ImageLoader2;

/**
 * 公共区域主页小角标
 */
public class PubIndexBadge extends LinearLayout {

  /**
   * True once collapse has started and until expand starts; both methods check and flip it.
   */
  boolean collapsed;
  private TextView label;
  private WMLRoundImageView icon;
  private View background;
  /**
   * The last text passed to setData, put back into the label when expand finishes.
   */
  private String text;
  /**
   * The label width measured when the badge collapsed; expand grows back to this value.
   */
  private int labelWidth;

  public PubIndexBadge(Context context) {
    super(context);
    initView(context);
  }

  public PubIndexBadge(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);

  }

  private void initView(Context context) {
    inflate(context, R.layout.wml_view_pub_index_badge, this);
    icon = findViewById(R.id.imgHomeIcon);
    label = findViewById(R.id.tvHome);
    background = findViewById(R.id.btnHomeBg);
  }

  public void setData(String iconUrl, String labelText) {
    text = labelText;
    // The image is loaded through the service found by ServiceLocator, so a loader must be
    // registered first.
    ServiceLocator.getService(ImageLoader2.class).loadInto(icon, iconUrl, null);
    label.setText(labelText);
  }

  public void collapse() {
    if (!collapsed) {
      // The text is cleared before shrinking so it is not visible while the label narrows.
      // getWidth still returns the last laid-out width, because no layout pass has run yet.
      label.setText("");
      labelWidth = label.getWidth();
      AnimatorSet animSet = new AnimatorSet(); //动画集合
      ValueAnimator hideWidth = ValueAnimator.ofInt(label.getWidth(), 0);
      hideWidth.setDuration(300);
      // Each frame writes the animated int into the label's layout params. For example, a 120 px
      // label goes from 120 down to 0 over 300 ms.
      hideWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int value = (Integer)animation.getAnimatedValue();
          ViewGroup.LayoutParams params = label.getLayoutParams();
          params.width = value;
          label.setLayoutParams(params);
        }
      });
      ObjectAnimator tranAlpha = ObjectAnimator.ofFloat(background, "alpha", 1f, 0f);
      // The set's duration overrides each child animator, so both run for 300 ms.
      animSet.setDuration(300);
      // Two separate play calls with no ordering make the width and alpha animations run at the
      // same time.
      animSet.play(hideWidth);
      animSet.play(tranAlpha);
      animSet.start();
      collapsed = true;
    }
  }

  public void expand() {
    if (collapsed) {
      AnimatorSet animSet = new AnimatorSet(); //动画集合
      // Grows from 0 to the width saved in collapse, so expand only makes sense after a collapse
      // has recorded it.
      ValueAnimator showWidth = ValueAnimator.ofInt(0, labelWidth);
      showWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int value = (Integer)animation.getAnimatedValue();
          ViewGroup.LayoutParams params = label.getLayoutParams();
          params.width = value;
          label.setLayoutParams(params);
        }
      });
      ObjectAnimator tranAlpha = ObjectAnimator.ofFloat(background, "alpha", 0f, 1f);
      animSet.setDuration(300);
      animSet.play(showWidth);
      animSet.play(tranAlpha);
      animSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // The text comes back only once the width animation ends, so the label grows empty and
          // then shows its text.
          label.setText(text);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      animSet.start();
      collapsed = false;
    }
  }
}
