/*
 * Shows a review screen for one order. It fetches the order's comment data, builds the delivery
 * and dish rating sections from it, and sends the ratings, remark text, chosen tags, images and
 * anonymous flag back in one request. onCreate starts the fetch before binding views. The fetch
 * callback fills shared fields (times, rider info, shop id, score info, tag and dish lists), and
 * the setup methods then read those fields, so they must be assigned before the section views are
 * built. A global layout listener infers the soft keyboard from the visible window frame and
 * switches a compact tag bar or a full tag panel above it. On a successful submit, the static
 * callback given to startCommentActivity gets the refund or Dashang fields, and the screen
 * finishes.
 */
package com.rallavik.order.activity;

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
import android.view.TouchDelegate;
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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.SharedPrefManager;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.RowLayout;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rallavik.order.base.TagDeleteKeyListener;
import com.rallavik.order.base.TagTextWatcher;
import com.rallavik.order.base.KeyTransformer;
import com.rallavik.order.R;
import com.rallavik.order.adapter.DishRecommendAdapter;
import com.rallavik.order.model.AddCommentModel;
import com.rallavik.order.model.CommentRiderInfo;
import com.rallavik.order.model.DishCommentItemModel;
import com.rallavik.order.model.TagBoxModel;
import com.rallavik.order.model.TagCommentReasonModel;
import com.rallavik.order.view.BaiduLogisticsCommentView;
import com.rallavik.order.view.CommentProvider;
import com.rallavik.order.view.DishCommentView;
import com.rallavik.order.view.ImagePickViewGroup;
import com.rallavik.order.view.KeyboardCompactScrollView;
import com.rallavik.order.view.ScoreView;
import com.rallavik.order.view.SelfLogisticsCommentView;
import com.rallavik.router.web.WebRouter;

import gpt.SubmitCommentTask;
import gpt.CommentSubmitter;
import gpt.ImageUploadHelper;
import gpt.ScrollViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddCommentActivity extends BaseActivity {

    /**
     * Intent key shared by startCommentActivity, which writes the order id, and readIntentExtras,
     * which reads it back.
     */
    private static final String ORDER_ID_EXTRA = "order_id";

    /**
     * Receives follow-up fields after a successful submit. submitComment calls at most one of the
     * two methods, and onRefundDashang takes precedence.
     */
    public interface DashangCallback {
        void onRefundDashang(String orderId, String showRefundDashang, String refundDashangTitle);
        void onDashang(String orderId, String showDashang, String actionUrl, String title, String subTitle, String imageUrl, String buttonText);
    }
    private LinearLayout rootLayout;
    private ImagePickViewGroup imagePicker;
    private RelativeLayout tabBox;
    private KeyboardCompactScrollView tagFullScroll;
    private RowLayout tagFullContent;
    private LinearLayout tabBarContainer;
    private HorizontalScrollView tabBarScroll;
    private ImageView showMoreTagButton;
    private ImageView showLessTagButton;
    private InputMethodManager inputMethodManager;
    /**
     * Static so the callback passed to startCommentActivity reaches the instance it launches. It
     * outlives any single instance and is cleared in onDestroy only when the activity is
     * finishing, so a recreated screen still has it.
     */
    private static DashangCallback commentListener;
    /**
     * Last measured hidden height of the window, kept so the layout listener reacts only when that
     * height changes.
     */
    private int keyboardHeight = 0;
    /**
     * Taken from the first keyboard-shown height and never updated afterwards. It is then used to
     * size the full tag panel.
     */
    private int maxKeyboardHeight = 0;
    private KeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Pixel height of the compact tag bar. It is added to maxKeyboardHeight when the full panel is
     * sized.
     */
    private int tagBarHeight;
    private Activity activity;
    private LinearLayout mainContainer;
    private ListView dishRecommendList;
    private TextView commitText;
    private LinearLayout scoreNoticeLayout;
    private TextView scoreNoticeText;
    private EditText remarksInput;
    private ScrollView commentScroll;
    private ImageButton backButton;
    private DishRecommendAdapter dishRecommendAdapter;
    private TextView tagGuideText;
    private CheckBox anonymousCheckBox;
    private TextView anonymousText;
    private LinearLayout commitContainer;

    /**
     * Filled from the fetched products. It drives both tag rows and the list of names the text
     * watcher matches against.
     */
    private final List<TagBoxModel> tagBoxes = new ArrayList<>();
    /**
     * Shared by reference with the delete key listener, rewritten by the text watcher callback,
     * and sent with the submit request.
     */
    private final Set<TagBoxModel> selectedTags = new HashSet<>();
    /**
     * Gets products only when isDishCommentAllowed is true. It is appended to and never cleared.
     */
    private final List<DishCommentItemModel> dishItems = new ArrayList<>();

    private String orderId;
    /**
     * A value of "0" from the server hides the image picker; any other value leaves the picker
     * visible.
     */
    private String showCommentPictureUpload = "";
    private String date;
    private String finishedTime;
    private String expectedSendTime;
    private String shopId;

    private CommentRiderInfo riderInfo;
    private CommentProvider logisticsComment;
    private DishCommentView dishComment;
    private TagCommentReasonModel.UserScoreInfo userScoreInfo;

    /**
     * Kept in a field because the success callback reads the response model from it.
     */
    private SubmitCommentTask submitTask;
    /**
     * After the fetch, setupDishComment and isDishCommentAllowed also read this task's model.
     */
    private CommentSubmitter tagReasonTask;

    private LinearLayout sendCommentContainer;
    private LinearLayout dishCommentContainer;

    /**
     * Each flag is set true by the first score tap in its section and never reset. They only
     * control the commit button's alpha, while validateScores does the real check at submit.
     */
    private boolean logisticsScored = false;
    private boolean dishScored = false;

    /**
     * Only a taken photo is handled here; choosing or deleting images triggers nothing in this
     * listener.
     */
    private final ImagePickViewGroup.ImageOperListener imageOperListener = new ImagePickViewGroup.ImageOperListener() {
        @Override
        public void onImagesChosen() {}

        @Override
        public void onImageDeleted() {}

        @Override
        public void onPhotoTaken(File photoFile) {
            ImageUploadHelper.handlePhoto(AddCommentActivity.this, photoFile);
        }
    };

    /**
     * Routes every click on the screen by view id: points notice, back, commit, tag panel collapse
     * and expand, and the remark field.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.score_notice_linear) {
                // A status of 0 is treated as no connection. A network-error toast is shown and
                // nothing else happens.
                if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
                    new CustomToast(activity,
                            getResources().getString(R.string.waimai_showtips_net_error)).show(0);
                    return;
                }
                if (userScoreInfo != null && !TextUtils.isEmpty(userScoreInfo.getScore_jump_url())) {
                    WebRouter.open(userScoreInfo.getScore_jump_url(), activity);
                }
            } else if (v.getId() == R.id.back) {
                finish();
            } else if (v.getId() == R.id.comment_commit) {
                if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
                    new CustomToast(activity,
                            getResources().getString(R.string.waimai_showtips_net_error)).show(0);
                    return;
                }
                if (!validateScores()) {
                    return;
                }
                // With photos attached, submission goes ahead only once every image is compressed.
                // Otherwise a toast asks the user to wait and nothing is sent.
                if (imagePicker.hasPhotos()) {
                    if (imagePicker.allCompressed()) {
                        showLoadingDialog();
                        submitComment(imagePicker.getImageFiles());
                    } else {
                        new CustomToast(AddCommentActivity.this, "图片正在压缩中,请稍后提交").show();
                    }
                } else {
                    showLoadingDialog();
                    submitComment((ArrayList<File>) null);
                }
            } else if (v.getId() == R.id.btn_show_less_tag) {
                // Collapsing the full panel returns to resize mode and reopens the keyboard. The
                // keyboard-shown callback then brings back the compact bar.
                setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                showKeyboard();
                StatUtils.sendStatistic("commentpg.biaoqianshouqibtn", "click");
            } else if (v.getId() == R.id.btn_show_more_tag) {
                // The flag is set before the keyboard is hidden, so the keyboard-hidden callback
                // keeps the full panel open instead of hiding the tag box. ADJUST_NOTHING stops
                // the window from resizing as the keyboard goes away.
                setSoftInputMode(AddCommentActivity.this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                setTagBarExpanded(true);
                tagFullScroll.setVisibility(View.VISIBLE);
                hideKeyboard();
                StatUtils.sendStatistic("commentpg.biaoqianzhankaibtn", "click");
            } else if (v.getId() == R.id.remarks_inputer) {
                showKeyboard();
            }
        }
    };

    /**
     * One-shot flag. The expand button sets it, and the next updateTagBarVisibility(false) reads
     * it and clears it.
     */
    private boolean tagBarExpanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.order_comment);
        getWindow().getDecorView().setBackground(null);

        // The fetch is started here, before bindViews has bound the views that its callback later
        // uses.
        readIntentExtras();
        bindViews();
        setupListeners();
        setupGlobalLayout();

        // Either callback of the tag-reason fetch dismisses this dialog.
        showLoadingDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SystemBarUtils.tintSystemBar(this,
                getResources().getColor(R.color.shop_menu_select_default), false);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Any exception while reading the extra or starting the fetch is printed and otherwise
     * ignored.
     */
    private void readIntentExtras() {
        try {
            orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
            loadTagReasons(orderId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void bindViews() {
        scoreNoticeLayout = (LinearLayout) findViewById(R.id.score_notice_linear);
        commitText = (TextView) findViewById(R.id.comment_commit_tv);
        scoreNoticeText = (TextView) findViewById(R.id.score_notice);
        remarksInput = (EditText) findViewById(R.id.remarks_inputer);
        commitContainer = (LinearLayout) findViewById(R.id.comment_commit);
        backButton = (ImageButton) findViewById(R.id.back);
        sendCommentContainer = (LinearLayout) findViewById(R.id.send_comment_container);
        dishCommentContainer = (LinearLayout) findViewById(R.id.dish_comment_container);
        commentScroll = (ScrollView) findViewById(R.id.comment_scroll);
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
        anonymousCheckBox = (CheckBox) findViewById(R.id.check_anonymous);
        anonymousText = (TextView) findViewById(R.id.text_anonymous);
        tagGuideText = (TextView) findViewById(R.id.tag_guide_container);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The tag box starts hidden, and the commit button stays dimmed until both sections have
        // been scored.
        tabBox.setVisibility(View.GONE);
        commitContainer.setAlpha(0.5f);
    }

    private void setupListeners() {
        imagePicker.registerEventBus();
        scoreNoticeLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        commitContainer.setOnClickListener(clickListener);
        imagePicker.setOnImageOperListener(imageOperListener);
        showMoreTagButton.setOnClickListener(clickListener);
        showLessTagButton.setOnClickListener(clickListener);
        remarksInput.setOnClickListener(clickListener);

        // Toggling only changes the box colour and the text beside it. The checked state itself is
        // read at submit.
        anonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateAnonymousState();
            }
        });

        ScrollViewHelper.setup(tagFullScroll);
        // A drag on the comment list closes the keyboard and the tag bar. Returning false lets the
        // ScrollView still handle the scroll.
        commentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        hideKeyboard();
                        updateTagBarVisibility(false);
                        return false;
                }
                return false;
            }
        });

        // Grows the anonymous checkbox's tap area by 20dp on each side.
        expandTouchArea(anonymousCheckBox, Utils.dip2px(this, 20));
    }

    /**
     * Replaces the parent's touch delegate with the view's hit rect grown by expandTouchWidth
     * pixels on every side. The work is posted so it runs after layout, when getHitRect has real
     * bounds. For example, 60px around a 40x40 box gives a 160x160 target.
     */
    public void expandTouchArea(final View view, final int expandTouchWidth) {
        final View parentView = (View) view.getParent();
        parentView.post(new Runnable() {
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= expandTouchWidth;
                bounds.bottom += expandTouchWidth;
                bounds.left -= expandTouchWidth;
                bounds.right += expandTouchWidth;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                parentView.setTouchDelegate(touchDelegate);
            }
        });
    }

    /**
     * Purely visual: the button is fully opaque only when both sections have had a score tapped.
     */
    private void updateCommitButtonAlpha() {
        if (logisticsScored && dishScored) {
            commitContainer.setAlpha(1.0f);
        } else {
            commitContainer.setAlpha(0.5f);
        }
    }

    /**
     * Reads the fetched fields, so it must run after onSuccess has assigned riderInfo,
     * finishedTime, date, expectedSendTime and userScoreInfo.
     */
    private void setupLogisticsComment() {
        ScoreView.OnItemClickListener scoreListener = new ScoreView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                logisticsScored = true;
                updateCommitButtonAlpha();
            }
        };

        // A rider with a non-null type selects the view bound with the rider info. Otherwise the
        // self-delivery view gets the expected and finished times.
        if (riderInfo != null && riderInfo.getRider_type() != null) {
            logisticsComment = new BaiduLogisticsCommentView(this);
            logisticsComment.setScoreItemClickListener(scoreListener);
            ((BaiduLogisticsCommentView) logisticsComment).bind(finishedTime, date, orderId, riderInfo);
            sendCommentContainer.addView((BaiduLogisticsCommentView) logisticsComment);
        } else {
            logisticsComment = new SelfLogisticsCommentView(this);
            logisticsComment.setScoreItemClickListener(scoreListener);
            ((SelfLogisticsCommentView) logisticsComment).setArriveTimes(expectedSendTime, finishedTime, date);
            sendCommentContainer.addView((SelfLogisticsCommentView) logisticsComment);
        }

        // The points notice appears only when the amount parses above zero and a message exists.
        // For example, an amount of "5" shows the notice and puts 5 into the commit label. A
        // non-numeric amount throws and is caught, leaving the notice and label unchanged.
        try {
            if (userScoreInfo != null
                    && Integer.parseInt(userScoreInfo.getScore_amout()) > 0
                    && !TextUtils.isEmpty(userScoreInfo.getScore_msg())) {
                scoreNoticeText.setText(userScoreInfo.getScore_msg());
                scoreNoticeLayout.setVisibility(View.VISIBLE);
                commitText.setText("提交评价（+" + userScoreInfo.getScore_amout() + "积分）");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A dish score tap refreshes the anonymous text and the remark hint, because both depend on
     * the dish score.
     */
    private void setupDishComment() {
        ScoreView.OnItemClickListener scoreListener = new ScoreView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dishScored = true;
                updateAnonymousState();
                updateRemarkHint(position);
                updateCommitButtonAlpha();
            }
        };
        dishComment = new DishCommentView(this);
        dishComment.setScoreItemClickListener(scoreListener);
        dishRecommendAdapter = new DishRecommendAdapter(this);
        dishRecommendAdapter.setData(dishItems);
        dishRecommendList.setAdapter(dishRecommendAdapter);

        // This runs from the fetch's success callback, so the model already holds the fetched
        // reasons.
        if (tagReasonTask.getModel() != null) {
            dishComment.setData(tagReasonTask.getModel());
        }
        dishCommentContainer.addView(dishComment);
    }

    /**
     * Scores from 3 to 5 get the high-score hint. Anything else, including 0, 1, 2 or values above
     * 5, gets the low-score hint.
     */
    private void updateRemarkHint(int score) {
        if (score <= 5 && score >= 3) {
            remarksInput.setHint(getResources().getString(R.string.edit_hint_high_score));
        } else {
            remarksInput.setHint(getResources().getString(R.string.edit_hint_low_score));
        }
    }

    /**
     * When checked, the text depends on the dish score: 1 or 2 gets the low-score text, and
     * anything else, including 0 or no score yet, gets the high-score text. When unchecked, the
     * box is greyed and the text is cleared.
     */
    private void updateAnonymousState() {
        if (anonymousCheckBox.isChecked()) {
            anonymousCheckBox.setTextColor(getResources().getColor(R.color.black_33));
            int score = 0;
            if (dishComment != null && !TextUtils.isEmpty(dishComment.getScore())) {
                score = Integer.parseInt(dishComment.getScore());
            }
            if (score < 3 && score > 0) {
                anonymousText.setText(R.string.anonymous_text_low_score);
            } else {
                anonymousText.setText(R.string.anonymous_text_high_score);
            }
        } else {
            anonymousCheckBox.setTextColor(getResources().getColor(R.color.shop_comment_divider_color_cccccc));
            anonymousText.setText(null);
        }
    }

    /**
     * Must run after tagBoxes is filled, because the watcher receives the tag names once, at
     * construction.
     */
    private void setupTagWatcher() {
        remarksInput.setOnKeyListener(new TagDeleteKeyListener(selectedTags));
        remarksInput.addTextChangedListener(new TagTextWatcher(
                TagBoxModel.convertTagNameList(tagBoxes),
                getResources().getColor(R.color.waimai_red),
                new TagTextWatcher.TagMatchListener() {
                    @Override
                    public void onTagsMatched(Set<String> set) {
                        // Each callback replaces the whole selection with the models for the
                        // matched names instead of adding to it.
                        selectedTags.clear();
                        selectedTags.addAll(TagBoxModel.convertTagNameSet(tagBoxes, set));
                    }
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The picker owns the permission flow, so results go straight to its permission manager.
        imagePicker.getPermissionsManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A press anywhere outside the tag box and the remark field closes both the keyboard and
        // the tag bar. The event is still dispatched normally either way.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isTouchInside(tabBox, event) && !isTouchInside(remarksInput, event)) {
                    hideKeyboard();
                    updateTagBarVisibility(false);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Compares the event's coordinates with the view's window position, with the edges excluded.
     * For example, a view at (0,100) sized 300x50 accepts y strictly between 100 and 150. A null
     * view counts as outside.
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        boolean result = false;
        if (view != null) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            result = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
        }
        return result;
    }

    private boolean isTagBarExpanded() {
        return tagBarExpanded;
    }

    private void setTagBarExpanded(boolean expanded) {
        tagBarExpanded = expanded;
    }

    /**
     * Does nothing while the activity is finishing. The window attributes are written only when
     * the mode actually changes.
     */
    private void setSoftInputMode(Activity activity, int mode) {
        if (activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params.softInputMode != mode) {
            params.softInputMode = mode;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Focuses the remark field first so the input method has a target. It then forces resize mode
     * so the content moves up above the keyboard.
     */
    private void showKeyboard() {
        if (inputMethodManager != null) {
            remarksInput.requestFocus();
            inputMethodManager.showSoftInput(remarksInput, 0);
            setSoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(remarksInput.getWindowToken(), 0);
        }
    }

    private void setupGlobalLayout() {
        tagBarHeight = (int) getResources().getDimension(R.dimen.comment_tag_bar_height);
        keyboardListener = new KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardSize) {
                // Only the first shown height is kept, so later, smaller keyboards do not shrink
                // the panel.
                if (maxKeyboardHeight == 0) {
                    maxKeyboardHeight = keyboardSize;
                }
                ViewGroup.LayoutParams lp = tagFullScroll.getLayoutParams();
                // The panel is grown only while it is shorter than the stored keyboard height. For
                // example, an 860px keyboard and a 120px bar give a 980px panel.
                if (lp.height < maxKeyboardHeight) {
                    lp.height = maxKeyboardHeight + tagBarHeight;
                    tagFullScroll.setLayoutParams(lp);
                }
                updateTagBarVisibility(true);
            }

            @Override
            public void onKeyboardHidden() {
                // Applies the same sizing as the shown case, in case the panel was never grown.
                ViewGroup.LayoutParams lp = tagFullScroll.getLayoutParams();
                if (lp.height < maxKeyboardHeight) {
                    lp.height = maxKeyboardHeight + tagBarHeight;
                    tagFullScroll.setLayoutParams(lp);
                }
                updateTagBarVisibility(false);
            }
        };
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = Utils.getScreenHeight(AddCommentActivity.this);
                int statusBarHeight = 0;
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
                // height hidden below the visible frame, taken as the soft keyboard
                int heightDiff = screenHeight - statusBarHeight - (r.bottom - r.top);
                // Acts only on a change, since global layout fires on every layout pass. For
                // example, screen 1920, status bar 60 and visible frame 1000 give 860, which is
                // above 640, so the keyboard counts as shown.
                if (heightDiff != getKeyboardHeight()) {
                    setKeyboardHeight(heightDiff);
                    // more than a third of the screen covered counts as the keyboard being open
                    if (heightDiff > screenHeight / 3) {
                        keyboardListener.onKeyboardShown(heightDiff);
                    } else {
                        keyboardListener.onKeyboardHidden();
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Shown: the compact bar appears, with the guide text until a tag has been tapped once.
     * Hidden: if the expanded flag is set, the full panel stays and the flag is cleared; otherwise
     * the whole tag box goes.
     */
    private void updateTagBarVisibility(boolean showTagBar) {
        if (showTagBar) {
            if (!SharedPrefManager.getBoolean(
                    SharedPrefManager.getSystemSharedPref(activity), "show_comment_tag_guide", false)) {
                tagGuideText.setVisibility(View.VISIBLE);
            } else {
                tagGuideText.setVisibility(View.GONE);
            }
            tabBox.setVisibility(View.VISIBLE);
            tagFullScroll.setVisibility(View.GONE);
            tabBarScroll.setVisibility(View.VISIBLE);
            showMoreTagButton.setVisibility(View.VISIBLE);
            showLessTagButton.setVisibility(View.GONE);
        } else {
            if (isTagBarExpanded()) {
                tabBox.setVisibility(View.VISIBLE);
                tabBarScroll.setVisibility(View.GONE);
                tagFullScroll.setVisibility(View.VISIBLE);
                showMoreTagButton.setVisibility(View.GONE);
                showLessTagButton.setVisibility(View.VISIBLE);
                tagGuideText.setVisibility(View.GONE);
                setTagBarExpanded(false);
            } else {
                tabBox.setVisibility(View.GONE);
                tagGuideText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A score of "0" means unrated. Logistics is checked first, so at most one toast appears per
     * attempt. A null section is not checked.
     */
    private boolean validateScores() {
        boolean valid = false;
        if (logisticsComment != null && logisticsComment.getScore().equals("0")) {
            new CustomToast(this, "评价一下配送服务吧").show(0);
        } else {
            if (dishComment != null && dishComment.getScore().equals("0")) {
                new CustomToast(this, "评价一下商品质量吧").show(0);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Reads every section at call time, and the logistics score and remarks default to empty when
     * there is no logistics view. dishComment and dishRecommendAdapter are used directly, so
     * setupDishComment must have run first.
     */
    private void submitComment(ArrayList<File> imageFiles) {
        String logisticsScore = "";
        String remarks = "";
        if (logisticsComment != null) {
            logisticsScore = logisticsComment.getScore();
            remarks = logisticsComment.getRemarks();
        }
        // Captured when the request starts, so the success handler uses the callback registered at
        // that moment.
        final DashangCallback listener = commentListener;
        submitTask = new SubmitCommentTask(
                new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask task) {}

                    @Override
                    public void onSuccess(HttpTask task) {
                        dismissLoadingDialog();
                        AddCommentModel model = (AddCommentModel) submitTask.getModel();
                        if (model != null) {
                            // An error number of "0" means success. Any other value shows the
                            // server's message and leaves the screen open.
                            if ("0".equals(model.getErrorNo())) {
                                de.greenrobot.event.c.a().e(new MessageEvent("", MessageEvent.Type.COMMENT_SUCCESS, model.getUserScoreInfo()));
                                // The refund fields take precedence. The other offer is considered
                                // only when either refund field is empty.
                                if (listener != null && !TextUtils.isEmpty(model.getShowRefundDashang()) && !TextUtils.isEmpty(model.getRefundDashangText())) {
                                    listener.onRefundDashang(orderId,
                                            model.getShowRefundDashang(),
                                            model.getRefundDashangText());
                                } else {
                                    if (listener != null && !TextUtils.isEmpty(model.getShowDashang())) {
                                        listener.onDashang(orderId,
                                                model.getShowDashang(),
                                                model.getDashangUrl(),
                                                model.getTitle(),
                                                model.getSubTitle(),
                                                model.getBgPic(),
                                                model.getbuttonText());
                                    }
                                }
                                // Finishes on every success, whether or not a callback was
                                // notified.
                                finish();
                            } else {
                                new CustomToast(activity,
                                        ((AddCommentModel) submitTask.getModel()).getErrorMsg()).show(0);
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                        dismissLoadingDialog();
                        new CustomToast(activity,
                                getResources().getString(R.string.waimai_showtips_net_error)).show(0);
                    }
                },
                activity,
                orderId,
                logisticsScore,
                dishComment.getScore(),
                remarks,
                remarksInput.getText().toString(),
                dishRecommendAdapter.getRecommendData(),
                collectTagNames(),
                shopId,
                imageFiles,
                selectedTags,
                anonymousCheckBox.isChecked());
        submitTask.execute();
    }

    /**
     * Joins the two sections' tag strings with a comma only when both are non-empty, so "A" and
     * "B" give "A,B". When one is empty, the other is returned as it is, and a statistic records
     * which branch ran. Both sections must already be set up.
     */
    private String collectTagNames() {
        String tagNames;
        if (logisticsComment.getSelectedTags().equals("")) {
            StatUtils.sendStatistic("commentpg.submitbtn.onlydistributiontag", "click");
            tagNames = dishComment.getSelectedTags();
        } else if (dishComment.getSelectedTags().equals("")) {
            StatUtils.sendStatistic("commentpg.submitbtn.onlyproductstag", "click");
            tagNames = logisticsComment.getSelectedTags();
        } else {
            StatUtils.sendStatistic("commentpg.submitbtn.bothtag", "click");
            tagNames = logisticsComment.getSelectedTags() + "," + dishComment.getSelectedTags();
        }
        return tagNames;
    }

    /**
     * Fetches the order's comment data, and onSuccess is where the rest of the screen is actually
     * built.
     */
    private void loadTagReasons(String orderId) {
        tagReasonTask = new CommentSubmitter(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {}

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                tagBoxes.clear();

                TagCommentReasonModel.ResultBean result =
                        ((TagCommentReasonModel) tagReasonTask.getModel()).getResult();
                if (result != null) {
                    List<TagCommentReasonModel.Product> products = result.getProducts();
                    if (products != null) {
                        for (TagCommentReasonModel.Product product : products) {
                            // isDishCommentAllowed reads this same task's model, so the brand
                            // check uses the response being processed.
                            if (isDishCommentAllowed()) {
                                dishItems.add(new DishCommentItemModel(product.getId(), product.getName()));
                            }
                            tagBoxes.add(new TagBoxModel(product.getId(), product.getName()));
                        }
                    }

                    showCommentPictureUpload = result.getShow_comment_picture_upload();
                    finishedTime = result.getFinished_time();
                    date = result.getDate();
                    expectedSendTime = result.getExpected_send_time();
                    userScoreInfo = result.getUser_score_info();
                    shopId = result.getShop_id();
                    riderInfo = result.getRider_info();
                    // The front logistics text is attached only when a rider type exists, matching
                    // the branch taken in setupLogisticsComment.
                    if (riderInfo != null && riderInfo.getRider_type() != null) {
                        riderInfo.setFront_logistics_text(result.getFront_logistics_text());
                    }

                    if ("0".equals(showCommentPictureUpload) && imagePicker != null) {
                        imagePicker.setVisibility(View.GONE);
                    }

                    // Both sections are built before setTag is called on them. An exception here
                    // is printed, and the tag watcher and tag rows below still run.
                    try {
                        mainContainer.setVisibility(View.VISIBLE);
                        setupLogisticsComment();
                        setupDishComment();
                        logisticsComment.setTag(result);
                        dishComment.setTag(result);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    // Both calls read the tagBoxes list filled above.
                    setupTagWatcher();
                    renderTagBoxes(tagBoxes);
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                new CustomToast(activity,
                        getResources().getString(R.string.waimai_showtips_net_error)).show(0);
            }
        }, this, orderId);

        tagReasonTask.execute();
    }

    /**
     * Each tag gets two views, one in the horizontal bar and one in the full panel. Both share one
     * listener and carry the model as their view tag.
     */
    private void renderTagBoxes(List<TagBoxModel> tagList) {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dip2px(this, 15), 0, 0, 0);
        View.OnClickListener tagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TagBoxModel tagBox = (TagBoxModel) view.getTag();
                Editable editable = remarksInput.getEditableText();
                int cursorPos = remarksInput.getSelectionStart();
                Spanny spanny = new Spanny();
                spanny.append(" ").append(tagBox.getFormatTag()).append(" ");
                // Inserts the tag, padded with a space on each side, at the cursor when the cursor
                // is inside the text. At the end of the text, or with no selection (-1), it
                // appends instead. For example, "abc" with the cursor at 1 becomes "a " + tag + "
                // bc".
                if (cursorPos >= 0 && cursorPos < editable.length()) {
                    editable.insert(cursorPos, spanny);
                } else {
                    editable.append(spanny);
                }
                tagGuideText.setVisibility(View.GONE);
                // Marks the guide as seen, so updateTagBarVisibility keeps the guide hidden from
                // now on.
                SharedPrefManager.saveBooleanInSharePref(
                        SharedPrefManager.getSystemSharedPref(activity), "show_comment_tag_guide", true);
                StatUtils.sendStatistic("commentpg.biaoqianbtn", "click");
            }
        };

        for (TagBoxModel tagBox : tagList) {
            TextView tabTag = (TextView) inflater.inflate(R.layout.order_comment_tag, null);
            tabTag.setText(tagBox.getFormatTag());
            tabTag.setTag(tagBox);
            tabTag.setOnClickListener(tagClickListener);
            tabBarContainer.addView(tabTag, layoutParams);

            TextView fullTag = (TextView) inflater.inflate(R.layout.order_comment_tag, null);
            fullTag.setText(tagBox.getFormatTag());
            fullTag.setTag(tagBox);
            fullTag.setOnClickListener(tagClickListener);
            tagFullContent.addView(fullTag);
        }
    }

    /**
     * Checks the network before launching. The context is cast to Activity for the result launch
     * with request code 4096, so it must be one. The callback is stored only when the screen is
     * actually started.
     */
    public static void startCommentActivity(Context context, String orderId, DashangCallback callback) {
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            new CustomToast(context,
                    context.getResources().getString(R.string.waimai_showtips_net_error)).show(0);
        } else {
            Intent intent = new Intent(context, AddCommentActivity.class);
            intent.putExtra(ORDER_ID_EXTRA, orderId);
            commentListener = callback;
            WMUtils.startActivityForResultWithAnim((Activity) context, intent, 4096);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 ends a photo capture: a cancel goes to onPhotoCaptureCancelled, and
            // any other result goes to onPhotoCaptureDone.
            case 1:
                if (resultCode == RESULT_CANCELED) {
                    imagePicker.onPhotoCaptureCancelled();
                } else {
                    imagePicker.onPhotoCaptureDone();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops keyboard callbacks from touching the views of a destroyed
        // screen.
        getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalLayoutListener(globalLayoutListener);
        imagePicker.release();
        if (isFinishing()) {
            commentListener = null;
        }
        super.onDestroy();
    }

    private int getKeyboardHeight() {
        return keyboardHeight;
    }

    private void setKeyboardHeight(int height) {
        this.keyboardHeight = height;
    }

    /**
     * Implemented once in setupGlobalLayout and called only from the global layout listener.
     */
    private interface KeyboardListener {
        void onKeyboardShown(int keyboardSize);
        void onKeyboardHidden();
    }

    /**
     * Allows dish comments by default when no response is available. Only a transformed brand type
     * equal to one specific value turns them off.
     */
    public boolean isDishCommentAllowed() {
        if (tagReasonTask == null || tagReasonTask.getModel() == null
                || tagReasonTask.getModel().getResult() == null) {
            return true;
        }
        String brandType = KeyTransformer.transform(tagReasonTask.getModel().getResult().getBrandType());
        if (!TextUtils.isEmpty(brandType) && brandType.equals("starbucks")) {
            return false;
        }
        return true;
    }
}
