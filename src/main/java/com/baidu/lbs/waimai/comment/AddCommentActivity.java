/*
 * Runs the screen where a user rates a finished order, and sends that rating to the server.
 * onCreate reads the order id from the launching intent and starts a TagCommentReasonTask. When
 * that task succeeds, the code stores the order details and builds a delivery rating view, a dish
 * rating view and the remark tag chips. Submitting checks both scores, waits until every chosen
 * image is compressed, and sends everything through AddCommentTask. On success it posts a
 * MessageEvent on EventBus, may notify the static DashangCallback set by toAddComment, and
 * finishes. A global layout listener works out the keyboard height and switches the tag area
 * between hidden, a one-line bar and a full panel.
 */
package com.baidu.lbs.waimai.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.image.ImagePickViewGroup;
import com.baidu.lbs.waimai.image.ImageFileHelper;
import com.baidu.lbs.waimai.model.AddCommentModel;
import com.baidu.lbs.waimai.model.CommentRiderInfo;
import com.baidu.lbs.waimai.model.DishCommentItemModel;
import com.baidu.lbs.waimai.model.TagBoxModel;
import com.baidu.lbs.waimai.model.TagCommentReasonModel;
import com.baidu.lbs.waimai.net.http.task.json.AddCommentTask;
import com.baidu.lbs.waimai.net.http.task.json.TagCommentReasonTask;
import com.baidu.lbs.waimai.util.KeyboardUtils;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.lbs.waimai.widget.BaiduLogisticsCommentView;
import com.baidu.lbs.waimai.widget.DishCommentView;
import com.baidu.lbs.waimai.widget.KeyboardCompactScrollView;
import com.baidu.lbs.waimai.widget.ScoreView;
import com.baidu.lbs.waimai.widget.SelfLogisticsCommentView;
import com.baidu.lbs.waimai.widget.LogisticsCommentCallback;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.ErrorLogger;
import gpt.PreferenceUtils;
import gpt.TagKeyListener;
import gpt.TagTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rating views are built only after the reason request returns. Until then the main container
 * keeps whatever visibility the layout gives it, and a loading dialog is shown.
 */
public class AddCommentActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private RelativeLayout tabBox;
    private ListView dishRecommendList;
    private InputMethodManager inputMethodManager;

    private LogisticsCommentCallback logisticsComment;
    private DishCommentView dishComment;

    private LinearLayout sendCommentContainer;
    private LinearLayout dishCommentContainer;
    private LinearLayout tabBarContainer;
    private HorizontalScrollView tabBarScroll;

    private LinearLayout scoreNoticeLayout;
    private TextView scoreNotice;
    private LinearLayout commitButton;
    private TextView commitText;
    private ImageButton backButton;
    private ImageView showMoreTagButton;
    private ImageView showLessTagButton;

    private EditText remarksInput;
    private LinearLayout mainContainer;
    ScrollView scrollView;
    private ImagePickViewGroup imagePicker;

    private DishRecommendAdapter dishAdapter;

    private AddCommentTask commentTask;
    private TagCommentReasonTask reasonTask;

    private String orderId;
    private String date;
    private String finishedTime;
    private String expectedSendTime;
    private String shopId;
    private String showPictureUpload = "";
    /**
     * Comes from the reason response. It drives the score notice row, the points shown on the
     * commit label, and the target of the notice click.
     */
    TagCommentReasonModel.UserScoreInfo userScoreInfo;
    private CommentRiderInfo riderInfo;
    Activity activity;
    /**
     * The last keyboard height the layout listener computed. It starts at 0, and the listener acts
     * only when a new pass produces a different value.
     */
    private int keyboardHeight = 0;
    /**
     * Set to the first keyboard height seen and never changed after that, so the full tag panel
     * keeps a stable size.
     */
    private int maxScrollHeight = 0;
    private int tagBarHeight;
    private KeyboardCompactScrollView tagFullScroll;
    private RowLayout tagFullContent;
    private TextView tagGuide;
    private TextView anonymousText;
    private CheckBox anonymousCheck;
    /**
     * Filled with one entry per product in the reason response. It is used both to inflate the tag
     * chips and to build the name list the remark watcher matches against.
     */
    private final List<TagBoxModel> tagBoxes = new ArrayList<TagBoxModel>();
    /**
     * Shared with the TagKeyListener on the remark input. The text watcher replaces its contents,
     * and it is sent with the comment on submit.
     */
    private final Set<TagBoxModel> selectedTags = new HashSet<TagBoxModel>();
    private final List<DishCommentItemModel> dishItems = new ArrayList<DishCommentItemModel>();
    private TagBarListener tagBarListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Static, so it lives across the launch: toAddComment sets it before the activity starts, and
     * onDestroy clears it only when the activity is finishing.
     */
    private static DashangCallback dashangCallback;
    /**
     * Both score flags only become true, from the rating views' click listeners. Together they
     * decide the commit button's alpha in updateCommitAlpha.
     */
    private boolean logisticsScored = false;
    private boolean dishScored = false;

    private final ImagePickViewGroup.OnImageOperListener imagePickListener
            = new ImagePickViewGroup.OnImageOperListener() {
        @Override
        public void onImagesChosen() {

        }

        @Override
        public void onPhotoTaken(File mediaFile) {
            // A photo taken with the camera is passed to ImageFileHelper together with this
            // activity.
            ImageFileHelper.handleCapturedImage(AddCommentActivity.this, mediaFile);
        }

        @Override
        public void onImageDeleted() {
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    AddCommentActivity.this.finish();
                    break;
                case R.id.score_notice_linear:
                    // A network status of 0 is treated as offline: show the network error toast
                    // and do not open the score link.
                    if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
                        new CustomToast(activity, getResources().getString(R.string
                                .waimai_showtips_net_error))
                                .show(0);
                    } else if (userScoreInfo != null && !TextUtils.isEmpty(userScoreInfo.getScore_jump_url())) {
                        WebRouter.open(userScoreInfo.getScore_jump_url(), activity);
                    }
                    break;
                case R.id.remarks_inputer:
                    showKeyboard();
                    break;
                case R.id.comment_commit:
                    if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
                        new CustomToast(activity, getResources().getString(R.string
                                .waimai_showtips_net_error))
                                .show(0);
                        break;
                    }
                    // validateScores shows its own toast when it fails, so this branch only needs
                    // to stop.
                    if (!validateScores()) {
                        break;
                    }
                    // When images are chosen, nothing is sent until all of them are compressed;
                    // the user gets a toast and must tap again. With no images, a null list is
                    // passed to the task.
                    if (imagePicker.isSelectImage()) {
                        if (imagePicker.isAllCompress()) {
                            showLoadingDialog();
                            submitComment(imagePicker.getUploadImageList());
                        } else {
                            new CustomToast(AddCommentActivity.this, "图片正在压缩中,请稍后提交").show();
                        }
                    } else {
                        showLoadingDialog();
                        submitComment((ArrayList<File>) null);
                    }
                    break;
                case R.id.btn_show_more_tag:
                    // ADJUST_NOTHING keeps the window from resizing while the keyboard closes.
                    // setTagBarShown(true) makes the next keyboard-hidden layout pass show the
                    // full panel instead of hiding the tag box.
                    setSoftInputMode(AddCommentActivity.this, WindowManager
                            .LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    setTagBarShown(true);
                    tagFullScroll.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    StatUtils.sendStatistic("commentpg.biaoqianzhankaibtn", "click");
                    break;
                case R.id.btn_show_less_tag:
                    // Going back to ADJUST_RESIZE and reopening the keyboard lets the layout
                    // listener bring back the one-line tag bar.
                    setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    showKeyboard();
                    StatUtils.sendStatistic("commentpg.biaoqianshouqibtn", "click");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clicks still work at half alpha; the dim button is only a visual cue, and validateScores
     * enforces the actual rule on submit.
     */
    private void updateCommitAlpha() {
        if (logisticsScored && dishScored) {
            commitButton.setAlpha(1);
        } else {
            commitButton.setAlpha((float) 0.5);
        }
    }

    private void setupLogisticsView() {
        ScoreView.OnItemClickListener scoreListener = new ScoreView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                logisticsScored = true;
                updateCommitAlpha();
            }
        };
        // A rider type that is not null picks the view that takes the order id and rider info.
        // Otherwise SelfLogisticsCommentView is used, which works from the expected and finished
        // times. Either view sets logisticsScored through the same listener.
        if (riderInfo != null && riderInfo.getRider_type() != null) {
            logisticsComment = new BaiduLogisticsCommentView(this);
            logisticsComment.addOnParentClickListener(scoreListener);
            ((BaiduLogisticsCommentView) logisticsComment).initData(finishedTime,
                    date, orderId, riderInfo);
            sendCommentContainer.addView((BaiduLogisticsCommentView) logisticsComment);
        } else {
            logisticsComment = new SelfLogisticsCommentView(this);
            logisticsComment.addOnParentClickListener(scoreListener);
            ((SelfLogisticsCommentView) logisticsComment).initData(expectedSendTime,
                    finishedTime, date);
            sendCommentContainer.addView((SelfLogisticsCommentView) logisticsComment);
        }
        // Score amounts that are not numbers throw here; the exception is logged and the notice
        // stays hidden. For example, an amount of "20" with a non-empty message shows the notice
        // and adds "+20" to the commit label.
        try {
            if (userScoreInfo != null && Integer.parseInt(userScoreInfo.getScore_amout()) > 0 && !TextUtils.isEmpty
                    (userScoreInfo.getScore_msg())) {
                scoreNotice.setText(userScoreInfo.getScore_msg());
                scoreNoticeLayout.setVisibility(View.VISIBLE);
                commitText.setText("提交评价（+" + userScoreInfo.getScore_amout() + "积分）");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void setupDishView() {
        // Each dish score tap marks the dish as scored, then refreshes the anonymous text, the
        // remark hint and the commit alpha, in that order.
        ScoreView.OnItemClickListener scoreListener = new ScoreView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                dishScored = true;
                updateAnonymousState();
                updateHint(pos);
                updateCommitAlpha();
            }
        };
        dishComment = new DishCommentView(this);
        dishComment.addOnParentClickListener(scoreListener);
        dishAdapter = new DishRecommendAdapter(this);
        dishAdapter.setData(dishItems);
        dishRecommendList.setAdapter(dishAdapter);
        // This runs from the reason task's success callback, so its model is usually already
        // present here.
        if (reasonTask.getModel() != null) {
            dishComment.initShopInfo(reasonTask.getModel());
        }
        dishCommentContainer.addView(dishComment);
    }

    private void updateHint(int pos) {
        // Positions 3, 4 and 5 get the high-score hint; every other position gets the low-score
        // hint. For example, pos 2 gives the low hint and pos 4 gives the high hint.
        if (pos > 5 || pos < 3) {
            remarksInput.setHint(getResources().getString(R.string.edit_hint_low_score));
        } else {
            remarksInput.setHint(getResources().getString(R.string.edit_hint_high_score));
        }
    }

    private void updateAnonymousState() {
        // When checked, a dish score of 1 or 2 shows the low-score anonymous text. A score of 0
        // (empty or unrated) or 3 and above shows the high-score text. When unchecked, the text is
        // cleared and the checkbox is greyed out.
        if (anonymousCheck.isChecked()) {
            anonymousCheck.setTextColor(getResources().getColor(R.color.black_33));
            int dishesScore = 0;
            if (!TextUtils.isEmpty(dishComment.getDishesScore())) {
                dishesScore = Integer.parseInt(dishComment.getDishesScore());
            }
            if (dishesScore < 3 && dishesScore > 0) {
                anonymousText.setText(R.string.anonymous_text_low_score);
            } else {
                anonymousText.setText(R.string.anonymous_text_high_score);
            }
        } else {
            anonymousCheck.setTextColor(getResources().getColor(R.color.shop_comment_divider_color_cccccc));
            anonymousText.setText(null);
        }
    }

    private void setupRemarksTagWatcher() {
        remarksInput.setOnKeyListener(new TagKeyListener(selectedTags));
        // The watcher gets the tag names from the time of this call, plus a highlight colour. Each
        // match report replaces selectedTags with the models whose names matched, so the set
        // follows the latest remark text instead of growing over time.
        remarksInput.addTextChangedListener(new TagTextWatcher(TagBoxModel.convertTagNameList(tagBoxes),
                getResources().getColor(R.color.waimai_red),
                new TagTextWatcher.OnTagsMatchedListener() {
                    @Override
                    public void onTagsMatched(Set<String> matchTags) {
                        selectedTags.clear();
                        selectedTags.addAll(TagBoxModel.convertTagNameSet(tagBoxes, matchTags));
                    }
                })
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are passed on to the image picker's own permission manager, which
        // asked for them.
        imagePicker.getPermissionsManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down outside both the tag box and the remark input closes the keyboard
                // and the tag box. The event is still passed to super, so the touched view
                // receives it as usual.
                if (!isTouchInside(tabBox, ev) && !isTouchInside(remarksInput, ev)) {
                    hideKeyboard();
                    updateTagBarVisibility(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares window coordinates with strict bounds, so touches exactly on the edge count as
     * outside. For example, a view at top 100 with height 50 contains y=120 but not y=150.
     */
    private boolean isTouchInside(View target, MotionEvent ev) {
        if (target == null) {
            return false;
        } else {
            int[] temp = {0, 0};
            target.getLocationInWindow(temp);
            int left = temp[0];
            int top = temp[1];
            int bottom = top + target.getHeight();
            int right = left + target.getWidth();
            return ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
        }
    }

    private boolean isTagBarShown() {
        return tagBarShown;
    }

    /**
     * A one-shot flag: it is set by the show-more button and cleared by updateTagBarVisibility the
     * first time it shows the full panel.
     */
    private void setTagBarShown(boolean shown) {
        tagBarShown = shown;
    }

    private void setSoftInputMode(Activity activity, final int softInputMode) {
        // Nothing is done while finishing. The attributes are written back only when the mode
        // actually changes, which avoids an extra window layout.
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (attrs.softInputMode != softInputMode) {
                attrs.softInputMode = softInputMode;
                activity.getWindow().setAttributes(attrs);
            }
        }
    }

    private boolean tagBarShown = false;

    // Call when user taps on the REMARK EditText
    private void showKeyboard() {
        if (inputMethodManager != null) {
            // Focus comes first because the input method service opens the keyboard for the
            // focused view. Switching to ADJUST_RESIZE then lets the window shrink above the
            // keyboard.
            remarksInput.requestFocus();
            inputMethodManager.showSoftInput(remarksInput, 0);
            setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void hideKeyboard() {
        if (inputMethodManager != null) {
            // Uses the remark input's window token, so it closes the keyboard no matter which view
            // triggered the call.
            inputMethodManager.hideSoftInputFromWindow(remarksInput.getWindowToken(), 0);
        }
    }

    // Call when Activity is launched for the first time
    private void setupKeyboardListener() {
        // Height of the one-line tag bar. It is added to the keyboard height so the full panel
        // covers both the keyboard area and the bar.
        tagBarHeight = (int) getResources().getDimension(R.dimen.comment_tag_bar_height);

        tagBarListener = new TagBarListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Only the first keyboard height is kept. For example, a keyboard of 800 px and a
                // bar of 120 px make the panel 920 px tall, and later smaller keyboards do not
                // shrink it.
                if (maxScrollHeight == 0) {
                    maxScrollHeight = keyboardHeight;
                }
                ViewGroup.LayoutParams params = tagFullScroll.getLayoutParams();
                // The panel height is only raised, never lowered, so repeated callbacks leave a
                // panel that is already large enough unchanged.
                if (params.height < maxScrollHeight) {
                    params.height = maxScrollHeight + tagBarHeight;
                    tagFullScroll.setLayoutParams(params);
                }
                updateTagBarVisibility(true);
            }

            @Override
            public void onKeyboardHidden() {
                // The same sizing runs when the keyboard hides, so the panel is ready if show-more
                // opens it without the keyboard ever having been measured as shown.
                ViewGroup.LayoutParams params = tagFullScroll.getLayoutParams();
                if (params.height < maxScrollHeight) {
                    params.height = maxScrollHeight + tagBarHeight;
                    tagFullScroll.setLayoutParams(params);
                }
                updateTagBarVisibility(false);
            }
        };
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                rootLayout.getWindowVisibleDisplayFrame(r);

                // Keyboard height is the screen height minus the status bar minus the visible
                // frame. For example, 2000 - 60 - 1140 = 800, which is above 2000/3 (666), so the
                // keyboard counts as shown. A visible frame of 1940 gives 0, so it counts as
                // hidden.
                int screenHeight = Utils.getScreenHeight(AddCommentActivity.this);
                int keyboardHeight = screenHeight;
                // The status bar height is looked up as a platform dimension. If the lookup fails,
                // nothing is subtracted for it.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    keyboardHeight -= statusBarHeight;
                }
                keyboardHeight -= (r.bottom - r.top);

                // Layout passes happen often; reacting only when the height changes keeps the tag
                // area from being reset on every pass.
                if (keyboardHeight != getKeyboardHeight()) {
                    setKeyboardHeight(keyboardHeight);

                    if (keyboardHeight > (screenHeight / 3)) {
                        tagBarListener.onKeyboardShown(keyboardHeight);
                    } else {
                        tagBarListener.onKeyboardHidden();
                    }
                }
            }
        };
        getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
    }

    private int getKeyboardHeight() {
        return keyboardHeight;
    }

    private void setKeyboardHeight(int value) {
        this.keyboardHeight = value;
    }

    // Shows the small tag bar while the keyboard is up, the full tag panel after "show more", or hides the tag box.
    private void updateTagBarVisibility(boolean isKeyboardVisible) {
        if (isKeyboardVisible) {
            // The guide stays visible while the keyboard is up until a tag chip has been tapped
            // once, because that tap stores the preference as true.
            if (!PreferenceUtils.getBoolean(PreferenceUtils.getPreferences(activity), "show_comment_tag_guide", false)) {
                tagGuide.setVisibility(View.VISIBLE);
            } else {
                tagGuide.setVisibility(View.GONE);
            }
            tabBox.setVisibility(View.VISIBLE);
            tagFullScroll.setVisibility(View.GONE);
            tabBarScroll.setVisibility(View.VISIBLE);
            showMoreTagButton.setVisibility(View.VISIBLE);
            showLessTagButton.setVisibility(View.GONE);
        } else {
            // This path is reached while the keyboard is closing after show-more. It swaps the bar
            // for the full panel, and shows show-less instead of show-more.
            if (isTagBarShown()) {
                tabBox.setVisibility(View.VISIBLE);
                tabBarScroll.setVisibility(View.GONE);
                tagFullScroll.setVisibility(View.VISIBLE);
                showMoreTagButton.setVisibility(View.GONE);
                showLessTagButton.setVisibility(View.VISIBLE);
                tagGuide.setVisibility(View.GONE);
                setTagBarShown(false);  // Don't keep it for future button clicks
            } else {
                tabBox.setVisibility(View.GONE);
                tagGuide.setVisibility(View.GONE);
            }
        }
    }

    private boolean validateScores() {
        // A score of "0" means not rated. Delivery is checked before dishes, so only the first
        // missing score is reported.
        boolean isValid = false;
        if (logisticsComment != null && logisticsComment.getLogisticsScore().equals("0")) {
            new CustomToast(this, "评价一下配送服务吧").show(0);
        } else if (dishComment != null && dishComment.getDishesScore().equals("0")) {
            new CustomToast(this, "评价一下商品质量吧").show(0);
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void submitComment(ArrayList<File> imageList) {
        // Without a delivery view, empty strings are sent for the delivery score and the arrival
        // time.
        String logisticsScore = "";
        String arriveFaster = "";
        if (logisticsComment != null) {
            logisticsScore = logisticsComment.getLogisticsScore();
            arriveFaster = logisticsComment.getArriveTime();
        }

        // The static callback is copied into a local at submit time, so the response handler uses
        // the callback that existed then, even if the static field is cleared later.
        final DashangCallback callback = dashangCallback;
        commentTask = new AddCommentTask(new HttpCallBack() {
            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                AddCommentModel addCommentModel = commentTask.getModel();
                if (addCommentModel != null) {
                    // An error number of "0" means success. The refund branch wins when both of
                    // its fields are set; otherwise a non-empty show field triggers onShowDashang.
                    // The activity finishes on success whether or not a callback runs.
                    if ("0".equals(addCommentModel.getErrorNo())) {
                        EventBus.getDefault().post(new MessageEvent("",
                                MessageEvent.Type.COMMENT_SUCCESS, addCommentModel.getUserScoreInfo()));
                        if (callback != null && !TextUtils.isEmpty(addCommentModel.getShowRefundDashang()) && !TextUtils.isEmpty(addCommentModel
                                .getRefundDashangText())) {
                            callback.onRefundDashang(orderId, addCommentModel.getShowRefundDashang(),
                                    addCommentModel.getRefundDashangText());
                        } else if (callback != null && !TextUtils.isEmpty(addCommentModel.getShowDashang())) {
                            callback.onShowDashang(orderId, addCommentModel.getShowDashang(),
                                    addCommentModel.getDashangUrl(), addCommentModel.getTitle(),
                                    addCommentModel.getSubTitle(), addCommentModel.getBgPic(),
                                    addCommentModel.getbuttonText());
                        }
                        finish();
                    } else {
                        // On a server error the message from the model is shown, and the activity
                        // stays open so the user can retry.
                        new CustomToast(activity, commentTask.getModel().getErrorMsg()).show(0);
                    }
                }
            }

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception ex) {
                dismissLoadingDialog();
                new CustomToast(activity, getResources().getString(R.string
                        .waimai_showtips_net_error))
                        .show(0);
            }
        }, activity, orderId, logisticsScore, dishComment.getDishesScore(), arriveFaster, remarksInput.getText()
                .toString(), dishAdapter.getRecommendDishes(), getDishReasons(), shopId, imageList, selectedTags,
                anonymousCheck.isChecked());
        commentTask.execute();
    }

    private String getDishReasons() {
        // Delivery and dish reasons are joined with a comma when both are non-empty; if one is
        // empty, only the other is sent. Each of the three cases also sends its own statistic
        // before returning.
        String reason = "";
        if (logisticsComment.getLogisticsReasons().equals("")) {
            StatUtils.sendStatistic("commentpg.submitbtn.onlydistributiontag", "click");
            reason = dishComment.getDishReasons();
        } else if (dishComment.getDishReasons().equals("")) {
            StatUtils.sendStatistic("commentpg.submitbtn.onlyproductstag", "click");
            reason = logisticsComment.getLogisticsReasons();
        } else {
            StatUtils.sendStatistic("commentpg.submitbtn.bothtag", "click");
            reason = logisticsComment.getLogisticsReasons() + "," + dishComment.getDishReasons();
        }
        return reason;
    }

    private void loadCommentData(String orderId) {
        reasonTask = new TagCommentReasonTask(new HttpCallBack() {
            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // tagBoxes is rebuilt on each success, while each product is appended to
                // dishItems.
                tagBoxes.clear();
                TagCommentReasonModel.ResultBean result = reasonTask.getModel().getResult();
                if (result != null) {
                    List<TagCommentReasonModel.Product> products = result.getProducts();
                    if (products != null) {
                        for (TagCommentReasonModel.Product product : products) {
                            // Each product becomes both a dish row for the recommend list and a
                            // tag chip, with the same id and name.
                            dishItems.add(new DishCommentItemModel(product.getId(), product.getName()));
                            tagBoxes.add(new TagBoxModel(product.getId(), product.getName()));
                        }
                    }
                    // These fields must be set before setupLogisticsView and setupDishView run,
                    // because both read them.
                    showPictureUpload = result.getShow_comment_picture_upload();
                    finishedTime = result.getFinished_time();
                    date = result.getDate();
                    expectedSendTime = result.getExpected_send_time();
                    userScoreInfo = result.getUser_score_info();
                    shopId = result.getShop_id();
                    riderInfo = result.getRider_info();
                    // The front text is copied into riderInfo only when the rider-based view will
                    // be used, since only that view receives riderInfo.
                    if (riderInfo != null && riderInfo.getRider_type() != null) {
                        riderInfo.setFront_logistics_text(result.getFront_logistics_text());
                    }
                    // A value of "0" hides the image picker; any other value leaves it as the
                    // layout set it.
                    if (showPictureUpload.equals("0") && imagePicker != null) {
                        imagePicker.setVisibility(View.GONE);
                    }
                    // An exception while building the rating views is logged. The tag watcher and
                    // chips below are still set up.
                    try {
                        mainContainer.setVisibility(View.VISIBLE);
                        setupLogisticsView();
                        setupDishView();
                        logisticsComment.setTag(result);
                        dishComment.setTag(result);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    // The watcher is attached only after tagBoxes is filled, because it copies the
                    // tag names once when it is created.
                    setupRemarksTagWatcher();
                    addTagViews(tagBoxes);
                }
            }

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception ex) {
                dismissLoadingDialog();
                new CustomToast(activity, getResources().getString(R.string
                        .waimai_showtips_net_error))
                        .show(0);
            }
        }, this, orderId);
        reasonTask.execute();
    }

    private void addTagViews(List<TagBoxModel> tagBoxes) {
        LayoutInflater inflater = getLayoutInflater();
        // Each tag is inflated twice: once into the horizontal bar with a 15 dp left margin, and
        // once into the RowLayout panel. Both copies share one click listener.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dip2px(this, 15), 0, 0, 0);
        View.OnClickListener tagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TagBoxModel tag = (TagBoxModel) view.getTag();
                Editable editable = remarksInput.getEditableText();
                // The formatted tag is inserted with a space on each side at the cursor. A cursor
                // at or past the end, or a negative one, appends instead. For example, in "abc" a
                // cursor of 1 inserts after "a", and a cursor of 3 appends.
                int selectionCursor = remarksInput.getSelectionStart();
                StyledTextBuilder tagStyledText = new StyledTextBuilder();
                tagStyledText.append(" ").append(tag.getFormatTag()).append(" ");
                if (selectionCursor >= 0 && selectionCursor < editable.length()) {
                    editable.insert(selectionCursor, tagStyledText);
                } else {
                    editable.append(tagStyledText);
                }
                tagGuide.setVisibility(View.GONE);
                // The guide is turned off for good once any tag has been tapped.
                PreferenceUtils.putBoolean(PreferenceUtils.getPreferences(activity), "show_comment_tag_guide", true);
                StatUtils.sendStatistic("commentpg.biaoqianbtn", "click");
            }
        };
        for (int i = 0; i < tagBoxes.size(); i++) {
            TagBoxModel tagBox = tagBoxes.get(i);
            TextView tagTextView =
                    (TextView) inflater.inflate(R.layout.comment_tag, null);
            tagTextView.setText(tagBox.getFormatTag());
            tagTextView.setTag(tagBox);
            tagTextView.setOnClickListener(tagClickListener);
            tabBarContainer.addView(tagTextView, params);
            TextView tagFullTextView =
                    (TextView) inflater.inflate(R.layout.comment_tag, null);
            tagFullTextView.setText(tagBox.getFormatTag());
            tagFullTextView.setTag(tagBox);
            tagFullTextView.setOnClickListener(tagClickListener);
            tagFullContent.addView(tagFullTextView);
        }
    }

    /**
     * The context is cast to Activity, so it must be one. Request code 4096 is used. The callback
     * goes into the static field before the activity is started.
     */
    public static void toAddComment(Context context, String orderId, DashangCallback addCommentDialogCallBack) {
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            new CustomToast(context, context.getResources().getString(R.string
                    .waimai_showtips_net_error))
                    .show(0);
        } else {
            Intent intent = new Intent(context, AddCommentActivity.class);
            intent.putExtra("order_id", orderId);
            dashangCallback = addCommentDialogCallBack;
            DensityUtils.startActivityForResult((Activity) context, intent, 4096);
        }
    }

    /**
     * Request code 1 comes from the image picker's camera flow. A cancel refreshes the picker's
     * display; any other result is handled as a captured photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_CANCELED) {
                    imagePicker.refreshShowStatus();
                } else {
                    imagePicker.onPhotoCaptured();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The system bar is tinted on every start, so the colour comes back after returning from
     * another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SystemBarUtils.tintSystemBar(this, getResources().getColor(R.color.shop_menu_select_default),
                false);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before findViews. The loading dialog shown here is dismissed by
        // the reason task's callbacks.
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.gw_order_comment);
        loadOrderId();
        findViews();
        bindListeners();
        setupKeyboardListener();
        showLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Removes the same listener object that setupKeyboardListener registered, so the decor
        // view no longer calls back into this activity.
        getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(layoutListener);
        imagePicker.onDestroy();
        // The callback is cleared only when the activity is really finishing, not when it is
        // destroyed for a configuration change.
        if (isFinishing()) {
            dashangCallback = null;
        }
        super.onDestroy();
    }

    private void loadOrderId() {
        // A failure reading the intent or starting the request is logged, and the loading dialog
        // stays up.
        try {

            orderId = this.getIntent().getStringExtra("order_id");
            loadCommentData(orderId);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void findViews() {
        scoreNoticeLayout = (LinearLayout) findViewById(R.id.score_notice_linear);
        commitText = (TextView) findViewById(R.id.comment_commit_tv);
        scoreNotice = (TextView) findViewById(R.id.score_notice);
        remarksInput = (EditText) findViewById(R.id.remarks_inputer);
        commitButton = (LinearLayout) findViewById(R.id.comment_commit);
        backButton = (ImageButton) findViewById(R.id.back);
        sendCommentContainer = (LinearLayout) findViewById(R.id.send_comment_container);
        dishCommentContainer = (LinearLayout) findViewById(R.id.dish_comment_container);
        scrollView = (ScrollView) findViewById(R.id.comment_scroll);
        mainContainer = (LinearLayout) findViewById(R.id.comment_main_container);
        imagePicker = (ImagePickViewGroup) findViewById(R.id.image_pick_container);
        dishRecommendList = (ListView) findViewById(R.id.dish_recommend_list);
        tabBarScroll = (HorizontalScrollView) findViewById(R.id.tab_bar);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        tagFullScroll = (KeyboardCompactScrollView) findViewById(R.id.tab_full_container);
        tagFullContent = (RowLayout) findViewById(R.id.tag_full_content);
        showMoreTagButton = (ImageView) findViewById(R.id.btn_show_more_tag);
        showLessTagButton = (ImageView) findViewById(R.id.btn_show_less_tag);
        tabBox = (RelativeLayout) findViewById(R.id.tab_box);
        tabBarContainer = (LinearLayout) findViewById(R.id.tab_bar_scroll_container);
        anonymousCheck = (CheckBox) findViewById(R.id.check_anonymous);
        anonymousText = (TextView) findViewById(R.id.text_anonymous);
        tagGuide = (TextView) findViewById(R.id.tag_guide_container);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The tag box starts hidden and the commit button starts dimmed until both scores are set.
        tabBox.setVisibility(View.GONE);
        commitButton.setAlpha((float) 0.5);
    }

    private void bindListeners() {
        // The picker's onCreate is called before its listener is set; onDestroy later pairs with
        // this call.
        imagePicker.onCreate();
        scoreNoticeLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);
        imagePicker.setOnImageOperListener(imagePickListener);
        showMoreTagButton.setOnClickListener(clickListener);
        showLessTagButton.setOnClickListener(clickListener);
        remarksInput.setOnClickListener(clickListener);
        anonymousCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                updateAnonymousState();
            }
        });
        KeyboardUtils.attach(tagFullScroll);
        // Any drag on the scroll view closes the keyboard and the tag box. Returning false lets
        // the scroll view still handle the scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        hideKeyboard();
                        updateTagBarVisibility(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Implemented by the caller of toAddComment. After a successful submit at most one of these
     * two methods is called, and the refund variant takes priority.
     */
    public interface DashangCallback {
        public abstract void onShowDashang(String orderId, String showDashang, String dashangUrl, String title,
                String subtitle, String bgPic, String buttonText);

        public abstract void onRefundDashang(String orderId, String showDashang, String refundDashangText);
    }

    /**
     * Called by the layout listener when the computed keyboard height changes; a height above a
     * third of the screen counts as shown.
     */
    private interface TagBarListener {
        public abstract void onKeyboardShown(int keyboardHeight);

        public abstract void onKeyboardHidden();
    }
}
