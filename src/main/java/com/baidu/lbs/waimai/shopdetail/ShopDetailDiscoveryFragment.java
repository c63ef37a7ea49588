/*
 * Renders a shop's detail tab: business hours, address, phone, monthly sales, delivery brand,
 * welfare lists, photo and certificate rows, a food-safety entry and a nested discovery child
 * fragment. The data arrives either ready-made through setShopDetailModel or from a ShopDetailTask
 * started by getShopDetail; both paths end in updateViews, which fills each section and raises the
 * has* flags that later visibility and click handling read. Loading is driven by
 * setUserVisibleHint(true), which calls loadShopData, and the requesting flag keeps that path from
 * firing a second request while one is pending. Clicks go through ActionClickListener, keyed by
 * view id, and ImageClickListener, keyed by tag strings built in addCertificationView, so those
 * tags and the switch cases must stay in step.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.ShopWelfareAdapter;
import com.baidu.lbs.waimai.fragment.ShopComplainEntryFragment;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.model.FrontLogisticsBrand;
import com.baidu.lbs.waimai.model.ShopDetailModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopMenuTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopDetailTask;
import com.baidu.lbs.waimai.shopmenu.ShopLocationActivity;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.InScrollListView;
import com.baidu.lbs.waimai.widget.shopmenu.PhoneListDialog;
import com.baidu.waimai.comuilib.widget.ObservableScrollView;
import com.baidu.waimai.comuilib.widget.ObservableScrollViewCallbacks;
import com.baidu.waimai.comuilib.widget.ScrollState;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebNavigator;
import com.rallavik.router.web.WebRouter;

import gpt.BasePresenter;
import gpt.DishStatSender;
import gpt.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Tab fragment for shop details; it has no presenter and reports scroll deltas to the base class's
 * mOnContentScrollListener.
 */
public class ShopDetailDiscoveryFragment extends ShopMenuBaseFragment {

    // 资质区域
    private RelativeLayout qualificationLayout;
    private LinearLayout certificationContainer;
    private LinearLayout complainLayout;
    private ShopWelfareAdapter welfareActAdapter;
    private ShopWelfareAdapter welfareBasicAdapter;
    private LayoutInflater layoutInflater;
    private View telLayout; // 店铺电话
    private Context context;
    private FrameLayout netErrorLayout;
    private ImageView tipIcon;
    private TextView tipText;
    private Button tipButton;
    /**
     * Empty until loadShopData reads it from the host activity's intent or from the model; it is
     * also the id the retry button and the discovery child fragment use.
     */
    private String shopId = "";
    private TextView businessTimeText;
    private TextView addressText;
    private TextView telText;
    // 月销售量
    private TextView rankSaleText;
    // 优惠
    private LinearLayout welfareLayout;
    private InScrollListView welfareListView;
    // 服务类
    private LinearLayout featureLayout;
    private InScrollListView featureListView;
    /**
     * Raised when a load starts and cleared on failure or when the result is null, so that
     * loadShopData does not issue a duplicate request; it stays raised after a successful load.
     */
    private boolean requesting = false;
    private ActionClickListener clickListener = new ActionClickListener();
    private TouchFeedbackListener touchListener = new TouchFeedbackListener();
    /**
     * Child fragment created and committed in onCreateView; setUserVisibleHint and loadShopData
     * dereference it.
     */
    ShopDiscoveryFragment discoveryFragment;
    private ObservableScrollView scrollView;
    private ShopDetailTask shopDetailTask;
    private ShopDetailModel shopDetailModel;
    /**
     * 食安区域
     */
    private RelativeLayout safetyLayout;
    private ImageView safetyImage;
    private TextView safetyText;
    /**
     * Set true by updatePhotoSections when any certification row is added; together with
     * hasSafetyInfo it decides whether qualificationLayout is hidden.
     */
    private boolean hasCertificateData = false;
    /**
     * Set true by updateSafety when a safety URL exists; setUserVisibleHint also reads it to send
     * the safety-entry show stat.
     */
    private boolean hasSafetyInfo = false;
    private boolean hasWelfareActInfo = false;
    private boolean hasWelfareBasicInfo = false;
    /**
     * True only when the kitchen video has a URL, background image and icon; it shifts how
     * ImageClickListener maps the kitchen thumbnails to photo indexes.
     */
    private boolean hasKitchenVideo = false;

    /**
     * 物流部分
     */
    private LinearLayout logisticsLayout;
    private LinearLayout logisticsBandLayout;
    private SimpleDraweeView logisticsIcon;
    private TextView logisticsBrandText;
    private LinearLayout logisticsTagsLayout;
    private TextView logisticsMessageText;
    private ImageView logisticsArrow;
    private TextView logisticsDeliverText;

    private TextView welfareTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for toasts, adapters, the network check and the
        // complaint entry.
        context = this.getActivity();
        // Both adapters use the same item layout and are created once here; updateWelfare only
        // swaps their data and attaches them.
        welfareActAdapter = new ShopWelfareAdapter(context,
                R.layout.listitem_shopdetail_welfare);
        welfareBasicAdapter = new ShopWelfareAdapter(
                context, R.layout.listitem_shopdetail_welfare);

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; all loading and binding happens directly in this fragment.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View rootView = layoutInflater.inflate(R.layout.fragment_shop_detail_discovery_layout, container, false);
        qualificationLayout = (RelativeLayout) rootView.findViewById(R.id.shop_detail_qualification_layout);
        certificationContainer = (LinearLayout) rootView.findViewById(R.id.shop_certification_container);
        complainLayout = (LinearLayout) rootView.findViewById(R.id.shop_detail_complain_layout);
        // Each tappable area gets the shared touch-feedback listener and the shared
        // ActionClickListener, which dispatches on the view id.
        complainLayout.setOnTouchListener(touchListener);
        complainLayout.setOnClickListener(clickListener);

        scrollView = (ObservableScrollView) rootView
                .findViewById(R.id.shop_detail_page_scrollview);
        // Scroll changes are forwarded as deltas through scrollViewCallbacks, declared at the
        // bottom of the class.
        scrollView.setScrollViewCallbacks(scrollViewCallbacks);

        logisticsLayout = (LinearLayout) rootView.findViewById(R.id.waimai_shopdetail_logistics_layout);
        logisticsBandLayout = (LinearLayout) rootView.findViewById(R.id.waimai_shopdetail_logistics_band_layout);
        logisticsDeliverText = (TextView) rootView.findViewById(R.id.waimai_shopdetail_logistics_deliver);
        logisticsBrandText = (TextView) rootView.findViewById(R.id.waimai_shopdetail_logistics_brand);
        logisticsTagsLayout = (LinearLayout) rootView.findViewById(R.id.waimai_shopdetail_logistics_tags);
        logisticsMessageText = (TextView) rootView.findViewById(R.id.waimai_shopdetail_logistics_message);
        logisticsArrow = (ImageView) rootView.findViewById(R.id.waimai_shopdetail_logistics_arrow);
        logisticsIcon = (SimpleDraweeView) rootView.findViewById(R.id.fragment_shopdetail_logistics_icon);

        addressText = (TextView) rootView
                .findViewById(R.id.waimai_shopdetail_local_textview);
        rankSaleText = (TextView) rootView
                .findViewById(R.id.waimai_shopdetail_rank_sale_textview);// 月销售量
        telLayout = rootView.findViewById(R.id.waimai_shopdetail_tel_layout);
        businessTimeText = (TextView) rootView.findViewById(R.id.waimai_shopdetail_time_textview);
        welfareTitle = (TextView) rootView
                .findViewById(R.id.shop_detail_welfare_title);
        welfareLayout = (LinearLayout) rootView
                .findViewById(R.id.waimai_shopdetail_welfare_layout);
        welfareListView = (InScrollListView) rootView
                .findViewById(R.id.waimai_shopdetail_welfare_listview);
        welfareListView.setFocusable(false); // 让listview不抢占焦点
        featureLayout = (LinearLayout) rootView
                .findViewById(R.id.waimai_shopdetail_feature_layout);
        featureListView = (InScrollListView) rootView
                .findViewById(R.id.waimai_shopdetail_feature_listview);
        featureListView.setFocusable(false); // 让listview不抢占焦点
        netErrorLayout = (FrameLayout) rootView.findViewById(R.id.activity_shopdetail_neterror);
        tipIcon = (ImageView) rootView.findViewById(R.id.waimai_showtip_icon);
        tipText = (TextView) rootView.findViewById(R.id.waimai_showtip_text);
        tipButton = (Button) rootView.findViewById(R.id.waimai_showtip_button);
        // The error frame starts hidden; only showErrorView makes it visible, when no network is
        // available.
        netErrorLayout.setVisibility(View.GONE);

        telLayout.setOnTouchListener(touchListener);
        telLayout.setOnClickListener(clickListener);
        telText = (TextView) rootView.findViewById(R.id.waimai_shopdetail_tel_textview);

        // 食安
        safetyLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_shopdetail_safety_layout);
        safetyLayout.setOnTouchListener(touchListener);
        safetyImage = (ImageView) rootView.findViewById(R.id.waimai_shopdetail_safety_img);
        safetyText = (TextView) rootView.findViewById(R.id.waimai_shopdetail_safety_textview);
        safetyLayout.setOnClickListener(clickListener);

        // Opens the location screen with the current model, which is null until data has been
        // loaded or set.
        addressText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShopLocationActivity.toShopLocationActivity(ShopDetailDiscoveryFragment.this.getActivity(), shopDetailModel);
                StatUtils.sendStatistic("shopdetialpg.shopaddress", "click");
            }
        });

        //发现模块
        discoveryFragment = new ShopDiscoveryFragment();
        discoveryFragment.setmShopId(shopId);
        FragmentTransaction ft = getChildFragmentManager()
                .beginTransaction();
        ft.add(R.id.shop_discovery_container, discoveryFragment);
        ft.commit();

        // setTheme runs last so that it sees the fully bound view tree.
        setTheme(rootView);

        return rootView;
    }

    /**
     * Hook that receives the root view after onCreateView has bound everything; it does nothing
     * here.
     */
    public void setTheme(View view) {
    }

    /**
     * 获取店铺信息
     *
     * @param shopId
     */
    public void getShopDetail(String shopId) {
        // The flag is raised before the id check, so it is already set when the request path
        // begins.
        requesting = true;
        // An empty id produces a toast and no request; a non-empty one shows the loading dialog
        // and hands off to requestShopDetail.
        if (TextUtils.isEmpty(shopId)) {
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(0);
        } else {
            showLoadingDialog();
            requestShopDetail(shopId);
        }
    }

    /**
     * Either fails fast when offline or starts the async ShopDetailTask, whose outcome arrives in
     * taskCallback.
     */
    private void requestShopDetail(final String shopid) {
        // A status of 0 means no network: the dialog is closed, the error view with its retry
        // button is shown, and requesting is cleared so the retry can go through.
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {// 没有网络
            dismissLoadingDialog();
            showErrorView(0);
            requesting = false;
        } else {// 有网络
            // The task is given the application context plus the host's current latitude and
            // longitude; the field keeps the task so onSuccess can read its model.
            shopDetailTask = new ShopDetailTask(taskCallback, getActivity().getApplicationContext(), shopid,
                    HostBridge.getLat(), HostBridge.getLng(), true);
            shopDetailTask.execute();
        }
    }

    private HttpCallBack taskCallback = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {
            // A loading dialog is shown again when the task starts, in addition to the one shown
            // by getShopDetail.
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            try {
                // The model is read from the field shopDetailTask rather than from the task
                // argument, and it is cast to ShopMenuTaskModel.
                ShopMenuTaskModel dishModel = (ShopMenuTaskModel) shopDetailTask.getModel();
                ShopMenuModel shopMenuModel = dishModel.getResult();
                // A null result clears requesting and leaves the current screen unchanged, with no
                // toast.
                if (shopMenuModel == null) {
                    requesting = false;
                    return;
                }

                // Only the shop-detail part of the menu model is kept; showContentView must run
                // before updateViews so that the scroll content is visible when it gets filled.
                shopDetailModel = shopMenuModel.getShopDetailWithDataExclude();
                showContentView();
                updateViews();
            } catch (Exception e) {
                new CustomToast(context, "商户信息获取失败，请稍后重试").show(0);
                requesting = false;
            }
        }

        @Override
        public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exception_type, Exception e) {
            dismissLoadingDialog();
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(0);
            requesting = false;
        }
    };

    /**
     * The order matters: updatePhotoSections and updateSafety set the flags that the following
     * check reads.
     */
    private void updateViews() {
        updateBasicInfo();
        updateWelfare();
        updatePhotoSections();
        updateSafety();
        // The qualification block is hidden only when there is neither safety nor certificate
        // data; nothing here makes it visible again.
        if (!hasSafetyInfo && !hasCertificateData) {
            qualificationLayout.setVisibility(View.GONE);
        }
    }

    private void updateBasicInfo() {
        if (shopDetailModel != null) {
            String businesstime = shopDetailModel.getBusinessTime();
            // Status text, when present, goes on a second line; for example, hours "10:00-22:00"
            // and status "休息中" give "10:00-22:00\n休息中".
            String time = TextUtils.isEmpty(shopDetailModel.getStatusText()) ? businesstime.toString()
                    : businesstime.toString() + "\n" + shopDetailModel.getStatusText();
            businessTimeText.setText(time);
            addressText.setText(shopDetailModel.getAddress()); // 商家地址
            telText.setText(shopDetailModel.getShopPhone()); // 商家电话
            // For example, a monthly sale count of 120 is shown as "月售 120 份".
            rankSaleText.setText("月售 " + shopDetailModel.getSaledMonth() + " 份");
            FrontLogisticsBrand brand = shopDetailModel.getFrontLogisticsBrand();
            // A null brand hides the whole logistics block; otherwise the block shows either the
            // brand row with tags and a message, or just the desc text when the brand name is
            // empty.
            if (null != brand) {
                logisticsLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(brand.getIcon())) {
                    // The icon is requested as a thumbnail 20dp square, converted to pixels for
                    // the current screen.
                    logisticsIcon.setImageURI(Uri.parse(Utils.buildThumbnailUrl(
                            brand.getIcon(),
                            Utils.dipToPx(getActivity(), 20),
                            Utils.dipToPx(getActivity(), 20))));
                }
                if (!TextUtils.isEmpty(brand.getBrand())) {
                    logisticsBandLayout.setVisibility(View.VISIBLE);
                    logisticsDeliverText.setVisibility(View.GONE);
                    logisticsBrandText.setText(brand.getBrand());
                    List<String> tags = brand.getTag();
                    if (tags != null && !tags.isEmpty()) {
                        logisticsTagsLayout.setVisibility(View.VISIBLE);
                        // Old tag views are removed first so that repeated updates do not stack up
                        // duplicate tags.
                        logisticsTagsLayout.removeAllViews();
                        for (String tag : tags) {
                            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Each tag is its own inflated item, sized to wrap its content.
                            View mView = mInflater.inflate(R.layout.bdexpress_item, null);
                            TextView mButton = (TextView) mView.findViewById(R.id.item_content);
                            mButton.setText(tag);
                            mView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                            logisticsTagsLayout.addView(mView);
                        }
                    } else {
                        logisticsTagsLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(brand.getMessage())) {
                        logisticsMessageText.setVisibility(View.VISIBLE);
                        logisticsMessageText.setText(brand.getMessage());
                        // The brand URL is stored as the layout's tag; ActionClickListener reads
                        // it back. The block becomes clickable only when a message exists.
                        logisticsLayout.setTag(brand.getUrl());
                        logisticsLayout.setOnTouchListener(touchListener);
                        logisticsLayout.setOnClickListener(clickListener);
                        logisticsArrow.setVisibility(View.VISIBLE);
                    } else {
                        logisticsMessageText.setVisibility(View.GONE);
                        logisticsArrow.setVisibility(View.GONE);
                    }
                } else {
                    logisticsBandLayout.setVisibility(View.GONE);
                    logisticsDeliverText.setVisibility(View.VISIBLE);
                    logisticsDeliverText.setText(brand.getDesc());
                }
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateWelfare() {
        // A null array leaves the welfare layout as it was; an empty one hides it; a non-empty one
        // shows it, raises the flag and binds the adapter.
        if (shopDetailModel.getWelfareActInfo() != null) {
            if (shopDetailModel.getWelfareActInfo().length == 0) {
                welfareLayout.setVisibility(View.GONE);
            } else {
                welfareLayout.setVisibility(View.VISIBLE);
                hasWelfareActInfo = true;
                welfareActAdapter.setData(shopDetailModel.getWelfareActInfo());
                welfareListView.setAdapter(welfareActAdapter);
            }
        }

        if (shopDetailModel.getWelfareBasicInfo() != null) {
            if (shopDetailModel.getWelfareBasicInfo().length == 0) {
                featureLayout.setVisibility(View.GONE);
            } else {
                featureLayout.setVisibility(View.VISIBLE);
                hasWelfareBasicInfo = true;
                welfareBasicAdapter.setData(shopDetailModel.getWelfareBasicInfo());
                featureListView.setAdapter(welfareBasicAdapter);
            }
        }

        // The shared title is shown if either welfare list produced data.
        if (hasWelfareActInfo || hasWelfareBasicInfo) {
            welfareTitle.setVisibility(View.VISIBLE);
        } else {
            welfareTitle.setVisibility(View.GONE);
        }
    }

    private void updatePhotoSections() {
        // The container is cleared so that a repeated update rebuilds the rows instead of
        // appending duplicates.
        certificationContainer.removeAllViews();
        List<String> shopPhotoInfo = shopDetailModel.getShopPhotoInfo();
        String shopIconUrl = shopDetailModel.getmShopPhotoIconUrl();
        // The dining photo row needs both a non-empty photo list and an icon URL.
        if (Utils.isNotEmpty(shopPhotoInfo) && !Utils.isEmptyText(shopIconUrl)) {
            addCertificationView("堂食实景", shopPhotoInfo, shopIconUrl, "");
            hasCertificateData = true;
        }

        List<String> kitchenPicInfo = new LinkedList<>();
        List<String> cookingStoveInfo = shopDetailModel.getCookingStoveInfo();
        // By default the kitchen row shows a copy of the stove photo list; the video branch below
        // replaces that content.
        kitchenPicInfo.addAll(cookingStoveInfo);

        String stoveIconUrl = shopDetailModel.getCookingStoveIconUrl();
        ShopMenuModel.ShopKitchenVideo shopKitchenVideo = shopDetailModel.getShopKitchenVideo();
        if (!shopKitchenVideo.isNull()) {
            String url = shopKitchenVideo.getUrl();
            String bgImg = shopKitchenVideo.getBgImg();
            String icon = shopKitchenVideo.getIcon();
            // All three video fields must be present for the video form of the row; otherwise the
            // row falls back to the plain stove photos.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bgImg)
                    && !TextUtils.isEmpty(icon)) {
                hasKitchenVideo = true;
                // With three or more stove photos only the first two are kept, because the first
                // slot goes to the video background. For example, stove photos [a,b,c,d] give
                // kitchen content [bg,a,b].
                if (cookingStoveInfo.size() >= 3) {
                    List<String> cookingStoveSub = cookingStoveInfo.subList(0, 2);
                    cookingStoveInfo = cookingStoveSub;
                }
                // The trimmed list is written back into the model so that ImageClickListener's
                // indexes match the two stove thumbnails actually shown.
                shopDetailModel.setCookingStoveInfo(cookingStoveInfo);
                kitchenPicInfo.clear();
                kitchenPicInfo.add(0, bgImg);
                kitchenPicInfo.addAll(cookingStoveInfo);
                addCertificationView("明厨亮灶", kitchenPicInfo, icon, "");
                hasCertificateData = true;
            } else {
                hasKitchenVideo = false;
                if (Utils.isNotEmpty(kitchenPicInfo)
                        && !Utils.isEmptyText(stoveIconUrl)) {
                    addCertificationView("明厨亮灶", kitchenPicInfo, stoveIconUrl, "");
                    hasCertificateData = true;
                }
            }
        } else {
            hasKitchenVideo = false;
            if (Utils.isNotEmpty(kitchenPicInfo)
                    && !Utils.isEmptyText(stoveIconUrl)) {
                addCertificationView("明厨亮灶", kitchenPicInfo, stoveIconUrl, "");
                hasCertificateData = true;
            }
        }

        // The certificate row is the only one given the model's qyxyUrl, which enables its search
        // entry in addCertificationView.
        List<String> certificationInfo = shopDetailModel
                .getShopCertificationInfo();
        String certificationIconUrl = shopDetailModel
                .getmShopCertificateIconUrl();
        if (Utils.isNotEmpty(certificationInfo)
                && !Utils.isEmptyText(certificationIconUrl)) {
            StatUtils.sendStatistic("shopdetailpg.shopkitchenphoto", "show");
            addCertificationView("资质证照", certificationInfo,
                    certificationIconUrl, shopDetailModel.getQyxyUrl());
            hasCertificateData = true;
        }

    }

    /**
     * Builds one titled row with an icon and up to three thumbnails, then appends it to
     * certificationContainer with a 20dp top margin.
     */
    private void addCertificationView(String title, List<String> content, String iconUrl, final String qyxyUrl) {
        View certificationView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_detail_certification_base, null);
        TextView certificationTitle = (TextView) certificationView.findViewById(R.id.images_text);
        SimpleDraweeView certificationIcon = (SimpleDraweeView) certificationView.findViewById(R.id.images_icon);
        LinearLayout searchLayout = (LinearLayout) certificationView.findViewById(R.id.business_certification_search_layout);

        // The search entry appears only for a non-empty URL; it opens the URL in a web page and
        // sends a show stat when it is created.
        if (!TextUtils.isEmpty(qyxyUrl)) {
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebNavigator.open(getActivity(), qyxyUrl);
                    StatUtils.sendStatistic("shopdetail.enterpriseinfo.search", "click");
                }
            });
            searchLayout.setOnTouchListener(new TouchFeedbackListener());

            StatUtils.sendStatistic("shopdetail.enterpriseinfo", "show");

        }

        certificationTitle.setText(title);
        // The icon URL is resized only when it carries the width or height placeholders; otherwise
        // it is used as is.
        String url = resizeImageUrl(iconUrl);
        certificationIcon.setImageURI(Uri.parse(url));

        SimpleDraweeView certificationOne = (SimpleDraweeView) certificationView.findViewById(R.id.waimai_shopdetail_image1);
        SimpleDraweeView certificationTwo = (SimpleDraweeView) certificationView.findViewById(R.id.waimai_shopdetail_image2);
        SimpleDraweeView certificationThree = (SimpleDraweeView) certificationView.findViewById(R.id.waimai_shopdetail_image3);
        // These tags, such as "资质证照_image2", are the keys ImageClickListener switches on; changing
        // a title here requires changing the cases there too.
        certificationOne.setTag(title + "_image1");
        certificationTwo.setTag(title + "_image2");
        certificationThree.setTag(title + "_image3");
        int size = content.size();
        // Only the first three entries are shown, each as a 70x45dp thumbnail; slots beyond the
        // list size are neither loaded nor made clickable.
        if (size > 0) {
            String photoUrl = Utils.buildThumbnailUrl(content.get(0), Utils.dipToPx(getActivity(), 70), Utils.dipToPx(getActivity(), 45));
            certificationOne.setImageURI(Uri.parse(photoUrl));
            bindImageClick(certificationOne);
        }

        if (size > 1) {
            String photoUrl1 = Utils.buildThumbnailUrl(content.get(1), Utils.dipToPx(getActivity(), 70), Utils.dipToPx(getActivity(), 45));
            certificationTwo.setImageURI(Uri.parse(photoUrl1));
            bindImageClick(certificationTwo);
        }

        if (size > 2) {
            String photoUrl2 = Utils.buildThumbnailUrl(content.get(2), Utils.dipToPx(getActivity(), 70), Utils.dipToPx(getActivity(), 45));
            certificationThree.setImageURI(Uri.parse(photoUrl2));
            bindImageClick(certificationThree);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, Utils.dipToPx(getActivity(), 20), 0, 0);
        certificationContainer.addView(certificationView, lp);
    }

    private String resizeImageUrl(String originUrl) {
        if (!TextUtils.isEmpty(originUrl)
                && (originUrl.contains("<wm[width]wm>") || originUrl.contains("<wm[height]wm>"))) {
            // The 150 by 150 size is passed as given, with no dp-to-pixel conversion, unlike the
            // other thumbnails in this fragment.
            originUrl = Utils.buildThumbnailUrl(originUrl, 150, 150);
        }

        return originUrl;
    }

    private void updateSafety() {
        String safetyUrl = shopDetailModel.getShopSafetyUrl();
        if (TextUtils.isEmpty(safetyUrl)) {
            // Only the visibility and the flag change here; the safety URL itself is read again at
            // click time by ActionClickListener.
            safetyLayout.setVisibility(View.GONE);
        } else {
            safetyLayout.setVisibility(View.VISIBLE);
            hasSafetyInfo = true;
        }
    }

    /**
     * Makes a loaded thumbnail visible and tappable; each call creates its own ImageClickListener,
     * while the touch-feedback listener is shared.
     */
    private void bindImageClick(SimpleDraweeView view) {
        view.setVisibility(View.VISIBLE);
        view.setClickable(true);
        ImageClickListener clickListener = new ImageClickListener();
        view.setOnClickListener(clickListener);
        view.setOnTouchListener(touchListener);
    }

    /**
     * 网络异常时加载错误view
     */
    private void showErrorView(int i) {
        // The content is hidden and the error frame shown; the retry button calls getShopDetail
        // again with the current shopId.
        scrollView.setVisibility(View.GONE);
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        tipButton.setVisibility(View.VISIBLE);
        tipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getShopDetail(shopId);
            }
        });
    }

    /**
     * 加载店铺正常信息，将错误view隐藏
     */
    private void showContentView() {
        // Both views must exist before they are switched, so a call made before onCreateView has
        // no effect.
        if (netErrorLayout != null && scrollView != null) {
            netErrorLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    private void openBigImage(List<String> urls, int index, String title, boolean isShowSaveButton) {
        // The flag both picks the stat key and becomes the "isZoom" extra for the big-image
        // screen.
        if (isShowSaveButton) {
            StatUtils.sendStatistic("shopdetailpg.shopphotobtn", "click");
        } else {
            StatUtils.sendStatistic("shopdetailpg.shopcertificatebtn", "click");
        }

        // The list is copied into an ArrayList because the intent extra needs that type; a null
        // list sends only the stat.
        if (urls != null) {
            ArrayList<String> mUrls = new ArrayList<String>(urls);
            Intent intent = new Intent(getActivity(), BigImageActivity.class);
            intent.putStringArrayListExtra("urls", mUrls);
            intent.putExtra("index", index);
            intent.putExtra("title", title);
            intent.putExtra("isZoom", isShowSaveButton);
            startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the data is loaded or rebound, the discovery child is
        // marked visible, and the ready stat plus, if applicable, the safety show stat are sent.
        if (isVisibleToUser) {
            loadShopData();
            // 在店铺详情页完全可见的时候更新发现
            discoveryFragment.setUserVisibleHint(true);
            sendStatReady(shopId);
            if (hasSafetyInfo) {
                StatUtils.sendStatistic("shopdetail.foodsafetyentry", "show");
            }
        }
    }

    /**
     * The stat carries the field shopId together with the last reference from StatReferManager.
     */
    public void sendStatReady(String shopid) {
        DishStatSender
                .send("shopdetailpg",
                        "ready", StatReferManager.getInstance().getLastReference(),
                        "normal", shopId);
    }

    private void loadShopData() {
        // The id is read from the host activity's "shop_id" extra on every call and is then
        // overridden by the model's id when a model exists.
        shopId = getActivity().getIntent().getStringExtra("shop_id");
        // A model set through setShopDetailModel is rendered directly without a network request,
        // and requesting is raised so that no load starts for it.
        if (shopDetailModel != null) {
            shopId = shopDetailModel.getShopId();
            showContentView();
            updateViews();
            requesting = true;
        } else {
            // Without a model, a request starts only if none is already pending.
            if (!requesting) {
                showContentView();
                getShopDetail(shopId);
            }
        }
        // Runs on both paths, so the discovery child always receives the id resolved above.
        discoveryFragment.setmShopId(shopId);
    }

    /**
     * Setting a model before the tab becomes visible makes loadShopData render it instead of
     * fetching.
     */
    public void setShopDetailModel(ShopDetailModel mShopDetailModel) {
        this.shopDetailModel = mShopDetailModel;
    }

    @Override
    public View getScrollableView() {
        // Hands the scroll container to the base class for its scroll handling.
        return scrollView;
    }

    public ShopDetailModel getShopDetailModel() {
        return shopDetailModel;
    }

    /**
     * Maps a thumbnail's tag to the photo list and index to open. The tag is always set in
     * addCertificationView before this listener is bound.
     */
    private class ImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String title = (String) v.getTag();
            switch (title) {
                case "堂食实景_image1":
                    openBigImage(shopDetailModel.getShopPhotoInfo(), 0, "堂食实景", true);
                    break;
                case "堂食实景_image2":
                    openBigImage(shopDetailModel.getShopPhotoInfo(), 1, "堂食实景", true);
                    break;
                case "堂食实景_image3":
                    openBigImage(shopDetailModel.getShopPhotoInfo(), 2, "堂食实景", true);
                    break;
                case "资质证照_image1":
                    openBigImage(shopDetailModel.getShopCertificationInfo(), 0, "资质证照", false);
                    break;
                case "资质证照_image2":
                    openBigImage(shopDetailModel.getShopCertificationInfo(), 1, "资质证照", false);
                    break;
                case "资质证照_image3":
                    openBigImage(shopDetailModel.getShopCertificationInfo(), 2, "资质证照", false);
                    break;
                // With a video, the first kitchen slot holds the video background, so it opens the
                // video URL; without one it opens stove photo 0.
                case "明厨亮灶_image1":
                    if (hasKitchenVideo) {
                        WebRouter.open(shopDetailModel.getShopKitchenVideo().getUrl(), getActivity());
                        StatUtils.sendStatistic("shopdetailpg.live", "click");

                    } else {
                        openBigImage(shopDetailModel.getCookingStoveInfo(), 0, "明厨亮灶", true);
                        StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                    }
                    break;
                case "明厨亮灶_image2":
                    StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");

                    // With a video the thumbnails are shifted by one, so image2 opens stove index
                    // 0 and image3 opens index 1, matching the trimmed list stored in
                    // updatePhotoSections.
                    if (hasKitchenVideo) {
                        openBigImage(shopDetailModel.getCookingStoveInfo(), 0, "明厨亮灶", true);
                    } else {
                        openBigImage(shopDetailModel.getCookingStoveInfo(), 1, "明厨亮灶", true);
                    }
                    break;
                case "明厨亮灶_image3":
                    StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");

                    if (hasKitchenVideo) {
                        openBigImage(shopDetailModel.getCookingStoveInfo(), 1, "明厨亮灶", true);
                    } else {
                        openBigImage(shopDetailModel.getCookingStoveInfo(), 2, "明厨亮灶", true);
                    }
                    break;
            }
        }
    }

    /**
     * Dispatches by view id for the safety, phone, logistics and complaint areas registered in
     * onCreateView and updateBasicInfo.
     */
    private class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fragment_shopdetail_safety_layout:
                    StatUtils.sendStatistic("shopdetail.foodsafetybtn", "click");
                    String safetyUrl = shopDetailModel.getShopSafetyUrl();
                    if (!TextUtils.isEmpty(safetyUrl) && getActivity() != null) {
                        WebRouter.open(safetyUrl, getActivity());
                    }
                    break;
                case R.id.waimai_shopdetail_tel_layout:
                    // Phone taps are ignored while Utils.isMonkeyTest is set; otherwise a
                    // non-empty phone list opens the selection dialog and anything else shows a
                    // toast.
                    if (!Utils.isMonkeyTest) {
                        if (shopDetailModel != null
                                && Utils.isNotEmpty(shopDetailModel.getPhoneList())) {

                            new PhoneListDialog(
                                    getActivity(), shopDetailModel.getPhoneList()).show();
                            StatUtils.sendStatistic("shopdetailpg.shopphone", "click");
                        } else {
                            new CustomToast(context, "暂时无法获取电话").show(0);
                        }
                    }
                    break;
                case R.id.waimai_shopdetail_logistics_layout:
                    //点击跳转到tag中保存的链接
                    if (null != logisticsLayout) {
                        // The URL was stored as the tag by updateBasicInfo only when the brand had
                        // a message.
                        String url = (String) logisticsLayout.getTag();
                        if (!TextUtils.isEmpty(url) && getActivity() != null) {
                            WebRouter.open(url, getActivity());
                            StatUtils.sendStatistic("shoppg.chaoshipeifubtn", "click");
                        }
                    }
                    break;
                case R.id.shop_detail_complain_layout:
                    // A logged-out user is sent to login; a logged-in user opens the complaint
                    // entry with the shop's id, name and logo if the model exists, and the click
                    // stat is sent.
                    if (HostBridge.isLogin()) {
                        if (shopDetailModel != null) {
                            ShopComplainEntryFragment.toShopComplainEntry(context, shopDetailModel.getShopId(), shopDetailModel.getShopName(), shopDetailModel.getShopLogo());
                        }
                        StatUtils.sendStatistic("shopdetailpg.shopreport", "click");
                    } else {
                        HostBridge.gotoLogin(ShopDetailDiscoveryFragment.this.getActivity());
                    }
                    break;
            }
        }
    }

    /**
     * Turns absolute scroll positions into deltas for mOnContentScrollListener; the motion-event
     * callbacks do nothing.
     */
    ObservableScrollViewCallbacks scrollViewCallbacks = new ObservableScrollViewCallbacks() {

        private int previousScrollY;

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll,
                      boolean dragging) {
            if (mOnContentScrollListener != null) {
                // For example, positions 120 and then 150 give a delta of 30; previousScrollY
                // starts at 0.
                int dy = scrollY - this.previousScrollY;
                mOnContentScrollListener.onContentScroll(dy);
            }
            // The position is recorded even when no listener is set, so the first delta after a
            // listener is attached is still correct.
            this.previousScrollY = scrollY;
        }

        @Override
        public void onDownMotionEvent() {

        }

        @Override
        public void onUpOrCancelMotionEvent(com.baidu.waimai.comuilib.widget.ScrollState scrollState) {

        }
    };
}
