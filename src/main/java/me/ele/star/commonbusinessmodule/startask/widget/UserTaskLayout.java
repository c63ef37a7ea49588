/*
 * Renders a user task card. init inflates the layout, looks up its child views, converts fixed dp
 * margins to pixels and loads two resource images into the title drawee views. setData fills the
 * title, reward text and countdown from a UserTaskInfo, reports an exposure event, sets a click
 * action that routes to the activity URL, and rebuilds the reward row from item views and divider
 * views. A one-shot layout listener then sizes the two title backgrounds to match the title's
 * measured height. setData relies on init having run, which every constructor does.
 */
package me.ele.star.commonbusinessmodule.startask.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.commonbusinessmodule.CommonBusinessResources;
import me.ele.star.commonbusinessmodule.startask.model.UserTaskInfo;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.ShadowLayout;

public class UserTaskLayout extends RelativeLayout {

    /**
     * Caps how many rewards setData draws; any list entries beyond this are ignored.
     */
    public static final int MAX_REWARD_COUNT = 5;

    public Context context;
    public ShadowLayout mainLayout;

    public int smallLeftMargin;
    public int smallRightMargin;
    public int largeLeftMargin;
    public int largeRightMargin;
    public int itemTopMargin = 0;
    public int titleMargin;

    public RelativeLayout titleLayout;
    public SimpleDraweeView titleBgView;
    public SimpleDraweeView titleIconBgView;
    public TextView titleView;
    public TextView countdownView;
    public TextView ruleView;

    public TextView rewardTitleView;
    public LinearLayout contentLayout;

    public UserTaskLayout(Context context) {
        super(context);
        init(context);
    }

    public UserTaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserTaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the margins and view references are set before setData
     * can run. Each dp value is converted to pixels for the current screen density.
     */
    private void init(Context context) {
        this.context = context;

        itemTopMargin = Utils.dip2px(this.context, 16f);
        smallLeftMargin = Utils.dip2px(this.context, 7f);
        smallRightMargin = Utils.dip2px(this.context, 7f);
        largeLeftMargin = Utils.dip2px(this.context, 6f);
        largeRightMargin = Utils.dip2px(this.context, 6f);
        titleMargin = Utils.dip2px(this.context, 16f);

        // The layout is attached to this view, so the findViewById lookups below only work after
        // this call.
        inflate(context,
                CommonBusinessResources.layout.starcommonbusiness_user_task_layout, this);

        mainLayout = (ShadowLayout) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_main_layout);
        titleLayout = (RelativeLayout) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_title_layout);
        titleView = (TextView) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_title_view);
        countdownView = (TextView) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_countdown_view);
        ruleView = (TextView) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_rule_view);
        titleBgView = (SimpleDraweeView) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_title_bg);
        titleIconBgView = (SimpleDraweeView) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_title_icon_bg);

        rewardTitleView = (TextView) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_reward_title_view);
        contentLayout = (LinearLayout) findViewById(CommonBusinessResources.id.starcommonbusiness_user_task_content_layout);

        // A res: scheme URI whose path is the drawable's resource id lets Fresco load a local
        // drawable. Auto-play is enabled so an animated image starts running.
        Uri img_url = new Uri.Builder().scheme("res")
                .path(String.valueOf(CommonBusinessResources.drawable.stathomepage_task_title_bg))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(img_url)
                .setAutoPlayAnimations(true)
                .build();
        titleBgView.setController(controller);

        Uri img_url2 = new Uri.Builder().scheme("res")
                .path(String.valueOf(CommonBusinessResources.drawable.stathomepage_task_title_gift_icon))
                .build();
        AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                .setUri(img_url2)
                .setAutoPlayAnimations(true)
                .build();
        titleIconBgView.setController(controller2);
    }

    /**
     * A null item leaves the previous content in place. An empty title also keeps the old title
     * text, but an empty reward text or countdown hides its view.
     */
    public void setData(UserTaskInfo item) {
        if (context == null || item == null) {
            return;
        }

        if (!TextUtils.isEmpty(item.getTask_title())) {
            titleView.setText(item.getTask_title());
        }
        String course = item.getReward_wenan();
        if (!TextUtils.isEmpty(course)) {
            rewardTitleView.setVisibility(View.VISIBLE);
            rewardTitleView.setText(course);
        } else {
            rewardTitleView.setVisibility(View.GONE);
        }
        String countdown = item.getTask_time();
        if (!TextUtils.isEmpty(countdown)) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setText(countdown);
        } else {
            countdownView.setVisibility(View.GONE);
        }
        // The exposure statistic and SPM exposure are sent on every setData call, not once per
        // view.
        StatReporter2.sendStatistic("homepg.yhtaskpg", "show");
        Map<String, String> param = new HashMap<>();
        param.put("model", "yhtask");
        SpmViewTracker.expose(UserTaskLayout.this, "Module-Show_Marketing", param, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Module-Show_Marketing";
            }

            @Override
            public String getSpmd() {
                return "0";
            }
        });

        String url = item.getActivity_url();
        // The click listener is set on the whole card, not only on the rule view.
        if (!TextUtils.isEmpty(url)) {
            ruleView.setVisibility(View.VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter2.sendStatistic("homepg.yhtaskpgbtn", "click");
                    UrlRouter.route(url, context);

                    Map<String, String> param = new HashMap<>();
                    param.put("model", "yhtask");
                    SpmEventHelper.trackView(UserTaskLayout.this, "Module-Click_Marketing", param, new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Module-Click_Marketing";
                        }

                        @Override
                        public String getSpmd() {
                            return "0";
                        }
                    });
                }
            });
        } else {
            ruleView.setVisibility(View.GONE);
            // Setting a no-op listener replaces the one from an earlier setData call, so a reused
            // card cannot route to a stale URL.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // consumes the click without any action
                }
            });
        }

        int finishCount = item.getComplete_order();
        // The count of completed plus in-progress orders drives the divider status. For example, 1
        // complete and 1 processing gives 2.
        int lastFinishCount = finishCount + item.getProcessing_order();

        List<UserTaskInfo.UserTaskReward> rewardInfos = item.getReward_list();
        if (rewardInfos != null && rewardInfos.size() > 0) {
            // For example, 7 rewards give len 5.
            int len = Math.min(rewardInfos.size(), MAX_REWARD_COUNT);

            contentLayout.setVisibility(VISIBLE);
            // Clearing first keeps repeated setData calls from stacking duplicate items.
            contentLayout.removeAllViews();

            for (int i = 0; i < len; i++) {
                UserTaskInfo.UserTaskReward userTaskReward = rewardInfos.get(i);
                // A null entry is skipped, but i still advances, so later items keep their list
                // index for setData and for the divider status check.
                if (userTaskReward == null) {
                    continue;
                }
                // A divider goes before every drawn item except index 0, so n items get n-1
                // dividers.
                if (i > 0) {
                    UserTaskItemDivideLayout divideView = new UserTaskItemDivideLayout(context);
                    LinearLayout.LayoutParams divideLayoutParam;

                    //三个及以上用百分比
                    if (2 < len) {
                        // A width of 0 with weight 1 makes the dividers share the leftover row
                        // width equally. With len 2, the single divider is a fixed 50dp instead.
                        divideLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.f);
                        divideLayoutParam.leftMargin = largeLeftMargin;
                        divideLayoutParam.rightMargin = largeRightMargin;
                    } else {
                        divideLayoutParam = new LinearLayout.LayoutParams(Utils.dip2px(context, 50f), LinearLayout.LayoutParams.WRAP_CONTENT);
                        divideLayoutParam.leftMargin = smallLeftMargin;
                        divideLayoutParam.rightMargin = smallRightMargin;
                    }

                    divideLayoutParam.topMargin = itemTopMargin;

                    // The divider before item i is marked when lastFinishCount > i. With
                    // lastFinishCount 2, the divider at i=1 is marked and the ones at i=2 and
                    // later are not.
                    divideView.setStatus(lastFinishCount > i);

                    contentLayout.addView(divideView, divideLayoutParam);
                }

                UserTaskItemLayout itemLayout = new UserTaskItemLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The item receives its position in the reward list along with its data.
                itemLayout.setData(userTaskReward, i);

                contentLayout.addView(itemLayout, layoutParams);

            }
        } else {
            contentLayout.setVisibility(GONE);
        }

        // The title height is only known after layout, so the background sizes are set in a layout
        // callback. Each setData call adds a new listener, and each one removes itself after
        // running once.
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int bgHeight = titleLayout.getHeight();
                        // The gift icon background is made 5dp taller than the title area.
                        int bgIconHeight = bgHeight + Utils.dip2px(context, 5f);

                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleBgView.getLayoutParams();
                        // Layout params are only reassigned when the height actually changes,
                        // which avoids requesting another layout pass for nothing.
                        if (bgHeight != param.height) {
                            param.height = bgHeight;
                            titleBgView.setLayoutParams(param);
                        }

                        RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) titleIconBgView.getLayoutParams();
                        if (bgIconHeight != param2.height) {
                            param2.height = bgIconHeight;
                            titleIconBgView.setLayoutParams(param2);
                        }
                        // Removing the listener here keeps it from running again on every later
                        // layout pass of the title.
                        titleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

    }

}
