/*
 * Shows a new-user order task card in one of three states chosen from a task-info model: an
 * unopened banner image, a row of per-order progress items, or a finished panel with award
 * buttons. initView inflates the layout once and caches the child views. setData then picks the
 * state, switches the three sub-containers on or off, and sets click listeners that open web pages
 * through WebRouter and send statistics. showProgress rebuilds the progress row from the
 * completed, in-progress and remaining order counts, and setHighlight colors the money amounts in
 * the next-reward text. setData can be called again with new data, and each call replaces the
 * click listeners it sets.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AtmeNewUserTaskView extends LinearLayout {
    /**
     * Outer panel of the progress state; it holds progressContainer and nextRewardText and is the
     * tap target for that state.
     */
    private LinearLayout progressContainerLayout;
    private SimpleDraweeView unopenedImage;

    /**
     * Receives the per-order items that showProgress creates, cleared on every rebuild.
     */
    private LinearLayout progressContainer;
    private TextView nextRewardText;

    private RelativeLayout taskFinishContainer;

    /**
     * Two-button award layout, used only when both the exchange text and the activity text are
     * non-empty; awardContainerOne is used otherwise.
     */
    private LinearLayout awardContainerTwo;
    private TextView exchangeAwardText;
    private TextView checkAwardText;
    private RelativeLayout awardContainerOne;
    private TextView exchangeAwardTextOne;
    private TextView checkAwardTextOne;


    /**
     * Matches an amount followed by 元, either a number starting 1-9 with an optional decimal part,
     * or 0. followed by digits ending in a non-zero digit, so "20元", "3.5元" and "0.05元" all match
     * as a whole.
     */
    private static final String PRICE_REGEX = "([1-9]\\d*\\.?\\d*)元|(0\\.\\d*[1-9]元)";
    private static final Pattern PRICE_PATTERN = Pattern.compile(PRICE_REGEX);
    private Context context;

    /**
     * One listener instance, reused on every call that reaches the progress branch.
     */
    private AlphaOnTouchListener touchListener = new AlphaOnTouchListener();
    /**
     * Target pixel width for the banner image: screen width minus 15dp on each side, e.g. a 1080px
     * screen where 15dp converts to 45px gives 990.
     */
    private int contentWidth;

    /**
     * Every constructor stores the context and runs initView, so the cached child views exist
     * before setData is called.
     */
    public AtmeNewUserTaskView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public AtmeNewUserTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public AtmeNewUserTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * inflate attaches the layout's children to this view, so the findViewById lookups below must
     * run after it.
     */
    private void initView(Context context){
        contentWidth = Utils.getScreenWidth(context) - (2 * Utils.dip2px(context, 15.0F));

        inflate(context, AtmeResources.Layout.atme_home_header_new_user_task, this);

        progressContainerLayout = findViewById(AtmeResources.Id.task_progress_container_layout);
        unopenedImage = findViewById(AtmeResources.Id.task_unopened);

        progressContainer = findViewById(AtmeResources.Id.task_progress_container);
        nextRewardText = findViewById(AtmeResources.Id.next_reward_text);

        taskFinishContainer = findViewById(AtmeResources.Id.task_finish_container);

        awardContainerTwo = findViewById(AtmeResources.Id.award_container_two);
        exchangeAwardText = findViewById(AtmeResources.Id.exchange_award_tv);
        checkAwardText = findViewById(AtmeResources.Id.check_award_tv);

        awardContainerOne = findViewById(AtmeResources.Id.award_container_one);
        exchangeAwardTextOne = findViewById(AtmeResources.Id.exchange_award_tv_one);
        checkAwardTextOne = findViewById(AtmeResources.Id.check_award_tv_one);
    }

    /**
     * A null model returns at once and leaves the card as it was. Otherwise the state is chosen in
     * order: unopened when isShow, is_new are 1 and a picture path exists; progress when isShow is
     * 1, is_new and isComplete are 0; finished when isComplete is 1; anything else hides the card.
     * For example, is_new 1 with an empty picture path fails every branch and hides it.
     */
    public void setData(final UserCenterInfoModel.NewUserTaskInfo info){
        if (null == info) {
            return;
        }
        //未领取界面
        if (1 == info.isShow() && 1 == info.getIs_new() && !TextUtils.isEmpty(info.getNu_pic_path())) {
            setVisibility(VISIBLE);
            unopenedImage.setVisibility(VISIBLE);
            progressContainerLayout.setVisibility(GONE);
            taskFinishContainer.setVisibility(GONE);

            // The image URL is rebuilt for a size of contentWidth by 89dp before Fresco loads it.
            unopenedImage.setImageURI(Uri.parse(Utils.convertURLNew(info.getNu_pic_path(), contentWidth, Utils.dip2px(context, 89.0F))));
            // The anonymous listeners capture the final info argument, so a click acts on the
            // model from the setData call that installed it.
            unopenedImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(info.getActivity_url())) {
                        WebRouter.openUrl(info.getActivityUrl(), context);
                        StatUtils.sendStatistic("mypg.taskbtn", "click");

                    }
                }
            });
        } else if (1 == info.isShow()  && info.getIs_new() == 0 && info.isComplete() == 0 ){
            unopenedImage.setVisibility(GONE);
            progressContainerLayout.setVisibility(VISIBLE);
            taskFinishContainer.setVisibility(GONE);
            // The touch listener and the click listener are both set on the same panel, so a tap
            // reaches both.
            progressContainerLayout.setOnTouchListener(touchListener);
            progressContainerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(info.getActivityUrl())) {
                        WebRouter.openUrl(info.getActivityUrl(), context);

                        // The payload nests as {"parse_currency": {"main_type": "newuser_task",
                        // "main_status": isComplete}}, where main_status is 0 in this branch.
                        JSONObject para1 = StatUtils.addJson(new JSONObject(), "main_type", "newuser_task");
                        para1 = StatUtils.addJson(para1, "main_status", info.isComplete());

                        JSONObject jsonObject = StatUtils.addJson(new JSONObject(), "parse_currency", para1);

                        // A trace item for the home-page code with "-31-1" appended is recorded
                        // before the click event is sent.
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode+"-31-1" , "", "");
                        StatUtils.sendTraceStatisticWithExt("homepg.newtask.btn", "click", jsonObject.toString());

                    }
                }
            });
            // An empty next-reward text hides nextRewardText.
            if (!TextUtils.isEmpty(info.getNextReward())) {
                nextRewardText.setVisibility(VISIBLE);
                // Amounts inside the next-reward text get the red color, and the rest keeps the
                // TextView's own color.
                setHighlight(nextRewardText, info.getNextReward(), getResources().getColor(AtmeResources.Color2.new_user_task_waimai_red));
            } else {
                nextRewardText.setVisibility(GONE);
            }

            // showProgress also makes the whole card visible in this branch.
            showProgress(info);

            // The show event is sent each time setData reaches this state, so every refresh counts
            // as one more show.
            StatUtils.sendStatistic("homepg.newtaskpn", "show");

        } else if(1 == info.isShow()  && info.getIs_new() == 0 && 1 == info.isComplete()) {
            //任务完成界面
            unopenedImage.setVisibility(GONE);
            progressContainerLayout.setVisibility(GONE);
            setVisibility(VISIBLE);
            taskFinishContainer.setVisibility(VISIBLE);

            // Both texts being non-empty selects the two-button layout, and the single layout is
            // hidden so only one is ever on screen.
            if (!TextUtils.isEmpty(info.getExchange_text())  && !TextUtils.isEmpty(info.getActivity_text())) {
                awardContainerTwo.setVisibility(VISIBLE);
                awardContainerOne.setVisibility(GONE);

                if (!TextUtils.isEmpty(info.getActivity_text())) {
                    checkAwardText.setVisibility(VISIBLE);
                    checkAwardText.setText(info.getActivity_text());
                    checkAwardText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(info.getActivityUrl())) {
                                WebRouter.openUrl(info.getActivityUrl(), context);
                                // Same payload shape as the progress click, but main_status is 1
                                // because only completed tasks reach this panel.
                                JSONObject para1 = StatUtils.addJson(new JSONObject(), "main_type", "newuser_task");
                                para1 = StatUtils.addJson(para1, "main_status", info.isComplete());
                                JSONObject jsonObject = StatUtils.addJson(new JSONObject(), "parse_currency", para1);

                                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1", "", "");
                                // Activity-text clicks report memberbtn, while exchange-text
                                // clicks report giftbtn.
                                StatUtils.sendTraceStatisticWithExt("mypg.task.memberbtn", "click", jsonObject.toString());

                            }
                        }
                    });
                } else {
                    checkAwardText.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(info.getExchange_text())) {
                    exchangeAwardText.setVisibility(VISIBLE);
                    exchangeAwardText.setText(info.getExchange_text());
                    exchangeAwardText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The exchange button opens the exchange URL, not the activity URL,
                            // and does nothing when that URL is empty.
                            if (!TextUtils.isEmpty(info.getExchange_url())) {
                                WebRouter.openUrl(info.getExchange_url(), context);

                                JSONObject para1 = StatUtils.addJson(new JSONObject(), "main_type", "newuser_task");
                                para1 = StatUtils.addJson(para1, "main_status", info.isComplete());

                                JSONObject jsonObject = StatUtils.addJson(new JSONObject(), "parse_currency", para1);

                                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode+"-31-1" , "", "");
                                StatUtils.sendTraceStatisticWithExt("mypg.task.giftbtn", "click", jsonObject.toString());

                            }
                        }
                    });
                } else {
                    exchangeAwardText.setVisibility(GONE);
                }

            } else {
                // At most one of the two texts is non-empty here. Each text view is hidden on its
                // own when its text is empty, so with both empty the single container is shown
                // with no buttons.
                awardContainerTwo.setVisibility(GONE);
                awardContainerOne.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(info.getExchange_text())) {
                    exchangeAwardTextOne.setVisibility(VISIBLE);
                    exchangeAwardTextOne.setText(info.getExchange_text());
                    exchangeAwardTextOne.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(info.getExchange_url())) {
                                WebRouter.openUrl(info.getExchange_url(), context);

                                JSONObject para1 = StatUtils.addJson(new JSONObject(), "main_type", "newuser_task");
                                para1 = StatUtils.addJson(para1, "main_status", info.isComplete());

                                JSONObject jsonObject = StatUtils.addJson(new JSONObject(), "parse_currency", para1);

                                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode+"-31-1" , "", "");
                                StatUtils.sendTraceStatisticWithExt("mypg.task.giftbtn", "click", jsonObject.toString());

                            }
                        }
                    });
                } else {
                    exchangeAwardTextOne.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(info.getActivity_text())) {
                    checkAwardTextOne.setVisibility(VISIBLE);
                    checkAwardTextOne.setText(info.getActivity_text());
                    checkAwardTextOne.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(info.getActivityUrl())) {
                                WebRouter.openUrl(info.getActivityUrl(), context);

                                JSONObject para1 = StatUtils.addJson(new JSONObject(), "main_type", "newuser_task");
                                para1 = StatUtils.addJson(para1, "main_status", info.isComplete());

                                JSONObject jsonObject = StatUtils.addJson(new JSONObject(), "parse_currency", para1);

                                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode+"-31-1" , "", "");
                                StatUtils.sendTraceStatisticWithExt("mypg.task.memberbtn", "click", jsonObject.toString());

                            }
                        }
                    });
                } else {
                    checkAwardTextOne.setVisibility(GONE);
                }
            }

            // Same show event as the progress state, sent whenever the finished panel is built.
            StatUtils.sendStatistic("homepg.newtaskpn", "show");

        } else {
            // Hides the whole card. Each branch above sets it back to VISIBLE, the progress one
            // through showProgress.
            this.setVisibility(GONE);
        }
    }

    /**
     * Builds the progress row in three passes that share one position counter starting at 1:
     * completed orders, then in-progress orders, then remaining ones. With 3 orders, 1 completed
     * and 1 in progress, this gives position 1 as STATE_FIRST, position 2 as STATE_BOTH and
     * position 3 as STATE_SECOND. A pass whose bound works out to zero or less adds nothing.
     */
    private void showProgress(UserCenterInfoModel.NewUserTaskInfo info){
        if (null == info) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        int position = 1;
        // Clearing first keeps repeated setData calls from stacking old items next to new ones.
        progressContainer.removeAllViews();
        //已完成的单
        for (int i = 0 ; i < info.getCompleteOrder() && i < info.getTask_order_num(); i++) {
            NewUserTaskProgressBarItemView newUserTaskProgressBarItemView = new NewUserTaskProgressBarItemView(context, position, info.getTaskOrderNum());
            newUserTaskProgressBarItemView.setProgressBarTitle("第" + position + "单");
            newUserTaskProgressBarItemView.setProgressBarItemState(NewUserTaskProgressBarItemView.STATE_FIRST);
            // Width MATCH_PARENT with weight 1 in a horizontal row gives each item an equal share
            // of the row width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1);
            // Every item except the last gets a 6dp right margin, so the gaps fall only between
            // items.
            if (position < info.getTaskOrderNum()) {
                param.setMargins(0, 0, Utils.dip2px(context, 6.0F), 0);
            }

            progressContainer.addView(newUserTaskProgressBarItemView, param);
            position++;
        }
        //进行中的单
        for (int i = 0; i < info.getProcessingOrder() && i < info.getTask_order_num() - info.getCompleteOrder(); i++) {
            NewUserTaskProgressBarItemView newUserTaskProgressBarItemView = new NewUserTaskProgressBarItemView(context, position, info.getTaskOrderNum());
            newUserTaskProgressBarItemView.setProgressBarTitle("第" + position + "单");
            newUserTaskProgressBarItemView.setProgressBarItemState(NewUserTaskProgressBarItemView.STATE_BOTH);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1);
            if (position < info.getTaskOrderNum()) {
                param.setMargins(0, 0, Utils.dip2px(context, 6.0F), 0);
            }

            progressContainer.addView(newUserTaskProgressBarItemView, param);
            position++;
        }
        //剩余的单
        for (int i = 0; i < info.getTaskOrderNum() - info.getCompleteOrder() - info.getProcessingOrder(); i++) {
            NewUserTaskProgressBarItemView newUserTaskProgressBarItemView = new NewUserTaskProgressBarItemView(context, position, info.getTaskOrderNum());
            newUserTaskProgressBarItemView.setProgressBarTitle("第" + position + "单");
            newUserTaskProgressBarItemView.setProgressBarItemState(NewUserTaskProgressBarItemView.STATE_SECOND);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1);
            if (position < info.getTaskOrderNum()) {
                param.setMargins(0, 0, Utils.dip2px(context, 6.0F), 0);
            }

            progressContainer.addView(newUserTaskProgressBarItemView, param);
            position++;
        }

    }

    /**
     * Gives each regex match its own color span over its start and end indices. The text is passed
     * to matcher before the try block, so a null text throws instead of reaching the fallback, and
     * setData only calls this with non-empty text.
     */
    public static void setHighlight(TextView textView, String text, int color) {
        Matcher matcher = PRICE_PATTERN.matcher(text);
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // For "Save 20元, then 0.5元" the loop colors two spans, "20元" and "0.5元". Text with no
            // match is set unchanged.
            while (matcher.find()) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a span from
                // taking the color.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableStringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            // If building the spans fails, the plain uncolored text is shown so the view is never
            // left without text.
            textView.setText(text);
        }
    }
}
