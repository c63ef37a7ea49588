/*
 * Shows a new-user task card in one of three states chosen from a NewUserTaskInfo: a tappable
 * banner image, a row of per-order progress bars while the task is incomplete, or a finished panel
 * with one or two award buttons. setData picks the state, toggles the three containers and
 * attaches click handlers that route to the task's URLs and send statistics. The progress state
 * builds its bars through renderProgressBars and colours money amounts in the next-reward text
 * with setHighlight. Every constructor caches the child views through initView before setData can
 * be called. When no state matches, the whole card is hidden.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class AtmeNewUserTaskView extends LinearLayout {

    /**
     * Matches an amount followed by 元, in one of two forms. The first is a number starting with a
     * non-zero digit, with an optional decimal part. The second is a value of the form 0.x whose
     * last digit before 元 is non-zero. Examples: "12.5元" matches the first form, "0.5元" matches
     * the second, and "0.0元" matches neither.
     */
    private static final String AMOUNT_REGEX = "([1-9]\\d*\\.?\\d*)元|(0\\.\\d*[1-9]元)";//设置正则表达式规则
    /**
     * Compiled once and shared by all calls to setHighlight.
     */
    private static final Pattern AMOUNT_PATTERN = Pattern.compile(AMOUNT_REGEX);
    private Context context;
    /**
     * Width requested for the banner image: the screen width minus 15dp on each side.
     */
    private int contentWidth;
    private LinearLayout progressContainerLayout,progressContainer,awardContainerTwo;
    private RelativeLayout awardContainerOne,finishContainer;
    private SimpleDraweeView unopenedImage;
    private TextView exchangeAwardText;
    private TextView checkAwardText;
    private TextView exchangeAwardTextOne;
    private TextView checkAwardTextOne;
    private TextView nextRewardText;
    /**
     * Press-alpha feedback attached to the progress container.
     */
    private PressAlphaTouchListener touchListener = new PressAlphaTouchListener();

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
     * Inflates the card layout into this view and caches every child that the three states toggle,
     * so setData only changes visibility, text and listeners.
     */
    private void initView(Context context) {
        contentWidth = Utils.getScreenWidth(context) - Utils.dip2px(context,15.0F)*2;
        inflate(context, AtmeResource.layout.atme_home_header_new_user_task, this);
        progressContainerLayout = (LinearLayout) findViewById(AtmeResource.id.task_progress_container_layout);
        unopenedImage = (SimpleDraweeView) findViewById(AtmeResource.id.task_unopened);
        progressContainer = (LinearLayout)findViewById(AtmeResource.id.task_progress_container);
        nextRewardText = (TextView) findViewById(AtmeResource.id.next_reward_text);
        finishContainer = (RelativeLayout) findViewById(AtmeResource.id.task_finish_container);
        awardContainerTwo =(LinearLayout) findViewById(AtmeResource.id.award_container_two);
        exchangeAwardText =(TextView) findViewById(AtmeResource.id.exchange_award_tv);
        checkAwardText = (TextView) findViewById(AtmeResource.id.check_award_tv);
        awardContainerOne =(RelativeLayout) findViewById(AtmeResource.id.award_container_one);
        exchangeAwardTextOne =(TextView) findViewById(AtmeResource.id.exchange_award_tv_one);
        checkAwardTextOne = (TextView)findViewById(AtmeResource.id.check_award_tv_one);
    }


    /**
     * A null info leaves the card exactly as it was; nothing is hidden or reset.
     */
    public void setData(final UserCenterInfoModel.NewUserTaskInfo info) {
        if(info!=null){
            // Banner state needs isShow 1, is_new 1 and a non-empty picture path. If any of these
            // fails, the later branches are tried.
            if(1==info.isShow()&&1==info.getIs_new()&&!TextUtils.isEmpty(info.getNu_pic_path())){
                setVisibility(VISIBLE);
                unopenedImage.setVisibility(View.VISIBLE);
                progressContainerLayout.setVisibility(View.GONE);
                finishContainer.setVisibility(View.GONE);
                // Asks Utils.getSizedImageUrl for an image sized to the card width and 89dp high.
                unopenedImage.setImageURI(Uri.parse(Utils.getSizedImageUrl(info.getNu_pic_path(),contentWidth,Utils.dip2px(context,89.0F))));
                unopenedImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClickThrottle drops rapid repeat taps before any routing or statistics.
                        if(!ClickThrottle.isFastClick(v)){
                            if(!TextUtils.isEmpty(info.getActivity_url())){
                                UrlRouter.route(info.getActivityUrl(),context);
                                StatReporter2.sendStatistic("mypg.taskbtn","click");
                            }
                        }
                    }
                });
            }else if(1==info.isShow()&&info.getIs_new()==0&&info.isComplete()==0){
                // Progress state: isShow 1, is_new 0 and isComplete 0. Only the progress container
                // stays visible, and renderProgressBars makes the card itself visible.
                unopenedImage.setVisibility(View.GONE);
                progressContainerLayout.setVisibility(View.VISIBLE);
                finishContainer.setVisibility(View.GONE);

                // The press feedback and the click handler are attached to the whole progress
                // container, not to single bars.
                progressContainerLayout.setOnTouchListener(touchListener);
                progressContainerLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!ClickThrottle.isFastClick(v)){
                            if(!TextUtils.isEmpty(info.getActivityUrl())){
                                UrlRouter.route(info.getActivityUrl(),context);
                                //日志收集
                                JSONObject object1 = StatReporter2.putJsonValue(new JSONObject(), "main_type", "newuser_task");
                                // object2 is built from object1, and object3 takes object2 as its
                                // parse_currency value. Only object3's string is sent with the
                                // click event, next to a trace item whose code is the home-page
                                // code with "-31-1" appended.
                                JSONObject object2 = StatReporter2.putJsonValue(object1, "main_status", info.isComplete());
                                JSONObject object3 = StatReporter2.putJsonValue(new JSONObject(), "parse_currency", object2);
                                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1", "", "");
                                StatReporter2.sendStatisticRequest("homepg.newtask.btn", "click", object3.toString());
                            }
                        }
                    }
                });
                // When nextReward is empty, the text view is hidden.
                if(!TextUtils.isEmpty(info.getNextReward())){
                    nextRewardText.setVisibility(VISIBLE);
                    // The next-reward text is shown with every amount match coloured in the red
                    // from the resources.
                    setHighlight(nextRewardText,info.getNextReward(),getResources().getColor(AtmeResource.color.new_user_task_waimai_red));
                }else{
                    nextRewardText.setVisibility(GONE);
                }
                // The bars are rebuilt on every call to setData in this state.
                renderProgressBars(info);
                // The show event is sent each time this state is bound, not only when the card
                // first appears.
                StatReporter2.sendStatistic("homepg.newtaskpn","show");
            }else if(1==info.isShow()&&info.getIs_new()==0&&1==info.isComplete()){
                    // Finished state: isShow 1, is_new 0 and isComplete 1. Here the card is made
                    // visible directly, because renderProgressBars is not called.
                    unopenedImage.setVisibility(View.GONE);
                    progressContainerLayout.setVisibility(View.GONE);
                    setVisibility(VISIBLE);
                    finishContainer.setVisibility(View.VISIBLE);
                    // When both texts are present, the two-button layout is used. If either text
                    // is empty, the one-button layout is used, and in it each button appears only
                    // when its own text is non-empty.
                    if(!TextUtils.isEmpty(info.getExchange_text())&&!TextUtils.isEmpty(info.getActivity_text())){
                        awardContainerTwo.setVisibility(View.VISIBLE);
                        awardContainerOne.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(info.getActivity_text())){
                            checkAwardText.setVisibility(View.VISIBLE);
                            checkAwardText.setText(info.getActivity_text());
                            // The activity button routes to the activity URL and reports the
                            // member-button event.
                            checkAwardText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!ClickThrottle.isFastClick(v)){
                                        if(!TextUtils.isEmpty(info.getActivityUrl())){
                                            UrlRouter.route(info.getActivityUrl(),context);
                                            //日志收集
                                            JSONObject object1 = StatReporter2.putJsonValue(new JSONObject(), "main_type", "newuser_task");
                                            JSONObject object2 = StatReporter2.putJsonValue(object1, "main_status", info.isComplete());
                                            JSONObject object3 = StatReporter2.putJsonValue(new JSONObject(), "parse_currency", object2);
                                            DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1", "", "");
                                            // Same payload as the progress click, reported under
                                            // the member-button event name.
                                            StatReporter2.sendStatisticRequest("mypg.task.memberbtn", "click", object3.toString());
                                        }
                                    }
                                }
                            });
                        }else{
                            checkAwardText.setVisibility(View.GONE);
                        }

                        if(!TextUtils.isEmpty(info.getExchange_text())){
                            exchangeAwardText.setVisibility(View.VISIBLE);
                            exchangeAwardText.setText(info.getExchange_text());
                            // The exchange button routes to the exchange URL and is checked
                            // against that URL, not the activity one.
                            exchangeAwardText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!ClickThrottle.isFastClick(v)){
                                        if(!TextUtils.isEmpty(info.getExchange_url())){
                                            UrlRouter.route(info.getExchange_url(),context);

                                            //日志收集
                                            JSONObject object1 = StatReporter2.putJsonValue(new JSONObject(), "main_type", "newuser_task");
                                            JSONObject object2 = StatReporter2.putJsonValue(object1, "main_status", info.isComplete());
                                            JSONObject object3 = StatReporter2.putJsonValue(new JSONObject(), "parse_currency", object2);
                                            DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1", "", "");
                                            // Exchange clicks are reported under the gift-button
                                            // event name in both layouts.
                                            StatReporter2.sendStatisticRequest("mypg.task.giftbtn", "click", object3.toString());
                                        }
                                    }
                                }
                            });
                        }else{
                            exchangeAwardText.setVisibility(View.GONE);
                        }

                    }else{
                        // One-button layout: awardContainerOne hosts whichever of the two buttons
                        // has text.
                        awardContainerTwo.setVisibility(View.GONE);
                        awardContainerOne.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(info.getExchange_text())){
                            exchangeAwardTextOne.setVisibility(View.VISIBLE);
                            exchangeAwardTextOne.setText(info.getExchange_text());
                            exchangeAwardTextOne.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!ClickThrottle.isFastClick(v)){
                                        if(!TextUtils.isEmpty(info.getExchange_url())){
                                            UrlRouter.route(info.getExchange_url(),context);

                                            //日志收集
                                            JSONObject object1 = StatReporter2.putJsonValue(new JSONObject(), "main_type", "newuser_task");
                                            JSONObject object2 = StatReporter2.putJsonValue(object1, "main_status", info.isComplete());
                                            JSONObject object3 = StatReporter2.putJsonValue(new JSONObject(), "parse_currency", object2);
                                            DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1", "", "");
                                            // Same gift-button event as the exchange button in the
                                            // two-button layout.
                                            StatReporter2.sendStatisticRequest("mypg.task.giftbtn", "click", object3.toString());
                                        }
                                    }
                                }
                            });
                        }else{
                            exchangeAwardTextOne.setVisibility(View.GONE);
                        }
                        if(!TextUtils.isEmpty(info.getActivity_text())){
                            checkAwardTextOne.setVisibility(View.VISIBLE);
                            checkAwardTextOne.setText(info.getActivity_text());
                            checkAwardTextOne.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!ClickThrottle.isFastClick(v)){
                                        if(!TextUtils.isEmpty(info.getActivityUrl())){
                                            UrlRouter.route(info.getActivityUrl(),context);
                                            //日志收集
                                            JSONObject object1 = StatReporter2.putJsonValue(new JSONObject(), "main_type", "newuser_task");
                                            JSONObject object2 = StatReporter2.putJsonValue(object1, "main_status", info.isComplete());
                                            JSONObject object3 = StatReporter2.putJsonValue(new JSONObject(), "parse_currency", object2);
                                            DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-31-1", "", "");
                                            // Same member-button event as the activity button in
                                            // the two-button layout.
                                            StatReporter2.sendStatisticRequest("mypg.task.memberbtn", "click", object3.toString());
                                        }
                                    }
                                }
                            });
                        }else{
                            checkAwardTextOne.setVisibility(View.GONE);
                        }
                    }
                // The finished state sends the same show event as the progress state.
                StatReporter2.sendStatistic("homepg.newtaskpn","show");
            }else{
                // Every other combination hides the whole card. This includes isShow other than 1,
                // and is_new 1 with an empty picture path.
                setVisibility(GONE);
            }
        }
    }


    /**
     * 过程条的渲染
     */
    private void renderProgressBars(final UserCenterInfoModel.NewUserTaskInfo info) {
        // A null info hides the card instead of building bars.
        if(info==null){
            setVisibility(GONE);
        }else{
            // The progress state sets the whole view back to VISIBLE here; the other two states do it in setData.
            setVisibility(VISIBLE);
            // Old bars are removed first, so rebinding never stacks a second set.
            progressContainer.removeAllViews();
            // A 1-based position shared by all three loops. It numbers each bar's title and
            // decides whether the bar gets a margin.
            int i=1;
             // Completed bars use STATE_FIRST. Their number is the smaller of getCompleteOrder and
             // getTask_order_num.
             for(int n=0; n < info.getCompleteOrder()&&n<info.getTask_order_num(); n++){
                 NewUserTaskProgressBarItemView progressBarItem1 = new NewUserTaskProgressBarItemView(context,i,info.getTaskOrderNum());
                 progressBarItem1.setProgressBarTitle("第"+i+"单");
                 progressBarItem1.setProgressBarItemState(NewUserTaskProgressBarItemView.STATE_FIRST);
                 LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                 // Every bar except the last gets a 6dp right gap, because the last bar has i
                 // equal to getTaskOrderNum. Example: with 5 orders, bars 1 to 4 get the gap.
                 if(i<info.getTaskOrderNum()){
                     params1.setMargins(0, 0,Utils.dip2px(context, 6.0F), 0);
                 }
                 progressContainer.addView(progressBarItem1,params1);
                 i++;
             }
             // In-progress bars use STATE_BOTH. They are capped by the slots getTask_order_num
             // leaves after the completed bars.
             for(int m =0;m<info.getProcessingOrder()&&m<(info.getTask_order_num()-info.getCompleteOrder());m++) {
                        NewUserTaskProgressBarItemView progressBarItem2 = new NewUserTaskProgressBarItemView(context,i,info.getTaskOrderNum());
                        progressBarItem2.setProgressBarTitle("第"+i+"单");
                        progressBarItem2.setProgressBarItemState(NewUserTaskProgressBarItemView.STATE_BOTH);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        if(i<info.getTaskOrderNum()){
                            params2.setMargins(0, 0,Utils.dip2px(context, 6.0F), 0);
                        }
                        progressContainer.addView(progressBarItem2,params2);
                     i++;
            }
            // The remaining bars use STATE_SECOND and fill up to getTaskOrderNum; a count of zero
            // or less adds none. Example: with 5 orders, 2 complete and 1 processing, bars 1 and 2
            // are first, bar 3 is both, and bars 4 and 5 are second.
            for(int j=0;j<(info.getTaskOrderNum()-info.getCompleteOrder()-info.getProcessingOrder());j++) {
                NewUserTaskProgressBarItemView progressBarItem3 = new NewUserTaskProgressBarItemView(context,i,info.getTaskOrderNum());
                progressBarItem3.setProgressBarTitle("第"+i+"单");
                progressBarItem3.setProgressBarItemState(NewUserTaskProgressBarItemView.STATE_SECOND);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                if(i<info.getTaskOrderNum()){
                    params3.setMargins(0, 0,Utils.dip2px(context, 6.0F), 0);
                }
                progressContainer.addView(progressBarItem3,params3);
                i++;
            }

        }
    }

    /**
     * Colours every amount match in text with the given colour. Any exception while building or
     * setting the spans falls back to the plain text.
     */
    public static void setHighlight(TextView v,String text,int color){
        Matcher amountMatcher = AMOUNT_PATTERN.matcher(text);
        try {
            SpannableStringBuilder result = new SpannableStringBuilder(text);
            while (amountMatcher.find()) {
                // Each match gets its own span object, because setting the same span again would
                // move its range rather than add a second one.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading to text inserted at
                // either edge of the amount.
                result.setSpan(foregroundColorSpan, amountMatcher.start(),amountMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            v.setText(result);
        }catch (Exception e){
            e.printStackTrace();
            v.setText(text);
        }
    }
}
