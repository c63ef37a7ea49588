/*
 * Shows a shop's detail page inside a host activity: header, delivery and logistics info, business
 * hours, announcement, welfare lists, photo strips, a safety entry and a share action. The data
 * comes from one of two places. Either a ShopDetailModel is passed in the launching intent, or
 * only a shop id is passed and a ShopDetailTask fetches the model, with its callback storing it in
 * shopDetail. readIntentExtras, called at the end of onCreateView, picks the path, and both paths
 * end in showShopInfo, which runs the bind methods that fill the views found in onCreateView.
 * Every bind method reads the shared shopDetail field, so it must be set before showShopInfo runs.
 * Clicks on rows go through one ActionClickListener, photo taps go through PhotoClickListener to a
 * full-screen image activity, and the static start methods write the extras that readIntentExtras
 * reads back.
 */
package com.rallavik.shopmenu.shopdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.FrontLogisticsBrand;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.InScrollListView;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.Router;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.BigImageActivity;
import com.rallavik.shopmenu.ShopMenuActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.base.ShopMenuBaseFragment;
import com.rallavik.shopmenu.base.ShopMenuPresenter;
import com.rallavik.shopmenu.model.ShareInfo;
import com.rallavik.shopmenu.model.ShareTip;
import com.rallavik.shopmenu.model.ShopDetailModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuTaskModel;
import com.rallavik.shopmenu.net.task.ShopDetailTask;
import com.rallavik.shopmenu.widget.PhoneListDialog;

import de.greenrobot.event.EventBus;

import gpt.ShareBubbleHelper;
import gpt.ShopDetailItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailFragment extends ShopMenuBaseFragment {

    /**
     * Intent extra keys. The static start methods write them and readIntentExtras reads them, so
     * both sides must use these same constants.
     */
    private static final String SHOP_ID_EXTRA = "shop_id";
    private static final String SHOP_DETAIL_EXTRA = "shop_detail";
    private static final String FROM_EC_EXTRA = "is_from_ec";
    /**
     * Id of the shop to load. It is replaced by the model's own id when the intent carries a
     * model, and it is reused by the retry button and by the share bubble's seen flag.
     */
    private String shopId = "";
    /**
     * Model that every bind method reads. It is null until the intent supplies it or a request
     * succeeds.
     */
    private ShopDetailModel shopDetail;
    /**
     * Announcement states. In ANNOUNCE_NONE, taps on the announcement row do nothing;
     * ANNOUNCE_EXPANDED and ANNOUNCE_COLLAPSED are the two states the click handler switches
     * between.
     */
    private static final int ANNOUNCE_NONE = -1;
    private static final int ANNOUNCE_EXPANDED = 0;
    private static final int ANNOUNCE_COLLAPSED = 1;
    /**
     * Raised by loadShop and when the intent carries a model; lowered when a request fails, finds
     * no network or returns no result. readIntentExtras only starts a request while it is false,
     * so running onCreateView again on this instance after a successful load does not request
     * again.
     */
    private boolean requestPending = false;

    private int announceState = ANNOUNCE_NONE;

    /**
     * One shared listener for several rows. onClick dispatches on the view id, so any view it is
     * attached to needs a matching branch there.
     */
    private ActionClickListener actionClickListener = new ActionClickListener();
    private AlphaOnTouchListener touchListener = new AlphaOnTouchListener();

    private Context context;
    private LayoutInflater inflater;

    private View complainButton;
    private ScrollView scrollView;
    private LinearLayout headerContainer;
    private SimpleDraweeView shopLogo;
    private TextView shopNameText;

    private View averageTimeLayout;
    private TextView averageTimeText;

    private TextView startPriceText;
    private TextView deliveryCostIntroText;
    private TextView deliveryCostText;

    private LinearLayout logisticsLayout;
    /**
     * Holds the brand name and tags. It is hidden when the brand name is empty, and
     * logisticsDeliverText then shows the description instead.
     */
    private LinearLayout logisticsBandLayout;
    private TextView logisticsDeliverText;
    private SimpleDraweeView logisticsIcon;
    private TextView logisticsBrandText;
    private LinearLayout logisticsTagsLayout;
    private TextView logisticsMessageText;
    private TextView logisticsInfoText;
    /**
     * The short and long views hold the same announcement text, and comparing their measured
     * heights decides whether the row can be toggled.
     */
    private TextView announceText;
    private TextView announceTextLong;
    private ImageView announceArrow;
    private TextView localText;

    private View telLayout;
    private RelativeLayout announceLayout;
    private TextView businessTimeText;

    private LinearLayout welfareLayout;
    private InScrollListView welfareListView;
    private ShopDetailItemAdapter welfareAdapter;

    private LinearLayout featureLayout;
    private InScrollListView featureListView;
    private ShopDetailItemAdapter featureAdapter;

    /**
     * Each image strip has three fixed slots, so a list longer than three shows only its first
     * three entries.
     */
    private LinearLayout certificatesContainer;
    private ImageView certificateImage1;
    private ImageView certificateImage2;
    private ImageView certificateImage3;

    private LinearLayout photosContainer;
    private ImageView shopPhoto1;
    private ImageView shopPhoto2;
    private ImageView shopPhoto3;

    private LinearLayout cookingStoveContainer;
    private ImageView cookingStoveImage1;
    private ImageView cookingStoveImage2;
    private ImageView cookingStoveImage3;

    /**
     * Error frame shown by showLoadError when there is no network; its button retries the load.
     */
    private FrameLayout errorFrame;
    private ImageView errorIcon;
    private TextView errorText;
    private Button errorButton;

    private RatingBar scoreRatingBar;
    private TextView scoreText;
    private TextView telText;
    private TextView saledMonthText;

    /**
     * Last request started. The success callback reads its model from this field.
     */
    private ShopDetailTask shopTask;
    /**
     * Set from the intent. When true, onResume skips the page-ready statistic.
     */
    private boolean fromEc;
    private LinearLayout safetyLayout;
    private ImageView safetyImage;
    private TextView safetyText;
    private View headerLayout;
    /**
     * Header image two of the host activity, used as the share bubble and assigned in
     * setupShareButton.
     */
    private ImageView shareBubbleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as context for toasts, adapters and routing.
        context = getActivity();
        // Both adapters use the same row layout and differ only in the data bindWelfare sets into
        // them.
        welfareAdapter = new ShopDetailItemAdapter(context,
            ShopMenuResources.LayoutRes.listitem_shopdetail_welfare);
        featureAdapter = new ShopDetailItemAdapter(context,
            ShopMenuResources.LayoutRes.listitem_shopdetail_welfare);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View root = this.inflater.inflate(ShopMenuResources.LayoutRes.activity_shop_detail_page, null);
        complainButton = root.findViewById(ShopMenuResources.IdRes.complain_btn);
        complainButton.setOnTouchListener(touchListener);
        complainButton.setOnClickListener(actionClickListener);
        averageTimeLayout = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_averagetime_layout);
        scrollView = (ScrollView) root.findViewById(ShopMenuResources.IdRes.shop_detail_page_scrollview);
        // Content stays hidden until showShopInfo has bound a model; until then only the loading
        // dialog or the error frame shows.
        scrollView.setVisibility(View.GONE);
        // Header image two doubles as the share bubble. It starts hidden here, and
        // setupShareButton decides whether to show it.
        if (getActivity() instanceof ShopMenuActivity) {
            ((ShopMenuActivity) getActivity()).getHeaderImageTwo().setVisibility(View.INVISIBLE);
        }
        headerContainer = (LinearLayout) root.findViewById(ShopMenuResources.IdRes.shop_detail_header_container);
        shopLogo = (SimpleDraweeView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_shoplogo_imageview);
        shopNameText = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_shopname_textview);
        averageTimeText = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_averagetime_textview);
        startPriceText = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_startprice_textview);
        deliveryCostIntroText = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_deliverycost_intro_textview);
        deliveryCostText = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_deliverycost_textview);
        logisticsLayout = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_logistics_layout);
        logisticsBandLayout = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_logistics_band_layout);
        logisticsDeliverText = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_logistics_deliver);
        logisticsIcon = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_logistics_icon);
        logisticsBrandText = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_logistics_brand);
        logisticsTagsLayout = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_logistics_tags);
        logisticsMessageText = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_logistics_message);
        logisticsInfoText = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_logistics_info);
        announceText = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_announce_textview);
        announceTextLong = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_announce_textview_long);
        announceArrow = (ImageView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_announce_arrow);
        localText = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_local_textview);
        telLayout = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_tel_layout);
        saledMonthText = (TextView) root.findViewById(ShopMenuResources.IdRes.eat_people_num);
        headerLayout = root.findViewById(ShopMenuResources.IdRes.shop_detail_header_lay);
        announceLayout = (RelativeLayout) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_announce_layout);
        businessTimeText = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_time_textview);
        welfareLayout = (LinearLayout) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_welfare_layout);
        welfareListView = (InScrollListView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_welfare_listview);
        // These lists are nested in the scroll view and are made non-focusable so they do not take
        // focus from it.
        welfareListView.setFocusable(false);
        featureLayout = (LinearLayout) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_feature_layout);
        featureListView = (InScrollListView) root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_feature_listview);
        featureListView.setFocusable(false);

        errorFrame = (FrameLayout) root.findViewById(ShopMenuResources.IdRes.activity_shopdetail_neterror);
        errorIcon = (ImageView) root.findViewById(ShopMenuResources.IdRes.waimai_showtip_icon);
        errorText = (TextView) root.findViewById(ShopMenuResources.IdRes.waimai_showtip_text);
        errorButton = (Button) root.findViewById(ShopMenuResources.IdRes.waimai_showtip_button);
        errorFrame.setVisibility(View.GONE);

        telLayout.setOnTouchListener(touchListener);
        telLayout.setOnClickListener(actionClickListener);
        // The announcement row gets only the click that toggles its state. The logistics row gets
        // its listeners later in bindHeader, and only when it has a message.
        announceLayout.setOnClickListener(actionClickListener);

        photosContainer = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_images_container);
        shopPhoto1 = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_image1);
        shopPhoto2 = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_image2);
        shopPhoto3 = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_image3);

        certificatesContainer = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_certificates_container);
        certificateImage1 = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_certificate1);
        certificateImage2 = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_certificate2);
        certificateImage3 = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_certificate3);
        scoreRatingBar = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_score_ratingbar);

        cookingStoveContainer = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_cooking_stove_container);
        cookingStoveImage1 = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_cooking_stove1);
        cookingStoveImage2 = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_cooking_stove2);
        cookingStoveImage3 = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_cooking_stove3);

        scoreText = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_score);
        telText = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_tel_textview);

        safetyLayout = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_safety_layout);
        safetyLayout.setOnTouchListener(touchListener);
        safetyImage = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_safety_img);
        safetyText = root.findViewById(ShopMenuResources.IdRes.waimai_shopdetail_safety_textview);
        safetyLayout.setOnClickListener(actionClickListener);

        // Must run last, because it may bind a model straight away through showShopInfo, which
        // needs every view field above to be set.
        readIntentExtras();
        return root;
    }

    public void loadShop(String shopId) {
        // requestPending is raised before the empty-id check. An empty id therefore only shows a
        // failure toast and leaves the flag raised, so readIntentExtras will not start another
        // load.
        requestPending = true;
        if (TextUtils.isEmpty(shopId)) {
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog();
        requestShop(shopId);
    }

    // 请求商家信息
    private void requestShop(String shopId) {
        // A status of 0 takes the offline path. No task starts, the error frame with its retry
        // button shows, and the flag drops so a later load can run.
        int connectivity = NetworkStatsUtil.checkNetStatus(context);
        if (connectivity == 0) {
            dismissLoadingDialog();
            this.showLoadError(0);
            requestPending = false;
        } else {
            // Builds the request with the host's latitude and longitude; the result comes back
            // through shopHttpCallback.
            shopTask = new ShopDetailTask(shopHttpCallback, this.getActivity().getApplicationContext(),
                    shopId, HostBridge.getLat(), HostBridge.getLng(), true);
            shopTask.execute();
        }
    }

    /**
     * Callback for ShopDetailTask. Each outcome dismisses the loading dialog. Success binds the
     * page; a failure, an empty result or an exception thrown while binding lowers requestPending
     * instead.
     */
    private HttpCallBack shopHttpCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask httpTask) {
            // Shows the loading dialog again, although loadShop has already shown it before the
            // task starts.
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask httpTask) {
            dismissLoadingDialog();
            try {
                // Reads the model from the shopTask field rather than the httpTask argument, so it
                // reflects the most recently started task.
                ShopMenuModel shopMenu = ((ShopMenuTaskModel) shopTask.getModel()).getResult();
                // A null result ends quietly: no toast, no error frame, and the scroll view keeps
                // its current visibility.
                if (null == shopMenu) {
                    requestPending = false;
                    return;
                }
                shopDetail = shopMenu.getShopDetail();

                // Share setup runs first, so the share button and bubble are updated even when a
                // later bind step throws into the catch below.
                setupShareButton();
                hideErrorView();
                showShopInfo();

            } catch (Exception e) {
                new CustomToast(context, "商户信息获取失败，请稍后重试").show(Toast.LENGTH_SHORT);
                requestPending = false;
            }
        }

        @Override
        public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType,
                                Exception e) {
            // Network or parse failures only show a toast; unlike the offline path, the error
            // frame and retry button are not shown.
            dismissLoadingDialog();
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(Toast.LENGTH_SHORT);
            requestPending = false;
        }
    };

    /**
     * Binds every section from shopDetail in a fixed order and reveals the scroll view last. If
     * any bind throws, the remaining ones are skipped and the scroll view keeps its previous
     * visibility.
     */
    private void showShopInfo() {
        bindHeader();
        bindBusinessInfo();
        bindWelfare();
        bindShopPhotos();
        bindCookingStovePhotos();
        bindCertificates();
        bindSafety();
        // Favorite state is passed to the host only when the host is a ShopMenuActivity.
        if (getActivity() instanceof ShopMenuActivity) {
            ((ShopMenuActivity) getActivity()).updateFavoriteState(shopDetail.getIsFavorite());
        }
        scrollView.setVisibility(View.VISIBLE);
    }

    private void bindHeader() {
        // Fills the header: logo, name, delivery time, prices, score, phone, monthly sales and the
        // logistics block.
        headerLayout.setVisibility(View.VISIBLE);
        shopLogo.setImageURI(Uri.parse(Utils.convertURLNew(shopDetail.getShopLogo(), 420, 280)));
        shopNameText.setText(shopDetail.getShopName());

        // A business status of "5" or a positive advance-order day count hides the average-time
        // row; otherwise the delivery time is shown.
        if ("5".equals(shopDetail.getBusinessStatus())
                || shopDetail.getAdvanceNeedOrderDay() > 0) {
            averageTimeLayout.setVisibility(View.GONE);
        } else {
            averageTimeLayout.setVisibility(View.VISIBLE);
            try {
                // A positive number of minutes is formatted by TimeUtil.getLastTimeStrByMin2Hour.
                // Zero, a negative value or unparsable text falls back to the raw string plus a
                // minutes suffix: "0" gives "0分钟", and "abc" throws, is caught and gives "abc分钟".
                long deliverTime = Long.parseLong(shopDetail.getDeliveryTime());
                if (deliverTime > 0) {
                    averageTimeText.setText(TimeUtil.getLastTimeStrByMin2Hour(deliverTime));
                } else {
                    averageTimeText.setText(shopDetail.getDeliveryTime() + "分钟");
                }
            } catch (Exception e) {
                e.printStackTrace();
                averageTimeText.setText(shopDetail.getDeliveryTime() + "分钟");
            }
        }

        // Start price text is the yuan sign followed by the takeout price as formatted by
        // Utils.getStringWithoutDot0.
        startPriceText.setText("￥"
                + Utils.getStringWithoutDot0(shopDetail.getTakeoutPrice()));
        // 免配送费的情况
        if (shopDetail.hasNoTakeoutCost()) {
            // With no delivery cost, the intro label is hidden and a fixed string replaces the
            // cost range.
            deliveryCostIntroText.setVisibility(View.GONE);
            deliveryCostText.setText(ShopMenuResources.StringRes.waimai_shoplist_adapter_item_no_delivery_price);
        } else { // 有配送费
            deliveryCostIntroText.setVisibility(View.VISIBLE);
            deliveryCostText.setText(Utils.getStringWithoutDot0(shopDetail
                    .getTakeoutCostRange()));
        }
        // The rating bar and the score text both come from the same score string, which
        // TypeUtil.parseFloat converts for the bar.
        scoreRatingBar.setRating(TypeUtil.parseFloat(shopDetail.getAverageScore()));
        scoreText.setText(shopDetail.getAverageScore());
        telText.setText(shopDetail.getShopPhone());
        ((ShopMenuDetailActivity) getActivity()).showFavoriteTip("商户详情");
        saledMonthText.setText("月售:" + shopDetail.getSaledMonth() + "份");

        if (shopDetail != null) {
            // With no logistics object the whole row hides. With an object but an empty brand
            // name, only the description line shows, and the tag, message and
            // delivery-announcement views are not updated.
            FrontLogisticsBrand logistics = shopDetail.getFrontLogisticsBrand();
            if (logistics != null) {
                logisticsLayout.setVisibility(View.VISIBLE);
                logisticsIcon.setImageURI(Uri.parse(Utils.convertURLNew(logistics.getIcon(), 54, 54)));
                if (TextUtils.isEmpty(logistics.getBrand())) {
                    logisticsBandLayout.setVisibility(View.GONE);
                    logisticsDeliverText.setVisibility(View.VISIBLE);
                    logisticsDeliverText.setText(logistics.getDesc());
                } else {
                    logisticsBandLayout.setVisibility(View.VISIBLE);
                    logisticsDeliverText.setVisibility(View.GONE);
                    String brand = logistics.getBrand();
                    logisticsBrandText.setText(brand);
                    logisticsBrandText.setVisibility(View.VISIBLE);
                    // The brand text gets the blue style only when it equals EXPRESS_BRAND_TAG,
                    // and the gray style otherwise.
                    setExpressBrandStyle(EXPRESS_BRAND_TAG.equals(brand));
                    List<String> tagList = logistics.getTag();
                    if (tagList == null || tagList.isEmpty()) {
                        logisticsTagsLayout.setVisibility(View.GONE);
                    } else {
                        logisticsTagsLayout.setVisibility(View.VISIBLE);
                        // Old tag views are removed first, so binding again does not append
                        // duplicates.
                        logisticsTagsLayout.removeAllViews();
                        for (String str : tagList) {
                            // One item view is inflated per tag, with no parent, and given
                            // wrap-content parameters before it is added. A tag equal to
                            // EXPRESS_BRAND_TAG gets the same blue style as the brand; every other
                            // tag gets gray.
                            View contents = ((LayoutInflater) getContext()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(ShopMenuResources.LayoutRes.bdexpress_item, null);
                            TextView textView = contents.findViewById(ShopMenuResources.IdRes.item_content);
                            textView.setText(str);
                            textView.setVisibility(View.VISIBLE);
                            if (EXPRESS_BRAND_TAG.equals(str)) {
                                textView.setTextColor(Color.parseColor("#00A6FF"));
                                Drawable drawable = getResources().getDrawable(
                                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_blue_bg);
                                textView.setBackground(drawable);
                            } else {
                                textView.setTextColor(Color.parseColor("#333333"));
                                Drawable drawable = getResources().getDrawable(
                                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_gray_bg);
                                textView.setBackground(drawable);
                            }
                            contents.setLayoutParams(new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            logisticsTagsLayout.addView(contents);
                        }
                    }
                    // The row becomes clickable only when there is a message, and its tag then
                    // carries the web URL that ActionClickListener opens. With no message, any
                    // listener and tag set by an earlier bind remain in place.
                    if (TextUtils.isEmpty(logistics.getMessage())) {
                        logisticsMessageText.setVisibility(View.GONE);
                    } else {
                        logisticsMessageText.setVisibility(View.VISIBLE);
                        logisticsMessageText.setText(logistics.getMessage());
                        // Web展示页面地址
                        logisticsLayout.setTag(logistics.getUrl());
                        logisticsLayout.setOnTouchListener(touchListener);
                        logisticsLayout.setOnClickListener(actionClickListener);
                    }

                    // Delivery announcements are joined with a full-width comma, skipping empty
                    // entries, and the trailing comma is then removed. For example, ["a", "", "b"]
                    // builds "a，b，" and shows "a，b"; a list of only empty strings shows empty
                    // text.
                    List<String> infoList = shopDetail.getDeliveryAnnouncement();
                    if (infoList == null || infoList.isEmpty()) {
                        logisticsInfoText.setVisibility(View.GONE);
                    } else {
                        logisticsInfoText.setVisibility(View.VISIBLE);
                        StringBuilder infoBuilder = new StringBuilder();
                        for (String info : infoList) {
                            if (!TextUtils.isEmpty(info)) {
                                infoBuilder.append(info + "，");
                            }
                        }
                        if (infoBuilder.length() > 0) {
                            infoBuilder.deleteCharAt(infoBuilder.length() - 1);
                        }
                        logisticsInfoText.setText(infoBuilder.toString());
                    }
                }
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Brand name compared against both the brand text and each tag to choose the blue style.
     */
    private static final String EXPRESS_BRAND_TAG = "蜂鸟专送";

    /**
     * Sets the text color and background of the brand view, and does nothing if that view was
     * never found.
     */
    private void setExpressBrandStyle(boolean isExpressBrand) {
        if (logisticsBrandText != null) {
            if (isExpressBrand) {
                logisticsBrandText.setTextColor(Color.parseColor("#00A6FF"));
                Drawable drawable = getResources().getDrawable(
                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_blue_bg);
                logisticsBrandText.setBackground(drawable);
            } else {
                logisticsBrandText.setTextColor(Color.parseColor("#333333"));
                Drawable drawable = getResources().getDrawable(
                        ShopMenuResources.DrawableRes.bdexpress_tag_top_tv_gray_bg);
                logisticsBrandText.setBackground(drawable);
            }
        }
    }

    /**
     * Dispatches clicks by view id for the complaint button and the phone, announcement, logistics
     * and safety rows.
     */
    private class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == ShopMenuResources.IdRes.complain_btn) {
                // Complaints need a login; without one, the host's login screen opens instead.
                // With no model loaded yet, the tap does nothing.
                if (HostBridge.isLogin()) {
                    if (shopDetail != null) {
                        Router.module("order").context(context).page("shopComplain")
                                .param("shopId", shopDetail.getShopId())
                                .param("shop_name", shopDetail.getShopName())
                                .param("shop_logo", shopDetail.getShopLogo())
                                .build().call();
                    }
                } else {
                    HostBridge.toLoginActivity(getActivity());
                }
            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_tel_layout) {
                // When Utils.isMonkeyTest is set, the phone row ignores taps. Otherwise a dialog
                // lists the shop's numbers if Utils.hasContent accepts the phone list, or a toast
                // says no number is available.
                if (!Utils.isMonkeyTest) {
                    if (shopDetail != null && Utils.hasContent(shopDetail.getPhoneList())) {
                        new PhoneListDialog(getActivity(), shopDetail.getPhoneList()).show();
                    } else {
                        new CustomToast(context, "暂时无法获取电话").show(Toast.LENGTH_SHORT);
                    }
                }
            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_announce_layout) {
                // Switches between the two announcement views. In ANNOUNCE_NONE, which is set when
                // the text fits or is absent, taps do nothing.
                if (announceState == ANNOUNCE_EXPANDED) {
                    collapseAnnounce();
                } else if (announceState == ANNOUNCE_COLLAPSED) {
                    expandAnnounce();
                }
            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_logistics_layout) {
                if (logisticsLayout != null) {
                    // The URL comes from the row's tag, which bindHeader sets when the logistics
                    // block has a message.
                    String webUrl = (String) logisticsLayout.getTag();
                    if (!TextUtils.isEmpty(webUrl) && getActivity() != null) {
                        WebRouter.openUrl(webUrl, getActivity());
                        StatUtils.sendStatistic("shoppg.chaoshipeifubtn", "click");
                    }
                }
            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_safety_layout) {
                // The statistic is sent before the URL check. This row is only visible after
                // bindSafety found a non-empty URL, so shopDetail is set by the time it can be
                // tapped.
                StatUtils.sendStatistic("shopdetail.foodsafetybtn", "click");
                String url = shopDetail.getShopSafetyUrl();
                if (!TextUtils.isEmpty(url) && getActivity() != null) {
                    WebRouter.openUrl(url, getActivity());
                }
            }
        }
    }

    private void bindBusinessInfo() {
        // Shows the business hours, with the status text on a second line when present, then the
        // announcement and the address.
        String businessTime = shopDetail.getBusinessTime();
        StringBuilder times = new StringBuilder(businessTime.toString());
        if (!TextUtils.isEmpty(shopDetail.getStatusText())) {
            times.append("\n").append(shopDetail.getStatusText());
        }
        businessTimeText.setText(times);
        // An empty announcement hides the whole row and resets the state. Otherwise the short and
        // long views get the same string, and the height comparison in AnnounceAsyncTask decides
        // which one shows.
        if (TextUtils.isEmpty(shopDetail.getShopAnnouncement())) {
            hideAnnounce();
        } else {
            announceText.setText(shopDetail.getShopAnnouncement());
            announceTextLong.setText(shopDetail.getShopAnnouncement());
            // 公告显示不下需要商家公告收缩
            AnnounceAsyncTask task = new AnnounceAsyncTask();
            // execute() returns at once, and onPostExecute runs later on the main thread, by which
            // point the two text views have normally been laid out and have real heights.
            task.execute();
        }
        localText.setText(shopDetail.getAddress());
    }

    private void bindWelfare() {
        // Each array drives one section. A null array leaves that section's visibility unchanged,
        // an empty array hides it, and a non-empty array is set into its adapter and shown.
        if (shopDetail.getWelfareActInfo() != null) {
            if (shopDetail.getWelfareActInfo().length == 0) {
                welfareLayout.setVisibility(View.GONE);
            } else {
                welfareLayout.setVisibility(View.VISIBLE);
                welfareAdapter.setGroup(shopDetail.getWelfareActInfo());
                welfareListView.setAdapter(welfareAdapter);
            }
        }
        if (shopDetail.getWelfareBasicInfo() != null) {
            if (shopDetail.getWelfareBasicInfo().length == 0) {
                featureLayout.setVisibility(View.GONE); // 隐藏
            } else {
                featureLayout.setVisibility(View.VISIBLE);
                featureAdapter.setGroup(shopDetail.getWelfareBasicInfo());
                featureListView.setAdapter(featureAdapter);
            }
        }
    }

    /**
     * Does no background work; it only defers the height comparison to onPostExecute on the main
     * thread.
     */
    private class AnnounceAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... v) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // 比较短文本与长文本的高度，决定是否显示展开箭头
            if (announceText.getHeight() < announceTextLong.getHeight()) {
                expandAnnounce();
            } else {
                showAnnounceCollapsed();
            }
        }
    }

    /**
     * Fills up to three photo slots from the shop photo list, and a null or empty list hides the
     * container. Slots beyond the list size are left as the layout or an earlier bind set them.
     */
    private void bindShopPhotos() {
        List<String> shopPhotoInfo = shopDetail.getShopPhotoInfo();
        if (shopPhotoInfo == null) {
            photosContainer.setVisibility(View.GONE);
            return;
        }
        int photoNumber = shopPhotoInfo.size();
        if (photoNumber == 0) {
            photosContainer.setVisibility(View.GONE);
        } else {
            photosContainer.setVisibility(View.VISIBLE);
            if (photoNumber > 0) {
                // Each slot's URL goes through Utils.convertURLNew with 250 by 200.
                // makePhotoClickable then shows the slot and connects it to PhotoClickListener.
                shopPhoto1.setImageURI(Uri.parse(Utils.convertURLNew(shopPhotoInfo.get(0), 250, 200)));
                makePhotoClickable(shopPhoto1);
            }
            if (photoNumber > 1) {
                shopPhoto2.setImageURI(Uri.parse(Utils.convertURLNew(shopPhotoInfo.get(1), 250, 200)));
                makePhotoClickable(shopPhoto2);
            }
            if (photoNumber > 2) {
                shopPhoto3.setImageURI(Uri.parse(Utils.convertURLNew(shopPhotoInfo.get(2), 250, 200)));
                makePhotoClickable(shopPhoto3);
            }
        }
    }

    /**
     * Same three-slot pattern for kitchen photos. A show statistic is sent each time a non-empty
     * list is bound.
     */
    private void bindCookingStovePhotos() {
        List<String> cookingStoveInfo = shopDetail.getCookingStoveInfo();
        if (cookingStoveInfo == null) {
            cookingStoveContainer.setVisibility(View.GONE);
            return;
        }
        int photoNumber = cookingStoveInfo.size();
        if (photoNumber == 0) {
            cookingStoveContainer.setVisibility(View.GONE);
        } else {
            StatUtils.sendStatistic("shopdetailpg.shopkitchenphoto", "show");
            cookingStoveContainer.setVisibility(View.VISIBLE);
            if (photoNumber > 0) {
                cookingStoveImage1
                        .setImageURI(Uri.parse(Utils.convertURLNew(cookingStoveInfo.get(0), 250, 200)));
                makePhotoClickable(cookingStoveImage1);
            }
            if (photoNumber > 1) {
                cookingStoveImage2.setImageURI(Uri.parse(Utils.convertURLNew(cookingStoveInfo.get(1), 250, 200)));
                makePhotoClickable(cookingStoveImage2);
            }
            if (photoNumber > 2) {
                cookingStoveImage3
                        .setImageURI(Uri.parse(Utils.convertURLNew(cookingStoveInfo.get(2), 250, 200)));
                makePhotoClickable(cookingStoveImage3);
            }
        }
    }

    /**
     * Same three-slot pattern for certificate images, without a show statistic.
     */
    private void bindCertificates() {
        List<String> certificateInfo = shopDetail.getShopCertificationInfo();
        if (certificateInfo == null) {
            certificatesContainer.setVisibility(View.GONE);
            return;
        }
        int photoNumber = certificateInfo.size();
        if (photoNumber == 0) {
            certificatesContainer.setVisibility(View.GONE);
        } else {
            certificatesContainer.setVisibility(View.VISIBLE);
            if (photoNumber > 0) {
                certificateImage1
                        .setImageURI(Uri.parse(Utils.convertURLNew(certificateInfo.get(0), 250, 200)));
                makePhotoClickable(certificateImage1);
            }
            if (photoNumber > 1) {
                certificateImage2
                        .setImageURI(Uri.parse(Utils.convertURLNew(certificateInfo.get(1), 250, 200)));
                makePhotoClickable(certificateImage2);
            }
            if (photoNumber > 2) {
                certificateImage3
                        .setImageURI(Uri.parse(Utils.convertURLNew(certificateInfo.get(2), 250, 200)));
                makePhotoClickable(certificateImage3);
            }
        }
    }

    /**
     * The safety row shows only when the safety URL is non-empty, and a show statistic is sent
     * each time it is bound.
     */
    private void bindSafety() {
        if (TextUtils.isEmpty(shopDetail.getShopSafetyUrl())) {
            safetyLayout.setVisibility(View.GONE);
        } else {
            safetyLayout.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("shopdetail.foodsafetyentry", "show");
        }
    }

    /**
     * Maps each tapped image view to its source list and index. Shop photos and kitchen photos
     * open with isZoom true; certificates open with isZoom false. Lists are read from shopDetail
     * at click time, so they match the latest bound model.
     */
    private class PhotoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_image1) {
                ShopDetailFragment.this.openImageViewer(shopDetail.getShopPhotoInfo(), 0, "商家实景", true);

            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_image2) {
                ShopDetailFragment.this.openImageViewer(shopDetail.getShopPhotoInfo(), 1, "商家实景", true);

            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_image3) {
                ShopDetailFragment.this.openImageViewer(shopDetail.getShopPhotoInfo(), 2, "商家实景", true);

            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_certificate1) {
                ShopDetailFragment.this.openImageViewer(shopDetail.getShopCertificationInfo(), 0, "资质证照", false);

            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_certificate2) {
                ShopDetailFragment.this.openImageViewer(shopDetail.getShopCertificationInfo(), 1, "资质证照", false);

            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_certificate3) {
                ShopDetailFragment.this.openImageViewer(shopDetail.getShopCertificationInfo(), 2, "资质证照", false);

            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_cooking_stove1) {
                // Kitchen taps send their own click statistic, and openImageViewer also sends the
                // photo statistic because isZoom is true.
                StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                ShopDetailFragment.this.openImageViewer(shopDetail.getCookingStoveInfo(), 0,
                        "明厨亮灶", true);

            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_cooking_stove2) {
                StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                ShopDetailFragment.this.openImageViewer(shopDetail.getCookingStoveInfo(), 1,
                        "明厨亮灶", true);

            } else if (view.getId() == ShopMenuResources.IdRes.waimai_shopdetail_cooking_stove3) {
                StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                ShopDetailFragment.this.openImageViewer(shopDetail.getCookingStoveInfo(), 2,
                        "明厨亮灶", true);
            }
        }
    }

    private void makePhotoClickable(ImageView imageView) {
        // Makes the slot visible and clickable and attaches a fresh PhotoClickListener, which
        // holds no state of its own.
        imageView.setVisibility(View.VISIBLE);
        imageView.setClickable(true);
        imageView.setOnClickListener(new PhotoClickListener());
        imageView.setOnTouchListener(touchListener);
    }

    /**
     * Hides the content and shows the error frame with a retry button. Retry calls loadShop with
     * the current shopId, and the frame stays up until a later success calls hideErrorView.
     */
    private void showLoadError(int connectStatus) {
        scrollView.setVisibility(View.GONE);
        if (errorFrame != null) {
            errorFrame.setVisibility(View.VISIBLE);
        }
        errorButton.setVisibility(View.VISIBLE);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShop(shopId);
            }
        });
    }

    private void hideErrorView() {
        // Only hides the error frame; showShopInfo reveals the scroll view separately.
        if (errorFrame != null && scrollView != null) {
            errorFrame.setVisibility(View.GONE);
        }
    }

    private void hideAnnounce() {
        // Removes the whole announcement row, so taps on it do nothing.
        announceLayout.setVisibility(View.GONE);
        announceState = ANNOUNCE_NONE;
    }

    private void showAnnounceCollapsed() {
        // Used when the text fits: the long view shows with no arrow, and the state becomes
        // ANNOUNCE_NONE so taps are ignored.
        announceText.setVisibility(View.GONE);
        announceTextLong.setVisibility(View.VISIBLE);
        announceArrow.setVisibility(View.GONE);
        announceState = ANNOUNCE_NONE;
    }

    private void expandAnnounce() {
        // Shows the short view with the down arrow and sets ANNOUNCE_EXPANDED, so the next tap
        // calls collapseAnnounce.
        announceText.setVisibility(View.VISIBLE);
        announceTextLong.setVisibility(View.GONE);
        announceArrow.setVisibility(View.VISIBLE);
        announceArrow.setImageResource(ShopMenuResources.DrawableRes.shop_detail_announce_down);
        announceState = ANNOUNCE_EXPANDED;
    }

    private void collapseAnnounce() {
        // Shows the long view with the up arrow and sets ANNOUNCE_COLLAPSED, so the next tap calls
        // expandAnnounce.
        announceText.setVisibility(View.GONE);
        announceTextLong.setVisibility(View.VISIBLE);
        announceArrow.setVisibility(View.VISIBLE);
        announceArrow.setImageResource(ShopMenuResources.DrawableRes.shop_detail_announce_up);
        announceState = ANNOUNCE_COLLAPSED;
    }

    private void openImageViewer(List<String> urls, int index, String title, boolean isZoom) {
        // Sends a photo or certificate statistic according to isZoom, then opens BigImageActivity
        // with the whole list, the tapped index, a title and the zoom flag. The list is copied
        // into an ArrayList because putStringArrayListExtra takes that type. A null list still
        // sends the statistic but opens nothing.
        if (isZoom) {
            StatUtils.sendStatistic("shopdetailpg.shopphotobtn", "click");
        } else {
            StatUtils.sendStatistic("shopdetailpg.shopcertificatebtn", "click");
        }
        if (null != urls) {
            ArrayList<String> picarray = new ArrayList<String>(urls);
            Intent intent = new Intent(getActivity(), BigImageActivity.class);
            intent.putStringArrayListExtra("urls", picarray);
            intent.putExtra("index", index);
            intent.putExtra("title", title);
            intent.putExtra("isZoom", isZoom);
            startActivity(intent);
        }
    }

    /**
     * No presenter is supplied; this fragment runs its own request through ShopDetailTask.
     */
    @Override
    protected ShopMenuPresenter createPresenter2() {
        return null;
    }

    private void readIntentExtras() {
        // A passed model takes priority: its id replaces the id extra, the page binds at once
        // without a request, and requestPending is raised. Without a model, a load starts unless
        // one is already pending. Share setup runs on every path, so the header button always gets
        // its listener.
        Intent intent = getActivity().getIntent();
        shopId = intent.getStringExtra(SHOP_ID_EXTRA);
        shopDetail = (ShopDetailModel) intent.getSerializableExtra(SHOP_DETAIL_EXTRA);
        fromEc = intent.getBooleanExtra(FROM_EC_EXTRA, false);
        if (shopDetail != null) {
            shopId = shopDetail.getShopId();
            hideErrorView();
            showShopInfo();
            requestPending = true;
        } else if (!requestPending) {
            hideErrorView();
            loadShop(shopId);
        }
        setupShareButton();
    }

    private void setupShareButton() {
        // The cast assumes the host is a ShopMenuActivity. The click listener is set before the
        // early return, so tapping share without a model still gives a toast.
        ShopMenuActivity shopMenu = (ShopMenuActivity) getActivity();
        shopMenu.getHeaderImageOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping share hides the bubble and marks it seen for this shop id, so later
                // binds do not show it again. An event is then posted through
                // EventBus.getDefault().e.
                shareBubbleView.setVisibility(View.INVISIBLE);
                ShareBubbleHelper.markBubbleSeen(shopId);
                shareShop();
                EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.CLICK_SHARE_IN_DETAIL_PAGE));
            }
        });
        shareBubbleView = shopMenu.getHeaderImageTwo();
        // With no model or no share tip, the bubble keeps its current visibility and
        // shareBubbleShown keeps its old value.
        if (shopDetail == null || shopDetail.getShareTip() == null) {
            return;
        }
        int isShow = shopDetail.getShareTip().isShowBuddle();
        // The bubble shows only when isShowBuddle returns 1 and ShareBubbleHelper has not recorded
        // this shop id as seen.
        if (isShow == 1 && !ShareBubbleHelper.isBubbleSeen(shopId)) {
            shareBubbleView.setVisibility(View.VISIBLE);
            shareBubbleShown = true;
        } else {
            shareBubbleView.setVisibility(View.INVISIBLE);
            shareBubbleShown = false;
        }
    }

    /**
     * Records whether the bubble was shown at the last setupShareButton call; share clicks add
     * extra bubble statistics when it is true.
     */
    private boolean shareBubbleShown = false;

    private void shareShop() {
        // Opens the share page when the share tip lists channel "1" or "2". Any other non-empty
        // channel list shows a cannot-share toast; a missing tip or an empty list shows a
        // no-share-info toast; a missing model shows a no-data toast.
        if (shopDetail != null) {
            StatUtils.sendStatistic("shanghufenxiangxqbtn", "click");
            if (shareBubbleShown) {
                StatUtils.sendStatistic("shanghufenxiangqipaoxqbtn", "click");
            }
            ShareTip shareTipInfo = shopDetail.getShareTip();
            if (shareTipInfo != null && shareTipInfo.getChannel().size() > 0) {
                ShareInfo shareInfo = shareTipInfo.getShareInfo();
                // 使用通用的分享
                if (shareTipInfo.getChannel().contains("1") || shareTipInfo.getChannel().contains("2")) {

                    // The icon URL goes through Utils.convertURLNew with 150 by 150.
                    String shareImageUrl = Utils.convertURLNew(shareInfo.getIcon(), 150, 150);
                    // Every callback returns false. Only onEachBtnClick does any work, sending the
                    // popup click statistic, plus the bubble statistic when shareBubbleShown is
                    // true.
                    ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback() {
                        @Override
                        public boolean onShareTimeLineClick() {
                            return false;
                        }

                        @Override
                        public boolean onShareWeiboClick() {
                            return false;
                        }

                        @Override
                        public boolean onShareFriendClick() {
                            return false;
                        }

                        @Override
                        public boolean onEachBtnClick() {
                            StatUtils.sendStatistic("shanghufenxiangtanchuangxqbtn", "click");
                            if (shareBubbleShown) {
                                StatUtils.sendStatistic("shanghufenxiangtanchuangqipaoxqbtn", "click");
                            }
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
                    };

                    // Starts the share page with the tip's title, content, URL, icon and
                    // description, with spell info off and a null mini-program bean.
                    Router.module("share").context(this.getContext())
                        .page("normal_share")
                        .param("param_share_icon", shareImageUrl)
                        .param("param_share_desc", shareInfo.getContent())
                        .param("param_share_title", shareInfo.getTitle())
                        .param("param_share_url", shareInfo.getUrl())
                        .param("param_share_tip", shareTipInfo.getDescription())
                        .param("param_share_show_spell_info", Boolean.valueOf(false))
                        .param("param_share_btn_callback", shareCallback).param("param_share_wechat_mini_program_bean", null).build().start();
                } else {
                    Toast.makeText(getActivity(), "不能分享信息", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "没有分享信息", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-ready statistic is sent on every resume unless the page was opened with the
        // from-ec flag set.
        if (!fromEc) {
            StatUtils.sendStatistic("shopdetailpg", "ready");
        }
    }

    /**
     * 通过商户ID打开详情页
     */
    public static void startPageById(Context context, String shopId) {
        // Only the id is passed, so readIntentExtras loads the shop over the network.
        Intent intent = new Intent();
        intent.putExtra(SHOP_ID_EXTRA, shopId);
        intent.setClass(context, ShopMenuDetailActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity, so the flag is
        // added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动详情页入口
     */
    public static void startPage(Context context, ShopDetailModel shopDetailModel) {
        // Passes a whole serializable model, so the page binds at once without a request. No
        // NEW_TASK flag is added, so the context should be an Activity.
        Intent intent = new Intent();
        intent.putExtra(SHOP_DETAIL_EXTRA, shopDetailModel);
        intent.setClass(context, ShopMenuDetailActivity.class);
        context.startActivity(intent);
    }

    public static void startPageFromEc(Context context, ShopDetailModel shopDetailModel, boolean isFromEc) {
        // Same as startPage, but also sets the flag that makes onResume skip the page-ready
        // statistic.
        Intent intent = new Intent();
        intent.putExtra(SHOP_DETAIL_EXTRA, shopDetailModel);
        intent.putExtra(FROM_EC_EXTRA, isFromEc);
        intent.setClass(context, ShopMenuDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The scroll view serves as the content view and stays hidden until a model is bound.
     */
    @Override
    public View getContentView() {
        return scrollView;
    }

    /**
     * Nothing extra is saved. When a new instance runs readIntentExtras, shopId and shopDetail are
     * rebuilt from the intent, and an id-only launch loads again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Null until a model is bound from the intent or a request succeeds.
     */
    public ShopDetailModel getShopDetail() {
        return shopDetail;
    }
}
