/*
 * Renders one task reward as either a remote icon loaded through Fresco or a currency amount, with
 * a status label underneath. setData chooses the display in order of precedence: icon, then
 * amount, then neither. It records whether the icon was chosen in iconShown, then colours the
 * amount and the label from reward_status. The child views are looked up once in initView, which
 * every constructor calls. Each branch sets the visibility of both the icon and the amount view,
 * so values left from an earlier reward are overwritten.
 */
package me.ele.star.commonbusinessmodule.startask.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.ele.star.commonbusinessmodule.CommonBusinessResources;
import me.ele.star.commonbusinessmodule.startask.model.UserTaskInfo;
import me.ele.star.comuilib.widget.CurrencyTextView;

public class UserTaskItemLayout extends RelativeLayout {

  public Context context;
  public SimpleDraweeView rewardIconView;
  public TextView rewardStatusView;
  public CurrencyTextView rewardAmountView;
  /**
   * Rewritten on every non-null setData call. A null reward leaves it at its previous value.
   */
  public boolean iconShown = false;//是否展示的icon

  public UserTaskItemLayout(Context context) {
    super(context);
    initView(context);
  }

  public UserTaskItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public UserTaskItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    inflate(context, CommonBusinessResources.layout.starcommonbusiness_user_task_item_layout, this);
    rewardIconView = (SimpleDraweeView) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_item_reward_view);
    rewardAmountView = (CurrencyTextView) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_item_reward_money_num);
    rewardStatusView = (TextView) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_item_reward_status_view);
  }

  /**
   * position is zero-based: position 2 produces the label "第3单".
   */
  public void setData(UserTaskInfo.UserTaskReward userTaskReward, int position) {

    // With a null reward, all views keep whatever they showed before.
    if (userTaskReward == null) return;
    if (!TextUtils.isEmpty(userTaskReward.getIcon())) {//icon
      iconShown = true;
      rewardIconView.setVisibility(VISIBLE);
      rewardAmountView.setVisibility(GONE);
      // setOldController lets Fresco reuse the view's existing controller instead of building a
      // new one each time data is bound.
      ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(userTaskReward.getIcon()))
          .setProgressiveRenderingEnabled(true)
          .build();
      AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
          .setImageRequest(request)
          .setOldController(rewardIconView.getController())
          .build();
      rewardIconView.setController(controller);
    } else if (!TextUtils.isEmpty(userTaskReward.getAmount())) {//金额
      iconShown = false;
      rewardIconView.setVisibility(GONE);
      rewardAmountView.setVisibility(VISIBLE);
    } else {//都不显示
      iconShown = false;
      rewardIconView.setVisibility(GONE);
      // INVISIBLE, not GONE, keeps the amount's space in the layout, so an entry with neither icon
      // nor amount keeps the same size.
      rewardAmountView.setVisibility(INVISIBLE);
    }

    // This is true exactly when the amount branch above ran. Status 1 or 2 turns both the digits
    // and the currency symbol red; any other status makes them gray.
    if (!iconShown && !TextUtils.isEmpty(userTaskReward.getAmount())) {//展示金额
      if (1 == userTaskReward.getReward_status() || 2 == userTaskReward.getReward_status()) {//发放中或者已获得
        rewardAmountView.setTextColor(Color.parseColor("#FF393C"));
        rewardAmountView.setSymbolColor(Color.parseColor("#FF393C"));
      } else {
        rewardAmountView.setTextColor(Color.parseColor("#CFCFCF"));
        rewardAmountView.setSymbolColor(Color.parseColor("#CFCFCF"));
      }
      rewardAmountView.setText(userTaskReward.getAmount());
    }

    // The label ignores which reward view is shown. Statuses 1 and 2 get their own red text, and
    // every other status shows the order number in gray.
    if (1 == userTaskReward.getReward_status()) {
      rewardStatusView.setText("发放中");
      rewardStatusView.setTextColor(Color.parseColor("#FF393C"));
    } else if (2 == userTaskReward.getReward_status()) {
      rewardStatusView.setText("已获得");
      rewardStatusView.setTextColor(Color.parseColor("#FF393C"));
    } else {
      rewardStatusView.setText("第" + (position + 1) + "单");
      rewardStatusView.setTextColor(Color.parseColor("#999999"));
    }
  }

}
