/*
 * Drives an order review screen. On creation it reads the order id from the intent and starts a
 * tag-reason request. The logistics and dish rating views, the product tag chips and the remarks
 * text watcher are built only when that request succeeds with error number 0. Rating clicks, tag
 * edits and EventBus label events all feed updateSubmitButton, which dims or lights the commit
 * button, while validateInputs repeats the same checks with toasts when commit is tapped. A
 * global-layout listener derives the keyboard height and toggles a tag bar above the keyboard,
 * sharing panelHeight, lastKeyboardHeight and tagsExpanded with the click handlers. Submission
 * sends the ratings, remarks, selected tags and optional compressed photos, posts a
 * COMMENT_SUCCESS event, may hand off to the static dashang callback set by launch, and finishes.
 */
package me.ele.star.order.activity;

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
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import app.network.CommentSubmitRequest;
import app.network.HttpTask;
import app.network.MeasureTracker;
import app.network.MediaHelper;
import app.network.SharedPrefsUtil2;
import app.network.TagCommentReasonRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources;
import me.ele.star.order.adapter.DishCommentAdapter;
import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.base.TagDeleteKeyListener;
import me.ele.star.order.base.TagHighlightWatcher;
import me.ele.star.order.model.AddCommentModel;
import me.ele.star.order.model.CommentRiderInfo;
import me.ele.star.order.model.DishCommentItemModel;
import me.ele.star.order.model.TagBoxModel;
import me.ele.star.order.model.TagCommentReasonModel;
import me.ele.star.order.view.BaiduLogisticsCommentView;
import me.ele.star.order.view.CommentSecurityDialog;
import me.ele.star.order.view.DishCommentView;
import me.ele.star.order.view.ImagePickViewGroup;
import me.ele.star.order.view.KeyboardCompactScrollView;
import me.ele.star.order.view.CommentProvider;
import me.ele.star.order.view.ScoreView;
import me.ele.star.order.view.SelfLogisticsCommentView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.RowLayout;

import org.json.JSONObject;

/**
 * 提交评论页
 */
public class AddCommentActivity extends BaseActivity {

    /**
     * Intent extra key that launch writes and loadOrderId reads back.
     */
    public static final String ORDER_ID_EXTRA = "order_id";
    /**
     * ***************************** UI Components *********************************
     */
    public ScrollView commentScroll;  //评论页滑动的列表
    public LinearLayout commentMainContainer;//添加评论页的容器
    public ImagePickViewGroup imagePickView;//图片选择
    public LinearLayout rootLayout;//整个页面的根布局，用来监听键盘变化的
    /**
     * Scrollable panel showing every tag at once; the keyboard callbacks stretch its height to the
     * keyboard height plus the tag bar height so it can stand in for the keyboard.
     */
    public KeyboardCompactScrollView tabFullContainer;
    /**
     * Receives the second chip built for each tag in addTagViews; tabBarScrollContainer receives
     * the first.
     */
    public RowLayout tagFullContent;
    /**
     * Whenever updateTagBarVisibility shows the tag box, it makes one of these two buttons visible
     * and hides the other.
     */
    public ImageView showMoreTagButton;
    public ImageView showLessTagButton;
    /**
     * Wraps the tag bar, the full tag panel and both buttons; hidden in bindViews and shown again
     * only while the keyboard is up or the full panel is expanded.
     */
    public RelativeLayout tagBox;
    public HorizontalScrollView tabBar;
    public LinearLayout tabBarScrollContainer;
    public CheckBox anonymousCheckBox;
    public TextView anonymousText;
    /**
     * Guide hint shown with the tag bar until a tag is clicked once; onTagClicked stores the
     * shared-prefs flag that suppresses it from then on.
     */
    public TextView tagGuideContainer;
    public ListView dishRecommendList;
    public ImageButton backButton;
    public LinearLayout commitButton;
    public LinearLayout scoreNoticeLinear;
    public TextView commentCommitText;
    public TextView scoreNotice;
    public EditText remarksInput;
    /**
     * Points info from the tag-reason result; it drives the score notice row, the points suffix on
     * the commit text and the link opened by the notice click.
     */
    public TagCommentReasonModel.UserScoreInfo userScoreInfo;
    public LinearLayout sendCommentContainer; //外卖配送评论容器
    public LinearLayout dishCommentContainer; //外卖菜品评论容器

    /**
     * ***************************** Data Members *****************************************
     */
    public Activity activity;
    public String shopId;
    /**
     * Overwritten from the tag-reason result in bindTagReasonData before it is compared there.
     */
    public String showCommentPictureUpload = ""; //0不带图片
    public String orderId;  //订单ID
    public String finishedTime; //订单完成时间
    public String date;//订单下单时间
    public String expectedSendTime;//预计送达时间
    public InputMethodManager inputMethodManager;
    /**
     * Kept in a field so onDestroy can remove the same listener instance from the decor view's
     * tree observer.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public KeyboardVisibilityListener keyboardListener;
    /**
     * Last keyboard height computed by the global-layout listener; the keyboard callbacks fire
     * only when a new computation differs from it.
     */
    public int lastKeyboardHeight = 0;
    /**
     * Keyboard height taken from the first shown event and not changed afterwards; used to size
     * the full tag panel.
     */
    public int panelHeight = 0;
    /**
     * Read from a dimension resource in setupKeyboardListener and added to panelHeight when the
     * full tag panel is resized.
     */
    public int tagBarHeight;
    /**
     * Created in loadOrderId; its model is later read by addDishCommentView and
     * supportsDishComment.
     */
    public TagCommentReasonRequest tagReasonRequest;
    public CommentSubmitRequest commentRequest;
    /**
     * One TagBoxModel per product in the response; feeds the chip views and the name list used by
     * the highlight watcher.
     */
    public final List<TagBoxModel> tagBoxes = new ArrayList<>();
    /**
     * Tags currently found in the remarks text; the highlight watcher replaces its contents on
     * each change, and the same set is given to the delete-key listener and the submit request.
     */
    public final Set<TagBoxModel> selectedTags = new HashSet<>();
    /**
     * Product rows for the dish adapter; filled only when supportsDishComment returns true.
     */
    public final List<DishCommentItemModel> dishItems = new ArrayList<>();

    /**
     * One of two logistics view types, chosen by the rider info in addLogisticsCommentView; its
     * title holds the score as a string, and validateInputs treats "0" as unrated.
     */
    public CommentProvider logisticsCommentView;
    public DishCommentView dishCommentView;
    public CommentRiderInfo riderInfo;
    public DishCommentAdapter dishAdapter;

    /**
     * Only the rating listeners ever set these, and only to true; updateSubmitButton needs both
     * before it looks at any score.
     */
    public boolean logisticsRated = false;//配送服务是否已经评分
    public boolean dishRated = false;//商品得分是否已经评分

    /**
     * Only the capture callback acts, handing the target file to MediaHelper.openCamera; the
     * choose and delete callbacks do nothing here.
     */
    public final ImagePickViewGroup.ImageOperListener imagePickListener = new ImagePickViewGroup.ImageOperListener() {
        @Override
        public void onImagesChosen() {
        }

        @Override
        public void onImageDeleted() {
        }

        @Override
        public void onImageCaptured(File file) {
            MediaHelper.openCamera(AddCommentActivity.this, file);
        }
    };

    /**
     * The loading dialog shown near the end is dismissed by either tag-reason callback; EventBus
     * registration lets onEvent refresh the submit button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(OrderResources.layout.order_comment);
        // Clears the window background so only the layout's own background is drawn.
        getWindow().getDecorView().setBackground(null);

        loadOrderId();
        bindViews();
        setupListeners();
        setupKeyboardListener();

        showLoadingDialog();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the status bar colour each time the screen starts, so it is reapplied when the user
        // returns from another screen.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(OrderResources.color.shop_menu_select_default), false);
    }


    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Reads the order id and immediately starts loading the tag reasons for it; any exception from
     * either step is printed and swallowed.
     */
    private void loadOrderId() {
        try {
            orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
            loadTagReasons(orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each view by id in the order_comment layout; the commit button starts half
     * transparent, to look disabled, until updateSubmitButton lights it.
     */
    private void bindViews() {
        scoreNoticeLinear = (LinearLayout) findViewById(OrderResources.id.score_notice_linear);
        commentCommitText = (TextView) findViewById(OrderResources.id.comment_commit_tv);
        scoreNotice = (TextView) findViewById(OrderResources.id.score_notice);
        remarksInput = (EditText) findViewById(OrderResources.id.remarks_inputer);
        commitButton = (LinearLayout) findViewById(OrderResources.id.comment_commit);
        backButton = (ImageButton) findViewById(OrderResources.id.back);
        sendCommentContainer = (LinearLayout) findViewById(OrderResources.id.send_comment_container);
        dishCommentContainer = (LinearLayout) findViewById(OrderResources.id.dish_comment_container);
        commentScroll = (ScrollView) findViewById(OrderResources.id.comment_scroll);
        commentMainContainer = (LinearLayout) findViewById(OrderResources.id.comment_main_container);
        imagePickView = (ImagePickViewGroup) findViewById(OrderResources.id.image_pick_container);
        dishRecommendList = (ListView) findViewById(OrderResources.id.dish_recommend_list);
        tabBar = (HorizontalScrollView) findViewById(OrderResources.id.tab_bar);
        rootLayout = (LinearLayout) findViewById(OrderResources.id.root_layout);
        tabFullContainer = (KeyboardCompactScrollView) findViewById(OrderResources.id.tab_full_container);
        tagFullContent = (RowLayout) findViewById(OrderResources.id.tag_full_content);
        showMoreTagButton = (ImageView) findViewById(OrderResources.id.btn_show_more_tag);
        showLessTagButton = (ImageView) findViewById(OrderResources.id.btn_show_less_tag);
        tagBox = (RelativeLayout) findViewById(OrderResources.id.tab_box);
        tabBarScrollContainer = (LinearLayout) findViewById(OrderResources.id.tab_bar_scroll_container);
        anonymousCheckBox = (CheckBox) findViewById(OrderResources.id.check_anonymous);
        anonymousText = (TextView) findViewById(OrderResources.id.text_anonymous);
        tagGuideContainer = (TextView) findViewById(OrderResources.id.tag_guide_container);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        tagBox.setVisibility(View.GONE);
        commitButton.setAlpha(0.5f);
    }

    private void setupListeners() {
        // The image picker is registered with EventBus here and released in onDestroy.
        imagePickView.registerEventBus();
        // One shared clickListener handles every button and dispatches on the view id.
        scoreNoticeLinear.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);
        imagePickView.setOnImageOperListener(imagePickListener);
        showMoreTagButton.setOnClickListener(clickListener);
        showLessTagButton.setOnClickListener(clickListener);
        remarksInput.setOnClickListener(clickListener);
        anonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshAnonymousText();
            }

        });

        // Registers the full tag panel with MeasureTracker's static callback.
        MeasureTracker.setCallback(tabFullContainer);

        //给Scrollview 列表加监听，滑动时隐藏键盘
        commentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        hideKeyboardOnScroll(AddCommentActivity.this);
                        // Passing false hides the tag box, or switches to the full panel if the
                        // more button has just set tagsExpanded.
                        updateTagBarVisibility(false);
                        break;
                    default:
                        break;
                }
                // Returning false lets the scroll view still handle the move and scroll.
                return false;
            }
        });

        // 20dp is converted to pixels and added on every side of the checkbox's touch area.
        expandClickArea(anonymousCheckBox, Utils.dip2px(this, 20));
    }

    /**
     * 扩大点击范围
     */
    public void expandClickArea(final View view, final int padding) {
        // Posting to the parent defers the work until after layout, when getHitRect reports real
        // bounds. The parent holds a single TouchDelegate, so this replaces any delegate set
        // earlier.
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // Example: a 40x40 box at (100,200) inside its parent with 30px padding gets a
                // delegate rect from (70,170) to (170,270).
                bounds.top -= padding;
                bounds.bottom += padding;
                bounds.left -= padding;
                bounds.right += padding;
                TouchDelegate touch = new TouchDelegate(bounds, view);
                parent.setTouchDelegate(touch);
            }
        });
    }

    /**
     * 点击事件
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.id.score_notice_linear) {
                // A network type of 0 is handled as no connection, so a toast replaces the jump to
                // the points page; with a connection, the page opens only when a jump URL is
                // present.
                if (NetworkUtils.getNetworkType(getHostActivity(AddCommentActivity.this)) == 0) {
                    new CustomToast(getHostActivity(AddCommentActivity.this), getResources().getString(OrderResources.string.waimai_showtips_net_error)).showFor(Toast.LENGTH_SHORT);
                } else if (getUserScoreInfo(AddCommentActivity.this) != null && !TextUtils.isEmpty(getUserScoreInfo(AddCommentActivity.this).getScore_jump_url())) {
                    UrlRouter.route(getUserScoreInfo(AddCommentActivity.this).getScore_jump_url(), getHostActivity(AddCommentActivity.this));
                }
            } else if (v.getId() == OrderResources.id.back) {
                closeActivity();
            } else if (v.getId() == OrderResources.id.comment_commit) {
                // Commit path: offline check, then validateInputs with its toasts, then photos. If
                // photos exist they must all be compressed, otherwise a toast asks the user to
                // wait and nothing is sent; the loading dialog is shown only when a request is
                // actually made.
                if (NetworkUtils.getNetworkType(getHostActivity(AddCommentActivity.this)) == 0) {
                    new CustomToast(getHostActivity(AddCommentActivity.this), getResources().getString(OrderResources.string.waimai_showtips_net_error)).showFor(Toast.LENGTH_SHORT);
                } else if (isCommentValid(AddCommentActivity.this)) {
                    if (getImagePickView(AddCommentActivity.this).hasPhotos()) {
                        if (getImagePickView(AddCommentActivity.this).isAllCompressed()) {
                            showLoadingDialog();
                            onSubmitComment(AddCommentActivity.this, getImagePickView(AddCommentActivity.this).getCompressedFiles());
                        } else {
                            new CustomToast(AddCommentActivity.this, "图片正在压缩中,请稍后提交").show();
                        }
                    } else {
                        showLoadingDialog();
                        onSubmitComment(AddCommentActivity.this, null);
                    }
                }
            } else if (v.getId() == OrderResources.id.btn_show_less_tag) {
                // Less button: switches the window back to resize mode and reopens the keyboard;
                // the layout listener then brings back the single-row tag bar.
                setSoftInputMode(AddCommentActivity.this,getHostActivity(AddCommentActivity.this), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                onShowInputKeyboard(AddCommentActivity.this);
                StatReporter2.sendStatistic("commentpg.biaoqianshouqibtn", "click");
            } else if (v.getId() == OrderResources.id.btn_show_more_tag) {
                // More button: adjust-nothing keeps the layout from shrinking, tagsExpanded is
                // set, the full panel is shown and the keyboard hidden. When the hidden callback
                // follows, updateTagBarVisibility(false) sees the flag, shows the full panel
                // layout and clears the flag.
                setSoftInputMode(AddCommentActivity.this,AddCommentActivity.this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                applyTagsExpanded(AddCommentActivity.this,true);

                getTabFullContainer(AddCommentActivity.this).setVisibility(View.VISIBLE);
                hideKeyboardOnScroll(AddCommentActivity.this);

                StatReporter2.sendStatistic("commentpg.biaoqianzhankaibtn", "click");
            } else if (v.getId() == OrderResources.id.remarks_inputer) {
                onShowInputKeyboard(AddCommentActivity.this);
            }
        }
    };


    /**
     * 配送服务评论
     */
    private void addLogisticsCommentView() {

        //得分监听器
        ScoreView.ScoreItemClickListener scoreListener = new ScoreView.ScoreItemClickListener() {
            // Any score click marks logistics as rated; the score itself is read again from the
            // view's title when the button state is computed.
            @Override
            public void onItemClick(View v, int position) {
                setLogisticsRated(AddCommentActivity.this, true);
                refreshSubmitButtonState(AddCommentActivity.this);

            }
        };

        //百度配送
        if (riderInfo != null && riderInfo.getRider_type() != null) {
            // Rider info with a rider type selects the rider view, which is bound with the times,
            // order id and rider. Otherwise the self-delivery view gets only the time range.
            logisticsCommentView = new BaiduLogisticsCommentView(this);
            logisticsCommentView.setScoreListener(scoreListener);
            ((BaiduLogisticsCommentView) logisticsCommentView).bindComment(finishedTime, date, orderId, riderInfo);
            // The field has the interface type, so it is cast back to its concrete view class to
            // be added to the container.
            sendCommentContainer.addView((BaiduLogisticsCommentView) logisticsCommentView);
        } else {
            //自配送
            logisticsCommentView = new SelfLogisticsCommentView(this);
            logisticsCommentView.setScoreListener(scoreListener);
            ((SelfLogisticsCommentView) logisticsCommentView).setTimeRange(expectedSendTime, finishedTime, date);
            sendCommentContainer.addView((SelfLogisticsCommentView) logisticsCommentView);
        }

        try {
            // The score amount is parsed as an integer; a non-numeric value throws and is caught
            // below, leaving the notice hidden and the commit text unchanged. Example: amount "20"
            // with a message shows the row and the commit text "提交评价（+20积分）".
            if (userScoreInfo != null && Integer.parseInt(userScoreInfo.getScore_amout()) > 0 && !TextUtils.isEmpty(userScoreInfo.getScore_msg())) {
                scoreNotice.setText(userScoreInfo.getScore_msg());
                scoreNoticeLinear.setVisibility(View.VISIBLE);
                commentCommitText.setText("提交评价（+" + userScoreInfo.getScore_amout() +"积分）");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 菜品评论
     */
    private void addDishCommentView() {
        //得分监听器
        ScoreView.ScoreItemClickListener scoreListener = new ScoreView.ScoreItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Marks dishes as rated, refreshes the anonymous note from the new title, swaps
                // the remarks hint using the clicked position as the score, then recomputes the
                // button state.
                setDishRated(AddCommentActivity.this, true);
                onAnonymousCheckedChanged(AddCommentActivity.this);
                updateEditHint(position);
                refreshSubmitButtonState(AddCommentActivity.this);
            }
        };

        dishCommentView = new DishCommentView(this);
        dishCommentView.setScoreListener(scoreListener);
        // dishItems is filled earlier in bindTagReasonData, so the adapter starts with every
        // product added there.
        dishAdapter = new DishCommentAdapter(this);
        dishAdapter.setData(dishItems);
        dishRecommendList.setAdapter(dishAdapter);

        // The tag-reason model is handed to the view only when the request holds one.
        if (tagReasonRequest.getModel() != null){
            dishCommentView.setData(tagReasonRequest.getModel());
        }

        dishCommentContainer.addView(dishCommentView);
    }

    /**
     * 评论框提示词，根据商品得分变化
     */
    private void updateEditHint(int score) {
        // Scores 3 to 5 get the high-score hint; anything else, including 0, gets the low-score
        // hint.
        if (score <= 5 && score >= 3) {
            remarksInput.setHint(getResources().getString(OrderResources.string.edit_hint_high_score));
        } else {
            remarksInput.setHint(getResources().getString(OrderResources.string.edit_hint_low_score));
        }
    }

    /**
     * 更新匿名说明
     */
    private void refreshAnonymousText() {
        // Checked: darker text, and the note is chosen by the dish score parsed from the view
        // title. Scores 1 and 2 get the low-score note; 0 (unrated or no view), 3 and above get
        // the high-score one. Unchecked: grey text and the note is cleared.
        if (anonymousCheckBox.isChecked()) {
            anonymousCheckBox.setTextColor(getResources().getColor(OrderResources.color.black_33));
            int score = 0;
            if (dishCommentView != null && !TextUtils.isEmpty(dishCommentView.getTitle())) {
                score = Integer.parseInt(dishCommentView.getTitle());
            }
            if (score < 3 && score > 0) {
                anonymousText.setText(OrderResources.string.anonymous_text_low_score);
            } else {
                anonymousText.setText(OrderResources.string.anonymous_text_high_score);
            }
        } else {
            anonymousCheckBox.setTextColor(getResources().getColor(OrderResources.color.shop_comment_divider_color_cccccc));
            anonymousText.setText(null);
        }
    }

    /**
     * 匿名评价监听
     */
    private static void onAnonymousCheckedChanged(AddCommentActivity instance) {
        instance.refreshAnonymousText();
    }

    /**
     * 绑定标签监听评论改变，添加删除标签
     */
    private void bindTagTextWatcher() {
        // The key listener receives selectedTags directly, and the watcher's callback refills that
        // same set, so deletions and edits act on one shared set.
        remarksInput.setOnKeyListener(new TagDeleteKeyListener(selectedTags));
        // The watcher gets plain tag names from tagBoxes and highlights them in waimai_red. On
        // each change it reports the names it found, which are mapped back to TagBoxModel objects.
        remarksInput.addTextChangedListener(new TagHighlightWatcher(
                TagBoxModel.convertTagNameList(tagBoxes),
                getResources().getColor(OrderResources.color.waimai_red),
                new TagHighlightWatcher.TagChangeListener() {
                    @Override
                    public void onTagsChanged(Set<String> tags) {
                        // Cleared and refilled rather than merged, so tags erased from the text
                        // drop out of the set.
                        selectedTags.clear();
                        selectedTags.addAll(TagBoxModel.convertTagNameSet(tagBoxes, tags));
                        refreshSubmitButtonState(AddCommentActivity.this);
                    }
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to the image picker's permission helper.
        imagePickView.getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed to super, so hiding the
        // keyboard never consumes the touch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 点击Tag和输入框其他区域不需要隐藏键盘
                if (!isTouchInside(tagBox, ev) && !isTouchInside(remarksInput, ev)) {
                    // A touch outside both views hides the keyboard and then hides the tag box, or
                    // shows the full panel if tagsExpanded is set.
                    hideKeyboard();
                    updateTagBarVisibility(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The event coordinates and getLocationInWindow are both relative to the window here. Edges
     * are exclusive and a null view counts as outside. Example: a view at (0,500) sized 300x100
     * contains y=550 but not y=500.
     */
    private boolean isTouchInside(View target, MotionEvent event) {
        if (target != null) {
            int[] coord = {0, 0};
            target.getLocationInWindow(coord);
            int left = coord[0], top = coord[1], bottom = top + target.getHeight(), right = left + target.getWidth();
            return event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
        }
        return false;
    }

    // 标记是否展开标签列表
    public boolean tagsExpanded = false;

    private boolean isTagsExpanded() {
        return tagsExpanded;
    }

    private static void applyTagsExpanded(AddCommentActivity instance, boolean value) {
        instance.setTagsExpanded(value);
    }

    private void setTagsExpanded(boolean expand) {
        tagsExpanded = expand;
    }

    /**
     * Writes the window attributes only when the mode differs and the activity is not finishing,
     * which avoids a redundant attribute update.
     */
    private void applySoftInputMode(Activity activity, int mode) {
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if (params.softInputMode != mode) {
                params.softInputMode = mode;
                activity.getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Callers pass either this or the host activity, which onCreate sets to this, so both calls
     * target the same window.
     */
    private static void setSoftInputMode(AddCommentActivity instance, Activity activity, int mode) {
        instance.applySoftInputMode(activity, mode);
    }

    private static void onShowInputKeyboard(AddCommentActivity instance) {
     instance.showInputKeyboard();
    }

    /**
     * Focus moves to the remarks field before showSoftInput so the keyboard opens for that field;
     * nothing happens if the input service lookup returned null.
     */
    private void showInputKeyboard() {
        if (inputMethodManager != null) {
            remarksInput.requestFocus();
            inputMethodManager.showSoftInput(remarksInput, 0);
            // Restores resize mode so the layout shrinks above the keyboard after the more button
            // set adjust-nothing.
            applySoftInputMode(activity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private static KeyboardCompactScrollView getTabFullContainer(AddCommentActivity instance) {
        return instance.tabFullContainer;
    }

    private void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(remarksInput.getWindowToken(), 0);
        }
    }

    /**
     * Returns the assigned value, like an assignment expression.
     */
    private static int setPanelHeight(AddCommentActivity instance, int value) {
        return instance.panelHeight = value;
    }

    private static int getPanelHeight(AddCommentActivity instance) {
        return instance.panelHeight;
    }

    private static int getTagBarHeight(AddCommentActivity instance) {
        return instance.tagBarHeight;
    }

    private static void hideKeyboardOnScroll(AddCommentActivity instance) {
        instance.hideKeyboard();
    }


    private static LinearLayout getRootLayout(AddCommentActivity instance) {
        return instance.rootLayout;
    }

    private static KeyboardVisibilityListener getKeyboardListener(AddCommentActivity instance) {
        return instance.keyboardListener;
    }

    private static int readLastKeyboardHeight(AddCommentActivity instance) {
        return instance.getLastKeyboardHeight();
    }

    private void setupKeyboardListener() {
        tagBarHeight = (int) getResources().getDimension(OrderResources.dimen.comment_tag_bar_height);
        // Both callbacks grow the full tag panel to panelHeight plus tagBarHeight when it is
        // shorter than panelHeight, and never shrink it. Example: an 800px keyboard with a 120px
        // bar gives a 920px panel.
        keyboardListener = new KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown(int height) {
                // Only the first shown height is kept, so later keyboard resizes do not change the
                // panel.
                if (getPanelHeight(AddCommentActivity.this) == 0) {
                    setPanelHeight(AddCommentActivity.this,height);
                }
                ViewGroup.LayoutParams lp = getTabFullContainer(AddCommentActivity.this).getLayoutParams();
                if (lp.height < getPanelHeight(AddCommentActivity.this)) {
                    lp.height = getPanelHeight(AddCommentActivity.this) + getTagBarHeight(AddCommentActivity.this);
                    getTabFullContainer(AddCommentActivity.this).setLayoutParams(lp);
                }
                onKeyboardVisibilityChanged(AddCommentActivity.this,true);
            }

            @Override
            public void onKeyboardHidden() {
                // Before any keyboard has shown, panelHeight is 0; a negative layout height such
                // as WRAP_CONTENT still passes this check and becomes tagBarHeight alone.
                ViewGroup.LayoutParams lp = getTabFullContainer(AddCommentActivity.this).getLayoutParams();
                if (lp.height < getPanelHeight(AddCommentActivity.this)) {
                    lp.height = getPanelHeight(AddCommentActivity.this) + getTagBarHeight(AddCommentActivity.this);
                    getTabFullContainer(AddCommentActivity.this).setLayoutParams(lp);
                }
                onKeyboardVisibilityChanged(AddCommentActivity.this,false);
            }
        };

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the window; the keyboard callbacks fire only when
                // the computed height changes.
                Rect rect = new Rect();
                getRootLayout(AddCommentActivity.this).getWindowVisibleDisplayFrame(rect);

                //获取屏幕的高度
                int screenHeight = Utils.getScreenHeight(AddCommentActivity.this);

                //获取状态栏的高度
                int statusBarHeight = 0;

                // The status bar height comes from the platform's status_bar_height dimension; if
                // that resource is missing, it stays 0.
                int res = getResources()
                        .getIdentifier("status_bar_height", "dimen", "android");

                if (res > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(res);
                }
                //计算键盘高度
                int keyboardHeight = screenHeight - statusBarHeight - (rect.bottom - rect.top);
                // The baseline is updated before the callbacks run, so a repeated equal height is
                // ignored on the next layout pass.
                if (keyboardHeight != readLastKeyboardHeight(AddCommentActivity.this)) { // Height changed
                    onKeyboardHeightChanged(AddCommentActivity.this,keyboardHeight);
                    // More than a third of the screen counts as the keyboard being shown; smaller
                    // values, such as 0 with no keyboard, count as hidden. With a 2000px screen
                    // the cut is 666px, so 800 counts as shown.
                    if (keyboardHeight > screenHeight / 3) {
                        getKeyboardListener(AddCommentActivity.this).onKeyboardShown(keyboardHeight);
                    } else {
                        getKeyboardListener(AddCommentActivity.this).onKeyboardHidden();
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * With focused true, shows the single-row tag bar with its more button and, until the guide
     * flag is stored, the guide. With focused false, either switches to the full panel and clears
     * tagsExpanded, so the next collapse hides the box, or hides the whole box.
     */
    private void updateTagBarVisibility(boolean focused) {
        if (focused) {
            // The prefs flag defaults to false, so the guide shows until onTagClicked stores true.
            if (!SharedPrefsUtil2.getBoolean(
                    SharedPrefsUtil2.getDefaultPrefs(activity), "show_comment_tag_guide", false)) {
                tagGuideContainer.setVisibility(View.VISIBLE);
            } else {
                tagGuideContainer.setVisibility(View.GONE);
            }
            tagBox.setVisibility(View.VISIBLE);
            tabFullContainer.setVisibility(View.GONE);
            tabBar.setVisibility(View.VISIBLE);
            showMoreTagButton.setVisibility(View.VISIBLE);
            showLessTagButton.setVisibility(View.GONE);
        } else {
            if (isTagsExpanded()) {
                //展开了所有标签时，隐藏掉tabBar把全部tag显示
                tagBox.setVisibility(View.VISIBLE);
                tabBar.setVisibility(View.GONE);
                tabFullContainer.setVisibility(View.VISIBLE);
                showMoreTagButton.setVisibility(View.GONE);
                showLessTagButton.setVisibility(View.VISIBLE);
                tagGuideContainer.setVisibility(View.GONE);
                applyTagsExpanded(AddCommentActivity.this,false);
            } else {
                tagBox.setVisibility(View.GONE);
                tagGuideContainer.setVisibility(View.GONE);
            }
        }
    }

    private static void onKeyboardVisibilityChanged(AddCommentActivity instance, boolean open) {
        instance.updateTagBarVisibility(open);
    }

    private void setLastKeyboardHeight(int value) {
        lastKeyboardHeight = value;
    }

    private int getLastKeyboardHeight() {
        return lastKeyboardHeight;
    }

    /**
     * Stores heightDiff as the new baseline for the change check in the layout listener.
     */
    private static void onKeyboardHeightChanged(AddCommentActivity instance, int heightDiff) {
        instance.setLastKeyboardHeight(heightDiff);
    }

    private static Activity getHostActivity(AddCommentActivity instance) {
        return instance.activity;
    }

    private static TagCommentReasonModel.UserScoreInfo getUserScoreInfo(AddCommentActivity instance) {
        return instance.userScoreInfo;
    }

    private static boolean isCommentValid(AddCommentActivity instance) {
        return instance.validateInputs();
    }

    private static ImagePickViewGroup getImagePickView(AddCommentActivity instance) {
        return instance.imagePickView;
    }

    private static void onSubmitComment(AddCommentActivity instance, ArrayList compressedFiles) {
        instance.submitComment(compressedFiles);
    }

    private static boolean setDishRated(AddCommentActivity instance, boolean dishRatedFlag) {
        return instance.dishRated = dishRatedFlag;
    }

    private static boolean setLogisticsRated(AddCommentActivity instance, boolean logisticsRatedFlag) {
        return instance.logisticsRated = logisticsRatedFlag;
    }

    /**
     * 输入检查
     */
    private boolean validateInputs() {
        // Checks run in order and stop at the first failure with its own toast: dish unrated,
        // logistics unrated, dish score below 3 with no tag subtitle and empty remarks, logistics
        // score below 3 with no reason hint. Example: dish title "2" with an empty subtitle and
        // blank remarks fails the third check; typing any remark passes it, but a logistics title
        // "2" still needs a hint.
        if (dishCommentView != null && dishCommentView.getTitle().equals("0")) {
            new CustomToast(AddCommentActivity.this, "评价一下商品质量吧").showFor(Toast.LENGTH_SHORT);
            return false;
        }

        if (logisticsCommentView != null && logisticsCommentView.getTitle().equals("0")) {
            new CustomToast(AddCommentActivity.this, "评价一下配送服务吧").showFor(Toast.LENGTH_SHORT);
            return false;
        }

        if (dishCommentView != null && Double.parseDouble(dishCommentView.getTitle()) < 3 && dishCommentView.getSubtitle().equals("") && TextUtils.isEmpty(remarksInput.getText())) {
            new CustomToast(AddCommentActivity.this, "请选择或填写商品质量差评理由").showFor(Toast.LENGTH_SHORT);
            return false;
        }

        if (logisticsCommentView != null && Double.parseDouble(logisticsCommentView.getTitle()) < 3 && logisticsCommentView.getHint().equals("")) {
            new CustomToast(AddCommentActivity.this, "请选择配送服务差评理由").showFor(Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 提交评论
     */
    private void submitComment(ArrayList<File> photos) {
        // Nothing is sent when the dish view was never built. The logistics score and text default
        // to empty strings when that view is missing.
        if (dishCommentView != null) {
            String logisticsCommentScore = "";
            String logisticsCommentText = "";
            if (logisticsCommentView != null) {
                logisticsCommentScore = logisticsCommentView.getTitle();
                logisticsCommentText = logisticsCommentView.getSubtitle();
            }

            // Captured in a final local so the response handler does not depend on the static
            // field, which onDestroy clears when the activity is finishing.
            final DashangDialogCallback callback = getDashangCallback();
            commentRequest = new CommentSubmitRequest(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onSuccess(HttpTask task) {
                    dismissLoadingDialog();
                    AddCommentModel model = getCommentRequest(AddCommentActivity.this).getModel();
                    if (model != null) {
                        // Error number "0" means success: a COMMENT_SUCCESS event carries the
                        // points info, at most one follow-up dialog is requested (refund first,
                        // when both of its fields are non-empty), and the page closes. Any other
                        // number shows the server message and keeps the page open; a null model
                        // only dismisses the dialog.
                        if ("0".equals(model.getErrorNo())) {
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COMMENT_SUCCESS, model.getUserScoreInfo()));
                            if (callback != null && !TextUtils.isEmpty(model.getShowRefundDashang()) && !TextUtils.isEmpty(model.getRefundDashangText())) {
                                //返现
                                callback.showRefundDashang(getOrderId(AddCommentActivity.this),model.getShowRefundDashang(), model.getRefundDashangText());
                            } else if (callback != null && !TextUtils.isEmpty(model.getShowDashang())) {
                                //打赏
                                callback.showDashang(getOrderId(AddCommentActivity.this),model.getShowDashang(), model.getDashangUrl(), model.getTitle(), model.getSubTitle(), model.getBgPic(), model.getbuttonText());
                            }
                            closeActivity();
                        } else {
                            new CustomToast(getHostActivity(AddCommentActivity.this), getCommentRequest(AddCommentActivity.this).getModel().getErrorMsg()).showFor(Toast.LENGTH_SHORT);
                        }
                    }
                }

                @Override
                public void onException(HttpTask task,
                                        HttpCallBack.EXCEPTION_TYPE type, Exception exception) {
                    // A network failure only shows a toast, so the page stays open and the user
                    // can retry.
                    dismissLoadingDialog();
                    new CustomToast(getHostActivity(AddCommentActivity.this), getResources().getString(OrderResources.string.waimai_showtips_net_error)).showFor(Toast.LENGTH_SHORT);
                }
            },
                    activity,
                    orderId,
                    logisticsCommentScore,
                    dishCommentView.getTitle(),
                    logisticsCommentText,
                    remarksInput.getText().toString(),
                    dishAdapter.getLikedModels(),
                    getTagsString(),
                    shopId,
                    photos,
                    selectedTags,
                    anonymousCheckBox.isChecked());

            // Starts the request; both callbacks above dismiss the loading dialog shown by the
            // click handler.
            commentRequest.execute();
        }
    }

    private static CommentSubmitRequest getCommentRequest(AddCommentActivity instance) {
        return instance.commentRequest;
    }

    private static String getOrderId(AddCommentActivity instance) {
        return instance.orderId;
    }


    /**
     * Picks the tag string by which side has reasons: the dish subtitle alone when the logistics
     * hint is empty, the logistics hint alone when the dish subtitle is empty, otherwise
     * "hint,subtitle". When both are empty, the first branch returns the empty subtitle. Each
     * branch logs its own click statistic.
     */
    private String getTagsString() {
        String commentTag = "";
        if (logisticsCommentView.getHint().equals("")) {
            //只有商品差评内容
            StatReporter2.sendStatistic("commentpg.submitbtn.onlydistributiontag", "click");
            commentTag = dishCommentView.getSubtitle();
        } else if (dishCommentView.getSubtitle().equals("")) {
            //只有配送差评内容
            StatReporter2.sendStatistic("commentpg.submitbtn.onlyproductstag", "click");
            commentTag = logisticsCommentView.getHint();
        } else {
            //两边都有差评内容
            StatReporter2.sendStatistic("commentpg.submitbtn.bothtag", "click");
            commentTag = logisticsCommentView.getHint() + "," + dishCommentView.getSubtitle();
        }

        return commentTag;
    }

    /**
     * Callback pair driven by the global-layout listener; the only instance is keyboardListener.
     */
    private interface KeyboardVisibilityListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    /**
     * The success and exception paths share handling: error 11014 with a non-empty message opens
     * the security dialog built from that message, and other failures close the page through the
     * parse-error toast. Only the success path binds data, and only for error number 0.
     */
    private void loadTagReasons(final String orderId) {
        tagReasonRequest = new TagCommentReasonRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // The task is the request object itself; the helper returns null for any other
                // task type, which leads to the parse-error branch.
                TagCommentReasonRequest response = parseTagReasonResponse(AddCommentActivity.this, task);
                if (response != null && response.getModel() != null) {
                    TagCommentReasonModel model = response.getModel();
                    if (model.getError_no() == 11014) {
                        String dataString = model.getError_msg();
                        if (TextUtils.isEmpty(dataString)) {
                            onDataParseError(AddCommentActivity.this);
                        } else {
                            onShowReasonPhone(AddCommentActivity.this,dataString);
                        }
                    } else if (model.getError_no() == 0) {
                        onTagReasonLoaded(AddCommentActivity.this,response);
                    } else {
                        onDataParseError(AddCommentActivity.this);
                    }
                } else {
                    onDataParseError(AddCommentActivity.this);
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception exception) {
                dismissLoadingDialog();
                // An exception can still carry a parsed model, so the 11014 case is checked here
                // as well.
                TagCommentReasonRequest response = parseTagReasonResponse(AddCommentActivity.this, task);
                if (response != null && response.getModel() != null) {
                    TagCommentReasonModel model = response.getModel();
                    if (model.getError_no() == 11014) {
                        String dataString = model.getError_msg();
                        if (TextUtils.isEmpty(dataString)) {
                            onDataParseError(AddCommentActivity.this);
                        } else {
                            onShowReasonPhone(AddCommentActivity.this, dataString);
                        }
                    } else {
                        onDataParseError(AddCommentActivity.this);
                    }
                } else {
                    onDataParseError(AddCommentActivity.this);
                }
            }
        }, this, orderId);
        tagReasonRequest.execute();
    }

    private TagCommentReasonRequest parseTagReasonResponse(AddCommentActivity instance, HttpTask httpTask) {
       return instance.toTagReasonResponse(httpTask);
    }

    private static void onDataParseError(AddCommentActivity instance) {
        instance.showDataParseError();
    }

    /**
     * Shows a toast and finishes, because the page cannot be built without the response.
     */
    private void showDataParseError() {
        new CustomToast(AddCommentActivity.this,"数据解析错误，请稍后重试")
                .show();
        closeActivity();
    }

    /**
     * Returns null instead of throwing when the input is null or malformed.
     */
    private JSONObject parseJson(String data) {
        JSONObject jso = null;
        try {
            jso = new JSONObject(data);
        } catch (Exception e) {

        }
        return jso;
    }

    /**
     * A missing key, a null object and a read failure all give an empty string, so callers only
     * need isEmpty.
     */
    private String getJsonString(JSONObject jsonObject, String key) {
        String value = "";
        if (jsonObject == null) {
            return value;
        }
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (Exception e) {
                value = "";
            }
        }
        return value;
    }

    private static void onShowReasonPhone(AddCommentActivity instance, String errorMsg) {
        instance.showReasonPhoneDialog(errorMsg);
    }

    /**
     * The message must be JSON with a non-empty reason and phone; otherwise the page closes with
     * the parse-error toast.
     */
    private void showReasonPhoneDialog(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            JSONObject jso = parseJson(errorMsg);
            if (jso == null) {
                showDataParseError();
            } else {
                String reason = getJsonString(jso, "reason");
                String phone = getJsonString(jso, "phone");
                if (TextUtils.isEmpty(reason) || TextUtils.isEmpty(phone)) {
                    showDataParseError();
                } else {
                    new CommentSecurityDialog(this, reason, phone).show(new AddCommentCallback(this));
                }
            }
        }
    }

    private TagCommentReasonRequest toTagReasonResponse(HttpTask httpTask) {
        if (httpTask != null && httpTask instanceof TagCommentReasonRequest) {
            return (TagCommentReasonRequest) httpTask;
        }
        return null;
    }

    private static void onTagReasonLoaded(AddCommentActivity instance, TagCommentReasonRequest response) {
        instance.bindTagReasonData(response);
    }

    /**
     * Clears and fills tagBoxes, appends to dishItems, copies the order fields, hides the picker
     * when upload is off, builds both rating views, then installs the text watcher and the chip
     * views.
     */
    private void bindTagReasonData(TagCommentReasonRequest response) {
        if (response != null) {
            tagBoxes.clear();

            TagCommentReasonModel.ResultBean result = response.getModel().getResult();
            if (result != null) {
                List<TagCommentReasonModel.Product> products = result.getProducts();
                if (products != null) {
                    for (TagCommentReasonModel.Product product : products) {
                        //如果不是星巴克则添加
                        if (supportsDishComment()){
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
                // The front logistics text is copied onto the rider only when a rider type exists,
                // the same condition that selects the rider view.
                if (riderInfo != null && riderInfo.getRider_type() != null) {
                    riderInfo.setFront_logistics_text(result.getFront_logistics_text());
                }

                if (showCommentPictureUpload.equals("0") && imagePickView != null) {
                    imagePickView.setVisibility(View.GONE);
                }
                // The views are built inside try, so a failure while building them still leaves
                // the tag watcher and chips installed below; each view then receives the whole
                // result through setTag.
                try {
                    commentMainContainer.setVisibility(View.VISIBLE);
                    addLogisticsCommentView();
                    addDishCommentView();

                    logisticsCommentView.setTag(result);
                    dishCommentView.setTag(result);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                bindTagTextWatcher();
                addTagViews(tagBoxes);
            }

        }
    }

    /**
     * Each tag gets two inflated chips that share one TagBoxModel tag and one click listener: one
     * for the scrolling bar with a 15dp left margin, and one for the full panel with default
     * params.
     */
    private void addTagViews(List<TagBoxModel> tagBoxes) {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Utils.dip2px(AddCommentActivity.this, 15), 0, 0, 0);
        AddCommentClickListener onClickBox = new AddCommentClickListener(AddCommentActivity.this);
        for (TagBoxModel tagBox : tagBoxes) {
            TextView button = (TextView) inflater
                    .inflate(OrderResources.layout.order_comment_tag, null);
            button.setText(tagBox.getFormatTag());
            button.setTag(tagBox);
            button.setOnClickListener(onClickBox);
            tabBarScrollContainer.addView(button, lp);
            button = (TextView) inflater.inflate(OrderResources.layout.order_comment_tag, null);
            button.setText(tagBox.getFormatTag());
            button.setTag(tagBox);
            button.setOnClickListener(onClickBox);
            tagFullContent.addView(button);
        }
    }

    /**
     * 点击Tag，将Tag名前后加空格插入输入框
     *
     * @param v
     */
    public final void onTagClicked(View v) {
        // Inserts " tag " at the cursor, or appends it when the cursor is at or past the end or
        // there is no selection (start -1). Example: text "abc" with the cursor at 1 becomes "a
        // tag bc".
        TagBoxModel tag = (TagBoxModel) v.getTag();
        Editable editable = remarksInput.getEditableText();
        int start = remarksInput.getSelectionStart();
        SpanTextBuilder stb = new SpanTextBuilder();
        stb.append(" ").append(tag.getFormatTag()).append(" ");
        if (start >= 0 && start < editable.length()) {
            editable.insert(start, stb);
        } else {
            editable.append(stb);
        }

        tagGuideContainer.setVisibility(View.GONE);
        // Storing true keeps the guide hidden on later keyboard openings as well.
        SharedPrefsUtil2.putBoolean(
                SharedPrefsUtil2.getDefaultPrefs(activity), "show_comment_tag_guide", true);

        StatReporter2.sendStatistic("commentpg.biaoqianbtn", "click");
    }

    public final void closeActivity() {
        finish();
    }

    /**
     * Static, so it outlives the instance; launch sets it, and onDestroy clears it only when the
     * activity is finishing, which keeps it for a recreated instance.
     */
    public static DashangDialogCallback dashangCallback;

    private static DashangDialogCallback getDashangCallback(){
        return dashangCallback;
    }

    public interface DashangDialogCallback {
        void showRefundDashang(String ordeId, String showRefundDashang, String refundDashangText);

        void showDashang(String ordeId, String showDashang, String dashangUrl, String title, String subTitle, String bgPic, String buttonText);
    }

    /**
     * Checks the network before starting. The context is cast to Activity for
     * startActivityForResult with request code 4096, and the callback is stored in the static
     * field rather than in the intent.
     */
    public static void launch(Context context, String orderId, DashangDialogCallback callback) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            new CustomToast(context, context.getResources().getString(OrderResources.string.waimai_showtips_net_error)).showFor(Toast.LENGTH_SHORT);
        } else {

            Intent intent = new Intent(context, AddCommentActivity.class);
            intent.putExtra(ORDER_ID_EXTRA, orderId);

            dashangCallback = callback;
            CommonUtils.startActivityForResult((Activity) context, intent, 4096);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: a cancelled result refreshes the picker views, and any
        // other result adds the captured photo.
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_CANCELED) {
                    imagePickView.refreshViews();
                } else {
                    imagePickView.addCapturedPhoto();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the exact listener added in setupKeyboardListener, releases the picker and
        // unregisters from EventBus, which undoes the setup done in onCreate.
        getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalLayoutListener(globalLayoutListener);
        imagePickView.release();
        EventBus.getDefault().unregister(this);
        if (isFinishing()) {
            dashangCallback = null;
        }
        super.onDestroy();
    }

    public void onEvent(MessageEvent messageEvent) {
        // Label events posted elsewhere only recompute the submit button state.
        if (messageEvent != null && messageEvent.getType() == MessageEvent.Type.ORDER_COMMENT_LABLE) {
            updateSubmitButton();
        }
    }

    private static void refreshSubmitButtonState(AddCommentActivity instance) {
        instance.updateSubmitButton();
    }

    /**
     * Applies the same rules as validateInputs but silently: each failure sets alpha 0.5 and
     * returns. Only when both parts are rated non-zero, and every score below 3 has its reason,
     * does alpha go to 1.0. Clicks are still accepted while the button is dimmed and go through
     * validateInputs. Example: logistics rated 4 and dish rated 2 with no tag and blank remarks
     * stay dim; adding a remark lights the button.
     */
    private void updateSubmitButton() {
        // The rated flag is tested first, so the title is parsed only after a score click has been
        // recorded.
        if (!logisticsRated || Double.parseDouble(logisticsCommentView.getTitle()) == 0) {
            commitButton.setAlpha(0.5f);
            return;
        }

        if (!dishRated || Double.parseDouble(dishCommentView.getTitle()) == 0) {
            commitButton.setAlpha(0.5f);
            return;
        }

        if (dishCommentView != null && Double.parseDouble(dishCommentView.getTitle()) < 3 && dishCommentView.getSubtitle().equals("") && TextUtils.isEmpty(remarksInput.getText())) {
            commitButton.setAlpha(0.5f);
            return;

        }

        if (logisticsCommentView != null && Double.parseDouble(logisticsCommentView.getTitle()) < 3 && logisticsCommentView.getHint().equals("")) {
            commitButton.setAlpha(0.5f);
            return;
        }

        commitButton.setAlpha(1.0f);
    }

    /**
     * Returns true until a response model with a result exists; after that it returns false only
     * when the brand type maps to the single shop name compared here.
     */
    public boolean supportsDishComment() {
        boolean supported = true;
        if (tagReasonRequest != null && tagReasonRequest.getModel() != null && tagReasonRequest.getModel().getResult() != null) {
            String brandType = OrderContactHelper.getShopName(tagReasonRequest.getModel().getResult().getBrandType());
            if (!TextUtils.isEmpty(brandType) && brandType.equals("starbucks")) {
                supported = false;
            } else {
                supported = true;
            }
        }
        return supported;
    }

}
