/*
 * Loads the user's coupon list when the view is created and shows it in one of two layouts. One is
 * an expandable list of always-open groups; the other is a tab pager that puts an "all" tab in
 * front of the server's category tabs. That pager is used only for the "unused" type with a
 * non-empty result. Refunding, adding a coupon and retrying after a network error each send a new
 * list request through the shared couponListCallback. The keepSelectedTab and selectedTabIndex
 * fields decide whether a rebuilt pager goes back to the tab the user was on. A COUPON_CLOSURE
 * event received over EventBus asks the server for a target URL and routes to it.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import app.network.CouponBackRequest;
import app.network.CouponClosureRequest;
import app.network.CouponListRequest;
import app.network.SignCodeRequest;
import app.network.HttpTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.CouponListActivity;
import me.ele.star.atme.model.CouponClosureModel;
import me.ele.star.atme.model.CouponItemModel;
import me.ele.star.atme.model.CouponListModel;
import me.ele.star.atme.view.CouponDialog;
import me.ele.star.atme.view.CouponStatementView;
import me.ele.star.atme.view.CouponTabGroup;
import me.ele.star.atme.view.GlobalCouponGroup;
import me.ele.star.atme.view.ShopCouponGroup;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import com.viewpagerindicator.TabPageIndicator;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.GroupAdapter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.router.web.WebRouter;

/**
 * Coupon list screen hosted by CouponListActivity; its launch helpers pass the type and an
 * optional coupon id that readIntentExtras reads back in onCreate.
 */
public class CouponListFragment extends BaseFragment {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_COUPON_ID = "coupon_id";
    public static final int REQUEST_CODE_ADD_COUPON = 0x666;//回调码
    public static final int REQUEST_CODE_COUPON_DETAIL = 0x444;//回调码

    /**
     * List type from the intent ("expired" and "unused" are the values this class checks); null
     * when the extra is absent, and null counts as empty in the layout checks.
     */
    public String couponType = "";
    /**
     * Coupon to be highlighted; passed only to the first tab's fragment and cleared as soon as a
     * page is selected.
     */
    public String couponId = "";

    public static final String ALL_TAB_NAME = "全部";
    public static final int REQUEST_CODE_LOGIN = 10001;

    public String placeholderText = "";
    /**
     * Built in the constructor so it already exists when onCreate hands it to the coupon groups,
     * and it is later passed to every tab fragment; all refunds run through this one callback.
     */
    public CouponDialog.CouponCallback couponActionListener;

    public CouponTabPagerAdapter tabPagerAdapter;
    public CommonDialog inputDialog = null;
    public CouponListModel couponListModel;
    /*红包转区链接*/
    public String couponCenterUrl;
    public SignCodeRequest addCouponTask;
    public CouponClosureRequest closureTask;
    public CouponBackRequest refundTask;
    /**
     * Index of the last selected page; it is reused only when keepSelectedTab is true.
     */
    public int selectedTabIndex;
    /**
     * True only for a reload started after a refund; the initial load, a retry and a reload after
     * adding a coupon all reset it to false, so the pager goes back to the "all" tab.
     */
    public boolean keepSelectedTab;
    /**
     * Coupons keyed by tab id, including the "all" tab under "-1"; rebuilt from scratch on every
     * setupTabs call.
     */
    public Map<String, List<CouponItemModel>> couponsByTabId;

    public ViewGroup rootView;
    public WhiteTitleBar titleBar;
    public ErrorView errorView;
    public ExpandableListView couponListView;
    public View unusedLayout;
    public TabPageIndicator tabIndicator;
    public ViewPager viewPager;
    public CouponListRequest couponListTask;
    public GroupAdapter adapter;
    public List<ExpandableGroupItem> groups;
    public ShopCouponGroup shopCouponGroup;
    public GlobalCouponGroup globalCouponGroup;
    public CouponTabGroup couponTabGroup;

    public CouponListFragment() {
        couponActionListener = new CouponDialog.CouponCallback() {
            @Override
            public void onConfirm(String msg) {
                // The message from the dialog is sent with the refund request; whatever the
                // outcome, a loaded list is then requested again so the refunded coupon's new
                // state shows.
                refundTask = new CouponBackRequest(getActivity(), new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask response) {
                    }

                    @Override
                    public void onSuccess(HttpTask response) {
                        dismissLoadingDialog();
                        // A null model ends the flow here: the loading dialog is already
                        // dismissed, but no toast appears and no reload happens.
                        if (refundTask.getModel() != null) {
                            if ("0".equals(refundTask.getModel().getError_no())) {
                                new CustomToast(getActivity(), "退回成功").show();
                            } else {
                                new CustomToast(getActivity(), refundTask.getModel().getError_msg()).show();
                            }
                            // Reruns the current list request and asks the tab pager to reopen the
                            // tab that was selected, so a refund made inside a category tab does
                            // not jump back to "all".
                            if (couponListTask != null) {
                                couponListTask.execute();
                                keepSelectedTab = true;
                                showLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
                        new CustomToast(getActivity(), "网络错误，请检查网络").show();
                        dismissLoadingDialog();
                    }
                }, msg);
                refundTask.execute();
                showLoadingDialog();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent extras before anything else, because onCreateView uses couponType right
        // after this.
        readIntentExtras();
        EventBus.getDefault().register(this);
        groups = new ArrayList<>();
        // The three groups are created once and kept in the shared groups list; each successful
        // load builds a new adapter over that same list.
        shopCouponGroup = new ShopCouponGroup(getActivity(), couponActionListener);
        groups.add(shopCouponGroup);
        globalCouponGroup = new GlobalCouponGroup(getActivity(), couponActionListener);
        groups.add(globalCouponGroup);
        couponTabGroup = new CouponTabGroup(getActivity(), couponActionListener);
        groups.add(couponTabGroup);
        adapter = new GroupAdapter();
        adapter.setGroup(groups);
    }


    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("couponlistfragment");
    }

    /**
     * Runs against the hosting activity's intent, so it needs the fragment to be attached.
     */
    private void readIntentExtras() {
        this.couponType = getActivity().getIntent().getStringExtra(EXTRA_TYPE);
        this.couponId = getActivity().getIntent().getStringExtra(EXTRA_COUPON_ID);
    }

    /**
     * 初始化tabs
     */
    private void setupTabs() {
        // Builds the tabbed layout from couponListModel; it is called only from couponListCallback
        // after a successful load of the "unused" type.
        couponsByTabId = new ArrayMap<>();
        final ArrayList<CouponItemModel> allData = couponListModel.getDataSet();
        List<CouponListModel.CouponTabModel> tabData = couponListModel.getTabData();
        // With no coupons in the model's data set, no tabs are built and the list view's empty
        // view shows the "no coupons" state.
        if (!CommonUtils.isListNotEmpty(allData)) {
            errorView.setStatus(ErrorView.ErrorStaus.NO_COUPON_LIST);
            couponListView.setEmptyView(errorView);
            return;
        }
        //构建全部tab
        CouponListModel.CouponTabModel allTabModel = new CouponListModel.CouponTabModel();
        allTabModel.setData(allData);
        allTabModel.setName(ALL_TAB_NAME);
        // The synthetic "all" tab uses id "-1" and is inserted at index 0 of the model's tab list,
        // so position 0 of the pager is always this tab.
        allTabModel.setTabId("-1");
        tabData.add(0, allTabModel);

        // The priority activity is attached only to the "all" tab, and only when it carries a
        // non-empty URL.
        if (couponListModel.getPriorityActivity() != null && !TextUtils.isEmpty(couponListModel.getPriorityActivity().getUrl())) {
            allTabModel.setPriorityActivity(couponListModel.getPriorityActivity());
        }

        // The same tab list is stored in the map and given to the pager. For example, with server
        // tabs A and B the pager shows "all", A, B at positions 0, 1, 2.
        if (CommonUtils.isListNotEmpty(tabData)) {
            for (CouponListModel.CouponTabModel tabModel : tabData) {
                couponsByTabId.put(tabModel.getTabId(), tabModel.getData());
            }
            setupTabPager(tabData);
        }
    }

    /**
     * 初始化tab指示器并设置到获取到dataSet的数据到viewpager中去
     */
    private void setupTabPager(List<CouponListModel.CouponTabModel> tabData) {
        // Uses the child fragment manager, so the tab fragments belong to this fragment rather
        // than to the activity.
        tabPagerAdapter = new CouponTabPagerAdapter(getChildFragmentManager(), tabData);
        viewPager.setAdapter(tabPagerAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page selection clears couponId, so a later re-creation of the first tab's
                // fragment gets "" instead of highlighting the coupon again.
                if (!TextUtils.isEmpty(couponId)) {
                    couponId = "";
                }
                selectedTabIndex = position;
                StatReporter2.sendStatistic("couponlistpg.fenleibtn", "click");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabIndicator.setVisibility(View.VISIBLE);
        // After a refund reload the previous index is restored; every other load selects position
        // 0, the "all" tab.
        if (keepSelectedTab) {
            tabIndicator.setCurrentItem(selectedTabIndex);
        } else {
            tabIndicator.setCurrentItem(0); // 选中第一个 全部
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().getDecorView().setBackground(null);
        // The inflated view tree is cached in rootView and reused if the view is created again,
        // but a fresh list request is still sent on every call.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.atme_coupon_list_fragment, null, false);
            couponListView = (ExpandableListView) rootView.findViewById(R.id.list);
            couponListView.setGroupIndicator(null);
            // Returning true consumes group clicks, so groups cannot be collapsed; together with
            // the expandGroup loop on load, this keeps every group open.
            couponListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            unusedLayout = rootView.findViewById(R.id.coupon_unused_layout);

            tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tab_indicator);
            viewPager = (ViewPager) rootView.findViewById(R.id.vp_view_pager);
            titleBar = (WhiteTitleBar) rootView.findViewById(R.id.title_bar);
            // Method references bind title bar clicks to this fragment's own handlers further
            // down.
            titleBar.setLeftListener(this::onBackClick);
            titleBar.setTitleBarBackgroundColor(R.color.custom_white);
            titleBar.setTitleTextColor(getResources().getColor
                    (R.color.custom_titlebar_color));
            // Supplies the two links shown in the empty state: the expired list opens in a new
            // activity and the explanation opens a web page.
            CouponStatementView statementView = new CouponStatementView(getActivity(), new CouponStatementView.StatementListener() {
                @Override
                public View.OnClickListener getExpiredClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickThrottle.isFastClick(v)) {
                                // 过期红包
                                StatReporter2.sendStatistic("couponlist.coupon.checkexpired", "click");
                                // Starts a new CouponListActivity with type "expired" instead of
                                // changing this screen, so this list stays on the back stack.
                                CouponListFragment.launch(getActivity(), "expired");
                            }
                        }
                    };
                }

                @Override
                public View.OnClickListener getExplainClickListener() {
                    return new CouponRuleClickListener(getActivity());
                }
            });
            errorView = (ErrorView) rootView.findViewById(R.id.error);
            errorView.setBtnClickListener(this::onCouponCenterClick);
            titleBar.setTitle("我的红包");
            titleBar.getRightView().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_coupon_selector), null, null, null);
            titleBar.setRightListener(this::onAddCouponClick);
            // The expired view shows the grouped list at once and hides the add button. Every
            // other type starts with the tabbed layout visible and the statement view attached to
            // the error view until data arrives.
            if ("expired".equals(couponType)) {
                titleBar.getRightView().setVisibility(View.GONE);
                couponListView.setVisibility(View.VISIBLE);
                unusedLayout.setVisibility(View.GONE);
                couponListView.setAdapter(adapter);
            } else {
                statementView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                errorView.setExtendView(statementView);
                unusedLayout.setVisibility(View.VISIBLE);
                couponListView.setVisibility(View.GONE);
                titleBar.getRightView().setVisibility(View.VISIBLE);
            }
        }
        //获取红包列表
        couponListTask = new CouponListRequest(getActivity(), couponListCallback, couponType);
        // Every list request is built with couponListCallback, and the callback reads
        // couponListTask when it runs, so it always works on the latest task assigned here.
        couponListTask.execute();
        keepSelectedTab = false;
        showLoadingDialog();
        return rootView;
    }

    /**
     * Shared completion handler for the initial load, the retry, the post-refund reload and the
     * post-add reload; it chooses between the grouped list and the tab pager.
     */
    public HttpCallBack couponListCallback = new HttpCallBack() {

        @Override
        public void onStart(HttpTask response) {
        }

        @Override
        public void onSuccess(HttpTask response) {
            //返回成功，显示数据，隐藏loading状态
            dismissLoadingDialog();
            // Puts back the coupon-center action on the error button, in case a failed load
            // earlier swapped it for the retry listener.
            errorView.setBtnClickListener(CouponListFragment.this::onCouponCenterClick);

            // The model and the data set come from the task stored in the field, not from the
            // response argument.
            couponListModel = couponListTask.getModel();
            if (couponListModel != null && couponListTask.getDataSet() != null) {
                couponCenterUrl = couponListModel.getCouponCenterUrl();
                // The error button is shown only when there is a coupon-center URL, which matches
                // the check in onCouponCenterClick.
                errorView.setBtnVisibility(!TextUtils.isEmpty(couponCenterUrl));
                // The grouped list is used when the result is empty or the type is anything other
                // than "unused" (including null). For example, "expired" with five coupons takes
                // this branch, and "unused" with five coupons builds tabs instead.
                if (couponListTask.getDataSet().size() <= 0 || TextUtils.isEmpty(couponType) ||
                        !"unused".equals(couponType)) {
                    // A new adapter over the shared groups list; the shop group is fed from the
                    // model's shop data set and the global group from the task's data set.
                    adapter = new GroupAdapter();
                    adapter.setGroup(groups);
                    couponListView.setAdapter(adapter);
                    shopCouponGroup.setData(couponListTask.getModel().getShopDataSet());
                    globalCouponGroup.setData(couponListTask.getDataSet());
                    // Expands every group after the data is set, so all coupons are visible
                    // without tapping a header.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        couponListView.expandGroup(i);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    setupTabs();
                }
            }
            // Runs even when the model is null. An empty or missing data set switches to the list
            // view and shows the "no coupons" state as its empty view, hiding the tab layout.
            if (couponListTask.getDataSet() == null || couponListTask.getDataSet().size() == 0) {
                couponListView.setVisibility(View.VISIBLE);
                unusedLayout.setVisibility(View.GONE);
                errorView.setStatus(ErrorView.ErrorStaus.NO_COUPON_LIST);
                couponListView.setEmptyView(errorView);
            }
        }

        @Override
        public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
            // Shows the network error state; the retry listener below stays until the next
            // successful load replaces it.
            dismissLoadingDialog();
            errorView.setVisibility(View.VISIBLE);
            errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            // This replaces the coupon-center listener set in onCreateView. Until the list loads
            // again, the error button retries the list request instead of opening couponCenterUrl.
            errorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry hides the error view and sends a new list request, with the tab
                    // selection reset to "all".
                    if (!ClickThrottle.isFastClick(v)) {
                        showLoadingDialog();
                        errorView.setVisibility(View.GONE);
                        couponListTask = new CouponListRequest(getActivity(), couponListCallback, couponType);
                        couponListTask.execute();
                        keepSelectedTab = false;
                    }
                }
            });
        }
    };

    /**
     * 红包分类标签
     */
    public class CouponTabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Tab models in pager order, with the "all" tab at index 0 after setupTabs.
         */
        public List<CouponListModel.CouponTabModel> tabs;

        public CouponTabPagerAdapter(FragmentManager fm, List<CouponListModel.CouponTabModel> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 receives couponId. Each fragment is given the shared refund
            // callback, so a refund from any tab reloads this fragment's list.
            CouponTabListFragment frag = CouponTabListFragment.newInstance(tabs.get(position), couponCenterUrl,
                    position == 0 ? couponId : "");
            frag.setCallback(couponActionListener);
            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null entry in the tab list shows an empty title.
            return (tabs.get(position) != null ? tabs.get(position).getName() : "");
        }

        @Override
        public int getCount() {
            // A null tab list gives an empty pager.
            return (tabs != null ? tabs.size() : 0);
        }
    }

    /**
     * 红包使用说明
     */
    public static class CouponRuleClickListener implements View.OnClickListener {
        public Context context;

        public CouponRuleClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // The throttle drops repeated taps before the statistic is sent and the explanation
            // page is opened.
            if (!ClickThrottle.isFastClick(view)) {
                StatReporter2.sendStatistic("mypage.daijinquan.shuoming", "click");
                WebRouter.openWebUrl(context, "https://coupons.example/static/forapp/couponDescNew.html");
            }
        }
    }

    /***************************************
     * 以下代码主要为控制添加新红包代码
     ****************************************/
    public EditText et_input;

    public void onBackClick(View v) {
        getActivity().finish();
    }

    public void onCouponCenterClick(View v) {
        // Does nothing when no coupon-center URL arrived with the last successful list.
        if (!TextUtils.isEmpty(couponCenterUrl)) {
            StatReporter2.sendStatistic("couponlistpg.lingquanzhuanqubtn", "click");
            WebRouter.openWebUrl(getActivity(), couponCenterUrl);
        }
    }

    public void onAddCouponClick(View v) {
        StatReporter2.sendStatistic("mypage.daijinquan.add", "click");
        // The dialog is set up entirely through its argument bundle, including the layout that
        // holds the coupon-code input field.
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确认");
        bundle.putBoolean("rightRed", true);
        bundle.putInt("contentLayout", R.layout.atme_gw_dialog_coupon_input);
        inputDialog = new CommonDialog(getActivity(), bundle);
        inputDialog.getDialog().getWindow().setWindowAnimations(R.style.CouponTabPageDialogAnimation);
        if (inputDialog != null) {
            // The left button only closes the dialog; the right one closes it and then submits the
            // typed code.
            inputDialog.setButtonClickListeners(this::dismissInputDialog, this::confirmAddCoupon);
            inputDialog.show();
        }
    }

    public void dismissInputDialog(View v) {
        inputDialog.dismiss();
    }

    public void confirmAddCoupon(View v) {
        // The input is read from the dialog's content view after dismissing it, so
        // submitCouponInput still uses the same dialog instance.
        inputDialog.dismiss();
        submitCouponInput();
    }

    private void submitCouponInput() {
        // The code is trimmed first, so input made only of spaces counts as empty and no request
        // is sent.
        et_input = (EditText) inputDialog.getContentView().findViewById(R.id.inputer);
        String couponCode = et_input.getText().toString().trim();
        if (couponCode.equals("")) {
            new CustomToast(getActivity(), "红包号码不能为空").showFor(0);
        } else {
            addCoupon(couponCode);
        }
    }

    private void addCoupon(String couponCode) {
        // The reply's error number decides the outcome: "0" shows the success toast and reloads
        // the list with the tab reset to "all"; anything else shows the server's message.
        addCouponTask = new SignCodeRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask response) {
            }

            @Override
            public void onSuccess(HttpTask response) {
                if ("0".equals(addCouponTask.getModel().getErrorNo())) {
                    new CustomToast(getActivity(), R.drawable.coupon_add_success, "红包添加成功").showFor(0);
                    couponListTask = new CouponListRequest(getActivity(), couponListCallback, couponType);
                    couponListTask.execute();
                    keepSelectedTab = false;
                } else {
                    new CustomToast(getActivity(), addCouponTask.getModel().getErrorMsg()).showFor(0);
                }
            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
                new CustomToast(getActivity(), "当前网络异常，请稍后重试").showFor(0);
            }
        }, getActivity(), couponCode, "");
        addCouponTask.execute();
    }

    /**
     * Opens a new coupon list screen of the given type; the type comes back through
     * readIntentExtras.
     */
    public static void launch(Context context, String couponType) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra(CouponListFragment.EXTRA_TYPE, couponType);
        context.startActivity(intent);
    }

    /**
     * Same as launch, and also passes a coupon id that is handed only to the first tab's fragment.
     */
    public static void launchWithCouponId(Context context, String couponType, String couponId) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra(CouponListFragment.EXTRA_TYPE, couponType);
        intent.putExtra(EXTRA_COUPON_ID, couponId);
        context.startActivity(intent);
    }

    /**
     * Called by EventBus because this fragment registers itself in onCreate; only COUPON_CLOSURE
     * events with a String payload, the coupon id, are handled.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case COUPON_CLOSURE:
                if (event.getPayload() instanceof String) {
                    // A network type of 0 stops the request before anything is sent, and only a
                    // toast is shown.
                    if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                        new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
                        return;
                    }
                    String closureCouponId = (String) event.getPayload();
                    closureTask = new CouponClosureRequest(new HttpCallBack() {
                        @Override
                        public void onStart(HttpTask response) {
                        }

                        @Override
                        public void onSuccess(HttpTask response) {
                            dismissLoadingDialog();
                            CouponClosureModel model = closureTask.getModel();
                            // A non-zero error number with a non-empty message shows that message.
                            // Otherwise a result URL, if present, is routed, and URLs with the
                            // native prefix also add a trace item and send a click statistic.
                            if (!model.getErrorNo().equals("0") && !TextUtils.isEmpty(model.getErrorMsg())) {
                                new CustomToast(getActivity(), model.getErrorMsg()).show();
                            } else if (model.getResult() != null && !TextUtils.isEmpty(model.getResult().getUrl())) {
                                String url = model.getResult().getUrl();
                                UrlRouter.route(url, getActivity());
                                if (!TextUtils.isEmpty(url) && url.startsWith("bdwm://native")) {
                                    String shopId = WebRouter.getShopId(url);
                                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel, DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-2-1", "", shopId);
                                    StatReporter2.sendEventSimple("couponlistpg.couponibtn", "click");
                                }
                            }
                        }

                        @Override
                        public void onException(HttpTask response, EXCEPTION_TYPE type, Exception e) {
                            dismissLoadingDialog();
                            new CustomToast(getActivity(), "当前网络异常，请稍后重试").show();
                        }
                    }, getActivity(), closureCouponId);
                    closureTask.execute();
                    showLoadingDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-ready statistic is sent and the trace items are cleared only when
        // checkVisibleFragment allows it.
        if (checkVisibleFragment()) {
            StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "ready", "");
            DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
