/*
 * Fills a shop's detail tab with album, brand story, hours, address, delivery price, logistics,
 * welfare list, kitchen and shop photos, a food safety entry, and complaint and phone actions, and
 * hosts a child discovery fragment below them. Data arrives in one of two ways: through
 * setShopDetail and setShopMenu before the tab is shown, or from a ShopMenuTask that
 * refreshContent starts when the tab becomes visible and no model is held. shopDetailCallback
 * stores the result and calls bindShopDetail, which runs each section binder in a fixed order over
 * the shared shopDetailModel. Section flags and isLiveVideo are written during binding and read
 * afterwards by visibility logic and by the two inner click listeners.
 */
package me.ele.star.shopmenu.shopdetail;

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
import me.ele.star.shopmenu.net.task.ShopPhoneTask;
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
 * createPresenter returns null, so this fragment drives all loading and binding itself rather than
 * through a presenter.
 */
public class ShopDetailDiscoveryFragment extends ShopMenuBaseFragment {

    public LayoutInflater layoutInflater;
    public WMObservableScrollView scrollView;


    public LinearLayout brandLayout;
    public SimpleDraweeView brandImage;
    public LinearLayout brandTitleLayout;
    public TextView brandTitleText;
    public TextView brandDescText;
    public TextView brandLinkText;

    public TextView rankSaleText;
    public TextView priceText;
    public LinearLayout logisticsLayout;
    public LinearLayout logisticsBandLayout;
    public TextView logisticsDeliverText;
    public TextView logisticsBrandText;
    public LinearLayout logisticsTagsLayout;
    public TextView logisticsMessageText;
    public ImageView logisticsArrow;

    public SimpleDraweeView logisticsIcon;
    public Context context;

    public InScrollListView featureListView;
    public LinearLayout featureLayout;
    public WelfareAdapter featureAdapter;

    public TextView welfareTitleText;
    public LinearLayout welfareLayout;
    public InScrollListView welfareListView;
    public WelfareAdapter welfareAdapter;
    public View telLayout;
    public RelativeLayout safetyLayout;
    public ImageView safetyImage;
    public TextView safetyText;
    public FrameLayout netErrorLayout;

    /**
     * Starts empty. Each time the tab becomes visible, refreshContent overwrites it from the
     * activity's EXTRA_SHOP_ID intent extra, and then from the model's own shop id when a model is
     * already held. The retry button reads the value held at tap time.
     */
    public String shopId = "";
    public ShopMenuModel shopMenuModel;
    public ShopDetailModel shopDetailModel;
    /**
     * Kept as a field because shopDetailCallback reads the result back through
     * shopInfoTask.getModel() rather than from its task argument.
     */
    public ShopMenuTask shopInfoTask;
    /**
     * Read back the same way inside requestPhone's callback, through phoneTask.getModel().
     */
    public ShopPhoneTask phoneTask;
    public TextView localText;
    public TextView timeText;
    public ImageView tipIcon;
    public TextView tipText;
    public Button tipButton;
    /**
     * A single instance serves the complaint, phone, logistics, safety and brand views, and tells
     * them apart by view id.
     */
    public ActionClickListener clickListener = new ActionClickListener();
    /**
     * Shared press-feedback touch listener, attached next to the click listener on each tappable
     * area.
     */
    public PressAlphaTouchListener touchListener = new PressAlphaTouchListener();
    public TextView telText;
    public ShopDiscoveryFragment discoveryFragment;
    /**
     * Raised when a load starts and checked by refreshContent, so repeated visibility changes do
     * not start a second fetch. It is cleared on no network, on a null result and on failures, but
     * stays raised after a successful load.
     */
    public boolean isLoadingShop = false;
    /**
     * SEPARATOR_SPACE, SEPARATOR_PIPE and CURRENCY_SYMBOL are the pieces bindDeliveryPrice joins
     * into the price line.
     */
    public static final String SEPARATOR_SPACE = " ";
    public static final String SEPARATOR_PIPE = "  |  ";
    public static final String CURRENCY_SYMBOL = "￥";

    /**
     * Set true by bindPhotos and bindSafety when they add something. bindShopDetail hides the
     * whole qualification block only when both flags are still false. Nothing in this class sets
     * them back to false, so after a rebind with fewer sections an earlier true remains.
     */
    public boolean hasPhotoSection = false;
    public boolean hasSafetySection = false;
    public boolean hasWelfareHeader = false;
    /**
     * Set by bindWelfare when the feature list has entries. Together with hasWelfareHeader it
     * decides whether the welfare title is shown.
     */
    public boolean hasWelfareList = false;
    /**
     * Encrypted id sent by the phone request. It is set from the fetched shop info or through
     * setShopDetail; the phone action shows a toast instead of requesting when it is empty.
     */
    public String encryptShopId = "";
    public LinearLayout certificationContainer;
    public RelativeLayout qualificationLayout;
    public LinearLayout complainLayout;
    public ShopMenuAlbumView albumView;
    /**
     * Each tag is a section title followed by "_image1" to "_image3". addCertificationSection sets
     * exactly these strings on the three image views, so PhotoClickListener can map a tapped view
     * back to its section and slot.
     */
    public static final String SHOP_PHOTO_TAG_1 = "堂食实景_image1";
    public static final String SHOP_PHOTO_TAG_2 = "堂食实景_image2";
    public static final String SHOP_PHOTO_TAG_3 = "堂食实景_image3";
    public static final String CERTIFICATE_TAG_1 = "资质证照_image1";
    public static final String CERTIFICATE_TAG_2 = "资质证照_image2";
    public static final String CERTIFICATE_TAG_3 = "资质证照_image3";
    public static final String KITCHEN_TAG_1 = "明厨亮灶_image1";
    public static final String KITCHEN_TAG_2 = "明厨亮灶_image2";
    public static final String KITCHEN_TAG_3 = "明厨亮灶_image3";

    public static final String SHOP_PHOTO_TITLE = "堂食实景";
    public static final String CERTIFICATE_TITLE = "资质证照";
    public static final String KITCHEN_TITLE = "明厨亮灶";
    /**
     * Intent extra key that refreshContent reads for the shop id.
     */
    public static final String EXTRA_SHOP_ID = "shop_id";
    public static final String SHOP_DETAIL_KEY = "shop_detail";

    /**
     * Brand and tag text are compared to this by exact equality. A match gets the blue text and
     * background, anything else the gray style.
     */
    public static final String FENGNIAO_BRAND = "蜂鸟专送";


    /**
     * Callback for the shop fetch. Every terminal path dismisses the loading dialog before it
     * touches views or shows a toast.
     */
    public HttpCallBack shopDetailCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {

            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {

            dismissLoadingDialog();
            try {
                // The result is stored in the field, which setShopMenu also sets, and
                // bindBasicInfo reads the field to decide whether to show the delivery price
                // line.
                shopMenuModel = shopInfoTask.getModel().getResult();
                // A null result ends the load without binding and without a message. The page
                // stays as it was, and the cleared flag lets a later visibility change retry.
                if (shopMenuModel == null) {
                    isLoadingShop = false;
                } else {
                    // The detail model is derived from the menu model. encryptShopId comes from
                    // the same shop info, and the phone request needs it.
                    shopDetailModel = shopMenuModel.getShopDetailWithDataExclude();
                    encryptShopId = shopMenuModel.getShopInfo().getEncryptShopId();
                    // The content view is made visible before binding, so an earlier network error
                    // screen is replaced.
                    showContent();
                    bindShopDetail();
                }
            } catch (Exception e) {
                // The try also covers showContent and bindShopDetail, so an exception thrown while
                // binding any section ends in the same failure toast as a bad result.
                new CustomToast(context, "商户信息获取失败，请稍后重试").showFor(0);
                isLoadingShop = false;
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
            // Request failure: the dialog is dismissed, a toast is shown, and the flag is cleared
            // so the next visibility change can start another fetch.
            dismissLoadingDialog();
            new CustomToast(context, "商户信息获取失败，请稍后重试").showFor(0);
            isLoadingShop = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        // Both adapters use the same row layout. featureAdapter receives the welfare basic info
        // array in bindWelfare.
        welfareAdapter = new WelfareAdapter(context, ShopMenuResources.LayoutRes2.listitem_shopdetail_welfare);
        featureAdapter = new WelfareAdapter(context, ShopMenuResources.LayoutRes2.listitem_shopdetail_welfare);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window decor background, so only this layout's own background is drawn
        // behind the page.
        getActivity().getWindow().getDecorView().setBackground(null);
        layoutInflater = inflater;

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View v = layoutInflater.inflate(ShopMenuResources.LayoutRes2.fragment_shop_detail_discovery_layout, container, false);

        qualificationLayout = (RelativeLayout) v.findViewById(ShopMenuResources.IdRes2.shop_detail_qualification_layout);
        certificationContainer = (LinearLayout) v.findViewById(ShopMenuResources.IdRes2.shop_certification_container);
        complainLayout = (LinearLayout) v.findViewById(ShopMenuResources.IdRes2.shop_detail_complain_layout);
        complainLayout.setOnTouchListener(touchListener);
        complainLayout.setOnClickListener(clickListener);

        scrollView = (WMObservableScrollView) v.findViewById(ShopMenuResources.IdRes2.shop_detail_page_scrollview);
        // Scroll changes feed scrollCallbacks, which turns absolute positions into deltas.
        scrollView.setScrollViewCallbacks(scrollCallbacks);

        brandLayout = $(v, ShopMenuResources.IdRes2.waimai_shopdetail_brand_layout);
        brandImage = $(v, ShopMenuResources.IdRes2.waimai_shopdetail_brand_img);
        brandTitleLayout = $(v, ShopMenuResources.IdRes2.waimai_shopdetail_brand_title_layout);
        brandTitleText = $(v, ShopMenuResources.IdRes2.waimai_shopdetail_brand_title);
        brandDescText = $(v, ShopMenuResources.IdRes2.waimai_shopdetail_brand_desc);
        brandLinkText = $(v, ShopMenuResources.IdRes2.waimai_shopdetail_brand_link);

        albumView = $(v, ShopMenuResources.IdRes2.shop_menu_album_view);

        logisticsLayout = (LinearLayout) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_layout);
        logisticsBandLayout = (LinearLayout) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_band_layout);
        logisticsDeliverText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_deliver);
        logisticsBrandText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_brand);
        logisticsTagsLayout = (LinearLayout) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_tags);
        logisticsMessageText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_message);
        logisticsArrow = (ImageView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_arrow);
        logisticsIcon = (SimpleDraweeView) v.findViewById(ShopMenuResources.IdRes2.fragment_shopdetail_logistics_icon);

        localText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_local_textview);
        rankSaleText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_rank_sale_textview);
        priceText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_price_textview);
        telLayout = v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_tel_layout);
        timeText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_time_textview);

        welfareTitleText = (TextView) v.findViewById(ShopMenuResources.IdRes2.shop_detail_welfare_title);
        welfareLayout = (LinearLayout) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_welfare_layout);
        welfareListView = (InScrollListView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_welfare_listview);
        // Keeps the nested list from taking focus inside the scroll view.
        welfareListView.setFocusable(false);

        featureLayout = (LinearLayout) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_feature_layout);
        featureListView = (InScrollListView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_feature_listview);
        featureListView.setFocusable(false);
        netErrorLayout = (FrameLayout) v.findViewById(ShopMenuResources.IdRes2.activity_shopdetail_neterror);
        tipIcon = (ImageView) v.findViewById(ShopMenuResources.IdRes2.waimai_showtip_icon);
        tipText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_showtip_text);
        tipButton = (Button) v.findViewById(ShopMenuResources.IdRes2.waimai_showtip_button);
        // The error overlay starts hidden. showNetError and showContent toggle it against the
        // scroll view.
        netErrorLayout.setVisibility(View.GONE);

        // The phone, complaint and safety areas share touchListener for press feedback and
        // clickListener, which dispatches by view id.
        telLayout.setOnTouchListener(touchListener);
        telLayout.setOnClickListener(clickListener);
        telText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_tel_textview);
        safetyLayout = (RelativeLayout) v.findViewById(ShopMenuResources.IdRes2.fragment_shopdetail_safety_layout);
        safetyLayout.setOnTouchListener(touchListener);
        safetyImage = (ImageView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_safety_img);
        safetyText = (TextView) v.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_safety_textview);
        safetyLayout.setOnClickListener(clickListener);
        // Opens the location screen with the current shopDetailModel, which is null until a model
        // has been bound or set.
        localText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopLocationActivity.start(getActivity(), shopDetailModel);
                StatReporter2.sendStatistic("shopdetialpg.shopaddress","click");

            }
        });

        //discoveryFragment
        discoveryFragment = new ShopDiscoveryFragment();
        // The child receives the shopId value held at this moment. setUserVisibleHint later
        // forwards visibility to it.
        discoveryFragment.setShopId(shopId);
        FragmentTransaction transcation = getChildFragmentManager().beginTransaction();
        transcation.add(ShopMenuResources.IdRes2.shop_discovery_container, discoveryFragment);
        // commit schedules the add on the main thread; it does not run it immediately.
        transcation.commit();

        // Runs after all views are looked up and the child transaction is committed.
        onInflated(v);

        return v;
    }

    /**
     * Empty extension point that receives the inflated root just before onCreateView returns it.
     */
    public void onInflated(View root) {

    }

    /**
     * Entry point for both the first load and the retry button. The flag is raised first. An empty
     * id only shows a toast, while a non-empty id shows the loading dialog and hands off to
     * fetchShopInfo.
     */
    public void loadShopDetail(String shopId) {

        isLoadingShop = true;
        if (TextUtils.isEmpty(shopId)) {
            new CustomToast(context, "商户信息获取失败，请稍后重试").showFor(0);
        } else {
            showLoadingDialog();
            fetchShopInfo(shopId);
        }
    }

    /**
     * 获取信息
     */
    private void fetchShopInfo(String shopId) {
        // 0 表示当前无网络
        if (NetworkUtils.getNetworkType(context) == 0) {
            // No network: the dialog shown by loadShopDetail is closed, the error screen with its
            // retry button replaces the content, and the flag is cleared.
            dismissLoadingDialog();
            showNetError(0);
            isLoadingShop = false;
        } else {
            // Built with the application context and the session's saved address coordinates.
            // Results arrive in shopDetailCallback, which reads them back through this field.
            shopInfoTask = new ShopMenuTask(shopDetailCallback,
                    getActivity().getApplicationContext(), shopId,
                    UserSession.getAddressLat(), UserSession.getAddressLng(),
                    true);

            shopInfoTask.execute();
        }

    }


    /**
     * Order matters here. bindPhotos and bindSafety set hasPhotoSection and hasSafetySection, and
     * the final check reads them to hide the qualification block that holds both sections.
     */
    private void bindShopDetail() {
        bindAlbum();
        bindBrandStory();
        bindBasicInfo();
        bindWelfare();
        bindPhotos();
        bindSafety();
        if (!hasSafetySection && !hasPhotoSection) {
            qualificationLayout.setVisibility(View.GONE);
        }
    }

    //相册
    private void bindAlbum(){
        // The album view is shown only when an album object exists, and its data is handed over as
        // is.
        if (shopDetailModel != null && shopDetailModel.getmShopAlbum() != null) {
            albumView.setVisibility(View.VISIBLE);
            albumView.setData(shopDetailModel.getmShopAlbum());
        } else {
            albumView.setVisibility(View.GONE);
        }

    }

    //品牌故事
    private void bindBrandStory() {

        // The brand block is shown when a brand story exists. Inside it, the image, title, first
        // description and link are each hidden on their own when empty.
        if (shopDetailModel != null && shopDetailModel.getBrandStory() != null) {
            brandLayout.setVisibility(View.VISIBLE);

            ShopMenuModel.ShopInfo.BrandStory mBrandStory = shopDetailModel.getBrandStory();
            if (!TextUtils.isEmpty(mBrandStory.getHeadImgUrl())) {
                brandImage.setImageURI(Uri.parse(mBrandStory.getHeadImgUrl()));
                brandImage.setVisibility(View.VISIBLE);
            } else {
                brandImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mBrandStory.getTitle())) {
                brandTitleText.setText(mBrandStory.getTitle());
                brandTitleLayout.setVisibility(View.VISIBLE);
                // The impression statistic is sent only when a title is shown, and again on each
                // rebind.
                StatReporter2.sendStatistic("shopdetailpg.brandstory", "show");
            } else {
                brandTitleLayout.setVisibility(View.GONE);
            }

            List<ShopMenuModel.ShopInfo.BrandStory.BrandIntroduce> uBrandIntroduceList = mBrandStory.getBrandIntroduceList();
            if (Utils.isNotEmpty(uBrandIntroduceList)) {
                // Only the first introduction entry's description is displayed; later entries are
                // not shown.
                brandDescText.setText(uBrandIntroduceList.get(0).getBrandDes());
                brandDescText.setVisibility(View.VISIBLE);
            } else {
                brandDescText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mBrandStory.getBrandLinkUrl())) {
                brandLinkText.setVisibility(View.VISIBLE);
                // The whole brand block becomes clickable when a link exists. ActionClickListener
                // reads the link from the model again at click time.
                brandLayout.setOnClickListener(clickListener);
            } else {
                brandLinkText.setVisibility(View.GONE);
            }
        } else {
            brandLayout.setVisibility(View.GONE);
        }
    }

    private void bindBasicInfo() {

        if (shopDetailModel != null) {
            String time = shopDetailModel.getBusinessTime();
            StringBuilder timeSpan = new StringBuilder();
            if (TextUtils.isEmpty(shopDetailModel.getStatusText())) {
                // getBusinessTime must return a non-null value here, because toString is called on
                // it. With a status text, e.g. time "10:00-22:00" and status "Closed", the view
                // shows two lines.
                timeSpan.append(time.toString());
            } else {
                timeSpan.append(time.toString()).append("\n").append(shopDetailModel.getStatusText());
            }

            timeText.setText(timeSpan);
            localText.setText(shopDetailModel.getAddress());
            telText.setText("联系商家");
            // For example, a monthly sales value of 120 gives "月售 120 份".
            rankSaleText.setText("月售 " + shopDetailModel.getSaledMonth() + " 份");
            //配送信息
            if (shopMenuModel != null) {
                // The price line needs shopMenuModel, filled by the fetch or by setShopMenu. When
                // only setShopDetail was called, priceText keeps its layout default.
                ShopMenuModel.ShopInfo shopInfo = shopMenuModel.getShopInfo();
                bindDeliveryPrice(shopInfo);
            }
            //超时赔付
            //分区域显示: 有蜂鸟专送品牌则显示需要显示蜂鸟专送（品牌），否则显示老的超时赔付，
            // 只要有前置物流信息就显示，同层展开展示所有的信息。老超时赔付信息放到最后展示（如果有）
            FrontLogisticsBrand fb = shopDetailModel.getFrontLogisticsBrand();
            // Two layouts are possible. With a brand name, the block shows the brand, tags and a
            // message. Without one, it falls back to the plain description text.
            if (fb != null) {
                logisticsLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(fb.getIcon())) {
                    // The icon is resized to a 20dp square, in pixels, before loading. An empty
                    // icon leaves whatever was loaded earlier.
                    logisticsIcon.setImageURI(Uri.parse(Utils.resizeImageUrl(fb.getIcon(), Utils.dip2px(getActivity(), 20.0F), Utils.dip2px(getActivity(), 20.0F))));
                }
                if (!TextUtils.isEmpty(fb.getBrand())) {
                    logisticsBandLayout.setVisibility(View.VISIBLE);
                    logisticsDeliverText.setVisibility(View.GONE);
                    String brandText = fb.getBrand();
                    logisticsBrandText.setText(brandText);
                    logisticsBrandText.setVisibility(View.VISIBLE);
                    // The brand text is highlighted blue only when it equals FENGNIAO_BRAND
                    // exactly.
                    highlightLogisticsBrand(FENGNIAO_BRAND.equals(brandText));
                    // 展示tags
                    List<String> mTags = fb.getTag();
                    if (mTags != null && !mTags.isEmpty()) {
                        logisticsTagsLayout.setVisibility(View.VISIBLE);
                        // Old tags are removed before new ones are added, so a rebind does not
                        // duplicate them. Each tag gets its own inflated item, styled blue or gray
                        // by the same exact comparison.
                        logisticsTagsLayout.removeAllViews();
                        for (String tag : mTags) {
                            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View tagItem = inflater.inflate(ShopMenuResources.LayoutRes2.bdexpress_item, null);
                            TextView itemView = (TextView) tagItem.findViewById(ShopMenuResources.IdRes2.item_content);
                            itemView.setText(tag);
                            itemView.setVisibility(View.VISIBLE);
                            if (FENGNIAO_BRAND.equals(tag)) {
                                itemView.setTextColor(Color.parseColor("#00A6FF"));
                                itemView.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes2.bdexpress_tag_top_tv_blue_bg));
                            } else {
                                itemView.setTextColor(Color.parseColor("#333333"));
                                itemView.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes2.bdexpress_tag_top_tv_gray_bg));
                            }
                            // Each tag item wraps its content in both directions.
                            ViewGroup.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            tagItem.setLayoutParams(tagParams);
                            logisticsTagsLayout.addView(tagItem);
                        }
                    } else {
                        logisticsTagsLayout.setVisibility(View.GONE);
                    }
                    // 展示超时赔付信息
                    if (!TextUtils.isEmpty(fb.getMessage())) {
                        logisticsMessageText.setVisibility(View.VISIBLE);
                        logisticsMessageText.setText(fb.getMessage());
                        // The URL is stored as the layout's tag, and ActionClickListener reads it
                        // back on tap. Click and touch listeners are attached only in this branch,
                        // and the click handler ignores an empty URL.
                        logisticsLayout.setTag(fb.getUrl());
                        logisticsLayout.setOnTouchListener(touchListener);
                        logisticsLayout.setOnClickListener(clickListener);
                        logisticsArrow.setVisibility(View.VISIBLE);
                    } else {
                        logisticsMessageText.setVisibility(View.GONE);
                        logisticsArrow.setVisibility(View.GONE);
                    }
                } else {
                    // 未命中专送品牌，退化为老的方式
                    logisticsBandLayout.setVisibility(View.GONE);
                    logisticsDeliverText.setVisibility(View.VISIBLE);
                    logisticsDeliverText.setText(fb.getDesc());
                }
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one spanned line. For example, takeout price "20", cost "5", original "8", in region,
     * delivery time "0" gives "起送 ￥20  |  配送 ￥5 ￥8  |  送达 0分钟", with "￥8" struck through and gray.
     */
    private void bindDeliveryPrice(ShopMenuModel.ShopInfo s) {
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.append("起送").append(SEPARATOR_SPACE).append(CURRENCY_SYMBOL).append(s.getTakeoutPrice()).append(SEPARATOR_PIPE);

        if (s.hasNoTakeoutCost()) {
            // 免配送费了
            builder.append(getContext().getString(ShopMenuResources.StringRes2.shopmenu_no_delivery_price)).append(SEPARATOR_SPACE);
        } else {
            String takeoutCost = s.getTakeoutCost();
            builder.append("配送").append(SEPARATOR_SPACE).append(CURRENCY_SYMBOL).append(takeoutCost);
            String takeoutCostOriginal = s.getTakeoutCostOriginal();
            // The original cost is shown struck through only when it is non-empty and not "0".
            // Otherwise the extra note, if any, follows in parentheses, e.g. "配送 ￥5(note)".
            if (!TextUtils.isEmpty(takeoutCostOriginal) && !"0".equals(takeoutCostOriginal)) {
                builder.append(SEPARATOR_SPACE);
                int color = getResources().getColor(ShopMenuResources.ColorRes2.shopmenu_color_999999);
                builder.appendSpanned(CURRENCY_SYMBOL + takeoutCostOriginal, new StrikethroughSpan(), new ForegroundColorSpan(color));
            } else {
                if (!TextUtils.isEmpty(s.getTakeoutCostExtra())) {
                    builder.append("(").append(s.getTakeoutCostExtra()).append(")");
                }
            }
        }

        // The delivery time segment is added only when getIsInRegion equals "1". That value must
        // be non-null because equals is called on it.
        if (s.getIsInRegion().equals("1")) {
            builder.append(SEPARATOR_PIPE);
            // The default text is the raw minutes value plus "分钟". Any value other than "0" is
            // parsed as a long and formatted by TimeFormatter, and a value Long.parseLong rejects
            // keeps the default text.
            String time = s.getDeliveryTime() + "分钟";
            if (!"0".equals(s.getDeliveryTime())) {
                try {
                    time = TimeFormatter.formatDeliveryTime(Long.parseLong(s.getDeliveryTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            builder.append("送达").append(SEPARATOR_SPACE).append(time);
        }

        priceText.setVisibility(View.VISIBLE);
        priceText.setText(builder);
    }

    /**
     * Applies the same blue or gray text and background pairs used for tag items, and does nothing
     * when the brand view is null.
     */
    private void highlightLogisticsBrand(boolean rightBrand) {
        if (logisticsBrandText != null) {
            if (rightBrand) {
                logisticsBrandText.setTextColor(Color.parseColor("#00A6FF"));
                logisticsBrandText.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes2.bdexpress_tag_top_tv_blue_bg));
            } else {
                logisticsBrandText.setTextColor(Color.parseColor("#333333"));
                logisticsBrandText.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes2.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

    private void bindWelfare() {
        // The welfare layout is hidden on every bind. Only the feature list and the title are
        // driven by data.
        welfareLayout.setVisibility(View.GONE);

        // A null array leaves the feature layout as it was, and an empty array hides it. A
        // non-empty array sets the adapter's group and reattaches the adapter on each rebind.
        if (shopDetailModel.getWelfareBasicInfo() != null) {
            if (shopDetailModel.getWelfareBasicInfo().length == 0) {
                featureLayout.setVisibility(View.GONE);
            } else {
                featureLayout.setVisibility(View.VISIBLE);
                hasWelfareList = true;
                featureAdapter.setGroup(shopDetailModel.getWelfareBasicInfo());
                featureListView.setAdapter(featureAdapter);
            }

        }


        if (hasWelfareHeader || hasWelfareList) {
            welfareTitleText.setVisibility(View.VISIBLE);
        } else {
            welfareTitleText.setVisibility(View.GONE);
        }
    }


    private void bindPhotos() {
        // The container is cleared first, so each rebind rebuilds the shop photo section and then
        // the kitchen section from scratch.
        certificationContainer.removeAllViews();
        List<String> photos = shopDetailModel.getShopPhotoInfo();
        String photoIconUrl = shopDetailModel.getmShopPhotoIconUrl();
        // The shop photo section needs at least one photo and a non-blank icon URL.
        if (Utils.isNotEmpty(photos) && !Utils.isBlank(photoIconUrl)) {
            addCertificationSection(SHOP_PHOTO_TITLE, photos, photoIconUrl, "");
            hasPhotoSection = true;
        }

        // A separate list, so the live-video branch can rearrange entries. getCookingStoveInfo
        // must return a non-null list, because addAll reads it.
        List<String> kitches = new LinkedList<>();
        List<String> cookingStoveInfo = shopDetailModel.getCookingStoveInfo();
        kitches.addAll(cookingStoveInfo);
        String stoveIconUrl = shopDetailModel.getCookingStoveIconUrl();

        ShopMenuModel.ShopKitchenVideo shopKitchenVideo = shopDetailModel.getShopKitchenVideo();
        // When the video object is not flagged by isNull, the live layout needs all three of URL,
        // background image and icon. If any is missing, the plain kitchen photo rule applies
        // instead.
        if (!shopKitchenVideo.isNull()) {
            String videoUrl = shopKitchenVideo.getUrl();
            String liveBgImgUrl = shopKitchenVideo.getBgImg();
            String liveIconUrl = shopKitchenVideo.getIcon();
            if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(liveBgImgUrl) || TextUtils.isEmpty(liveIconUrl)) {
                isLiveVideo = false;
                if (Utils.isNotEmpty(kitches) && !Utils.isBlank(stoveIconUrl)) {
                    addCertificationSection(KITCHEN_TITLE, kitches, stoveIconUrl, "");
                    hasPhotoSection = true;
                }
            } else {
                isLiveVideo = true;
                // 直播封面占第一个位置，其余位置展示前两张图片
                List<String> head;
                if (cookingStoveInfo.size() >= 3) {
                    // The cover takes slot 1, and at most two stove photos follow. Five photos
                    // give [cover, p0, p1], two give [cover, p0, p1], and none gives only [cover].
                    head = cookingStoveInfo.subList(0, 2);
                } else {
                    head = cookingStoveInfo;
                }
                // The model's list is replaced by the trimmed one. That is why
                // PhotoClickListener's kitchen slots 2 and 3 open indexes 0 and 1 of it.
                shopDetailModel.setCookingStoveInfo(head);
                kitches.clear();
                kitches.add(0, liveBgImgUrl);
                kitches.addAll(head);
                // In live mode the section uses the video icon instead of the stove icon, and it
                // is added even when there are no stove photos.
                addCertificationSection(KITCHEN_TITLE, kitches, liveIconUrl, "");
                hasPhotoSection = true;

            }

        } else {
            // No video object: the same photo-and-icon rule as the fallback branch.
            isLiveVideo = false;
            if (Utils.isNotEmpty(kitches) && !Utils.isBlank(stoveIconUrl)) {
                addCertificationSection(KITCHEN_TITLE, kitches, stoveIconUrl, "");
                hasPhotoSection = true;
            }
        }

    }


    /**
     * Inflates one titled row of up to three thumbnails and appends it to certificationContainer
     * with a 20dp top margin. Photos beyond the third get no thumbnail here.
     */
    private void addCertificationSection(String title, List<String> photos, String iconUrl, String searchUrl) {
        View mCertificationView = LayoutInflater.from(getActivity()).inflate(ShopMenuResources.LayoutRes2.shop_detail_certification_base, null);
        TextView kitchenTitle = (TextView) mCertificationView.findViewById(ShopMenuResources.IdRes2.images_text);
        SimpleDraweeView kitchenIcon = (SimpleDraweeView) mCertificationView.findViewById(ShopMenuResources.IdRes2.images_icon);
        LinearLayout certificationSearch = (LinearLayout) mCertificationView.findViewById(ShopMenuResources.IdRes2.business_certification_search_layout);
        // The search row appears only for a non-empty searchUrl. It then sends a show statistic,
        // and on tap it routes to the URL and sends a click statistic.
        if (!TextUtils.isEmpty(searchUrl)) {
            certificationSearch.setVisibility(View.VISIBLE);
            certificationSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.route(searchUrl, getContext());
                    StatReporter2.sendStatistic("shopdetail.enterpriseinfo.search", "click");
                }
            });
            certificationSearch.setOnTouchListener(new PressAlphaTouchListener());
            StatReporter2.sendStatistic("shopdetail.enterpriseinfo", "show");
        }
        kitchenTitle.setText(title);
        // The icon URL goes through formatImageUrl, so URLs with size placeholders get concrete
        // dimensions.
        kitchenIcon.setImageURI(Uri.parse(formatImageUrl(iconUrl)));

        SimpleDraweeView mImage1 = (SimpleDraweeView) mCertificationView.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_image1);
        SimpleDraweeView mImage2 = (SimpleDraweeView) mCertificationView.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_image2);
        SimpleDraweeView mImage3 = (SimpleDraweeView) mCertificationView.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_image3);

        // These tags match the class's *_TAG_* constants when the title is one of the title
        // constants.
        mImage1.setTag(title + "_image1");
        mImage2.setTag(title + "_image2");
        mImage3.setTag(title + "_image3");
        int size = photos.size();
        // Thumbnails without a photo keep their layout default and get no click listener. For
        // example, with two photos image3 is left untouched.
        if (size > 0) {
            // Each thumbnail is requested at 70x45 dp, converted to pixels.
            mImage1.setImageURI(Uri.parse(Utils.resizeImageUrl(photos.get(0), Utils.dip2px(getActivity(), 70.0F), Utils.dip2px(getActivity(), 45.0F))));
            setupPhotoView(mImage1);
        }
        if (size > 1) {
            mImage2.setImageURI(Uri.parse(Utils.resizeImageUrl(photos.get(1), Utils.dip2px(getActivity(), 70.0F), Utils.dip2px(getActivity(), 45.0F))));
            setupPhotoView(mImage2);
        }
        if (size > 2) {
            mImage3.setImageURI(Uri.parse(Utils.resizeImageUrl(photos.get(2), Utils.dip2px(getActivity(), 70.0F), Utils.dip2px(getActivity(), 45.0F))));
            setupPhotoView(mImage3);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, Utils.dip2px(getActivity(), 20.0F), 0, 0);
        certificationContainer.addView(mCertificationView, params);
    }


    /**
     * A URL containing either the width or height placeholder is passed to resizeImageUrl at
     * 150x150. Any other value, including null or empty, is returned unchanged.
     */
    private String formatImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl) && (imageUrl.contains("<wm[width]wm>") || imageUrl.contains("<wm[height]wm>"))) {
            return Utils.resizeImageUrl(imageUrl, 150, 150);
        }
        return imageUrl;
    }


    /**
     * The safety entry depends only on the URL being non-empty. The click handler reads the URL
     * again from the model.
     */
    private void bindSafety() {
        if (TextUtils.isEmpty(shopDetailModel.getShopSafetyUrl())) {
            safetyLayout.setVisibility(View.GONE);
        } else {
            safetyLayout.setVisibility(View.VISIBLE);
            hasSafetySection = true;
        }
    }

    /**
     * Makes a thumbnail visible and tappable. Each gets a new PhotoClickListener, which decides
     * what to open from the view's tag.
     */
    private void setupPhotoView(SimpleDraweeView view) {
        view.setVisibility(View.VISIBLE);
        view.setClickable(true);
        view.setOnClickListener(new PhotoClickListener());
        view.setOnTouchListener(touchListener);
    }

    /**
     * Swaps the scroll view for the error overlay and wires the retry button, which reloads with
     * the shopId field as it is at tap time.
     */
    private void showNetError(int code) {
        scrollView.setVisibility(View.GONE);
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }

        tipButton.setVisibility(View.VISIBLE);
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShopDetail(shopId);
            }
        });

    }

    /**
     * Acts only when both views exist, so a call before onCreateView changes nothing.
     */
    private void showContent() {
        if (netErrorLayout != null && scrollView != null) {
            netErrorLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the encrypted id. The loading dialog is shown here because the callback's onStart does
     * nothing.
     */
    private void requestPhone(String shopId) {
        showLoadingDialog();
        phoneTask = new ShopPhoneTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // No model, an empty phone number, the exception callback, or execute throwing all
                // end the same way: the dialog is dismissed and the same toast is shown.
                if (phoneTask.getModel() == null) {
                    new CustomToast(getActivity(), "暂时无法获取电话").showFor(0);
                } else {
                    String telePhone = phoneTask.getModel().getPhone();
                    if (TextUtils.isEmpty(telePhone)) {
                        new CustomToast(getActivity(), "暂时无法获取电话").showFor(0);
                    } else {
                        // The dialog takes a list, so the single number is wrapped. The phone
                        // click statistic is sent only after the dialog opens.
                        List<String> telephones = new ArrayList<>();
                        telephones.add(telePhone);
                        new ShopPhoneDialog(getActivity(), telephones).show();
                        StatReporter2.sendStatistic("shopdetailpg.shopphone", "click");
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                new CustomToast(getActivity(), "暂时无法获取电话").showFor(0);
            }
        }, getContext(), shopId);

            try {
                phoneTask.execute();
            } catch (Exception e) {
                dismissLoadingDialog();
                new CustomToast(getActivity(), "暂时无法获取电话").showFor(0);
            }

    }

    /**
     * isZoom chooses which click statistic is sent and is also passed to the viewer. The statistic
     * is sent even when the list is null. The list is copied because putStringArrayListExtra takes
     * an ArrayList.
     */
    private void showImageViewer(List<String> imageUlrs, int index, String shopPhotoTitle, boolean isZoom) {
        if (isZoom) {
            StatReporter2.sendStatistic("shopdetailpg.shopphotobtn", "click");
        } else {
            StatReporter2.sendStatistic("shopdetailpg.shopcertificatebtn", "click");
        }
        if (imageUlrs != null) {
            ArrayList<String> al = new ArrayList<>(imageUlrs);
            Intent it = new Intent(getActivity(), BigImageActivity.class);
            it.putStringArrayListExtra("urls", al);
            it.putExtra("index", index);
            it.putExtra("title", shopPhotoTitle);
            it.putExtra("isZoom", isZoom);
            startActivity(it);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only delegates to the base class; no fragment state is added to the bundle here.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers loading or rebinding. refreshContent runs before the child is
        // told it is visible and before the ready event is logged.
        if (isVisibleToUser) {
            //标识商铺页面准备展示内容，在任何情况下均打点商铺ID
            refreshContent();
            discoveryFragment.setUserVisibleHint(true);
            trackReady(shopId);
            if (hasSafetySection) {
                StatReporter2.sendStatistic("shopdetail.foodsafetyentry", "show");
            }
        }
    }

    @Override
    public ShopMenuBasePresenter createPresenter() {
        // No presenter is used.
        return null;
    }


    public void trackReady(String shopId) {
        // Logs the ready event with the previous page name from PageNameManager and the shopId
        // field.
        ShopStatLogger.logShutteringEvent("shopdetailpg", "ready", PageNameManager.getInstance().getPreviousPageName(), "normal", this.shopId);
    }

    private void refreshContent() {

        Intent intent = getActivity().getIntent();
        // The shop id is read from the intent again on every call. A held model then replaces it
        // with the model's own id.
        shopId = intent.getStringExtra(EXTRA_SHOP_ID);
        // With a held model, the page rebinds at once without a request. With none, a fetch starts
        // only if no load is already flagged.
        if (shopDetailModel != null) {
            shopId = shopDetailModel.getShopId();
            showContent();
            bindShopDetail();
            isLoadingShop = true;
        } else {
            if (!isLoadingShop) {
                showContent();
                loadShopDetail(shopId);
            }
        }

    }


    /**
     * Lets the host supply data before first visibility, so refreshContent binds without a
     * request. No views are touched here.
     */
    public void setShopDetail(ShopDetailModel shopDetailModel, String encryptShopId) {
        this.shopDetailModel = shopDetailModel;
        this.encryptShopId = encryptShopId;
    }

    /**
     * Only stores the model. The delivery price line reads it during the next bind.
     */
    public void setShopMenu(ShopMenuModel shopMenuModel) {
        this.shopMenuModel = shopMenuModel;
    }

    @Override
    public View getScrollView() {
        return scrollView;
    }

    public ScrollCallbacks scrollCallbacks = new ScrollCallbacks() {

        // Starts at 0, so the first callback reports the full position as its delta. Moving from 0
        // to 120 reports 120, then from 120 to 90 reports -30.
        public int lastScrollY;

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            if (listener != null) {
                // The delta goes to the inherited listener only when it is set, but lastScrollY is
                // updated either way.
                int scrolled = scrollY - lastScrollY;
                listener.onScrolled(scrolled);
            }
            lastScrollY = scrollY;
        }

        @Override
        public void onDownMotionEvent() {

        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        }
    };

    public ShopDetailModel getShopDetail() {
        return shopDetailModel;
    }

    /**
     * Maps a tapped thumbnail's tag to a list and a start index. Shop photo and certificate slots
     * open their lists at the slot index. Kitchen slots depend on isLiveVideo: with live video,
     * slot 1 routes to the video URL and slots 2 and 3 open the trimmed stove list at 0 and 1;
     * without it, the slots map directly.
     */
    public class PhotoClickListener implements View.OnClickListener {

        private PhotoClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The tag is the String set in addCertificationSection.
            switch ((String) v.getTag()) {
                case SHOP_PHOTO_TAG_1:
                    showImageViewer(shopDetailModel.getShopPhotoInfo(), 0, SHOP_PHOTO_TITLE, true);
                    break;
                case SHOP_PHOTO_TAG_2:
                    showImageViewer(shopDetailModel.getShopPhotoInfo(), 1, SHOP_PHOTO_TITLE, true);
                    break;
                case SHOP_PHOTO_TAG_3:
                    showImageViewer(shopDetailModel.getShopPhotoInfo(), 2, SHOP_PHOTO_TITLE, true);
                    break;
                case CERTIFICATE_TAG_1:
                    showImageViewer(shopDetailModel.getShopCertificationInfo(), 0, CERTIFICATE_TITLE, false);
                    break;
                case CERTIFICATE_TAG_2:
                    showImageViewer(shopDetailModel.getShopCertificationInfo(), 1, CERTIFICATE_TITLE, false);
                    break;
                case CERTIFICATE_TAG_3:
                    showImageViewer(shopDetailModel.getShopCertificationInfo(), 2, CERTIFICATE_TITLE, false);
                    break;
                case KITCHEN_TAG_1:
                    if (isLiveVideo) {
                        UrlRouter.route(shopDetailModel.getShopKitchenVideo().getUrl(), getActivity());
                        StatReporter2.sendStatistic("shopdetailpg.live", "click");
                    } else {
                        showImageViewer(shopDetailModel.getCookingStoveInfo(), 0, KITCHEN_TITLE, true);
                        StatReporter2.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    }
                    break;
                case KITCHEN_TAG_2:
                    // Kitchen slots 2 and 3 send the photo statistic before opening. Slot 1 sends
                    // either the live or the photo statistic, depending on the branch taken.
                    StatReporter2.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    if (isLiveVideo) {
                        showImageViewer(shopDetailModel.getCookingStoveInfo(), 0, KITCHEN_TITLE, true);
                    } else {
                        showImageViewer(shopDetailModel.getCookingStoveInfo(), 1, KITCHEN_TITLE, true);
                    }
                    break;
                case KITCHEN_TAG_3:
                    StatReporter2.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    if (isLiveVideo) {
                        showImageViewer(shopDetailModel.getCookingStoveInfo(), 1, KITCHEN_TITLE, true);
                    } else {
                        showImageViewer(shopDetailModel.getCookingStoveInfo(), 2, KITCHEN_TITLE, true);
                    }
                    break;
            }
        }
    }

    /**
     * Written by bindPhotos and read only by PhotoClickListener's kitchen cases.
     */
    public boolean isLiveVideo =false;

    /**
     * Created once, as the clickListener field. The private constructor keeps it inside the outer
     * class.
     */
    public class ActionClickListener implements View.OnClickListener {

        private ActionClickListener() {
        }

        @Override
        public void onClick(View v) {

            // This check is a separate if, outside the else-if chain below, but the ids differ, so
            // at most one branch runs per tap. A user who is not logged in is sent to login
            // instead. The report statistic is sent even when no model is held.
            if (v.getId() == ShopMenuResources.IdRes2.shop_detail_complain_layout) {
                if (UserSession.isLogin()) {
                    if (shopDetailModel != null) {
                        RouteBuilder.create("order").withContext(context).action("shopComplain").param("shopId", shopDetailModel.getShopId()).param("shop_name", shopDetailModel.getShopName()).param("shop_logo", shopDetailModel.getShopLogo()).build().call();
                    }
                    StatReporter2.sendStatistic("shopdetailpg.shopreport", "click");
                } else {
                    UserSession.login(getActivity());
                }

            }


            if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_tel_layout) {
                // When Utils.isCallDisabled is set, the phone tap does nothing and shows no
                // message.
                if (!Utils.isCallDisabled) {
                    if (shopDetailModel != null && !TextUtils.isEmpty(encryptShopId)) {
                        requestPhone(encryptShopId);
                    } else {
                        new CustomToast(context, "暂时无法获取电话").showFor(0);
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_logistics_layout) {
                if (logisticsLayout != null) {
                    // Reads the URL stored as the layout's tag by bindBasicInfo.
                    String url = (String) logisticsLayout.getTag();
                    if (!TextUtils.isEmpty(url) && getActivity() != null) {
                        UrlRouter.route(url, getActivity());
                        StatReporter2.sendStatistic("shoppg.chaoshipeifubtn", "click");
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.fragment_shopdetail_safety_layout) {
                // The statistic is sent before the URL is checked, so it counts taps even when
                // nothing opens.
                StatReporter2.sendStatistic("shopdetail.foodsafetybtn", "click");
                String url = shopDetailModel.getShopSafetyUrl();
                if (!TextUtils.isEmpty(url) && getActivity() != null) {
                    UrlRouter.route(url, getActivity());
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_brand_layout) {
                // The link is read again from the model at click time, not cached from binding.
                ShopMenuModel.ShopInfo.BrandStory mBrandStory = shopDetailModel.getBrandStory();
                if (mBrandStory != null && !TextUtils.isEmpty(mBrandStory.getBrandLinkUrl())) {
                    UrlRouter.route(mBrandStory.getBrandLinkUrl(), context);
                    StatReporter2.sendStatistic("shopdetailpg.brandstory", "click");
                }
            }
        }

    }

}
