/*
 * Shows a shop's detail page. It reads either a shop id or a complete shop model from the host
 * activity's intent. When only the id is given, it fetches the model over HTTP, then binds it
 * section by section into the views looked up in onCreateView. Loading runs loadFromIntent,
 * getShopDetail, requestShopDetail, then httpCallback, which stores the model and calls
 * setupShareButton and showShopDetail; the requesting flag keeps loadFromIntent from starting a
 * second request. Row taps go to one shared ActionClickListener and photo taps to
 * PhotoClickListener, which opens the big-image viewer. The announcement's expand state lives in
 * announceState, sharing works through the host activity's share icon and bubble, and the static
 * toShopDetail helpers build the intents that open the page.
 */
package com.baidu.lbs.waimai.shopdetail;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ShopMenuActivity;
import com.baidu.lbs.waimai.ShopMenuDetailActivity;
import com.baidu.lbs.waimai.adapter.WelfareAdapter;
import com.baidu.lbs.waimai.fragment.ShopComplainEntryFragment;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.model.FrontLogisticsBrand;
import me.ele.star.shopmenu.model.ShareInfo;
import com.baidu.lbs.waimai.model.ShareTip;
import com.baidu.lbs.waimai.model.ShopDetailModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopMenuTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopMenuTask;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.util.ShopShareTipUtil;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.InScrollListView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import gpt.BasePresenter;
import gpt.TouchFeedbackListener;
import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ShopMenuBaseFragment, whose loading-dialog calls and getScrollableView hook it uses.
 * Every view field is filled in onCreateView and read by the bind methods, so no bind method may
 * run before the view has been created.
 */
public class ShopDetailFragment extends ShopMenuBaseFragment {

    /**
     * Empty until loadFromIntent reads the shop_id extra. It is replaced by the model's own id
     * when a full model is passed. It is used by the retry button and as the key for remembering
     * whether the share bubble was shown.
     */
    private String shopId = "";
    /**
     * Set either from the intent extra or from a successful request. Every bind method and both
     * click listeners read it, and it stays null if neither source produced a model.
     */
    private ShopDetailModel shopDetail;
    private Context context;
    private ShopMenuTask shopDetailTask;
    /**
     * Becomes true once a request starts or a model arrives through the intent, which stops
     * loadFromIntent from starting another request. The no-network, null-result and exception
     * paths set it back to false; a successful load leaves it true.
     */
    private boolean requesting = false;
    /**
     * 公告状态：-1无需展开，0收起，1展开
     */
    private int announceState = -1;
    private Button tipButton;
    /**
     * Records whether setupShareButton made the bubble visible, so the share clicks can also send
     * the bubble-specific statistics.
     */
    private boolean shareBubbleShown = false;
    private ImageView shareTipsView;

    /**
     * Read from the is_from_ec extra. When true, onResume skips the page-ready statistic.
     */
    private boolean isFromEcology = false;

    private LayoutInflater inflater;

    /**
     * One instance serves the tel, complain, announcement, safety and logistics rows; it tells
     * them apart by the clicked view's id.
     */
    private ActionClickListener clickListener = new ActionClickListener();

    /**
     * Shared by every tappable view as its touch listener, set next to that view's click listener.
     */
    private TouchFeedbackListener touchListener = new TouchFeedbackListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before onCreateView runs, so the adapters and later toasts have a context.
        context = getActivity();
        // Both adapters use the same item layout. They are created before the list views exist and
        // are attached in bindWelfare only when their array is non-empty.
        welfareAdapter = new WelfareAdapter(context, R.layout.listitem_shopdetail_welfare);
        featureAdapter = new WelfareAdapter(context, R.layout.listitem_shopdetail_welfare);
    }

    /**
     * Defers the choice between the clipped and the full announcement. The empty background step
     * means onPostExecute runs later on the main thread, after bindAnnouncement has set both texts
     * and returned. At that point it compares the two views' current heights.
     */
    private class AnnounceTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The clipped view being shorter means the text overflows. For example, 40px against
            // 90px shows the clipped text with a down arrow (state 0). Equal heights show the full
            // text with no arrow (state -1), so later taps do nothing.
            if (announceText.getHeight() < announceLongText.getHeight()) {
                showShortAnnounce();
            } else {
                showLongAnnounce();
            }
        }
    }

    /**
     * Handles the row taps wired in onCreateView and bindShopInfo, by view id. They open the
     * phone-list dialog, the logistics web page, the complaint entry, the announcement toggle and
     * the food-safety web page.
     */
    private class ActionClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.waimai_shopdetail_tel_layout:
                // The whole phone branch, dialog and toast alike, is skipped while
                // Utils.isMonkeyTest is set.
                if (!Utils.isMonkeyTest) {
                    // With at least one number a dialog lists them; a null model or empty list
                    // only shows a toast.
                    if (shopDetail != null && Utils.isNotEmpty(shopDetail.getPhoneList())) {
                        new com.baidu.lbs.waimai.widget.shopmenu.PhoneListDialog(getActivity(),
                                shopDetail.getPhoneList()).show();
                    } else {
                        new CustomToast(context, "暂时无法获取电话").show(Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.waimai_shopdetail_logistics_layout:
                if (logisticsLayout != null) {
                    // The tag holds the URL that bindShopInfo stores on this row in the same step
                    // that wires this listener. Both an empty URL and a detached fragment make the
                    // tap do nothing.
                    String url = (String) logisticsLayout.getTag();
                    if (!TextUtils.isEmpty(url) && getActivity() != null) {
                        WebRouter.open(url, getActivity());
                        StatUtils.sendStatistic("shoppg.chaoshipeifubtn", "click");
                    }
                }
                break;
            case R.id.complain_btn:
                // Complaints need a logged-in user. Otherwise the host's web login starts and the
                // complaint page is not opened on this tap.
                if (HostBridge.isLogin()) {
                    if (shopDetail != null) {
                        ShopComplainEntryFragment.toShopComplainEntry(context, shopDetail.getShopId(),
                                shopDetail.getShopName(), shopDetail.getShopLogo());
                    }
                } else {
                    HostBridge.webLogin();
                }
                break;
            case R.id.waimai_shopdetail_announce_layout:
                // Toggles between collapsed (0) and expanded (1). State -1 means the text fits or
                // the row is hidden, so the tap is ignored.
                if (announceState == 0) {
                    showFullAnnounce();
                } else if (announceState == 1) {
                    showShortAnnounce();
                }
                break;
            case R.id.waimai_shopdetail_safety_layout:
                StatUtils.sendStatistic("shopdetail.foodsafetybtn", "click");
                // The row is visible only when bindSafety found a non-empty URL. The URL and an
                // attached activity are checked again before opening it.
                String url = shopDetail.getShopSafetyUrl();
                if (!TextUtils.isEmpty(url) && getActivity() != null) {
                    WebRouter.open(url, getActivity());
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Maps each of the three fixed slots in the three galleries to index 0, 1 or 2 plus a gallery
     * title. It hands the whole list to openBigImage, so the viewer can page through all photos
     * starting from that index. Certificates open with zoom off, the other two galleries with zoom
     * on.
     */
    private class PhotoClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.waimai_shopdetail_image1:
                openBigImage(shopDetail.getShopPhotoInfo(), 0, "商家实景", true);
                break;
            case R.id.waimai_shopdetail_image2:
                openBigImage(shopDetail.getShopPhotoInfo(), 1, "商家实景", true);
                break;
            case R.id.waimai_shopdetail_image3:
                openBigImage(shopDetail.getShopPhotoInfo(), 2, "商家实景", true);
                break;

            case R.id.waimai_shopdetail_certificate1:
                openBigImage(shopDetail.getShopCertificationInfo(), 0, "资质证照", false);
                break;
            case R.id.waimai_shopdetail_certificate2:
                openBigImage(shopDetail.getShopCertificationInfo(), 1, "资质证照", false);
                break;
            case R.id.waimai_shopdetail_certificate3:
                openBigImage(shopDetail.getShopCertificationInfo(), 2, "资质证照", false);
                break;
            case R.id.waimai_shopdetail_cooking_stove1:
                // Stove photos send their own click statistic here. Because openBigImage is then
                // called with isZoom true, the generic photo-button statistic is sent as well.
                StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                openBigImage(shopDetail.getCookingStoveInfo(), 0, "明厨亮灶", true);
                break;
            case R.id.waimai_shopdetail_cooking_stove2:
                StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                openBigImage(shopDetail.getCookingStoveInfo(), 1, "明厨亮灶", true);
                break;
            case R.id.waimai_shopdetail_cooking_stove3:
                StatUtils.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                openBigImage(shopDetail.getCookingStoveInfo(), 2, "明厨亮灶", true);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates the page, caches each view into the fields declared below and wires the listeners
     * that do not depend on data. Photo slots and the logistics row get their listeners later, in
     * the bind methods, once the model shows they have content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent; the returned view is attached by the fragment machinery.
        View mainView = this.inflater.inflate(R.layout.activity_shop_detail_page, null);

        complainButton = mainView.findViewById(R.id.complain_btn);
        complainButton.setOnTouchListener(touchListener);
        complainButton.setOnClickListener(clickListener);

        averageTimeLayout = mainView.findViewById(R.id.waimai_shopdetail_averagetime_layout);

        scrollView = (ScrollView) mainView.findViewById(R.id.shop_detail_page_scrollview);
        // Hidden so the content appears only after showShopDetail has bound a model.
        scrollView.setVisibility(View.GONE);

        // The host activity's share bubble starts hidden; setupShareButton later decides whether
        // to show it for this shop.
        if (getActivity() instanceof ShopMenuActivity) {
            ((ShopMenuActivity) getActivity()).getShareTips().setVisibility(View.INVISIBLE);
        }

        headerContainer = (LinearLayout) mainView.findViewById(R.id.shop_detail_header_container);

        shopLogo = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_shoplogo_imageview);
        shopNameText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_shopname_textview);
        averageTimeText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_averagetime_textview);
        startPriceText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_startprice_textview);
        deliveryCostIntroText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_deliverycost_intro_textview);
        deliveryCostText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_deliverycost_textview);
        logisticsLayout = (LinearLayout) mainView.findViewById(R.id.waimai_shopdetail_logistics_layout);
        logisticsBandLayout = (LinearLayout) mainView.findViewById(R.id.waimai_shopdetail_logistics_band_layout);
        logisticsDeliverText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_logistics_deliver);
        logisticsIcon = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_logistics_icon);
        logisticsBrandText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_logistics_brand);
        logisticsTagsLayout = (LinearLayout) mainView.findViewById(R.id.waimai_shopdetail_logistics_tags);
        logisticsMessageText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_logistics_message);
        logisticsInfoText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_logistics_info);
        announceText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_announce_textview);
        announceLongText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_announce_textview_long);
        announceArrow = (ImageView) mainView.findViewById(R.id.waimai_shopdetail_announce_arrow);
        localText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_local_textview);
        telLayout = mainView.findViewById(R.id.waimai_shopdetail_tel_layout);
        eatPeopleText = (TextView) mainView.findViewById(R.id.eat_people_num);
        headerLayout = mainView.findViewById(R.id.shop_detail_header_lay);
        announceLayout = (RelativeLayout) mainView.findViewById(R.id.waimai_shopdetail_announce_layout);
        timeText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_time_textview);
        welfareLayout = (LinearLayout) mainView.findViewById(R.id.waimai_shopdetail_welfare_layout);
        welfareListView = (InScrollListView) mainView.findViewById(R.id.waimai_shopdetail_welfare_listview);
        welfareListView.setFocusable(false);
        featureLayout = (LinearLayout) mainView.findViewById(R.id.waimai_shopdetail_feature_layout);
        featureListView = (InScrollListView) mainView.findViewById(R.id.waimai_shopdetail_feature_listview);
        featureListView.setFocusable(false);
        netErrorLayout = (FrameLayout) mainView.findViewById(R.id.activity_shopdetail_neterror);
        tipIcon = (ImageView) mainView.findViewById(R.id.waimai_showtip_icon);
        tipText = (TextView) mainView.findViewById(R.id.waimai_showtip_text);
        tipButton = (Button) mainView.findViewById(R.id.waimai_showtip_button);
        // The error panel starts hidden; showNetError reveals it when no network is found.
        netErrorLayout.setVisibility(View.GONE);

        telLayout.setOnTouchListener(touchListener);
        telLayout.setOnClickListener(clickListener);
        announceLayout.setOnClickListener(clickListener);

        imagesContainer = (LinearLayout) mainView.findViewById(R.id.waimai_shopdetail_images_container);
        shopImage1 = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_image1);
        shopImage2 = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_image2);
        shopImage3 = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_image3);

        certificatesContainer = (LinearLayout) mainView.findViewById(R.id.waimai_shopdetail_certificates_container);
        certificateImage1 = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_certificate1);
        certificateImage2 = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_certificate2);
        certificateImage3 = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_certificate3);

        scoreRatingBar = (RatingBar) mainView.findViewById(R.id.waimai_shopdetail_score_ratingbar);

        cookingStoveContainer = (LinearLayout) mainView.findViewById(R.id.waimai_shopdetail_cooking_stove_container);
        cookingStoveImage1 = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_cooking_stove1);
        cookingStoveImage2 = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_cooking_stove2);
        cookingStoveImage3 = (SimpleDraweeView) mainView.findViewById(R.id.waimai_shopdetail_cooking_stove3);

        scoreText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_score);
        telText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_tel_textview);

        safetyLayout = (LinearLayout) mainView.findViewById(R.id.waimai_shopdetail_safety_layout);
        safetyLayout.setOnTouchListener(touchListener);
        safetyImage = (ImageView) mainView.findViewById(R.id.waimai_shopdetail_safety_img);
        safetyText = (TextView) mainView.findViewById(R.id.waimai_shopdetail_safety_textview);
        safetyLayout.setOnClickListener(clickListener);
        // Must come last, because it may bind a model at once and every bind method reads the
        // views found above.
        loadFromIntent();
        return mainView;
    }

    private LinearLayout headerContainer;
    private View headerLayout;
    private SimpleDraweeView shopLogo;
    private TextView shopNameText;
    private TextView averageTimeText;
    private TextView startPriceText;
    private TextView deliveryCostIntroText;
    private TextView deliveryCostText;

    // 超市配
    private LinearLayout logisticsLayout;
    private LinearLayout logisticsBandLayout;
    private TextView logisticsDeliverText;
    private SimpleDraweeView logisticsIcon;
    private TextView logisticsBrandText;
    private LinearLayout logisticsTagsLayout;
    private TextView logisticsMessageText;
    private TextView logisticsInfoText;

    private TextView announceText;
    private TextView announceLongText;
    private ImageView announceArrow;
    private TextView localText;
    private View averageTimeLayout;
    private View telLayout;
    private TextView eatPeopleText;
    private RelativeLayout announceLayout;
    private TextView timeText;

    private LinearLayout welfareLayout;
    private InScrollListView welfareListView;
    private WelfareAdapter welfareAdapter;
    private LinearLayout featureLayout;
    private InScrollListView featureListView;
    private WelfareAdapter featureAdapter;

    private FrameLayout netErrorLayout;
    private ImageView tipIcon;
    private TextView tipText;

    private LinearLayout imagesContainer;
    private ImageView shopImage1;
    private ImageView shopImage2;
    private ImageView shopImage3;

    private LinearLayout cookingStoveContainer;
    private ImageView cookingStoveImage1;
    private ImageView cookingStoveImage2;
    private ImageView cookingStoveImage3;

    private LinearLayout certificatesContainer;
    private ImageView certificateImage1;
    private ImageView certificateImage2;
    private ImageView certificateImage3;

    private LinearLayout safetyLayout;
    private ImageView safetyImage;
    private TextView safetyText;
    private ScrollView scrollView;

    private TextView scoreText;
    private RatingBar scoreRatingBar;
    private TextView telText;

    private View complainButton;

    /**
     * Public entry for loading by id, also used by the retry button. It marks requesting before
     * checking the id; an empty id shows a toast and sends nothing.
     */
    public void getShopDetail(String shopId) {
        requesting = true;
        if (TextUtils.isEmpty(shopId)) {
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(Toast.LENGTH_SHORT);
            return;
        } else {
            showLoadingDialog();
            requestShopDetail(shopId);
        }
    }

    /**
     * Receives the shop request's outcome. Both onSuccess and onException dismiss the loading
     * dialog. The null-result, exception and network-failure cases reset requesting and leave the
     * content hidden.
     */
    private HttpCallBack httpCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            try {
                // The model is read from the shopDetailTask field rather than the task argument,
                // so that field must still point at the running request.
                ShopMenuTaskModel model = shopDetailTask.getModel();
                ShopMenuModel info = model.getResult();
                if (info == null) {
                    requesting = false;
                } else {
                    // The model is stored before setupShareButton so the bubble decision sees its
                    // share tip. The error panel is cleared before the sections are bound and the
                    // scroll view is revealed.
                    shopDetail = info.getShopDetail();
                    setupShareButton();
                    hideNetError();
                    showShopDetail();
                }
            } catch (Exception e) {
                new CustomToast(context, "商户信息获取失败，请稍后重试").show(Toast.LENGTH_SHORT);
                requesting = false;
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
            dismissLoadingDialog();
            new CustomToast(context, "商户信息获取失败，请稍后重试").show(Toast.LENGTH_SHORT);
            requesting = false;
        }
    };

    /**
     * Called with the loading dialog already up. When no network is found, it dismisses the dialog
     * and shows the retry panel instead of sending. Otherwise it sends a task carrying the shop id
     * and the host's current latitude and longitude, whose outcome arrives through httpCallback.
     */
    private void requestShopDetail(String shopId) {
        // 0 表示当前无网络
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            dismissLoadingDialog();
            showNetError(0);
            requesting = false;
            return;
        }
        // getActivity() must be attached here; the task is given the application context.
        shopDetailTask = new ShopMenuTask(httpCallback, getActivity().getApplicationContext(), shopId,
                HostBridge.getLat(), HostBridge.getLng());
        shopDetailTask.execute();
    }

    /**
     * Binds every section from shopDetail in a fixed order, syncs the host's favourite state and
     * then reveals the scroll view. shopDetail must be non-null, because the bind methods read it
     * without checks.
     */
    private void showShopDetail() {
        bindShopInfo();
        bindAnnouncement();
        bindWelfare();
        bindShopPhotos();
        bindCookingStoves();
        bindCertificates();
        bindSafety();
        if (getActivity() instanceof ShopMenuActivity) {
            ((ShopMenuActivity) getActivity()).refreshFavState(shopDetail.getIsFavorite());
        }
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the header: logo as a 420x280 thumbnail, name, delivery time, start price, delivery
     * cost, score, phone and monthly sales. It then builds the logistics row from the model's
     * front logistics brand.
     */
    private void bindShopInfo() {
        headerLayout.setVisibility(View.VISIBLE);
        shopLogo.setImageURI(Uri.parse(Utils.buildThumbnailUrl(shopDetail.getShopLogo(), 420, 280)));
        shopNameText.setText(shopDetail.getShopName());
        // Business status "5" or a positive advance-order day count hides the
        // average-delivery-time block entirely.
        if ("5".equals(shopDetail.getBusinessStatus()) || shopDetail.getAdvanceNeedOrderDay() > 0) {
            averageTimeLayout.setVisibility(View.GONE);
        } else {
            averageTimeLayout.setVisibility(View.VISIBLE);
            try {
                // Example: "30" parses to 30 and goes through TimeFormatUtils.formatMinutes. "0"
                // fails the positive check and shows "0分钟". A non-numeric value is logged and
                // shown raw with 分钟 appended.
                long deliverTime = Long.parseLong(shopDetail.getDeliveryTime());
                if (deliverTime > 0) {
                    averageTimeText.setText(TimeFormatUtils.formatMinutes(deliverTime));
                } else {
                    averageTimeText.setText(shopDetail.getDeliveryTime() + "分钟");
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
                averageTimeText.setText(shopDetail.getDeliveryTime() + "分钟");
            }
        }
        startPriceText.setText("￥" + Utils.trimPriceDecimals(shopDetail.getTakeoutPrice()));
        // Free delivery hides the intro label and shows a fixed string; otherwise the cost range
        // is shown with trimmed decimals.
        if (shopDetail.hasNoTakeoutCost()) {
            deliveryCostIntroText.setVisibility(View.GONE);
            deliveryCostText.setText(R.string.waimai_shoplist_adapter_item_no_delivery_price);
        } else {
            deliveryCostIntroText.setVisibility(View.VISIBLE);
            deliveryCostText.setText(Utils.trimPriceDecimals(shopDetail.getTakeoutCostRange()));
        }
        // The rating bar gets the score parsed to float by NumberUtils, while the text next to it
        // shows the raw score string.
        scoreRatingBar.setRating(NumberUtils.parseFloat(shopDetail.getAverageScore()));
        scoreText.setText(shopDetail.getAverageScore());
        telText.setText(shopDetail.getShopPhone());
        ((ShopMenuDetailActivity) getActivity()).setCustomedTitle("商户详情");
        eatPeopleText.setText("月售:" + shopDetail.getSaledMonth() + "份");
        // 超市配
        if (shopDetail != null) {
            // A missing front logistics brand hides the whole logistics row.
            FrontLogisticsBrand frontLogistic = shopDetail.getFrontLogisticsBrand();
            if (frontLogistic != null) {
                logisticsLayout.setVisibility(View.VISIBLE);
                logisticsIcon.setImageURI(Uri.parse(Utils.buildThumbnailUrl(frontLogistic.getIcon(), 54, 54)));
                // A non-empty brand shows the brand row with its tags, message and delivery notes.
                // An empty brand shows only the description text in that row's place.
                if (!TextUtils.isEmpty(frontLogistic.getBrand())) {
                    logisticsBandLayout.setVisibility(View.VISIBLE);
                    logisticsDeliverText.setVisibility(View.GONE);
                    logisticsBrandText.setText(frontLogistic.getBrand());
                    List<String> tags = frontLogistic.getTag();
                    if (null != tags && !tags.isEmpty()) {
                        logisticsTagsLayout.setVisibility(View.VISIBLE);
                        // Cleared first so a repeated bind replaces the tag views instead of
                        // appending a second set.
                        logisticsTagsLayout.removeAllViews();
                        for (String tag : tags) {
                            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE);
                            // Each tag gets its own inflated item view, sized to wrap its content.
                            View resultView = inflater.inflate(R.layout.bdexpress_item, null);
                            TextView content = (TextView) resultView.findViewById(R.id.item_content);
                            content.setText(tag);
                            resultView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT));
                            logisticsTagsLayout.addView(resultView);
                        }
                    } else {
                        logisticsTagsLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(frontLogistic.getMessage())) {
                        logisticsMessageText.setVisibility(View.VISIBLE);
                        logisticsMessageText.setText(frontLogistic.getMessage());
                        // The URL is stored on the row, and the click is wired, only when there is
                        // a message; ActionClickListener reads this tag back on tap.
                        logisticsLayout.setTag(frontLogistic.getUrl());
                        logisticsLayout.setOnTouchListener(touchListener);
                        logisticsLayout.setOnClickListener(clickListener);
                    } else {
                        logisticsMessageText.setVisibility(View.GONE);
                    }
                    List<String> announceList = shopDetail.getDeliveryAnnouncement();
                    if (announceList != null && !announceList.isEmpty()) {
                        logisticsInfoText.setVisibility(View.VISIBLE);
                        // Joins the non-empty notes with a full-width comma and drops the trailing
                        // one. For example, ["A", "", "B"] becomes "A，B". Notes that are all empty
                        // give an empty string but keep the view visible.
                        StringBuilder sb = new StringBuilder();
                        for (String announceStr : announceList) {
                            if (!TextUtils.isEmpty(announceStr)) {
                                sb.append(announceStr + "，");
                            }
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        logisticsInfoText.setText(sb.toString());
                    } else {
                        logisticsInfoText.setVisibility(View.GONE);
                    }
                } else {
                    logisticsBandLayout.setVisibility(View.GONE);
                    logisticsDeliverText.setVisibility(View.VISIBLE);
                    logisticsDeliverText.setText(frontLogistic.getDesc());
                }
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows business hours, with the status text on a second line when present, then the
     * announcement and the address. getBusinessTime must be non-null, since toString is called on
     * it.
     */
    private void bindAnnouncement() {
        String time = shopDetail.getBusinessTime();
        String statusText = shopDetail.getStatusText();
        if (TextUtils.isEmpty(statusText)) {
            timeText.setText(time.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(time.toString());
            sb.append("\n");
            sb.append(statusText);
            timeText.setText(sb.toString());
        }
        String shopAnnouncement = shopDetail.getShopAnnouncement();
        if (TextUtils.isEmpty(shopAnnouncement)) {
            hideAnnounce();
        } else {
            // Both views get the same text, one as the clipped form and one as the full form.
            // AnnounceTask then compares their heights to choose which one stays visible.
            announceText.setText(shopAnnouncement);
            announceLongText.setText(shopAnnouncement);
            new AnnounceTask().execute();
        }
        localText.setText(shopDetail.getAddress());
    }

    /**
     * For each of the two arrays: null leaves that section's visibility as the layout or a
     * previous bind set it; an empty array hides it; otherwise the adapter receives the items and
     * is attached to its list.
     */
    private void bindWelfare() {
        if (shopDetail.getWelfareActInfo() != null) {
            if (shopDetail.getWelfareActInfo().length == 0) {
                welfareLayout.setVisibility(View.GONE);
            } else {
                welfareLayout.setVisibility(View.VISIBLE);
                welfareAdapter.setItemsArray(shopDetail.getWelfareActInfo());
                welfareListView.setAdapter(welfareAdapter);
            }
        }
        if (shopDetail.getWelfareBasicInfo() != null) {
            if (shopDetail.getWelfareBasicInfo().length == 0) {
                featureLayout.setVisibility(View.GONE);
            } else {
                featureLayout.setVisibility(View.VISIBLE);
                featureAdapter.setItemsArray(shopDetail.getWelfareBasicInfo());
                featureListView.setAdapter(featureAdapter);
            }
        }
    }

    /**
     * Fills up to three fixed slots with 250x200 thumbnails of the first three URLs. Slots past
     * the list size are left untouched: two photos fill slots one and two and leave the third as
     * it was. Further URLs get no slot but still reach the viewer, since a click passes the whole
     * list.
     */
    private void bindShopPhotos() {
        List<String> photos = shopDetail.getShopPhotoInfo();
        if (photos == null) {
            imagesContainer.setVisibility(View.GONE);
            return;
        }
        int size = photos.size();
        if (size == 0) {
            imagesContainer.setVisibility(View.GONE);
            return;
        }
        imagesContainer.setVisibility(View.VISIBLE);
        if (size > 0) {
            shopImage1.setImageURI(Uri.parse(Utils.buildThumbnailUrl(photos.get(0), 250, 200)));
            setupPhotoClick(shopImage1);
        }
        if (size > 1) {
            shopImage2.setImageURI(Uri.parse(Utils.buildThumbnailUrl(photos.get(1), 250, 200)));
            setupPhotoClick(shopImage2);
        }
        if (size > 2) {
            shopImage3.setImageURI(Uri.parse(Utils.buildThumbnailUrl(photos.get(2), 250, 200)));
            setupPhotoClick(shopImage3);
        }

    }

    /**
     * Follows the same three-slot pattern as the shop photos. It also sends a show statistic, but
     * only when at least one stove photo exists.
     */
    private void bindCookingStoves() {
        List<String> photos = shopDetail.getCookingStoveInfo();
        if (photos == null) {
            cookingStoveContainer.setVisibility(View.GONE);
            return;
        }
        int size = photos.size();
        if (size == 0) {
            cookingStoveContainer.setVisibility(View.GONE);
            return;
        }
        StatUtils.sendStatistic("shopdetailpg.shopkitchenphoto", "show");
        cookingStoveContainer.setVisibility(View.VISIBLE);
        if (size > 0) {
            cookingStoveImage1.setImageURI(Uri.parse(Utils.buildThumbnailUrl(photos.get(0), 250, 200)));
            setupPhotoClick(cookingStoveImage1);
        }
        if (size > 1) {
            cookingStoveImage2.setImageURI(Uri.parse(Utils.buildThumbnailUrl(photos.get(1), 250, 200)));
            setupPhotoClick(cookingStoveImage2);
        }
        if (size > 2) {
            cookingStoveImage3.setImageURI(Uri.parse(Utils.buildThumbnailUrl(photos.get(2), 250, 200)));
            setupPhotoClick(cookingStoveImage3);
        }
    }

    /**
     * Follows the same three-slot pattern for certificate images; their clicks later open the
     * viewer without zoom.
     */
    private void bindCertificates() {
        List<String> photos = shopDetail.getShopCertificationInfo();
        if (photos == null) {
            certificatesContainer.setVisibility(View.GONE);
            return;
        }
        int size = photos.size();
        if (size == 0) {
            certificatesContainer.setVisibility(View.GONE);
            return;
        }
        certificatesContainer.setVisibility(View.VISIBLE);
        if (size > 0) {
            certificateImage1.setImageURI(Uri.parse(Utils.buildThumbnailUrl(photos.get(0), 250, 200)));
            setupPhotoClick(certificateImage1);
        }
        if (size > 1) {
            certificateImage2.setImageURI(Uri.parse(Utils.buildThumbnailUrl(photos.get(1), 250, 200)));
            setupPhotoClick(certificateImage2);
        }
        if (size > 2) {
            certificateImage3.setImageURI(Uri.parse(Utils.buildThumbnailUrl(photos.get(2), 250, 200)));
            setupPhotoClick(certificateImage3);
        }
    }

    /**
     * The safety row shows only with a non-empty URL, and its show statistic is sent each time it
     * is bound visible.
     */
    private void bindSafety() {
        String safetyUrl = shopDetail.getShopSafetyUrl();
        if (TextUtils.isEmpty(safetyUrl)) {
            safetyLayout.setVisibility(View.GONE);
        } else {
            safetyLayout.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("shopdetail.foodsafetyentry", "show");
        }
    }

    /**
     * Makes a filled slot visible and tappable. Each call creates a new PhotoClickListener, which
     * finds the slot again by its view id.
     */
    private void setupPhotoClick(ImageView view) {
        view.setVisibility(View.VISIBLE);
        view.setClickable(true);
        view.setOnClickListener(new PhotoClickListener());
        view.setOnTouchListener(touchListener);
    }

    /**
     * Swaps the content for the error panel and wires the retry button to reload with the stored
     * shopId.
     */
    private void showNetError(int net) {
        scrollView.setVisibility(View.GONE);
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }

        this.tipButton.setVisibility(View.VISIBLE);
        this.tipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getShopDetail(shopId);
            }
        });
    }

    /**
     * The panel is hidden only when both views exist, that is after onCreateView has run.
     */
    private void hideNetError() {
        if (netErrorLayout != null && scrollView != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole announcement row; state -1 makes taps on it no-ops.
     */
    private void hideAnnounce() {
        announceLayout.setVisibility(View.GONE);
        announceState = -1;
    }

    /**
     * Used when the text fits: the full text shows with no arrow, and state -1 makes taps do
     * nothing.
     */
    private void showLongAnnounce() {
        announceText.setVisibility(View.GONE);
        announceLongText.setVisibility(View.VISIBLE);
        announceArrow.setVisibility(View.GONE);
        announceState = -1;
    }

    /**
     * Collapsed form: the clipped text shows with a down arrow, and state 0 makes the next tap
     * expand it.
     */
    private void showShortAnnounce() {
        announceText.setVisibility(View.VISIBLE);
        announceLongText.setVisibility(View.GONE);
        announceArrow.setVisibility(View.VISIBLE);
        announceArrow.setImageResource(R.drawable.shop_detail_announce_down);
        announceState = 0;
    }

    /**
     * Expanded form: the full text shows with an up arrow, and state 1 makes the next tap collapse
     * it.
     */
    private void showFullAnnounce() {
        announceText.setVisibility(View.GONE);
        announceLongText.setVisibility(View.VISIBLE);
        announceArrow.setVisibility(View.VISIBLE);
        announceArrow.setImageResource(R.drawable.shop_detail_announce_up);
        announceState = 1;
    }

    /**
     * Sends the photo statistic when isZoom is true and the certificate statistic otherwise. It
     * then starts BigImageActivity with the URL list, start index, title and zoom flag. For
     * example, tapping the second certificate opens index 1 titled 资质证照 with zoom off.
     */
    private void openBigImage(List<String> photos, int position, String title, boolean isZoom) {
        if (isZoom) {
            StatUtils.sendStatistic("shopdetailpg.shopphotobtn", "click");
        } else {
            StatUtils.sendStatistic("shopdetailpg.shopcertificatebtn", "click");
        }
        if (photos != null) {
            // Copied into an ArrayList because the string-list intent extra takes that type. A
            // null list sends only the statistic and opens nothing.
            ArrayList<String> urls = new ArrayList<>(photos);
            Intent intent = new Intent(getActivity(), BigImageActivity.class);
            intent.putStringArrayListExtra("urls", urls);
            intent.putExtra("index", position);
            intent.putExtra("title", title);
            intent.putExtra("isZoom", isZoom);
            startActivity(intent);
        }
    }

    /**
     * Sends the page-ready statistic on every resume unless the page was opened with is_from_ec
     * set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFromEcology) {
            StatUtils.sendStatistic("shopdetailpg", "ready");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Reads shop_id, shop_detail and is_from_ec from the activity's intent. A passed model wins:
     * its own id replaces shop_id and it is shown at once. Without a model, a request by id starts
     * unless one is already marked as running.
     */
    private void loadFromIntent() {
        shopId = getActivity().getIntent().getStringExtra("shop_id");
        shopDetail = (ShopDetailModel) getActivity().getIntent().getSerializableExtra("shop_detail");
        isFromEcology = getActivity().getIntent().getBooleanExtra("is_from_ec", false);
        if (shopDetail != null) {
            shopId = shopDetail.getShopId();
            hideNetError();
            showShopDetail();
            // Marks the page as loaded so no request is started for a model that came with the
            // intent.
            requesting = true;
        } else {
            if (!requesting) {
                hideNetError();
                getShopDetail(shopId);
            }
        }
        // Runs on both paths. Without a model, the bubble's visibility stays as onCreateView set
        // it; a successful fetch calls this again once the model is known.
        setupShareButton();
    }

    /**
     * Wires the host's share icon and decides the bubble's visibility. The host activity must be a
     * ShopMenuActivity, since it is cast without a check.
     */
    private void setupShareButton() {
        ShopMenuActivity activity = (ShopMenuActivity) getActivity();
        activity.getShareImageView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping share hides the bubble and marks it shown for this shop, so later setups
                // keep it hidden. It then opens sharing and posts a share-click event on the
                // default EventBus.
                shareTipsView.setVisibility(View.INVISIBLE);
                ShopShareTipUtil.markShareTipShown(shopId);
                shareShop();
                de.greenrobot.event.EventBus.getDefault()
                        .post(new MessageEvent("", MessageEvent.Type.CLICK_SHARE_IN_DETAIL_PAGE));
            }
        });

        shareTipsView = activity.getShareTips();
        if (shopDetail != null && shopDetail.getShareTip() != null) {
            // The bubble shows only when the tip's flag equals 1 and it has not been shown for
            // this shop before. shareBubbleShown records which case applied; with no share tip,
            // neither is touched.
            if (shopDetail.getShareTip().isShowBuddle() != 1 || ShopShareTipUtil.isShareTipShown(shopId)) {
                shareTipsView.setVisibility(View.INVISIBLE);
                shareBubbleShown = false;
            } else {
                shareTipsView.setVisibility(View.VISIBLE);
                shareBubbleShown = true;
            }
        }
    }

    /**
     * Needs a model, a share tip with at least one channel, and channel "1" or "2" among them.
     * Each missing piece ends in its own toast instead of opening the share component.
     */
    private void shareShop() {
        if (shopDetail != null) {
            StatUtils.sendStatistic("shanghufenxiangxqbtn", "click");
            if (this.shareBubbleShown) {
                StatUtils.sendStatistic("shanghufenxiangqipaoxqbtn", "click");
            }
            ShareTip tip = shopDetail.getShareTip();
            if (tip != null && tip.getChannel().size() > 0) {
                ShareInfo info = tip.getShareInfo();
                if (tip.getChannel().contains("1") || tip.getChannel().contains("2")) {
                    // The share icon is a 150x150 thumbnail of the share info's icon URL.
                    String icon = Utils.buildThumbnailUrl(info.getIcon(), 150, 150);

                    // Each share-target hook returns false. Only the generic per-button hook does
                    // work: it sends the popup click statistic and, when the bubble was showing,
                    // the bubble variant too.
                    ShareLayoutBtnCallback callback = new ShareLayoutBtnCallback() {
                        @Override
                        public boolean onEachBtnClick() {
                            StatUtils.sendStatistic("shanghufenxiangtanchuangxqbtn", "click");
                            if (shareBubbleShown) {
                                StatUtils.sendStatistic("shanghufenxiangtanchuangqipaoxqbtn", "click");
                            }
                            return false;
                        }

                        @Override
                        public boolean onShareFriendClick() {
                            return false;
                        }

                        @Override
                        public boolean onShareTimeLineClick() {
                            return false;
                        }

                        @Override
                        public boolean onShareQQFriendClick() {
                            return false;
                        }

                        @Override
                        public boolean onShareWeiboClick() {
                            return false;
                        }

                        @Override
                        public boolean onShareQQZoneClick() {
                            return false;
                        }
                    };
                    // Opens the share component's normal_share action with the title, description,
                    // URL, icon and tip text taken from the model's share tip.
                    com.rallavik.bumblebee.ComponentCall.create("share").context(this.getContext())
                            .action("normal_share").param("param_share_icon", icon)
                            .param("param_share_desc", info.getContent()).param("param_share_title", info.getTitle())
                            .param("param_share_url", info.getUrl()).param("param_share_tip", tip.getDescription())
                            .param("param_share_show_spell_info", false).param("param_share_btn_callback", callback)
                            .param("param_share_wechat_mini_program_bean", null).build().call();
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

    /**
     * Opens the detail activity with only an id, so loadFromIntent fetches the shop over the
     * network.
     */
    public static void toShopDetail(Context context, String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, ShopMenuDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the model's shop in the shop menu's detail page, which loads it by its id (this copy's
     * page can't show: its layouts hold the shop menu's widgets).
     */
    public static void toShopDetail(Context context, ShopDetailModel shopDetail) {
        me.ele.star.shopmenu.shopdetail.ShopDetailFragment.startShopDetail(context, shopDetail.getShopId());
    }

    /**
     * Passes the whole model as a serializable extra, so loadFromIntent binds it at once without a
     * request; isFromEc also turns off the ready statistic in onResume.
     */
    public static void toShopDetail(Context context, ShopDetailModel shopDetail, boolean isFromEc) {
        Intent intent = new Intent();
        intent.putExtra("shop_detail", shopDetail);
        intent.putExtra("is_from_ec", isFromEc);
        intent.setClass(context, ShopMenuDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Hands the base class the content scroll view, which is null before onCreateView runs.
     */
    @Override
    public View getScrollableView() {
        return scrollView;
    }

    /**
     * Null until a model has come from the intent or from a successful request.
     */
    public ShopDetailModel getShopDetailModel() {
        return shopDetail;
    }
}
