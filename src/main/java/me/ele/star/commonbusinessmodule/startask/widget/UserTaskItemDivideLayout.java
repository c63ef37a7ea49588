/*
 * Custom RelativeLayout that inflates a divider view into itself and switches that divider's
 * background between a finished and an unfinished drawable. Every constructor calls initView, so
 * the inner view and the context are ready before setStatus runs.
 */
package me.ele.star.commonbusinessmodule.startask.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import me.ele.star.commonbusinessmodule.CommonBusinessResources;

public class UserTaskItemDivideLayout extends RelativeLayout {

  public RelativeLayout dividerLayout;

  public Context context;

  public UserTaskItemDivideLayout(Context context) {
    super(context);
    initView(context);
  }

  public UserTaskItemDivideLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public UserTaskItemDivideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // Kept so setStatus can look up drawables later.
    this.context = context;
    inflate(context, CommonBusinessResources.layout.starcommonbusiness_user_task_item_divide_layout, this);
    dividerLayout = (RelativeLayout) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_item_divide_layout);
  }

  public void setStatus(boolean status) {
    // Does nothing if inflation produced no view with the divider id.
    if (context == null || dividerLayout == null) return;
    // true selects the finished background, false the unfinished one.
    if (status) {
      dividerLayout.setBackground(context.getResources().getDrawable
          (CommonBusinessResources.drawable.starcommonbusiness_user_task_item_divide_finished_bg));
    } else {
      dividerLayout.setBackground(context.getResources().getDrawable
          (CommonBusinessResources.drawable.starcommonbusiness_user_task_item_divide_unfinish_bg));
    }
  }
}
