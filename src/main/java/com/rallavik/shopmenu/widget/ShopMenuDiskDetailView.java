/*
 * Builds a full-screen dish detail page from a ShopMenuContentItemModel that is read from the
 * intent, and then keeps that page in sync with user input and app events. The constructor
 * inflates the layout, passes the model to both price widgets and installs the listeners. It then
 * calls refresh(), which fills the media pager, the sales line, the description, the tags, and
 * either the spec chips or the set-meal groups. Scroll callbacks from DragScrollView drive the
 * title-bar fade, the pinned price widget, video pause and resume, and lazy loading of
 * graphic-description images. Drag callbacks, spec selection, EventBus messages and the comment
 * request either report to a DetailViewListener or update both price widgets and the comment view.
 */
package com.rallavik.shopmenu.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareToWXBean;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.InScrollListView;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.baidu.waimai.comuilib.widget.NetTipToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.Router;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.adapter.DishAttrAdapter;
import com.rallavik.shopmenu.adapter.GraphicDescAdapter;
import com.rallavik.shopmenu.adapter.StarBucksPagerAdapter;
import com.rallavik.shopmenu.adapter.StarBucksPagerAdapter.PageItem;
import com.rallavik.shopmenu.model.DishCommentModel;
import com.rallavik.shopmenu.model.ShareInfo;
import com.rallavik.shopmenu.model.ShareTip;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.DisplayUrl;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.MiniAppDishShareInfo;
import com.rallavik.shopmenu.net.task.DishCommentTask;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.ShopDishDetailPriceWidget.DishChangeListener;

import de.greenrobot.event.EventBus;

import trace.DishSelectHelper;
import trace.ShopMenuStatSender;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dish detail. It shows an image/video pager, sales line, description, tags, spec
 * chips or set-meal groups, and two price widgets: one in the scroll flow and one pinned under the
 * title bar. It also handles share and comments. A connectivity receiver is registered in the
 * constructor and again on re-attach, and an EventBus subscription on attach; both are dropped in
 * onDetachedFromWindow.
 */
public class ShopMenuDiskDetailView extends RelativeLayout implements View.OnClickListener,
        DishAttrAdapter.DishAttrChangeListener {

    /**
     * Key for the serializable ShopMenuContentItemModel that the constructor reads from the
     * intent. The whole intent is also handed to both price widgets through setData.
     */
    final public static String EXTRA_SHOP_MENU_ITEM = "shop_menu_item";
    final public static String EXTRA_PRODUCTS = "products";
    final public static String EXTRA_OLD_SI_ID = "old_si_id";
    final public static String EXTRA_IS_FROM_GLOBALCAR = "is_from_globalcar";
    /**
     * Three spaces placed between the parts of the sales line built in bindSales: the sold count,
     * the good-comment ratio and the like count.
     */
    final public static String SPACING = "   ";

    private final Context context;
    private final Resources resources;
    private FragmentManager fragmentManager;
    /**
     * 375dp converted to pixels. The scroll listener divides scrollY by this value to get the
     * title-bar alpha. At 3x density it is 1125px, so a scroll of 562px gives an alpha of about
     * 0.5.
     */
    private float maxWidth;
    private Intent intent;
    /**
     * A positive value means the page draws under the status bar. adjustTopMargins then pushes the
     * title-bar buttons down by this amount.
     */
    private int topOffset;
    private TextView titleText,//标题
                     dishDescText;//商品描述
    private DishCommentTask commentTask;
    protected LineWrapLayout groupAttrHolder, diskTagLayout;//规格标签,菜品标签
    protected InScrollListView featureListView; // 特色列表view
    protected TextView groupAttrName;
    private MermaidShopDetailViewPagerIndexLayout imagePagerIndex;
    private ViewPager imageViewPager;
    /**
     * priceWidget sits in the scroll flow. priceWidgetTop is a pinned copy that appears once the
     * in-flow widget slides under the title bar. Every data or state change in this class is
     * applied to both, so they always show the same dish state.
     */
    protected ShopDishDetailPriceWidget priceWidget, priceWidgetTop;
    private DetailViewListener listener;
    protected ShopMenuContentItemModel model;
    protected LinearLayout groupAttrContainer;
    private LinearLayout groupMenuLayout;
    private LinearLayout dishListInfoLayout;
    private DishAttrAdapter dishAttrAdapter;
    protected TextView diskInfoText, dishNumBadge;// 商品售卖数文案/商品已加入购物车的数量
    private TextView dishMaterialText;
    private View titleBarContainer, bottomLayout, rootLayout;
    private LinearLayout topImageLayout, noTopImageLayout;
    private DragScrollView scrollView;
    private View leftBackView, shareView;
    private TextView loadingText;
    private View.OnTouchListener graphicTouchListener;
    private RelativeLayout graphicDescContainer;
    private ListView descriptionListView;
    private GraphicDescAdapter graphicDescAdapter;
    /**
     * Set only inside showGraphicDescription. Once true, the graphic-description adapter is never
     * rebuilt and the pull gesture stops triggering it.
     */
    private boolean graphicDescShown = false;
    private ImageView backToTopView, titleBackTop, shareTop;
    /**
     * Result of setupShareButton. When it is false, the scroll listener, the enter animation and
     * the share buttons leave shareView and shareTop alone.
     */
    private boolean hasShareTip;
    /**
     * Tracks whether the status bar is in light mode, so setStatusBarLightMode is only called when
     * the scroll crosses the 0.6 alpha threshold. adjustTopMargins sets the starting value.
     */
    private boolean statusBarLight;
    /**
     * Index of the pager page last selected. pauseAt, resumeAt and the page-change listener all
     * act on this index. The listener stops this page before overwriting it with the new one.
     */
    private int currentPage = 0;
    private ShopMenuDishCommentView commentView;
    private TextView titleName;
    private StarBucksPagerAdapter pagerAdapter;//当前ViewPager加载数据的适配器
    private NetBroadcastReceiver netReceiver;//网络改变监听器
    /**
     * Keeps registration and unregistration paired across attach and detach cycles. Unregistering
     * a receiver that is not registered throws IllegalArgumentException on Android.
     */
    private boolean netReceiverRegistered;
    private NetTipToast netTipToast;     //用于显示 非wifi 等网络波动的气球

    /**
     * The order matters. The inflater and the model must be set before initViews, because
     * setupShareButton reads the model and bindGroupons uses the inflater. Both price widgets get
     * their data before refresh binds attributes into them. Any exception while binding is caught
     * and printed, so a malformed model leaves a partly filled view instead of failing
     * construction.
     */
    public ShopMenuDiskDetailView(Context context, Intent intent, int topOffset,
                                  FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        this.intent = intent;
        this.fragmentManager = fragmentManager;
        this.inflater = LayoutInflater.from(context);
        // Computed once. The screen is not measured again if the configuration changes while this
        // view lives.
        this.maxWidth = Utils.dip2px(this.context, 375);
        this.topOffset = topOffset;
        // Null if the extra is missing. refresh and setupShareButton check for null, but the price
        // widgets receive the value as it is.
        this.model = (ShopMenuContentItemModel) intent.getSerializableExtra(EXTRA_SHOP_MENU_ITEM);

        //注册网络状态广播监听器
        IntentFilter filter = new IntentFilter();
        // Only connectivity changes reach NetBroadcastReceiver. Its onReceive still checks the
        // action, in case the receiver is registered elsewhere with a wider filter.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new NetBroadcastReceiver();
        if (netReceiver != null) {
            // Registered here, unregistered in onDetachedFromWindow and registered again on
            // re-attach.
            this.context.registerReceiver(netReceiver, filter);
            netReceiverRegistered = true;
        }
        initViews();
        try {
            priceWidget.setData(model, intent);
            priceWidgetTop.setData(model, intent);
            bindListeners();
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses may return another layout. It must contain every id that initViews looks up,
     * because the found views are cast and used without null checks.
     */
    protected int getLayoutId() {
        return ShopMenuResources.LayoutRes.shopmenu_attr_activity;
    }

    protected void initViews() {
        // Attaches the inflated layout directly to this RelativeLayout, so the findViewById calls
        // below search that layout.
        inflate(context, getLayoutId(), this);
        rootLayout = findViewById(ShopMenuResources.IdRes.root_layout);
        loadingText = (TextView) findViewById(ShopMenuResources.IdRes.loading_txt);
        descriptionListView = (ListView) findViewById(ShopMenuResources.IdRes.graphic_description);
        graphicDescContainer = (RelativeLayout)
                findViewById(ShopMenuResources.IdRes.graphic_description_container);
        backToTopView = (ImageView) findViewById(ShopMenuResources.IdRes.back_to_top);
        topImageLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.top_image_layout);
        noTopImageLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.no_top_image_layout);
        imageViewPager = (ViewPager) findViewById(ShopMenuResources.IdRes.shopmenu_image_viewpager);
        imagePagerIndex = (MermaidShopDetailViewPagerIndexLayout)
                findViewById(ShopMenuResources.IdRes.shopmenu_image_viewpager_index);
        bottomLayout = findViewById(ShopMenuResources.IdRes.bottom_layout);
        scrollView = (DragScrollView) findViewById(ShopMenuResources.IdRes.scroll_view);
        leftBackView = findViewById(ShopMenuResources.IdRes.shopmenu_attr_actionbar_left_back);
        titleBackTop = (ImageView)
                findViewById(ShopMenuResources.IdRes.shopmenu_attr_actionbar_left_back_top);
        shareView = findViewById(ShopMenuResources.IdRes.share_dish_actionbar);
        shareTop = (ImageView) findViewById(ShopMenuResources.IdRes.share_dish_actionbar_top);
        // Must come after the shareView and shareTop lookups, because it sets listeners on both of
        // them. Its result gates every later share-button visibility change.
        hasShareTip = setupShareButton();
        titleText = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_attr_actionbar_title);
        dishListInfoLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.dishs_list_info);
        featureListView = (InScrollListView)
                findViewById(ShopMenuResources.IdRes.shopmenu_feature_listview);
        dishDescText = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_attr_dish_desc);
        groupAttrName = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_group_attr_name);
        groupAttrContainer = (LinearLayout)
                findViewById(ShopMenuResources.IdRes.shopmenu_group_attr_container);
        groupAttrHolder = (LineWrapLayout)
                findViewById(ShopMenuResources.IdRes.shopmenu_group_attr_holder);
        diskTagLayout = (LineWrapLayout)
                findViewById(ShopMenuResources.IdRes.shopmenu_disk_info_tag);
        diskInfoText = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_disk_info_tv);
        groupMenuLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_group_menu);
        dishNumBadge = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_attr_dish_num);
        commentView = (ShopMenuDishCommentView)
                findViewById(ShopMenuResources.IdRes.shopmenu_comment_view);
        titleBarContainer = findViewById(ShopMenuResources.IdRes.title_bar_container);
        titleName = (TextView) findViewById(ShopMenuResources.IdRes.title_bar_name);
        priceWidget = (ShopDishDetailPriceWidget)
                findViewById(ShopMenuResources.IdRes.price_info_container_holder);
        priceWidgetTop = (ShopDishDetailPriceWidget)
                findViewById(ShopMenuResources.IdRes.price_info_container_holder_top);
        // Runs after the title-bar views, the back buttons and the share buttons have been found,
        // since it rewrites their layout params.
        adjustTopMargins();
        dishMaterialText = (TextView) findViewById(
                ShopMenuResources.IdRes.shopmenu_dish_material);
    }

    protected void bindListeners() {
        titleBackTop.setOnClickListener(this);
        titleBackTop.setOnTouchListener(new AlphaOnTouchListener());
        priceWidget.setDishChangeListener(priceChangeListener);
        priceWidgetTop.setDishChangeListener(priceChangeListener);
        // ACTION_DOWN on the loading text opens the graphic description at once. Returning false
        // lets the touch continue to other handlers.
        loadingText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        showGraphicDescription();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        backToTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        scrollView.setDragScrollListener(new DragScrollView.DragScrollListener() {
            @Override
            public void onScrolled(int scrollY, boolean draging, boolean fling) {
                // The back-to-top arrow shows once the bottom of the in-flow price widget is at or
                // above the top of the scroll view, that is, once the widget has scrolled out of
                // sight.
                if (priceWidget.getBottomOnScreen()
                        <= Utils.findViewTopOnScreen(scrollView)) {
                    backToTopView.setVisibility(VISIBLE);
                } else {
                    backToTopView.setVisibility(GONE);
                }
                // Compares screen positions rather than scroll offsets. The pinned copy appears
                // exactly when the in-flow widget's top reaches the bottom of the title bar.
                if (Utils.findViewTopOnScreen(priceWidget)
                        <= Utils.findViewBottomOnScreen(titleBarContainer)) {
                    priceWidgetTop.setVisibility(VISIBLE);
                } else {
                    priceWidgetTop.setVisibility(GONE);
                }
                // Unclamped ratio used for the thresholds below. With maxWidth at 1125px, a
                // scrollY of 0 hides the title bar, 563 pauses video (past 0.5), and anything
                // above 675 switches to the title-bar buttons (past 0.6).
                float alpha = scrollY / maxWidth;
                if (alpha > 0) {
                    titleBarContainer.setVisibility(View.VISIBLE);
                } else {
                    titleBarContainer.setVisibility(View.GONE);
                }
                // Runs on every scroll event, so pause or resume is requested over and over while
                // the user stays on one side of the 0.5 threshold.
                if (imageViewPager != null) {
                    if (alpha > 0.5f) {
                        pauseAt(imageViewPager.getCurrentItem());
                    } else {
                        resumeAt(imageViewPager.getCurrentItem());
                    }
                }
                // Above 0.6, the back and share buttons inside the title bar replace the floating
                // ones. The share pair is only swapped when a share tip exists.
                if (alpha > 0.6f) {
                    titleBackTop.setVisibility(View.VISIBLE);
                    titleName.setVisibility(View.VISIBLE);
                    leftBackView.setVisibility(View.GONE);
                    if (hasShareTip) {
                        shareTop.setVisibility(View.VISIBLE);
                        shareView.setVisibility(View.GONE);
                    }
                    // Casts the context to Activity, so this view must be created with an Activity
                    // context. The flag only flips when the utility reports that the change was
                    // applied.
                    if (!statusBarLight && SystemBarUtils
                            .setStatusBarLightMode((Activity) context, true)) {
                        statusBarLight = true;
                    }
                } else {
                    titleBackTop.setVisibility(View.GONE);
                    titleName.setVisibility(View.GONE);
                    leftBackView.setVisibility(View.VISIBLE);
                    if (hasShareTip) {
                        shareTop.setVisibility(View.GONE);
                        shareView.setVisibility(View.VISIBLE);
                    }
                    if (statusBarLight && SystemBarUtils
                            .setStatusBarLightMode((Activity) context, false)) {
                        statusBarLight = false;
                    }
                }
                // Clamped only for setAlpha, after the thresholds have used the raw value. A
                // scrollY of twice maxWidth still sets an alpha of 1.
                alpha = alpha > 1 ? 1 : alpha;
                titleBarContainer.setAlpha(alpha);
                if (listener != null) {
                    listener.alphaCouYiCou(fling);
                }
                // Lazy image loading for the graphic description. An image inside the scroll
                // viewport that is still empty gets its request applied. An image outside the
                // viewport that holds content is cleared, which bounds how many decoded images
                // stay in memory.
                if (graphicDescAdapter != null) {
                    ArrayList<MySimpleDraweeView> imageViews
                            = graphicDescAdapter.getImageViews();
                    if (Utils.hasContent(imageViews)) {
                        for (MySimpleDraweeView view : imageViews) {
                            if (view != null) {
                                boolean visible = Utils.isViewVisibleInScrollView(view, scrollView);
                                if (visible) {
                                    if (view.isEmpty()) {
                                        view.applyImageRequest();
                                    }
                                } else {
                                    if (!view.isEmpty()) {
                                        view.setImageURI((String) null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onDragFinished() {
                // A finished drag closes the page without the exit animation. This differs from
                // the back buttons, which pass true.
                if (listener != null) {
                    listener.exit(false);
                }
            }

            @Override
            public void onDragChanged(float alpha, float scale, float endScale) {
                // Maps the drag alpha from 0.8 to about 1.0 onto a button alpha from 0 to 1. For
                // example, 0.9 gives 0.501, anything at or below 0.8 gives 0, and anything from
                // about 0.9996 upward gives 1.
                float newAlpha = 5.01f * (alpha - 0.8f);
                if (newAlpha > 1) {
                    newAlpha = 1;
                } else if (newAlpha < 0) {
                    newAlpha = 0;
                }
                leftBackView.setAlpha(newAlpha);
                shareView.setAlpha(newAlpha);
                // The floating buttons only accept clicks when they are fully opaque, which blocks
                // taps while a drag-to-close is in progress.
                if (newAlpha < 1f) {
                    leftBackView.setEnabled(false);
                    shareView.setEnabled(false);
                } else {
                    leftBackView.setEnabled(true);
                    shareView.setEnabled(true);
                }
                if (listener != null) {
                    listener.onDraging(alpha, scale, endScale);
                }
            }
        });
        leftBackView.setOnClickListener(this);
        leftBackView.setOnTouchListener(new AlphaOnTouchListener());
        // Installed on the scroll view by bindDescription only when the graphic description has
        // pictures. It opens the description on a vertical swipe and always returns false, so
        // scrolling still happens.
        graphicTouchListener = new OnTouchListener() {
            float lastY;
            float lastX;
            int touchSlop;
            float lastDeltaY;

            {
                ViewConfiguration conf = ViewConfiguration.get(context);
                touchSlop = conf.getScaledTouchSlop();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float x = event.getX();
                final float y = event.getY();
                // lastX and lastY change only on ACTION_DOWN. The deltas therefore measure total
                // travel since the finger went down, not the step since the previous move.
                final int deltaX = (int) Math.abs(x - lastX);
                final int deltaY = (int) Math.abs(y - lastY);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Acts only when the travel passes the touch slop and is more vertical
                        // than horizontal.
                        if (deltaY > touchSlop && deltaY > deltaX) {
                            // If the finger is below its starting point, the description opens
                            // only when deltaY shrinks compared with the previous move, meaning
                            // the finger has turned back upward. If the finger moved up from its
                            // start, it opens straight away.
                            if (y - lastY > 0) {
                                if (deltaY < lastDeltaY) {
                                    if (model.hasGraphicDescription() && !graphicDescShown) {
                                        showGraphicDescription();
                                    }

                                }
                            } else {
                                if (model.hasGraphicDescription() && !graphicDescShown) {
                                    showGraphicDescription();
                                }
                            }
                        }
                        // Stored for every MOVE, including moves under the slop, so the next
                        // comparison uses the previous event's distance.
                        lastDeltaY = deltaY;
                        break;
                    default:
                        break;
                }
                return false;
            }
        };
    }

    /**
     * 调整margin
     */
    protected void adjustTopMargins() {
        // Centres each title-bar control in the bar height minus topOffset, then shifts it down by
        // topOffset. With a bar height of 200, a topOffset of 60 and a 48px button: (140 - 48) / 2
        // + 60 = 106. This assumes the layout params hold fixed pixel heights.
        if (topOffset > 0) {
            // Starting value for the scroll listener's status-bar tracking. With an offset it
            // starts as not light, so the first pass above 0.6 alpha turns light mode on.
            statusBarLight = false;
            int barHeight = ((LayoutParams) titleBarContainer.getLayoutParams()).height;
            barHeight = barHeight - topOffset;
            LayoutParams titleBackTopLp = (LayoutParams) titleBackTop.getLayoutParams();
            LayoutParams shareTopLp = (LayoutParams) shareTop.getLayoutParams();
            LayoutParams titleNameLp = (LayoutParams) titleName.getLayoutParams();
            // Only on Lollipop and later do these three controls lose CENTER_VERTICAL and get a
            // computed top margin. On older versions they keep their layout positioning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                titleBackTopLp.removeRule(CENTER_VERTICAL);
                titleBackTopLp.topMargin = (barHeight - titleBackTopLp.height ) / 2 + topOffset;
                shareTopLp.removeRule(CENTER_VERTICAL);
                shareTopLp.topMargin = (barHeight - shareTopLp.height ) / 2 + topOffset;
                titleNameLp.removeRule(CENTER_VERTICAL);
                titleNameLp.topMargin = (barHeight - titleNameLp.height ) / 2 + topOffset;
            }
            // The floating back and share buttons get their margin on every version, with the same
            // centring formula.
            LayoutParams leftBackViewLp = (LayoutParams) leftBackView.getLayoutParams();
            leftBackViewLp.topMargin = (barHeight - leftBackViewLp.height ) / 2 + topOffset;
            LayoutParams shareViewLp = (LayoutParams) shareView.getLayoutParams();
            shareViewLp.topMargin = (barHeight - shareViewLp.height ) / 2 + topOffset;
        } else {
            statusBarLight = true;
        }
    }

    /**
     * Returns true when the model's share tip has at least one of: description, channel list or
     * share info. Only then are the floating and title-bar share buttons shown and wired. A null
     * model or tip hides shareView.
     */
    private boolean setupShareButton() {
        ShareTip shareTip = model == null ? null : model.getShare_tip();
        if (shareTip == null) {
            shareView.setVisibility(View.GONE);
            return false;
        }
        if (shareTip.getDescription() == null && shareTip.getChannel() == null
                && shareTip.getShareInfo() == null) {
            shareView.setVisibility(View.GONE);
            return false;
        } else {
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
            shareView.setOnTouchListener(new AlphaOnTouchListener());
            shareTop.setOnClickListener(this);
            shareTop.setOnTouchListener(new AlphaOnTouchListener());
            return true;
        }
    }

    /**
     * The model-driven binding is skipped for a null model, but both price widgets still refresh
     * their counts. bindDescription runs before bindAttributes, so set-meal details in
     * bindAttributes can overwrite the description text.
     */
    public void refresh() {
        if (model != null) {
            bindImages();
            titleText.setText(model.getName());
            titleName.setText(model.getName());
            bindSales();
            bindDescription();
            bindTags();
            bindAttributes();
        }
        priceWidget.refreshDishNum();
        priceWidgetTop.refreshDishNum();
    }

    /**
     * Chooses between the media pager and the no-image layout. The pager is used when the model
     * has display URLs that produce at least one page.
     */
    private void bindImages() {
        List<PageItem> pageItems = null;
        if (model.getDisplayUrl() != null) {
            pageItems = buildPagerItems(model.getDisplayUrl());
            if (pageItems != null && pageItems.size() > 0) {
                topImageLayout.setVisibility(View.VISIBLE);
                noTopImageLayout.setVisibility(View.GONE);
                int itemCount = pageItems.size();
                ((Activity) context).getFragmentManager();
                // Uses the FragmentManager passed to the constructor, so the page fragments belong
                // to that manager.
                pagerAdapter = new StarBucksPagerAdapter(fragmentManager, pageItems);
                imageViewPager.setAdapter(pagerAdapter);
                // The limit comes from the number of DisplayUrl entries, not the number of pages.
                // Two entries with three images each make six pages but give a limit of 1.
                // ViewPager raises any limit below 1 to 1.
                imageViewPager.setOffscreenPageLimit(model.getDisplayUrl().size() - 1);//限定加载数量
                // A single page shows no index dots and gets more top padding on the bottom
                // layout: 25dp instead of 12dp.
                if (itemCount <= 1) {
                    imagePagerIndex.setVisibility(View.GONE);
                    bottomLayout.setPadding(0, Utils.dip2px(context, 25),
                            0, Utils.dip2px(context, 10));
                } else {
                    currentPage = 0;
                    imagePagerIndex.setVisibility(View.VISIBLE);
                    bottomLayout.setPadding(0, Utils.dip2px(context, 12),
                            0, Utils.dip2px(context, 10));
                    // Adds one dot per page to the index layout, then marks page 0 without
                    // animation.
                    for (int i = 0; i < itemCount; i++) {
                        imagePagerIndex.addIndexDot();
                    }
                    imagePagerIndex.setSelectStatusWithoutAnim(currentPage);
                    // Removes earlier page listeners, so rebinding does not stack handlers.
                    imageViewPager.clearOnPageChangeListeners();
                    imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int pos) {
                            if (imageViewPager == null
                                    || imageViewPager.getAdapter() == null) {
                                return;
                            }
                            // Ignores positions outside the adapter's range.
                            if (pos < 0 || pos >= imageViewPager.getAdapter().getCount()) {
                                return;
                            }
                            if (imageViewPager != null
                                    && imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                                StarBucksPagerAdapter adapter = (StarBucksPagerAdapter) imageViewPager
                                        .getAdapter();
                                // Uses currentPage before it is updated. The page being left is
                                // stopped, the newly selected page is released, and only then does
                                // currentPage take the new index.
                                adapter.stopFragment(currentPage);
                                adapter.releaseFragment(pos);
                            }
                            if (imagePagerIndex != null
                                    && imagePagerIndex.getVisibility() == View.VISIBLE) {
                                imagePagerIndex.setSelectStatus(pos);
                            }
                            currentPage = pos;
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }
                    });
                }
            } else {
                topImageLayout.setVisibility(View.GONE);
                noTopImageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            topImageLayout.setVisibility(View.GONE);
            noTopImageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For each DisplayUrl it adds a video page whose cover is the first image, then a GIF page,
     * then one page per non-empty image. The first image is skipped when it already serves as the
     * video cover. For example, a video with images [a, b] gives two pages: the video with cover
     * a, then b.
     */
    private List<PageItem> buildPagerItems(ArrayList<DisplayUrl> displayUrl) {
        List<PageItem> dataList = new ArrayList<PageItem>();
        if (displayUrl != null && displayUrl.size() > 0) {
            for (int i = 0; i < displayUrl.size(); i++) {
                DisplayUrl url = displayUrl.get(i);
                boolean hasVideo = false;
                if (!TextUtils.isEmpty(url.getVideo_url())) {
                    hasVideo = true;
                    PageItem videoItem = new PageItem();
                    videoItem.setVideoUrl(url.getVideo_url());
                    videoItem.setLargeImageUrl("");
                    if (url.getImg_url() != null && url.getImg_url().size() > 0) {
                        videoItem.setImageUrl(url.getImg_url().get(0));
                    } else {
                        videoItem.setImageUrl("");
                    }
                    dataList.add(videoItem);
                }
                if (!TextUtils.isEmpty(url.getGif_url())) {
                    PageItem pageItem = new PageItem();
                    pageItem.setVideoUrl("");
                    pageItem.setLargeImageUrl(url.getGif_url());
                    pageItem.setImageUrl("");
                    dataList.add(pageItem);
                }
                if (url.getImg_url() != null && url.getImg_url().size() > 0) {
                    // 第一张图已用作视频封面时跳过
                    int index = hasVideo ? 1 : 0;
                    for (int j = index; j < url.getImg_url().size(); j++) {
                        String imgUrl = url.getImg_url().get(j);
                        PageItem pageItem = new PageItem();
                        pageItem.setVideoUrl("");
                        pageItem.setLargeImageUrl("");
                        if (!TextUtils.isEmpty(imgUrl)) {
                            pageItem.setImageUrl(imgUrl);
                            dataList.add(pageItem);
                        }
                    }
                }
            }
        }
        // Returns null instead of an empty list, and bindImages treats null as "no media".
        return (dataList != null && dataList.size() > 0) ? dataList : null;
    }

    /**
     * 播放器暂停
     */
    private void pauseAt(int nowPos) {
        // Range-checks nowPos, then pauses the fragment at currentPage through the adapter. Both
        // indexes come from the pager's current item, because onPageSelected keeps currentPage in
        // step.
        if (imageViewPager != null
                && imageViewPager.getAdapter() != null) {
            if (nowPos >= 0 && nowPos < imageViewPager.getAdapter().getCount()) {
                if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                    StarBucksPagerAdapter adapter = (StarBucksPagerAdapter) imageViewPager
                            .getAdapter();
                    adapter.pauseFragment(currentPage);
                }
            }
        }
    }

    /**
     * 播放器恢复播放
     */
    private void resumeAt(int nowPos) {
        // Mirrors pauseAt, resuming playback of the fragment at currentPage when the scroll
        // returns below the 0.5 alpha threshold.
        if (imageViewPager != null && imageViewPager.getAdapter() != null) {
            if (nowPos >= 0 && nowPos < imageViewPager.getAdapter().getCount()) {
                if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                    StarBucksPagerAdapter adapter = (StarBucksPagerAdapter) imageViewPager
                            .getAdapter();
                    adapter.resumeFragment(currentPage);
                }
            }
        }
    }

    /**
     * A haveAttr of 1 builds the spec chips, and selecting a chip later updates the widgets'
     * button states. Without specs, the state is set directly here. A dishType of 2 also builds
     * the set-meal groups first.
     */
    private void bindAttributes() {
        if (model.getDishFeaturess() != null && ! "".equals(model.getDishFeaturess())) {
            dishAttrAdapter = createAttrAdapter();
            dishAttrAdapter.setData(model.getDishFeaturess(), model.getShopId());
            featureListView.setAdapter(dishAttrAdapter);
        }
        if (TypeUtil.parseInt(model.getHaveAttr()) == 1) {
            bindDishAttrs();
        } else {
            groupAttrContainer.setVisibility(View.GONE);
            if (TypeUtil.parseInt(model.getDishType()) == 2) { // 套餐商品
                bindGroupons();
            }
            priceWidget.setSubmitBtnState();
            priceWidget.setOtherState();
            priceWidgetTop.setSubmitBtnState();
            priceWidgetTop.setOtherState();
        }
        // 套餐列表里面的详细
        if (model.getEveryDishName() != null && model.getEveryDishName().size() > 0
                && model.getEveryDishDetail() != null
                && model.getEveryDishName().size() == model.getEveryDishDetail().size()) {
            // Runs only when the dish-name and dish-detail lists have the same length. Each dish
            // adds a numbered line such as "1 Name 2份" to the list layout and a "Name :
            // description" line to the description text, replacing what bindDescription wrote.
            StringBuilder builder = new StringBuilder();
            dishListInfoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < model.getEveryDishName().size(); i++) {
                TextView textView = new TextView(getContext());
                String dishDetailText = (i + 1) + " " + model.getEveryDishName().get(i)
                        + " " + model.getEveryDishDetail().get(i).getNumber() + "份";
                textView.setText(dishDetailText);
                dishListInfoLayout.addView(textView);
                builder.append(model.getEveryDishName().get(i) + " : "
                        + model.getEveryDishDetail().get(i).getDescription() + "\n");
            }
            dishDescText.setText(builder.toString());
        } else {
            dishListInfoLayout.setVisibility(View.GONE);
        }
        // Shows the main-ingredients line only when the model provides one, and hides it
        // otherwise.
        if (!TextUtils.isEmpty(model.getDish_material())) {
            dishMaterialText.setVisibility(View.VISIBLE);
            String str = "主要原料: " + model.getDish_material();
            dishMaterialText.setText(str);
        } else {
            dishMaterialText.setVisibility(View.GONE);
        }
    }

    /**
     * Removes earlier tag views first, so a repeat refresh does not duplicate tags. Then it
     * inflates one tag view per string.
     */
    private void bindTags() {
        diskTagLayout.removeAllViews();
        List<String> tags = model.getDishTag();
        if (tags != null && !tags.isEmpty()) {
            diskTagLayout.setVisibility(VISIBLE);
            for (String tag : tags) {
                TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(
                        ShopMenuResources.LayoutRes.waimai_dish_tag, null);
                tagView.setText(tag);
                diskTagLayout.addView(tagView);
            }
        } else {
            diskTagLayout.setVisibility(GONE);
        }
    }

    /**
     * With a graphic description, the plain text is hidden. If that description has pictures, it
     * waits for the pull gesture handled by graphicTouchListener. Otherwise it is shown
     * immediately.
     */
    private void bindDescription() {
        if (!TextUtils.isEmpty(model.getDescription())) {
            String str = "商品描述: " + model.getDescription();
            dishDescText.setText(str);
        } else {
            // 这里要有个默认值
            dishDescText.setText("暂无");
        }
        if (model.hasGraphicDescription()) {
            graphicDescContainer.setVisibility(View.VISIBLE);
            dishDescText.setVisibility(View.GONE);
            if (model.graDesHasPic()) {
                scrollView.setOnTouchListener(graphicTouchListener); // 上拉显示图文
            } else {
                showGraphicDescription(); // 直接展示图文
            }
        } else {
            graphicDescContainer.setVisibility(View.GONE);
            dishDescText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown only when more than zero have been sold. The good-comment ratio arrives as a fraction
     * and is scaled by 100. For example, "0.95" becomes 95.00, which prints as "95". An unparsable
     * value becomes 0, and any result whose integer part is 0 (such as 0.005, which gives 0.5) is
     * left out.
     */
    private void bindSales() {
        if (TypeUtil.parseInt(model.getSaled()) > 0) {
            diskInfoText.setVisibility(View.VISIBLE);
            String ratio = "";
            if (!TextUtils.isEmpty(model.getGood_comment_ratio())) {
                BigDecimal ratioValue;
                try {
                    ratioValue = new BigDecimal(model.getGood_comment_ratio());
                } catch (Exception e) {
                    ratioValue = new BigDecimal("0");
                }
                ratioValue = ratioValue.multiply(new BigDecimal("100"));//返回的是小数我们要化为百分数
                if (ratioValue.intValue() > 0) {
                    ratio += String.format(
                            resources.getString(
                                    ShopMenuResources
                                            .ShopMenuStringRes
                                            .waimai_shopmenu_attr_comment_ratio),
                            ratioValue.stripTrailingZeros().toPlainString());
                }
            }
            String saleInfo = String.format(
                    resources.getString(ShopMenuResources.ShopMenuStringRes
                            .shopmenu_disk_info), model.getSaled());
            // Only the spacing and the ratio are coloured grey. The start and end are measured
            // right before and after those appends.
            SpannableStringBuilder spb = new SpannableStringBuilder();
            spb.append(saleInfo);
            if (!TextUtils.isEmpty(ratio)) {
                int start = spb.length();
                spb.append(SPACING);
                spb.append(ratio);
                int end = spb.length();
                spb.setSpan(new ForegroundColorSpan(getResources().getColor(
                                ShopMenuResources.ColorRes.shopmenu_color_cccccc)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The like count is appended after the coloured span, so it keeps the default text
            // colour.
            if (TypeUtil.parseInt(model.getGood_comment_num(), 0) > 0) {
                spb.append(SPACING).append("赞").append(model.getGood_comment_num());
            }
            diskInfoText.setText(spb);
        } else {
            diskInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Factory hook that subclasses can override to supply their own feature adapter.
     */
    protected DishAttrAdapter createAttrAdapter() {
        return new DishAttrAdapter(context);
    }

    /**
     * A one-shot switch. It clears the scroll view's touch listener so the pull gesture stops
     * firing, hides the loading text, and builds the adapter whose image views the scroll listener
     * later loads and clears.
     */
    private void showGraphicDescription() {
        if (model == null || graphicDescShown) {
            return;
        }
        graphicDescShown = true;
        scrollView.setOnTouchListener(null);
        loadingText.setVisibility(View.GONE);
        if (model.hasGraphicDescription()) {
            graphicDescContainer.setVisibility(View.VISIBLE);
            graphicDescAdapter = new GraphicDescAdapter(model.getGraphicDescription(),
                    getContext());
            descriptionListView.setVisibility(View.VISIBLE);
            descriptionListView.setAdapter(graphicDescAdapter);
        } else {
            graphicDescContainer.setVisibility(View.GONE);
        }
    }

    public boolean isGraphicDescShown() {
        return graphicDescShown;
    }

    /**
     * The adapter exists by now because refresh runs in the constructor. EventBus registration is
     * guarded, because greenrobot EventBus throws if an object is registered twice. The receiver
     * is registered again only after a detach has unregistered it.
     */
    @Override
    protected void onAttachedToWindow() {
        if (dishAttrAdapter != null) {
            dishAttrAdapter.setDishAttrChangeListener(this);
        }
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (netReceiver != null && !netReceiverRegistered) {
            context.registerReceiver(netReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            netReceiverRegistered = true;
        }
    }

    /**
     * Adds one group block per non-null Groupons, each holding its dishes, with a 30dp bottom
     * margin. The show statistic is sent once per bind when the list is non-empty.
     */
    protected void bindGroupons() {
        priceWidget.setDescriptionText();//设置描述文字
        priceWidgetTop.setDescriptionText();
        groupMenuLayout.setVisibility(View.VISIBLE);
        List<Groupons> grouponsList = model.getGrouponss();
        if (grouponsList != null && grouponsList.size() > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = Utils.dip2px(context, 30);
            StatUtils.sendStatistic("dishdetailpg.taocan", "show");
            for (Groupons groupon : grouponsList) {
                if (groupon != null) {
                    View grouponView = inflater.inflate(
                            ShopMenuResources.LayoutRes.shop_menu_group_item_layout, null);
                    TextView groupName = (TextView) grouponView.findViewById(
                            ShopMenuResources.IdRes.group_name);
                    LinearLayout groupDishView = (LinearLayout) grouponView.findViewById(
                            ShopMenuResources.IdRes.group_dish_container);
                    // Combines the group name with the selection rule text from DishSelectHelper
                    // in parentheses.
                    groupName.setText(groupon.getName() + " (" +
                            DishSelectHelper.getSelectDesc(groupon, resources) + ")");
                    List<Groupons.Ids> idsList = groupon.getIdss();
                    for (Groupons.Ids ids : idsList) {
                        if (ids != null) {
                            View dishItem = inflater.inflate(
                                    ShopMenuResources.LayoutRes.shop_menu_dish_item_layout, null);
                            bindGrouponDish(dishItem, ids, groupDishView);
                        }
                    }
                    groupMenuLayout.addView(grouponView, layoutParams);
                }
            }
        }
    }

    /**
     * Loads a 127dp-square image for each dish. It stores the Ids as the view's tag, which onClick
     * reads back to open DishDetailDialog. onClick reacts only when the clicked view's id is
     * dish_item.
     */
    private void bindGrouponDish(View itemView, Ids ids, LinearLayout groupDishView) {
        if (itemView != null && ids != null) {
            SimpleDraweeView iconView = (SimpleDraweeView) itemView.findViewById(
                    ShopMenuResources.IdRes.dish_image);
            TextView nameView = (TextView) itemView.findViewById(ShopMenuResources.IdRes.dish_name);
            TextView descView = (TextView) itemView.findViewById(ShopMenuResources.IdRes.dish_desc);
            FrescoUtils.displaySimpleDraweeView(Utils.convertURLNew(ids.getUrl(),
                    Utils.dip2px(context, 127), Utils.dip2px(context, 127)), iconView);
            nameView.setText(ids.getName());
            if (TextUtils.isEmpty(ids.getDesc())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setText(ids.getDesc());
            }
            itemView.setOnClickListener(this);
            itemView.setTag(ids);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = Utils.dip2px(context, 15);
            groupDishView.addView(itemView, layoutParams);
        }
    }

    /**
     * Each chip is styled as unselected first. It is then selected if the model marks it as
     * preselected. Finally it is greyed out and left without a click listener if it is disabled. A
     * preselected disabled chip is still passed to the price widgets.
     */
    private void bindDishAttrs() {
        List<DishAttr> attrs = model.getDishAttrs();
        if (attrs != null && attrs.size() > 0) {
            groupAttrContainer.setVisibility(View.VISIBLE);
            groupAttrName.setText(resources
                    .getString(ShopMenuResources.ShopMenuStringRes
                            .waimai_shopmenu_group_dish_attr_text));
            for (int i = 0; i < attrs.size(); i++) {
                DishAttr attr = attrs.get(i);
                if (attr != null) {
                    TextView attrText = createAttrView();
                    attrText.setTag(attr);
                    attrText.setText(attr.getName());
                    styleUnselected(attrText);
                    groupAttrHolder.addView(attrText);
                    //根据是否选中设置默认的选中id
                    if ("1".equals(attr.getIsSelect())) {
                        // If several attributes are marked "1", the last one wins, because
                        // selectDishAttr restyles the previously selected chip.
                        selectDishAttr(attr, attrText);
                    }
                    if (isAttrDisabled(attr, model)) {
                        styleDisabled(attrText);
                    } else {
                        attrText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DishAttr att = (DishAttr) v.getTag();
                                if (v != null && att != null
                                        && att instanceof DishAttr) {
                                    selectDishAttr(att, (TextView) v);
                                    priceWidget.refreshDishNum();
                                    priceWidgetTop.refreshDishNum();
                                }
                            }

                        });
                    }
                }
            }
        }
    }

    /**
     * The chip currently selected, whose tag holds its DishAttr. refreshPrice reads it, and
     * selectDishAttr uses it to restyle the previous choice.
     */
    private TextView selectedAttrView;

    /**
     * It highlights the new chip, restyles the old chip as unselected, then gives the attribute to
     * both price widgets and recomputes their button and other states.
     */
    private void selectDishAttr(DishAttr att, TextView v) {
        if (att == null || v == null) {
            return;
        }
        highlightAttr(v);
        if (selectedAttrView != null && selectedAttrView != v) {
            styleUnselected(selectedAttrView);
        }
        selectedAttrView = v;
        priceWidget.setCurrentData(att);
        priceWidgetTop.setCurrentData(att);
        priceWidget.setSubmitBtnState();
        priceWidgetTop.setSubmitBtnState();
        priceWidget.setOtherState();
        priceWidgetTop.setOtherState();
    }

    /**
     * Subclasses can override this to change the selected-chip look. The drawable and colour come
     * from the module resources.
     */
    protected void highlightAttr(TextView v) {
        if (v != null) {
            v.setBackgroundDrawable(resources
                    .getDrawable(
                            ShopMenuResources
                                    .DrawableRes.shopmenu_group_attr_selected));
            v.setTextColor(resources.getColor(
                    ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_select));
        }
    }

    /**
     * Reapplies the disabled look when the chip's attribute is disabled, so deselecting never
     * makes such a chip look active. The chip's tag must hold a DishAttr.
     */
    protected void styleUnselected(TextView v) {
        if (v != null) {
            v.setBackgroundDrawable(resources.getDrawable(
                    ShopMenuResources.DrawableRes.shopmenu_group_attr_unselected));
            v.setTextColor(resources.getColor(
                    ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect));
            if (isAttrDisabled((DishAttr) v.getTag(), model)) {
                styleDisabled(v);
            }
        }
    }

    private void styleDisabled(TextView v) {
        if (v != null) {
            v.setBackgroundDrawable(resources.getDrawable(
                    ShopMenuResources.DrawableRes.shopmenu_group_attr_disable));
            v.setTextColor(resources.getColor(
                    ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_disable));
        }
    }

    /**
     * 判断餐系: 剩余可选数量不大于0或小于最小起购数时为无效餐系
     */
    private boolean isAttrDisabled(DishAttr attr, ShopMenuContentItemModel model) {
        // The remaining count comes from ShopCarManager and accounts for the shop, the attribute
        // id and its left number. With 3 left and a minimum order of 5, the attribute is disabled.
        // With 0 left, it is always disabled.
        int left = ShopCarManager.getInstance().getAvailableNum(model.getShopId(), attr.getId(),
                attr.getLeftNum());
        int minNum = model.getMinOrderNumber();
        if (left <= 0 || minNum > left) {
            return true;
        }
        return false;
    }

    protected TextView createAttrView() {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Utils.dip2px(context, 27), 1);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(12);
        textView.setMaxLines(1);
        textView.setTextColor(context.getResources()
                .getColor(ShopMenuResources.ColorRes.wm_permissions_black_33));
        textView.setBackgroundDrawable(context.getResources()
                .getDrawable(ShopMenuResources.DrawableRes.shopmenu_group_attr_unselected));
        textView.setMinWidth(calcAttrWidth());
        textView.setEllipsize(TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Splits the screen width minus 110dp into three. On a 1080px screen at 3x density: (1080 -
     * 330) / 3 = 250px. If 110dp already fills the screen, it falls back to 95dp.
     */
    private int calcAttrWidth() {
        int width = Utils.getScreenWidth(context);
        int offset = Utils.dip2px(context, 110);
        if (width - offset > 0) { // 一排3个方块
            return (width - offset) / 3;
        } else {
            return Utils.dip2px(context, 95);
        }
    }

    /**
     * Dispatches on view id. The two back buttons exit with animation, the two share buttons
     * share, and a set-meal dish opens its detail dialog and sends a statistic.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ShopMenuResources.IdRes.shopmenu_attr_actionbar_left_back_top
                || v.getId() == ShopMenuResources.IdRes.shopmenu_attr_actionbar_left_back) {
            if (listener != null) {
                listener.exit(true);
            }
        } else if (v.getId() == ShopMenuResources.IdRes.share_dish_actionbar_top
                || v.getId() == ShopMenuResources.IdRes.share_dish_actionbar) {
            shareDish();
        } else if (v.getId() == ShopMenuResources.IdRes.dish_item) {
            Ids ids = (Ids) v.getTag();
            if (ids != null) {
                DishDetailDialog dialog = new DishDetailDialog(context, ids);
                dialog.showDetail();
                StatUtils.sendStatistic("dishdetailpg.taocan.detail", "show");
            }
        }
    }

    /**
     * The share statistic is sent before the model check, so a click is counted even with no
     * model. The mini-program bean is only built when that info is present and not empty.
     * Otherwise null is passed to the router.
     */
    private void shareDish() {
        sendShareStat();
        if (model == null) {
            return;
        }
        MiniAppDishShareInfo miniAppDishShareInfo = model.getMiniAppDishShareInfo();
        ShareToWXBean shareToWXBean = null;
        if (miniAppDishShareInfo != null && ! miniAppDishShareInfo.isNull()) {
            shareToWXBean = new ShareToWXBean();
            shareToWXBean.setTitle(miniAppDishShareInfo.getTitle()); //分享标题
            shareToWXBean.setDescription(miniAppDishShareInfo.getDescription());//分享副标题
            //缩略图路径
            shareToWXBean.setThumbUrl(miniAppDishShareInfo.getImage());
            // 小程序路径
            shareToWXBean.setMiniProgramPath(miniAppDishShareInfo.getPath());
            //低版本微信使用的网页地址
            shareToWXBean.setMiniProgramUrlForLowerVer(miniAppDishShareInfo.getWebpage_url());
            //分享目标小程序的用户名
            if (TextUtils.isEmpty(miniAppDishShareInfo.getUser_name())) {
                shareToWXBean.setUserName("YOUR_MINI_PROGRAM_USER_NAME");
            } else {
                shareToWXBean.setUserName(miniAppDishShareInfo.getUser_name());
            }
        }
        ShareTip shareTip = model.getShare_tip();
        // A missing or empty channel list shows a "no share info" toast and stops.
        if (shareTip == null || shareTip.getChannel() == null
                || shareTip.getChannel().size() <= 0) {
            Toast.makeText(context, "没有分享信息", Toast.LENGTH_SHORT).show();
        } else {
            ShareInfo shareInfo = shareTip.getShareInfo();
            // Sharing needs share info and at least one of the channel values "1" or "2".
            if (shareInfo == null || ! shareTip.getChannel().contains("1")
                    && ! shareTip.getChannel().contains("2")) {
                Toast.makeText(context, "不能分享信息", Toast.LENGTH_SHORT).show();
                return;
            }
            // Requests the share icon at 150 by 150.
            String icon = Utils.convertURLNew(shareInfo.getIcon(), 150, 150);
            // 菜品详情不展示拼单属性分享信息
            boolean isShowSpellInfo = false;
            // The friend and timeline callbacks only send statistics. The other callbacks do
            // nothing. All of them return false.
            ShareLayoutBtnCallback shareBtnCallback = new ShareLayoutBtnCallback() {
                @Override
                public boolean onShareFriendClick() {
                    Utils.sendMTJStatistic(context, "share_SNS_btn",
                            "share.dish");

                    return false;
                }

                @Override
                public boolean onShareTimeLineClick() {
                    StatUtils.sendStatistic("dishdetailpg.sharebtn.moments",
                            "click");
                    Utils.sendMTJStatistic(context, "share_SNS_btn",
                            "share.dish");
                    return false;
                }

                @Override
                public boolean onShareWeiboClick() {
                    return false;
                }

                @Override
                public boolean onEachBtnClick() {
                    return false;
                }

                @Override
                public boolean onShareQQZoneClick() {
                    return false;
                }

                @Override
                public boolean onShareQQFriendClick() {
                    return false;
                }
            };
            // Hands everything to the "share" route's share_shop_dish action through Router. This
            // view does not handle the share result.
            Router.obtain("share")
                    .context(context)
                    .action("share_shop_dish")
                    .param("param_share_icon", icon)
                    .param("param_share_desc", shareInfo.getContent())
                    .param("param_share_title", shareInfo.getTitle())
                    .param("param_share_url", shareInfo.getUrl())
                    .param("param_share_tip", shareTip.getDescription())
                    .param("param_share_show_spell_info", isShowSpellInfo)
                    .param("param_share_btn_callback", shareBtnCallback)
                    .param("param_share_wechat_mini_program_bean", shareToWXBean)
                    .build()
                    .call();
        }
    }

    /**
     * Subclasses can override this to send a different statistic on share click.
     */
    protected void sendShareStat() {
        ShopMenuStatSender.sendStatistic("dishdetailpg.sharebtn", "click",
                StatReferManager.getInstance().getLastReference(), "normal", "");
    }

    /**
     * Called through DishAttrAdapter's change listener. It passes the selected chip's attribute to
     * both widgets, or null when no chip is selected.
     */
    @Override
    public void refreshPrice() {
        DishAttr attr = null;
        if (selectedAttrView != null) {
            attr = (DishAttr) selectedAttrView.getTag();
        }
        priceWidget.selectAttr(attr);
        priceWidgetTop.selectAttr(attr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the EventBus subscription and unregisters the receiver. onAttachedToWindow
        // restores both if the view is attached again.
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (netReceiver != null && netReceiverRegistered) {
            context.unregisterReceiver(netReceiver);
            netReceiverRegistered = false;
        }
    }

    /**
     * EventBus delivery method. A PROCESS_BUY_NUMBER message refreshes both widgets' counts. A
     * REQUEST_DISH_COMMENT message loads comments only when its message parses to this model's
     * position, which needs a non-null model.
     */
    public void onEvent(MessageEvent e) {
        if (e != null) {
            if (e.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) { //处理购物车商品数量
                priceWidget.refreshDishNum();
                priceWidgetTop.refreshDishNum();
            } else if (e.getType() == MessageEvent.Type.REQUEST_DISH_COMMENT) {
                if (TypeUtil.parseInt(e.message) == model.getPosition()) {
                    loadDishComment(model.getShopId(), model.getItemId());
                }
            }
        }
    }

    /**
     * x and y are pivot fractions of the pager's own size. Over 400ms the pager scales from 0 to 1
     * and fades from 0.5 to 1, while the bottom layout plays its own enter animation. The floating
     * buttons stay invisible during the animation and then animate in.
     */
    public void playEnterAnimation(float x, float y) {
        AnimationSet enterAnim = new AnimationSet(false);
        Animation alphaAnim = new AlphaAnimation(0.5f, 1.0f);
        alphaAnim.setDuration(400);
        enterAnim.addAnimation(alphaAnim);
        Animation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF, y);
        scaleAnim.setDuration(400);
        enterAnim.addAnimation(scaleAnim);
        enterAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (hasShareTip) {
                    shareView.setVisibility(View.VISIBLE);
                }
                leftBackView.setVisibility(View.VISIBLE);
                Animation alphaAnim = AnimationUtils.loadAnimation(getContext(),
                        ShopMenuResources.AnimRes.disk_detail_button_scale_enter_anim);
                if (hasShareTip) {
                    shareView.startAnimation(alphaAnim);
                }
                leftBackView.startAnimation(alphaAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (hasShareTip) {
                    shareView.setVisibility(View.INVISIBLE);
                }
                leftBackView.setVisibility(View.INVISIBLE);
            }
        });
        imageViewPager.startAnimation(enterAnim);
        Animation bottomEnterAnim = AnimationUtils.loadAnimation(getContext(),
                ShopMenuResources.AnimRes.disk_detail_bottom_trans_enter_anim);
        bottomLayout.startAnimation(bottomEnterAnim);
    }

    /**
     * The task is created on the first call with that call's shop and item ids. Later calls
     * execute the same task again, even with different ids.
     */
    public void loadDishComment(String shopId, String itemId) {
        if (commentTask == null) {
            commentTask = new DishCommentTask(
                    commentCallback, context, shopId, itemId);
        }
        commentTask.execute();
    }

    /**
     * The success handler reads the parsed model from commentTask. It shows the comment view when
     * comments exist and hides it otherwise. Start and exception do nothing, so a failed request
     * leaves the comment view as it was.
     */
    private HttpCallBack commentCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
        }

        @Override
        public void onSuccess(HttpTask task) {
            if (commentTask != null) {
                DishCommentModel commentModel = (DishCommentModel) commentTask.getModel();
                if (commentModel != null && Utils.hasContent(commentModel.getCommentList())) {
                    commentView.setVisibility(VISIBLE);
                    commentView.setData(commentModel.getCommentList());
                } else {
                    commentView.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception exception) {
        }
    };

    /**
     * A count from 1 to 99 shows the number on a circle, and above 99 it shows "99+" on a
     * rectangle. Zero or a negative count hides the badge.
     */
    private void bindDishNumTag(int dishNumTag) {
        if (dishNumTag > 0 && dishNumTag <= 99) {
            dishNumBadge.setVisibility(VISIBLE);
            dishNumBadge.setBackgroundDrawable(context.getResources()
                    .getDrawable(dishNumBackground(dishNumTag)));
            dishNumBadge.setText(dishNumTag + "");
        } else if (dishNumTag > 99) {
            dishNumBadge.setVisibility(VISIBLE);
            dishNumBadge.setBackgroundDrawable(context.getResources().
                    getDrawable(dishNumBackground(dishNumTag)));
            dishNumBadge.setText("99+");
        } else {
            dishNumBadge.setVisibility(GONE);
        }
    }

    /**
     * Picks the circle background for counts up to 99 and the rectangle for larger counts.
     */
    private int dishNumBackground(int dishNumTag) {
        return (dishNumTag <= 99) ?
                ShopMenuResources.DrawableRes.dish_num_red_circle
                : ShopMenuResources.DrawableRes.dish_num_red_rect;
    }

    /**
     * Shared by both price widgets, so a change in either one updates the same badge.
     */
    private DishChangeListener priceChangeListener = new DishChangeListener() {
        @Override
        public void onDishChanged(final int selectNum) {
            bindDishNumTag(selectNum);
        }
    };

    /**
     * Callbacks to the host: exit with or without animation, drag progress, and a per-scroll
     * notice with the fling flag.
     */
    public interface DetailViewListener {
        void exit(boolean showAnim);

        void onDraging(float alpha, float scale, float endScale);

        void alphaCouYiCou(boolean fling);
    }

    /**
     * Every call on the listener is null-checked, so leaving it unset only drops those callbacks.
     */
    public void setShopMenuDiskDetailViewInterface(DetailViewListener listener) {
        this.listener = listener;
    }

    private final LayoutInflater inflater;

    /**
     * Inner receiver that uses the outer view's context for the network check. Status 0 shows a
     * "network unavailable" tip and status 1 shows a mobile-data tip, but only when the pager
     * holds video. The tip toast is created once, at top-centre, 200px down.
     */
    public class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early if the broadcast has no intent or no action.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                switch (NetworkStatsUtil.checkNetStatus(ShopMenuDiskDetailView.this.context)) {
                    case 0:
                        //当前无网络
                        if (pagerAdapter != null && pagerAdapter.hasVideo()) {
                            if (netTipToast == null) {
                                netTipToast = new NetTipToast(ShopMenuDiskDetailView.this.context);
                                netTipToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 200);
                            }

                            netTipToast.show("当前网络不可用", Toast.LENGTH_SHORT);
                        }
                        break;
                    case 1:
                        //以流量展示
                        if (pagerAdapter != null && pagerAdapter.hasVideo()) {
                            if (netTipToast == null) {
                                netTipToast = new NetTipToast(ShopMenuDiskDetailView.this.context);
                                netTipToast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 200);
                            }

                            netTipToast.show("当前非WI-FI播放，请注意流量消耗", Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
