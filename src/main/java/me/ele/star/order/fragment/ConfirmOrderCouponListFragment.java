/*
 * Shows the coupons available for an order being confirmed and lets the user pick one or choose
 * none. initData reads the launch intent and the shared ConfirmCouponModel and builds four list
 * groups once. onCreateView sets up the title, tip, header and footer views before bindCoupons
 * sorts every coupon into a group and attaches the adapter. A choice is returned through
 * ConfirmOrderFragment.finishWithCoupon when opened from order confirmation, or through
 * CallbackRegistry when opened from a web page. Coupons flagged for exchange open a member dialog
 * whose confirmation sends an exchange request and, on success, returns to order confirmation.
 */
package me.ele.star.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.CallbackRegistry;
import app.network.CouponExchangeRequest;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.ConfirmOrderCouponListActivity;
import me.ele.star.order.base.AmountAvailableGroup;
import me.ele.star.order.base.AvailableGroup;
import me.ele.star.order.base.ExchangeMemberGroup;
import me.ele.star.order.base.UnAvailableGroup;
import me.ele.star.order.itemview.ConfirmOrderCouponItemView;
import me.ele.star.order.model.ConfirmCouponModel;
import me.ele.star.order.model.CouponItemModel;
import me.ele.star.order.model.ExchangeCouponModel;
import me.ele.star.order.model.ExchangeMemberCouponItemModel;
import me.ele.star.order.view.OrderMemberDialogFragment;
import me.ele.star.order.widget.ConfirmModelHolder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.GroupAdapter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

/**
 * Fields are public and set up in stages: groups and lists in onCreate, views in onCreateView.
 * Group contents are filled only by bindCoupons.
 */
public class ConfirmOrderCouponListFragment extends BaseFragment {
    /**
     * Values of EXTRA_FROM; they decide whether a selection goes back through finishWithCoupon or
     * through CallbackRegistry.
     */
    public static final String FROM_CONFIRM_ORDER = "confirmOrder";
    public static final String FROM_WEBVIEW = "webview";
    /**
     * Extra key whose value is SHOP_COUPON_LIST or PLAT_COUPON_LIST; it selects which coupon list,
     * description, tip and explain URL are used throughout.
     */
    public static final String COUPON_PAGE_KEY = "couponPage";
    public static final String SHOP_COUPON_LIST = "shop_coupon_list";
    public static final String PLAT_COUPON_LIST = "plat_coupon_list";
    /**
     * Request code used by launch, so the result arrives in the launching activity's
     * onActivityResult.
     */
    public static final int REQUEST_CODE_CONFIRM_ORDER = 10001;
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_COUPON_SELECTED_ID = "coupon_selected_id";
    public static final String EXTRA_SHOP_ID = "shop_id";
    /**
     * These defaults are replaced in initData by the intent extras; an extra missing from the
     * intent leaves the field null.
     */
    public String selectedCouponId = "";
    public String couponPage = "";
    public String couponDesc = "";
    public String fromPage = FROM_CONFIRM_ORDER;
    public View rootView;
    public View notUsedView;
    public View expiredView;
    public ErrorView errorView;
    public ExpandableListView listView;
    public GroupAdapter adapter;
    public ConfirmCouponModel couponModel;
    /**
     * Filled by bindCoupons, one list per group; each coupon lands in exactly one of them.
     */
    public List<ExchangeMemberCouponItemModel> exchangeMemberItems;
    public List<CouponItemModel> availableItems; // 可用
    public List<CouponItemModel> amountAvailableItems; // 差多少可用
    public List<CouponItemModel> unAvailableItems; // 不可用
    public ExchangeMemberGroup exchangeMemberGroup;
    public AvailableGroup availableGroup;
    public AmountAvailableGroup amountAvailableGroup;
    public UnAvailableGroup unAvailableGroup;
    /**
     * Kept so a successful exchange response can dismiss the dialog that started it.
     */
    public OrderMemberDialogFragment memberDialog;
    public String shopId;
    public View.OnClickListener notUsedClickListener = this::onNotUsedClick;

    /**
     * Handles a tap on the "not used" header; "-1" is sent as the coupon id, which initNotUsedView
     * treats as the not-used state when the page opens again.
     */
    void onNotUsedClick(View view) {
        if (fromPage.equals(FROM_CONFIRM_ORDER)) {
            StatReporter2.sendStatistic("confirmpg.coupon.change", "click");
            if (!SHOP_COUPON_LIST.equals(couponPage)) {
                StatReporter2.sendStatistic("submitorderpg.platcouponpg.unuseful", "click");
            }
            ConfirmOrderFragment.finishWithCoupon(getActivity(), couponPage, "-1");
        } else {
            // Web view path: the registry hears the result before the activity closes, and
            // onDestroy then also sends a failure notice.
            CallbackRegistry.getInstance().notifyStringSuccess("-1");
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the whole window white behind the fragment's layout.
        getActivity().getWindow().getDecorView().setBackground(getResources().getDrawable(OrderResources.ColorRes2.custom_white));
        initData();
    }

    @Override
    public String getUTPageName() {
        return "Page_MyVoucher";
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void initData() {
        // The model comes from ConfirmModelHolder, not from the intent; only ids and the page kind
        // travel as extras.
        couponModel = ConfirmModelHolder.getCouponModel();
        // Intent reads are wrapped so an exception leaves the field defaults in place and setup
        // continues.
        try {
            fromPage = getActivity().getIntent().getStringExtra(EXTRA_FROM);
            selectedCouponId = getActivity().getIntent().getStringExtra(EXTRA_COUPON_SELECTED_ID);
            couponPage = getActivity().getIntent().getStringExtra(COUPON_PAGE_KEY);
            shopId = getActivity().getIntent().getStringExtra(EXTRA_SHOP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 商家红包页面显示商家红包， 其他页面显示平台红包
        couponDesc = (SHOP_COUPON_LIST.equals(couponPage)) ?
                couponModel.getCouponDesc() : (couponModel.getPlatCouponInfo() != null) ?
                couponModel.getPlatCouponInfo().getPlat_coupon_desc() : "";
        if (couponDesc == null) {
            couponDesc = "";
        }

        // The order of adds fixes the on-screen order: exchange, available, short-by-an-amount,
        // then unavailable.
        List<ExpandableGroupItem> group = new ArrayList<>();
        // 会员红包
        String exchangeTitle = couponModel.getPlatCouponInfo() != null ? couponModel.getPlatCouponInfo().getPlat_coupon_exchange_title() : "";
        exchangeMemberGroup = new ExchangeMemberGroup(getActivity(), couponDesc, exchangeTitle);
        exchangeMemberItems = new ArrayList<>();
        group.add(exchangeMemberGroup);

        // 可以用的红包
        availableGroup = new AvailableGroup(getActivity(), couponDesc);
        availableItems = new ArrayList<>();
        group.add(availableGroup);

        // 可以再凑多少元的红包
        amountAvailableGroup = new AmountAvailableGroup(getActivity(), couponDesc);
        amountAvailableItems = new ArrayList<>();
        group.add(amountAvailableGroup);

        // 完全不可用的红包
        unAvailableGroup = new UnAvailableGroup(getActivity(), couponDesc);
        unAvailableItems = new ArrayList<>();
        group.add(unAvailableGroup);

        // listview adapter
        adapter = new GroupAdapter();
        adapter.setGroup(group);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(OrderResources.LayoutRes2.order_confirm_coupon_list_fragment, container, false);
        listView = (ExpandableListView) rootView.findViewById(OrderResources.IdRes2.list);
        listView.setGroupIndicator(null);
        // Returning true consumes group clicks, so groups cannot be collapsed; bindCoupons expands
        // them all.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        // Order matters: bindCoupons uses errorView, notUsedView and expiredView, which the init
        // calls before it create.
        initTitleBar();
        initTipView();
        initExplainView();
        initNotUsedView();
        initExpiredView();
        bindCoupons();
        return rootView;
    }

    private void initTitleBar() {
        WhiteTitleBar titleBar = (WhiteTitleBar) rootView.findViewById(OrderResources.IdRes2.title_bar);
        titleBar.setLeftListener(this::onBackClick);
        titleBar.setTitleBarBackgroundColor(OrderResources.ColorRes2.custom_white);
        // The title is the prefix "选择" followed by couponDesc, for example "选择" plus the platform
        // description on the platform page.
        titleBar.setTitle("选择" + couponDesc);
    }

    void onBackClick(View view) {
        getActivity().finish();
    }

    private void initTipView() {
        ViewGroup tipContainer = (ViewGroup) rootView.findViewById(OrderResources.IdRes2.coupon_list_tip_container);
        TextView itemTip = (TextView) rootView.findViewById(OrderResources.IdRes2.coupon_list_tip);
        if (couponModel != null) {
            // The tip container keeps its layout visibility unless a tip text exists for the
            // current page. It is hidden explicitly only when there is no model.
            if (couponPage.equals(SHOP_COUPON_LIST) && !TextUtils.isEmpty(couponModel.getmCouponListTip())) {
                tipContainer.setVisibility(View.VISIBLE);
                itemTip.setText(couponModel.getmCouponListTip());
            } else if (couponPage.equals(PLAT_COUPON_LIST)) {
                if (couponModel.getPlatCouponInfo() != null && !TextUtils.isEmpty(couponModel.getPlatCouponInfo().getPlat_coupon_select_tip())) {
                    tipContainer.setVisibility(View.VISIBLE);
                    itemTip.setText(couponModel.getPlatCouponInfo().getPlat_coupon_select_tip());
                }
            }
        } else {
            tipContainer.setVisibility(View.GONE);
        }
    }

    private void initExplainView() {
        errorView = (ErrorView) rootView.findViewById(OrderResources.IdRes2.error);

        TextView couponExplainView = (TextView) rootView.findViewById(OrderResources.IdRes2.coupon_explain);
        // couponDesc was already made non-null in initData; this repeat keeps the StringBuilder
        // from receiving null.
        if (couponDesc == null) {
            couponDesc = "";
        }
        couponExplainView.setText(new StringBuilder(couponDesc).append("说明"));
        View explainIcon = rootView.findViewById(OrderResources.IdRes2.coupon_list_explain); // 说明图标
        // The explain icon opens the shop explain URL on the shop page and the platform one
        // otherwise.
        if (couponPage.equals(SHOP_COUPON_LIST)) {
            explainIcon.setOnClickListener(this::onShopExplainClick);
        } else {
            explainIcon.setOnClickListener(this::onPlatExplainClick);
        }
    }

    /**
     * Routes only when the model has a non-empty explain URL; otherwise the tap does nothing.
     */
    void onShopExplainClick(View view) {
        if (couponModel != null && !TextUtils.isEmpty(couponModel.getCoupon_explain_url())) {
            UrlRouter.route(couponModel.getCoupon_explain_url(), getContext());
        }
    }

    /**
     * The statistic is sent on every tap, even when no URL is routed.
     */
    void onPlatExplainClick(View view) {
        if (couponModel != null && couponModel.getPlatCouponInfo() != null && !TextUtils.isEmpty(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url())) {
            UrlRouter.route(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url(), getContext());
        }
        StatReporter2.sendStatistic("submitorderpg.platcouponpg.questionbtn", "click");
    }

    private void initNotUsedView() {
        // Inflated against listView without attaching, so it gets list layout params and can be
        // added as a header later.
        notUsedView = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_coupon_not_used, listView, false);
        TextView notUsedText = (TextView) notUsedView.findViewById(OrderResources.IdRes2.coupon_not_need); // 不使用红包
        StringBuilder sb = new StringBuilder();
        sb.append("不使用").append(couponDesc);
        notUsedText.setText(sb);
        ImageView notUsedSelected = (ImageView) notUsedView.findViewById(OrderResources.IdRes2.coupon_not_need_selected); // 选中状态
        // A real coupon id leaves the not-used mark unticked. An empty id, "0" or "-1" shows it
        // ticked and forces it visible.
        if (!TextUtils.isEmpty(selectedCouponId) && !selectedCouponId.equals("0") && !selectedCouponId.equals("-1")) {
            notUsedSelected.setImageResource(OrderResources.DrawableRes2.order_coupon_unselected);
        } else {
            notUsedSelected.setVisibility(View.VISIBLE);
            notUsedSelected.setImageResource(OrderResources.DrawableRes2.order_coupon_selected);
        }

        notUsedView.setOnClickListener(notUsedClickListener);
    }

    private void initExpiredView() {
        // Footer row with the explain text; tapping it opens the same URLs as the explain icon.
        expiredView = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_coupon_expired, listView, false);
        TextView expiredExplainView = (TextView) expiredView.findViewById(OrderResources.IdRes2.coupon_explain);
        expiredExplainView.setText(new StringBuilder(couponDesc).append("说明"));
        if (couponPage.equals(SHOP_COUPON_LIST)) {
            expiredView.setOnClickListener(this::onShopQuestionClick);
        } else {
            expiredView.setOnClickListener(this::onPlatQuestionClick);
        }
    }

    /**
     * Same behaviour as onShopExplainClick, bound to the footer row instead of the icon.
     */
    void onShopQuestionClick(View view) {
        if (couponModel != null && !TextUtils.isEmpty(couponModel.getCoupon_explain_url())) {
            UrlRouter.route(couponModel.getCoupon_explain_url(), getContext());
        }
    }

    /**
     * Same as onPlatExplainClick, including the statistic sent on every tap.
     */
    void onPlatQuestionClick(View view) {
        if (couponModel != null && couponModel.getPlatCouponInfo() != null && !TextUtils.isEmpty(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url())) {
            UrlRouter.route(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url(), getContext());
        }
        StatReporter2.sendStatistic("submitorderpg.platcouponpg.questionbtn", "click");
    }

    /**
     * 列举出所有的优惠券，包括不可用的优惠券
     */
    public void bindCoupons() {
        // The shop page lists getCoupon_info; any other page lists the platform user coupons, or
        // null when platform info is missing.
        List<CouponItemModel> allCouponItems;
        if (couponPage.equals(SHOP_COUPON_LIST)) {
            allCouponItems = couponModel.getCoupon_info();
        } else {
            allCouponItems = couponModel.getPlatCouponInfo() != null ? couponModel.getPlatCouponInfo().getPlat_user_coupon() : null;
        }

        // With no coupons, the error view is set up as the list's empty view and no groups, header
        // or footer are attached.
        if (couponModel == null || CommonUtils.isListEmpty(allCouponItems)) {
            errorView.setStatus(ErrorView.ErrorStaus.NO_COUPON_LIST_WITHOUT_BTN);
            errorView.setDescText("暂无红包哦");
            listView.setEmptyView(rootView.findViewById(OrderResources.IdRes2.empty_view));
            return;
        }

        // The checks run in priority order. A coupon marked available goes to the available group
        // even if it is also flagged for exchange. An exchange-flagged coupon never reaches the
        // amount check.
        for (CouponItemModel couponItemModel : allCouponItems) {
            // Only the coupon whose id equals the incoming selected id is marked; all others are
            // cleared, so reopening shows one mark at most.
            if (selectedCouponId != null && selectedCouponId.equals(couponItemModel.getId())) {
                couponItemModel.setIsCouponSelected(true);
            } else {
                couponItemModel.setIsCouponSelected(false);
            }

            if ("1".equals(couponItemModel.getIs_available())) {
                availableItems.add(couponItemModel);
            } else if ("1".equals(couponItemModel.getIs_for_exchange())) {
                // Exchange items wrap the coupon and hold this fragment, so they can reach
                // showExchangeDialog.
                ExchangeMemberCouponItemModel exchangeItemModel = new ExchangeMemberCouponItemModel();
                exchangeItemModel.setConfirmOrderCouponListFragment(this);
                exchangeItemModel.setCouponItemModel(couponItemModel);
                exchangeMemberItems.add(exchangeItemModel);
            } else if (NumberUtils.toFloat(couponItemModel.getAmount_to_available()) > 0) {
                amountAvailableItems.add(couponItemModel);
            } else {
                unAvailableItems.add(couponItemModel);
            }
        }
        if (allCouponItems.size() > 0) {
            // 添加“不使用”头部
            listView.removeHeaderView(notUsedView);
            listView.addHeaderView(notUsedView);
            // 添加说明底部
            listView.addFooterView(expiredView);
        }
        // Each group receives its list even when it is empty; the GroupAdapter decides how an
        // empty group renders.
        exchangeMemberGroup.setData(exchangeMemberItems);
        availableGroup.setData(availableItems);
        amountAvailableGroup.setData(amountAvailableItems);
        unAvailableGroup.setData(unAvailableItems);
        listView.setAdapter(adapter);
        // Every group is expanded after the adapter is set; the group click listener keeps them
        // from collapsing.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();

        if (SHOP_COUPON_LIST.equals(couponPage)) {
            StatReporter2.sendStatistic("submitorderpg.coupon.pg", "ready");
        } else if (PLAT_COUPON_LIST.equals(couponPage)) {
            StatReporter2.sendStatistic("submitorderpg.platcoupon.pg", "ready");
        }
        // The child click listener is attached only on the non-empty path.
        listView.setOnChildClickListener(this::onChildClick);
    }

    /**
     * Only item views whose tag holds a CouponItemModel react, and only coupons marked available
     * return a choice. Returning true consumes every child click, including taps on unavailable
     * coupons.
     */
    boolean onChildClick(ExpandableListView parent, View childView, int groupPosition, int childPosition, long id) {
        if (childView instanceof ConfirmOrderCouponItemView) {
            Object tag = childView.getTag();
            if (tag != null) {
                CouponItemModel data = (CouponItemModel) tag;
                if ("1".equals(data.getIs_available())) { // 可用优惠券
                    // From order confirmation, finishWithCoupon carries the id back; from a web
                    // view, the registry does. For example, tapping available coupon "123" on the
                    // platform page sends the platform change statistic and then
                    // finishWithCoupon(activity, PLAT_COUPON_LIST, "123").
                    if (fromPage.equals(FROM_CONFIRM_ORDER)) {
                        if (couponPage.equals(SHOP_COUPON_LIST)) {
                            StatReporter2.sendStatistic("submitorderpg.couponpg.change", "click");
                        } else {
                            StatReporter2.sendStatistic("submitorderpg.platcouponpg.change", "click");
                        }
                        ConfirmOrderFragment.finishWithCoupon(getActivity(), couponPage, data.getId());
                    } else {
                        CallbackRegistry.getInstance().notifyStringSuccess(data.getId());
                        getActivity().finish();
                    }
                }
            }
        }

        return true;
    }

    public void showExchangeDialog(final CouponItemModel couponItemModel) {
        // No dialog is shown unless the coupon has a non-empty privilege type.
        if (couponItemModel != null && !TextUtils.isEmpty(couponItemModel.getPrivilege_type())) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Any dialog with the same tag is removed in the same transaction that shows the new
            // one, so only one member dialog is present.
            Fragment prev = fragmentManager.findFragmentByTag("OrderMemberDialogFragment");
            if (prev != null) {
                ft.remove(prev);
            }
            memberDialog = OrderMemberDialogFragment.newInstance(couponItemModel);
            memberDialog.setListener(new OrderMemberDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (getActivity() != null) {
                        int netWorkType = NetworkUtils.getNetworkType(getActivity());
                        // A network type of 0 stops the exchange with a toast before any request
                        // is built.
                        if (netWorkType == 0) {
                            new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
                            return;
                        }
                        if (SHOP_COUPON_LIST.equals(couponPage)) {
                            StatReporter2.sendStatistic("couponpg.exchange.coinbtn", "click");
                        } else if (PLAT_COUPON_LIST.equals(couponPage)) {
                            StatReporter2.sendStatistic("platcouponpg.exchange.coinbtn", "click");
                        }
                        requestExchange(couponItemModel);
                    }
                }
            });

            memberDialog.show(ft, "OrderMemberDialogFragment");
        }
    }

    private void requestExchange(final CouponItemModel couponItemModel) {
        // The exchange request carries the shop id from the intent, which is null when the page
        // was opened through launchFromWebview.
        CouponExchangeRequest request = new CouponExchangeRequest(getActivity(), this.shopId, "order", couponItemModel);
        // The anonymous callback handles the outcome; onStart and onFinish do nothing, and a
        // failure only shows a retry toast.
        RequestDispatcherImpl.getInstance().replacePrimary(request)
                .removeCallback(new ResponseCallback2<ExchangeCouponModel>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ExchangeCouponModel exchangeCouponModel) {
                        onExchangeSuccess(exchangeCouponModel);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        new CustomToast(getContext(), "兑换失败，请重试").showFor(0);
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void onExchangeSuccess(final ExchangeCouponModel couponModel) {
                        // A response arriving after the fragment left the resumed state is
                        // dropped, so no dialog, toast or navigation happens then.
                        if (!isResumed()) {
                            return;
                        }
                        if (memberDialog != null && memberDialog.getDialog().isShowing()) {
                            memberDialog.dismiss();
                        }
                        // An error_no of 0 means success: a toast shows, and after 2000 ms the
                        // page returns to order confirmation. Any other value shows the server's
                        // error message and keeps the page open.
                        if (couponModel.getError_no() == 0) {
                            new CustomToast(getActivity(), "兑换成功").show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    returnToConfirmOrder(couponItemModel);
                                }
                            }, 2000);
                        } else {
                            new CustomToast(getActivity(), couponModel.getError_msg()).show();
                        }
                    }

                    private void returnToConfirmOrder(final CouponItemModel couponItemModel) {
                        // The shop page returns the exchanged coupon's id; the platform page
                        // returns "". getActivity is checked because the call runs 2000 ms later,
                        // when the fragment may be detached.
                        String currentCouponId = couponPage.equals(SHOP_COUPON_LIST) ? couponItemModel.getId() : "";
                        if (getActivity() != null) {
                            ConfirmOrderFragment.finishWithCoupon(getActivity(), couponPage, currentCouponId);
                        }
                    }
                });
    }

    /**
     * Opening for order confirmation: startActivityForResult with REQUEST_CODE_CONFIRM_ORDER, and
     * fromPage set to FROM_CONFIRM_ORDER.
     */
    public static void launch(Activity activity, String couponId, String couponPage, String shopId) {
        Intent intent = new Intent(activity, ConfirmOrderCouponListActivity.class);
        intent.putExtra(EXTRA_FROM, FROM_CONFIRM_ORDER);
        intent.putExtra(EXTRA_COUPON_SELECTED_ID, couponId);
        intent.putExtra(COUPON_PAGE_KEY, couponPage);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        activity.startActivityForResult(intent, REQUEST_CODE_CONFIRM_ORDER);
    }

    /**
     * Opening from a web view: no shop id and no request code, so the choice can come back only
     * through CallbackRegistry.
     */
    public static void launchFromWebview(Context context, String couponId, String couponPage) {
        Intent intent = new Intent(context, ConfirmOrderCouponListActivity.class);
        intent.putExtra(EXTRA_COUPON_SELECTED_ID, couponId);
        intent.putExtra(EXTRA_FROM, FROM_WEBVIEW);
        intent.putExtra(COUPON_PAGE_KEY, couponPage);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallbackRegistry.getInstance().notifyStringFailure();
    }
}
