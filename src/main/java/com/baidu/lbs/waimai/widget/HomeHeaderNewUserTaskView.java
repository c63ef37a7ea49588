/*
 * Shows the home-page new-user task card, either as a progress view of the orders made so far or
 * as a finished view with two award buttons. initViews inflates the layout and looks up every
 * child view once, so setData can only run after construction. setData chooses the branch from the
 * model's show and complete flags, fills the texts, and loads the background image, then resizes
 * it to the image's aspect ratio. It rebuilds one progress item per task order and colours the
 * money amounts in reward texts through setHighlight. Clicks open the model's URLs through
 * WebRouteHandler, and the activity-URL clicks also send trace statistics.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallavik.router.web.WebRouteHandler;

import gpt.ExceptionHandler;
import gpt.PressTouchListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 首页 新用户任务
 *
 */
public class HomeHeaderNewUserTaskView extends LinearLayout {

    /**
     * Values compared with model.isComplete() in setData; addProgressItems also uses them to
     * choose the task state of completed items.
     */
    public static final int TASK_IS_COMPLETE = 1;
    public static final int TASK_IS_NO_COMPLETE = 0;

    private RelativeLayout headerTextContainer;
    private LinearLayout bottomContainer;
    private LinearLayout progressLayout;
    private SimpleDraweeView backgroundImage;
    private LinearLayout progressContainer;
    private LinearLayout finishContainer;
    /**
     * Width the background image is laid out to, set once in initViews as screen width minus 7dp
     * on each side; for example, a 1080px screen where dip2px(7) returns 21 gives 1038.
     */
    private int contentWidth;
    private TextView taskTitle;
    private TextView taskText;
    private TextView nextRewardText;
    private TextView rewardText;
    private ImageView exchangeAwardIcon;
    private ImageView checkAwardIcon;
    private Context context;
    /**
     * Matches a number followed by the 元 character: either an amount starting with 1-9 (for
     * example "20元" or "12.5元"), or a value under one that ends in a non-zero digit (for example
     * "0.5元"); in "满20元减5元" both "20元" and "5元" match.
     */
    private static final Pattern amountPattern = Pattern
            .compile("([1-9]\\d*\\.?\\d*)元|(0\\.\\d*[1-9]元)");
    private PressTouchListener touchListener = new PressTouchListener();

    public HomeHeaderNewUserTaskView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }


    public HomeHeaderNewUserTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public HomeHeaderNewUserTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    /**
     * Inflates the layout into this view and caches the child views; every field used by setData
     * is assigned here. Rounding is added only when the hierarchy has none yet, so rounding set in
     * the layout is kept; the added one rounds the two top corners by 9dp and leaves the bottom
     * corners square.
     */
    private void initViews(Context context) {
        contentWidth = Utils.getScreenWidth(context) - Utils.dip2px(context, 7) * 2; //7 左右margin
        inflate(context, R.layout.home_header_new_user_task, this);
        progressLayout = (LinearLayout) findViewById(R.id.task_progress_container_layout);
        headerTextContainer = (RelativeLayout) findViewById(R.id.task_header_text_container);
        bottomContainer = (LinearLayout) findViewById(R.id.task_bottom_container);
        taskTitle = (TextView) findViewById(R.id.task_title);
        backgroundImage = (SimpleDraweeView) findViewById(R.id.task_background);
        GenericDraweeHierarchy hierarchy = backgroundImage.getHierarchy();
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if (roundingParams == null) {
            float rv = Utils.dip2px(context, 9);
            roundingParams = new RoundingParams();
            roundingParams.setCornersRadii(rv, rv, 0, 0);
            hierarchy.setRoundingParams(roundingParams);
        }
        taskText = (TextView) findViewById(R.id.task_text);
        rewardText = (TextView) findViewById(R.id.reward_text);
        progressContainer = (LinearLayout) findViewById(R.id.task_progress_container);
        nextRewardText = (TextView) findViewById(R.id.next_reward_text);
        finishContainer = (LinearLayout) findViewById(R.id.task_finish_container);
        exchangeAwardIcon = (ImageView) findViewById(R.id.exchange_award_iv);
        checkAwardIcon = (ImageView) findViewById(R.id.check_award_iv);
    }

    /**
     * A null model changes nothing, not even visibility; isShow()==1 with an incomplete task shows
     * the progress layout, isShow()==1 with a complete task shows the finish container, and any
     * other combination hides the whole view.
     */
    public void setData(final HomeModel.NewUserTaskModel model) {
        if (model != null) {
            setVisibility(VISIBLE);
            if (model.isShow() == 1 && model.isComplete() == TASK_IS_NO_COMPLETE) {
                progressLayout.setVisibility(View.VISIBLE);
                finishContainer.setVisibility(View.GONE);
                progressLayout.setOnTouchListener(touchListener);
                progressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebRouteHandler.open(model.getActivityUrl(), context);

                        // Builds {"parse_currency": {"main_type": "newuser_task", "main_status":
                        // <complete flag>}} as the extension payload; the trace item is recorded
                        // before the statistic that carries it is sent.
                        JSONObject jsonObject = StatUtils.addJson(StatUtils.addJson(new JSONObject(), "main_type",
                                "newuser_task"), "main_status", model.isComplete());

                        JSONObject jsonObjectExt = StatUtils.addJson(new JSONObject(), "parse_currency", jsonObject);

                        DATraceManager.getTraceManager().putTraceItem(
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1",
                                "", "");
                        StatUtils.sendTraceStatisticWithExt("homepg.newtask.btn",
                                "click", jsonObjectExt.toString());
                    }
                });
                // With an empty picture path the background keeps whatever controller it already
                // had.
                if (!TextUtils.isEmpty(model.getPicPath())) {
                    BaseControllerListener baseControllerListener = new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                            adjustHeightToImage(id, (ImageInfo) imageInfo, anim);
                        }

                        public void adjustHeightToImage(String id, ImageInfo imageInfo,
                                                        Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            if (imageInfo != null) {
                                // The height is the content width divided by the width/height
                                // ratio; for example, a 750x300 image gives a ratio of 2.5, and a
                                // content width of 1038 gives a height of 415.
                                float i = imageInfo.getWidth() * 1f / imageInfo.getHeight();
                                ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
                                layoutParams.height = (int) (contentWidth / i);
                                backgroundImage.setLayoutParams(layoutParams);
                            }
                        }
                    };
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(model.getPicPath())).setControllerListener(baseControllerListener).build();
                    backgroundImage.setController(controller);
                }
                headerTextContainer.setVisibility(VISIBLE);
                // Each text is set only when the model value is non-empty, so an empty value
                // leaves the text from an earlier call in place.
                if (!TextUtils.isEmpty(model.getTaskTitle())) {
                    taskTitle.setText(model.getTaskTitle());
                }
                if (!TextUtils.isEmpty(model.getTaskWenan())) {
                    taskText.setText(model.getTaskWenan());
                }
                if (!TextUtils.isEmpty(model.getRewardWenan())) {
                    setHighlight(rewardText, model.getRewardWenan(), getResources().getColor(R.color.new_user_task_another_red));
                }
                // Unlike the other texts, the next-reward line is hidden outright when the model
                // gives no value.
                if (!TextUtils.isEmpty(model.getNextReward())) {
                    nextRewardText.setVisibility(VISIBLE);
                    setHighlight(nextRewardText, model.getNextReward(), getResources().getColor(R.color.new_user_task_waimai_red));
                } else {
                    nextRewardText.setVisibility(GONE);
                }
                // Removes the old progress items first, so calling setData again does not add
                // duplicates.
                addProgressItems(model, model.isComplete());
                bottomContainer.setPadding(0, 0, 0, 0);
                StatUtils.sendStatistic("homepg.newtaskpn", "show");
            } else if (model.isShow() == 1 && model.isComplete() == TASK_IS_COMPLETE) {
                progressLayout.setVisibility(View.GONE);
                finishContainer.setVisibility(View.VISIBLE);

                // In the finished state the exchange icon opens the exchange URL without sending
                // statistics, while the check icon opens the activity URL and sends the same
                // payload as the progress click.
                exchangeAwardIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebRouteHandler.open(model.getExchange_url(), context);
                    }
                });
                checkAwardIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebRouteHandler.open(model.getActivityUrl(), context);

                        JSONObject jsonObject = StatUtils.addJson(StatUtils.addJson(new JSONObject(), "main_type",
                                "newuser_task"), "main_status", model.isComplete());

                        JSONObject jsonObjectExt = StatUtils.addJson(new JSONObject(), "parse_currency", jsonObject);

                        DATraceManager.getTraceManager().putTraceItem(
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1",
                                "", "");
                        StatUtils.sendTraceStatisticWithExt("homepg.newtask.btn",
                                "click", jsonObjectExt.toString());
                    }
                });
                StatUtils.sendStatistic("homepg.newtaskpn", "show");
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Lays out model.getTaskOrderNum() items in three runs: completed, processing, and not
     * started. The position counter carries across the runs, so the titles number the orders in
     * sequence. For example, 1 completed and 1 processing out of 3 gives "第1单" complete, "第2单"
     * processing and "第3单" not started. Each item has weight 1 and a 6dp right margin, so the
     * items share the row width equally.
     */
    private void addProgressItems(HomeModel.NewUserTaskModel model, int complete) {
        progressContainer.removeAllViews();
        int postions = 1;
        for (int j = 0; j < model.getCompleteOrder(); j++) {
            NewUserTaskProgressBarItemView view = new NewUserTaskProgressBarItemView(context, postions, model.getTaskOrderNum());
            view.setProgressBarTitle("第" + postions + "单");
            view.setProgressBarItemState(NewUserTaskProgressBarItemView.COMPLETE_STATE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.setMargins(0, 0, Utils.dip2px(context, 6), 0);
            progressContainer.addView(view, layoutParams);
            postions++;
            // Only completed items get a task state; it follows the overall complete flag passed
            // in.
            if (complete == TASK_IS_COMPLETE) {
                view.setTakState(1);
            } else {
                view.setTakState(0);
            }
        }

        for (int j = 0; j < model.getProcessingOrder(); j++) {
            NewUserTaskProgressBarItemView view = new NewUserTaskProgressBarItemView(context, postions, model.getTaskOrderNum());
            view.setProgressBarTitle("第" + postions + "单");
            view.setProgressBarItemState(NewUserTaskProgressBarItemView.PROCESSING_STATE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.setMargins(0, 0, Utils.dip2px(context, 6), 0);
            progressContainer.addView(view, layoutParams);
            postions++;
        }

        // The remaining count is the total minus the completed and processing orders; when those
        // already reach or pass the total, the bound is zero or negative and no not-started items
        // are added.
        for (int j = 0; j < (model.getTaskOrderNum() - model.getCompleteOrder() - model.getProcessingOrder()); j++) {
            NewUserTaskProgressBarItemView view = new NewUserTaskProgressBarItemView(context, postions, model.getTaskOrderNum());
            view.setProgressBarTitle("第" + postions + "单");
            view.setProgressBarItemState(NewUserTaskProgressBarItemView.NO_START_STATE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.setMargins(0, 0, Utils.dip2px(context, 6), 0);
            progressContainer.addView(view, layoutParams);
            postions++;
        }
    }

    /**
     * Wraps every amountPattern match in a foreground colour span and leaves the rest of the text
     * unstyled. If building the spans throws, the exception goes to ExceptionHandler and the plain
     * string is shown instead.
     */
    public static void setHighlight(TextView tv, String string,
                                    int color) {
        Matcher matcher = amountPattern.matcher(string);
        try {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string);
            while (matcher.find()) {
                stringBuilder.setSpan(new ForegroundColorSpan(color), matcher.start(),
                        matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(stringBuilder);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            tv.setText(string);
        }
    }
}
