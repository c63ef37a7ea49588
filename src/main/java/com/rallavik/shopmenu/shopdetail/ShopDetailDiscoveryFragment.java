/*
 * Shows a shop's detail page inside a tab: album, brand story, business hours, address, phone,
 * price and delivery line, logistics brand, welfare list, storefront and kitchen photo sections
 * and a food-safety entry, with a child fragment hosted below. Loading is driven by
 * setUserVisibleHint, which reads the shop id from the host activity's intent. It then either
 * rebinds a detail already held or starts a ShopDetailTask whose callback stores the menu and
 * detail models. bindShop then runs each bind step against those models, and the flags those steps
 * set decide whether the qualification block stays visible. The visibility path, the retry button
 * and the callback all share loadRequested, and a failed or empty result clears it so the next
 * visible hint tries again.
 */
package com.rallavik.shopmenu.shopdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.rallavik.shopmenu.widget.PhoneListDialog;
import com.rallavik.shopmenu.widget.ShopMenuAlbumView;
import com.rallavik.shopmenu.widget.WMObservableScrollView;

import trace.ShopDetailItemAdapter;
import trace.ShopMenuStatSender;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShopDetailDiscoveryFragment extends ShopMenuBaseFragment {
    private static final String SPACE = " ";
    private static final String SEPARATOR = "  |  ";
    private static final String YEN = "￥";
    /**
     * Each tag equals a section title plus "_image1" to "_image3", the form
     * addCertificationSection sets on its image views, so PhotoClickListener can match a clicked
     * view back to its section and slot.
     */
    private static final String HALL_IMAGE_1_TAG = "堂食实景_image1";
    private static final String HALL_IMAGE_2_TAG = "堂食实景_image2";
    private static final String HALL_IMAGE_3_TAG = "堂食实景_image3";
    private static final String CERT_IMAGE_1_TAG = "资质证照_image1";
    private static final String CERT_IMAGE_2_TAG = "资质证照_image2";
    private static final String CERT_IMAGE_3_TAG = "资质证照_image3";
    private static final String KITCHEN_IMAGE_1_TAG = "明厨亮灶_image1";
    private static final String KITCHEN_IMAGE_2_TAG = "明厨亮灶_image2";
    private static final String KITCHEN_IMAGE_3_TAG = "明厨亮灶_image3";
    private static final String HALL_PHOTOS_TITLE = "堂食实景";
    private static final String CERT_TITLE = "资质证照";
    private static final String KITCHEN_TITLE = "明厨亮灶";

    /**
     * Name of the intent extra that loadShopFromIntent reads the shop id from.
     */
    private static final String SHOP_ID_KEY = "shop_id";
    private static final String SHOP_DETAIL_KEY = "shop_detail";
    /**
     * Compared with the logistics brand text and with each logistics tag to choose the blue style
     * over the gray one.
     */
    private static final String FENGNIAO_BRAND = "蜂鸟专送";

    private View telLayout;
    private ShopDetailItemAdapter featureAdapter;
    private LinearLayout featureLayout;
    private InScrollListView featureListView;
    private LinearLayout logisticsLayout;
    private LinearLayout logisticsBandLayout;
    private TextView deliverText;
    private TextView logisticsBrandText;
    private LinearLayout tagsLayout;
    private TextView messageText;
    private ImageView arrowImage;
    private SimpleDraweeView logisticsIcon;
    private LinearLayout welfareLayout;
    private InScrollListView welfareListView;
    private TextView welfareTitle;
    private ShopDetailItemAdapter welfareAdapter;
    /**
     * Set to true by bindShopPhotos and bindSafety; bindShop hides the qualification block only
     * when both are still false.
     */
    private boolean hasPhotoSection = false;
    private boolean hasSafety = false;
    private boolean hasPendingWelfare = false;
    private boolean hasWelfare = false;
    private LinearLayout brandLayout;
    private LinearLayout brandTitleLayout;
    private SimpleDraweeView brandImage;
    private TextView brandTitle;
    private TextView brandDesc;
    private TextView brandLink;
    private LinearLayout certificationContainer;


    private TextView telText;
    private TextView localText;
    private TextView timeText;
    private ShopDetailTask shopTask;
    private ShopDetailModel shopDetail;
    /**
     * Starts empty; loadShopFromIntent replaces it with the intent extra, or with the held
     * detail's own id.
     */
    private String shopId = "";
    /**
     * True once a load has been asked for or a held detail was bound; cleared on no network, a
     * null result or any failure, so a later visible hint or the retry button can load again.
     */
    private boolean loadRequested = false;
    private LayoutInflater inflater;
    private ShopDetailClickListener clickHandler = new ShopDetailClickListener();
    private AlphaOnTouchListener touchListener = new AlphaOnTouchListener();
    private RelativeLayout safetyLayout;
    private RelativeLayout qualificationLayout;
    private TextView safetyText;
    private ImageView safetyImage;
    private LinearLayout complainLayout;
    private FrameLayout netErrorLayout;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;
    private WMObservableScrollView scrollView;
    private Context context;
    private TextView priceText;
    private ShopMenuAlbumView albumView;
    private TextView rankSaleText;
    /**
     * Set by bindShopPhotos; when true the first kitchen slot shows the video cover, which shifts
     * how PhotoClickListener maps kitchen slots to stove photo indices.
     */
    private boolean hasKitchenVideo = false;
    private ShopMenuModel shopMenu;
    /**
     * Stays null until onCreateView, so setUserVisibleHint does nothing before the view exists.
     */
    ShopDiscoveryFragment discoveryFragment;

    /**
     * Receives the ShopDetailTask result; the model is read back from shopTask, so that field must
     * still hold the task that called back.
     */
    private HttpCallBack shopCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            // Any exception from reading the model or from binding lands in the catch, which shows
            // the failure toast and clears loadRequested just like a network failure.
            try {
                ShopMenuModel result = ((ShopMenuTaskModel) shopTask.getModel()).getResult();
                // A null result clears loadRequested without a toast, so the page keeps its
                // current views and the next visible hint starts a new load.
                if (result == null) {
                    loadRequested = false;
                } else {
                    shopMenu = result;
                    // The detail model is derived from the menu result; the menu result itself is
                    // kept because bindPriceInfo reads its ShopInfo.
                    shopDetail = result.getShopDetailWithDataExclude();

                    hideNetError();
                    bindShop();
                }
            } catch (Exception e) {
                new CustomToast(context, "商户信息获取失败，请稍后重试").show(0);
                loadRequested = false;
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
            dismissLoadingDialog();
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(0);
            // Clearing the flag lets loadShopFromIntent retry the next time the page is shown.
            loadRequested = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is held as the context for toasts, adapters and network checks.
        context = getActivity();
        // Both adapters use the welfare list item layout; only featureAdapter receives data, in
        // bindWelfare.
        welfareAdapter = new ShopDetailItemAdapter(context, ShopMenuResources.LayoutRes.listitem_shopdetail_welfare);
        featureAdapter = new ShopDetailItemAdapter(context, ShopMenuResources.LayoutRes.listitem_shopdetail_welfare);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        this.inflater = inflater;
        View view = this.inflater.inflate(ShopMenuResources.LayoutRes.fragment_shop_detail_discovery_layout,
                container, false);
        qualificationLayout = (RelativeLayout) view
                .findViewById(ShopMenuResources.IdRes.shop_detail_qualification_layout);
        certificationContainer = (LinearLayout) view
                .findViewById(ShopMenuResources.IdRes.shop_certification_container);
        complainLayout = (LinearLayout) view
                .findViewById(ShopMenuResources.IdRes.shop_detail_complain_layout);
        // The same AlphaOnTouchListener and ShopDetailClickListener instances are shared by every
        // clickable row; the click listener tells the rows apart by view id.
        complainLayout.setOnTouchListener(touchListener);
        complainLayout.setOnClickListener(clickHandler);

        scrollView = (WMObservableScrollView) view.findViewById(ShopMenuResources.IdRes
                .shop_detail_page_scrollview);
        // Scroll positions are turned into deltas by scrollCallbacks.
        scrollView.setScrollViewCallbacks(scrollCallbacks);
        brandLayout = (LinearLayout) $(view, ShopMenuResources.IdRes
                .waimai_shopdetail_brand_layout);
        brandImage = (SimpleDraweeView) $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_img);
        brandTitleLayout = (LinearLayout) $(view, ShopMenuResources.IdRes
                .waimai_shopdetail_brand_title_layout);
        brandTitle = (TextView) $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_title);
        brandDesc = (TextView) $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_desc);
        brandLink = (TextView) $(view, ShopMenuResources.IdRes.waimai_shopdetail_brand_link);
        albumView = (ShopMenuAlbumView) $(view, ShopMenuResources.IdRes.shop_menu_album_view);


        logisticsLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes
                .waimai_shopdetail_logistics_layout);
        logisticsBandLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes
                .waimai_shopdetail_logistics_band_layout);
        deliverText = (TextView) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_logistics_deliver);
        logisticsBrandText = (TextView) view.findViewById(ShopMenuResources.IdRes
                .waimai_shopdetail_logistics_brand);
        tagsLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes
                .waimai_shopdetail_logistics_tags);
        messageText = (TextView) view.findViewById(ShopMenuResources.IdRes
                .waimai_shopdetail_logistics_message);
        arrowImage = (ImageView) view.findViewById(ShopMenuResources.IdRes
                .waimai_shopdetail_logistics_arrow);
        logisticsIcon = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes
                .fragment_shopdetail_logistics_icon);

        localText = (TextView) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_local_textview);
        rankSaleText = (TextView) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_rank_sale_textview);
        priceText = (TextView) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_price_textview);
        telLayout = view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_tel_layout);
        timeText = (TextView) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_time_textview);
        welfareTitle = (TextView) view.findViewById(ShopMenuResources.IdRes.shop_detail_welfare_title);
        welfareLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_welfare_layout);
        welfareListView = (InScrollListView) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_welfare_listview);
        welfareListView.setFocusable(false);

        featureLayout = (LinearLayout) view
                .findViewById(ShopMenuResources.IdRes.waimai_shopdetail_feature_layout);
        featureListView = (InScrollListView) view
                .findViewById(ShopMenuResources.IdRes.waimai_shopdetail_feature_listview);
        featureListView.setFocusable(false);

        netErrorLayout = (FrameLayout) view.findViewById(ShopMenuResources.IdRes
                .activity_shopdetail_neterror);
        tipIcon = (ImageView) view.findViewById(ShopMenuResources.IdRes.waimai_showtip_icon);
        tipText = (TextView) view.findViewById(ShopMenuResources.IdRes.waimai_showtip_text);
        tipButton = (Button) view.findViewById(ShopMenuResources.IdRes.waimai_showtip_button);

        // The error panel starts hidden; showNetError and hideNetError swap it with the scroll
        // view.
        netErrorLayout.setVisibility(View.GONE);

        telLayout.setOnTouchListener(touchListener);
        telLayout.setOnClickListener(clickHandler);
        telText = (TextView) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_tel_textview);

        safetyLayout = (RelativeLayout) view.findViewById(ShopMenuResources.IdRes.fragment_shopdetail_safety_layout);
        safetyLayout.setOnTouchListener(touchListener);
        safetyImage = (ImageView) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_safety_img);
        safetyText = (TextView) view.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_safety_textview);
        safetyLayout.setOnClickListener(clickHandler);

        // The address row opens the location screen with whatever detail is held at the time of
        // the click.
        localText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopLocationActivity.start(getActivity(), shopDetail);
                StatUtils.sendStatistic("shopdetialpg.shopaddress", "click");
            }
        });
        // A new child fragment is created and added into the discovery container on each view
        // creation.
        discoveryFragment = new ShopDiscoveryFragment();
        // The child fragment gets the shopId held at view creation, and again each time the page
        // becomes visible. It starts as an empty string and is only changed in loadShopFromIntent.
        discoveryFragment.setShopId(shopId);
        FragmentTransaction beginTransaction =  getChildFragmentManager().beginTransaction();
        beginTransaction.add(ShopMenuResources.IdRes.shop_discovery_container,discoveryFragment);
        // Committed now, so the child is created before the replayed visible hint reaches it.
        beginTransaction.commitNow();
        // Subclass hook, called after all views are found and the child fragment is added; empty
        // here.
        onViewInflated(view);
        // Only a hint that is already true is replayed; an invisible page waits for the pager to
        // set it.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    public void onViewInflated(View view) {

    }

    /**
     * Public entry point, also used by the retry button. It marks a load as requested, then either
     * shows the failure toast for an empty or null id or shows the loading dialog and sends the
     * request.
     */
    public void loadShop(String shopId) {
        loadRequested = true;
        if (TextUtils.isEmpty(shopId)) {
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(0);
        } else {
            showLoadingDialog();
            requestShopDetail(shopId);
        }
    }

    private void requestShopDetail(String shopId) {
        // A status of 0 from checkNetStatus takes the no-network path: the dialog just shown is
        // dismissed, the error panel replaces the content and the flag is cleared so a retry or
        // later visible hint can load again.
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            dismissLoadingDialog();
            showNetError(0);
            loadRequested = false;
        } else {
            // The task is kept in shopTask because shopCallback reads its model from that field;
            // the host's current latitude and longitude are sent along with the shop id.
            shopTask = new ShopDetailTask(
                    shopCallback, getActivity().getApplicationContext(),
                    shopId, HostBridge.getLat(), HostBridge.getLng(), true);
            shopTask.execute();
        }
    }

    /**
     * Binds every section from shopDetail and shopMenu in a fixed order. It runs after a
     * successful load and on each visible hint while a detail is held, so each step must reset or
     * rebuild its views rather than append to them.
     */
    private void bindShop() {
        bindAlbum();
        bindBrandStory();
        bindBusinessInfo();
        bindWelfare();
        bindShopPhotos();
        bindSafety();

        // This check reads the flags that bindShopPhotos and bindSafety set, so it must come after
        // both.
        if (!hasSafety && !hasPhotoSection) {
            qualificationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The album shows only when a detail with album data is held; otherwise it is hidden.
     */
    private void bindAlbum() {
        if (shopDetail != null && shopDetail.getmShopAlbum() != null) {
            albumView.setVisibility(View.VISIBLE);
            albumView.setData(shopDetail.getmShopAlbum());
        } else {
            albumView.setVisibility(View.GONE);
        }
    }

    /**
     * Each part of the story shows only when present: header image, title (which also sends a show
     * stat), the first introduction entry's text and the link label. Entries after the first
     * introduction are not used.
     */
    private void bindBrandStory() {
        if (shopDetail == null || shopDetail.getBrandStory() == null) {
            brandLayout.setVisibility(View.GONE);
        } else {
            brandLayout.setVisibility(View.VISIBLE);
            ShopMenuModel.ShopInfo.BrandStory brandStory = shopDetail.getBrandStory();

            if (!TextUtils.isEmpty(brandStory.getHeadImgUrl())) {
                brandImage.setImageURI(Uri.parse(brandStory.getHeadImgUrl()));
                brandImage.setVisibility(View.VISIBLE);
            } else {
                brandImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(brandStory.getTitle())) {
                brandTitle.setText(brandStory.getTitle());
                brandTitleLayout.setVisibility(View.VISIBLE);
                StatUtils.sendStatistic("shopdetailpg.brandstory", "show");
            } else {
                brandTitleLayout.setVisibility(View.GONE);
            }
            List<ShopMenuModel.ShopInfo.BrandStory.BrandIntroduce> list = brandStory.getBrandIntroduceList();
            if (Utils.hasContent(list)) {
                brandDesc.setText(list.get(0).getBrandDes());
                brandDesc.setVisibility(View.VISIBLE);
            } else {
                brandDesc.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(brandStory.getBrandLinkUrl())) {
                brandLink.setVisibility(View.VISIBLE);
                // The whole brand block becomes clickable only when a link exists; the click
                // handler reads the link from the model again.
                brandLayout.setOnClickListener(clickHandler);
            } else {
                brandLink.setVisibility(View.GONE);
            }

        }
    }

    private void bindBusinessInfo() {
        if (shopDetail != null) {
            String businessTime = shopDetail.getBusinessTime();
            // Status text, when present, goes on a second line under the business time.
            if (TextUtils.isEmpty(shopDetail.getStatusText())) {
                timeText.setText(businessTime.toString());
            } else {
                timeText.setText(businessTime.toString() + "\n" + shopDetail.getStatusText());
            }
            localText.setText(shopDetail.getAddress());
            telText.setText(shopDetail.getShopPhone());
            // Monthly sales are wrapped in fixed text, so 320 gives "月售 320 份".
            rankSaleText.setText("月售 " + shopDetail.getSaledMonth() + " 份");
            // Price info is bound only once the menu model is known, from setShopMenu or the
            // shop request. The values come from the menu model, not from shopDetail.
            if (this.shopMenu!=null) {
                ShopMenuModel.ShopInfo shopInfo = this.shopMenu.getShopInfo();
                bindPriceInfo(shopInfo);
            }
            FrontLogisticsBrand frontLogisticsBrand = shopDetail
                    .getFrontLogisticsBrand();
            // Without a logistics brand object the whole logistics row is hidden. With one, the
            // row shows the brand with its tags and message or, when the brand name is empty, only
            // the plain description.
            if (frontLogisticsBrand != null) {
                logisticsLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(frontLogisticsBrand.getIcon())) {
                    // The icon URL is sized to 20 dp on each side before loading; an empty icon
                    // leaves whatever the view already shows.
                    logisticsIcon.setImageURI(Uri.parse(Utils.convertURLNew(
                            frontLogisticsBrand.getIcon(),
                            Utils.dip2px(getActivity(), 20),
                            Utils.dip2px(getActivity(), 20))));
                }
                if (!TextUtils.isEmpty(frontLogisticsBrand.getBrand())) {
                    logisticsBandLayout.setVisibility(View.VISIBLE);
                    deliverText.setVisibility(View.GONE);
                    String brand = frontLogisticsBrand.getBrand();
                    logisticsBrandText.setText(brand);
                    logisticsBrandText.setVisibility(View.VISIBLE);
                    // Only the exact FENGNIAO_BRAND text gets the blue style; any other brand is
                    // drawn gray.
                    highlightLogisticsBrand(FENGNIAO_BRAND.equals(brand));
                    List<String> tag = frontLogisticsBrand.getTag();
                    if (tag != null && !tag.isEmpty()) {
                        tagsLayout.setVisibility(View.VISIBLE);
                        // Old tag views are removed first because this method runs again on each
                        // rebind.
                        tagsLayout.removeAllViews();
                        for (String item : tag) {
                            // Each tag inflates its own item without a parent, so its layout
                            // parameters are set explicitly before it is added.
                            LayoutInflater inflater = (LayoutInflater) getContext()
                                    .getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                            View itemView = inflater.inflate(
                                    ShopMenuResources.LayoutRes.bdexpress_item,
                                    null);
                            TextView textView = (TextView) itemView
                                    .findViewById(ShopMenuResources.IdRes.item_content);
                            textView.setText(item);
                            textView.setVisibility(View.VISIBLE);
                            // A tag with the same text as FENGNIAO_BRAND gets the blue style,
                            // matching highlightLogisticsBrand.
                            if ("蜂鸟专送".equals(item)) {
                                textView.setTextColor(Color
                                        .parseColor("#00A6FF"));
                                textView.setBackground(getResources().getDrawable(
                                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_blue_bg));
                            } else {
                                textView.setTextColor(Color
                                        .parseColor("#333333"));
                                textView.setBackground(getResources().getDrawable(
                                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_gray_bg));
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            itemView.setLayoutParams(layoutParams);
                            tagsLayout.addView(itemView);
                        }
                    } else {
                        tagsLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(frontLogisticsBrand.getMessage())) {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(frontLogisticsBrand.getMessage());
                        // The link is stored as the row's tag; ShopDetailClickListener reads it
                        // back and opens it only when non-empty. The row becomes clickable only in
                        // this branch.
                        logisticsLayout.setTag(frontLogisticsBrand.getUrl());
                        logisticsLayout.setOnTouchListener(touchListener);
                        logisticsLayout.setOnClickListener(clickHandler);
                        arrowImage.setVisibility(View.VISIBLE);
                    } else {
                        messageText.setVisibility(View.GONE);
                        arrowImage.setVisibility(View.GONE);
                    }
                } else {
                    // An empty brand name hides the brand line, its tags and message, and shows
                    // only the description.
                    logisticsBandLayout.setVisibility(View.GONE);
                    deliverText.setVisibility(View.VISIBLE);
                    deliverText.setText(frontLogisticsBrand.getDesc());
                }
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one styled line from the menu's ShopInfo: minimum order, then the delivery fee or the
     * no-fee text, then the delivery time when in region, joined by SEPARATOR. For example, price
     * 20, cost 5, original cost 8 and in region with time 30 gives "起送 ￥20  |  配送 ￥5 ￥8  |  送达 "
     * followed by TimeUtil's text for 30 minutes, with "￥8" struck through in gray.
     */
    private void bindPriceInfo(ShopMenuModel.ShopInfo info){
        Spanny spanny = new Spanny();
        spanny.append("起送")
                .append(SPACE)
                .append(YEN)
                .append(info.getTakeoutPrice())
                .append(SEPARATOR);
        if (info.hasNoTakeoutCost()) {
            spanny.append(getContext().getString(ShopMenuResources.StringRes.shopmenu_no_delivery_price))
                    .append(SPACE);
        } else {
            String takeoutCost = info.getTakeoutCost();
            spanny.append("配送")
                    .append(SPACE)
                    .append(YEN)
                    .append(takeoutCost);
            String takeoutCostOriginal = info.getTakeoutCostOriginal();
            // An original cost shows only when non-empty and not "0"; the extra text in
            // parentheses is used only when no original cost is shown.
            if (!TextUtils.isEmpty(takeoutCostOriginal) && !"0".equals(takeoutCostOriginal)) {
                spanny.append(SPACE);
                int originalCostColor = getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_999999);
                spanny.append(YEN + takeoutCostOriginal,
                        new StrikethroughSpan(),
                        new ForegroundColorSpan(originalCostColor)
                );
            } else {
                if (!TextUtils.isEmpty(info.getTakeoutCostExtra())) {
                    spanny.append("(").append(info.getTakeoutCostExtra()).append(")");
                }
            }
        }
        // The delivery time segment appears only when the in-region flag is exactly "1".
        if (info.getIsInRegion().equals("1")) {
            spanny.append(SEPARATOR);
            // The default is the raw value plus the minutes suffix; it stays for "0", and also
            // when the value cannot be parsed as a long, since the exception is only printed.
            String deliveryTime = info.getDeliveryTime() + "分钟";
            if (!"0".equals(info.getDeliveryTime())){
                try {
                    deliveryTime = TimeUtil.getLastTimeStrByMin2Hour(Long.parseLong(info.getDeliveryTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            spanny.append("送达")
                    .append(SPACE)
                    .append(deliveryTime);
        }
        priceText.setVisibility(View.VISIBLE);
        priceText.setText(spanny);
    }

    /**
     * Sets blue text and background for a highlighted brand and gray otherwise; does nothing
     * before logisticsBrandText is found.
     */
    private void highlightLogisticsBrand(boolean isHighLighted) {
        if (logisticsBrandText != null) {
            if (isHighLighted) {
                logisticsBrandText.setTextColor(Color.parseColor("#00A6FF"));
                logisticsBrandText.setBackground(getResources().getDrawable(
                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_blue_bg));
            } else {
                logisticsBrandText.setTextColor(Color.parseColor("#333333"));
                logisticsBrandText.setBackground(getResources().getDrawable(
                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

    /**
     * The separate welfare layout is hidden on every call, whatever the data.
     */
    private void bindWelfare() {
        welfareLayout.setVisibility(View.GONE);
        // The welfare info is listed in the feature list.
        if (shopDetail.getWelfareBasicInfo() != null) {
            // A non-null empty array hides the feature list; a null array leaves its visibility
            // unchanged.
            if (shopDetail.getWelfareBasicInfo().length == 0) {
                featureLayout.setVisibility(View.GONE);
            } else {
                featureLayout.setVisibility(View.VISIBLE);
                hasWelfare = true;
                featureAdapter.setGroup(shopDetail.getWelfareBasicInfo());
                featureListView.setAdapter(featureAdapter);
            }
        }
        // The title shows when either welfare flag is true; hasWelfare is only ever set to true in
        // this method.
        if (hasPendingWelfare || hasWelfare) {
            welfareTitle.setVisibility(View.VISIBLE);
        } else {
            welfareTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Turns absolute scroll positions into deltas: positions 120 then 150 give 30, and a later 100
     * gives -50.
     */
    ObservableScrollViewCallbacks scrollCallbacks = new ObservableScrollViewCallbacks() {
        private int lastScrollY;

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            if (callback2 != null) {
                int deltaY = scrollY - lastScrollY;
                callback2.onScrollDelta(deltaY);
            }
            // The last position is recorded even while callback2 is null, so the first delta after
            // it is set is measured from the real last position.
            lastScrollY = scrollY;
        }

        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        }
    };

    /**
     * Rebuilds the photo sections from scratch; clearing the container keeps rebinds from stacking
     * duplicate sections. The storefront section needs both photos and an icon URL.
     */
    private void bindShopPhotos() {
        certificationContainer.removeAllViews();
        List<String> shopPhotoUrls = shopDetail.getShopPhotoInfo();
        String shopPhotoIconUrl = shopDetail.getmShopPhotoIconUrl();
        if (Utils.hasContent(shopPhotoUrls) && !Utils.isEmpty(shopPhotoIconUrl)) {
            addCertificationSection(HALL_PHOTOS_TITLE, shopPhotoUrls, shopPhotoIconUrl, "");
            hasPhotoSection = true;
        }
        // The kitchen section has two forms: a video form, when the video object is non-null and
        // has a link, cover image and icon, or a photo-only form that needs stove photos and the
        // stove icon URL.
        List<String> kitchenPhotoUrls = new LinkedList<String>();
        List stoveList = shopDetail.getCookingStoveInfo();
        kitchenPhotoUrls.addAll(stoveList);
        String kitchenUrl = shopDetail.getCookingStoveIconUrl();

        ShopMenuModel.ShopKitchenVideo shopKitchenVideo = shopDetail.getShopKitchenVideo();
        if (!shopKitchenVideo.isNull()) {
            String url = shopKitchenVideo.getUrl();
            String videoUrl = shopKitchenVideo.getBgImg();
            String iconUrl = shopKitchenVideo.getIcon();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(iconUrl)) {
                hasKitchenVideo = true;
                // The video cover takes the first slot, so at most two stove photos follow it.
                List<String> list;
                if (stoveList.size() >= 3) {
                    // Five stove photos become the first two, so the slots read cover, photo 0,
                    // photo 1. Writing the trimmed list back into the detail lets
                    // PhotoClickListener open those same photos by index.
                    list = stoveList.subList(0, 2);
                } else {
                    list = stoveList;
                }
                shopDetail.setCookingStoveInfo(list);
                kitchenPhotoUrls.clear();
                kitchenPhotoUrls.add(0, videoUrl);
                kitchenPhotoUrls.addAll(list);
                addCertificationSection(KITCHEN_TITLE, kitchenPhotoUrls, iconUrl, "");
                hasPhotoSection = true;
            }else {
                hasKitchenVideo = false;
                if (Utils.hasContent(kitchenPhotoUrls) && !Utils.isEmpty(kitchenUrl)) {
                    addCertificationSection(KITCHEN_TITLE, kitchenPhotoUrls, kitchenUrl, "");
                    hasPhotoSection = true;
                }
            }
        }else {
            hasKitchenVideo = false;
            if (Utils.hasContent(kitchenPhotoUrls) && !Utils.isEmpty(kitchenUrl)) {
                addCertificationSection(KITCHEN_TITLE, kitchenPhotoUrls, kitchenUrl, "");
                hasPhotoSection = true;
            }
        }
    }

    /**
     * Inflates one section with a title, an icon and up to three thumbnails, and appends it to the
     * container with a 20 dp top margin. Links beyond the third are ignored; slots without a link
     * keep their layout visibility and get no click listener.
     */
    private void addCertificationSection(String title, List<String> imageLinks,
                                         String titleIcon, final String searchUrl) {
        View sectionView = LayoutInflater.from(getActivity()).inflate(
                ShopMenuResources.LayoutRes.shop_detail_certification_base, null);
        TextView image_title = (TextView) sectionView.findViewById(ShopMenuResources.IdRes.images_text);
        SimpleDraweeView image_icon = (SimpleDraweeView) sectionView.findViewById(ShopMenuResources.IdRes.images_icon);
        LinearLayout search = (LinearLayout) sectionView.findViewById(
                ShopMenuResources.IdRes.business_certification_search_layout);

        // The search entry is shown, wired and counted only for a non-empty searchUrl.
        if (!TextUtils.isEmpty(searchUrl)) {
            search.setVisibility(View.VISIBLE);
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.openUrl(searchUrl, getContext());
                    StatUtils.sendStatistic("shopdetail.enterpriseinfo.search", "click");
                }
            });

            search.setOnTouchListener(new AlphaOnTouchListener());
            StatUtils.sendStatistic("shopdetail.enterpriseinfo", "show");
        }

        image_title.setText(title);
        image_icon.setImageURI(Uri.parse(buildSizedUrl(titleIcon)));
        SimpleDraweeView imageView1 = (SimpleDraweeView) sectionView.findViewById(
                ShopMenuResources.IdRes.waimai_shopdetail_image1);
        SimpleDraweeView imageView2 = (SimpleDraweeView) sectionView.findViewById(
                ShopMenuResources.IdRes.waimai_shopdetail_image2);
        SimpleDraweeView imageView3 = (SimpleDraweeView) sectionView.findViewById(
                ShopMenuResources.IdRes.waimai_shopdetail_image3);
        // PhotoClickListener switches on this tag built from the title and slot number, so titles
        // passed here must be the same constants it matches.
        imageView1.setTag(title + "_image1");
        imageView2.setTag(title + "_image2");
        imageView3.setTag(title + "_image3");

        int imageCount = imageLinks.size();
        if (imageCount > 0) {
            // Thumbnails are requested at 70 by 45 dp, converted to pixels.
            imageView1.setImageURI(Uri.parse(Utils.convertURLNew(
                    imageLinks.get(0), Utils.dip2px(getActivity(), 70),
                    Utils.dip2px(getActivity(), 45))));
            setupPhotoView(imageView1);
        }
        if (imageCount > 1) {
            imageView2.setImageURI(Uri.parse(Utils.convertURLNew(
                    imageLinks.get(1), Utils.dip2px(getActivity(), 70),
                    Utils.dip2px(getActivity(), 45))));
            setupPhotoView(imageView2);
        }
        if (imageCount > 2) {
            imageView3.setImageURI(Uri.parse(Utils.convertURLNew(
                    imageLinks.get(2), Utils.dip2px(getActivity(), 70),
                    Utils.dip2px(getActivity(), 45))));
            setupPhotoView(imageView3);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, Utils.dip2px(getActivity(), 20), 0, 0);
        certificationContainer.addView(sectionView, params);
    }

    /**
     * Only icon URLs that carry the width or height marker go through convertURLNew at 150 by 150;
     * any other value, including an empty one, is returned as is.
     */
    private String buildSizedUrl(String titleIcon) {
        if (!TextUtils.isEmpty(titleIcon) && (titleIcon.contains("<wm[width]wm>") || titleIcon.contains("<wm[height]wm>"))) {
            return Utils.convertURLNew(titleIcon, 150, 150);
        }
        return titleIcon;
    }

    /**
     * The safety row shows only for a non-empty safety URL. hasSafety then feeds both the
     * qualification check in bindShop and the show stat in setUserVisibleHint.
     */
    private void bindSafety() {
        if (TextUtils.isEmpty(shopDetail.getShopSafetyUrl())) {
            safetyLayout.setVisibility(View.GONE);
        } else {
            safetyLayout.setVisibility(View.VISIBLE);
            hasSafety = true;
        }
    }

    /**
     * Makes a filled slot visible and clickable; each filled slot gets its own PhotoClickListener
     * and the shared alpha touch listener.
     */
    private void setupPhotoView(SimpleDraweeView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setClickable(true);
        imageView.setOnClickListener(new PhotoClickListener());
        imageView.setOnTouchListener(touchListener);
    }

    /**
     * Replaces the content with the error panel and wires the retry button to loadShop with the
     * current shopId, which again passes through the network check.
     */
    private void showNetError(int errorType) {
        scrollView.setVisibility(View.GONE);
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        tipButton.setVisibility(View.VISIBLE);
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShop(shopId);
            }
        });
    }

    /**
     * Does nothing unless both views were found.
     */
    private void hideNetError() {
        if (netErrorLayout != null && scrollView != null) {
            netErrorLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the photo or certificate stat according to isImage, then opens BigImageActivity with
     * the list copied into an ArrayList extra, the start index, the title and whether zoom is
     * allowed. A null list sends only the stat.
     */
    private void openBigImage(List<String> urls, int index, String title, boolean isImage) {
        if (isImage) {
            StatUtils.sendStatistic("shopdetailpg.shopphotobtn", "click");
        } else {
            StatUtils.sendStatistic("shopdetailpg.shopcertificatebtn", "click");
        }
        if (urls != null) {
            ArrayList<String> images = new ArrayList(urls);
            Intent openBigImageIntent = new Intent(getActivity(), BigImageActivity.class);
            openBigImageIntent.putStringArrayListExtra("urls", images);
            openBigImageIntent.putExtra("index", index);
            openBigImageIntent.putExtra("title", title);
            openBigImageIntent.putExtra("isZoom", isImage);
            startActivity(openBigImageIntent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading is driven by visibility; onCreateView replays a visible hint that came before
        // the view existed. Each time the page is shown it either rebinds the held detail or
        // starts a load if none is pending.
        if (isVisibleToUser && discoveryFragment != null) {
            loadShopFromIntent();
            // The child receives the id that loadShopFromIntent just set, then its own visible
            // hint.
            discoveryFragment.setShopId(shopId);
            discoveryFragment.setUserVisibleHint(true);
            reportPageReady(shopId);
            // When a detail is held, loadShopFromIntent has already rebound it, so the flag is
            // current; when a load was just started, it reflects only earlier binds.
            if (hasSafety) {
                StatUtils.sendStatistic("shopdetail.foodsafetyentry", "show");
            }

        }
    }

    @Override
    protected ShopMenuPresenter createPresenter2() {
        return null;
    }

    /**
     * The page stat uses the last reference from StatReferManager and the field shopId.
     */
    public void reportPageReady(String shopId) {
        String ref = StatReferManager.getInstance().getLastReference();
        ShopMenuStatSender.sendPageStat("shopdetailpg",
                "ready",
                ref,
                "normal",
                this.shopId);

    }

    /**
     * The intent extra is read first, but a held detail's own id overrides it. With a held detail
     * the page is rebound without a request; otherwise a load starts only if none is pending, so
     * repeated visible hints during a request send no more requests.
     */
    private void loadShopFromIntent() {
        shopId = getActivity().getIntent().getStringExtra(SHOP_ID_KEY);
        if (shopDetail != null) {
            shopId = shopDetail.getShopId();
            hideNetError();
            bindShop();
            loadRequested = true;
        } else if (!loadRequested) {
            hideNetError();
            loadShop(shopId);
        }
    }

    /**
     * Only stores the model; it reaches the screen at the next visible hint through
     * loadShopFromIntent.
     */
    public void setShopDetail(ShopDetailModel shopDetail) {
        this.shopDetail = shopDetail;
    }

    /**
     * Only stores the model; bindPriceInfo reads it the next time bindBusinessInfo runs.
     */
    public void setShopMenu(ShopMenuModel shopMenu) {
        this.shopMenu = shopMenu;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    public ShopDetailModel getShopDetail() {
        return shopDetail;
    }

    /**
     * One listener for the complaint, phone, logistics, safety and brand rows, told apart by view
     * id.
     */
    private class ShopDetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == ShopMenuResources.IdRes.shop_detail_complain_layout) {
                // A logged-out user is sent to login instead. When logged in, the complaint route
                // opens with the shop id, name and logo, and the report stat is sent even without
                // a held detail.
                if (HostBridge.isLogin()) {
                    if (shopDetail != null) {
                        Router.create("order").setContext(context)
                                .setActionName("shopComplain")
                                .addParam("shopId", shopDetail.getShopId())
                                .addParam("shop_name", shopDetail.getShopName())
                                .addParam("shop_logo", shopDetail.getShopLogo())
                                .build()
                                .call();
                    }
                    StatUtils.sendStatistic("shopdetailpg.shopreport", "click");
                } else {
                    HostBridge.toLoginActivity(getActivity());
                }
            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopdetail_tel_layout) {
                // The phone dialog is skipped entirely while Utils.isMonkeyTest is set; when no
                // phone numbers are held, a toast is shown instead.
                if (!Utils.isMonkeyTest) {
                    if (shopDetail != null &&
                            Utils.hasContent(shopDetail.getPhoneList())) {
                        new PhoneListDialog(getActivity(), shopDetail.getPhoneList()).showDialog();
                        StatUtils.sendStatistic("shopdetailpg.shopphone", "click");
                    } else {
                        new CustomToast(context, "暂时无法获取电话").show(0);
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopdetail_logistics_layout) {
                if (logisticsLayout != null) {
                    // The tag holds the URL stored by bindBusinessInfo.
                    String string = (String) logisticsLayout.getTag();
                    if (!TextUtils.isEmpty(string)) {
                        if (getActivity() != null) {
                            WebRouter.openUrl(string, getActivity());
                            StatUtils.sendStatistic("shoppg.chaoshipeifubtn", "click");
                        }
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes.fragment_shopdetail_safety_layout) {
                StatUtils.sendStatistic("shopdetail.foodsafetybtn", "click");
                String url = shopDetail.getShopSafetyUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (getActivity() != null) {
                        WebRouter.openUrl(url, getActivity());
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopdetail_brand_layout) {
                // The listener is attached only when the link was non-empty at bind time, but the
                // link is checked again here.
                ShopMenuModel.ShopInfo.BrandStory brandStory = shopDetail.getBrandStory();
                if (null != brandStory) {
                    String url = brandStory.getBrandLinkUrl();
                    if (!TextUtils.isEmpty(url)) {
                        WebRouter.openUrl(url, context);
                        StatUtils.sendStatistic("shopdetailpg.brandstory", "click");
                    }
                }
            }
        }
    }

    /**
     * Maps the clicked view's tag back to a section and slot, then opens the matching list in
     * BigImageActivity or, for the first kitchen slot with a video, the video link.
     */
    private class PhotoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            switch (tag) {
                case HALL_IMAGE_1_TAG:
                    openBigImage(shopDetail.getShopPhotoInfo(), 0, HALL_PHOTOS_TITLE, true);
                    break;
                case HALL_IMAGE_2_TAG:
                    openBigImage(shopDetail.getShopPhotoInfo(), 1, HALL_PHOTOS_TITLE, true);
                    break;
                case HALL_IMAGE_3_TAG:
                    openBigImage(shopDetail.getShopPhotoInfo(), 2, HALL_PHOTOS_TITLE, true);
                    break;
                // Certificate slots open the certification list with zoom off.
                case CERT_IMAGE_1_TAG:
                    openBigImage(shopDetail.getShopCertificationInfo(), 0, CERT_TITLE, false);
                    break;
                case CERT_IMAGE_2_TAG:
                    openBigImage(shopDetail.getShopCertificationInfo(), 1, CERT_TITLE, false);
                    break;
                case CERT_IMAGE_3_TAG:
                    openBigImage(shopDetail.getShopCertificationInfo(), 2, CERT_TITLE, false);
                    break;
                case KITCHEN_IMAGE_1_TAG:
                    // With a video the first kitchen slot holds the cover, so it opens the video
                    // link and later slots shift down one index. With a video, slot 2 opens stove
                    // photo 0 and slot 3 opens photo 1; without one, they open photos 1 and 2.
                    if (hasKitchenVideo) {
                        WebRouter.openUrl(shopDetail.getShopKitchenVideo().getUrl(), getActivity());
                        StatUtils.sendStatistic("shopdetailpg.live", "click");
                    } else {
                        openBigImage(shopDetail.getCookingStoveInfo(), 0, KITCHEN_TITLE, true);
                        StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc","click");
                    }
                    break;
                case KITCHEN_IMAGE_2_TAG:
                    StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc","click");
                    if (hasKitchenVideo) {
                        openBigImage(shopDetail.getCookingStoveInfo(), 0, KITCHEN_TITLE, true);
                    }else {
                        openBigImage(shopDetail.getCookingStoveInfo(), 1, KITCHEN_TITLE, true);
                    }
                    break;
                case KITCHEN_IMAGE_3_TAG:
                    StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc","click");
                    if (hasKitchenVideo) {
                        openBigImage(shopDetail.getCookingStoveInfo(), 1, KITCHEN_TITLE, true);
                    }else {
                        openBigImage(shopDetail.getCookingStoveInfo(), 2, KITCHEN_TITLE, true);
                    }
                    break;
            }
        }
    }
}
