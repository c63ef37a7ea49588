/*
 * Shows one shop's details on a scrollable page: an album, brand story, opening hours, address,
 * phone, a one-line delivery summary, the logistics brand, two welfare lists, photo sections and a
 * food-safety entry. Data comes either from setShopDetail before the page becomes visible or from
 * a ShopMenuTask request. initShop starts that request on a setUserVisibleHint(true) call when no
 * details are present and no request is pending. Either way renderShopDetail fills each section
 * from the shared shopDetail field and sets the has* flags. Those flags later decide section and
 * title visibility and how photo clicks are routed. Row clicks go through the single onClick
 * dispatcher by view id, while photo thumbnails are routed by their string tags through
 * PhotoTagClickListener.
 */
package me.ele.star.shopmenu.starbucks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.HttpTask;
import app.network.PressAlphaTouchListener;
import app.network.ShopStatLogger;
import app.network.UserSession;
import app.network.WelfareAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ScrollCallbacks;
import me.ele.star.comuilib.widget.ScrollState;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.BigImageActivity;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.base.ShopMenuBaseFragment;
import me.ele.star.shopmenu.base.ShopMenuBasePresenter;
import me.ele.star.shopmenu.model.ShopDetailModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.net.task.ShopMenuTask;
import me.ele.star.shopmenu.shopdetail.ShopLocationActivity;
import me.ele.star.shopmenu.widget.ShopMenuAlbumView;
import me.ele.star.shopmenu.widget.ShopPhoneDialog;
import me.ele.star.shopmenu.widget.WMObservableScrollView;
import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.InScrollListView;

/**
 * 星巴克样式的商户详情页
 */
public class StarbucksShopDiscoveryFragment extends ShopMenuBaseFragment implements View.OnClickListener {

    /**
     * Pieces joined by renderDelivery; PIPE_SEPARATOR splits the minimum-order, delivery-fee and
     * delivery-time segments of the summary line.
     */
    public static final String SPACE_SEPARATOR = " ";
    public static final String PIPE_SEPARATOR = "  |  ";
    public static final String CURRENCY_SYMBOL = "￥";

    /**
     * Each tag is a section title followed by "_image1" to "_image3", which is what
     * addCertificationSection writes with title + "_imageN". PhotoTagClickListener switches on
     * these exact values, so a title constant changed without its tags leaves those thumbnails
     * with no click action.
     */
    public static final String DINE_IN_IMAGE1_TAG = "堂食实景_image1";
    public static final String DINE_IN_IMAGE2_TAG = "堂食实景_image2";
    public static final String DINE_IN_IMAGE3_TAG = "堂食实景_image3";
    public static final String CERTIFICATE_IMAGE1_TAG = "资质证照_image1";
    public static final String CERTIFICATE_IMAGE2_TAG = "资质证照_image2";
    public static final String CERTIFICATE_IMAGE3_TAG = "资质证照_image3";
    public static final String KITCHEN_IMAGE1_TAG = "明厨亮灶_image1";
    public static final String KITCHEN_IMAGE2_TAG = "明厨亮灶_image2";
    public static final String KITCHEN_IMAGE3_TAG = "明厨亮灶_image3";

    /**
     * Section titles passed to addCertificationSection and to the big image viewer; they also form
     * the prefix of the image tags above.
     */
    public static final String DINE_IN_TITLE = "堂食实景";
    public static final String CERTIFICATE_TITLE = "资质证照";
    public static final String KITCHEN_TITLE = "明厨亮灶";

    /**
     * Intent extra key from which initShop reads the shop id of the hosting activity.
     */
    public static final String EXTRA_SHOP_ID = "shop_id";
    public static final String EXTRA_SHOP_DETAIL = "shop_detail";

    /**
     * Compared by exact string match against the logistics brand text and against each logistics
     * tag to pick the blue style instead of the grey one.
     */
    public static final String BEE_EXPRESS_BRAND = "蜂鸟专送";

    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * One press-alpha listener shared by the phone, complaint, logistics, safety and photo views.
     */
    public PressAlphaTouchListener touchListener = new PressAlphaTouchListener();

    // -----------------------------------------------
    // Views
    // -----------------------------------------------
    public WMObservableScrollView scrollView;

    //  品牌故事
    public LinearLayout brandLayout;
    public SimpleDraweeView brandImage;
    public LinearLayout brandTitleLayout;
    public TextView brandTitle;
    public TextView brandDesc;
    /**
     * Shown only when the brand story has a link URL; the same condition is what registers the
     * click on brandLayout.
     */
    public TextView brandLink;

    //  店铺广告
    public ShopMenuAlbumView albumView;

    //  排名销量
    public View rankSaleLayout;
    public TextView rankSaleText;

    //  营业时间
    public TextView timeText;

    //  店铺地址
    public TextView localText;

    //  店铺电话
    public View telLayout;
    public TextView telText;

    //  配送信息
    public LinearLayout logisticsLayout;
    /**
     * The logistics row has two modes: with a brand name it shows logisticsBandLayout (brand,
     * tags, message, arrow), otherwise logisticsDeliverView shows the brand's description;
     * renderLogistics switches between them.
     */
    public TextView logisticsBrand;
    public LinearLayout logisticsTags;
    public LinearLayout logisticsBandLayout;
    public TextView logisticsDeliverView;
    public TextView logisticsMessage;
    public ImageView logisticsArrow;
    public SimpleDraweeView logisticsIcon;

    //  店铺投诉
    public LinearLayout complainLayout;
    /**
     * Hidden by renderShopDetail when the shop has neither a food-safety entry nor any photo
     * section.
     */
    public RelativeLayout qualificationLayout;

    //  资质证照和落位图
    public LinearLayout certificationContainer;
    /**
     * Cleared and refilled with inflated photo sections on each renderPhotoSections call.
     */
    public RelativeLayout safetyLayout;

    //  用户福利
    public TextView welfareTitle;
    public LinearLayout welfareLayout;
    public InScrollListView welfareListView;
    /**
     * Created in onCreate, so onCreate has to run before renderWelfare sets groups on it.
     */
    public WelfareAdapter welfareActAdapter;

    //  用户优惠
    public LinearLayout featureLayout;
    public InScrollListView featureListView;
    public WelfareAdapter welfareBasicAdapter;

    /**
     * Receives the styled delivery summary built by renderDelivery and is made visible there.
     */
    public TextView priceView;

    //  网络错误布局
    public FrameLayout errorLayout;
    public Button retryButton;

    // -----------------------------------------------
    // Data
    // -----------------------------------------------
    public ShopDetailModel shopDetail;
    /**
     * Kept as a field because shopDetailCallback.onSuccess reads the parsed result back through
     * requestTask.getModel().
     */
    public ShopMenuTask requestTask;
    /**
     * Replaced in initShop by the intent extra or by shopDetail's id; the retry button and
     * trackPageReady both use the current value.
     */
    public String shopId = "";
    /**
     * Stops a second request on later visibility changes. It is set when loading starts and
     * cleared on every failure path, so the next visible call can request again.
     */
    public boolean shopDataRequested = false;
    /**
     * Set by renderPhotoSections and renderSafety respectively and read right after both by
     * renderShopDetail to decide whether the qualification block stays visible.
     */
    public boolean hasPhotoSections = false;
    public boolean hasSafetyEntry = false;
    /**
     * Set when the matching welfare array is non-empty; renderWelfare hides the shared welfare
     * title only when both are false.
     */
    public boolean hasWelfareAct = false;
    public boolean hasWelfareBasic = false;
    /**
     * Decides how kitchen thumbnails map to click targets: with a video, the first thumbnail opens
     * the video URL and the other two open cooking images shifted one index down.
     */
    public boolean hasKitchenVideo = false;

    // -----------------------------------------------
    // Lifecycle
    // -----------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity; used for toasts, the welfare adapters, routing and the phone dialog.
        context = getActivity();
        // Both adapters use the same item layout. renderWelfare attaches the activity one to
        // welfareListView and the basic one to featureListView.
        welfareActAdapter = new WelfareAdapter(context, ShopMenuResources.LayoutRes2.listitem_shopdetail_welfare);
        welfareBasicAdapter = new WelfareAdapter(context, ShopMenuResources.LayoutRes2.listitem_shopdetail_welfare);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and caches its views into the fields; no data is rendered here, and
        // every render method relies on these fields having been set first.
        layoutInflater = inflater;
        View layout = layoutInflater.inflate(ShopMenuResources.LayoutRes2.fragment_shop_detail_startbucks_layout, container, false);

        // 查找ScrollView
        scrollView = (WMObservableScrollView) layout.findViewById(
                ShopMenuResources.IdRes2.shop_detail_page_scrollview);
        // Scroll changes from this view reach scrollListener, which forwards deltas to the
        // inherited listener.
        scrollView.setScrollViewCallbacks(scrollListener);

        // 初始化品牌故事相关View
        brandLayout = (LinearLayout) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_brand_layout);
        brandImage = (SimpleDraweeView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_brand_img);
        brandTitleLayout = (LinearLayout) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_brand_title_layout);
        brandTitle = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_brand_title);
        brandDesc = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_brand_desc);
        brandLink = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_brand_link);

        // 初始化其他相关View
        albumView = (ShopMenuAlbumView) $(layout, ShopMenuResources.IdRes2.starbucks_shop_menu_album_view);
        rankSaleLayout = $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_rank_sale_layout);
        rankSaleText = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_rank_sale_textview);
        timeText = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_time_textview);
        localText = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_local_textview);
        telLayout = $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_tel_layout);
        telText = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_tel_textview);
        // The phone and complaint rows both dispatch to this fragment's onClick, which branches on
        // the view id.
        telLayout.setOnTouchListener(touchListener);
        telLayout.setOnClickListener(this);

        // 初始化物流相关
        logisticsLayout = (LinearLayout) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_logistics_layout);
        logisticsBandLayout = (LinearLayout) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_logistics_band_layout);
        logisticsDeliverView = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_logistics_deliver);
        logisticsBrand = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_logistics_brand);
        logisticsTags = (LinearLayout) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_logistics_tags);
        logisticsMessage = (TextView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_logistics_message);
        logisticsArrow = (ImageView) $(layout, ShopMenuResources.IdRes2.waimai_shopdetail_logistics_arrow);
        logisticsIcon = (SimpleDraweeView) $(layout, ShopMenuResources.IdRes2.fragment_shopdetail_logistics_icon);

        complainLayout = (LinearLayout) layout.findViewById(ShopMenuResources.IdRes2.shop_detail_complain_layout);
        complainLayout.setOnTouchListener(touchListener);
        complainLayout.setOnClickListener(this);
        qualificationLayout = (RelativeLayout) layout.findViewById(ShopMenuResources.IdRes2.shop_detail_qualification_layout);
        certificationContainer = (LinearLayout) layout.findViewById(ShopMenuResources.IdRes2.shop_certification_container);
        safetyLayout = (RelativeLayout) layout.findViewById(ShopMenuResources.IdRes2.fragment_shopdetail_safety_layout);
        welfareTitle = (TextView) layout.findViewById(ShopMenuResources.IdRes2.shop_detail_welfare_title);
        welfareLayout = (LinearLayout) layout.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_welfare_layout);
        welfareListView = (InScrollListView) layout.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_welfare_listview);
        // Both nested lists are made non-focusable so they do not take focus inside the scroll
        // view.
        welfareListView.setFocusable(false);
        featureLayout = (LinearLayout) layout.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_feature_layout);
        featureListView = (InScrollListView) layout.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_feature_listview);
        featureListView.setFocusable(false);

        errorLayout = (FrameLayout) layout.findViewById(ShopMenuResources.IdRes2.activity_shopdetail_neterror);
        retryButton = (Button) layout.findViewById(ShopMenuResources.IdRes2.waimai_showtip_button);
        // The error layout starts hidden; showNetworkError shows it and showContentView hides it
        // again.
        errorLayout.setVisibility(View.GONE);
        priceView = (TextView) layout.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_price_textview);


        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible, initShop runs again and a ready event is logged.
        // The food-safety show event is sent only if a render has already found a safety URL. When
        // details were set beforehand, initShop renders synchronously first, so the event is sent
        // on that same call. When details must come from the network, the event waits for a later
        // visible call.
        if (isVisibleToUser) {
            initShop();
            trackPageReady(shopId);
            if (hasSafetyEntry) {
                StatReporter2.sendStatistic("shopdetail.foodsafetyentry", "show");
            }
        }
    }

    @Override
    public ShopMenuBasePresenter createPresenter() {
        // No presenter is created; loading is driven directly through ShopMenuTask and
        // shopDetailCallback.
        return null;
    }

    @Override
    public View getScrollView() {
        // Hands the cached scroll view to the base fragment.
        return scrollView;
    }

    @Override
    public void onClick(View v) {
        // A complaint needs a logged-in user; otherwise only the login flow is started. When
        // logged in, the report statistic is sent even if shopDetail is still null and no route is
        // built.
        if (v.getId() == ShopMenuResources.IdRes2.shop_detail_complain_layout) {
            if (UserSession.isLogin()) {
                if (this.shopDetail != null) {
                    RouteBuilder.from("order").context(context).action("shopComplain")
                            .param("shopId", this.shopDetail.getShopId())
                            .param("shop_name", this.shopDetail.getShopName())
                            .param("shop_logo", this.shopDetail.getShopLogo()).build().call();
                }
                StatReporter2.sendStatistic("shopdetailpg.shopreport", "click");
            } else {
                UserSession.login(getActivity());
            }
        } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_tel_layout) {
            // When Utils.disablePhoneCall is set, a tap on the phone row does nothing at all, not
            // even the toast.
            if (!Utils.disablePhoneCall) {
                // The dialog needs both loaded details and a non-empty phone list; if either is
                // missing the "cannot get phone" toast appears instead.
                if (this.shopDetail != null && Utils.isNotEmpty(this.shopDetail.getPhoneList())) {
                    ShopPhoneDialog shopPhoneDialog = new ShopPhoneDialog(getActivity(),
                            this.shopDetail.getPhoneList());
                    shopPhoneDialog.show();
                    StatReporter2.sendStatistic("shopdetailpg.shopphone", "click");
                } else {
                    new CustomToast(context, "暂时无法获取电话").showFor(0);
                }
            }
        } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_logistics_layout) {
            // The target URL is the tag renderLogistics stored on logisticsLayout. This branch is
            // reached only after renderLogistics registered the click, which it does only for a
            // brand that has a message.
            String linkUrl = logisticsLayout != null ? (String) logisticsLayout.getTag() : null;
            if (!TextUtils.isEmpty(linkUrl) && getActivity() != null) {
                UrlRouter.route(linkUrl, getActivity());
                StatReporter2.sendStatistic("shoppg.chaoshipeifubtn", "click");
            }
        } else if (v.getId() == ShopMenuResources.IdRes2.fragment_shopdetail_safety_layout) {
            // The statistic is sent before the URL check. shopDetail is non-null here because
            // renderSafety registers this click only after reading a non-empty safety URL from it.
            StatReporter2.sendStatistic("shopdetail.foodsafetybtn", "click");
            String url = shopDetail.getShopSafetyUrl();
            if (!TextUtils.isEmpty(url) && getActivity() != null) {
                UrlRouter.route(url, getActivity());
            }
        } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_local_textview) {
            // The address click is registered in renderLogistics after its null check, so
            // shopDetail is loaded whenever this runs.
            ShopLocationActivity.start(getActivity(), shopDetail);
            StatReporter2.sendStatistic("shopdetialpg.shopaddress", "click");
        } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_brand_layout) {
            // The link is read again from the model at click time rather than from what
            // renderBrandStory saw; an empty link makes the click do nothing.
            ShopMenuModel.ShopInfo.BrandStory brandStory = shopDetail.getBrandStory();
            if (brandStory != null && !TextUtils.isEmpty(brandStory.getBrandLinkUrl())) {
                UrlRouter.route(brandStory.getBrandLinkUrl(), context);
                StatReporter2.sendStatistic("brandpg.brandstory", "click");
            }
        }
    }


    // -----------------------------------------------
    // Private Methods - 数据加载
    // -----------------------------------------------

    /**
     * 初始化shop数据
     */
    private void initShop() {
        // The intent's shop id is read first, then replaced by shopDetail's id when details were
        // supplied through setShopDetail. With details present the page re-renders on every call.
        // Without them a request starts only while shopDataRequested is false.
        shopId = getActivity().getIntent().getStringExtra(EXTRA_SHOP_ID);

        if (shopDetail != null) {
            shopId = shopDetail.getShopId();
            // 如果已经有数据，直接显示内容
            showContentView();
            renderShopDetail();
            shopDataRequested = true;
        } else {
            // 数据尚未加载，发起请求
            if (!shopDataRequested) {
                showContentView();
                loadShopDetail(shopId);
            }
        }
    }

    /**
     * 显示内容视图
     */
    private void showContentView() {
        // Both views are checked, so a call before onCreateView has cached them changes nothing.
        if (errorLayout != null && scrollView != null) {
            errorLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载商户详情
     *
     * @param paramShopId 商户id
     */
    public void loadShopDetail(final String paramShopId) {
        // Marked as requested before the id check; with an empty id only the toast is shown and
        // the flag stays true.
        shopDataRequested = true;
        if (TextUtils.isEmpty(paramShopId)) {
            new CustomToast(context, "商户信息获取失败，请稍后重试").showFor(0);
            return;
        }

        // The dialog shown here is dismissed either by fetchShopDetail when there is no network or
        // by one of the callback's outcomes.
        showLoadingDialog();
        fetchShopDetail(paramShopId);
    }

    /**
     * 请求网络数据
     *
     * @param paramShopId 商户id
     */
    private void fetchShopDetail(final String paramShopId) {
        // 0 表示当前没有网络
        if (NetworkUtils.getNetworkType(context) == 0) {
            dismissLoadingDialog();
            // Without network the request is skipped, the error page with its retry button
            // replaces the content, and the flag is cleared so a later visible call can request
            // again.
            showNetworkError(0);
            shopDataRequested = false;
            return;
        }

        // The request uses the application context and the user's current address coordinates. The
        // callback reads its result back from this field, so it is assigned before execute.
        requestTask = new ShopMenuTask(shopDetailCallback, getActivity().getApplicationContext(),
                paramShopId, UserSession.getAddressLat(), UserSession.getAddressLng(), true);
        requestTask.execute();
    }

    /**
     * Receives the ShopMenuTask outcome. A success with a result stores shopDetail and renders it.
     * A null result, any exception while reading or rendering, and any network exception all clear
     * shopDataRequested so loading can be tried again. Only the exception paths show a toast; a
     * null result fails silently.
     */
    public HttpCallBack shopDetailCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask paramHttpTask) {
            // Shows the loading dialog again at task start; the success and exception handlers
            // both dismiss it.
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask paramHttpTask) {
            dismissLoadingDialog();
            try {
                ShopMenuModel shopMenuModel = requestTask.getModel().getResult();
                if (shopMenuModel == null) {
                    shopDataRequested = false;
                } else {
                    // Every render method reads this shared field, so it is assigned before
                    // showContentView and renderShopDetail.
                    shopDetail = shopMenuModel.getShopDetailWithDataExclude();
                    showContentView();
                    // renderShopDetail runs inside the try, so an exception while rendering also
                    // ends in the failure toast and a cleared flag, possibly after some sections
                    // were already filled.
                    renderShopDetail();
                }
            } catch (Exception e) {
                new CustomToast(context, "商户信息获取失败，请稍后重试").showFor(0);
                shopDataRequested = false;
            }


        }

        @Override
        public void onException(HttpTask paramHttpTask,
                                HttpCallBack.EXCEPTION_TYPE paramEXCEPTION_TYPE,
                                Exception paramException) {
            dismissLoadingDialog();
            new CustomToast(context, "商户信息获取失败，请稍后重试").showFor(0);
            shopDataRequested = false;
        }
    };

    /**
     * 界面跟踪
     */
    public void trackPageReady(String pageName) {
        // Logs a ready event for the shop detail page with the previous page's name and the
        // current shopId field.
        ShopStatLogger.logShutteringEvent("shopdetailpg", "ready",
                PageNameManager.getInstance().getPreviousPageName(), "normal", shopId);
    }

    /**
     * Details supplied here before the page becomes visible let initShop render them directly with
     * no network request.
     */
    public void setShopDetail(ShopDetailModel shopDetail) {
        this.shopDetail = shopDetail;
    }

    public ShopDetailModel getShopDetail() {
        return shopDetail;
    }

    /**
     * 渲染shop数据
     */
    private void renderShopDetail() {
        //  店铺广告
        renderAlbum();

        // 品牌故事
        renderBrandStory();

        //  营业时间、地址、电话、配送信息
        renderLogistics();

        //  用户福利
        renderWelfare();

        //  堂食实景、明厨亮灶
        renderPhotoSections();

        // 食品安全入口
        renderSafety();

        //  没有食品安全入口且没有图片区域时，隐藏资质区域
        if (!hasSafetyEntry && !hasPhotoSections) {
            // This check must come after renderPhotoSections and renderSafety, which set the two
            // flags it reads.
            qualificationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染广告商品相册
     */
    private void renderAlbum() {
        //  正常显示
        if (shopDetail != null && shopDetail.getmShopAlbum() != null) {
            // The album shows only when details and an album object both exist; otherwise the view
            // is hidden.
            albumView.setVisibility(View.VISIBLE);
            albumView.setData(shopDetail.getmShopAlbum());
        } else { //  不显示
            albumView.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染配送信息：起送价 | 配送费 | 送达时间
     */
    private void renderDelivery(ShopDetailModel shopDetail) {
        // Builds one styled line. Example: takeout price 20, cost 5, original cost 8, in-region
        // "1" and delivery time 30 give "起送 ￥20  |  配送 ￥5 ￥8  |  送达 " followed by TimeFormatter's
        // text for 30, with "￥8" struck through in grey.
        SpanTextBuilder textBuilder = new SpanTextBuilder();

        //起送
        textBuilder.add("起送").add(SPACE_SEPARATOR).add(CURRENCY_SYMBOL).add(shopDetail.getTakeoutPrice()).add(PIPE_SEPARATOR);

        //配送
        if (shopDetail.hasNoTakeoutCost()) {
            // With no delivery cost, a string resource replaces the whole fee segment and no
            // original price or extra note is added.
            textBuilder.add(getContext().getString(ShopMenuResources.StringRes2.shopmenu_no_delivery_price)).add(SPACE_SEPARATOR);
        } else {
            String takeoutCost = shopDetail.getTakeoutCost();
            textBuilder.add("配送").add(SPACE_SEPARATOR).add(CURRENCY_SYMBOL).add(takeoutCost);
            String takeoutCostOriginal = shopDetail.getTakeoutCostOriginal();
            // An original cost of "0" counts as none, so the fee is followed by the extra note in
            // parentheses instead, when one exists.
            if (!TextUtils.isEmpty(takeoutCostOriginal) && !"0".equals(takeoutCostOriginal)) {
                textBuilder.add(SPACE_SEPARATOR);
                //  加一个删除线
                int color999999 = getResources().getColor(ShopMenuResources.ColorRes2.shopmenu_color_999999);
                textBuilder.addSpanned(CURRENCY_SYMBOL + takeoutCostOriginal, new StrikethroughSpan(), new ForegroundColorSpan(color999999));
            } else {
                // 没有原价时显示配送费附加说明
                if (!TextUtils.isEmpty(shopDetail.getTakeoutCostExtra())) {
                    textBuilder.add("(").add(shopDetail.getTakeoutCostExtra()).add(")");
                }
            }
        }

        //送达
        if (shopDetail.getIsInRegion().equals("1")) {
            textBuilder.add(PIPE_SEPARATOR);
            // A time of "0" stays as the raw "0分钟". Any other value is parsed as a long and
            // formatted. If parsing fails, the raw value followed by "分钟" is kept.
            String deliveryTimeString = shopDetail.getDeliveryTime() + "分钟";
            if (!"0".equals(shopDetail.getDeliveryTime())) {
                try {
                    deliveryTimeString = TimeFormatter
                            .formatDeliveryTime(Long.parseLong(shopDetail.getDeliveryTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textBuilder.add("送达").add(SPACE_SEPARATOR).add(deliveryTimeString);
        }

        priceView.setVisibility(View.VISIBLE);
        priceView.setText(textBuilder);
    }

    /**
     * 渲染品牌故事
     */
    private void renderBrandStory() {
        // Without a brand story, the brand views keep whatever state they already had. The head
        // image, title, first introduction and link are each shown or hidden on their own. Only
        // the first entry of the introduction list is displayed.
        if (shopDetail != null && shopDetail.getBrandStory() != null) {
            ShopMenuModel.ShopInfo.BrandStory brandStory = shopDetail.getBrandStory();

            // 品牌头图
            if (!TextUtils.isEmpty(brandStory.getHeadImgUrl())) {
                brandImage.setImageURI(Uri.parse(brandStory.getHeadImgUrl()));
                brandImage.setVisibility(View.VISIBLE);
            } else {
                brandImage.setVisibility(View.GONE);
            }

            // 品牌Title
            if (!TextUtils.isEmpty(brandStory.getTitle())) {
                brandTitle.setText(brandStory.getTitle());
                brandTitleLayout.setVisibility(View.VISIBLE);
                // The brand show statistic is sent on each render that has a title.
                StatReporter2.sendStatistic("brandpg.brandstory", "show");
            } else {
                brandTitleLayout.setVisibility(View.GONE);
            }

            // 品牌介绍
            List<ShopMenuModel.ShopInfo.BrandStory.BrandIntroduce> introduceList = brandStory.getBrandIntroduceList();
            if (Utils.isNotEmpty(introduceList)) {
                brandDesc.setText(introduceList.get(0).getBrandDes());
                brandDesc.setVisibility(View.VISIBLE);
            } else {
                brandDesc.setVisibility(View.GONE);
            }

            // 品牌链接Title
            if (!TextUtils.isEmpty(brandStory.getBrandLinkUrl())) {
                brandLink.setVisibility(View.VISIBLE);
                // The click is registered only here, so onClick's brand branch runs only if a link
                // URL existed at some render.
                brandLayout.setOnClickListener(this);
            } else {
                brandLink.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 渲染排名销量、营业时间、店铺地址、店铺电话、物流信息、配送信息
     */
    private void renderLogistics() {
        if (shopDetail == null) {
            return;
        }

        // 营业时间
        String businessTime = shopDetail.getBusinessTime();
        // A non-empty status text goes on a second line under the hours, so hours A with status B
        // display as "A", newline, "B".
        String text = TextUtils.isEmpty(shopDetail.getStatusText()) ? businessTime.toString()
                : businessTime.toString() + "\n" + shopDetail.getStatusText();
        timeText.setText(text);

        // 地址
        String localTip = shopDetail.getAddress();
        localText.setText(localTip);
        // The address click is attached on each render, and onClick then opens the location screen
        // for shopDetail.
        localText.setOnClickListener(this);

        // 电话
        String phoneStr = shopDetail.getShopPhone();
        telText.setText(phoneStr);

        // The rank and sales row is hidden on every render of this layout.
        rankSaleLayout.setVisibility(View.GONE);
        // 配送信息
        renderDelivery(shopDetail);
        // 物流品牌：有品牌时显示品牌和标签，否则显示描述
        FrontLogisticsBrand brand = shopDetail.getFrontLogisticsBrand();
        // A null logistics brand hides the whole logistics row; otherwise the row is shown and the
        // brand name chooses between the two modes.
        if (brand != null) {
            logisticsLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(brand.getIcon())){
                // The icon URL is sized to 20dp square, converted to pixels for the current
                // screen.
                logisticsIcon.setImageURI(Uri.parse( Utils.buildSizedImageUrl(brand.getIcon(), Utils.dip2px(getActivity(), 20.0F), Utils.dip2px(getActivity(), 20.0F))));
            }
            if(!TextUtils.isEmpty(brand.getBrand())){
                logisticsBandLayout.setVisibility(View.VISIBLE);
                logisticsDeliverView.setVisibility(View.GONE);

                String brandText = brand.getBrand();

                logisticsBrand.setText(brandText);
                logisticsBrand.setVisibility(View.VISIBLE);
                // 如果是蜂鸟专送，使用蓝色样式
                boolean isBeeExpress = BEE_EXPRESS_BRAND.equals(brandText);
                highlightBrand(isBeeExpress);

                // 如果有tag标记，则显示
                List<String> tags = brand.getTag();
                if (null != tags && !tags.isEmpty()) {
                    logisticsTags.setVisibility(View.VISIBLE);
                    // Old tag views are removed first so repeated renders do not stack duplicates.
                    // Each tag inflates its own item view and is styled blue only when it equals
                    // BEE_EXPRESS_BRAND.
                    logisticsTags.removeAllViews();
                    for (String tag : tags) {
                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(ShopMenuResources.LayoutRes2.bdexpress_item, null);
                        TextView text1 = (TextView) view.findViewById(ShopMenuResources.IdRes2.item_content);
                        text1.setText(tag);
                        text1.setVisibility(View.VISIBLE);
                        // 设置tag颜色：蜂鸟专送蓝色，其他标签灰色
                        boolean isBeeExpressTag = BEE_EXPRESS_BRAND.equals(tag);
                        if (isBeeExpressTag) {
                            text1.setTextColor(Color.parseColor("#00A6FF"));
                            text1.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes2.bdexpress_tag_top_tv_blue_bg));
                        } else {
                            text1.setTextColor(Color.parseColor("#333333"));
                            text1.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes2.bdexpress_tag_top_tv_gray_bg));
                        }
                        // Wrap-content params are set on each inflated tag view before it is added
                        // to logisticsTags.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);
                        logisticsTags.addView(view);
                    }
                } else {
                    logisticsTags.setVisibility(View.GONE);
                }

                // 物流消息与跳转
                if (!TextUtils.isEmpty(brand.getMessage())) {
                    logisticsMessage.setVisibility(View.VISIBLE);
                    logisticsMessage.setText(brand.getMessage());
                    logisticsLayout.setTag(brand.getUrl());
                    logisticsLayout.setOnTouchListener(touchListener);
                    logisticsLayout.setOnClickListener(this);
                    logisticsArrow.setVisibility(View.VISIBLE);
                } else {
                    logisticsMessage.setVisibility(View.GONE);
                    logisticsArrow.setVisibility(View.GONE);
                }
            }else{
                // No brand name: the brand, tags and message group is hidden and only the brand's
                // description is shown.
                logisticsBandLayout.setVisibility(View.GONE);
                logisticsDeliverView.setVisibility(View.VISIBLE);
                logisticsDeliverView.setText(brand.getDesc());
            }
        } else {
            logisticsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 高亮显示品牌（蜂鸟专送使用蓝色）
     */
    private void highlightBrand(boolean isHighlight) {
        // Returns early if the brand view was never cached.
        if (logisticsBrand == null) {
            return;
        }

        if (isHighlight) {
            // 蓝色样式：文字蓝色 #00A6FF，蓝色背景
            logisticsBrand.setTextColor(Color.parseColor("#00A6FF"));
            logisticsBrand.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes2.bdexpress_tag_top_tv_blue_bg));
        } else {
            // 普通样式：文字深灰色 #333333，灰色背景
            logisticsBrand.setTextColor(Color.parseColor("#333333"));
            logisticsBrand.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes2.bdexpress_tag_top_tv_gray_bg));
        }
    }

    /**
     * 渲染用户福利
     */
    private void renderWelfare() {
        //活动
        if (shopDetail.getWelfareActInfo() != null) {
            // A null array leaves this section's visibility as it was, and an empty array hides
            // it. A non-empty array fills the adapter and attaches it to its list.
            if (shopDetail.getWelfareActInfo().length != 0) {
                welfareLayout.setVisibility(View.VISIBLE);
                hasWelfareAct = true;
                welfareActAdapter.setGroup(shopDetail.getWelfareActInfo());
                welfareListView.setAdapter(welfareActAdapter);
            } else {
                welfareLayout.setVisibility(View.GONE);
            }
        }

        //基础
        if (shopDetail.getWelfareBasicInfo() != null) {
            if (shopDetail.getWelfareBasicInfo().length != 0) {
                featureLayout.setVisibility(View.VISIBLE);
                hasWelfareBasic = true;
                welfareBasicAdapter.setGroup(shopDetail.getWelfareBasicInfo());
                featureListView.setAdapter(welfareBasicAdapter);
            } else {
                featureLayout.setVisibility(View.GONE);
            }
        }

        // The shared title shows when at least one of the two welfare lists was filled.
        if (!hasWelfareAct && !hasWelfareBasic) {
            welfareTitle.setVisibility(View.GONE);
        } else {
            welfareTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 渲染堂食实景、明厨亮灶图片区域
     */
    private void renderPhotoSections() {
        // Clears earlier sections so a re-render does not stack duplicates.
        certificationContainer.removeAllViews();

        //	堂食实景图：
        List<String> shopPhotoInfoList = shopDetail.getShopPhotoInfo();
        String shopPhotoIconUrl = shopDetail.getmShopPhotoIconUrl();
        // Empty, so the dine-in section gets no business-page row in addCertificationSection.
        String searchUrl = "";
        // A section is added only when the photo list is non-empty and its title icon URL is not
        // empty.
        if (Utils.isNotEmpty(shopPhotoInfoList) && !Utils.isEmptyText(shopPhotoIconUrl)) {
            this.addCertificationSection(DINE_IN_TITLE, shopPhotoInfoList, shopPhotoIconUrl, searchUrl);
            hasPhotoSections = true;
        }

        List<String> cookingStoveInfos = shopDetail.getCookingStoveInfo();
        // Copied into a separate list so the video branch can rebuild it while cookingStoveInfos
        // itself is trimmed.
        List<String> cookingImageList = new LinkedList<>();
        cookingImageList.addAll(cookingStoveInfos);
        String cookingStoveIconUrl = shopDetail.getCookingStoveIconUrl();

        ShopMenuModel.ShopKitchenVideo shopKitchenVideo = shopDetail.getShopKitchenVideo();
        // When the video object is present but lacks a url, background image or icon, the kitchen
        // section falls back to photos only, the same as having no video.
        if (!shopKitchenVideo.isNull()) {
            String url = shopKitchenVideo.getUrl();
            String bgImg = shopKitchenVideo.getBgImg();
            String icon = shopKitchenVideo.getIcon();
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(bgImg) || TextUtils.isEmpty(icon)) {
                hasKitchenVideo = false;
                if (Utils.isNotEmpty(cookingImageList) && !Utils.isEmptyText(cookingStoveIconUrl)) {
                    this.addCertificationSection(KITCHEN_TITLE, cookingImageList, cookingStoveIconUrl, "");
                    hasPhotoSections = true;
                }
            } else {
                hasKitchenVideo = true;
                // 视频封面占第一张，其后最多展示两张明厨亮灶图片
                if (cookingStoveInfos.size() >= 3) {
                    // Example: five stove images keep the first two, so the section gets [bgImg,
                    // s0, s1]; with two or fewer, all are kept. The trimmed list is written back
                    // to shopDetail so PhotoTagClickListener's indices 0 and 1 match the second
                    // and third thumbnails.
                    cookingStoveInfos = cookingStoveInfos.subList(0, 2);
                }
                shopDetail.setCookingStoveInfo(cookingStoveInfos);
                cookingImageList.clear();
                cookingImageList.add(0, bgImg);
                cookingImageList.addAll(cookingStoveInfos);
                // The video's icon, not cookingStoveIconUrl, becomes the section's title image.
                this.addCertificationSection(KITCHEN_TITLE, cookingImageList, icon, "");
                hasPhotoSections = true;
            }
        } else {
            hasKitchenVideo = false;
            if (Utils.isNotEmpty(cookingImageList) && !Utils.isEmptyText(cookingStoveIconUrl)) {
                this.addCertificationSection(KITCHEN_TITLE, cookingImageList, cookingStoveIconUrl, "");
                hasPhotoSections = true;
            }
        }
    }

    /**
     * 添加一个带标题和图片的证照栏
     *
     * @param title          标题
     * @param photoUrls      图片链接
     * @param titleImageUrl  标题图片
     * @param businessPageUrl 商家页链接
     */
    private void addCertificationSection(String title, List<String> photoUrls,
                                         String titleImageUrl, final String businessPageUrl) {
        // Inflates one section, sets its title and icon, and tags the three thumbnails. It fills
        // as many thumbnails as photoUrls has, up to three; further URLs are ignored.
        View itemView = LayoutInflater.from(getActivity()).inflate(
                ShopMenuResources.LayoutRes2.shop_detail_certification_base, null);

        TextView imagesText = (TextView) itemView.findViewById(ShopMenuResources.IdRes2.images_text);
        SimpleDraweeView imagesIcon = (SimpleDraweeView) itemView.findViewById(ShopMenuResources.IdRes2.images_icon);
        LinearLayout searchLayout = (LinearLayout) itemView
                .findViewById(ShopMenuResources.IdRes2.business_certification_search_layout);
        // The business-page row and its show statistic appear only for a non-empty
        // businessPageUrl.
        if (!TextUtils.isEmpty(businessPageUrl)) {
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UrlRouter.route(businessPageUrl, getContext());
                    StatReporter2.sendStatistic("shopdetail.enterpriseinfo.search", "click");
                }
            });
            searchLayout.setOnTouchListener(new PressAlphaTouchListener());

            StatReporter2.sendStatistic("shopdetail.enterpriseinfo", "show");
        }

        imagesText.setText(title);
        // The title icon URL passes through resizeImageUrl.
        imagesIcon.setImageURI(Uri.parse(resizeImageUrl(titleImageUrl)));

        SimpleDraweeView image1 = (SimpleDraweeView) itemView
                .findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_image1);
        SimpleDraweeView image2 = (SimpleDraweeView) itemView
                .findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_image2);
        SimpleDraweeView image3 = (SimpleDraweeView) itemView
                .findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_image3);

        // Tags are title + "_imageN" so they match the *_TAG constants; a title without matching
        // constants yields tags that PhotoTagClickListener ignores.
        image1.setTag(title + "_image1");
        image2.setTag(title + "_image2");
        image3.setTag(title + "_image3");

        int imageCount = photoUrls.size();
        if (imageCount > 0) {
            // Thumbnails request a 70 by 45dp image converted to pixels, and only filled
            // thumbnails get setupPhotoView.
            image1.setImageURI(Uri.parse(Utils.buildSizedImageUrl(photoUrls.get(0),
                    Utils.dip2px(getActivity(), 70.0F), Utils.dip2px(getActivity(), 45.0F))));
            setupPhotoView(image1);
        }
        if (imageCount > 1) {
            image2.setImageURI(Uri.parse(Utils.buildSizedImageUrl(photoUrls.get(1),
                    Utils.dip2px(getActivity(), 70.0F), Utils.dip2px(getActivity(), 45.0F))));
            setupPhotoView(image2);
        }
        if (imageCount > 2) {
            image3.setImageURI(Uri.parse(Utils.buildSizedImageUrl(photoUrls.get(2),
                    Utils.dip2px(getActivity(), 70.0F), Utils.dip2px(getActivity(), 45.0F))));
            setupPhotoView(image3);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each section sits 20dp below the previous content in the container.
        params.setMargins(0, Utils.dip2px(getActivity(), 20.0F), 0, 0);
        certificationContainer.addView(itemView, params);
    }

    private String resizeImageUrl(String url) {
        // URLs carrying a width or height placeholder go through buildSizedImageUrl at 150 by 150.
        // All others, including empty ones, are returned unchanged.
        return !TextUtils.isEmpty(url) && (url.contains("<wm[width]wm>") || url.contains("<wm[height]wm>")) ? Utils
                .buildSizedImageUrl(url, 150, 150) : url;
    }

    /**
     * 渲染食品安全入口
     */
    private void renderSafety() {
        if (TextUtils.isEmpty(shopDetail.getShopSafetyUrl())) {
            // An empty safety URL hides the entry and leaves hasSafetyEntry unchanged; a non-empty
            // one shows it, wires the click and sets the flag.
            safetyLayout.setVisibility(View.GONE);
        } else {
            safetyLayout.setVisibility(View.VISIBLE);
            safetyLayout.setOnTouchListener(touchListener);
            safetyLayout.setOnClickListener(this);
            hasSafetyEntry = true;
        }
    }

    /**
     * 设置图片视图
     */
    private void setupPhotoView(final SimpleDraweeView image) {
        // Makes a filled thumbnail visible and clickable. Each thumbnail gets its own
        // PhotoTagClickListener, while all share touchListener.
        image.setVisibility(View.VISIBLE);
        image.setClickable(true);
        image.setOnClickListener(new PhotoTagClickListener());
        image.setOnTouchListener(touchListener);
    }

    /**
     * 显示网络错误
     */
    private void showNetworkError(int paramInt) {
        // Replaces the content with the error layout and binds retry to loadShopDetail with the
        // current shopId, which runs the no-network check again.
        scrollView.setVisibility(View.GONE);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }

        retryButton.setVisibility(View.VISIBLE);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShopDetail(shopId);
            }
        });
    }

    /**
     * 打开大图查看器
     */
    private void openImageViewer(List<String> list, int position, String title, boolean hasVideo) {
        // hasVideo chooses the statistic and is also passed as the viewer's isZoom extra. A null
        // list sends the statistic but opens nothing. The list is copied into an ArrayList because
        // the intent extra needs that type.
        if (hasVideo) {
            StatReporter2.sendStatistic("shopdetailpg.shopphotobtn", "click");
        } else {
            StatReporter2.sendStatistic("shopdetailpg.shopcertificatebtn", "click");
        }
        if (list != null) {
            ArrayList<String> urls = new ArrayList<String>(list);
            Intent intent = new Intent(getActivity(), BigImageActivity.class);
            intent.putStringArrayListExtra("urls", urls);
            intent.putExtra("index", position);
            intent.putExtra("title", title);
            intent.putExtra("isZoom", hasVideo);
            startActivity(intent);
        }
    }

    /**
     * Maps a thumbnail's tag to a viewer call. Dine-in and certificate tags open their lists at
     * indices 0 to 2. Kitchen tags depend on hasKitchenVideo. With a video, the first thumbnail
     * routes to the video URL and the second and third open cooking images 0 and 1, matching the
     * [bgImg, s0, s1] list built by renderPhotoSections. Without one, they open indices 0 to 2.
     */
    public class PhotoTagClickListener implements View.OnClickListener {

        /**
         * The constructor is private, yet the enclosing fragment can still create instances, as
         * setupPhotoView does.
         */
        private PhotoTagClickListener() {
        }

        @Override
        public void onClick(View view) {
            String viewTag = (String) view.getTag();
            // A switch on a null String throws, so every view given this listener needs its tag
            // set first; addCertificationSection tags all three thumbnails before setupPhotoView
            // runs.
            switch (viewTag) {
                case DINE_IN_IMAGE1_TAG:
                    openImageViewer(shopDetail.getShopPhotoInfo(), 0, DINE_IN_TITLE, true);
                    break;
                case DINE_IN_IMAGE2_TAG:
                    openImageViewer(shopDetail.getShopPhotoInfo(), 1, DINE_IN_TITLE, true);
                    break;
                case DINE_IN_IMAGE3_TAG:
                    openImageViewer(shopDetail.getShopPhotoInfo(), 2, DINE_IN_TITLE, true);
                    break;
                case CERTIFICATE_IMAGE1_TAG:
                    openImageViewer(shopDetail.getShopCertificationInfo(), 0, CERTIFICATE_TITLE, false);
                    break;
                case CERTIFICATE_IMAGE2_TAG:
                    openImageViewer(shopDetail.getShopCertificationInfo(), 1, CERTIFICATE_TITLE, false);
                    break;
                case CERTIFICATE_IMAGE3_TAG:
                    openImageViewer(shopDetail.getShopCertificationInfo(), 2, CERTIFICATE_TITLE, false);
                    break;
                case KITCHEN_IMAGE1_TAG:
                    if (hasKitchenVideo) {
                        String url = shopDetail.getShopKitchenVideo().getUrl();
                        UrlRouter.route(url, getActivity());
                        StatReporter2.sendStatistic("shopdetailpg.live", "click");
                    } else {
                        openImageViewer(shopDetail.getCookingStoveInfo(), 0, KITCHEN_TITLE, true);
                        StatReporter2.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    }
                    break;
                case KITCHEN_IMAGE2_TAG:
                    StatReporter2.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    if (hasKitchenVideo) {
                        openImageViewer(shopDetail.getCookingStoveInfo(), 0, KITCHEN_TITLE, true);
                    } else {
                        openImageViewer(shopDetail.getCookingStoveInfo(), 1, KITCHEN_TITLE, true);
                    }
                    break;
                case KITCHEN_IMAGE3_TAG:
                    StatReporter2.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    if (hasKitchenVideo) {
                        openImageViewer(shopDetail.getCookingStoveInfo(), 1, KITCHEN_TITLE, true);
                    } else {
                        openImageViewer(shopDetail.getCookingStoveInfo(), 2, KITCHEN_TITLE, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Turns absolute scroll positions into deltas for the inherited listener. Example:
     * previousScrollY 120 and scrollY 150 report onScrolled(30), and a later scrollY of 100
     * reports -50. previousScrollY starts at 0 and is updated even without a listener, so deltas
     * stay relative to the last position seen.
     */
    public ScrollCallbacks scrollListener = new ScrollCallbacks() {
        public int previousScrollY;

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            if (StarbucksShopDiscoveryFragment.this.listener != null) {
                int distance = scrollY - previousScrollY;
                StarbucksShopDiscoveryFragment.this.listener.onScrolled(distance);
            }
            this.previousScrollY = scrollY;
        }

        @Override
        public void onDownMotionEvent() {
            //do nothing
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            //do nothing
        }
    };

    @Override
    public String getUTPageName() {
        // Fixed page name reported for this fragment.
        return "Page_Shop";
    }


}
