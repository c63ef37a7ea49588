/*
 * Renders a detail page for one menu item taken from an Intent extra: an image and video pager,
 * two price widgets, a sales line, tags, attribute choices, set-meal contents, a description and a
 * lazily loaded graphic description and comment list. The constructor registers a connectivity
 * receiver, inflates and looks up the views, then feeds the model to the price widgets and binds
 * every section. Scrolling the DragScrollView drives the title-bar fade, the pinned top price
 * widget, pausing and resuming pager pages and loading or releasing description images. Dragging
 * fades the floating back and share buttons and can dismiss the page through DiskDetailListener.
 * Attribute picks, EventBus cart events and GrouponAttrAdapter selections are pushed into both
 * price widgets so they stay in step.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.MenuGroupHelper;
import app.network.PressAlphaTouchListener;
import app.network.ShopStatLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.rallavik.bumblebee.RouteBuilder;
import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.comuilib.widget.NetTipToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.adapter.GraphicDescAdapter;
import me.ele.star.shopmenu.adapter.GrouponAttrAdapter;
import me.ele.star.shopmenu.adapter.StarBucksPagerAdapter;
import me.ele.star.shopmenu.model.DishCommentModel;
import me.ele.star.shopmenu.model.ShareInfo;
import me.ele.star.shopmenu.model.ShareTip;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.net.task.DishCommentTask;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.InScrollListView;

public class ShopMenuDiskDetailView extends RelativeLayout implements View.OnClickListener, GrouponAttrAdapter.SelectListener {

    /**
     * Context passed to the constructor; several methods cast it to Activity, so it must be an
     * Activity for scrolling and image setup to work.
     */
    public final Context context;

    public final Resources resources;

    public final LayoutInflater inflater;

    /**
     * Source Intent; it supplies the item model and is also handed to both price widgets in the
     * constructor.
     */
    public Intent intent;
    public FragmentManager fragmentManager;

    /**
     * Model read from SHOP_MENU_ITEM_KEY in the constructor; it may be null when the extra is
     * missing, and bindData then skips all model-driven sections.
     */
    public ShopMenuContentItemModel itemModel;
    /**
     * Set only by setupImages when at least one pager item was built; the connectivity receiver
     * checks it for video content.
     */
    public StarBucksPagerAdapter imagePagerAdapter;
    /**
     * Index of the page last reported by onPageSelected; it is reset to 0 whenever a multi-page
     * pager is set up.
     */
    public int currentImageIndex;

    /**
     * 375 dp converted to pixels; onScroll divides scrollY by it, so this is the scroll distance
     * at which the title bar reaches full opacity.
     */
    public float screenWidthPx;
    public DiskDetailListener detailListener;
    public NetTipToast toastView;
    public NetBroadcastReceiver netReceiver;
    /**
     * Tracks whether netReceiver is currently registered, so attach never registers it twice and
     * detach never unregisters it when it is not registered; the latter would make the platform
     * throw IllegalArgumentException.
     */
    private boolean netReceiverRegistered;

    public static final String PRODUCTS_KEY = "products";
    public static final String IS_FROM_GLOBALCAR_KEY = "is_from_globalcar";
    public static final String SHOP_MENU_ITEM_KEY = "shop_menu_item";
    /**
     * Intent extra keys; of these, SHOP_MENU_ITEM_KEY is the one read here, to obtain the item
     * model.
     */
    public static final String OLD_SI_ID_KEY = "old_si_id";

    /**
     * Three spaces placed between the sold count, the good-comment ratio and the like count in the
     * sales line.
     */
    public static final String SEPARATOR = "   ";

    public View rootLayout;
    public TextView loadingText;
    public ListView graphicDescList;
    public RelativeLayout graphicDescContainer;
    /**
     * One-shot flag: once showGraphicDesc has run, later triggers from touch or drag do nothing.
     */
    public boolean graphicLoaded = false;
    /**
     * Created by showGraphicDesc; onScroll uses it to reach its image views for lazy loading and
     * release.
     */
    public GraphicDescAdapter graphicDescAdapter;
    /**
     * Built in setListeners and installed on the scroll view by bindDescription only when the
     * graphic description contains pictures.
     */
    public View.OnTouchListener graphicTouchListener;
    public ImageView backToTopView;

    public LinearLayout topImageLayout;
    public LinearLayout noTopImageLayout;
    public ViewPager imageViewPager;
    public MermaidShopDetailViewPagerIndexLayout imageIndexLayout;
    public View bottomLayout;
    public DragScrollView scrollView;
    public View leftBackView;
    public View shareView;
    public ImageView leftBackTopView;
    public ImageView shareTopView;
    /**
     * Result of isShareAvailable; when false, the share buttons are never shown by the scroll or
     * enter-animation logic.
     */
    public boolean shareVisible;
    public View titleBarContainer;
    /**
     * Records the last status-bar icon state applied by onScroll: true after dark icons were set
     * and false after they were cleared. adjustTitleBar seeds it as false when a title-bar height
     * is reserved and as true otherwise.
     */
    public boolean titleBarCompact;
    /**
     * Height reserved at the top of the title bar; adjustTitleBar lays the top-bar buttons out
     * below it.
     */
    public int titleBarHeight;

    public TextView titleBarName;
    /**
     * priceWidget sits in the scrolling content; priceWidgetTop is a copy pinned under the title
     * bar that onScroll shows once the first one reaches the title bar. Every data change is
     * applied to both.
     */
    public ShopDishDetailPriceWidget priceWidget, priceWidgetTop;
    public TextView titleText;

    public LinearLayout dishInfoLayout;
    public TextView dishDescText;
    public TextView dishMaterialText;
    public LineWrapLayout tagLayout;
    public TextView salesText;
    public TextView attrNameText;
    public LineWrapLayout attrHolder;
    public LinearLayout attrContainer;
    /**
     * The attribute view currently shown as selected; its tag holds the DishAttr that onSelected
     * hands to the price widgets.
     */
    public TextView selectedAttrView;
    public TextView tagRightText;
    public TextView tagLeftText;

    public LinearLayout overwritePriceLayout;
    public TextView overwritePriceText;
    public SimpleDraweeView overwritePriceIcon;

    public InScrollListView featureListView;
    public TextView dishNumText;
    public GrouponAttrAdapter dishFeatureAdapter;

    public LinearLayout groupMenuLayout;
    public ShopMenuDishCommentView commentView;

    /**
     * Created on the first loadDishComments call and reused by later ones.
     */
    public me.ele.star.shopmenu.net.task.DishCommentTask commentTask;

    /**
     * Callbacks to the host: alphaCouYiCou receives isScrolling on every scroll; exit gets true
     * from the back buttons and false when a drag dismisses the page; onDraging receives each drag
     * update.
     */
    public interface DiskDetailListener {
        void alphaCouYiCou(boolean isScrolling);

        void exit(boolean exitWithAnimation);

        void onDraging(float dragRatio, float x, float y);
    }

    /**
     * titleBarHeight is the space reserved above the title row; a value of zero or less keeps the
     * layout's own centering. The receiver registered here is released in onDetachedFromWindow
     * and registered again on re-attach.
     */
    public ShopMenuDiskDetailView(Context context, Intent intent, int titleBarHeight, FragmentManager fragmentManager) {
        // Field initializers such as priceChangeListener and commentCallBack run right after this
        // super call, so they already exist when setListeners uses them below.
        super(context);
        this.context = context;
        this.resources = context.getResources();
        this.intent = intent;
        this.fragmentManager = fragmentManager;
        inflater = LayoutInflater.from(context);
        screenWidthPx = Utils.dip2px(this.context, 375f);
        this.titleBarHeight = titleBarHeight;

        // Must be read before initViews, because isShareAvailable, which initViews calls, inspects
        // the model's share tip.
        itemModel = (ShopMenuContentItemModel) intent
                .getSerializableExtra(SHOP_MENU_ITEM_KEY);

        // The receiver is registered here, before the view is attached, and the flag is set so
        // onAttachedToWindow does not register it a second time.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netReceiver = new NetBroadcastReceiver();
        if (netReceiver != null) {
            this.context.registerReceiver(netReceiver, mFilter);
            netReceiverRegistered = true;
        }

        // Views have to be looked up before the widgets receive data and before listeners are
        // attached to them.
        initViews();

        // Any exception while binding is printed and swallowed, so a bad model can leave the page
        // only partly filled rather than failing construction.
        try {
            priceWidget.setData(itemModel, intent);
            priceWidgetTop.setData(itemModel, intent);
            setListeners();
            bindData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Layout hook used by initViews; a replacement layout must provide every view id looked up
     * there, because the casts and later calls assume they exist.
     */
    public int getLayoutId() {
        return R.layout.shopmenu_attr_activity;
    }

    /**
     * Inflates straight into this RelativeLayout. The title-bar views, share views and back views
     * are found before adjustTitleBar runs, because it edits their layout params. shareView is
     * found before isShareAvailable, which sets its visibility.
     */
    public void initViews() {
        inflate(context, getLayoutId(), this);
        rootLayout = findViewById(R.id.root_layout);
        loadingText = (TextView) findViewById(R.id.loading_txt);
        graphicDescList = (ListView) findViewById(R.id.graphic_description);
        graphicDescContainer = (RelativeLayout) findViewById(R.id.graphic_description_container);
        backToTopView = (ImageView) findViewById(R.id.back_to_top);
        topImageLayout = (LinearLayout) findViewById(R.id.top_image_layout);
        noTopImageLayout = (LinearLayout) findViewById(R.id.no_top_image_layout);
        imageViewPager = (ViewPager) findViewById(R.id.shopmenu_image_viewpager);
        imageIndexLayout = (MermaidShopDetailViewPagerIndexLayout) findViewById(R.id.shopmenu_image_viewpager_index);

        bottomLayout = findViewById(R.id.bottom_layout);

        scrollView = (DragScrollView) findViewById(R.id.scroll_view);

        leftBackView = findViewById(R.id.shopmenu_attr_actionbar_left_back);
        leftBackTopView = (ImageView) findViewById(R.id.shopmenu_attr_actionbar_left_back_top);

        shareView = findViewById(R.id.share_dish_actionbar);
        shareTopView = (ImageView) findViewById(R.id.share_dish_actionbar_top);
        // Computed here rather than in bindData so the share buttons are shown or hidden and wired
        // up before any scroll callback reads shareVisible.
        shareVisible = isShareAvailable();

        titleText = (TextView) findViewById(R.id.shopmenu_attr_actionbar_title);


        dishInfoLayout = (LinearLayout) findViewById(R.id.dishs_list_info);
        featureListView = (InScrollListView) findViewById(R.id.shopmenu_feature_listview);

        dishDescText = (TextView) findViewById(R.id.shopmenu_attr_dish_desc);
        attrNameText = (TextView) findViewById(R.id.shopmenu_group_attr_name);
        attrContainer = (LinearLayout) findViewById(R.id.shopmenu_group_attr_container);
        attrHolder = (LineWrapLayout) findViewById(R.id.shopmenu_group_attr_holder);
        tagLayout = (LineWrapLayout) findViewById(R.id.shopmenu_disk_info_tag);
        salesText = (TextView) findViewById(R.id.shopmenu_disk_info_tv);

        groupMenuLayout = (LinearLayout) findViewById(R.id.shopmenu_group_menu);
        dishNumText = (TextView) findViewById(R.id.shopmenu_attr_dish_num);
        commentView = (ShopMenuDishCommentView) findViewById(R.id.shopmenu_comment_view);

        titleBarContainer = findViewById(R.id.title_bar_container);
        titleBarName = (TextView) findViewById(R.id.title_bar_name);
        priceWidget = (ShopDishDetailPriceWidget) findViewById(R.id.price_info_container_holder);
        priceWidgetTop = (ShopDishDetailPriceWidget) findViewById(R.id.price_info_container_holder_top);

        adjustTitleBar();
        dishMaterialText = (TextView) findViewById(R.id.shopmenu_dish_material);

        overwritePriceLayout = (LinearLayout) findViewById(R.id.shopmenu_overwrite_price_layout);
        overwritePriceText = (TextView) findViewById(R.id.overwrite_price_text);
        overwritePriceIcon = (SimpleDraweeView) findViewById(R.id.overwrite_price_icon);
    }

    /**
     * Wires the back buttons, both price widgets' count listener, the loading label, the
     * back-to-top button and the DragScrollView callbacks, and builds graphicTouchListener for
     * later use by bindDescription.
     */
    public void setListeners() {
        leftBackTopView.setOnClickListener(this);
        leftBackTopView.setOnTouchListener(new PressAlphaTouchListener());
        priceWidget.setDishChangeListener(priceChangeListener);
        priceWidgetTop.setDishChangeListener(priceChangeListener);
        loadingText.setOnTouchListener(new OnTouchListener() {

            // A press on the loading label loads the graphic description at once; the listener
            // returns false, so the label still receives the rest of the gesture.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        showGraphicDesc();
                        break;
                    default:
                        break;
                }
                return ret;
            }
        });

        backToTopView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });

        scrollView.setDragScrollListener(new DragScrollView.DragScrollListener() {

            // Runs on every scroll and updates the back-to-top button, the pinned price widget,
            // title-bar visibility and opacity, pager pause or resume, the swap of floating and
            // title-bar buttons, status-bar icons, the host callback and lazy image loading. Most
            // steps are threshold tests on alpha = scrollY / screenWidthPx.
            @Override
            public void onScroll(int scrollY, boolean isBottom, boolean isScrolling) {
                // Back-to-top visibility comes from comparing the price widget's reported layout
                // width with the scroll view's top on screen.
                if (priceWidget.getPriceLayoutWidth() <= Utils.getViewScreenTop(scrollView)) {
                    backToTopView.setVisibility(VISIBLE);
                } else {
                    backToTopView.setVisibility(GONE);
                }
                // The pinned copy of the price widget appears once the in-content widget's top
                // reaches the bottom of the title bar, so the price and buttons stay reachable.
                if (Utils.getViewScreenTop(priceWidget) <= Utils.getViewScreenBottom(titleBarContainer)) {
                    priceWidgetTop.setVisibility(VISIBLE);
                } else {
                    priceWidgetTop.setVisibility(GONE);
                }
                // Example: if screenWidthPx is 750 px, scrollY 300 gives alpha 0.4. That shows the
                // title bar, resumes the current page because 0.4 is not above 0.5, and keeps the
                // floating buttons because 0.4 is not above 0.6.
                float alpha = scrollY / screenWidthPx;
                if (alpha > 0) {
                    titleBarContainer.setVisibility(VISIBLE);
                } else {
                    titleBarContainer.setVisibility(GONE);
                }
                if (imageViewPager != null) {
                    // Past half of the fade distance the current pager page is paused; at or below
                    // it, the page is resumed.
                    if (alpha > 0.5) {
                        notifyImageSelected(imageViewPager.getCurrentItem());
                    } else {
                        notifyImageUnselected(imageViewPager.getCurrentItem());
                    }
                }
                // Above 0.6 the buttons move from the floating versions to the title-bar versions.
                // At 0.6 or below the reverse happens, and the share pair is touched only when
                // sharing is available.
                if (alpha > 0.6) {
                    leftBackTopView.setVisibility(View.VISIBLE);
                    titleBarName.setVisibility(View.VISIBLE);
                    leftBackView.setVisibility(View.GONE);
                    if (shareVisible) {
                        shareTopView.setVisibility(VISIBLE);
                        shareView.setVisibility(GONE);
                    }
                    if (!titleBarCompact) {
                        // The flag flips only when StatusBarUtils reports success, so a failed
                        // attempt is tried again on the next scroll event. The cast needs an
                        // Activity context.
                        if (StatusBarUtils.setStatusBarIconDark((Activity) context, true)) {
                            titleBarCompact = true;
                        }
                    }
                } else {
                    leftBackTopView.setVisibility(View.GONE);
                    titleBarName.setVisibility(View.GONE);
                    leftBackView.setVisibility(View.VISIBLE);
                    if (shareVisible) {
                        shareTopView.setVisibility(GONE);
                        shareView.setVisibility(VISIBLE);
                    }
                    if (titleBarCompact) {
                        if (StatusBarUtils.setStatusBarIconDark((Activity) context, false)) {
                            titleBarCompact = false;
                        }
                    }
                }
                // alpha keeps growing past 1 as scrolling goes on; it is capped only for setAlpha,
                // after the threshold tests above have used the raw value.
                if (alpha > 1) {
                    alpha = 1;
                }
                titleBarContainer.setAlpha(alpha);

                if (detailListener != null) {
                    detailListener.alphaCouYiCou(isScrolling);
                }

                if (graphicDescAdapter != null) {
                    ArrayList<MySimpleDraweeView> views = graphicDescAdapter.getImageViews();
                    if (Utils.hasContent(views)) {
                        // Load images scrolled into view, release those scrolled out
                        for (MySimpleDraweeView view : views) {
                            if (view != null) {
                                if (Utils.isViewVisibleIn(view, scrollView)) {
                                    if (view.isNeedsImageLoad()) {
                                        view.applyImageRequest();
                                    }
                                } else {
                                    if (!view.isNeedsImageLoad()) {
                                        view.setImageURI((String) null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Gets the drag progress from DragScrollView, fades and enables the floating back and
            // share buttons, and passes the values on to the host.
            @Override
            public void onDrag(float percent, float totalDistance, float distanceResume) {
                // The top buttons only fade in during the last part of the drag
                float alpha = 5.01f * (percent - 0.8f);
                if (alpha > 1) {
                    alpha = 1;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                leftBackView.setAlpha(alpha);
                shareView.setAlpha(alpha);
                if (alpha < 1) {
                    leftBackView.setEnabled(false);
                    shareView.setEnabled(false);
                } else {
                    leftBackView.setEnabled(true);
                    shareView.setEnabled(true);
                }
                if (detailListener != null) {
                    detailListener.onDraging(percent, totalDistance, distanceResume);
                }
            }

            // A drag that completes a dismissal exits without the exit animation, unlike the back
            // buttons, which pass true.
            @Override
            public void onDismiss() {
                if (detailListener != null) {
                    detailListener.exit(false);
                }
            }

        });
        leftBackView.setOnClickListener(this);
        leftBackView.setOnTouchListener(new PressAlphaTouchListener());

        // Loads the graphic description once the user drags vertically beyond the touch slop
        graphicTouchListener = new OnTouchListener() {
            // Per-gesture state: the down position and the vertical distance of the previous move
            // event, which shows whether the finger has started to come back.
            private float mDownX, mDownY;
            private int touchSlop;
            private ViewConfiguration viewConfiguration;
            private float lastDeltaY;

            {
                // The scaled touch slop is read once, when the listener is created, so each move
                // event only compares distances.
                viewConfiguration = ViewConfiguration.get(context);
                touchSlop = viewConfiguration.getScaledTouchSlop();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                float x = event.getX();
                float y = event.getY();
                // Distances are measured from the ACTION_DOWN position and truncated to int before
                // being compared with the slop.
                int deltaX = (int) Math.abs(x - mDownX);
                int deltaY = (int) Math.abs(y - mDownY);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = x;
                        mDownY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only moves that pass the slop and are more vertical than horizontal
                        // count. A downward drag (y growing) triggers loading only once its
                        // distance starts to shrink, that is, when the finger reverses. An upward
                        // drag triggers it right away.
                        if (deltaY > touchSlop && deltaY > deltaX) {
                            if (y - mDownY > 0) {
                                if (deltaY < lastDeltaY && itemModel.hasGraphicDescription()
                                        && !graphicLoaded) {
                                    showGraphicDesc();
                                }
                            } else {
                                if (itemModel.hasGraphicDescription()
                                        && !graphicLoaded) {
                                    showGraphicDesc();
                                }
                            }
                        }
                        // Updated on every move, including moves below the slop, so the shrink
                        // test always compares against the previous event.
                        lastDeltaY = deltaY;
                        break;
                    default:
                        break;
                }
                return ret;
            }
        };
    }

    /**
     * Moves the top-bar children below a reserved band of titleBarHeight pixels and centers them
     * in the space left in the container. Each topMargin is (padding − childHeight) / 2 +
     * titleBarHeight, where padding = containerHeight − titleBarHeight. For example, a container
     * of 120, titleBarHeight 50 and child height 40 give (70 − 40) / 2 + 50 = 65. The sums use the
     * params' height values, so they match fixed-height children.
     */
    public void adjustTitleBar() {
        if (titleBarHeight > 0) {
            titleBarCompact = false;
            int height = ((RelativeLayout.LayoutParams) titleBarContainer.getLayoutParams()).height;
            int padding = height - titleBarHeight;
            RelativeLayout.LayoutParams lp = (LayoutParams) leftBackTopView.getLayoutParams();
            RelativeLayout.LayoutParams lp1 = (LayoutParams) shareTopView.getLayoutParams();
            RelativeLayout.LayoutParams lp2 = (LayoutParams) titleBarName.getLayoutParams();
            // Below Lollipop, the three title-bar children keep their CENTER_VERTICAL rule and
            // margins, while the floating back and share views below still get the computed top
            // margins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp.topMargin = (padding - lp.height) / 2 + titleBarHeight;
                lp1.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp1.topMargin = (padding - lp1.height) / 2 + titleBarHeight;
                lp2.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp2.topMargin = (padding - lp2.height) / 2 + titleBarHeight;
            }

            RelativeLayout.LayoutParams lp3 = (LayoutParams) leftBackView.getLayoutParams();
            lp3.topMargin = (padding - lp3.height) / 2 + titleBarHeight;

            RelativeLayout.LayoutParams lp4 = (LayoutParams) shareView.getLayoutParams();
            lp4.topMargin = (padding - lp4.height) / 2 + titleBarHeight;
        } else {
            // With no reserved height the layout's centering is left untouched, and the status-bar
            // state starts out as already compact.
            titleBarCompact = true;
        }
    }

    /**
     * Sharing counts as available when the model has a share tip with at least one of description,
     * channel list or share info set. As a side effect this shows shareView and attaches click and
     * press-alpha listeners to both share buttons; otherwise it hides shareView.
     */
    private boolean isShareAvailable() {
        boolean isAvailable = false;
        final ShareTip share_tip = itemModel == null ? null : itemModel.getShare_tip();
        if (share_tip == null) {
            shareView.setVisibility(GONE);
        } else {
            if (share_tip.getDescription() == null && share_tip.getChannel() == null && share_tip.getShareInfo() == null) {
                shareView.setVisibility(GONE);
            } else {
                shareView.setVisibility(VISIBLE);
                shareView.setOnClickListener(this);
                shareView.setOnTouchListener(new PressAlphaTouchListener());
                shareTopView.setOnClickListener(this);
                shareTopView.setOnTouchListener(new PressAlphaTouchListener());
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Sections are bound in a fixed order: images, titles, sales, description, tags and then dish
     * info. bindDishInfo may overwrite the description text that bindDescription set. The cart
     * counts refresh even when there is no model.
     */
    public void bindData() {
        if (itemModel != null) {
            setupImages();
            titleText.setText(itemModel.getName());
            titleBarName.setText(itemModel.getName());
            bindSales();
            bindDescription();
            bindTags();
            bindDishInfo();
        }
        priceWidget.refreshCartCount();
        priceWidgetTop.refreshCartCount();
    }

    /**
     * Shows the pager when at least one item was built and shows the no-image layout otherwise.
     * The dot indicator and a page listener are added only for two or more items; a single item
     * gets a larger top padding on the bottom layout instead.
     */
    private void setupImages() {
        if (itemModel.getDisplayUrl() != null) {
            List<StarBucksPagerAdapter.DetailItem> list = buildImageItems(itemModel.getDisplayUrl());
            if (list != null && list.size() > 0) {
                topImageLayout.setVisibility(View.VISIBLE);
                noTopImageLayout.setVisibility(View.GONE);
                int size = list.size();
                ((Activity) this.context).getFragmentManager();
                imagePagerAdapter = new StarBucksPagerAdapter(this.fragmentManager, list);
                imageViewPager.setAdapter(imagePagerAdapter);
                // The limit is based on the number of display-url entries, not on the number of
                // built items; ViewPager raises values below 1 to its default of 1.
                imageViewPager.setOffscreenPageLimit(itemModel.getDisplayUrl().size() - 1);
                if (size <= 1) {
                    imageIndexLayout.setVisibility(View.GONE);
                    bottomLayout.setPadding(0, Utils.dip2px(context, 25f), 0, Utils.dip2px(context, 10f));
                } else {
                    currentImageIndex = 0;
                    imageIndexLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setPadding(0, Utils.dip2px(context, 12f), 0, Utils.dip2px(context, 10f));
                    // One dot per built item, so a video cover, a gif and each further image each
                    // get their own dot.
                    for (int i = 0; i < size; i++) {
                        imageIndexLayout.addDot();
                    }
                    imageIndexLayout.setSelectStatusWithoutAnim(currentImageIndex);
                    // Clears old listeners so a repeated setup does not leave several listeners
                    // updating the index.
                    imageViewPager.clearOnPageChangeListeners();
                    imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        // Ignores indexes outside the adapter's range. For a StarBucksPagerAdapter
                        // it calls startFragment with the page being left and stopFragment with
                        // the new page, then moves the dot and records the new index.
                        @Override
                        public void onPageSelected(int arg0) {
                            if (imageViewPager != null && imageViewPager.getAdapter() != null && arg0 >= 0 &&
                                    arg0 < imageViewPager.getAdapter().getCount()) {
                                if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                                    StarBucksPagerAdapter adapter = (StarBucksPagerAdapter) imageViewPager.getAdapter();
                                    adapter.startFragment(currentImageIndex);
                                    adapter.stopFragment(arg0);
                                }
                                if (imageIndexLayout != null && imageIndexLayout.getVisibility() == View.VISIBLE) {
                                    imageIndexLayout.setSelectStatus(arg0);
                                }
                                currentImageIndex = arg0;
                            }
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
     * Flattens each display-url entry into pager items in this order: a video item whose cover is
     * the entry's first image, then a gif item, then one item per remaining non-empty image. For
     * example, video v, gif g and images [a, b] give v(cover a), g, b; without v they give g, a,
     * b. Returns null rather than an empty list when nothing was built.
     */
    private List<StarBucksPagerAdapter.DetailItem> buildImageItems(ArrayList<ShopMenuContentItemModel.DisplayUrl> datas) {
        ArrayList<StarBucksPagerAdapter.DetailItem> items = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                ShopMenuContentItemModel.DisplayUrl displayUrl = datas.get(i);
                boolean isVideoExist = false;
                if (!TextUtils.isEmpty(displayUrl.getVideo_url())) {
                    isVideoExist = true;
                    StarBucksPagerAdapter.DetailItem item = new StarBucksPagerAdapter.DetailItem();
                    item.setVideoUrl(displayUrl.getVideo_url());
                    item.setPictureUrl("");
                    // A video with no images gets an empty cover URL instead of a missing one.
                    if (displayUrl.getImg_url() != null && displayUrl.getImg_url().size() > 0) {
                        item.setImageUrl(displayUrl.getImg_url().get(0));
                    } else {
                        item.setImageUrl("");
                    }
                    items.add(item);
                }
                if (!TextUtils.isEmpty(displayUrl.getGif_url())) {
                    StarBucksPagerAdapter.DetailItem item = new StarBucksPagerAdapter.DetailItem();
                    item.setVideoUrl("");
                    item.setPictureUrl(displayUrl.getGif_url());
                    item.setImageUrl("");
                    items.add(item);
                }
                if (displayUrl.getImg_url() != null && displayUrl.getImg_url().size() > 0) {
                    // The first image already serves as the video cover
                    for (int j = isVideoExist ? 1 : 0; j < displayUrl.getImg_url().size(); j++) {
                        String url = displayUrl.getImg_url().get(j);
                        StarBucksPagerAdapter.DetailItem item = new StarBucksPagerAdapter.DetailItem();
                        item.setVideoUrl("");
                        item.setPictureUrl("");
                        // Empty image URLs are skipped, so the item count can be lower than the
                        // number of image entries.
                        if (!TextUtils.isEmpty(url)) {
                            item.setImageUrl(url);
                            items.add(item);
                        }
                    }
                }

            }
        }
        if (items != null && items.size() > 0) {
            return items;
        }
        return null;
    }

    /**
     * Despite its parameter, this pauses the page at currentImageIndex; the parameter is used only
     * in the range check. It is called from onScroll once the content has scrolled past half the
     * fade distance.
     */
    private void notifyImageSelected(int currentIndex) {
        if (imageViewPager != null && imageViewPager.getAdapter() != null && currentIndex >= 0 &&
                currentIndex < imageViewPager.getAdapter().getCount()) {
            if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                StarBucksPagerAdapter adapter = (StarBucksPagerAdapter) imageViewPager.getAdapter();
                adapter.pauseFragment(currentImageIndex);
            }

        }
    }

    /**
     * The counterpart of notifyImageSelected: it resumes the page at currentImageIndex when the
     * scroll goes back to half the fade distance or less.
     */
    private void notifyImageUnselected(int currentIndex) {
        if (imageViewPager != null && imageViewPager.getAdapter() != null && currentIndex >= 0 &&
                currentIndex < imageViewPager.getAdapter().getCount()) {
            if (imageViewPager.getAdapter() instanceof StarBucksPagerAdapter) {
                StarBucksPagerAdapter adapter = (StarBucksPagerAdapter) imageViewPager.getAdapter();
                adapter.resumeFragment(currentImageIndex);
            }

        }
    }


    /**
     * Binds features, then either the attribute picker (haveAttr 1) or, for other items, the
     * set-meal list when dishType is 2, plus a refresh of the widgets' button state. Then come the
     * per-dish lines, the materials line and the overwrite-price row.
     */
    private void bindDishInfo() {
        if (itemModel.getDishFeaturess() != null && !"".equals(itemModel.getDishFeaturess())) {
            dishFeatureAdapter = createFeatureAdapter();
            dishFeatureAdapter.setData(itemModel.getDishFeaturess(), itemModel.getShopId());
            featureListView.setAdapter(dishFeatureAdapter);
        }

        // In the attribute path the widgets' button state is refreshed later by markAttrSelected,
        // and only when an attribute gets selected.
        if (NumberUtils.parseInt(itemModel.getHaveAttr()) == 1) {
            bindDishAttrs();
        } else {
            attrContainer.setVisibility(GONE);

            if (NumberUtils.parseInt(itemModel.getDishType()) == 2) {
                bindGroupons();
            }
            priceWidget.setSubmitBtnState();
            priceWidget.setOtherState();
            priceWidgetTop.setSubmitBtnState();
            priceWidgetTop.setOtherState();
        }

        // Needs matching name and detail list sizes, since entry i of one is read together with
        // entry i of the other. For example, names [A, B] with numbers [1, 2] produce the rows "1
        // A 1…" and "2 B 2…" followed by the same unit suffix.
        if (itemModel.getEveryDishName() != null && itemModel.getEveryDishName().size() > 0
                && itemModel.getEveryDishDetail() != null
                && itemModel.getEveryDishName().size() == itemModel.getEveryDishDetail().size()) {
            StringBuilder sbuilder = new StringBuilder();
            dishInfoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < itemModel.getEveryDishName().size(); i++) {
                TextView dishInfo = new TextView(getContext());
                dishInfo.setText((i + 1) + " " + itemModel.getEveryDishName().get(i)
                        + " " + itemModel.getEveryDishDetail().get(i).getNumber() + "份");
                dishInfoLayout.addView(dishInfo);

                sbuilder.append(itemModel.getEveryDishName().get(i) + " : " +
                        itemModel.getEveryDishDetail().get(i).getDescription() + "\n");
            }
            // Replaces the description text set earlier by bindDescription with one "name :
            // description" line per dish.
            dishDescText.setText(sbuilder.toString());
        } else {
            dishInfoLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemModel.getDish_material())) {
            dishMaterialText.setVisibility(View.VISIBLE);
            dishMaterialText.setText("主要原料: " + itemModel.getDish_material());
        } else {
            dishMaterialText.setVisibility(View.GONE);
        }

        bindOverwritePrice(itemModel);
    }

    /**
     * The row appears only when both the text and the target URL are non-empty; a tap opens that
     * URL through UrlRouter, and the icon comes from the model's desc-icon URL.
     */
    private void bindOverwritePrice(final ShopMenuContentItemModel model) {
        if (!TextUtils.isEmpty(model.getOverwrite_price_text()) && !TextUtils.isEmpty(model.getOverwrite_price_desc_url())) {
            overwritePriceLayout.setVisibility(VISIBLE);
            overwritePriceText.setText(model.getOverwrite_price_text());
            overwritePriceLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.route(model.getOverwrite_price_desc_url(), getContext());
                }
            });
            overwritePriceIcon.setImageURI(Uri.parse(model.getOverwrite_price_desc_icon()));
        } else {
            overwritePriceLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows at most one activity badge, built from the first dish activity, followed by one view
     * per dish tag. Badges are considered only when gray_flag is neither "0" nor "-1". The
     * "eleSuperVip" type uses the super badge layout and every other type the normal one. A badge
     * needs both its description and its discount to be non-empty. The tag row is hidden only when
     * there is neither a badge nor a tag.
     */
    private void bindTags() {
        // Clearing first keeps repeated binds from stacking duplicate badges and tags.
        tagLayout.removeAllViews();
        if (itemModel.getDishActivity() != null && !itemModel.getDishActivity().isEmpty()
                && itemModel.getDishActivity().get(0) != null) {
            ShopMenuContentItemModel.DishActivity dishActivity = itemModel.getDishActivity().get(0);
            if (!"0".equals(dishActivity.getGray_flag()) && !"-1".equals(dishActivity.getGray_flag())) {
                Boolean isShowTag = false;
                if ("eleSuperVip".equals(dishActivity.getDish_activity_type())) {
                    if (!dishActivity.getDish_activity_desc().isEmpty() && !dishActivity.getDish_activity_discount().isEmpty()) {
                        isShowTag = true;
                    }
                    if (isShowTag) {
                        tagLayout.setVisibility(View.VISIBLE);
                        LinearLayout supertagLayout = createSuperTagLayout();
                        tagRightText = (TextView) supertagLayout.findViewById(R.id.shopmeu_itme_tag_super_right);
                        tagRightText.setText(dishActivity.getDish_activity_desc());
                        tagLeftText = (TextView) supertagLayout.findViewById(R.id.shopmeu_itme_tag_super_left);
                        tagLeftText.setText(dishActivity.getDish_activity_discount());
                        tagLayout.addView(supertagLayout);
                    } else {
                        tagLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (!dishActivity.getDish_activity_desc().isEmpty() && !dishActivity.getDish_activity_discount().isEmpty()) {
                        isShowTag = true;
                    }
                    if (isShowTag) {
                        tagLayout.setVisibility(View.VISIBLE);
                        LinearLayout tagNormalLayout = createTagLayout();
                        tagRightText = (TextView) tagNormalLayout.findViewById(R.id.shopmeu_itme_tag_right);
                        tagRightText.setText(dishActivity.getDish_activity_desc());
                        tagLeftText = (TextView) tagNormalLayout.findViewById(R.id.shopmeu_itme_tag_left);
                        tagLeftText.setText(dishActivity.getDish_activity_discount());
                        tagLayout.addView(tagNormalLayout);
                    } else {
                        tagLayout.setVisibility(View.GONE);
                    }
                }

                List<String> dishTag = itemModel.getDishTag();
                // When there are no dish tags, the row is hidden only if no badge was added above,
                // so a lone badge stays visible.
                if (dishTag != null && !dishTag.isEmpty()) {
                    tagLayout.setVisibility(View.VISIBLE);
                    for (String tag : dishTag) {
                        TextView viewTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.waimai_dish_tag, null);
                        viewTag.setText(tag);
                        tagLayout.addView(viewTag);
                    }
                } else if (!isShowTag) {
                    tagLayout.setVisibility(View.GONE);
                }

            } else {
                List<String> dishTag = itemModel.getDishTag();
                if (dishTag != null && !dishTag.isEmpty()) {
                    tagLayout.setVisibility(View.VISIBLE);
                    for (String tag : dishTag) {
                        TextView viewTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.waimai_dish_tag, null);
                        viewTag.setText(tag);
                        tagLayout.addView(viewTag);
                    }
                } else {
                    tagLayout.setVisibility(View.GONE);
                }
            }
        } else {
            List<String> dishTag = itemModel.getDishTag();
            if (dishTag != null && !dishTag.isEmpty()) {
                tagLayout.setVisibility(View.VISIBLE);
                for (String tag : dishTag) {
                    TextView viewTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.waimai_dish_tag, null);
                    viewTag.setText(tag);
                    tagLayout.addView(viewTag);
                }
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Factory for the normal badge, which must contain shopmeu_itme_tag_left and
     * shopmeu_itme_tag_right; bindTags looks those up right after inflating.
     */
    public LinearLayout createTagLayout() {
        return (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.waimai_dish_tag_normal, null);
    }

    /**
     * Factory for the super badge, which must contain shopmeu_itme_tag_super_left and
     * shopmeu_itme_tag_super_right.
     */
    public LinearLayout createSuperTagLayout() {
        return (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.waimai_dish_tag_super, null);
    }

    /**
     * Picks the plain description text or the graphic description. A graphic description with
     * pictures waits for the first qualifying drag through graphicTouchListener; one without
     * pictures is shown at once.
     */
    private void bindDescription() {
        if (!TextUtils.isEmpty(itemModel.getDescription())) {
            dishDescText.setText("商品描述: " + itemModel.getDescription());
        } else {
            dishDescText.setText("暂无");
        }
        if (itemModel.hasGraphicDescription()) {
            graphicDescContainer.setVisibility(VISIBLE);
            dishDescText.setVisibility(GONE);
            if (itemModel.graDesHasPic()) {
                scrollView.setOnTouchListener(graphicTouchListener);
            } else {
                showGraphicDesc();
            }
        } else {
            graphicDescContainer.setVisibility(GONE);
            dishDescText.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the sales line as the sold text, then a gray good-comment ratio, then a like count,
     * with SEPARATOR between parts. The whole line is hidden when the sold count does not parse to
     * a positive number.
     */
    private void bindSales(){
        if (NumberUtils.parseInt(itemModel.getSaled()) > 0) {
            salesText.setVisibility(View.VISIBLE);
            String goodCommentRatio = "";
            if (!TextUtils.isEmpty(itemModel.getGood_comment_ratio())) {
                BigDecimal decimal;
                try {
                    // The ratio is a fraction that is scaled by 100 below. "0.985" becomes 98.5
                    // and is shown as "98.5"; "0.95" becomes 95.00 and stripTrailingZeros shows
                    // "95". An unparseable value falls back to 0.
                    decimal = new BigDecimal(itemModel.getGood_comment_ratio());
                } catch (Exception ex) {
                    decimal = new BigDecimal("0");
                }
                decimal = decimal.multiply(new BigDecimal("100"));
                // Checks the truncated int value, so a ratio under 1% (for example "0.004", which
                // becomes 0.4) is left out entirely.
                if (decimal.intValue() > 0) {
                    goodCommentRatio += String.format(resources.getString(R.string.waimai_shopmenu_attr_comment_ratio), decimal.stripTrailingZeros().toPlainString());
                }
            }
            String sale = String.format(resources.getString(R.string.shopmenu_disk_info), itemModel.getSaled());
            SpannableStringBuilder sspb = new SpannableStringBuilder();
            sspb.append(sale);
            if (!TextUtils.isEmpty(goodCommentRatio)) {
                int start = sspb.length();
                sspb.append(SEPARATOR);
                sspb.append(goodCommentRatio);
                int end = sspb.length();
                // Only the separator and the ratio are colored; the sold text keeps the view's own
                // color.
                sspb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shopmenu_color_cccccc)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The like count is added when it parses to a positive number; a missing or invalid
            // value counts as 0.
            if (NumberUtils.parseIntOrDefault(itemModel.getGood_comment_num(), 0) > 0) {
                sspb.append(SEPARATOR).append("赞").append(itemModel.getGood_comment_num());
            }
            salesText.setText(sspb);
        } else {
            salesText.setVisibility(View.GONE);
        }
    }

    /**
     * Factory for the feature list adapter; onAttachedToWindow later makes this view its select
     * listener.
     */
    public GrouponAttrAdapter createFeatureAdapter() {
        return new GrouponAttrAdapter(context);
    }

    /**
     * Idempotent through graphicLoaded. The first call removes the scroll view's touch listener so
     * drags stop triggering loads, hides the loading label, and attaches a new adapter when the
     * model has a graphic description.
     */
    private void showGraphicDesc() {
        if (itemModel != null && !graphicLoaded) {
            graphicLoaded = true;
            scrollView.setOnTouchListener(null);
            loadingText.setVisibility(View.GONE);
            if (itemModel.hasGraphicDescription()) {
                graphicDescContainer.setVisibility(VISIBLE);
                graphicDescAdapter = new GraphicDescAdapter(itemModel.getGraphicDescription(), getContext());
                graphicDescList.setVisibility(View.VISIBLE);
                graphicDescList.setAdapter(graphicDescAdapter);
            } else {
                graphicDescContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports whether showGraphicDesc has already run for this view.
     */
    public boolean isGraphicLoaded() {
        return graphicLoaded;
    }

    /**
     * Subscribes to EventBus and re-registers the connectivity receiver when a detach has released
     * it. The feature adapter's listener is set here, after the adapter was created during
     * construction.
     */
    @Override
    public void onAttachedToWindow() {
        if (dishFeatureAdapter != null) {
            dishFeatureAdapter.setSelectListener(this);
        }
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (netReceiver != null && !netReceiverRegistered) {
            context.registerReceiver(netReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            netReceiverRegistered = true;
        }
    }

    /**
     * Shows the group button on both widgets and, for a non-empty groupon list, adds one section
     * per non-null groupon with a 30 dp bottom margin. Each section gets a title made of its name
     * plus MenuGroupHelper's group title, and a row of its dishes. The show statistic is sent once
     * per call.
     */
    public void bindGroupons() {
        priceWidget.showGroupButton();
        priceWidgetTop.showGroupButton();
        groupMenuLayout.setVisibility(View.VISIBLE);
        List<ShopMenuContentItemModel.Groupons> list = itemModel.getGrouponss();
        if (list != null && list.size() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = Utils.dip2px(context, 30f);
            StatReporter2.sendStatistic("dishdetailpg.taocan", "show");
            for (ShopMenuContentItemModel.Groupons g : list) {
                if (g != null) {
                    View view = inflater.inflate(R.layout.shop_menu_group_item_layout, null);
                    TextView groupName = (TextView) view.findViewById(R.id.group_name);
                    LinearLayout container = (LinearLayout) view.findViewById(R.id.group_dish_container);
                    groupName.setText(g.getName() + " (" + MenuGroupHelper.getGroupTitle(g, resources) + ")");
                    List<ShopMenuContentItemModel.Groupons.Ids> ids = g.getIdss();
                    // Each groupon is expected to carry a dish list; null entries inside it are
                    // skipped.
                    for (ShopMenuContentItemModel.Groupons.Ids id : ids) {
                        if (id != null) {
                            View itemView = inflater.inflate(R.layout.shop_menu_dish_item_layout, null);
                            bindGroupDish(itemView, id, container);
                        }
                    }
                    groupMenuLayout.addView(view, lp);
                }
            }
        }
    }

    /**
     * Fills one set-meal dish row with a 127 dp image, its name and an optional description, and
     * adds it to the section with a 15 dp left margin. The Ids object is stored as the row's tag;
     * onClick acts only on views whose id is R.id.dish_item, so the row layout's root needs that
     * id.
     */
    private void bindGroupDish(View itemView, ShopMenuContentItemModel.Groupons.Ids id, LinearLayout container) {
        if (itemView != null && id != null) {
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.dish_image);
            TextView nameText = (TextView) itemView.findViewById(R.id.dish_name);
            TextView descText = (TextView) itemView.findViewById(R.id.dish_desc);
            ImageLoader2.displayImage(Utils.buildImageUrl(id.getUrl(), Utils.dip2px(context, 127f), Utils.dip2px(context, 127f)), imageView);
            nameText.setText(id.getName());
            if (TextUtils.isEmpty(id.getDesc())) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setText(id.getDesc());
            }
            itemView.setOnClickListener(this);
            itemView.setTag(id);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Utils.dip2px(context, 15f);
            container.addView(itemView, lp);
        }
    }

    /**
     * Adds one chip per non-null attribute. Each chip is given the unselected style first, which
     * also applies the disabled look when stock is short. Chips flagged "1" are then selected; if
     * several are, the last one wins, since each selection clears the previous one. Disabled chips
     * get no click listener but can still be preselected.
     */
    private void bindDishAttrs() {
        List<ShopMenuContentItemModel.Groupons.Ids.DishAttr> attrList = itemModel.getDishAttrs();
        if (attrList != null && attrList.size() > 0) {
            attrContainer.setVisibility(View.VISIBLE);
            attrNameText.setText(resources.getString(R.string.waimai_shopmenu_group_dish_attr_text));
            for (int i = 0; i < attrList.size(); i++) {
                ShopMenuContentItemModel.Groupons.Ids.DishAttr attr = attrList.get(i);
                if (attr != null) {
                    TextView attrView = createAttrView();
                    attrView.setTag(attr);
                    attrView.setText(attr.getName());
                    unselectAttrView(attrView);
                    attrHolder.addView(attrView);
                    if ("1".equals(attr.getIsSelect())) {
                        markAttrSelected(attr, attrView);
                    }
                    if (isAttrDisabled(attr, itemModel)) {
                        setDisabledStyle(attrView);
                    } else {
                        attrView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Object o = view.getTag();
                                if (view != null && o != null && o instanceof ShopMenuContentItemModel.Groupons.Ids.DishAttr) {
                                    // A tap selects the chip and then refreshes both widgets' cart
                                    // counts for the new attribute.
                                    markAttrSelected((ShopMenuContentItemModel.Groupons.Ids.DishAttr) o, (TextView) view);
                                    priceWidget.refreshCartCount();
                                    priceWidgetTop.refreshCartCount();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Highlights the new view before clearing the old one, so tapping the chip that is already
     * selected keeps it selected. It then makes the attribute current on both price widgets and
     * refreshes their button and other state.
     */
    private void markAttrSelected(ShopMenuContentItemModel.Groupons.Ids.DishAttr attr, TextView view) {
        if (attr != null && view != null) {
            selectAttrView(view);
            if (selectedAttrView != null && selectedAttrView != view) {
                unselectAttrView(selectedAttrView);
            }
            selectedAttrView = view;
            priceWidget.setCurrentData(attr);
            priceWidgetTop.setCurrentData(attr);
            priceWidget.setSubmitBtnState();
            priceWidgetTop.setSubmitBtnState();
            priceWidget.setOtherState();
            priceWidgetTop.setOtherState();
        }
    }

    public void selectAttrView(TextView view) {
        if (view != null) {
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_selected));
            view.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_select));
        }
    }

    /**
     * Resets to the normal style, then puts back the disabled style when the chip's tag attribute
     * is out of stock. That is why a chip losing selection does not turn clickable-looking when it
     * is disabled.
     */
    public void unselectAttrView(TextView view) {
        if (view != null) {
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_unselected));
            view.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_unselect));
            if (isAttrDisabled((ShopMenuContentItemModel.Groupons.Ids.DishAttr) view.getTag(), itemModel)) {
                setDisabledStyle(view);
            }
        }
    }

    private void setDisabledStyle(TextView view) {
        if (view != null) {
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_disable));
            view.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_disable));
        }
    }

    /**
     * An attribute is disabled when the cart manager's remaining count is 0 or less, or is below
     * the model's minimum order number. For example, remaining 3 with a minimum of 5 is disabled,
     * and remaining 5 with a minimum of 5 is not.
     */
    private boolean isAttrDisabled(ShopMenuContentItemModel.Groupons.Ids.DishAttr attr, ShopMenuContentItemModel model) {
        boolean ret = false;
        int leftNum = ShopCarManager2.getInstance().getRemainingCount(model.getShopId(), attr.getId(), attr.getLeftNum());
        int minOrderNumber = model.getMinOrderNumber();
        if (leftNum <= 0 || minOrderNumber > leftNum) {
            ret = true;
        }
        return ret;
    }

    /**
     * Chips are 27 dp tall, single-line with an ellipsis at the end, centered, and given a weight
     * of 1 and a minimum width from calcAttrMinWidth.
     */
    public TextView createAttrView() {
        TextView tv = new TextView(this.context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(this.context, 27f), 1));
        tv.setTextSize(12);
        tv.setMaxLines(1);
        tv.setTextColor(this.context.getResources().getColor(R.color.wm_permissions_black_33));
        tv.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.shopmenu_group_attr_unselected));
        tv.setMinWidth(calcAttrMinWidth());
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * About a third of the screen width after a 110 dp allowance. For example, a 1080 px screen at
     * 3x density gives (1080 − 330) / 3 = 250 px. When the allowance is not smaller than the
     * screen width, it falls back to 95 dp.
     */
    private int calcAttrMinWidth() {
        int w = Utils.getScreenWidth(this.context);
        int m = Utils.dip2px(this.context, 110f);
        if (w - m > 0) {
            return (w - m) / 3;
        }
        return Utils.dip2px(this.context, 95f);
    }

    /**
     * Click handler shared by both back buttons (exit with animation), both share buttons, and
     * set-meal rows, whose Ids tag opens a preview dialog.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.shopmenu_attr_actionbar_left_back_top || id == R.id.shopmenu_attr_actionbar_left_back) {
            if (detailListener != null) {
                detailListener.exit(true);
            }
        } else if (id == R.id.share_dish_actionbar_top || id == R.id.share_dish_actionbar) {
            share();
        } else if (id == R.id.dish_item) {
            Object o = view.getTag();
            if (o != null && o instanceof ShopMenuContentItemModel.Groupons.Ids) {
                ShopMenuContentItemModel.Groupons.Ids ids = (ShopMenuContentItemModel.Groupons.Ids) o;
                GroupDishPreviewDialog dialog = new GroupDishPreviewDialog(context, ids);
                dialog.show();
                StatReporter2.sendStatistic("dishdetailpg.taocan.detail", "show");
            }
        }
    }

    /**
     * Always records the share click first, even when nothing can be shared. A mini-program bean
     * is built only from non-null, non-empty mini-app info and falls back to a fixed user-name
     * constant when the user name is empty. Then the share route is called with the share info's
     * icon at 150×150, content, title, URL and the tip description.
     */
    private void share() {
        trackShare();
        if (itemModel != null) {
            final ShopMenuContentItemModel.MiniAppDishShareInfo miniAppDishShareInfo = itemModel.getMiniAppDishShareInfo();
            ShareToWXBean shareToWXBean = null;
            if (miniAppDishShareInfo != null && !miniAppDishShareInfo.isNull()) {
                shareToWXBean = new ShareToWXBean();
                shareToWXBean.setTitle(miniAppDishShareInfo.getTitle());
                shareToWXBean.setDescription(miniAppDishShareInfo.getDescription());
                shareToWXBean.setThumbUrl(miniAppDishShareInfo.getImage());
                shareToWXBean.setMiniProgramPath(miniAppDishShareInfo.getPath());
                shareToWXBean.setMiniProgramUrlForLowerVer(miniAppDishShareInfo.getWebpage_url());
                if (TextUtils.isEmpty(miniAppDishShareInfo.getUser_name())) {
                    shareToWXBean.setUserName("YOUR_MINI_PROGRAM_USER_NAME");
                } else {
                    shareToWXBean.setUserName(miniAppDishShareInfo.getUser_name());
                }
            }
            ShareTip share_tip = itemModel.getShare_tip();

            // A missing or empty channel list gives the "no share info" toast, which differs from
            // the toast used when channels exist but none of them is usable.
            if (share_tip != null && share_tip.getChannel() != null && share_tip.getChannel().size() > 0) {
                ShareInfo shareInfo = share_tip.getShareInfo();
                // Sharing goes ahead only when the channel list contains "1" or "2" and share info
                // is present; otherwise the cannot-share toast is shown.
                if (shareInfo == null || !share_tip.getChannel().contains("1") && !share_tip.getChannel().contains("2")) {
                    Toast.makeText(context, "不能分享信息", Toast.LENGTH_SHORT).show();
                } else {
                    final String iconUrl = Utils.buildImageUrl(shareInfo.getIcon(), 150, 150);


                    // Only the friend and timeline buttons report statistics; every callback
                    // returns false.
                    ShareLayoutBtnCallback shareLayoutBtnCallback = new ShareLayoutBtnCallback() {
                        @Override
                        public boolean onShareFriendClick() {
                            Utils.sendStatEvent(context, "share_SNS_btn", "share.dish");
                            return false;
                        }

                        @Override
                        public boolean onShareTimeLineClick() {
                            StatReporter2.sendStatistic("dishdetailpg.sharebtn.moments", "click");
                            Utils.sendStatEvent(context, "share_SNS_btn", "share.dish");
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
                        public boolean onShareWeiboClick() {
                            return false;
                        }

                        @Override
                        public boolean onEachBtnClick() {
                            return false;
                        }
                    };

                    RouteBuilder.obtain("share").setContext(context).setActionName("share_shop_dish")
                            .addParam("param_share_icon", iconUrl)
                            .addParam("param_share_desc", shareInfo.getContent())
                            .addParam("param_share_title", shareInfo.getTitle())
                            .addParam("param_share_url", shareInfo.getUrl())
                            .addParam("param_share_tip", share_tip.getDescription())
                            .addParam("param_share_show_spell_info", false)
                            .addParam("param_share_btn_callback", shareLayoutBtnCallback)
                            .addParam("param_share_wechat_mini_program_bean", shareToWXBean)
                            .build().call();

                }
            } else {
                Toast.makeText(context, "没有分享信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs the share-button click together with the previous page name taken from PageNameManager.
     */
    public void trackShare() {
        ShopStatLogger.logShutteringEvent("dishdetailpg.sharebtn", "click", PageNameManager.getInstance().getPreviousPageName(), "normal", "");
    }

    /**
     * GrouponAttrAdapter selection callback: passes the attribute of the currently selected chip,
     * or null when there is none, to both price widgets.
     */
    @Override
    public void onSelected() {
        ShopMenuContentItemModel.Groupons.Ids.DishAttr attr = null;
        if (selectedAttrView != null) {
            attr = (ShopMenuContentItemModel.Groupons.Ids.DishAttr) selectedAttrView.getTag();
        }
        priceWidget.selectAttr(attr);
        priceWidgetTop.selectAttr(attr);
    }

    /**
     * Releases the EventBus subscription and the receiver. onAttachedToWindow registers both
     * again, so the view can be detached and reattached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (netReceiver != null && netReceiverRegistered) {
            context.unregisterReceiver(netReceiver);
            netReceiverRegistered = false;
        }
    }

    /**
     * EventBus handler, found by its name onEvent. A buy-number event refreshes both cart counts.
     * A comment request loads comments only when msg.key parses to this model's position, so other
     * detail pages ignore it.
     */
    public void onEvent(MessageEvent msg) {
        if (msg != null) {
            if (msg.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
                priceWidget.refreshCartCount();
                priceWidgetTop.refreshCartCount();
            } else if (msg.getType() == MessageEvent.Type.REQUEST_DISH_COMMENT) {
                if (NumberUtils.parseInt(msg.key) == itemModel.getPosition()) {
                    loadDishComments(itemModel.getShopId(), itemModel.getItemId());
                }
            }
        }
    }

    /**
     * Fades the pager from 0.5 to 1 and scales it from 0 to full size over 400 ms around a pivot
     * given as fractions of its own size. The bottom layout plays its own enter animation at the
     * same time. The floating buttons are hidden during the pager animation and pop in with a
     * scale animation when it ends.
     */
    public void playEnterAnimation(float pivotX, float pivotY) {
        AnimationSet set = new AnimationSet(false);
        Animation alpha = new AlphaAnimation(0.5f, 1.0f);
        alpha.setDuration(400);
        set.addAnimation(alpha);

        Animation enlarger = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        enlarger.setDuration(400);
        set.addAnimation(enlarger);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (shareVisible) {
                    shareView.setVisibility(View.INVISIBLE);
                }
                leftBackView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (shareVisible) {
                    shareView.setVisibility(View.VISIBLE);
                }
                leftBackView.setVisibility(View.VISIBLE);
                Animation animation1 = AnimationUtils.loadAnimation(getContext(),
                        R.anim.disk_detail_button_scale_enter_anim);
                if (shareVisible) {
                    shareView.startAnimation(animation1);
                }
                leftBackView.startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageViewPager.startAnimation(set);

        Animation enterAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.disk_detail_bottom_trans_enter_anim);
        bottomLayout.startAnimation(enterAnim);
    }

    /**
     * The first call fixes the shop id and code for the cached task, so later calls re-execute
     * that same task and ignore any new arguments.
     */
    public void loadDishComments(String mShopId, String mCode) {
        if (commentTask == null) {
            commentTask = new DishCommentTask(commentCallBack, context, mShopId, mCode);
        }
        commentTask.execute();
    }

    public HttpCallBack commentCallBack = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {

        }

        // Shows the comment view only when the task's model has a non-empty comment list and hides
        // it otherwise. Failures change nothing because onException is empty.
        @Override
        public void onSuccess(HttpTask task) {
            if (commentTask != null) {
                DishCommentModel commentModel = commentTask.getModel();
                if (commentModel != null && Utils.hasContent(commentModel.getCommentList())) {
                    commentView.setVisibility(VISIBLE);
                    commentView.setData(commentModel.getCommentList());
                } else {
                    commentView.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {

        }
    };

    /**
     * Shared by both price widgets. A count from 1 to 99 is shown as a number on a circle, a count
     * above 99 as "99+" on a rectangle, and 0 or less hides the badge. For example, 5 shows "5"
     * and 120 shows "99+".
     */
    public ShopDishDetailPriceWidget.DishChangeListener priceChangeListener = new ShopDishDetailPriceWidget.DishChangeListener() {
        @Override
        public void onDishCountChanged(int num) {
            if (num > 0 && num <= 99) {
                dishNumText.setVisibility(View.VISIBLE);
                dishNumText.setBackgroundDrawable(context.getResources().getDrawable(getDishNumBackground(num)));
                dishNumText.setText(num + "");
            } else if (num > 99) {
                dishNumText.setVisibility(View.VISIBLE);
                dishNumText.setBackgroundDrawable(context.getResources().getDrawable(getDishNumBackground(num)));
                dishNumText.setText("99+");
            } else {
                dishNumText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A count of 99 or less uses the circle drawable and anything larger the wider rectangle,
     * matching the two branches of onDishCountChanged.
     */
    private int getDishNumBackground(int num) {
        return num <= 99 ? R.drawable.dish_num_red_circle : R.drawable.dish_num_red_rect;
    }

    /**
     * Sets the host callback; every call site checks for null, so the view still works without
     * one.
     */
    public void setShopMenuDiskDetailViewInterface(DiskDetailListener listener) {
        detailListener = listener;
    }

    /**
     * Reacts to connectivity changes only while the pager holds video. It shows its own tip for
     * network type 0 and for type 1 and ignores other types. The toast is created on first use and
     * reused, positioned at the top center with a 200 px offset.
     */
    public class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // The outer view's context is used so the type is read from the same context the
                // receiver was registered with.
                int type = NetworkUtils.getNetworkType(ShopMenuDiskDetailView.this.context);
                switch (type) {
                    case 0: {
                        if (imagePagerAdapter != null && imagePagerAdapter.hasVideo()) {
                            if (toastView == null) {
                                toastView = new NetTipToast(ShopMenuDiskDetailView.this.context);
                                toastView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                            }
                            toastView.showMessage("当前网络不可用", 0);
                        }
                    }
                    break;
                    case 1: {
                        if (imagePagerAdapter != null && imagePagerAdapter.hasVideo()) {
                            if (toastView == null) {
                                toastView = new NetTipToast(ShopMenuDiskDetailView.this.context);
                                toastView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                            }
                            toastView.showMessage("当前非WI-FI播放，请注意流量消耗", 0);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }


}
