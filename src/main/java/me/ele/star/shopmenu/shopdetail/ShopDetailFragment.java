/*
 * Shows a shop's detail page inside the menu activity, either from a ShopDetailModel passed in the
 * launching Intent or by fetching one with ShopMenuTask from a shop id. onCreateView binds the
 * widgets and then calls loadArguments, which either renders the passed model at once or starts
 * the request. On a successful fetch, shopCallback stores the result in shopDetail and runs the
 * same setupShareButton and renderShop path. renderShop calls one render method per section; each
 * reads shopDetail and shows or hides its own container. The flags isLoading, announceState and
 * isShareBubbleShown carry state between the load path, the click listeners and the share flow,
 * and the static start methods build the Intents this fragment later reads back.
 */
package me.ele.star.shopmenu.shopdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.PressAlphaTouchListener;
import app.network.SeenKeys;
import app.network.UserSession;
import app.network.WelfareAdapter;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.BigImageActivity;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ShopMenuActivity;
import me.ele.star.shopmenu.base.ShopMenuBaseFragment;
import me.ele.star.shopmenu.base.ShopMenuBasePresenter;
import me.ele.star.shopmenu.model.ShareInfo;
import me.ele.star.shopmenu.model.ShareTip;
import me.ele.star.shopmenu.model.ShopDetailModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.net.task.ShopMenuTask;
import me.ele.star.shopmenu.widget.ShopPhoneDialog;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.widget.InScrollListView;

/**
 * 商户详情页 Fragment
 */
public class ShopDetailFragment extends ShopMenuBaseFragment {

    /**
     * Intent extra keys read by loadArguments and written by the static start methods; a value
     * under SHOP_DETAIL_KEY makes the page render without any network request.
     */
    public static final String SHOP_ID_KEY = "shop_id";
    public static final String SHOP_DETAIL_KEY = "shop_detail";
    public static final String IS_FROM_EC_KEY = "is_from_ec";

    /**
     * Compared with the logistics brand and with each logistics tag; an exact match picks the
     * highlighted color and background, any other text picks the plain ones.
     */
    public static final String BRAND_EXPRESS_TAG = "蜂鸟专送";

    /**
     * Values of announceState. NO_STATE makes taps on the announcement row do nothing;
     * STATE_EXPANDED is the state showing the short text view with the down arrow, STATE_COLLAPSED
     * the one showing the long text view with the up arrow.
     */
    public static final int NO_STATE = -1;
    public static final int STATE_EXPANDED = 0;
    public static final int STATE_COLLAPSED = 1;

    public Context context;
    public LayoutInflater inflater;

    public ScrollView scrollView;
    public LinearLayout headerContainer;
    /**
     * Starts as an empty string, but loadArguments overwrites it from the Intent, which yields
     * null when only a model was passed; in that case the model's own id then replaces it.
     */
    public String shopId = "";
    /**
     * Set true when a request begins or a passed model has been rendered, and reset to false on
     * each failure path; loadArguments starts a request only while it is false, so a recreated
     * view does not request again for a page already loaded or loading.
     */
    public boolean isLoading = false;
    public SimpleDraweeView shopLogoView;
    public TextView shopNameView;
    public TextView averageTimeView;
    public TextView startPriceView;
    public TextView deliveryCostIntroView;
    public TextView deliveryCostView;
    public TextView businessTimeView;
    public TextView announceView;
    public TextView announceLongView;
    public ImageView announceArrow;
    public TextView localView;
    /**
     * Written by expandAnnounce, collapseAnnounce, resetAnnounce and hideAnnounce, and read by
     * ShopClickListener to choose which toggle a tap on the announcement row performs.
     */
    public int announceState = NO_STATE;
    public RelativeLayout announceLayout;
    public LinearLayout welfareLayout;
    public InScrollListView welfareListView;
    /**
     * Both adapters are built once in onCreate with the same row layout, so they outlive any one
     * view; renderWelfare attaches them to their list views.
     */
    public WelfareAdapter welfareAdapter;
    public LinearLayout featureLayout;
    public InScrollListView featureListView;
    public WelfareAdapter featureAdapter;
    public LinearLayout certificatesContainer;
    public ImageView certificateView1;
    public ImageView certificateView2;
    public ImageView certificateView3;
    public LinearLayout imagesContainer;
    public ImageView shopImageView1;
    public ImageView shopImageView2;
    public ImageView shopImageView3;
    public LinearLayout cookingStoveContainer;
    public ImageView cookingStoveView1;
    public ImageView cookingStoveView2;
    public ImageView cookingStoveView3;
    public FrameLayout errorLayout;
    public ImageView tipIcon;
    public TextView tipText;
    public Button tipButton;
    /**
     * One click listener and one touch listener are shared by many views; the click listener tells
     * them apart by view id, so a new view wired to it needs its own branch there.
     */
    public ShopClickListener clickListener = new ShopClickListener();
    public PressAlphaTouchListener touchListener = new PressAlphaTouchListener();
    public View complainButton;
    /**
     * Null until a model comes from the Intent or shopCallback succeeds; the render methods
     * dereference it without a check, so they may only run after it is set.
     */
    public ShopDetailModel shopDetail;
    public View telLayout;
    public RatingBar scoreBar;
    public TextView scoreText;
    public TextView telText;
    public LinearLayout safetyLayout;
    public ImageView safetyImage;
    public TextView safetyTextView;
    /**
     * Read only by onResume, which skips the page-ready statistic when this is true.
     */
    public boolean isFromEc;
    /**
     * Kept so shopCallback.onSuccess can read the parsed result back from the task that produced
     * it.
     */
    public ShopMenuTask shopTask;

    public TextView peopleNumText;
    public View headerLayout;
    public View averageTimeLayout;

    public LinearLayout logisticsLayout;
    public SimpleDraweeView logisticsIcon;
    public TextView logisticsBrandView;
    public LinearLayout logisticsTagsLayout;
    public TextView logisticsMessageView;
    public TextView logisticsInfoView;
    public LinearLayout logisticsBandLayout;
    public TextView logisticsDeliverView;
    public ImageView shareButton;
    /**
     * True while the bubble on the right header image is visible; shareShop and its button
     * callback read it to decide whether to send the extra bubble statistics.
     */
    public boolean isShareBubbleShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once and reused for toasts, the adapters and routing.
        context = getActivity();
        welfareAdapter = new WelfareAdapter(context, ShopMenuResources.LayoutRes2.listitem_shopdetail_welfare);
        featureAdapter = new WelfareAdapter(context, ShopMenuResources.LayoutRes2.listitem_shopdetail_welfare);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        View view = this.inflater.inflate(ShopMenuResources.LayoutRes2.activity_shop_detail_page, null);


        complainButton = view.findViewById(ShopMenuResources.IdRes2.complain_btn);
        complainButton.setOnTouchListener(touchListener);
        complainButton.setOnClickListener(clickListener);

        averageTimeLayout = view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_averagetime_layout);

        scrollView = (ScrollView) view.findViewById(ShopMenuResources.IdRes2.shop_detail_page_scrollview);
        // The content stays hidden until renderShop has filled it, so the page does not show empty
        // fields while loading.
        scrollView.setVisibility(View.GONE);

        // The right header image is hidden here and is shown again only by setupShareButton, when
        // the share tip asks for the bubble.
        if (getActivity() instanceof ShopMenuActivity) {
            ((ShopMenuActivity) getActivity()).getRightHeaderImage().setVisibility(View.INVISIBLE);
        }

        // header
        headerContainer = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.shop_detail_header_container);
        shopLogoView = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_shoplogo_imageview);
        shopNameView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_shopname_textview);
        averageTimeView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_averagetime_textview);
        startPriceView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_startprice_textview);
        deliveryCostIntroView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_deliverycost_intro_textview);
        deliveryCostView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_deliverycost_textview);
        logisticsLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_layout);
        logisticsBandLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_band_layout);
        logisticsDeliverView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_deliver);
        logisticsIcon = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_icon);
        logisticsBrandView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_brand);
        logisticsTagsLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_tags);
        logisticsMessageView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_message);

        logisticsInfoView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_logistics_info);

        announceView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_announce_textview);
        announceLongView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_announce_textview_long);
        announceArrow = (ImageView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_announce_arrow);
        localView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_local_textview);
        telLayout = view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_tel_layout);
        peopleNumText = (TextView) view.findViewById(ShopMenuResources.IdRes2.eat_people_num);

        headerLayout = view.findViewById(ShopMenuResources.IdRes2.shop_detail_header_lay);
        announceLayout = (RelativeLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_announce_layout);
        businessTimeView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_time_textview);

        welfareLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_welfare_layout);
        welfareListView = (InScrollListView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_welfare_listview);
        // Making the embedded lists non-focusable keeps them from taking focus inside the scroll
        // view.
        welfareListView.setFocusable(false);

        featureLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_feature_layout);
        featureListView = (InScrollListView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_feature_listview);
        featureListView.setFocusable(false);

        errorLayout = (FrameLayout) view.findViewById(ShopMenuResources.IdRes2.activity_shopdetail_neterror);
        tipIcon = (ImageView) view.findViewById(ShopMenuResources.IdRes2.waimai_showtip_icon);
        tipText = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_showtip_text);
        tipButton = (Button) view.findViewById(ShopMenuResources.IdRes2.waimai_showtip_button);

        // The error layout starts hidden; showError reveals it and hideErrorLayout hides it again
        // before a render.
        errorLayout.setVisibility(View.GONE);

        telLayout.setOnTouchListener(touchListener);
        telLayout.setOnClickListener(clickListener);

        announceLayout.setOnClickListener(clickListener);

        imagesContainer = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_images_container);
        shopImageView1 = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_image1);
        shopImageView2 = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_image2);
        shopImageView3 = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_image3);

        certificatesContainer = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_certificates_container);
        certificateView1 = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_certificate1);
        certificateView2 = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_certificate2);
        certificateView3 = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_certificate3);

        scoreBar = (RatingBar) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_score_ratingbar);
        cookingStoveContainer = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_cooking_stove_container);
        cookingStoveView1 = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_cooking_stove1);
        cookingStoveView2 = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_cooking_stove2);
        cookingStoveView3 = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_cooking_stove3);
        scoreText = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_score);
        telText = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_tel_textview);

        safetyLayout = (LinearLayout) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_safety_layout);
        safetyLayout.setOnTouchListener(touchListener);
        safetyImage = (ImageView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_safety_img);
        safetyTextView = (TextView) view.findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_safety_textview);
        safetyLayout.setOnClickListener(clickListener);

        // Runs last because it may render at once into every view found above.
        loadArguments();

        return view;
    }

    @Override
    public ShopMenuBasePresenter createPresenter() {
        // No presenter is used; the fragment does its own loading through ShopMenuTask.
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Used for the first load and by the retry button. An empty or null id only shows the failure
     * toast and leaves isLoading true, so loadArguments will not start another request. Otherwise
     * the loading dialog is shown before the network check in requestShop, which closes it again
     * when offline.
     */
    public void loadShop(String shopId) {
        isLoading = true;
        if (TextUtils.isEmpty(shopId)) {
            new CustomToast(context, "商户信息获取失败，请稍后重试").showFor(0);
        } else {
            showLoadingDialog();
            requestShop(shopId);
        }
    }

    private void requestShop(String shopId) {
        // A network type of 0 counts as no connection: the dialog is closed, the error layout and
        // its retry button are shown, and isLoading is cleared so a later load can run.
        int type = NetworkUtils.getNetworkType(context);
        if (type == 0) {
            dismissLoadingDialog();
            showError(type);
            isLoading = false;
        } else {
            // The task reports to shopCallback and receives the application context and the
            // session's address coordinates along with the id.
            shopTask = new ShopMenuTask(shopCallback,
                    getActivity().getApplicationContext(), shopId, UserSession.getAddressLat(), UserSession.getAddressLng(), true);
            shopTask.execute();
        }
    }

    /**
     * Reads the hosting activity's launch Intent rather than fragment arguments. A passed model
     * wins over the id: it is rendered at once and isLoading is set so no request follows. With no
     * model, a request starts only if none is already running. The share button is set up in both
     * cases; without a model it only wires the click, and shopCallback calls it again once data
     * arrives.
     */
    private void loadArguments() {
        Intent args = getActivity().getIntent();

        shopId = args.getStringExtra(SHOP_ID_KEY);
        shopDetail = (ShopDetailModel) args.getSerializableExtra(SHOP_DETAIL_KEY);
        isFromEc = args.getBooleanExtra(IS_FROM_EC_KEY, false);
        // 若不为空 忽略shopId
        if (shopDetail != null) {
            shopId = shopDetail.getShopId();

            hideErrorLayout();
            renderShop();
            isLoading = true; // 表示之前已经通过手动方式请求过数据，此后不再自动进行请求
        } else {
            if (!isLoading) {
                hideErrorLayout();
                loadShop(shopId);
            }
        }
        setupShareButton();
    }

    /**
     * Wires the left header image as the share trigger and decides whether the right header image
     * shows the bubble. Casts the host to ShopMenuActivity. Visibility changes only when both the
     * model and its share tip exist; otherwise it stays as onCreateView left it.
     */
    private void setupShareButton() {
        ShopMenuActivity activity = (ShopMenuActivity) getActivity();
        activity.getLeftHeaderImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bubble is hidden as soon as share is clicked, and the id is recorded so
                // later setupShareButton calls for the same id keep it hidden.
                shareButton.setVisibility(View.INVISIBLE);
                SeenKeys.addKey(shopId); // 点击了分享按钮，则认为用户浏览了气泡
                shareShop();

                // After sharing starts, an event goes out on the default EventBus so that
                // subscribers learn the share button on this page was clicked.
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CLICK_SHARE_IN_DETAIL_PAGE));
            }
        });

        shareButton = activity.getRightHeaderImage();

        if (shopDetail != null && shopDetail.getShareTip() != null) {
            // The bubble shows only when isShowBuddle is exactly 1 and the id has not been
            // recorded by a share click. For example, a tip with 1 and an unseen id shows it and
            // sets isShareBubbleShown, while 0 or a seen id hides it and clears the flag.
            if (shopDetail.getShareTip().isShowBuddle() == 1 && !SeenKeys.containsKey(shopId)) {
                shareButton.setVisibility(View.VISIBLE);
                isShareBubbleShown = true;
            } else {
                shareButton.setVisibility(View.INVISIBLE);
                isShareBubbleShown = false;
            }
        }
    }

    /**
     * Fills the sections in a fixed order, then lets the host ShopMenuActivity update its menu
     * from the favorite flag, and only then makes the scroll view visible. Each section method
     * assumes shopDetail is non-null.
     */
    private void renderShop() {
        renderHeader();
        renderAnnounce();
        renderWelfare();
        renderShopPhotos();
        renderCookingStove();
        renderCertificates();
        renderSafety();

        if (getActivity() instanceof ShopMenuActivity) {
            ((ShopMenuActivity) getActivity()).renderMenu(shopDetail.getIsFavorite());
        }

        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the header: logo, name, prices, score, phone, title, monthly sales and the logistics
     * block. The average-time row is hidden when the business status is "5" or the shop needs
     * orders days in advance; otherwise it shows the delivery time as handled below.
     */
    private void renderHeader() {
        headerLayout.setVisibility(View.VISIBLE);
        shopLogoView.setImageURI(Uri.parse(Utils.getResizedImageUrl(shopDetail.getShopLogo(), 420, 280)));
        shopNameView.setText(shopDetail.getShopName());
        if ("5".equals(shopDetail.getBusinessStatus()) || shopDetail.getAdvanceNeedOrderDay() > 0) {
            averageTimeLayout.setVisibility(View.GONE);
        } else {
            averageTimeLayout.setVisibility(View.VISIBLE);
            // The delivery time arrives as a string. A positive number such as "30" goes through
            // TimeFormatter. "0", a negative value or non-numeric text such as "abc" is shown raw
            // with the minutes suffix; the non-numeric case gets there through the caught parse
            // exception.
            try {
                long time = Long.parseLong(shopDetail.getDeliveryTime());
                if (time > 0) {
                    averageTimeView.setText(TimeFormatter.formatDeliveryTime(time));
                } else {
                    averageTimeView.setText(shopDetail.getDeliveryTime() + "分钟");
                }
            } catch (Exception e) {
                e.printStackTrace();
                averageTimeView.setText(shopDetail.getDeliveryTime() + "分钟");
            }
        }
        // The currency sign is prefixed here and Utils formats the price. The delivery cost then
        // shows either the no-fee string, with its intro label hidden, or the formatted cost range
        // with the label shown.
        startPriceView.setText("￥" + Utils.formatPrice(shopDetail.getTakeoutPrice()));

        if (shopDetail.hasNoTakeoutCost()) {
            deliveryCostIntroView.setVisibility(View.GONE);
            deliveryCostView.setText(ShopMenuResources.ShopMenuStringResources.waimai_shoplist_adapter_item_no_delivery_price);
        } else {
            deliveryCostIntroView.setVisibility(View.VISIBLE);
            deliveryCostView.setText(Utils.formatPrice(shopDetail.getTakeoutCostRange()));
        }

        //评分
        scoreBar.setRating(NumberUtils.toFloat(shopDetail.getAverageScore()));
        // The same score string drives both the rating bar, through NumberUtils.toFloat, and the
        // text beside it.
        scoreText.setText(shopDetail.getAverageScore());

        telText.setText(shopDetail.getShopPhone());

        ((ShopMenuDetailActivity) getActivity()).renderTitle("商户详情");

        peopleNumText.setText("月售:" + shopDetail.getSaledMonth() + "份");

        if (shopDetail != null) {
            // With no logistics brand object the whole block is hidden. With non-empty brand text,
            // the brand row, tags, message and delivery announcements are filled; with empty brand
            // text only the description line is shown.
            FrontLogisticsBrand logistics = shopDetail.getFrontLogisticsBrand();
            if (logistics != null) {
                logisticsLayout.setVisibility(View.VISIBLE);
                logisticsIcon.setImageURI(Uri.parse(Utils.getResizedImageUrl(logistics.getIcon(), 54, 54)));
                if (!TextUtils.isEmpty(logistics.getBrand())) {
                    logisticsBandLayout.setVisibility(View.VISIBLE);
                    logisticsDeliverView.setVisibility(View.GONE);
                    String brand = logistics.getBrand();
                    logisticsBrandView.setText(brand);
                    logisticsBrandView.setVisibility(View.VISIBLE);

                    setLogisticsBrandHighlight(BRAND_EXPRESS_TAG.equals(brand));

                    List<String> tags = logistics.getTag();
                    if (tags != null && !tags.isEmpty()) {
                        logisticsTagsLayout.setVisibility(View.VISIBLE);
                        // Old tag views are removed first, so rendering again after a second load
                        // does not duplicate the tags.
                        logisticsTagsLayout.removeAllViews();
                        for (String tag : tags) {
                            // Each tag gets its own inflated item, and its color and background
                            // follow the same rule as setLogisticsBrandHighlight.
                            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View child = inflater.inflate(ShopMenuResources.LayoutRes2.bdexpress_item, null);
                            TextView textView = (TextView) child.findViewById(ShopMenuResources.IdRes2.item_content);
                            textView.setText(tag);
                            textView.setVisibility(View.VISIBLE);

                            boolean highlight = BRAND_EXPRESS_TAG.equals(tag); //特殊处理蜂鸟
                            if (highlight) {
                                textView.setTextColor(Color.parseColor("#00A6FF"));
                                textView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.bdexpress_tag_top_tv_blue_bg));
                            } else {
                                textView.setTextColor(Color.parseColor("#333333"));
                                textView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.bdexpress_tag_top_tv_gray_bg));
                            }
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            child.setLayoutParams(params);
                            logisticsTagsLayout.addView(child);
                        }
                    } else {
                        logisticsTagsLayout.setVisibility(View.GONE);
                    }

                    // The block becomes clickable only when a message exists: the route URL is
                    // stored as the layout's tag, and ShopClickListener reads it back on tap.
                    if (!TextUtils.isEmpty(logistics.getMessage())) {
                        logisticsMessageView.setVisibility(View.VISIBLE);
                        logisticsMessageView.setText(logistics.getMessage());
                        logisticsLayout.setTag(logistics.getUrl());
                        logisticsLayout.setOnTouchListener(touchListener);
                        logisticsLayout.setOnClickListener(clickListener);
                    } else {
                        logisticsMessageView.setVisibility(View.GONE);
                    }

                    // Non-empty announcement items are joined with a full-width comma and the
                    // trailing comma is removed; for example ["A", "", "B"] builds "A，B，" and ends
                    // as "A，B". If every item is empty the view is still shown, with empty text.
                    List<String> announcement = shopDetail.getDeliveryAnnouncement();
                    if (announcement != null && !announcement.isEmpty()) {
                        logisticsInfoView.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        for (String item : announcement) {
                            if (!TextUtils.isEmpty(item)) {
                                sb.append(item + "，");
                            }
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        logisticsInfoView.setText(sb.toString());
                    } else {
                        logisticsInfoView.setVisibility(View.GONE);
                    }
                } else {
                    logisticsBandLayout.setVisibility(View.GONE);
                    logisticsDeliverView.setVisibility(View.VISIBLE);
                    logisticsDeliverView.setText(logistics.getDesc());
                }
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the brand label's color and background; returns without change when the view has not
     * been bound yet.
     */
    private void setLogisticsBrandHighlight(boolean highlight) {
        if (logisticsBrandView == null) return;
        if (highlight) {
            logisticsBrandView.setTextColor(Color.parseColor("#00A6FF"));
            logisticsBrandView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.bdexpress_tag_top_tv_blue_bg));
        } else {
            logisticsBrandView.setTextColor(Color.parseColor("#333333"));
            logisticsBrandView.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.bdexpress_tag_top_tv_gray_bg));
        }
    }

    /**
     * Builds the business-time text, adding the status text on a second line when present. Both
     * announcement views get the same text, and the overflow check is left to AnnounceExpandTask.
     * An empty announcement hides the row and resets announceState, so taps are ignored.
     */
    private void renderAnnounce() {
        String timeText = shopDetail.getBusinessTime();
        String infoText = TextUtils.isEmpty(shopDetail.getStatusText()) ? timeText.toString()
                : timeText.toString() + "\n" + shopDetail.getStatusText();
        businessTimeView.setText(infoText);


        if (TextUtils.isEmpty(shopDetail.getShopAnnouncement())) {
            hideAnnounce();
        } else {
            announceView.setText(shopDetail.getShopAnnouncement());
            announceLongView.setText(shopDetail.getShopAnnouncement());
            new AnnounceExpandTask().execute();
        }
        localView.setText(shopDetail.getAddress());
    }

    /**
     * Each section is hidden for an empty array and shown with its adapter for a non-empty one; a
     * null array leaves that section's visibility as it was.
     */
    private void renderWelfare() {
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
                featureLayout.setVisibility(View.GONE);
            } else {
                featureLayout.setVisibility(View.VISIBLE);
                featureAdapter.setGroup(shopDetail.getWelfareBasicInfo());
                featureListView.setAdapter(featureAdapter);
            }
        }
    }

    /**
     * Shows at most the first three photos in fixed slots, each resized to 250 by 200 and made
     * clickable; a null or empty list hides the container. Slots past the list size are not
     * touched here: for a list of two, slots 1 and 2 are filled and slot 3 keeps whatever state it
     * had.
     */
    private void renderShopPhotos() {
        List<String> photoPaths = shopDetail.getShopPhotoInfo();
        if (photoPaths == null) {
            imagesContainer.setVisibility(View.GONE);
            return;
        }
        int photoCount = photoPaths.size();
        if (photoCount == 0) {
            imagesContainer.setVisibility(View.GONE);
            return;
        }
        imagesContainer.setVisibility(View.VISIBLE);

        if (photoCount > 0) {
            shopImageView1.setImageURI(Uri.parse(Utils.getResizedImageUrl(photoPaths.get(0), 250, 200)));
            bindImageClick(shopImageView1);
        }
        if (photoCount > 1) {
            shopImageView2.setImageURI(Uri.parse(Utils.getResizedImageUrl(photoPaths.get(1), 250, 200)));
            bindImageClick(shopImageView2);
        }
        if (photoCount > 2) {
            shopImageView3.setImageURI(Uri.parse(Utils.getResizedImageUrl(photoPaths.get(2), 250, 200)));
            bindImageClick(shopImageView3);
        }

    }

    /**
     * Follows the same three-slot rule as renderShopPhotos for kitchen photos, and adds a show
     * statistic that is sent only when at least one photo exists.
     */
    private void renderCookingStove() {
        List<String> CookingStovePaths = shopDetail.getCookingStoveInfo();
        if (CookingStovePaths == null) {
            cookingStoveContainer.setVisibility(View.GONE);
            return;
        }

        int cookingStoveCount = CookingStovePaths.size();
        if (cookingStoveCount == 0) {
            cookingStoveContainer.setVisibility(View.GONE);
            return;
        }

        StatReporter2.sendStatistic("shopdetailpg.shopkitchenphoto", "show");
        cookingStoveContainer.setVisibility(View.VISIBLE);

        if (cookingStoveCount > 0) {
            cookingStoveView1.setImageURI(Uri.parse(Utils.getResizedImageUrl(CookingStovePaths.get(0), 250, 200)));
            bindImageClick(cookingStoveView1);
        }
        if (cookingStoveCount > 1) {
            cookingStoveView2.setImageURI(Uri.parse(Utils.getResizedImageUrl(CookingStovePaths.get(1), 250, 200)));
            bindImageClick(cookingStoveView2);
        }
        if (cookingStoveCount > 2) {
            cookingStoveView3.setImageURI(Uri.parse(Utils.getResizedImageUrl(CookingStovePaths.get(2), 250, 200)));
            bindImageClick(cookingStoveView3);
        }
    }

    /**
     * Follows the same three-slot rule for certificate images, which open the viewer without zoom.
     */
    private void renderCertificates() {
        List<String> certificatePaths = shopDetail.getShopCertificationInfo();
        if (certificatePaths == null) {
            certificatesContainer.setVisibility(View.GONE);
            return;
        }
        int certificateCount = certificatePaths.size();
        if (certificateCount == 0) {
            certificatesContainer.setVisibility(View.GONE);
            return;
        }
        certificatesContainer.setVisibility(View.VISIBLE);

        if (certificateCount > 0) {
            certificateView1.setImageURI(Uri.parse(Utils.getResizedImageUrl(certificatePaths.get(0), 250, 200)));
            bindImageClick(certificateView1);
        }
        if (certificateCount > 1) {
            certificateView2.setImageURI(Uri.parse(Utils.getResizedImageUrl(certificatePaths.get(1), 250, 200)));
            bindImageClick(certificateView2);
        }
        if (certificateCount > 2) {
            certificateView3.setImageURI(Uri.parse(Utils.getResizedImageUrl(certificatePaths.get(2), 250, 200)));
            bindImageClick(certificateView3);
        }
    }

    /**
     * The safety row appears only when a safety URL exists; the click handler reads the URL again
     * from shopDetail instead of keeping a copy.
     */
    private void renderSafety() {
        if (TextUtils.isEmpty(shopDetail.getShopSafetyUrl())) {
            safetyLayout.setVisibility(View.GONE);
        } else {
            safetyLayout.setVisibility(View.VISIBLE);
            StatReporter2.sendStatistic("shopdetail.foodsafetyentry", "show");
        }
    }

    /**
     * Each call attaches a new ShopImageClickListener, which chooses the list and index from the
     * view id, so the view ids decide which image opens.
     */
    private void bindImageClick(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setClickable(true);
        imageView.setOnClickListener(new ShopImageClickListener());
        imageView.setOnTouchListener(touchListener);
    }

    /**
     * Hides the content and shows the error layout with a retry button that reloads the current
     * shopId through loadShop.
     */
    private void showError(int type) {
        scrollView.setVisibility(View.GONE);
        if (null != errorLayout) {
            errorLayout.setVisibility(View.VISIBLE);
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
     * Hides only the error layout; renderShop makes the scroll view visible later.
     */
    private void hideErrorLayout() {
        if (errorLayout != null && scrollView != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole row; NO_STATE makes later taps on it do nothing.
     */
    private void hideAnnounce() {
        announceLayout.setVisibility(View.GONE);
        announceState = NO_STATE;
    }

    /**
     * Used when the short view is not shorter than the long one: the full text is shown with no
     * arrow, and NO_STATE turns off toggling.
     */
    private void resetAnnounce() {
        announceView.setVisibility(View.GONE);
        announceLongView.setVisibility(View.VISIBLE);
        announceArrow.setVisibility(View.GONE);
        announceState = NO_STATE;
    }

    /**
     * Shows the short view with the down arrow; a tap in this state calls collapseAnnounce.
     */
    private void expandAnnounce() {
        announceView.setVisibility(View.VISIBLE);
        announceLongView.setVisibility(View.GONE);
        announceArrow.setVisibility(View.VISIBLE);
        announceArrow.setImageResource(ShopMenuResources.Drawable2.shop_detail_announce_down);
        announceState = STATE_EXPANDED;
    }

    /**
     * Shows the full text with the up arrow; a tap in this state calls expandAnnounce, so taps
     * alternate between the two.
     */
    private void collapseAnnounce() {
        announceView.setVisibility(View.GONE);
        announceLongView.setVisibility(View.VISIBLE);
        announceArrow.setVisibility(View.VISIBLE);
        announceArrow.setImageResource(ShopMenuResources.Drawable2.shop_detail_announce_up);
        announceState = STATE_COLLAPSED;
    }

    /**
     * Sends the photo statistic when isZoom is true and the certificate statistic otherwise, so
     * kitchen photos, which also pass true, count under the photo key. The list is copied into an
     * ArrayList because putStringArrayListExtra takes that type; a null list still sends the
     * statistic but opens nothing.
     */
    private void showImageViewer(List<String> urls, int index, String title, boolean isZoom) {
        if (isZoom) {
            StatReporter2.sendStatistic("shopdetailpg.shopphotobtn", "click");
        } else {
            StatReporter2.sendStatistic("shopdetailpg.shopcertificatebtn", "click");
        }
        if (urls != null) {
            ArrayList<String> urlList = new ArrayList<>(urls);
            Intent intent = new Intent(getActivity(), BigImageActivity.class);
            intent.putStringArrayListExtra("urls", urlList);
            intent.putExtra("index", index);
            intent.putExtra("title", title);
            intent.putExtra("isZoom", isZoom);
            startActivity(intent);
        }
    }

    /**
     * Runs an empty background step so that the height comparison happens later on the main
     * thread, after the setText calls in renderAnnounce.
     */
    public class AnnounceExpandTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... arg0) {
            // No background work; the height check runs on the main thread afterwards.
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If the short view is shorter than the long one, say 40 px against 120 px, the text
            // overflows and expandAnnounce adds the arrow toggle; equal heights mean the text
            // fits, and resetAnnounce shows it with no arrow.
            if (announceView.getHeight() < announceLongView.getHeight()) {
                expandAnnounce();
            } else {
                resetAnnounce();
            }
        }
    }

    /**
     * Sends the page-ready statistic on each resume, except when the page was launched with the
     * isFromEc flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFromEc) {
            StatReporter2.sendStatistic("shopdetailpg", "ready");
        }
    }

    /**
     * Handles taps by view id for the complaint button, the phone row, the announcement row, the
     * logistics block and the safety row.
     */
    public class ShopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == ShopMenuResources.IdRes2.complain_btn) {
                // A logged-in user with loaded data opens the complaint flow in the order module
                // with the shop's id, name and logo; a user who is not logged in is sent to login
                // instead.
                if (UserSession.isLogin()) {
                    if (null != shopDetail) {
                        RouteBuilder.module("order").context(context)
                                .action("shopComplain")
                                .param("shopId", shopDetail.getShopId())
                                .param("shop_name", shopDetail.getShopName())
                                .param("shop_logo", shopDetail.getShopLogo()).build()
                                .call();
                    }
                } else {
                    UserSession.login(getActivity());
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_tel_layout) {
                // When phone calls are disabled the tap does nothing; otherwise a dialog lists the
                // shop's numbers, or a toast appears when no list is available.
                if (!Utils.phoneCallDisabled) {
                    if (null != shopDetail
                            && Utils.isNotEmpty(shopDetail.getPhoneList())) {
                        ShopPhoneDialog dialog = new ShopPhoneDialog(
                                getActivity(), shopDetail.getPhoneList());
                        dialog.show();
                    } else {
                        new CustomToast(context, "暂时无法获取电话")
                                .showFor(0);
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_announce_layout) {
                // Taps alternate between the two arrow states; in NO_STATE neither branch matches
                // and nothing happens.
                if (announceState == STATE_EXPANDED) {
                    collapseAnnounce();
                } else if (announceState == STATE_COLLAPSED) {
                    expandAnnounce();
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_logistics_layout) {
                if (logisticsLayout != null) {
                    // renderHeader stored the URL as the tag; an empty tag or a detached fragment
                    // skips both the routing and the statistic.
                    String uri = (String) logisticsLayout.getTag();
                    if (!TextUtils.isEmpty(uri) && getActivity() != null) {
                        UrlRouter.route(uri, getActivity());
                        StatReporter2.sendStatistic("shoppg.chaoshipeifubtn", "click");
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_safety_layout) {
                // The click statistic is sent before the URL check, so it is counted even when no
                // route follows.
                StatReporter2.sendStatistic("shopdetail.foodsafetybtn", "click");
                String url = getShopDetail().getShopSafetyUrl();
                if (!TextUtils.isEmpty(url) && getActivity() != null) {
                    UrlRouter.route(url, getActivity());
                }
            }
        }
    }

    /**
     * Maps each of the nine image slots to its list, index and viewer title; the kitchen slots
     * also send their own click statistic before showImageViewer sends the photo one.
     */
    public class ShopImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_image1) {
                showImageViewer(getShopDetail().getShopPhotoInfo(), 0,
                        "商家实景", true);
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_image2) {
                showImageViewer(getShopDetail().getShopPhotoInfo(), 1,
                        "商家实景", true);
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_image3) {
                showImageViewer(getShopDetail().getShopPhotoInfo(), 2,
                        "商家实景", true);
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_certificate1) {
                showImageViewer(getShopDetail()
                        .getShopCertificationInfo(), 0, "资质证照", false);
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_certificate2) {
                showImageViewer(getShopDetail()
                        .getShopCertificationInfo(), 1, "资质证照", false);
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_certificate3) {
                showImageViewer(getShopDetail()
                        .getShopCertificationInfo(), 2, "资质证照", false);
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_cooking_stove1) {
                StatReporter2.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                showImageViewer(getShopDetail()
                        .getCookingStoveInfo(), 0, "明厨亮灶", true);
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_cooking_stove2) {
                StatReporter2.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                showImageViewer(getShopDetail()
                        .getCookingStoveInfo(), 1, "明厨亮灶", true);
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopdetail_cooking_stove3) {
                StatReporter2.sendStatistic("shopdetailpg.shopkitchenphotoc", "click");
                showImageViewer(getShopDetail()
                        .getCookingStoveInfo(), 2, "明厨亮灶", true);
            }
        }
    }

    /**
     * Receives the ShopMenuTask result. onStart shows the loading dialog, each outcome dismisses
     * it, and each failure clears isLoading so a retry can load again.
     */
    public HttpCallBack shopCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            try {
                // Reads the result from the stored shopTask rather than the task argument. A null
                // model clears isLoading without any message, and any exception while reading or
                // rendering shows the failure toast.
                ShopMenuModel model = shopTask.getModel().getResult();

                if (model == null) {
                    isLoading = false;
                    return;
                }

                // shopDetail must be set before setupShareButton and renderShop, because both read
                // it.
                shopDetail = model.getShopDetail();
                setupShareButton();
                hideErrorLayout();
                renderShop();
            } catch (Exception e) {
                new CustomToast(context, "商户信息获取失败，请稍后重试")
                        .showFor(0);
                isLoading = false;
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
            dismissLoadingDialog();
            new CustomToast(context, "商户信息获取失败，请稍后重试").showFor(0);
            isLoading = false;
        }
    };

    /**
     * Opens the share module with the tip's share info. Nothing is shared without a model, a tip
     * and a non-empty channel list, and the list must also contain "1" or "2" or a refusal toast
     * appears. The extra bubble statistics are sent only while isShareBubbleShown is true.
     */
    private void shareShop() {
        if (shopDetail != null) {
            StatReporter2.sendStatistic("shanghufenxiangxqbtn", "click");


            if (isShareBubbleShown) {
                // 泡泡浏览中分享
                StatReporter2.sendStatistic("shanghufenxiangqipaoxqbtn", "click");
            }

            ShareTip tip = shopDetail.getShareTip();
            if (tip != null && tip.getChannel().size() > 0) {
                ShareInfo info = tip.getShareInfo();
                // For example, a channel list of ["3"] passes the size check but fails this test,
                // so the refusal toast appears.
                boolean can = tip.getChannel().contains("1") || tip.getChannel().contains("2");
                if (!can) {
                    Toast.makeText(getActivity(), "不能分享信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String icon = Utils.getResizedImageUrl(info.getIcon(), 150, 150);
                // Only the per-button hook does any work, sending the share-dialog statistics;
                // each hook returns false.
                ShareLayoutBtnCallback btnCallback = new ShareLayoutBtnCallback() {
                    @Override
                    public boolean onEachBtnClick() {
                        StatReporter2.sendStatistic("shanghufenxiangtanchuangxqbtn", "click");
                        if (isShareBubbleShown) {
                            StatReporter2.sendStatistic("shanghufenxiangtanchuangqipaoxqbtn", "click");
                        }
                        return false;
                    }

                    @Override
                    public boolean onShareTimeLineClick() {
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

                    @Override
                    public boolean onShareWeiboClick() {
                        return false;
                    }

                    @Override
                    public boolean onShareFriendClick() {
                        return false;
                    }

                };
                RouteBuilder.module("share").context(getContext())
                        .action("normal_share")
                        .param("param_share_icon", icon)
                        .param("param_share_desc", info.getContent())
                        .param("param_share_title", info.getTitle())
                        .param("param_share_url", info.getUrl())
                        .param("param_share_tip", tip.getDescription())
                        .param("param_share_show_spell_info", false)
                        .param("param_share_btn_callback", btnCallback)
                        .param("param_share_wechat_mini_program_bean", null)
                        .build().call();
            } else {
                Toast.makeText(getActivity(), "没有分享信息", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the id-only Intent; NEW_TASK is added when the context is not an Activity, because
     * Android requires it to start an activity from other contexts.
     */
    public static void startShopDetail(Context context, String shopId) {
        Intent shopDetailActivity = new Intent();
        shopDetailActivity.putExtra(SHOP_ID_KEY, shopId);
        shopDetailActivity.setClass(context, ShopMenuDetailActivity.class);
        if (!(context instanceof Activity)) {
            shopDetailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(shopDetailActivity);
    }

    /**
     * Passes a whole model, so the page renders without a request; unlike startShopDetail it adds
     * no NEW_TASK flag, so callers should pass an Activity context.
     */
    public static void startShopDetailModel(Context context, ShopDetailModel shopDetail) {
        Intent shopDetailActivity = new Intent();
        shopDetailActivity.putExtra(SHOP_DETAIL_KEY, shopDetail);
        shopDetailActivity.setClass(context, ShopMenuDetailActivity.class);
        context.startActivity(shopDetailActivity);
    }

    /**
     * Works like startShopDetailModel but also sets the flag that turns off the page-ready
     * statistic in onResume.
     */
    public static void startShopDetailFromEc(Context context, ShopDetailModel shopDetail, boolean isFromEc) {
        Intent shopDetailActivity = new Intent();
        shopDetailActivity.putExtra(SHOP_DETAIL_KEY, shopDetail);
        shopDetailActivity.putExtra(IS_FROM_EC_KEY, isFromEc);
        shopDetailActivity.setClass(context, ShopMenuDetailActivity.class);
        context.startActivity(shopDetailActivity);
    }


    /**
     * Returns null before onCreateView has run.
     */
    @Override
    public View getScrollView() {
        return scrollView;
    }

    /**
     * The listeners use this getter instead of the field; it returns null until data has arrived.
     */
    public ShopDetailModel getShopDetail() {
        return shopDetail;
    }

}
