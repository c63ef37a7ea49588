/*
 * Shows a new-user task card in one of three forms, chosen from flags on a
 * UserCenterInfoModel.NewUserTaskInfo: a promotional picture, a row of per-order progress items,
 * or a finished panel with award buttons. Any other combination of flags hides the card. Each
 * constructor inflates the layout and caches its child views through initViews, after which
 * setData may be called any number of times to switch panels. The progress form rebuilds its row
 * through setTaskProgress and colours amounts in the next-reward text with setHighlight. Click
 * handlers open the model's URLs through WebRouter and log stat and trace events.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import gpt.ErrorLogger;
import gpt.TouchFeedbackListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AtmeNewUserTaskView extends LinearLayout {
    /**
     * Matches an amount followed by 元, with the currency sign included in the match. The amount is
     * either a number starting with 1-9 with an optional decimal part, as in 12.5元, or a zero-led
     * decimal ending in a non-zero digit, as in 0.5元.
     */
    private static final Pattern pricePattern = Pattern.compile("([1-9]\\d*\\.?\\d*)元|(0\\.\\d*[1-9]元)");
    private Context context;
    /**
     * Screen width minus a 15dp margin on each side, in pixels, used as the requested width of the
     * sized picture URL. For example, a 1080px screen at 3x density gives 1080 - 45*2 = 990.
     */
    private int contentWidth;
    private LinearLayout progressContainer;
    private RelativeLayout finishContainer;
    private TextView taskTitle;
    private TextView nextRewardText;
    private TextView exchangeAwardText;
    private TextView checkAwardText;
    private SimpleDraweeView taskPicture;
    private LinearLayout progressContainerLayout;
    /**
     * A single instance is reused across setData calls to give touch feedback on the progress
     * panel.
     */
    private TouchFeedbackListener touchListener = new TouchFeedbackListener();

    /**
     * Every constructor keeps the context for later dip conversions, inflation and WebRouter
     * calls, then runs initViews.
     */
    public AtmeNewUserTaskView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public AtmeNewUserTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);

    }

    public AtmeNewUserTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        contentWidth = Utils.getScreenWidth(context) - Utils.dip2px(context, 15) * 2;
        // Inflates into this view itself, so the findViewById calls below find its children; these
        // fields must be set before setData runs.
        inflate(context, R.layout.home_header_new_user_task, this);
        progressContainerLayout = (LinearLayout) findViewById(R.id.task_progress_container_layout);
        taskPicture = (SimpleDraweeView) findViewById(R.id.task_unopened);
        taskTitle = (TextView) findViewById(R.id.task_title);
        progressContainer = (LinearLayout) findViewById(R.id.task_progress_container);
        nextRewardText = (TextView) findViewById(R.id.next_reward_text);
        finishContainer = (RelativeLayout) findViewById(R.id.task_finish_container);
        exchangeAwardText = (TextView) findViewById(R.id.exchange_award_tv);
        checkAwardText = (TextView) findViewById(R.id.check_award_tv);
    }

    /**
     * A null model returns without touching visibility, so the previous state stays on screen. An
     * is_new of 1 with an empty picture path falls through to the final branch and hides the view.
     * Each of the three panel branches sets this view back to VISIBLE.
     */
    public void setData(final UserCenterInfoModel.NewUserTaskInfo model) {
        if (model == null) {
            return;
        } else if (1 == model.isShow() && 1 == model.getIs_new() && !TextUtils.isEmpty(model.getNu_pic_path())) {
            // Picture panel: the image is requested at the content width and 89dp tall.
            setVisibility(VISIBLE);
            taskPicture.setVisibility(VISIBLE);
            progressContainerLayout.setVisibility(GONE);
            finishContainer.setVisibility(GONE);
            taskPicture.setImageURI(Uri.parse(Utils.getSizedImageUrl(model.getNu_pic_path(),contentWidth, Utils.dip2px(context, 89))));
            taskPicture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(model.getActivity_url())) {
                        WebRouter.open(model.getActivityUrl(), context);
                        StatTracker.logEvent("mypg.taskbtn", "click");
                    }
                }
            });

        } else if (1 == model.isShow() && 0 == model.getIs_new() && 0 == model.isComplete()) {
            // Progress panel for a user who is not new, with the task not complete. This branch
            // makes no setVisibility call of its own on the card; setTaskProgress does that.
            taskPicture.setVisibility(GONE);
            progressContainerLayout.setVisibility(VISIBLE);
            finishContainer.setVisibility(GONE);
            // The click logs a main_type/main_status payload nested under parse_currency, plus a
            // home-page trace whose code ends in -31-1; the other panel's buttons log the same
            // payload.
            progressContainerLayout.setOnTouchListener(touchListener);
            progressContainerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(model.getActivityUrl())) {
                        WebRouter.open(model.getActivityUrl(), context);
                        JSONObject eventJson = StatTracker.putJson(new JSONObject(), "main_type", "newuser_task");
                        eventJson = StatTracker.putJson(eventJson, "main_status", model.isComplete());
                        JSONObject statJson = StatTracker.putJson(new JSONObject(), "parse_currency", eventJson);
                        DATraceManager.getInstance().addTrace(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1", "", "");
                        StatTracker.logEventWithExtra("homepg.newtask.btn", "click", statJson.toString());
                    }
                }
            });
            // An empty reward_wenan leaves whatever title the text view already shows.
            if (!TextUtils.isEmpty(model.getReward_wenan())){
                taskTitle.setText(model.getReward_wenan());
            }
            // An empty next reward hides the text, so an earlier one does not stay on screen.
            if (!TextUtils.isEmpty(model.getNextReward())) {
                nextRewardText.setVisibility(VISIBLE);
                // Only the amounts matched by pricePattern turn red; the rest of the text keeps
                // the view's own colour.
                setHighlight(nextRewardText, model.getNextReward(), getResources().getColor(R.color.new_user_task_waimai_red));
            } else {
                nextRewardText.setVisibility(GONE);
            }
            // Rebuilds the order items after the texts are set; its non-null branch makes the card
            // visible.
            setTaskProgress(model);
            StatTracker.logEvent("homepg.newtaskpn", "show");
        } else if (1 == model.isShow() && 0 == model.getIs_new() && 1 == model.isComplete()) {
            // Finished panel for a user who is not new, with the task complete.
            taskPicture.setVisibility(GONE);
            progressContainerLayout.setVisibility(GONE);
            setVisibility(VISIBLE);
            finishContainer.setVisibility(VISIBLE);
            // The exchange button appears only when both its text and its URL are present.
            if (!TextUtils.isEmpty(model.getExchange_text()) && !TextUtils.isEmpty(model.getExchange_url())){
                exchangeAwardText.setVisibility(VISIBLE);
                exchangeAwardText.setText(model.getExchange_text());
                exchangeAwardText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(model.getExchange_url())) {
                            WebRouter.open(model.getExchange_url(), context);
                            JSONObject eventJson = StatTracker.putJson(new JSONObject(), "main_type", "newuser_task");
                            eventJson = StatTracker.putJson(eventJson, "main_status", model.isComplete());
                            JSONObject statJson = StatTracker.putJson(new JSONObject(), "parse_currency", eventJson);
                            DATraceManager.getInstance().addTrace(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1", "", "");
                            StatTracker.logEventWithExtra("mypg.task.giftbtn", "click", statJson.toString());
                        }
                    }
                });
            } else{
                exchangeAwardText.setVisibility(GONE);
            }
            // Set even when the activity text is empty; the click still needs a non-empty activity
            // URL before it opens anything.
            checkAwardText.setText(model.getActivity_text());
            checkAwardText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(model.getActivityUrl())) {
                        WebRouter.open(model.getActivityUrl(),context);
                        JSONObject eventJson = StatTracker.putJson(new JSONObject(), "main_type", "newuser_task");
                        eventJson = StatTracker.putJson(eventJson, "main_status", model.isComplete());
                        JSONObject statJson = StatTracker.putJson(new JSONObject(), "parse_currency", eventJson);
                        DATraceManager.getInstance().addTrace(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1", "", "");
                        StatTracker.logEventWithExtra("mypg.task.memberbtn", "click", statJson.toString());
                    }
                }
            });
            StatTracker.logEvent("homepg.newtaskpn", "show");
        } else {
            // Covers isShow other than 1, is_new or isComplete values other than 0 and 1, and a
            // new user without a picture path.
            setVisibility(GONE);
        }
    }

    /**
     * Fills the row with one item per task order in three runs: complete, then processing, then
     * not started. A counter carried across the runs keeps item numbers in sequence. For example,
     * when both order-count getters return 3 and there is 1 complete and 1 processing order, item
     * 1 is complete, item 2 is processing and item 3 is not started.
     */
    private void setTaskProgress(UserCenterInfoModel.NewUserTaskInfo model) {
        if (model == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Clears items from an earlier bind, so repeated setData calls don't append
            // duplicates.
            progressContainer.removeAllViews();
            NewUserTaskProgressBarItemView progressBarItemView;
            LinearLayout.LayoutParams itemLp;
            int taskorderNum = 1;
            // The complete run is capped at the task order count.
            for (int i = 0; i < model.getCompleteOrder() && i < model.getTask_order_num(); i++) {
                progressBarItemView = new NewUserTaskProgressBarItemView(context, taskorderNum, model.getTaskOrderNum());
                progressBarItemView.setProgressBarTitle("第" + taskorderNum + "单");
                progressBarItemView.setProgressBarItemState(NewUserTaskProgressBarItemView.COMPLETE_STATE);
                // Each item gets weight 1 and, unless it is the last numbered item, a 6dp right
                // margin; with 3 orders, items 1 and 2 get the margin.
                itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                if (taskorderNum < model.getTaskOrderNum()) {
                    itemLp.setMargins(0, 0, Utils.dip2px(context, 6), 0);
                }
                progressContainer.addView(progressBarItemView, itemLp);
                taskorderNum++;
            }
            /*正在审核的单数*/
            for(int i=0;i<model.getProcessingOrder()&&i<model.getTask_order_num()-model.getCompleteOrder();i++){
                // The processing run is capped by what the complete run left: with 3 orders, 2
                // complete and 2 processing, min(2, 3-2) gives one processing item.
                progressBarItemView = new NewUserTaskProgressBarItemView(context,taskorderNum, model.getTaskOrderNum());
                progressBarItemView.setProgressBarTitle("第" + taskorderNum + "单");
                progressBarItemView.setProgressBarItemState(NewUserTaskProgressBarItemView.PROCESSING_STATE);
                itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                if (taskorderNum < model.getTaskOrderNum()) {
                    itemLp.setMargins(0, 0, Utils.dip2px(context, 6), 0);
                }
                progressContainer.addView(progressBarItemView,itemLp);
                taskorderNum++;
            }
            /*剩余未完单数*/
            for (int i = 0; i < model.getTaskOrderNum()-model.getCompleteOrder()-model.getProcessingOrder(); i++) {
                // The remaining count can go negative, as 3-2-2 = -1 in the example above, and
                // then this run adds nothing.
                progressBarItemView = new NewUserTaskProgressBarItemView(context, taskorderNum, model.getTaskOrderNum());
                progressBarItemView.setProgressBarTitle("第" + taskorderNum + "单");
                progressBarItemView.setProgressBarItemState(NewUserTaskProgressBarItemView.NO_START_STATE);
                itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                if (taskorderNum < model.getTaskOrderNum()) {
                    itemLp.setMargins(0, 0, Utils.dip2px(context, 6), 0);
                }
                progressContainer.addView(progressBarItemView, itemLp);
                taskorderNum++;
            }
        }
    }


    /**
     * Colours every pricePattern match in the text with its own span and shows the result. Any
     * exception while building or setting the spans is logged and the plain text is shown instead.
     * The matcher is created before the try, so it is outside that fallback; the caller in this
     * class only passes non-empty text.
     */
    public static void setHighlight(TextView tv, String text, int color){
        Matcher m = pricePattern.matcher(text);
        try {
            SpannableStringBuilder sp = new SpannableStringBuilder(text);
            // 设置高亮
            while(m.find()){
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of a span is
                // not coloured.
                sp.setSpan(new ForegroundColorSpan(color),  m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(sp);
        } catch (Exception e) {
            ErrorLogger.log(e);
            tv.setText(text);
        }
    }
}
