/*
 * Shows a shop's discovery page inside a pager. Each time the page becomes visible,
 * setUserVisibleHint calls loadFromIntent. That method either renders a ShopDetailModel that is
 * already present, or starts a ShopDetailTask whose callback stores the result in shopDetail and
 * calls renderAll. renderAll fills the album, brand story, hours, address, phone, price line,
 * logistics brand, welfare lists, photo sections and food safety entry, and most of these sections
 * show or hide their own views from the model. The loadPending flag blocks repeated requests
 * across visits and is cleared only on failure, on an empty result or when there is no network. A
 * single onClick dispatches by view id, while photo thumbnails carry tags of the form title_imageN
 * that PhotoTagClickListener maps back to an image list and index.
 */
package com.rallavik.shopmenu.starbucks;

import android.content.Context;
import android.content.Intent;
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

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.model.FrontLogisticsBrand;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.InScrollListView;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ObservableScrollViewCallbacks;
import com.baidu.waimai.comuilib.widget.ScrollState;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.Router;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.BigImageActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.base.ShopMenuBaseFragment;
import com.rallavik.shopmenu.base.ShopMenuPresenter;
import com.rallavik.shopmenu.model.ShopDetailModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuTaskModel;
import com.rallavik.shopmenu.net.task.ShopDetailTask;
import com.rallavik.shopmenu.shopdetail.ShopLocationActivity;
import com.rallavik.shopmenu.widget.PhoneListDialog;
import com.rallavik.shopmenu.widget.ShopMenuAlbumView;
import com.rallavik.shopmenu.widget.WMObservableScrollView;

import gpt.ShopDetailItemAdapter;
import gpt.ShopMenuStatSender;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 外卖店铺详情 - 发现界面 Fragment
 */
public class StarbucksShopDiscoveryFragment extends ShopMenuBaseFragment implements View.OnClickListener {

    /**
     * Set from the hosting activity in onCreate and used for toasts, adapters and router calls, so
     * it is null before onCreate runs.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Root scroll container, returned by getScrollableView; showContent and showErrorView swap its
     * visibility with errorLayout.
     */
    private WMObservableScrollView scrollView;

    // 品牌故事
    private LinearLayout brandLayout;
    private SimpleDraweeView brandImage;
    private LinearLayout brandTitleLayout;
    private TextView brandTitle;
    private TextView brandDesc;
    /**
     * Shown only when the brand story has a link URL, and only then does the whole brandLayout get
     * the click listener.
     */
    private TextView brandLink;

    // Album 情景图
    private ShopMenuAlbumView albumView;

    // 销量排行
    private View rankSaleLayout;
    private TextView rankSaleText;

    // 时间
    private TextView deliveryTimeText;

    // 地址
    private TextView addressText;

    // 电话
    private View telLayout;
    private TextView telText;
    private TextView priceView;
    // 物流配送品牌
    private LinearLayout logisticsLayout;
    private LinearLayout logisticsBandLayout;
    private TextView logisticsDeliver;
    private TextView logisticsBrand;
    private LinearLayout logisticsTags;
    private ImageView logisticsArrow;
    private TextView logisticsMessage;
    private SimpleDraweeView logisticsIcon;

    // 投诉
    private LinearLayout complainLayout;

    // 资质
    private RelativeLayout qualificationLayout;
    private LinearLayout certificationContainer;
    private RelativeLayout safetyLayout;

    // 福利
    private TextView welfareTitle;
    private LinearLayout welfareLayout;
    private InScrollListView welfareListView;
    private ShopDetailItemAdapter welfareActAdapter;
    private LinearLayout featureLayout;
    private InScrollListView featureListView;
    private ShopDetailItemAdapter welfareBasicAdapter;

    // 错误提示视图
    private FrameLayout errorLayout;
    private Button retryButton;

    private AlphaOnTouchListener touchAlphaListener = new AlphaOnTouchListener();

    /**
     * Starts empty. On every visit it is overwritten from the intent extra, then from shopDetail
     * when a model already exists.
     */
    private String shopId = "";
    /**
     * True while a load is running or after one has produced a model; loadFromIntent starts no new
     * request while it is set. Failure paths reset it so the next visit retries.
     */
    private boolean loadPending = false;
    /**
     * These flags are set by the render methods and read later: the photo and safety flags decide
     * whether the qualification block stays, and the two welfare flags decide the welfare title.
     * Nothing in this class sets them back to false.
     */
    private boolean hasPhotoSections = false;
    private boolean hasSafetyInfo = false;
    private boolean hasWelfareAct = false;
    private boolean hasWelfareBasic = false;
    /**
     * True when the first kitchen thumbnail is a video cover; PhotoTagClickListener then shifts
     * the kitchen photo indices by one slot.
     */
    private boolean kitchenIsVideo = false;

    /**
     * Kept so onSuccess can read the parsed model back from the task that finished.
     */
    private ShopDetailTask shopTask;
    /**
     * Model currently shown. It is set by setShopDetail or by a successful request, and read by
     * every render method and click handler.
     */
    private ShopDetailModel shopDetail;

    private static final String YEN_SYMBOL = "\uffe5";
    private static final String SPACE = " ";
    /**
     * Two spaces on each side of the bar separate the parts of the price line built in
     * renderPrice.
     */
    private static final String SEPARATOR_PIPE = "  |  ";

    // 相册标签
    private static final String shopPhotoKey = "堂食实景";
    private static final String certificateKey = "资质证照";
    private static final String kitchenKey = "明厨亮灶";

    /**
     * Must equal the tags that addPhotoSection builds from its title plus _image1 to _image3,
     * since PhotoTagClickListener switches on these exact strings.
     */
    private static final String shopPhotoTag1 = "堂食实景_image1";
    private static final String shopPhotoTag2 = "堂食实景_image2";
    private static final String shopPhotoTag3 = "堂食实景_image3";

    private static final String certificateTag1 = "资质证照_image1";
    private static final String certificateTag2 = "资质证照_image2";
    private static final String certificateTag3 = "资质证照_image3";

    private static final String kitchenTag1 = "明厨亮灶_image1";
    private static final String kitchenTag2 = "明厨亮灶_image2";
    private static final String kitchenTag3 = "明厨亮灶_image3";

    /**
     * Intent extra read in loadFromIntent to find which shop to load.
     */
    private static final String SHOP_ID_EXTRA = "shop_id";
    private static final String SHOP_DETAIL_KEY = "shop_detail";
    /**
     * Compared with the logistics brand and with each tag text, to choose the blue style over the
     * gray one.
     */
    private static final String beeDeliveryLabel = "蜂鸟专送";

    /**
     * Receives the ShopDetailTask lifecycle events. It manages the loading dialog and turns the
     * task's model into shopDetail before rendering.
     */
    private HttpCallBack shopRequestCallback = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {
            // The dialog may already be up from loadShopDetail. Every exit path of this callback
            // dismisses it.
            showLoadingDialog();
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE e, Exception arg) {
            dismissLoadingDialog();
            // loadPending is cleared after the toast so the next visibility change sends the
            // request again.
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(0);
            loadPending = false;
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            try {
                // The cast expects a ShopMenuTaskModel. Any exception from here on, including a
                // failed cast, reaches the catch block below.
                ShopMenuTaskModel taskModel = (ShopMenuTaskModel) shopTask
                        .getModel();
                ShopMenuModel result = taskModel.getResult();
                // A response without a result is treated as a failure for retry purposes, but no
                // toast is shown.
                if (result == null) {
                    loadPending = false;
                    return;
                }
                shopDetail = result.getShopDetailWithDataExclude();
                // showContent runs before renderAll so the scroll view becomes visible again if an
                // earlier attempt left the error view up.
                showContent();
                renderAll();
            } catch (Exception e) {
                new CustomToast(context, "商户信息获取失败，请稍后重试").show(0);
                loadPending = false;
            }
        }
    };

    @Override
    protected ShopMenuPresenter createPresenter() {
        // No presenter is used; loading is driven directly by shopRequestCallback.
        return null;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Both adapters are built once here and reused; renderWelfare only replaces their item
        // groups.
        welfareActAdapter = new ShopDetailItemAdapter(context,
                ShopMenuResources.LayoutRes.listitem_shopdetail_welfare);
        welfareBasicAdapter = new ShopDetailItemAdapter(context,
                ShopMenuResources.LayoutRes.listitem_shopdetail_welfare);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = layoutInflater.inflate(
                ShopMenuResources.LayoutRes.fragment_shop_detail_startbucks_layout,
                container, false);

        scrollView = (WMObservableScrollView) view
                .findViewById(ShopMenuResources.IdRes.shop_detail_page_scrollview);
        // Scroll positions reach scrollCallbacks, which turns them into deltas.
        scrollView.setScrollViewCallbacks(scrollCallbacks);

        brandLayout = $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_layout);
        brandImage = $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_img);
        brandTitleLayout = $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_title_layout);
        brandTitle = $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_title);
        brandDesc = $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_desc);
        brandLink = $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_link);

        // Album
        albumView = $(view, ShopMenuResources.IdRes.starbucks_shop_menu_album_view);

        // 销量排行
        rankSaleLayout = $(view, ShopMenuResources.IdRes.waimai_shopdetail_rank_sale_layout);
        rankSaleText = $(view, ShopMenuResources.IdRes.waimai_shopdetail_rank_sale_textview);

        // 时间
        deliveryTimeText = $(view, ShopMenuResources.IdRes.waimai_shopdetail_time_textview);

        // 地址
        addressText = $(view, ShopMenuResources.IdRes.waimai_shopdetail_local_textview);

        // 电话
        telLayout = $(view, ShopMenuResources.IdRes.waimai_shopdetail_tel_layout);
        telText = $(view, ShopMenuResources.IdRes.waimai_shopdetail_tel_textview);
        // The alpha touch listener gives press feedback while onClick does the work. Complain,
        // logistics, safety and photo views use the same pairing.
        telLayout.setOnTouchListener(touchAlphaListener);
        telLayout.setOnClickListener(this);

        // 物流配送品牌
        logisticsLayout = $(view, ShopMenuResources.IdRes.waimai_shopdetail_logistics_layout);
        logisticsBandLayout = $(view, ShopMenuResources.IdRes.waimai_shopdetail_logistics_band_layout);
        logisticsDeliver = $(view, ShopMenuResources.IdRes.waimai_shopdetail_logistics_deliver);
        logisticsBrand = $(view, ShopMenuResources.IdRes.waimai_shopdetail_logistics_brand);
        logisticsTags = $(view, ShopMenuResources.IdRes.waimai_shopdetail_logistics_tags);
        logisticsMessage = $(view, ShopMenuResources.IdRes.waimai_shopdetail_logistics_message);
        logisticsArrow = $(view, ShopMenuResources.IdRes.waimai_shopdetail_logistics_arrow);
        logisticsIcon = $(view, ShopMenuResources.IdRes.fragment_shopdetail_logistics_icon);

        // 投诉
        complainLayout = view.findViewById(ShopMenuResources.IdRes.shop_detail_complain_layout);
        complainLayout.setOnTouchListener(touchAlphaListener);
        complainLayout.setOnClickListener(this);

        // 资质
        qualificationLayout = view.findViewById(ShopMenuResources.IdRes.shop_detail_qualification_layout);
        certificationContainer = view.findViewById(ShopMenuResources.IdRes.shop_certification_container);
        safetyLayout = view.findViewById(ShopMenuResources.IdRes.fragment_shopdetail_safety_layout);

        // 福利
        welfareTitle = view.findViewById(ShopMenuResources.IdRes.shop_detail_welfare_title);
        welfareLayout = view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_welfare_layout);
        welfareListView = view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_welfare_listview);
        // Both lists sit inside the scroll view and are made non-focusable so they do not take
        // focus there.
        welfareListView.setFocusable(false);
        featureLayout = view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_feature_layout);
        featureListView = view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_feature_listview);
        featureListView.setFocusable(false);

        // 错误提示
        errorLayout = view.findViewById(ShopMenuResources.IdRes.activity_shopdetail_neterror);
        retryButton = view.findViewById(ShopMenuResources.IdRes.waimai_showtip_button);
        // The error view starts hidden, and only showErrorView reveals it.
        errorLayout.setVisibility(View.GONE);

        // 价格提示
        priceView = view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_price_textview);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visit, not only the first, so shopId and the ready event are refreshed
        // each time.
        if (isVisibleToUser) {
            loadFromIntent();
            reportReadyStat(shopId);
            // hasSafetyInfo reflects the last render. On the first visit the request is still in
            // flight, so this event is sent only when data was rendered on an earlier pass.
            if (hasSafetyInfo)
                StatUtils.sendStatistic("shopdetail.foodsafetyentry", "show");
        }
    }

    private void loadFromIntent() {
        // The intent value is read first, then replaced by the model's id when a model exists.
        shopId = getActivity().getIntent().getStringExtra(SHOP_ID_EXTRA);

        // A model passed in through setShopDetail, or kept from an earlier load, is rendered with
        // no network call, and loadPending is set as if a load had finished.
        if (shopDetail != null) {
            shopId = shopDetail.getShopId();
            showContent();
            renderAll();
            loadPending = true;
        } else if (!loadPending) {
            // A new load starts only when there is no model and no request is pending.
            showContent();
            loadShopDetail(shopId);
        }
    }

    private void showContent() {
        // Both views are null before onCreateView, so a call that early changes nothing.
        if (errorLayout != null && scrollView != null) {
            errorLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    public void loadShopDetail(String shopId) {
        // The flag is set even for an empty shopId, where only a toast is shown. It then stays
        // set, so later visits do not retry.
        loadPending = true;
        if (TextUtils.isEmpty(shopId)) {
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(0);
        } else {
            showLoadingDialog();
            requestShopDetail(shopId);
        }
    }

    private void requestShopDetail(String shopId) {
        // A network status of 0 shows the error view without creating a task.
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            dismissLoadingDialog();
            showErrorView(0);
            loadPending = false;
        } else {
            // The request sends the host's current latitude and longitude along with the shop id,
            // and the response arrives in shopRequestCallback.
            shopTask = new ShopDetailTask(shopRequestCallback, getActivity()
                    .getApplicationContext(), shopId, HostBridge.getLat(),
                    HostBridge.getLng(), true);
            shopTask.execute();
        }
    }

    public void reportReadyStat(String shopId) {
        // Sends the shopId field rather than the parameter. When called from setUserVisibleHint
        // right after loadFromIntent, both hold the same value.
        ShopMenuStatSender.send("shopdetailpg", "ready", 
                StatReferManager.getInstance().getLastReference(), "normal", this.shopId);
    }

    public void setShopDetail(ShopDetailModel detail) {
        // Only stores the model; rendering waits for the next loadFromIntent.
        shopDetail = detail;
    }

    public ShopDetailModel getShopDetail() {
        return shopDetail;
    }

    // ==================== 渲染方法 ====================

    private void renderAll() {
        // renderLogistics also fills the hours, address, phone and price line. The order matters
        // for the check below, because renderPhotoSections and renderSafety set the flags it
        // reads.
        renderAlbum();
        renderBrand();
        renderLogistics();
        renderWelfare();
        renderPhotoSections();
        renderSafety();

        // Hides the qualification block when there are neither photo sections nor a safety link.
        // Nothing here makes it visible again.
        if (!hasSafetyInfo && !hasPhotoSections)
            qualificationLayout.setVisibility(View.GONE);
    }

    private void renderAlbum() {
        // A non-null album is passed to the view as it is.
        if (shopDetail != null && shopDetail.getmShopAlbum() != null) {
            albumView.setVisibility(View.VISIBLE);
            albumView.setData(shopDetail.getmShopAlbum());
        } else {
            albumView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one styled line from the minimum order, the delivery fee and, when the shop is in the
     * delivery region, the delivery time. For example, takeout price 20, cost 5 and original cost
     * 8 give 起送 ￥20  |  配送 ￥5 ￥8, with the last amount struck through in the gray color resource.
     */
    private void renderPrice(ShopDetailModel shopDetail) {
        Spanny sp = new Spanny();
        sp.append("起送").append(SPACE).append(YEN_SYMBOL)
                .append(shopDetail.getTakeoutPrice())
                .append(SEPARATOR_PIPE);

        // With no delivery cost, a fixed string resource takes the place of the fee, the
        // struck-through original and the extra note.
        if (shopDetail.hasNoTakeoutCost()) {
            sp.append(getContext().getString(
                    ShopMenuResources.ShopMenuStringRes.shopmenu_no_delivery_price))
                    .append(SPACE);
        } else {
            String freePrice = shopDetail.getTakeoutCost();
            sp.append("配送").append(SPACE).append(YEN_SYMBOL).append(freePrice);
            String oldDiscount = shopDetail.getTakeoutCostOriginal();
            // An original fee counts only when it is non-empty and not the string 0. Otherwise any
            // extra text goes in parentheses, so cost 5 with extra X gives 配送 ￥5(X).
            if (!TextUtils.isEmpty(oldDiscount) && !"0".equals(oldDiscount)) {
                sp.append(SPACE);
                int color = getResources().getColor(
                        ShopMenuResources.ColorRes.shopmenu_color_999999);
                sp.append(YEN_SYMBOL + oldDiscount,
                        new StrikethroughSpan(),
                        new ForegroundColorSpan(color));
            } else if (!TextUtils.isEmpty(shopDetail.getTakeoutCostExtra())) {
                sp.append("(").append(shopDetail.getTakeoutCostExtra())
                        .append(")");
            }
        }

        // The time part is appended only when the in-region flag is exactly the string 1.
        if (shopDetail.getIsInRegion().equals("1")) {
            sp.append(SEPARATOR_PIPE);
            String minTimeStr;
            // The fallback is the raw value plus 分钟. It is kept for 0, so 0 gives 0分钟, and
            // whenever parsing throws.
            minTimeStr = shopDetail.getDeliveryTime() + "分钟";

            if (!"0".equals(shopDetail.getDeliveryTime())) {
                try {
                    // Any other value is parsed as minutes and formatted by TimeUtil. A
                    // non-numeric value such as 30-45 throws NumberFormatException and keeps the
                    // fallback.
                    minTimeStr = TimeUtil
                            .getLastTimeStrByMin2Hour(Long
                                    .parseLong(shopDetail.getDeliveryTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sp.append("送达").append(SPACE).append(minTimeStr);
        }
        // Made visible on every render, since the minimum order part is always present.
        priceView.setVisibility(View.VISIBLE);
        priceView.setText(sp);
    }

    private void renderBrand() {
        // Without a brand story, the brand views keep whatever state the layout or an earlier
        // render left them in.
        if (shopDetail != null && shopDetail.getBrandStory() != null) {
            ShopMenuModel.ShopInfo.BrandStory brandData = shopDetail.getBrandStory();
            if (!TextUtils.isEmpty(brandData.getHeadImgUrl())) {
                brandImage.setImageURI(Uri.parse(brandData.getHeadImgUrl()));
                brandImage.setVisibility(View.VISIBLE);
            } else {
                brandImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(brandData.getTitle())) {
                brandTitle.setText(brandData.getTitle());
                brandTitleLayout.setVisibility(View.VISIBLE);
                StatUtils.sendStatistic("brandpg.brandstory", "show");
            } else {
                brandTitleLayout.setVisibility(View.GONE);
            }
            // Only the first entry's description is shown, even if the list holds more.
            List<ShopMenuModel.ShopInfo.BrandStory.BrandIntroduce> introduceList = brandData.getBrandIntroduceList();
            if (Utils.hasContent(introduceList)) {
                brandDesc.setText(introduceList.get(0).getBrandDes());
                brandDesc.setVisibility(View.VISIBLE);
            } else {
                brandDesc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(brandData.getBrandLinkUrl())) {
                brandLink.setVisibility(View.VISIBLE);
                // The listener is attached only when a link exists, and onClick checks the link
                // again before opening it.
                brandLayout.setOnClickListener(this);
            } else {
                brandLink.setVisibility(View.GONE);
            }
        }
    }

    private void renderLogistics() {
        if (shopDetail != null) {
            String shopTime = shopDetail.getBusinessTime();

            // Hours text, with the status text on a second line when there is one; hours H and
            // status S give H, a line break, then S.
            String deliveryTime = TextUtils.isEmpty(shopDetail.getStatusText()) ? shopTime.toString()
                    : shopTime.toString() + "\n" + shopDetail.getStatusText();
            deliveryTimeText.setText(deliveryTime);

            addressText.setText(shopDetail.getAddress());
            // Tapping the address opens ShopLocationActivity with the whole model.
            addressText.setOnClickListener(this);
            telText.setText(shopDetail.getShopPhone());

            // The sales ranking row is always hidden on this page.
            rankSaleLayout.setVisibility(View.GONE);
            renderPrice(shopDetail);

            FrontLogisticsBrand logiBrand = shopDetail.getFrontLogisticsBrand();
            // A non-empty brand switches to the brand row with its tags and message. Without a
            // brand only the plain description line is shown.
            if (logiBrand != null) {
                logisticsLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(logiBrand.getIcon())) {
                    // The icon URL is sized to 20dp by 20dp, converted to pixels for the device.
                    logisticsIcon.setImageURI(Uri.parse(Utils.convertURLNew(
                            logiBrand.getIcon(), Utils.dip2px(getActivity(), 20),
                            Utils.dip2px(getActivity(), 20))));
                }
                if (!TextUtils.isEmpty(logiBrand.getBrand())) {
                    logisticsBandLayout.setVisibility(View.VISIBLE);
                    logisticsDeliver.setVisibility(View.GONE);
                    String brandDesc = logiBrand.getBrand();
                    logisticsBrand.setText(brandDesc);
                    logisticsBrand.setVisibility(View.VISIBLE);

                    // 蜂鸟专送特殊样式
                    styleBeeTag(beeDeliveryLabel.equals(brandDesc));

                    List<String> messList = logiBrand.getTag();
                    if (messList != null && !messList.isEmpty()) {
                        logisticsTags.setVisibility(View.VISIBLE);
                        // Old tag views are removed first so re-rendering does not duplicate them.
                        logisticsTags.removeAllViews();
                        for (String tag : messList) {
                            LayoutInflater inflater = (LayoutInflater) getContext()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Each tag gets its own inflated item. For the tags A and the
                            // beeDeliveryLabel text, two items are added and only the second gets
                            // the blue style.
                            View tagLayout = inflater.inflate(
                                    ShopMenuResources.LayoutRes.bdexpress_item, null);
                            TextView displayTag = (TextView) tagLayout
                                    .findViewById(ShopMenuResources.IdRes.item_content);
                            displayTag.setText(tag);
                            displayTag.setVisibility(View.VISIBLE);

                            // 蜂鸟专送标签特殊样式
                            if (beeDeliveryLabel.equals(tag)) {
                                displayTag.setTextColor(android.graphics.Color.parseColor("#00A6FF"));
                                displayTag.setBackground(getResources().getDrawable(
                                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_blue_bg));
                            } else {
                                displayTag.setTextColor(android.graphics.Color.parseColor("#333333"));
                                displayTag.setBackground(getResources().getDrawable(
                                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_gray_bg));
                            }

                            RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            tagLayout.setLayoutParams(lparam);
                            logisticsTags.addView(tagLayout);
                        }
                    } else {
                        logisticsTags.setVisibility(View.GONE);
                    }

                    // Only a non-empty message makes the block clickable. The URL stored in the
                    // layout's tag is what onClick opens.
                    if (!TextUtils.isEmpty(logiBrand.getMessage())) {
                        logisticsMessage.setVisibility(View.VISIBLE);
                        logisticsMessage.setText(logiBrand.getMessage());
                        logisticsLayout.setTag(logiBrand.getUrl());
                        logisticsLayout.setOnTouchListener(touchAlphaListener);
                        logisticsLayout.setOnClickListener(this);
                        logisticsArrow.setVisibility(View.VISIBLE);
                    } else {
                        logisticsMessage.setVisibility(View.GONE);
                        logisticsArrow.setVisibility(View.GONE);
                    }
                } else {
                    logisticsBandLayout.setVisibility(View.GONE);
                    logisticsDeliver.setVisibility(View.VISIBLE);
                    // In the case without a brand, only the description changes; the tags, message
                    // and arrow views keep their earlier state.
                    logisticsDeliver.setText(logiBrand.getDesc());
                }
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 蜂鸟专送品牌标签样式
     */
    private void styleBeeTag(boolean isBee) {
        // Sets both the text color and the background, so a brand that changes between renders
        // switches style fully. Nothing happens before onCreateView has bound logisticsBrand.
        if (logisticsBrand != null) {
            if (isBee) {
                logisticsBrand.setTextColor(android.graphics.Color.parseColor("#00A6FF"));
                logisticsBrand.setBackground(getResources().getDrawable(
                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_blue_bg));
            } else {
                logisticsBrand.setTextColor(android.graphics.Color.parseColor("#333333"));
                logisticsBrand.setBackground(getResources().getDrawable(
                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

    private void renderWelfare() {
        // A null array leaves the section's visibility as it was, an empty one hides the section,
        // and a non-empty one fills the adapter and shows it. The same rule applies to the basic
        // list below.
        if (shopDetail.getWelfareActInfo() != null) {
            if (shopDetail.getWelfareActInfo().length == 0) {
                welfareLayout.setVisibility(View.GONE);
            } else {
                welfareLayout.setVisibility(View.VISIBLE);
                hasWelfareAct = true;
                welfareActAdapter.setGroup(shopDetail.getWelfareActInfo());
                // The adapter is set again on each render, so the list view reads the new group.
                welfareListView.setAdapter(welfareActAdapter);
            }
        }

        if (shopDetail.getWelfareBasicInfo() != null) {
            if (shopDetail.getWelfareBasicInfo().length == 0) {
                featureLayout.setVisibility(View.GONE);
            } else {
                featureLayout.setVisibility(View.VISIBLE);
                hasWelfareBasic = true;
                welfareBasicAdapter.setGroup(shopDetail.getWelfareBasicInfo());
                featureListView.setAdapter(welfareBasicAdapter);
            }
        }

        // The shared title is shown once either list has ever been filled, since the flags are
        // never cleared.
        if (!hasWelfareAct && !hasWelfareBasic) {
            welfareTitle.setVisibility(View.GONE);
        } else {
            welfareTitle.setVisibility(View.VISIBLE);
        }
    }

    private void renderPhotoSections() {
        // The container is cleared first, so each render rebuilds all photo sections from scratch.
        certificationContainer.removeAllViews();

        List<String> shopPhotoList = shopDetail.getShopPhotoInfo();
        String shopPhotoIconUrl = shopDetail.getmShopPhotoIconUrl();
        // The dining photo section needs both a non-empty list and an icon URL.
        if (Utils.hasContent(shopPhotoList) && !Utils.isEmpty(shopPhotoIconUrl)) {
            addPhotoSection("堂食实景", shopPhotoList, shopPhotoIconUrl, "");
            hasPhotoSections = true;
        }

        // stoveList is a copy, so the non-video paths leave the model's list untouched. The video
        // path below replaces the model's list.
        List<String> stoveList = new LinkedList<>();
        List<String> stoveList2 = shopDetail.getCookingStoveInfo();
        stoveList.addAll(stoveList2);
        String stoveIconUrl = shopDetail.getCookingStoveIconUrl();
        ShopMenuModel.ShopKitchenVideo video = shopDetail.getShopKitchenVideo();
        // A kitchen video counts only when its URL, cover image and icon are all non-empty;
        // otherwise the ordinary photo rules apply.
        if (!video.isNull()) {
            String kitchenUrl = video.getUrl();
            String kitchenBgImg = video.getBgImg();
            String kitchenIcon = video.getIcon();
            if (!TextUtils.isEmpty(kitchenUrl)
                    && !TextUtils.isEmpty(kitchenBgImg)
                    && !TextUtils.isEmpty(kitchenIcon)) {
                // 有后厨视频时首图为视频封面，其后最多两张照片
                kitchenIsVideo = true;
                // Lists of three or more are cut to their first two, and shorter lists stay as
                // they are. For example, photos a, b, c, d become a, b, and the section shows the
                // cover, a, b.
                if (stoveList2.size() >= 3) {
                    stoveList2 = stoveList2.subList(0, 2);
                }
                // Writing the shortened list back keeps the model in line with the thumbnails, so
                // kitchenTag2 and kitchenTag3 open indices 0 and 1 of it.
                shopDetail.setCookingStoveInfo(stoveList2);
                stoveList.clear();
                stoveList.add(0, kitchenBgImg);
                stoveList.addAll(stoveList2);
                // The video's icon is used for this section instead of the stove icon URL.
                addPhotoSection("明厨亮灶", stoveList, kitchenIcon, "");
                hasPhotoSections = true;
            } else {
                kitchenIsVideo = false;
                if (Utils.hasContent(stoveList) && !Utils.isEmpty(stoveIconUrl)) {
                    addPhotoSection("明厨亮灶", stoveList, stoveIconUrl, "");
                    hasPhotoSections = true;
                }
            }
        } else {
            kitchenIsVideo = false;
            if (Utils.hasContent(stoveList) && !Utils.isEmpty(stoveIconUrl)) {
                addPhotoSection("明厨亮灶", stoveList, stoveIconUrl, "");
                hasPhotoSections = true;
            }
        }
    }

    /**
     * Inflates one section with a title, an icon and up to three thumbnails, and appends it to
     * certificationContainer with a 20dp top margin.
     */
    private void addPhotoSection(String title, List<String> photoUrls, String iconUrl, String certUrl) {
        View view = LayoutInflater.from(getActivity()).inflate(
                ShopMenuResources.LayoutRes.shop_detail_certification_base, null);
        TextView section_title = view.findViewById(ShopMenuResources.IdRes.images_text);
        SimpleDraweeView sectionIcon = view.findViewById(ShopMenuResources.IdRes.images_icon);
        LinearLayout searchLayout = view.findViewById(ShopMenuResources.IdRes.business_certification_search_layout);

        if (!TextUtils.isEmpty(certUrl)) {
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.open(certUrl, getContext());
                    StatUtils.sendStatistic("shopdetail.enterpriseinfo.search", "click");
                }
            });
            searchLayout.setOnTouchListener(new AlphaOnTouchListener());
            StatUtils.sendStatistic("shopdetail.enterpriseinfo", "show");
        }

        section_title.setText(title);
        sectionIcon.setImageURI(Uri.parse(buildImageUrl(iconUrl)));

        SimpleDraweeView image1 = view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_image1);
        SimpleDraweeView image2 = view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_image2);
        SimpleDraweeView image3 = view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_image3);

        // Each tag joins the section title with the slot, for example 明厨亮灶_image2, which
        // PhotoTagClickListener matches against its constants.
        image1.setTag(title + "_image1");
        image2.setTag(title + "_image2");
        image3.setTag(title + "_image3");

        // Only as many slots as there are URLs get an image and click handling. With two URLs, the
        // third slot keeps its layout visibility and has no listener.
        int photoCount = photoUrls.size();
        if (photoCount > 0) {
            // Thumbnails request 70dp by 45dp images, converted to pixels.
            image1.setImageURI(Uri.parse(Utils.convertURLNew(photoUrls.get(0), Utils.dip2px(getActivity(), 70), Utils.dip2px(getActivity(), 45))));
            makePhotoClickable(image1);
        }
        if (photoCount > 1) {
            image2.setImageURI(Uri.parse(Utils.convertURLNew(photoUrls.get(1), Utils.dip2px(getActivity(), 70), Utils.dip2px(getActivity(), 45))));
            makePhotoClickable(image2);
        }
        if (photoCount > 2) {
            image3.setImageURI(Uri.parse(Utils.convertURLNew(photoUrls.get(2), Utils.dip2px(getActivity(), 70), Utils.dip2px(getActivity(), 45))));
            makePhotoClickable(image3);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Utils.dip2px(getActivity(), 20), 0, 0);
        certificationContainer.addView(view, params);
    }

    private String buildImageUrl(String url) {
        // Only URLs containing the width or height placeholder go through Utils.convertURLNew with
        // 150 for both sizes. Other URLs, and empty ones, are returned unchanged.
        if (!TextUtils.isEmpty(url)
                && (url.contains("<wm[width]wm>") || url.contains("<wm[height]wm>"))) {
            url = Utils.convertURLNew(url, 150, 150);
        }
        return url;
    }

    private void renderSafety() {
        // An empty safety URL hides the entry. A non-empty one shows it, makes it clickable and
        // sets hasSafetyInfo for renderAll and setUserVisibleHint.
        if (TextUtils.isEmpty(shopDetail.getShopSafetyUrl())) {
            safetyLayout.setVisibility(View.GONE);
        } else {
            safetyLayout.setVisibility(View.VISIBLE);
            safetyLayout.setOnTouchListener(touchAlphaListener);
            safetyLayout.setOnClickListener(this);
            hasSafetyInfo = true;
        }
    }

    // ==================== 点击事件 ====================

    @Override
    public void onClick(View v) {
        // Each branch matches one view id that registered this listener. A complaint needs a
        // logged-in user. The order module is called only when a model is loaded, but the click
        // event is sent either way.
        if (v.getId() == ShopMenuResources.IdRes.shop_detail_complain_layout) {
            if (HostBridge.isLogin()) {
                if (shopDetail != null) {
                    Router.module("order").context(context)
                            .action("shopComplain")
                            .param("shopId", shopDetail.getShopId())
                            .param("shop_name", shopDetail.getShopName())
                            .param("shop_logo", shopDetail.getShopLogo()).build().call();
                }
                StatUtils.sendStatistic("shopdetailpg.shopreport", "click");
            } else {
                HostBridge.toLoginActivity(getActivity());
            }
        } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopdetail_tel_layout) {
            // Tapping the phone row does nothing at all while Utils.isMonkeyTest is set.
            if (!Utils.isMonkeyTest) {
                // Without a phone list, a toast says no number is available.
                if (shopDetail != null
                        && Utils.hasContent(shopDetail.getPhoneList())) {
                    new PhoneListDialog(getActivity(), shopDetail
                            .getPhoneList()).show();
                    StatUtils.sendStatistic("shopdetailpg.shopphone", "click");
                } else {
                    new CustomToast(context, "暂时无法获取电话").show(0);
                }
            }
        } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopdetail_logistics_layout) {
            if (logisticsLayout != null) {
                // The URL comes from the tag set in renderLogistics. An empty tag, or a fragment
                // with no activity, does nothing.
                String url = (String) logisticsLayout.getTag();
                if (!TextUtils.isEmpty(url) && getActivity() != null) {
                    WebRouter.open(url, getActivity());
                    StatUtils.sendStatistic("shoppg.chaoshipeifubtn", "click");
                }
            }
        } else if (v.getId() == ShopMenuResources.IdRes.fragment_shopdetail_safety_layout) {
            // The click event is sent before the URL check, so it counts taps even when nothing
            // opens.
            StatUtils.sendStatistic("shopdetail.foodsafetybtn", "click");
            String foodSafetyUrl = shopDetail.getShopSafetyUrl();
            if (!TextUtils.isEmpty(foodSafetyUrl) && getActivity() != null) {
                WebRouter.open(foodSafetyUrl, getActivity());
            }
        } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopdetail_local_textview) {
            ShopLocationActivity.start(getActivity(), shopDetail);
            StatUtils.sendStatistic("shopdetialpg.shopaddress", "click");
        } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopdetail_brand_layout) {
            ShopMenuModel.ShopInfo.BrandStory brand = shopDetail.getBrandStory();
            // brandLayout gets this listener only when there is a link, but the link is checked
            // again here before opening.
            if (brand == null || TextUtils.isEmpty(brand.getBrandLinkUrl())) return;
            WebRouter.open(brand.getBrandLinkUrl(), context);
            StatUtils.sendStatistic("brandpg.brandstory", "click");
        }
    }

    // ==================== 工具方法 ====================

    private void makePhotoClickable(SimpleDraweeView image) {
        // Each filled slot is made visible and clickable and gets its own PhotoTagClickListener,
        // which dispatches on the view's tag rather than on the listener instance.
        image.setVisibility(View.VISIBLE);
        image.setClickable(true);
        final PhotoTagClickListener listener =
                new PhotoTagClickListener();
        image.setOnClickListener(listener);
        image.setOnTouchListener(touchAlphaListener);
    }

    private void showErrorView(int msgType) {
        // The scroll view is hidden even when errorLayout is missing.
        scrollView.setVisibility(View.GONE);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        retryButton.setVisibility(View.VISIBLE);
        // The retry listener is replaced on each call, so repeated errors do not stack handlers. A
        // retry calls loadShopDetail, and the error view stays until a success calls showContent.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShopDetail(shopId);
            }
        });
    }

    /**
     * hasZoom chooses which click event is sent and is passed to BigImageActivity as isZoom. A
     * null list still sends the event but opens nothing.
     */
    private void openBigImage(List<String> images, int index, String title, boolean hasZoom) {
        if (hasZoom) {
            StatUtils.sendStatistic("shopdetailpg.shopphotobtn", "click");
        } else {
            StatUtils.sendStatistic("shopdetailpg.shopcertificatebtn", "click");
        }
        if (images != null) {
            // The list is copied into an ArrayList because putStringArrayListExtra requires that
            // type.
            ArrayList<String> urlList = new ArrayList<>(images);
            Intent intent = new Intent(getActivity(), BigImageActivity.class);
            intent.putStringArrayListExtra("urls", urlList);
            intent.putExtra("index", index);
            intent.putExtra("title", title);
            intent.putExtra("isZoom", hasZoom);
            startActivity(intent);
        }
    }

    /**
     * Maps a thumbnail tag back to its image list and index. Dining and certificate slots open the
     * index that matches their slot, while kitchen slots depend on kitchenIsVideo.
     */
    private class PhotoTagClickListener implements View.OnClickListener {

        public void onClick(View v) {
            String imageTag = (String) v.getTag();
            switch (imageTag) {
                case shopPhotoTag1:
                    openBigImage(shopDetail.getShopPhotoInfo(), 0, shopPhotoKey, true);
                    break;
                case shopPhotoTag2:
                    openBigImage(shopDetail.getShopPhotoInfo(), 1, shopPhotoKey, true);
                    break;
                case shopPhotoTag3:
                    openBigImage(shopDetail.getShopPhotoInfo(), 2, shopPhotoKey, true);
                    break;
                case certificateTag1:
                    openBigImage(shopDetail.getShopCertificationInfo(), 0, certificateKey, false);
                    break;
                case certificateTag2:
                    openBigImage(shopDetail.getShopCertificationInfo(), 1, certificateKey, false);
                    break;
                case certificateTag3:
                    openBigImage(shopDetail.getShopCertificationInfo(), 2, certificateKey, false);
                    break;
                case kitchenTag1:
                    // With a video, the first slot is the cover and opens the video URL in the web
                    // router instead of the image viewer.
                    if (kitchenIsVideo) {
                        WebRouter.open(shopDetail.getShopKitchenVideo().getUrl(), getActivity());
                        StatUtils.sendStatistic("shopdetailpg.live", "click");
                    } else {
                        openBigImage(shopDetail.getCookingStoveInfo(), 0, kitchenKey, true);
                        StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    }
                    break;
                case kitchenTag2:
                    StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    // With a video, the photos sit one slot to the right, so slot 2 opens index 0
                    // and slot 3 opens index 1. Without a video they open 1 and 2.
                    if (kitchenIsVideo) {
                        openBigImage(shopDetail.getCookingStoveInfo(), 0, kitchenKey, true);
                    } else {
                        openBigImage(shopDetail.getCookingStoveInfo(), 1, kitchenKey, true);
                    }
                    break;
                case kitchenTag3:
                    StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    if (kitchenIsVideo) {
                        openBigImage(shopDetail.getCookingStoveInfo(), 1, kitchenKey, true);
                    } else {
                        openBigImage(shopDetail.getCookingStoveInfo(), 2, kitchenKey, true);
                    }
                    break;
            }
        }
    }

    /**
     * Turns absolute scroll positions into deltas for scrollCallback, which is inherited from the
     * base class. For example, pastY 100 and scrollY 130 report 30.
     */
    ObservableScrollViewCallbacks scrollCallbacks = new ObservableScrollViewCallbacks() {

        private int pastY;

        @Override
        public void onScrollChanged(int scrollY, boolean toFast, boolean dragging) {
            if (scrollCallback != null) {
                int dy = scrollY - pastY;
                scrollCallback.onScroll(dy);
            }
            // pastY is updated even when there is no listener, so the first delta after one is
            // attached is measured from the latest position.
            pastY = scrollY;
        }

        // Down, up and cancel events are not used on this page.
        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        }
    };
}
