/*
 * A full-screen dish detail view that reads a ShopMenuContentItemModel from the launching intent
 * and lays it out. It shows a photo header, a name, a sales line, tags and a description, then
 * either attribute buttons or combo groups, above two price widgets: one inline in the scroll
 * content and one copy pinned under the title bar. The constructor runs initView, then feeds both
 * widgets, then initListener, then initData, and each step depends on the one before it. Scroll
 * callbacks drive a parallax header, a fading title bar, the swap between two back and share
 * button sets, the status-bar light mode and lazy image loading. Drag-to-scale and exit are passed
 * to a DiskDetailViewListener, while EventBus messages received while attached refresh buy counts
 * or fetch comments.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.GraphicDescAdapter;
import com.baidu.lbs.waimai.model.DishCommentModel;
import me.ele.star.shopmenu.model.ShareInfo;
import com.baidu.lbs.waimai.model.ShareTip;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.MiniAppDishShareInfo;
import com.baidu.lbs.waimai.net.http.task.json.DishCommentTask;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.shopmenu.DishSelectionUtils;
import com.baidu.lbs.waimai.shopmenu.GroupDishDetailDialog;
import com.baidu.lbs.waimai.shopmenu.GroupMenuAttrAdapter;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareToWXBean;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.widget.shopmenu.DragScrollView;
import com.baidu.lbs.waimai.widget.shopmenu.ShopDishDetailPriceWidget;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.ComponentCall;

import de.greenrobot.event.EventBus;

import gpt.DishStatSender;
import gpt.ExceptionLogger;
import gpt.TouchFeedbackListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click handler for the back, share and combo-dish views, and as the feature-item
 * listener of the attribute adapter.
 */
public class ShopMenuDiskDetailView extends RelativeLayout implements View.OnClickListener,
        GroupMenuAttrAdapter.OnFeatureItemClickListener {

    public static final String OLD_SI_ID = "old_si_id";
    public static final String IS_FROM_GLOBALCAR = "is_from_globalcar";
    /**
     * Intent extra key under which the constructor expects the serialized item model.
     */
    public static final String PRODUCTS = "products";
    public static final String SHOP_MENU_ITEM = "shop_menu_item";
    /**
     * Three spaces, used to separate the parts of the sales line built in bindSaledInfo.
     */
    public static final String BLANK = "   ";

    private final Resources resources;
    final Context context;
    private final LayoutInflater layoutInflater;

    private View rootLayout;
    private View leftBackView;
    private ImageView leftBackTopView;
    private View shareView;
    private ImageView shareTopView;
    private ShopMenuDiskHeaderView headerView;
    private LinearLayout dishListInfo;
    private TextView titleTextView;
    private TextView descTextView;
    protected InScrollListView mListView;
    protected LineWrapLayout mDiskTagLayout;
    protected TextView mDiskSaledTextView;
    private LinearLayout groupMenuLayout;
    protected LinearLayout mAttrContainer;
    protected TextView mAttrName;
    protected LineWrapLayout mAttrHolder;
    protected TextView mAttrDishNumText;
    protected ShopDishDetailPriceWidget mPriceWidget;
    protected ShopDishDetailPriceWidget mTopPriceWidget;
    private GroupMenuAttrAdapter attrAdapter;
    /**
     * Package-visible along with context, listener and graphicDescAdapter, so other code in the
     * package can reach them directly.
     */
    DragScrollView scrollView;
    private View titleBarContainer;
    private TextView titleBarName;
    /**
     * Tracks whether the status bar is currently in light mode, so the scroll listener only calls
     * SystemBarUtils when the mode has to flip.
     */
    private boolean statusBarLight;
    private View statusBarBg;
    private TextView loadingTextView;
    private View bottomLayout;
    private RelativeLayout graphicContainer;
    /**
     * The one attribute button currently drawn as selected; selectAttr swaps it and
     * clickFeatureItem reads its tag.
     */
    private TextView selectedAttrBtn;
    private ListView graphicListView;
    private ShopMenuDishCommentView commentView;
    GraphicDescAdapter graphicDescAdapter;
    /**
     * Scroll distance in pixels over which the title bar fades in, set from 280dp in the
     * constructor.
     */
    private float dragDistance;
    private ImageView backToTopView;
    private View topImgFrame;
    /**
     * Result of initShareButton; when false, the scroll and enter-animation code leaves both share
     * views alone.
     */
    private boolean hasShareInfo;

    private View noTopImageLayout;

    protected ShopMenuContentItemModel shopMenuItem;

    DiskDetailViewListener listener;

    /**
     * Set only by showGraphicDescription and never reset, so the graphic description adapter is
     * built at most once per view.
     */
    private boolean graDesLoadStarted = false;

    private int statusBarHeight;

    /**
     * Shared by both price widgets so that a count change in either one updates the same count
     * label.
     */
    private ShopDishDetailPriceWidget.DishChangeListener dishChangeListener = new ShopDishDetailPriceWidget.DishChangeListener() {
        @Override
        public void onCountChanged(int count) {
            // A count of zero or below hides the label instead of showing a zero count.
            if (count > 0) {
                mAttrDishNumText.setVisibility(View.VISIBLE);
                mAttrDishNumText.setText(String.format(getResources().getString(R.string.shopmenu_dish_num_text), count));
            } else {
                mAttrDishNumText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Created lazily on the first requestDishComment call and reused after that.
     */
    private DishCommentTask dishCommentTask;
    private HttpCallBack dishCommentCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {

        }

        @Override
        public void onSuccess(HttpTask task) {
            // Reads the model from the field rather than the task argument, so a success that
            // arrives before the field is set is ignored.
            if (dishCommentTask != null) {
                DishCommentModel dishCommentModel = dishCommentTask.getModel();
                // A missing model or an empty comment list hides the comment section entirely.
                if (dishCommentModel != null && Utils.isNotEmpty(dishCommentModel.getCommentList())) {
                    commentView.setVisibility(View.VISIBLE);
                    commentView.setData(dishCommentModel.getCommentList());
                } else {
                    commentView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception ex) {

        }
    };

    /**
     * statusBarHeight above zero means the title bar must leave room for a status bar drawn over
     * the content; see handleStatusBar.
     */
    public ShopMenuDiskDetailView(Context context, Intent intent, int statusBarHeight) {
        super(context);
        this.context = context;
        resources = context.getResources();
        layoutInflater = LayoutInflater.from(context);
        // For example, on a 3x density screen this is 840 pixels.
        dragDistance = Utils.dipToPx(context, 280);
        this.statusBarHeight = statusBarHeight;
        // Must be read before initView, because initShareButton inside initView already consults
        // the model.
        shopMenuItem = (ShopMenuContentItemModel) intent.getSerializableExtra(SHOP_MENU_ITEM);
        initView();
        // Any exception from binding or listener setup is logged and swallowed, so the view can
        // survive half bound, with later steps such as initData skipped.
        try {
            mPriceWidget.setData(shopMenuItem, intent);
            mTopPriceWidget.setData(shopMenuItem, intent);
            initListener();
            initData();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Overridable hook; a subclass can supply another layout, but it must still contain every id
     * that initView looks up.
     */
    protected int getLayoutResId() {
        return R.layout.shopmenu_attr_activity;
    }

    protected void initView() {
        inflate(context, getLayoutResId(), this);
        rootLayout = findViewById(R.id.root_layout);
        loadingTextView = (TextView) findViewById(R.id.loading_txt);
        graphicListView = (ListView) findViewById(R.id.graphic_description);
        graphicContainer = (RelativeLayout) findViewById(R.id.graphic_description_container);
        backToTopView = (ImageView) findViewById(R.id.back_to_top);
        topImgFrame = findViewById(R.id.top_img_frame);
        noTopImageLayout = findViewById(R.id.no_top_image_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        scrollView = (DragScrollView) findViewById(R.id.scroll_view);
        leftBackView = findViewById(R.id.shopmenu_attr_actionbar_left_back);
        leftBackTopView = (ImageView) findViewById(R.id.shopmenu_attr_actionbar_left_back_top);
        shareView = findViewById(R.id.share_dish_actionbar);
        shareTopView = (ImageView) findViewById(R.id.share_dish_actionbar_top);
        // Needs shareView and shareTopView to be found first, and decides whether the scroll
        // listener toggles them later.
        hasShareInfo = initShareButton();

        titleTextView = (TextView) findViewById(R.id.shopmenu_attr_actionbar_title);
        headerView = (ShopMenuDiskHeaderView) findViewById(R.id.shopmenu_attr_big_image);
        dishListInfo = (LinearLayout) findViewById(R.id.dishs_list_info);

        mListView = (InScrollListView) findViewById(R.id.shopmenu_feature_listview);
        descTextView = (TextView) findViewById(R.id.shopmenu_attr_dish_desc);
        mAttrName = (TextView) findViewById(R.id.shopmenu_group_attr_name);
        mAttrContainer = (LinearLayout) findViewById(R.id.shopmenu_group_attr_container);
        mAttrHolder = (LineWrapLayout) findViewById(R.id.shopmenu_group_attr_holder);
        mDiskTagLayout = (LineWrapLayout) findViewById(R.id.shopmenu_disk_info_tag);
        mDiskSaledTextView = (TextView) findViewById(R.id.shopmenu_disk_info_tv);
        groupMenuLayout = (LinearLayout) findViewById(R.id.shopmenu_group_menu);
        mAttrDishNumText = (TextView) findViewById(R.id.shopmenu_attr_dish_num);
        commentView = (ShopMenuDishCommentView) findViewById(R.id.shopmenu_comment_view);
        titleBarContainer = findViewById(R.id.title_bar_container);
        titleBarName = (TextView) findViewById(R.id.title_bar_name);
        mPriceWidget = (ShopDishDetailPriceWidget) findViewById(R.id.price_info_container_holder);
        mTopPriceWidget = (ShopDishDetailPriceWidget) findViewById(R.id.price_info_container_holder_top);
        statusBarBg = findViewById(R.id.statusbar_bg);

        // Runs last because it adjusts layout params of views found above.
        handleStatusBar();
    }

    protected void initListener() {
        leftBackTopView.setOnClickListener(this);
        leftBackTopView.setOnTouchListener(new TouchFeedbackListener());
        mPriceWidget.setDishChangeListener(dishChangeListener);
        mTopPriceWidget.setDishChangeListener(dishChangeListener);
        // Touching the loading label starts loading the graphic description at once, on the first
        // pointer down.
        loadingTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        showGraphicDescription();
                        break;
                }
                // Returning false leaves the touch to any normal click or scroll handling.
                return false;
            }
        });
        backToTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the content back to its top.
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
        scrollView.setDragScrollListener(new DragScrollView.OnDragScrollListener() {
            @Override
            public void onScrollPosition(int t, boolean cansroll, boolean outside) {
                // Moves the header at half the scroll speed, giving a parallax effect.
                topImgFrame.setTranslationY(t * 0.5f);

                //按钮显示
                if (mPriceWidget.getPriceLayoutBottom() <= Utils.getTopOnScreen(scrollView)) {
                    backToTopView.setVisibility(View.VISIBLE);
                } else {
                    backToTopView.setVisibility(View.GONE);
                }

                // The pinned price widget appears once the inline one reaches the bottom of the
                // title bar, so one price bar is always reachable.
                if (Utils.getTopOnScreen(mPriceWidget) <= Utils.getBottomOnScreen(titleBarContainer)) {
                    mTopPriceWidget.setVisibility(View.VISIBLE);
                } else {
                    mTopPriceWidget.setVisibility(View.GONE);
                }
                //titlebar动态效果
                float ratio = t / dragDistance;
                // ratio is scroll offset over dragDistance, for example t=420 with
                // dragDistance=840 gives 0.5; any positive scroll makes the title bar visible.
                if (ratio > 0) {
                    titleBarContainer.setVisibility(View.VISIBLE);
                } else {
                    titleBarContainer.setVisibility(View.GONE);
                }
                // Past 60 percent of dragDistance the dark-on-light top variants of back and share
                // replace the floating ones, and the title text is shown.
                if (ratio > 0.6f) {
                    leftBackTopView.setVisibility(View.VISIBLE);
                    titleBarName.setVisibility(View.VISIBLE);
                    leftBackView.setVisibility(View.GONE);
                    if (hasShareInfo) {
                        shareTopView.setVisibility(View.VISIBLE);
                        shareView.setVisibility(View.GONE);
                    }

                    // Casts context to Activity, so this view must be built with an Activity
                    // context; light mode is recorded only if the system call reports success.
                    if (!statusBarLight && SystemBarUtils.setStatusBarLightMode((Activity) context, true)) {
                        statusBarLight = true;
                        statusBarBg.setVisibility(View.GONE);
                    }
                } else {
                    leftBackTopView.setVisibility(View.GONE);
                    titleBarName.setVisibility(View.GONE);
                    leftBackView.setVisibility(View.VISIBLE);
                    if (hasShareInfo) {
                        shareTopView.setVisibility(View.GONE);
                        shareView.setVisibility(View.VISIBLE);
                    }
                    if (statusBarLight && SystemBarUtils.setStatusBarLightMode((Activity) context, false)) {
                        statusBarLight = false;
                        statusBarBg.setVisibility(View.VISIBLE);
                    }
                }
                // Clamping keeps the alpha at 1 for any scroll beyond dragDistance.
                ratio = (ratio > 1) ? 1 : ratio;
                titleBarContainer.setAlpha(ratio);
                if (listener != null) {
                    // Reports on every scroll callback whether the scroll view flagged the
                    // position as outside.
                    listener.alphaCouYiCou(outside);
                }
                //图文详情滑动优化
                if (graphicDescAdapter != null) {
                    // Visible graphic-description images load their controller when their URI is
                    // empty, and off-screen ones get a null URI, so only images inside the scroll
                    // viewport keep content.
                    ArrayList<MySimpleDraweeView> usedImageViews = graphicDescAdapter.getImageViews();
                    if (Utils.isNotEmpty(usedImageViews)) {
                        for (MySimpleDraweeView simpleDraweeView : usedImageViews) {
                            if (simpleDraweeView != null) {
                                if (Utils.isViewVisibleInScroll(simpleDraweeView, scrollView)) {
                                    if (simpleDraweeView.isImageUriEmpty()) {
                                        simpleDraweeView.loadDraweeControllerObj();
                                    }
                                } else {
                                    if (!simpleDraweeView.isImageUriEmpty()) {
                                        simpleDraweeView.setImageURI((android.net.Uri) null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onDragScale(float ratio, float translationX, float translationY) {
                // Maps drag scale to button alpha: ratio 0.8 or below gives 0, ratio 0.9 gives
                // about 0.5, and ratio 1.0 gives 1.002, which is clamped to 1.
                float alpha = 5.01f * (ratio - 0.8f);
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                } else if (alpha < 0.0f) {
                    alpha = 0.0f;
                }

                leftBackView.setAlpha(alpha);
                shareView.setAlpha(alpha);
                // The floating back and share buttons are clickable only when fully opaque, that
                // is, while the view is essentially not scaled by a drag.
                if (alpha < 1.0f) {
                    leftBackView.setEnabled(false);
                    shareView.setEnabled(false);
                } else {
                    leftBackView.setEnabled(true);
                    shareView.setEnabled(true);
                }

                if (listener != null) {
                    listener.onDraging(ratio, translationX, translationY);
                }
            }

            @Override
            public void onDragGone() {
                if (listener != null) {
                    // A drag that dismisses the view exits without the exit animation, unlike the
                    // back buttons.
                    listener.exit(false);
                }
            }
        });
        leftBackView.setOnClickListener(this);
        leftBackView.setOnTouchListener(new TouchFeedbackListener());
        headerView.setOnHeaderViewListener(new ShopMenuDiskHeaderView.OnHeaderViewListener() {
            @Override
            public void onBannerEmpty(boolean isEnpty) {
                // Shows the placeholder layout when the header reports that it has no banner
                // images.
                noTopImageLayout.setVisibility(isEnpty ? View.VISIBLE : View.GONE);
            }
        });
        // Built here and installed on the scroll view only by bindDescription, which initData
        // calls later, so initListener must run before initData.
        dragTouchListener = new OnTouchListener() {
            ViewConfiguration viewConfig = ViewConfiguration.get(context);
            int touchSlop = viewConfig.getScaledTouchSlop();
            // Pointer-down coordinates, plus the vertical distance seen on the previous move, for
            // comparison on the next move.
            float downX, downY, lastDeltaY;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                float curX = ev.getX();
                float curY = ev.getY();

                int deltaX = (int) Math.abs(curX - downX);
                int deltaY = (int) Math.abs(curY - downY);
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = curX;
                        downY = curY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only vertical moves past the system touch slop, and more vertical than
                        // horizontal, count as a drag.
                        if (deltaY > touchSlop && deltaY > deltaX) {
                            if ((curY - downY) > 0) {   //下拉
                                // For a downward drag, loading starts only when the finger moves
                                // back toward its start. For example, with down at y=100, a move
                                // to 160 (delta 60) and then to 150 (delta 50), the second move
                                // triggers it.
                                if(deltaY < lastDeltaY) {
                                    if (shopMenuItem.hasGraphicDescription() && !graDesLoadStarted) {
                                        showGraphicDescription();
                                    }
                                }
                            } else {    //上拉
                                // Any qualifying upward drag starts the lazy graphic description
                                // load right away.
                                if (shopMenuItem.hasGraphicDescription() && !graDesLoadStarted) {
                                    showGraphicDescription();
                                }
                            }
                        }
                        // Updated on every move, including moves below the slop, so the next
                        // comparison always uses the previous event.
                        lastDeltaY = deltaY;
                        break;

                }

                // Never consumes the event, so the scroll view still scrolls normally.
                return false;
            }
        };
    }

    /**
     * When a status bar overlays the content, vertically centres the back, share and title views
     * in the part of the title bar below the status bar.
     */
    protected void handleStatusBar() {
        if (statusBarHeight > 0) {
            statusBarLight = false;
            // height is the usable bar height; for example, a 200px bar with a 60px status bar
            // gives 140, and an 80px icon gets topMargin (140-80)/2+60=90.
            int height = ((RelativeLayout.LayoutParams) titleBarContainer.getLayoutParams()).height - statusBarHeight;

            RelativeLayout.LayoutParams tlp = (RelativeLayout.LayoutParams) leftBackTopView.getLayoutParams();
            RelativeLayout.LayoutParams tslp = (RelativeLayout.LayoutParams) shareTopView.getLayoutParams();
            RelativeLayout.LayoutParams ttlp = (RelativeLayout.LayoutParams) titleBarName.getLayoutParams();
            // Only on Lollipop and later are the pinned-bar variants repositioned; their
            // vertical-centre rule is dropped first so the top margin takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                tlp.topMargin = (height - tlp.height) / 2 + statusBarHeight;

                tslp.removeRule(RelativeLayout.CENTER_VERTICAL);
                tslp.topMargin = (height - tslp.height) / 2 + statusBarHeight;

                ttlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                ttlp.topMargin = (height - ttlp.height) / 2 + statusBarHeight;
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftBackView.getLayoutParams();
            lp.topMargin = (height - lp.height) / 2 + statusBarHeight;

            RelativeLayout.LayoutParams slp = (RelativeLayout.LayoutParams) shareView.getLayoutParams();
            slp.topMargin = (height - slp.height) / 2 + statusBarHeight;

            // Shows the backing view behind the status bar while the page is at its top.
            statusBarBg.setVisibility(View.VISIBLE);
        } else {
            // Starting as true means the scroll listener never asks for light mode; it may still
            // try to turn light mode off while the ratio is at most 0.6.
            statusBarLight = true;
        }
    }


    /**
     * Returns true only when a share tip exists with at least one of description, channel or share
     * info, wiring both share views to onClick.
     */
    private boolean initShareButton() {
        boolean hasShareInfo = false;
        ShareTip share_tip = shopMenuItem == null ? null : shopMenuItem.getShare_tip();
        if (share_tip == null) {
            shareView.setVisibility(View.GONE);
        } else if (share_tip.getDescription() != null || share_tip.getChannel() != null || share_tip.getShareInfo() != null) {
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
            shareView.setOnTouchListener(new TouchFeedbackListener());
            shareTopView.setOnClickListener(this);
            shareTopView.setOnTouchListener(new TouchFeedbackListener());
            hasShareInfo = true;
        } else {
            shareView.setVisibility(View.GONE);
        }
        return hasShareInfo;
    }

    /**
     * With no model, only the buy-number refresh runs, so both price widgets still update their
     * counts.
     */
    public void initData() {
        if (shopMenuItem != null) {
            bindPhotos();
            titleTextView.setText(shopMenuItem.getName());
            titleBarName.setText(shopMenuItem.getName());
            bindSaledInfo();
            bindDescription();
            bindDishTags();
            mPriceWidget.setDiscountInfo();
            mTopPriceWidget.setDiscountInfo();
            bindDishInfo();
        }
        // Called for both widgets even when no model was found in the intent.
        mPriceWidget.processBuyNumber();
        mTopPriceWidget.processBuyNumber();
    }

    /**
     * Expects a non-null shopMenuItem; initData checks this before calling.
     */
    private void bindDishInfo() {
        if (shopMenuItem.getDishFeaturess() != null && !"".equals(shopMenuItem.getDishFeaturess())) {
            attrAdapter = createGroupMenuAttrAdapter();
            attrAdapter.setData(shopMenuItem.getDishFeaturess(), shopMenuItem.getShopId());
            mListView.setAdapter(attrAdapter);
        }

        //单品
        if (NumberUtils.toInt(shopMenuItem.getHaveAttr()) == 1) {
            // A haveAttr value of 1 means the dish has selectable attributes, and the price
            // widgets are refreshed per selection in selectAttr.
            bindDishAttrs();
        } else {
            // Without attributes the price widgets get their states here once, since no attribute
            // selection will trigger them later.
            mAttrContainer.setVisibility(View.GONE);
            // A dishType of 2 marks a combo; createGroupLayout also switches both price widgets
            // into group mode.
            if (NumberUtils.toInt(shopMenuItem.getDishType()) == 2) {
                //套餐
                createGroupLayout();
            }
            mPriceWidget.setSubmitBtnState();
            mPriceWidget.setOtherState();
            mTopPriceWidget.setSubmitBtnState();
            mTopPriceWidget.setOtherState();
        }
        // The component name and detail lists must be non-empty and the same size, so each index
        // pairs a name with its detail.
        if (shopMenuItem.getEveryDishName() != null && shopMenuItem.getEveryDishName().size() > 0
                && shopMenuItem.getEveryDishDetail() != null && shopMenuItem.getEveryDishName().size() == shopMenuItem.getEveryDishDetail().size()) {
            StringBuilder sb = new StringBuilder();
            dishListInfo.setVisibility(View.VISIBLE);
            for (int i = 0; i < shopMenuItem.getEveryDishName().size(); i++) {
                TextView tv = new TextView(getContext());
                // Each row reads as index, name and portion count, for example "1 Rice 2份".
                tv.setText((i + 1) + " " + shopMenuItem.getEveryDishName().get(i)
                        + " " + shopMenuItem.getEveryDishDetail().get(i).getNumber() + "份");
                dishListInfo.addView(tv);
                sb.append(shopMenuItem.getEveryDishName().get(i)
                        + " : " + shopMenuItem.getEveryDishDetail().get(i).getDescription() + "\n");
            }
            // Replaces the text bindDescription set earlier, because initData binds the
            // description before the dish info.
            descTextView.setText(sb.toString());
        } else {
            dishListInfo.setVisibility(View.GONE);
        }
    }

    private void bindDishTags() {
        // Cleared first so a second bind does not duplicate the tags.
        mDiskTagLayout.removeAllViews();
        List<String> tags = shopMenuItem.getDishTag();
        if (tags == null || tags.isEmpty()) {
            mDiskTagLayout.setVisibility(View.GONE);
        } else {
            mDiskTagLayout.setVisibility(View.VISIBLE);
            for (String tag : tags) {
                // Each tag gets its own TextView inflated from the tag layout.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.waimai_dish_tag, null);
                tv.setText(tag);
                mDiskTagLayout.addView(tv);
            }
        }
    }

    private void bindPhotos() {
        List<String> list = new ArrayList<String>();
        List<String> photos = shopMenuItem.getPhotos();
        // With no photo list, the single item URL is used so the header always gets one entry.
        if (Utils.isNotEmpty(photos)) {
            for (String photo : photos) {
                list.add(ImageUrlUtils.getDetailUrl(getContext(), photo));
            }
        } else {
            list.add(ImageUrlUtils.getDetailUrl(getContext(), shopMenuItem.getUrl()));
        }
        headerView.setData(list);
    }

    private void bindDescription() {
        // An empty or null description shows the text "暂无".
        if (!TextUtils.isEmpty(shopMenuItem.getDescription())) {
            descTextView.setText(shopMenuItem.getDescription());
        } else {
            descTextView.setText("暂无");
        }
        // With a graphic description, the plain text is hidden. Picture-heavy content waits for a
        // drag gesture, while text-only content loads at once.
        if (shopMenuItem.hasGraphicDescription()) {
            graphicContainer.setVisibility(View.VISIBLE);
            descTextView.setVisibility(View.GONE);
            if (shopMenuItem.graDesHasPic()) {
                // dragTouchListener is non-null here only because initListener has already run in
                // the constructor.
                scrollView.setOnTouchListener(dragTouchListener);
            } else {
                showGraphicDescription();
            }
        } else {
            graphicContainer.setVisibility(View.GONE);
            descTextView.setVisibility(View.VISIBLE);
        }
    }

    private void bindSaledInfo() {
        // No sales, or an unparsable count, hides the whole sales line.
        if (NumberUtils.toInt(shopMenuItem.getSaled()) > 0) {
            mDiskSaledTextView.setVisibility(View.VISIBLE);
            String ratioInfo = "";
            if (!TextUtils.isEmpty(shopMenuItem.getGood_comment_ratio())) {
                BigDecimal goodCMRatio;
                try {
                    // A ratio string that BigDecimal cannot parse is treated as zero, so it is
                    // then left out.
                    goodCMRatio = new BigDecimal(shopMenuItem.getGood_comment_ratio());
                } catch (Exception e) {
                    goodCMRatio = new BigDecimal("0");
                }
                // The ratio is a fraction; for example "0.985" becomes 98.500, which
                // stripTrailingZeros prints as "98.5".
                goodCMRatio = goodCMRatio.multiply(new BigDecimal("100"));
                // Compares the truncated integer part, so a ratio such as 0.005 (0.5 percent) is
                // not shown.
                if (goodCMRatio.intValue() > 0) {
                    ratioInfo += String.format(resources.getString(R.string.waimai_shopmenu_attr_comment_ratio), goodCMRatio.stripTrailingZeros()
                            .toPlainString());
                }
            }
            //显示月售
            String saledString = String.format(resources.getString(R.string.shopmenu_disk_info), shopMenuItem.getSaled());
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(saledString);
            if (!TextUtils.isEmpty(ratioInfo)) {
                // start is taken before the separator, so the colour span covers the spaces and
                // the ratio text but not the sales text.
                int start = ssb.length();
                ssb.append(BLANK);
                ssb.append(ratioInfo);
                int end = ssb.length();
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_summary_title)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The count of positive comments is appended with the "赞" prefix only when it parses
            // above zero.
            if (NumberUtils.toInt(shopMenuItem.getGood_comment_num(), 0) > 0) {
                ssb.append(BLANK).append("赞" + shopMenuItem.getGood_comment_num());
            }
            mDiskSaledTextView.setText(ssb);
        } else {
            mDiskSaledTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Overridable hook for supplying another adapter subclass.
     */
    protected GroupMenuAttrAdapter createGroupMenuAttrAdapter() {
        return new GroupMenuAttrAdapter(context);
    }

    /**
     * Idempotent: the graDesLoadStarted flag makes every call after the first do nothing.
     */
    private void showGraphicDescription() {
        if (shopMenuItem == null || graDesLoadStarted) {
            return;
        }
        graDesLoadStarted = true;
        // Removes the drag listener, since its only job is to start this load.
        scrollView.setOnTouchListener(null);
        loadingTextView.setVisibility(GONE);
        if (shopMenuItem.hasGraphicDescription()) {
            graphicContainer.setVisibility(View.VISIBLE);
            // The adapter builds the image views that the scroll listener then loads and clears by
            // visibility.
            graphicDescAdapter = new GraphicDescAdapter(shopMenuItem.getGraphicDescription(), getContext());
            graphicListView.setVisibility(View.VISIBLE);
            graphicListView.setAdapter(graphicDescAdapter);
        } else {
            graphicContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Lets outside code know whether the graphic description has already been started.
     */
    public boolean isGraDesLoadStarted() {
        return graDesLoadStarted;
    }

    @Override
    protected void onAttachedToWindow() {
        // Set at attach time because attrAdapter exists only after initData has bound a non-empty
        // feature list.
        if (attrAdapter != null) {
            attrAdapter.setOnFeatureItemClickListener(this);
        }
        super.onAttachedToWindow();
        // The check keeps repeated attaches from registering twice; onDetachedFromWindow
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Assigned in initListener and consumed by bindDescription.
     */
    private OnTouchListener dragTouchListener;

    /**
     * 如果是套餐，创建套餐布局
     **/
    protected void createGroupLayout() {
        // Both price widgets enter group mode before any group rows are added.
        mPriceWidget.initGroupDish();
        mTopPriceWidget.initGroupDish();
        groupMenuLayout.setVisibility(View.VISIBLE);
        List<Groupons> grouponsList = shopMenuItem.getGrouponss();
        if (grouponsList != null && grouponsList.size() > 0) {
            LinearLayout.LayoutParams groupLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            // A single layout params object with a 30dp bottom margin is reused for every group
            // row.
            groupLp.bottomMargin = Utils.dipToPx(context, 30);
            StatUtils.sendStatistic("dishdetailpg.taocan", "show");
            for (Groupons groupon : grouponsList) {
                // Null entries are skipped, and the statistic is sent once per layout, not once
                // per group.
                if (null == groupon) {
                    continue;
                }
                View groupLayout = layoutInflater.inflate(R.layout.shop_menu_group_item_layout, null);
                TextView groupName = (TextView) groupLayout
                    .findViewById(R.id.group_name);
                LinearLayout dishContainer = (LinearLayout) groupLayout
                    .findViewById(R.id.group_dish_container);
                // The header shows the group name followed by its selection rule text in
                // parentheses.
                groupName.setText(groupon.getName() + " (" + DishSelectionUtils.getSelectionText(groupon, resources) + ")");
                List<Ids> ids = groupon.getIdss();
                for (Ids id : ids) {
                    if (id != null) {
                        addGroupDishItem(layoutInflater.inflate(
                            R.layout.shop_menu_dish_item_layout, null), id,
                            dishContainer);
                    }
                }
                // Groups are appended in list order below any earlier content of the container.
                groupMenuLayout.addView(groupLayout, groupLp);
            }
        }
    }

    /**
     * 动态加载入套餐中的菜品
     **/
    private void addGroupDishItem(View view, Ids groupDishIds,
                                  LinearLayout dishContainer) {
        // Does nothing if the inflated view or the dish ids are missing.
        if ((view != null) && (groupDishIds != null)) {
            SimpleDraweeView image = (SimpleDraweeView) view
                .findViewById(R.id.dish_image);
            TextView dishName = (TextView) view.findViewById(R.id.dish_name);
            TextView dishDesc = (TextView) view.findViewById(R.id.dish_desc);
            // Requests a square 127dp thumbnail for the dish picture.
            ImageLoader.display(
                Utils.buildThumbnailUrl(groupDishIds.getUrl(),
                    Utils.dipToPx(context, 127), Utils.dipToPx(context, 127)),
                image);
            dishName.setText(groupDishIds.getName());
            if (TextUtils.isEmpty(groupDishIds.getDesc())) {
                dishDesc.setVisibility(View.GONE);
            } else {
                dishDesc.setText(groupDishIds.getDesc());
            }
            // onClick identifies these views by the id R.id.dish_item and reads the Ids tag, so
            // the inflated item root must carry that id.
            view.setOnClickListener(this);
            view.setTag(groupDishIds);

            LinearLayout.LayoutParams dishLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            dishLp.leftMargin = Utils.dipToPx(context, 15);
            dishContainer.addView(view, dishLp);
        }
    }

    /**
     * 动态加载单品属性
     **/
    private void bindDishAttrs() {
        // Adds one button per non-null attribute, after setting the section title.
        List<DishAttr> attrs = shopMenuItem.getDishAttrs();
        if (attrs != null && attrs.size() > 0) {
            mAttrContainer.setVisibility(View.VISIBLE);
            mAttrName.setText(resources
                .getString(R.string.waimai_shopmenu_group_dish_attr_text));
            for (int i = 0; i < attrs.size(); i++) {
                final DishAttr attr = attrs.get(i);
                if (attr != null) {
                    TextView btn = createAttrBtn();
                    btn.setTag(attr);
                    btn.setText(attr.getName());
                    // Starts every button as unselected; this also applies the disabled style if
                    // the attribute is out of stock.
                    setUnSelectBtnState(btn);
                    mAttrHolder.addView(btn);
                    // 选中之前选中的单品
                    if ("1".equals(attr.getIsSelect())) {
                        selectAttr(attr, btn);
                    }

                    //判断限量属性是否可选
                    if (isAttrAvailable(attr, shopMenuItem)) {
                        // The disabled style is applied after any preselection, so it wins over
                        // the selected look, and such buttons get no click handler.
                        setSelectBtnDisabled(btn);
                    } else {
                        // 设置点击
                        btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DishAttr tag = (DishAttr) v.getTag();
                                // On tap the tapped button becomes the selection and both widgets
                                // recompute the buy number for the new attribute.
                                if (v != null && tag != null
                                    && tag instanceof DishAttr) {
                                    selectAttr(tag, (TextView) v);
                                    mPriceWidget.processBuyNumber();
                                    mTopPriceWidget.processBuyNumber();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    // 选中当前属性
    private void selectAttr(DishAttr attr, TextView btn) {
        // Single choice: the new button is styled selected before the previous one reverts, and
        // selecting the same button twice keeps it selected.
        if (attr != null && btn != null) {
            setSelectBtnState(btn);
            if (selectedAttrBtn != null && selectedAttrBtn != btn) {
                setUnSelectBtnState(selectedAttrBtn);
            }
            selectedAttrBtn = btn;

            // Both widgets receive the attribute before their button and other states are
            // recomputed, since those states depend on it.
            mPriceWidget.setCurrentData(attr);
            mTopPriceWidget.setCurrentData(attr);
            mPriceWidget.setSubmitBtnState();
            mTopPriceWidget.setSubmitBtnState();
            mPriceWidget.setOtherState();
            mTopPriceWidget.setOtherState();
        }
    }

    // 选中属性样式
    protected void setSelectBtnState(TextView btn) {
        if (btn != null) {
            // Uses the older setBackgroundDrawable and getDrawable calls for the selected look.
            btn.setBackgroundDrawable(resources
                .getDrawable(R.drawable.shopmenu_group_attr_selected));
            btn.setTextColor(resources
                .getColor(R.color.waimai_shopmenu_group_attr_select));
        }
    }

    // 未选中属性样式
    protected void setUnSelectBtnState(TextView btn) {
        if (btn != null) {
            btn.setBackgroundDrawable(resources
                .getDrawable(R.drawable.shopmenu_group_attr_unselected));
            btn.setTextColor(resources
                .getColor(R.color.waimai_shopmenu_group_attr_unselect));

            // An unselected button whose attribute is out of stock falls through to the disabled
            // look.
            if (isAttrAvailable((DishAttr) (btn.getTag()), shopMenuItem)) {
                setSelectBtnDisabled(btn);
            }
        }
    }

    //不可选属性样式
    private void setSelectBtnDisabled(TextView btn) {
        if (btn != null) {
            btn.setBackgroundDrawable(resources
                    .getDrawable(R.drawable.shopmenu_group_attr_disable));
            btn.setTextColor(resources
                    .getColor(R.color.waimai_shopmenu_group_attr_disable));
        }
    }

    /**
     * Returns true when the attribute cannot be ordered: remaining stock is zero or less, or below
     * the item's minimum order.
     */
    private boolean isAttrAvailable(DishAttr attr, ShopMenuContentItemModel itemModel) {
            int count = ShoppingCartManager2.getInstance().getRemainingStock(itemModel.getShopId(), attr.getId(), attr.getLeftNum());
            int minOrderNumber = itemModel.getMinOrderNumber();
            // For example, stock 2 with a minimum of 3 gives true, and stock 5 with a minimum of 1
            // gives false.
            return  !(count > 0 && minOrderNumber <= count);
    }


    // 创建属性button
    protected TextView createAttrBtn() {
        // Buttons are 27dp tall with weight 1, a 15dp right gap and a 13dp bottom gap, showing one
        // line cut with an ellipsis.
        TextView btn = new TextView(context);
        LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Utils.dipToPx(context, 27), 1f
        );
        btnLayout.setMargins(0, 0, Utils.dipToPx(context, 15),
            Utils.dipToPx(context, 13));
        btn.setLayoutParams(btnLayout);
        btn.setTextSize(15);
        btn.setMaxLines(1);
        btn.setEllipsize(TextUtils.TruncateAt.END);
        btn.setGravity(Gravity.CENTER);
        return btn;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: combo dish rows, both back buttons and both share buttons.
        switch (v.getId()) {
            case R.id.dish_item:
                Ids ids = (Ids) v.getTag();
                if (ids != null) {
                    // Opens the dialog for the Ids stored in the view's tag and records a show
                    // statistic.
                    new GroupDishDetailDialog(context, ids).show();
                    StatUtils.sendStatistic("dishdetailpg.taocan.detail", "show");
                }
                break;
            case R.id.shopmenu_attr_actionbar_left_back:
            case R.id.shopmenu_attr_actionbar_left_back_top:
                if (listener != null) {
                    // A back tap asks the listener to exit with the animation.
                    listener.exit(true);
                }
                break;
            case R.id.share_dish_actionbar:
            case R.id.share_dish_actionbar_top:
                shareDish();
                break;
        }
    }

    private void shareDish() {
        // The click statistic is sent even when there is no model to share.
        sendShareStat();
        if (shopMenuItem != null) {
            MiniAppDishShareInfo miniInfo = shopMenuItem.getMiniAppDishShareInfo();
            ShareToWXBean shareToWXBean = null;
            // A WeChat mini-program bean is built only for non-empty info; otherwise null is
            // passed and the share goes without it.
            if ((miniInfo != null) && (!miniInfo.isNull())) {
                shareToWXBean = new ShareToWXBean();
                shareToWXBean.setTitle(miniInfo.getTitle());
                shareToWXBean.setDescription(miniInfo.getDescription());
                shareToWXBean.setThumbUrl(Utils.buildThumbnailUrl(miniInfo.getImage(), 150, 150));
                shareToWXBean.setMiniProgramPath(miniInfo.getPath());
                shareToWXBean.setMiniProgramUrlForLowerVer(miniInfo.getWebpage_url());
                if (TextUtils.isEmpty(miniInfo.getUser_name())) {
                    shareToWXBean.setUserName("YOUR_MINI_PROGRAM_USER_NAME");
                } else {
                    shareToWXBean.setUserName(miniInfo.getUser_name());
                }
            }

            ShareTip share_tip = shopMenuItem.getShare_tip();
            // Sharing needs a non-empty channel list. The list must also contain "1" or "2", and
            // share info must be present, or a toast is shown instead.
            if (share_tip != null && share_tip.getChannel() != null && share_tip.getChannel().size() > 0) {
                ShareInfo shareInfo = share_tip.getShareInfo();
                if (shareInfo != null && (share_tip.getChannel().contains("1") || share_tip.getChannel().contains("2"))) {
                    // The share icon is requested as a 150 by 150 thumbnail.
                    String imageUrl = Utils.buildThumbnailUrl(shareInfo.getIcon(), 150, 150);

                    // Every callback returns false; the friend and timeline taps also record
                    // tracking events first.
                    ShareLayoutBtnCallback shareLayoutBtnCallback = new ShareLayoutBtnCallback() {
                        @Override
                        public boolean onShareWeiboClick() {
                            return false;
                        }
                        @Override
                        public boolean onShareFriendClick() {
                            Utils.trackEvent(context, "share_SNS_btn", "share.dish");
                            return false;
                        }
                        @Override
                        public boolean onShareTimeLineClick() {
                            StatUtils.sendStatistic("dishdetailpg.sharebtn.moments", "click");
                            Utils.trackEvent(context, "share_SNS_btn", "share.dish");
                            return false;
                        }
                        @Override
                        public boolean onShareQQFriendClick() {
                            return false;
                        }
                        @Override
                        public boolean onShareQQZoneClick() {
                            return false;
                        }
                        @Override
                        public boolean onEachBtnClick() {
                            return false;
                        }
                    };

                    // Passes the share data through a named component call to the "share"
                    // component, with spell info turned off.
                    ComponentCall.create("share")
                        .setContext(context)
                        .setActionName("share_shop_dish")
                        .addParam("param_share_icon", imageUrl)
                        .addParam("param_share_desc", shareInfo.getContent())
                        .addParam("param_share_title", shareInfo.getTitle())
                        .addParam("param_share_url", shareInfo.getUrl())
                        .addParam("param_share_tip", share_tip.getDescription())
                        .addParam("param_share_show_spell_info", Boolean.valueOf(false))
                        .addParam("param_share_btn_callback", shareLayoutBtnCallback)
                        .addParam("param_share_wechat_mini_program_bean", shareToWXBean)
                        .build().call();
                } else {
                    Toast.makeText(context, "不能分享信息", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "没有分享信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Overridable so a subclass can send its own share statistic.
     */
    protected void sendShareStat() {
        DishStatSender.send("dishdetailpg.sharebtn", "click",
            StatReferManager.getInstance().getLastReference(), "normal", "");
    }

    @Override
    public void clickFeatureItem() {
        // Passes null to both widgets when no attribute button has been selected.
        DishAttr attr = null;
        if (selectedAttrBtn != null) {
            attr = (DishAttr) selectedAttrBtn.getTag();
        }
        mPriceWidget.clickFeatureItem(attr);
        mTopPriceWidget.clickFeatureItem(attr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the register in onAttachedToWindow.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers MessageEvent here by this method name while the view is registered.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
            mPriceWidget.processBuyNumber();
            mTopPriceWidget.processBuyNumber();
        } else if (event.getType() == MessageEvent.Type.REQUEST_DISH_COMMENT) {
            // Only the view whose item position matches the number in the message fetches
            // comments, using its own shop and item ids.
            if (NumberUtils.toInt(event.message) == shopMenuItem.getPosition()) {
                requestDishComment(shopMenuItem.getShopId(), shopMenuItem.getItemId());
            }
        }
    }

    /**
     * Grows the header from zero scale around the given pivot ratios, such as 0.5 and 0.5 for its
     * centre, while fading from half to full opacity over 400ms.
     */
    public void enterAnim(float pivotXRatio, float pivotYRatio) {
        AnimationSet animationSet = new AnimationSet(false);

        Animation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(400);
        animationSet.addAnimation(alphaAnimation);

        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, pivotXRatio, Animation.RELATIVE_TO_SELF, pivotYRatio);
        scaleAnimation.setDuration(400);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The floating buttons stay hidden during the grow, then reappear with their own
                // scale-in once it ends.
                if (hasShareInfo) {
                    shareView.setVisibility(View.INVISIBLE);
                }
                leftBackView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (hasShareInfo) {
                    shareView.setVisibility(View.VISIBLE);
                }
                leftBackView.setVisibility(View.VISIBLE);
                // One animation instance drives both buttons, so they scale in together.
                Animation buttonScaleAnimation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.disk_detail_button_scale_enter_anim);
                if (hasShareInfo) {
                    shareView.startAnimation(buttonScaleAnimation);
                }
                leftBackView.startAnimation(buttonScaleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topImgFrame.startAnimation(animationSet);

        //底部按钮动画
        Animation translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.disk_detail_bottom_trans_enter_anim);
        // The bottom bar slides in at the same time as the header animation.
        bottomLayout.startAnimation(translateAnimation);
    }


    /**
     * The task is built on the first call only; later calls execute that same task again.
     */
    public void requestDishComment(String shopId, String dishId) {
        if (dishCommentTask == null) {
            dishCommentTask = new DishCommentTask(dishCommentCallback, context,
                    shopId, dishId);
        }
        dishCommentTask.execute();
    }


    /**
     * Callbacks to the host: exit with or without animation, drag scale and offset, and the
     * outside flag from each scroll.
     */
    public interface DiskDetailViewListener {
        void exit(boolean doAnim);

        void onDraging(float scale, float offsetX, float offsetY);

        void alphaCouYiCou(boolean outside);
    }

    /**
     * Stores the listener that every scroll, drag and exit callback checks for null before use.
     */
    public void setShopMenuDiskDetailViewInterface(DiskDetailViewListener shopMenuDiskDetailViewInterface) {
        this.listener = shopMenuDiskDetailViewInterface;
    }

}
