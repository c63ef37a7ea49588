/*
 * Builds a coupon picker for either the shop-coupon or the platform-coupon page, reading the page
 * type, preselected coupon id, shop id and gold amount from the hosting activity's intent.
 * initData creates four fixed groups that share one GroupAdapter: gold exchange, available,
 * amount-available and unavailable. onCreateView wires the title, tips, links and click handlers,
 * then calls showCoupons, which sorts the model's coupons into those groups. A choice is returned
 * through ConfirmOrderFragment.finishWithCoupon when the screen was opened from the confirm-order
 * page, or through GlobalListenerManager otherwise. exchangeCoupon shows a confirm dialog and runs
 * an ExchangeCouponTask to redeem a coupon with gold coins.
 */
package com.rallavik.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.GroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.ConfirmOrderCouponListActivity;
import com.rallavik.order.base.AmountAvailableGroup;
import com.rallavik.order.base.AvailableGroup;
import com.rallavik.order.base.ExchangeMemberGroup;
import com.rallavik.order.base.UnAvailableGroup;
import com.rallavik.order.itemview.ConfirmOrderCouponExchangeMemberItemView;
import com.rallavik.order.itemview.ConfirmOrderCouponItemView;
import com.rallavik.order.model.ConfirmCouponModel;
import com.rallavik.order.model.CouponItemModel;
import com.rallavik.order.model.ExchangeCouponModel;
import com.rallavik.order.model.ExchangeMemberCouponItemModel;
import com.rallavik.order.widget.ConfirmSendInfoModelFactory;
import com.rallavik.router.web.WebRouter;

import gpt.ExchangeCouponTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表页
 */
public class ConfirmOrderCouponListFragment extends BaseFragment {
    /**
     * Intent extra keys written by launchForResult and launchFromWebview and read back in
     * initData, so a renamed key must change on both sides.
     */
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_COUPON_SELECTED_ID = "coupon_selected_id";    // 当前选中的优惠券id
    private static final String EXTRA_SHOP_ID = "shop_id";
    private static final String EXTRA_USER_GOLD_AMOUNT = "user_gold_amount";         // 用户金币数量
    private static final String EXTRA_COUPON_PAGE = "couponPage";                  // 区分 商家券、平台券 列表页 plat_coupon_list shop_coupon_list
    private static final String FROM_CONFIRM_ORDER = "confirmOrder";                // 来自确认订单页
    private static final String FROM_WEBVIEW = "webview";                           // 来自webview链接跳转
    public static final String SHOP_COUPON_LIST = "shop_coupon_list";               // 商家券
    public static final String PLAT_COUPON_LIST = "plat_coupon_list";               // 平台券
    /**
     * Request code passed to startActivityForResult by launchForResult; the calling activity must
     * match it in its result handling.
     */
    public static final int REQUEST_CODE_COUPON = 10001;
    private ViewGroup rootView;
    private ExpandableListView listView;
    private WhiteTitleBar titleBar;
    private String shopId;
    private String userGoldAmount; // 用户金币数量
    private GroupAdapter adapter;
    private List<GroupItem> groups;
    /**
     * initData adds these four groups to groups in this order, which fixes their order in the
     * list.
     */
    private ExchangeMemberGroup exchangeMemberGroup;// 金币兑换区
    private AvailableGroup availableGroup;        // 可用板块
    private AmountAvailableGroup amountAvailableGroup;// 红包金额大于 0
    private UnAvailableGroup unAvailableGroup;    // 不可用板块

    /**
     * Backing lists for the groups, filled by showCoupons; nothing here clears them, so a second
     * showCoupons call would append to the first call's items.
     */
    private List<ExchangeMemberCouponItemModel> exchangeMemberList;
    private List<CouponItemModel> availableList;
    private List<CouponItemModel> amountAvailableList;
    private List<CouponItemModel> unAvailableList;

    private ViewGroup notUsedView;
    private ImageView notUsedSelectedImage;
    private ViewGroup tipContainer;
    private TextView tipText;
    private TextView explainText;                   //规则说明
    private View expiredFooterView;
    private ErrorView errorView;

    /**
     * The coupon data does not come from the intent but from ConfirmSendInfoModelFactory, so it
     * must be filled before this screen opens; later code checks it for null.
     */
    private ConfirmCouponModel couponModel;
    /**
     * Treated as "no coupon chosen" when it is empty, "0" or "-1"; "-1" is also the id the "not
     * used" row sends back.
     */
    public String selectedCouponId = ""; // 用户当前选中的 优惠券id
    /**
     * Decides on each pick whether the result goes to finishWithCoupon or to the global listener.
     */
    private String from = FROM_CONFIRM_ORDER; // 默认来自 confirmOrder 页面
    private String couponPage = ""; // 区分 商家券、平台券 列表页 plat_coupon_list shop_coupon_list
    /**
     * Display name of the coupon kind, used in the title, the "not used" row, the explanation
     * texts and every group constructor; it is set once in initData.
     */
    private String couponDesc = "";
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment; it
     * delays finishing after a successful exchange.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window background before any view of this fragment exists.
        getActivity().getWindow().getDecorView().setBackground(getResources().getDrawable(OrderResources.Color.custom_white));
        // initData runs in onCreate, before onCreateView, so groups, adapter and couponDesc are
        // ready when the views are built.
        initData();
    }

    @Override
    public String getCurrentReference() {
        // This page reports no reference string.
        return null;
    }

    private void initData() {
        // Read before the try block so that couponDesc can be derived from it inside the block.
        couponModel = ConfirmSendInfoModelFactory.getCouponModel();
        // Any exception while reading the extras or the description is printed and ignored; fields
        // assigned before the throwing call keep their new values, the rest keep their defaults,
        // and the group setup below still runs.
        try {
            from = getActivity().getIntent().getStringExtra(EXTRA_FROM);
            selectedCouponId = getActivity().getIntent().getStringExtra(EXTRA_COUPON_SELECTED_ID);
            couponPage = getActivity().getIntent().getStringExtra(EXTRA_COUPON_PAGE);
            shopId = getActivity().getIntent().getStringExtra(EXTRA_SHOP_ID);
            userGoldAmount = getActivity().getIntent().getStringExtra(EXTRA_USER_GOLD_AMOUNT);
            // The shop page takes the description from the model's top level; any other page value
            // takes it from the platform coupon info.
            couponDesc = couponPage.equals(SHOP_COUPON_LIST) ? couponModel.getCouponDesc() : couponModel.getPlatCouponInfo().getPlat_coupon_desc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        groups = new ArrayList<>();
        // A missing or empty gold amount is passed to the exchange group as "0".
        exchangeMemberGroup = new ExchangeMemberGroup(getActivity(), TextUtils.isEmpty(userGoldAmount) ? "0" : userGoldAmount);
        exchangeMemberList = new ArrayList<>();
        groups.add(exchangeMemberGroup);
        availableGroup = new AvailableGroup(getActivity(), couponDesc);
        availableList = new ArrayList<>();
        groups.add(availableGroup);
        amountAvailableGroup = new AmountAvailableGroup(getActivity(), couponDesc);
        amountAvailableList = new ArrayList<>();
        groups.add(amountAvailableGroup);
        unAvailableGroup = new UnAvailableGroup(getActivity(), couponDesc);
        unAvailableList = new ArrayList<>();
        groups.add(unAvailableGroup);
        adapter = new GroupAdapter();
        // The adapter holds the same groups list, so later setData calls on the groups change what
        // it shows without replacing the list.
        adapter.setGroup(groups);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the fragment machinery attaches the returned view.
        rootView = (ViewGroup) inflater.inflate(OrderResources.Layout.order_confirm_coupon_list_fragment, null, false);
        listView = (ExpandableListView) rootView.findViewById(OrderResources.Id.list);
        listView.setGroupIndicator(null); // 隐藏 分组项指示器
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click stops groups from collapsing; together with the
                // expandGroup loop in showCoupons, every group stays open.
                return true; // 锁定分组项点击事件
            }
        });

        titleBar = (WhiteTitleBar) rootView.findViewById(OrderResources.Id.title_bar);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here returns no choice; the fragment's onDestroy then sends the
                // selection-failure notice.
                getActivity().finish();
            }
        });
        titleBar.setTitleBarBackgroundColor(OrderResources.Color.custom_white);
        titleBar.setTitle("选择" + couponDesc);

        // The expired-coupon footer is reused only as an explanation link: the expired and
        // coupon-center entries are hidden and the explanation entry shows couponDesc followed by
        // "说明".
        expiredFooterView = inflater.inflate(OrderResources.Layout.order_coupon_expired, null);
        expiredFooterView.findViewById(OrderResources.Id.show_expired_coupon).setVisibility(View.GONE);
        expiredFooterView.findViewById(OrderResources.Id.coupon_get_center).setVisibility(View.GONE);
        expiredFooterView.findViewById(OrderResources.Id.confirmorder_coupon_list_explain).setVisibility(View.VISIBLE);
        ((TextView) expiredFooterView.findViewById(OrderResources.Id.explain)).setText(couponDesc + "说明");
        final View expiredExplainView = expiredFooterView.findViewById(OrderResources.Id.confirmorder_coupon_list_explain);
        final View headerExplainView = rootView.findViewById(OrderResources.Id.coupon_list_explain);
        // On the shop page both the header and footer links open coupon_explain_url; on any other
        // page they open the platform explanation url and log a question-button click even when no
        // url is present.
        if (couponPage.equals(SHOP_COUPON_LIST)) {
            expiredExplainView.setOnClickListener(
                    v -> {
                        if (couponModel != null && !TextUtils.isEmpty(couponModel.getCoupon_explain_url())) {
                            WebRouter.open(couponModel.getCoupon_explain_url(), getContext());
                        }
                    }
            );
            headerExplainView.setOnClickListener(
                    v -> {
                        if (couponModel != null && !TextUtils.isEmpty(couponModel.getCoupon_explain_url())) {
                            WebRouter.open(couponModel.getCoupon_explain_url(), getContext());
                        }
                    }
            );
        } else {
            expiredExplainView.setOnClickListener(
                    v -> {
                        if (couponModel != null
                                && couponModel.getPlatCouponInfo() != null
                                && !TextUtils.isEmpty(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url())) {
                            WebRouter.open(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url(), getContext());
                        }
                        StatUtils.sendStatistic("submitorderpg.platcouponpg.questionbtn", "click");
                    }
            );
            headerExplainView.setOnClickListener(
                    v -> {
                        if (couponModel != null
                                && couponModel.getPlatCouponInfo() != null
                                && !TextUtils.isEmpty(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url())) {
                            WebRouter.open(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url(), getContext());
                        }
                        StatUtils.sendStatistic("submitorderpg.platcouponpg.questionbtn", "click");
                    }
            );
        }

        // The "not used" row is inflated separately; showCoupons attaches it as a list header only
        // after a non-empty list has passed its checks.
        notUsedView = (ViewGroup) inflater.inflate(OrderResources.Layout.order_coupon_not_used, null);
        tipContainer = (ViewGroup) rootView.findViewById(OrderResources.Id.coupon_list_tip_container);
        tipText = (TextView) rootView.findViewById(OrderResources.Id.coupon_list_tip);
        explainText = (TextView) rootView.findViewById(OrderResources.Id.coupon_explain);

        TextView couponNotNeedTextView = (TextView) notUsedView.findViewById(OrderResources.Id.coupon_not_need);
        couponNotNeedTextView.setText("不使用" + couponDesc);
        notUsedView.setOnClickListener(notUsedClickListener);
        errorView = (ErrorView) rootView.findViewById(OrderResources.Id.error);
        // Child clicks are routed by the class of the clicked row view, not by group position.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Gold-exchange rows do nothing here; each exchange model built in showCoupons
                // holds a reference to this fragment, and redemption goes through exchangeCoupon.
                if (v instanceof ConfirmOrderCouponExchangeMemberItemView) { // 金币兑换
                } else if (v instanceof ConfirmOrderCouponItemView) { // 正常券
                    // The row's tag carries its CouponItemModel; a coupon whose is_available is
                    // not "1" is ignored and the screen stays open.
                    final CouponItemModel model = (CouponItemModel) v.getTag();
                    if (model != null) {
                        if ("1".equals(model.getIs_available())) {
                            // From confirm order, a page-specific stat is logged and the id goes
                            // back through finishWithCoupon; from any other source the global
                            // listener gets the id and the activity finishes.
                            if (from.equals(FROM_CONFIRM_ORDER)) {
                                if (couponPage.equals(SHOP_COUPON_LIST)) {
                                    StatUtils.sendStatistic("submitorderpg.couponpg.change", "click");
                                } else {
                                    StatUtils.sendStatistic("submitorderpg.platcouponpg.change", "click");
                                }
                                ConfirmOrderFragment.finishWithCoupon(getActivity(), couponPage, model.getId());
                            } else {
                                GlobalListenerManager.getInstance().notifyCouponSelectSuccess(model.getId());
                                getActivity().finish();
                            }
                        }
                    }
                } else { // 不可用原因提示、空白处
                    // Any other child row, such as an unavailable-reason tip, closes the screen
                    // without a choice.
                    getActivity().finish();
                }
                // Every child click is reported as handled.
                return true;
            }
        });
        notUsedSelectedImage = (ImageView) notUsedView.findViewById(OrderResources.Id.coupon_not_need_selected);
        // Example: "123" sets the "not used" checkbox to the unchecked drawable; null, "", "0" or
        // "-1" keep the image's layout drawable and make it visible.
        if (!TextUtils.isEmpty(selectedCouponId) && !selectedCouponId.equals("0") && !selectedCouponId.equals("-1")) {
            notUsedSelectedImage.setImageResource(OrderResources.Drawable.global_checkbox_unchecked);//不使用优惠券图标设定
        } else {
            notUsedSelectedImage.setVisibility(View.VISIBLE);
        }
        explainText.setText(couponDesc + "说明");
        // The tip appears only when the current page's own tip text is non-empty; with a model but
        // no tip, the container keeps its layout visibility.
        if (null != couponModel) {
            if (couponPage.equals(SHOP_COUPON_LIST) && !TextUtils.isEmpty(couponModel.getmCouponListTip())) {
                tipContainer.setVisibility(View.VISIBLE);
                tipText.setText(couponModel.getmCouponListTip());
            } else if (couponPage.equals(PLAT_COUPON_LIST)
                    && couponModel.getPlatCouponInfo() != null
                    && !TextUtils.isEmpty(couponModel.getPlatCouponInfo().getPlat_coupon_select_tip())) {
                tipContainer.setVisibility(View.VISIBLE);
                tipText.setText(couponModel.getPlatCouponInfo().getPlat_coupon_select_tip());
            }
        } else {
            tipContainer.setVisibility(View.GONE);
        }
        // The shop page lists getCoupon_info; any other page lists the platform user coupons, or
        // null if the platform info is missing, which showCoupons turns into the empty state.
        if (couponPage.equals(SHOP_COUPON_LIST)) {// 商家券列表
            List<CouponItemModel> data = couponModel == null ? null : couponModel.getCoupon_info();
            showCoupons(data);
        } else {
            List<CouponItemModel> data = (couponModel != null && couponModel.getPlatCouponInfo() != null) ?
                    couponModel.getPlatCouponInfo().getPlat_user_coupon() : null;
            showCoupons(data);
        }
        return rootView;
    }

    /**
     * Picking "not used" sends "-1" through the same two return paths as a coupon pick; on the
     * confirm-order path it always logs confirmpg.coupon.change, and it adds a platform stat for
     * any page other than the shop page.
     */
    private View.OnClickListener notUsedClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (from.equals(FROM_CONFIRM_ORDER)) {
                StatUtils.sendStatistic("confirmpg.coupon.change", "click");
                if (!SHOP_COUPON_LIST.equals(couponPage)) {
                    StatUtils.sendStatistic("submitorderpg.platcouponpg.unuseful", "click");
                }
                ConfirmOrderFragment.finishWithCoupon(getActivity(), couponPage, "-1");
            } else {
                GlobalListenerManager.getInstance().notifyCouponSelectSuccess("-1");
                getActivity().finish();
            }
        }
    };

    /**
     * With a null model or an empty list, only the no-coupon error and the empty view are shown
     * and nothing is added to the groups or adapter.
     */
    public void showCoupons(List<CouponItemModel> data) {
        if (couponModel == null || WMUtils.isListEmpty(data)) {
            errorView.show(ErrorView.ErrorStaus.NO_COUPON_LIST_WITHOUT_BTN);
            listView.setEmptyView(rootView.findViewById(OrderResources.Id.empty_view));
            return;
        }
        for (CouponItemModel item : data) {
            // The user-choice flag is reset on every item, so only coupons whose id equals
            // selectedCouponId are marked.
            if (selectedCouponId != null && selectedCouponId.equals(item.getId())) {
                item.setIsCouponSelected(true);
            } else {
                item.setIsCouponSelected(false);
            }
            if ("1".equals(item.getIs_available())) { // 可用
                availableList.add(item);
            } else { // 不可用
                // An unavailable coupon marked for exchange goes to the gold group, wrapped in an
                // exchange model that holds the coupon and this fragment.
                if (!TextUtils.isEmpty(item.getIs_for_exchange()) && "1".equals(item.getIs_for_exchange())) {
                    // 金币兑换
                    ExchangeMemberCouponItemModel exchange = new ExchangeMemberCouponItemModel();
                    exchange.setConfirmOrderCouponListFragment(this);
                    exchange.setCouponItemModel(item);
                    exchangeMemberList.add(exchange);
                } else {
                    // Example: is_available "0", is_for_exchange "0" and amountAvailable 5 puts
                    // the coupon in amountAvailableList; with amountAvailable 0 it goes to
                    // unAvailableList.
                    if (item.getAmountAvailable() > 0) {
                        amountAvailableList.add(item);
                    } else {
                        unAvailableList.add(item);
                    }
                }
            }
        }

        // 添加头部“不使用”项与底部说明
        if (data.size() > 0) {
            // Removing the header first keeps a repeated call from adding the "not used" row
            // twice.
            listView.removeHeaderView(notUsedView);
            listView.addHeaderView(notUsedView);
            listView.addFooterView(expiredFooterView);
        }
        // 设置数据
        exchangeMemberGroup.setData(exchangeMemberList);
        availableGroup.setData(availableList);
        amountAvailableGroup.setData(amountAvailableList);
        unAvailableGroup.setData(unAvailableList);
        // The header and footer are added before setAdapter, which older Android versions require
        // for ListView-based widgets.
        listView.setAdapter(adapter);
        // 标记第一张不可用券
        for (int i = 0; i < data.size(); i++) {
            // This display flag is separate from the user-choice flag set above; it is set after
            // setAdapter, so the notifyDataSetChanged call below refreshes the rows to show it.
            if ("0".equals(data.get(i).getIs_available())) {
                data.get(i).setSelected(true);
                break;
            }
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Every group is expanded; because group clicks are consumed, none can be collapsed
            // afterwards.
            listView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
        // The page-ready stat is sent only for the two known page values.
        if (SHOP_COUPON_LIST.equals(couponPage)) {
            StatUtils.sendStatistic("submitorderpg.coupon.pg", "ready");
        } else if (PLAT_COUPON_LIST.equals(couponPage)) {
            StatUtils.sendStatistic("submitorderpg.platcoupon.pg", "ready");
        }
    }

    /**
     * 处理金币兑换
     */
    public void exchangeCoupon(final ExchangeMemberCouponItemModel item) {
        // Only the confirm-order source gets the dialog; from a web view the call does nothing.
        if (from.equals(FROM_CONFIRM_ORDER)) {
            Bundle bundle = CustomDialog.getDefaultParams();
            Spanny spanny = new Spanny();
            spanny.append("兑换即享");
            // Example: an amount of 5 gives "兑换即享" followed by "5元" in the order red colour and
            // then the closing question.
            spanny.append(item.getCouponItemModel().getAmount() + "元",
                    new ForegroundColorSpan(getResources()
                            .getColor(OrderResources.Color.order_red)));
            spanny.append("优惠，现在兑换？");
            bundle.putCharSequence("infoText_char_sequence", spanny);
            bundle.putString("leftText", "放弃兑换");
            bundle.putString("rightText", "兑换使用");
            bundle.putBoolean("rightRed", true);
            final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
            // The left button only dismisses; the right button starts the exchange request.
            dialog.attach(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  dialog.dismiss();
                              }
                          }, new View.OnClickListener() {
                              private ExchangeCouponTask exchangeTask;

                              @Override
                              public void onClick(View v) {
                                  // isFastClick(1000) drops a second tap within 1000 ms, so one
                                  // tap starts at most one request.
                                  if (!TimeUtil.isFastClick(1000)) {
                                      if (SHOP_COUPON_LIST.equals(couponPage)) {
                                          StatUtils.sendStatistic("couponpg.exchange.coinbtn", "click");
                                      } else if (PLAT_COUPON_LIST.equals(couponPage)) {
                                          StatUtils.sendStatistic("platcouponpg.exchange.coinbtn", "click");
                                      }
                                      // The task is kept in a field so onSuccess can read its
                                      // parsed model.
                                      exchangeTask = new ExchangeCouponTask(new HttpCallBack() {
                                          @Override
                                          public void onStart(HttpTask task) {

                                          }

                                          @Override
                                          public void onSuccess(HttpTask task) {
                                              // Results that arrive while the fragment is not
                                              // resumed are dropped, so no toast or dialog is
                                              // touched after the screen leaves the foreground.
                                              if (isResumed()) {
                                                  if (null != dialog && dialog.isShowing()) {
                                                      dialog.dismiss();
                                                  }
                                                  ExchangeCouponModel model = (ExchangeCouponModel) exchangeTask.getModel();
                                                  // An error_no of 0 is success; any other value shows
                                                  // the server message, with the dialog already
                                                  // dismissed.
                                                  if (0 == model.getError_no()) {
                                                      CustomToast customToast = new CustomToast(getActivity(), "兑换成功");
                                                      customToast.show();
                                                      // The 2000 ms delay lets the success toast show
                                                      // before finishing; the shop page returns the
                                                      // exchanged coupon's id, any other page returns an
                                                      // empty id.
                                                      handler.postDelayed(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              String shopCouponId = "";
                                                              if (couponPage.equals(SHOP_COUPON_LIST)) {
                                                                  shopCouponId = item.getCouponItemModel().getId();
                                                              }
                                                              // The fragment may be detached during the delay, so
                                                              // a null activity skips finishing.
                                                              if (getActivity() != null) {
                                                                  ConfirmOrderFragment.finishWithCoupon(
                                                                          getActivity(), couponPage, shopCouponId);
                                                              }
                                                          }
                                                      }, 2000);
                                                  } else {
                                                      CustomToast customToast = new CustomToast(getActivity(),
                                                              model.getError_msg());
                                                      customToast.show();
                                                  }
                                              }
                                          }


                                          @Override
                                          public void onException(HttpTask task,
                                                                  EXCEPTION_TYPE type, Exception e) {
                                              if (isResumed()) {
                                                  // On a network failure the dialog is shown again if
                                                  // hidden, so the user can retry from it.
                                                  if (null != dialog && !dialog.isShowing()) {
                                                      dialog.show();
                                                  }
                                                  CustomToast customToast = new CustomToast(getContext(), "兑换失败，请重试");
                                                  customToast.show(0);
                                              }
                                          }
                                      }, getContext(), item.getCouponItemModel().getGolden_coin_coupon_type(),
                                              item.getCouponItemModel().getCoupon_type_id(), shopId);
                                      // Starts the request; the callback above delivers the
                                      // outcome.
                                      exchangeTask.execute();
                                  }
                              }
                          }
            );
            dialog.show();
        }
    }


    /**
     * Marks the source as the confirm-order page and passes every extra initData reads, so the
     * result comes back under REQUEST_CODE_COUPON.
     */
    public static void launchForResult(Activity activity, String selectedCouponId, String couponPage, String shopId, String userGoldAmount) {
        Intent intent = new Intent(activity, ConfirmOrderCouponListActivity.class);
        intent.putExtra(EXTRA_FROM, FROM_CONFIRM_ORDER);
        intent.putExtra(EXTRA_COUPON_SELECTED_ID, selectedCouponId);
        intent.putExtra(EXTRA_COUPON_PAGE, couponPage);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_USER_GOLD_AMOUNT, userGoldAmount);
        activity.startActivityForResult(intent, REQUEST_CODE_COUPON);
    }

    /**
     * Sends no shop id and no gold amount, so the gold group shows "0"; it starts without a
     * request code, so the choice comes back only through GlobalListenerManager.
     */
    public static void launchFromWebview(Context context, String selectedCouponId, String couponPage) {
        Intent intent = new Intent(context, ConfirmOrderCouponListActivity.class);
        intent.putExtra(EXTRA_COUPON_SELECTED_ID, selectedCouponId);
        intent.putExtra(EXTRA_FROM, FROM_WEBVIEW);
        intent.putExtra(EXTRA_COUPON_PAGE, couponPage);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, including after a successful pick, so a listener that already got
        // a success also receives this failure call.
        GlobalListenerManager.getInstance().notifyCouponSelectFailure();
    }
}
