/*
 * Shows the coupon picker for order confirmation, either for shop coupons or for platform coupons.
 * onCreate reads the launching intent (origin page, preselected coupon id, list kind) and the
 * coupon model from ConfirmPayTypeModelFactory, then builds three expandable groups behind one
 * GroupAdapter. onCreateView inflates the layout, wires the explanation links, the "not used"
 * header row and child clicks, then calls initListData, which splits the coupons into available,
 * amount-available and unavailable lists. A choice goes back through
 * ConfirmOrderFragment.backFromConfrimOrderCouponList when the origin is "confirmOrder", and
 * otherwise through ErrorListenerManager followed by finish. The "not used" row sends "-1".
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.ConfirmOrderCouponListActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.confirmorder.ConfirmOrderFragment;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmPayTypeModelFactory;
import com.baidu.lbs.waimai.model.CouponItemModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmCouponModel;
import com.baidu.lbs.waimai.search.AmountAvailableGroup;
import com.baidu.lbs.waimai.search.AvailableGroup;
import com.baidu.lbs.waimai.search.UnAvailableGroup;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.GroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.waimaihostutils.widget.ExpandableGroup;
import com.baidu.lbs.waimai.widget.ConfirmOrderCouponItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.rallavik.router.web.WebRouter;

import gpt.ErrorListenerManager;
import gpt.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderCouponListFragment  extends BaseFragment {
    /**
     * Value of the "couponPage" extra that selects the shop coupon list. Most branches treat any
     * other value as the platform list; only the tip logic tests PLAT_COUPON_LIST explicitly.
     */
    public static final String SHOP_COUPON_LIST = "shop_coupon_list";
    public static final String PLAT_COUPON_LIST = "plat_coupon_list";
    /**
     * Request code toCouponList passes to startActivityForResult.
     */
    public static final int REQUEST_FROM_CONFIRM_ORDER = 10001;
    /**
     * Id of the preselected coupon, read from the intent. initListData compares it with each
     * coupon id, and an empty value, "0" or "-1" leaves the "not used" row marked.
     */
    public String mSelectedCouponId = "";
    private WhiteTitleBar titleBar;

    private ExpandableListView couponListView;
    private ViewGroup container;

    //分组
    private GroupAdapter groupAdapter;
    /**
     * Holds the three groups in the order available, amount-available, unavailable, which is also
     * the order the adapter shows them and the index range expanded in initListData.
     */
    private List<ExpandableGroup> groups;
    private AvailableGroup availableGroup;
    private AmountAvailableGroup amountAvailableGroup;
    private UnAvailableGroup unAvailableGroup;

    //三组列表
    private List<CouponItemModel> availableCoupons;
    private List<CouponItemModel> amountAvailableCoupons;
    private List<CouponItemModel> unAvailableCoupons;

    //组合view
    private ViewGroup notUsedView;
    private ImageView notUsedSelected;
    private ViewGroup tipContainer;
    private TextView tipText;
    private TextView explainText;

    private View expiredView;
    private ErrorView errorView;

    private ConfirmCouponModel couponModel;
    /**
     * Decides where a choice is delivered: "confirmOrder" goes back to ConfirmOrderFragment, and
     * any other value uses ErrorListenerManager and closes the screen.
     */
    private String fromPage = "confirmOrder"; // default confirmOrder, another is webview

    private String couponPage = ""; //couponPage值 shop_coupon_list, 或者plat_coupon_list(平台券)；
    private String couponDesc = "";  //优惠券描述

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void initData() {
        // May be null; later steps check for null before reading it, and a null model ends in the
        // error view.
        couponModel = ConfirmPayTypeModelFactory.getCouponModel();
        // If any extra or model getter throws, the exception is logged and the fields not yet
        // assigned keep their initial values, so couponDesc can stay empty.
        try {
            fromPage = getActivity().getIntent().getStringExtra("from");
            mSelectedCouponId = getActivity().getIntent().getStringExtra("coupon_selected_id");
            couponPage = getActivity().getIntent().getStringExtra("couponPage");
            // The shop list takes the shop coupon description and any other page takes the
            // platform one. The text is reused in the title, the group headers, the explanation
            // labels and the "not used" row.
            couponDesc = couponPage.equals(SHOP_COUPON_LIST) ? couponModel.getCouponDesc() : couponModel.getPlatCouponInfo().getPlat_coupon_desc();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        groups = new ArrayList<ExpandableGroup>();
        availableGroup = new AvailableGroup(getActivity(), couponDesc);
        availableCoupons = new ArrayList<CouponItemModel>();
        groups.add(availableGroup);

        amountAvailableGroup = new AmountAvailableGroup(getActivity(), couponDesc);
        amountAvailableCoupons = new ArrayList<CouponItemModel>();
        groups.add(amountAvailableGroup);

        unAvailableGroup = new UnAvailableGroup(getActivity(), couponDesc);
        unAvailableCoupons = new ArrayList<CouponItemModel>();
        groups.add(unAvailableGroup);

        // The adapter is only attached to the list in initListData, after each group has its data.
        groupAdapter = new GroupAdapter();
        groupAdapter.setGroup(groups);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.container = (ViewGroup) inflater.inflate(
                R.layout.confirm_order_coupon_list_fragment, null, false);
        couponListView = (ExpandableListView) this.container
                .findViewById(R.id.list);
        // No group indicator is drawn, because every group is expanded and can't be collapsed.
        couponListView.setGroupIndicator(null);
        // Consumes group clicks so the headers never collapse the groups that initListData
        // expands.
        couponListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; //禁用分组点击事件
            }
        });
        titleBar = (WhiteTitleBar) this.container.findViewById(R.id.title_bar);
        titleBar.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                getActivity().finish();
            }
        });
        titleBar.setTitleBarBackgroundColor(R.color.custom_background);
        titleBar.setTitle("选择" + couponDesc);
        // Inflated as the list footer; only its explanation entry is shown, and the other two
        // entries are hidden.
        expiredView = inflater.inflate(R.layout.coupon_expired, null);
        expiredView.findViewById(R.id.show_expired_coupon).setVisibility(View.GONE);
        expiredView.findViewById(R.id.coupon_get_center).setVisibility(View.GONE);
        expiredView.findViewById(R.id.confirmorder_coupon_list_explain).setVisibility(View.VISIBLE);
        ((TextView) expiredView.findViewById(R.id.explain)).setText(couponDesc + "说明");
        View couponListExplain = expiredView.findViewById(R.id.confirmorder_coupon_list_explain);
        View couponExplain = this.container.findViewById(R.id.coupon_list_explain);
        // Both explanation entries, the footer one and the one in the fragment layout, open the
        // same URL. Shop pages use the model's own explain URL, and the platform branch uses the
        // platform info URL and also logs a statistic.
        if (couponPage.equals(SHOP_COUPON_LIST)) {
            couponListExplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponModel != null && !TextUtils.isEmpty(couponModel.getCoupon_explain_url())) {
                        WebRouter.openUrl(getActivity(), couponModel.getCoupon_explain_url());
                    }
                }
            });
            couponExplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponModel != null && !TextUtils.isEmpty(couponModel.getCoupon_explain_url())) {
                        WebRouter.openUrl(getActivity(), couponModel.getCoupon_explain_url());
                    }
                }
            });
        } else {
            // The URL opens only when the platform info and its URL are present, but the click
            // statistic is sent in every case.
            couponListExplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponModel != null && couponModel.getPlatCouponInfo() != null) {
                        if (!TextUtils.isEmpty(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url())) {
                            WebRouter.openUrl(getActivity(), couponModel.getPlatCouponInfo().getPlat_coupon_explain_url());
                        }
                    }
                    StatUtils.sendStatistic("submitorderpg.platcouponpg.questionbtn", "click");
                }
            });
            couponExplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponModel != null && couponModel.getPlatCouponInfo() != null) {
                        if (!TextUtils.isEmpty(couponModel.getPlatCouponInfo().getPlat_coupon_explain_url())) {
                            WebRouter.openUrl(getActivity(), couponModel.getPlatCouponInfo().getPlat_coupon_explain_url());
                        }
                    }
                    StatUtils.sendStatistic("submitorderpg.platcouponpg.questionbtn", "click");
                }
            });
        }
        // Header row that lets the user choose no coupon; its click is handled by
        // notUsedClickListener.
        notUsedView = (ViewGroup) inflater.inflate(R.layout.coupon_not_used, null);
        tipContainer = (ViewGroup) this.container.findViewById(R.id.coupon_list_tip_container);
        tipText = (TextView) this.container.findViewById(R.id.coupon_list_tip);
        explainText = (TextView) this.container.findViewById(R.id.coupon_explain);
        ((TextView) notUsedView.findViewById(R.id.coupon_not_need)).setText("不使用" + couponDesc);
        notUsedView.setOnClickListener(notUsedClickListener);
        errorView = (ErrorView) this.container.findViewById(R.id.error);
        // Only a ConfirmOrderCouponItemView whose tagged coupon has is_available "1" produces a
        // choice. Tapping an unavailable coupon does nothing, and any other child view closes the
        // screen. Returning true consumes the click in every case.
        couponListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView parent, final View v,
                      final int groupPosition, final int childPosition, final long id) {
                if (v instanceof ConfirmOrderCouponItemView) {
                    CouponItemModel info = (CouponItemModel) v.getTag();
                    if (info != null && "1".equals(info.getIs_available())) {
                        if (fromPage.equals("confirmOrder")) {
                            if (couponPage.equals(SHOP_COUPON_LIST)) {
                                StatUtils.sendStatistic("submitorderpg.couponpg.change", "click");
                            } else {
                                StatUtils.sendStatistic("submitorderpg.platcouponpg.change", "click");
                            }
                            // Hands the list kind and the picked coupon id back to the confirm
                            // order page.
                            ConfirmOrderFragment.backFromConfrimOrderCouponList(getActivity(), couponPage,
                                    info.getId());
                        } else {
                            // Used when the origin is not "confirmOrder": the id goes to the
                            // shared listener manager and the activity is finished here.
                            ErrorListenerManager.getInstance().notifyCouponSelected(info.getId());
                            getActivity().finish();
                        }
                    }

                } else {
                    getActivity().finish();
                }
                return true;
            }
        });
        notUsedSelected = (ImageView) notUsedView.findViewById(R.id.coupon_not_need_selected);
        // A real preselected id, anything other than empty, "0" or "-1", shows the unchecked image
        // on the "not used" row. Otherwise the row's image is made visible, marking "not used" as
        // the current choice.
        if (!TextUtils.isEmpty(mSelectedCouponId) && !mSelectedCouponId.equals("0") && !mSelectedCouponId.equals("-1")) {
            notUsedSelected.setImageResource(R.drawable.global_checkbox_unchecked);
        } else {
            notUsedSelected.setVisibility(View.VISIBLE);
        }
        explainText.setText(couponDesc + "说明");
        // A tip is shown only when the model has non-empty tip text for this page kind. With a
        // null model the tip container is hidden.
        if (couponModel != null) {
            if (couponPage.equals(SHOP_COUPON_LIST) && !TextUtils.isEmpty(couponModel.getmCouponListTip())) {
                tipContainer.setVisibility(View.VISIBLE);
                tipText.setText(couponModel.getmCouponListTip());
            } else if (couponPage.equals(PLAT_COUPON_LIST) && couponModel.getPlatCouponInfo() != null && !TextUtils.isEmpty(couponModel.getPlatCouponInfo().getPlat_coupon_select_tip())) {
                tipContainer.setVisibility(View.VISIBLE);
                tipText.setText(couponModel.getPlatCouponInfo().getPlat_coupon_select_tip());
            }
        } else {
            tipContainer.setVisibility(View.GONE);
        }

        // Shop pages list getCoupon_info and platform pages list plat_user_coupon. Null is passed
        // when the model or the platform info is missing, which leads to the error view.
        if (couponPage.equals(SHOP_COUPON_LIST)) {
            initListData(couponModel != null ? couponModel.getCoupon_info() : null);
        } else {
            initListData(couponModel != null && couponModel.getPlatCouponInfo() != null ? couponModel.getPlatCouponInfo().getPlat_user_coupon() : null);
        }
        return this.container;
    }

    /**
     * A null model or an empty list shows the no-coupon error and the empty view. Otherwise each
     * coupon's selection flag is set from mSelectedCouponId, the coupons are split into the three
     * group lists, the adapter is attached and every group is expanded. Coupons are appended to
     * the lists, which are never cleared here.
     */
    public void initListData(List<CouponItemModel> couponInfo) {
        if (couponModel == null || DensityUtils.isEmpty(couponInfo)) {
            errorView.show(ErrorView.ErrorStaus.NO_COUPON_LIST_WITHOUT_BTN);
            couponListView.setEmptyView(container.findViewById(R.id.empty_view));
        } else {
            for (CouponItemModel info : couponInfo) {
                // Only a coupon whose id equals mSelectedCouponId exactly gets the selected flag;
                // every other coupon is reset to false.
                if (mSelectedCouponId.equals(info.getId())) {
                    info.setIsCouponSelected(true);
                } else {
                    info.setIsCouponSelected(false);
                }
                // A coupon with is_available "1" is available. Failing that, a positive
                // getAmountAvailable places it in the amount group; for example is_available "0"
                // with amount 5 lands in the middle group. Everything else is unavailable.
                if ("1".equals(info.getIs_available())) {
                    availableCoupons.add(info);
                } else if (info.getAmountAvailable() > 0) {
                    amountAvailableCoupons.add(info);
                } else {
                    unAvailableCoupons.add(info);
                }
            }
            if (couponInfo.size() > 0) {
                // The header is removed first so it is never added twice. The header and footer
                // are attached before setAdapter.
                couponListView.removeHeaderView(notUsedView);
                couponListView.addHeaderView(notUsedView);
                couponListView.addFooterView(expiredView);
            }
            availableGroup.setData(availableCoupons);
            amountAvailableGroup.setData(amountAvailableCoupons);
            unAvailableGroup.setData(unAvailableCoupons);
            couponListView.setAdapter(groupAdapter);
            // Calls setSelected on the first coupon with is_available "0" only; the loop stops at
            // that match. This is separate from the isCouponSelected flag set above.
            for (int i = 0; i < couponInfo.size(); i++) {
                if ("0".equals(couponInfo.get(i).getIs_available())) {
                    couponInfo.get(i).setSelected(true);
                    break;
                }
            }
            // Expands every group so all coupons are visible at once; since group clicks are
            // consumed, the groups stay open.
            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                couponListView.expandGroup(i);
            }
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Choosing no coupon sends "-1" on both paths. The confirm-order path also logs a change
     * statistic, plus an extra one for non-shop pages.
     */
    private View.OnClickListener notUsedClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (fromPage.equals("confirmOrder")) {
                StatUtils.sendStatistic("confirmpg.coupon.change", "click");
                if (!SHOP_COUPON_LIST.equals(couponPage)) {
                    StatUtils.sendStatistic("submitorderpg.platcouponpg.unuseful", "click");
                }
                ConfirmOrderFragment.backFromConfrimOrderCouponList(getActivity(), couponPage, "-1");
            } else {
                ErrorListenerManager.getInstance().notifyCouponSelected("-1");
                getActivity().finish();
            }
        }
    };

    /**
     * Starts the picker from the confirm order page with "from" set to "confirmOrder", so the
     * choice returns through ConfirmOrderFragment under REQUEST_FROM_CONFIRM_ORDER.
     */
    public static void toCouponList(final Activity activity, final String selectedCouponId, final String couponPage) {
        Intent intent = new Intent(activity, ConfirmOrderCouponListActivity.class);
        intent.putExtra("from", "confirmOrder");
        intent.putExtra("coupon_selected_id", selectedCouponId);
        intent.putExtra("couponPage", couponPage);
        activity.startActivityForResult(intent, REQUEST_FROM_CONFIRM_ORDER);
    }

    /**
     * Starts the picker with "from" set to "webview" and a plain startActivity, so no result code
     * is involved. The choice reaches the caller through
     * ErrorListenerManager.notifyCouponSelected.
     */
    public static void toCouponListFromWebview(final Context activity, final String selectedCouponId, final String couponPage) {
        Intent intent = new Intent(activity, ConfirmOrderCouponListActivity.class);
        intent.putExtra("coupon_selected_id", selectedCouponId);
        intent.putExtra("from", "webview");
        intent.putExtra("couponPage", couponPage);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls release on the shared ErrorListenerManager whenever this fragment is destroyed,
        // whichever page opened it.
        ErrorListenerManager.getInstance().release();
    }
}
