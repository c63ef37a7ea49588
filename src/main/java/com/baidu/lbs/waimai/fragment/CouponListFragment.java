/*
 * Shows the user's coupons, loading them with CouponListTask each time the view is created and
 * rendering the result either as a tabbed pager or as an expandable list of shop and global
 * groups. The "type" intent extra chooses the mode: "expired" shows the list at once and hides the
 * add button, while "unused" with coupons builds tabs. The title bar's add button opens an input
 * dialog whose confirmed code is sent by CouponAddTask, and a successful add reloads the list
 * through the same callback. The fragment registers on EventBus in onCreate and unregisters in
 * onDestroy; between those calls, COUPON_CLOSURE events send a closure request whose returned URL
 * is routed.
 */
package com.baidu.lbs.waimai.fragment;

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
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.CouponListActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CouponClosureModel;
import com.baidu.lbs.waimai.model.CouponItemModel;
import com.baidu.lbs.waimai.model.CouponListModel;
import com.baidu.lbs.waimai.net.http.task.json.CouponAddTask;
import com.baidu.lbs.waimai.net.http.task.json.CouponClosureTask;
import com.baidu.lbs.waimai.net.http.task.json.CouponListTask;
import com.baidu.lbs.waimai.search.CouponTabGroup;
import com.baidu.lbs.waimai.search.GlobalCouponGroup;
import com.baidu.lbs.waimai.search.ShopCouponGroup;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.GroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferences;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.CouponGroupItem;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.CouponStatementView;
import com.baidu.waimai.comuilib.widget.CommonDialog;
import com.baidu.waimai.comuilib.widget.CommonToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.viewpagerindicator.TabPageIndicator;
import com.rallavik.router.web.WebRouter;
import com.rallavik.router.web.WebRouterHelper;

import de.greenrobot.event.EventBus;

import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 代金券列表
 */
public class CouponListFragment extends BaseFragment {
    /**
     * 代金券列表 - 我的代金券
     */
    public String mType = "";
    /**
     * 传入的选中代金券id
     */
    public String mCouponSelectedId = "";
    public String mUnUsed = "";
    protected static final int SUCCESS = 1638;
    protected static final int FAILER = 1092;
    /**
     * Root view cached across onCreateView calls; it is inflated and wired only while null, but
     * the list request is still issued on every call.
     */
    ViewGroup contentView;
    private ExpandableListView listView;
    /**
     * 未使用代金券布局
     */
    private View unusedLayout;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private GroupAdapter groupAdapter;
    /**
     * Latest list request; listCallBack reads its model and data set, so every reload must store
     * its new task here before execute.
     */
    CouponListTask couponListTask;
    private CouponAddTask addCouponTask;
    private CouponClosureTask closureTask;
    private ShopCouponGroup shopCouponGroup;
    private GlobalCouponGroup globalCouponGroup;
    private CouponTabGroup couponTabGroup;
    /**
     * Holds three groups in a fixed order (shop, global, tab); each GroupAdapter built in this
     * class shows them in that order.
     */
    List<CouponGroupItem> groups;
    private WhiteTitleBar titleBar;
    ErrorView errorView;
    /**
     * Last parsed list response, read by buildCouponTabs.
     */
    private CouponListModel couponListModel;

    private CouponTabPagerAdapter pagerAdapter;

    /**
     * Taken from the list response; when empty, the error view button is hidden and its click does
     * nothing. Each tab page also receives it.
     */
    private String couponCenterUrl;

    private View.OnClickListener couponCenterClickListener;

    /**
     * A new dialog is built on every add click; addCouponFromInput reads the EditText from this
     * field, so it must hold the dialog just confirmed.
     */
    CommonDialog inputDialog = null;
    private EditText couponInput;

    /**
     * Maps each tab id to its coupons, with "-1" for the synthetic All tab; rebuilt on every
     * buildCouponTabs call.
     */
    private Map<String, List<CouponItemModel>> tabCouponMap;

    public static final int REQUEST_FROM_CONFIRM_ORDER = 10001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readIntentExtras runs before the view is created, so mType is already set when
        // onCreateView builds the first list task.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // Registration lets onEvent receive MessageEvents until onDestroy unregisters.
        EventBus.getDefault().register(this);
        groups = new ArrayList<>();
        shopCouponGroup = new ShopCouponGroup(getActivity());
        groups.add(shopCouponGroup);
        globalCouponGroup = new GlobalCouponGroup(getActivity());
        groups.add(globalCouponGroup);
        couponTabGroup = new CouponTabGroup(getActivity());
        groups.add(couponTabGroup);

        groupAdapter = new GroupAdapter();
        groupAdapter.setGroup(groups);
    }

    @Override
    public String getCurrentReference() {
        // Reference reported by onResume page tracking.
        return StatReferences
                .buildReference("couponlistfragment");
    }

    private void readIntentExtras() {
        // A missing extra yields null instead of the "" default; the later checks use
        // "expired".equals and TextUtils.isEmpty, which accept null.
        mType = getActivity().getIntent().getStringExtra("type");
        mCouponSelectedId = getActivity().getIntent().getStringExtra("coupon_id");
    }


    /**
     * Called from listCallBack only for type "unused" with a non-empty data set. It puts a
     * synthetic All tab holding every coupon in front of the server tabs, for example server tabs
     * [A, B] become [All(-1), A, B], maps ids to coupon lists, and builds a three-page pager.
     */
    private void buildCouponTabs() {
        tabCouponMap = new ArrayMap<>();

        ArrayList<CouponItemModel> dataSet = couponListModel.getDataSet();
        List<CouponListModel.CouponTabModel> tabData = couponListModel.getTabData();
        if (!CommonUtils.isNotEmpty(dataSet)) {
            // With no coupons the error view is shown as the list's empty view, and no pager is
            // built.
            errorView.show(ErrorView.ErrorStaus.NO_COUPON_LIST);
            listView.setEmptyView(errorView);
        } else {
            // 添加全部页
            CouponListModel.CouponTabModel model = new CouponListModel.CouponTabModel();
            model.setData(dataSet);
            model.setName("全部");
            model.setTabId("-1");
            // Index 0 makes All the first page, and only the first page is given mCouponSelectedId
            // in CouponTabPagerAdapter.getItem.
            tabData.add(0, model);

            // 为全部tab设置优先活动
            if (couponListModel.getPriorityActivity() != null &&
                    !TextUtils.isEmpty(couponListModel.getPriorityActivity().getUrl())) {
                // The priority activity goes only on the All tab, and only when it carries a
                // non-empty URL.
                model.setPriorityActivity(couponListModel.getPriorityActivity());
            }

            if (CommonUtils.isNotEmpty(tabData)) {
                for (CouponListModel.CouponTabModel model1 : tabData) {
                    tabCouponMap.put(model1.getTabId(), model1.getData());
                }

                setupTabPager(tabData);
            }
        }
    }

    /*
    切换到tab布局
     */
    private void setupTabPager(List<CouponListModel.CouponTabModel> list) {
        // The child fragment manager ties the tab page fragments to this fragment's lifecycle.
        pagerAdapter = new CouponTabPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set first because the indicator builds its tabs from the pager's adapter
        // and page titles.
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                if (!TextUtils.isEmpty(mCouponSelectedId)) {
                    // After the user changes page the selected id is cleared, so any tab page
                    // created from then on, including a re-created first page, receives "".
                    mCouponSelectedId = "";
                }
                StatTracker.trackEvent("couponlistpg.fenleibtn", "click");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        tabIndicator.setVisibility(View.VISIBLE);
        // Shows the indicator and selects the All tab.
        tabIndicator.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views are wired only on first creation; the list request further down runs on every
        // call.
        if (contentView == null) {
            contentView = (ViewGroup) inflater.inflate(R.layout.coupon_list_fragment, null, false);
            listView = (ExpandableListView) contentView.findViewById(R.id.list);
            listView.setGroupIndicator(null);
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    // Returning true consumes group clicks so groups cannot collapse; listCallBack
                    // expands every group after loading.
                    return true;
                }
            });

            unusedLayout = contentView.findViewById(R.id.coupon_unused_layout);

            tabIndicator = (TabPageIndicator) contentView.findViewById(R.id.tab_indicator);
            viewPager = (ViewPager) contentView.findViewById(R.id.vp_view_pager);

            titleBar = (WhiteTitleBar) contentView.findViewById(R.id.title_bar);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            titleBar.setRootViewBackground(getResources().getDrawable(R.color.custom_background));
            titleBar.setTitleTextColor(getResources().getColor(R.color.custom_titlebar_color));
            // Supplies the explanation link and an "expired" link that opens a new coupon list
            // activity; this view is attached to the error view only outside expired mode.
            final CouponStatementView statementView = new CouponStatementView(getActivity(), new CouponStatementView.CouponStatementListeners() {
                @Override
                public View.OnClickListener getExplainClickListener() {
                    return new CouponDescClickListener(getActivity());
                }

                @Override
                public View.OnClickListener getExpiredClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatTracker.trackEvent("couponlist.coupon.checkexpired", "click");
                            CouponListFragment.toCouponList(getActivity(), "expired");
                        }
                    };
                }
            });
            errorView = (ErrorView) contentView.findViewById(R.id.error);
            couponCenterClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no coupon-center URL from the server the click is ignored.
                    if (!TextUtils.isEmpty(couponCenterUrl)) {
                        StatTracker.trackEvent("couponlistpg.lingquanzhuanqubtn", "click");
                        WebRouterHelper.openUrl(getActivity(), couponCenterUrl);
                    }
                }
            };
            errorView.setBtnClickListener(couponCenterClickListener);
            titleBar.setTitle("我的代金券");
            titleBar.getRightText().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_coupon_selector), null, null, null);
            // The add button builds a cancel/confirm dialog from a bundle; confirm dismisses it
            // and then reads the typed code.
            titleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatTracker.trackEvent("mypage.daijinquan.add", "click");
                    Bundle bundle = CommonDialog.getDefaultBundle();
                    bundle.putString("leftText", "取消");
                    bundle.putString("rightText", "确认");
                    bundle.putBoolean("rightRed", true);
                    bundle.putInt("contentLayout", R.layout.gw_dialog_coupon_input);
                    inputDialog = new CommonDialog(getActivity(), bundle);
                    Window window = inputDialog.getDialog().getWindow();
                    window.setWindowAnimations(R.style.CouponTabPageDialogAnimation);
                    if (inputDialog != null) {
                        inputDialog.setButtonListeners(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        inputDialog.dismiss();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        inputDialog.dismiss();
                                        addCouponFromInput();
                                    }
                                }
                        );
                        inputDialog.show();//显示
                    }
                }
            });

            // Expired mode hides the add button and shows the grouped list at once; any other type
            // shows the tab layout and hides the list until data arrives.
            if ("expired".equals(mType)) {
                titleBar.getRightText().setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                unusedLayout.setVisibility(View.GONE);
                listView.setAdapter(groupAdapter);
            } else {
                statementView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                errorView.addExtendedView(statementView);
                unusedLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                titleBar.getRightText().setVisibility(View.VISIBLE);
            }
        }
        // The loading dialog shown here is dismissed by listCallBack on both success and
        // exception.
        couponListTask = new CouponListTask(getActivity(), listCallBack, mType);
        couponListTask.execute();
        showLoadingDialog();
        return contentView;
    }

    /**
     * The code is trimmed before the empty check, so "  AB12 " is sent as "AB12" and a blank entry
     * only shows a toast.
     */
    private void addCouponFromInput() {
        couponInput = (EditText) inputDialog.getContentView().findViewById(R.id.inputer);
        String name = couponInput.getText().toString().trim();
        if (name.equals("")) {
            new CommonToast(getActivity(), "代金券号码不能为空").show(0);
        } else {
            requestAddCoupon(name);
        }
    }

    /**
     * Server errorNo "0" means the coupon was added: a toast is shown and a new list task with the
     * shared callback and current type reloads the coupons. Any other errorNo shows the server's
     * message, and nothing is reloaded.
     */
    private void requestAddCoupon(final String sn) {
        addCouponTask = new CouponAddTask(new HttpCallBack() {
            @Override
            public void onSuccess(HttpTask httpTask) {
                if ("0".equals(((JSONModel) addCouponTask.getModel()).getErrorNo())) {
                    new CommonToast(getActivity(), R.drawable.coupon_add_success, "代金券添加成功").show(0);

                    couponListTask = new CouponListTask(getActivity(), listCallBack, mType);
                    couponListTask.execute();
                } else {
                    new CommonToast(getActivity(), ((JSONModel) addCouponTask.getModel()).getErrorMsg()).show(0);
                }
            }

            @Override
            public void onStart(HttpTask httpTask) {

            }

            // A failed add request shows a network error toast.
            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
                new CommonToast(getActivity(), "当前网络异常，请稍后重试").show(0);
            }

        }, getActivity(), sn, "");
        addCouponTask.execute();
    }

    /**
     * Creates one CouponTabListFragment per tab through buidlArgsCouponFragment, passing the
     * coupon-center URL. Because the state adapter can destroy and re-create pages, getItem reads
     * mCouponSelectedId when a page is created, not when the pager is built.
     */
    class CouponTabPagerAdapter extends FragmentStatePagerAdapter {
        private List<CouponListModel.CouponTabModel> tabModels;

        public CouponTabPagerAdapter(FragmentManager fm, List<CouponListModel.CouponTabModel> models) {
            super(fm);
            tabModels = models;
        }

        @Override
        public Fragment getItem(int position) {
            return CouponTabListFragment.buidlArgsCouponFragment(tabModels.get(position),
                    couponCenterUrl, position == 0 ? mCouponSelectedId : "");
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null tab entry gets an empty title instead of failing.
            return tabModels.get(position) != null ? tabModels.get(position).getName() : "";
        }

        @Override
        public int getCount() {
            // A null tab list gives zero pages.
            return tabModels == null ? 0 : tabModels.size();
        }
    }

    /**
     * Shared by the first load, retries and reloads after an add; it reads results from the
     * couponListTask field rather than the httpTask argument, so that field must point at the
     * request that finished.
     */
    private HttpCallBack listCallBack = new HttpCallBack() {
        @Override
        public void onStart(HttpTask httpTask) {

        }

        @Override
        public void onSuccess(HttpTask httpTask) {
            dismissLoadingDialog();
            // Puts the coupon-center listener back after a retry listener may have replaced it.
            errorView.setBtnClickListener(couponCenterClickListener);
            couponListModel = (CouponListModel) couponListTask.getModel();
            if (couponListModel != null && couponListTask.getDataSet() != null) {
                couponCenterUrl = couponListModel.getCouponCenterUrl();
                errorView.setBtnVisibility(!TextUtils.isEmpty(couponCenterUrl));

                // Only "unused" with coupons goes to tabs; every other case, for example "expired"
                // with 3 coupons or "unused" with none, uses the grouped list.
                if (couponListTask.getDataSet().size() > 0 &&
                        !TextUtils.isEmpty(mType) && "unused".equals(mType)) {

                    buildCouponTabs();
                } else {
                    // A fresh adapter is built on each success. The shop group gets the shop data
                    // set and the global group the main data set, while the tab group gets no data
                    // in this callback.
                    groupAdapter = new GroupAdapter();
                    groupAdapter.setGroup(groups);
                    listView.setAdapter(groupAdapter);
                    shopCouponGroup.setData(((CouponListModel) couponListTask.getModel()).getShopDataSet());
                    globalCouponGroup.setData(couponListTask.getDataSet());

                    for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                    groupAdapter.notifyDataSetChanged();
                }

            }

            // An empty or missing data set forces the list and error view visible and hides the
            // tab layout in either mode, even when the model itself was null.
            if (couponListTask.getDataSet() == null || couponListTask.getDataSet().size() == 0) {
                listView.setVisibility(View.VISIBLE);
                unusedLayout.setVisibility(View.GONE);
                errorView.show(ErrorView.ErrorStaus.NO_COUPON_LIST);
                listView.setEmptyView(errorView);
            }
        }

        @Override
        public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
            dismissLoadingDialog();
            errorView.setVisibility(View.VISIBLE);
            errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            // The retry listener replaces the coupon-center listener set in onCreateView. After
            // a network failure the error button reloads the list instead of opening the coupon
            // center, until the list loads successfully again.
            errorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    errorView.setVisibility(View.GONE);
                    // The retry reuses the current type and shared callback and stores the new
                    // task in couponListTask, where onSuccess will read it.
                    couponListTask = new CouponListTask(getActivity(), listCallBack, mType);
                    couponListTask.execute();
                }
            });
        }
    };

    /**
     * Static, so it keeps only the context it is given; clicks log a stat event and open a fixed
     * coupon description page.
     */
    public static class CouponDescClickListener implements View.OnClickListener {
        private Context context;

        public CouponDescClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            StatTracker.trackEvent("mypage.daijinquan.shuoming", "click");
            WebRouterHelper.openUrl(context, "http://coupon.example/static/forapp/couponDesc.html");
        }
    }

    /**
     * Starts the coupon list activity with a "type" extra, which readIntentExtras reads back into
     * mType.
     */
    public static void toCouponList(Context context, String type) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Also passes "coupon_id", which becomes mCouponSelectedId and is forwarded only to the first
     * tab page.
     */
    public static void toCouponList(Context context, String type, String couponId) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("coupon_id", couponId);
        context.startActivity(intent);
    }

    /**
     * EventBus delivers posted MessageEvents to this onEvent method while the fragment is
     * registered. Only COUPON_CLOSURE events whose data is a String id are handled, and network
     * type 0 is treated as offline: a toast is shown and no request is sent.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case COUPON_CLOSURE:
                    if (event.getData() instanceof String) {
                        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                            new CommonToast(getActivity(), "当前网络不可用，请稍后重试").show();
                            return;
                        }
                        String id = (String) event.getData();
                        closureTask = new CouponClosureTask(new HttpCallBack() {
                            @Override
                            public void onStart(HttpTask httpTask) {

                            }

                            @Override
                            public void onSuccess(HttpTask httpTask) {
                                dismissLoadingDialog();
                                CouponClosureModel closureModel = (CouponClosureModel) closureTask.getModel();
                                // The result counts as success when errorNo is "0" or the error
                                // message is empty; then any non-empty result URL is routed.
                                if (closureModel.getErrorNo().equals("0") || TextUtils.isEmpty(closureModel.getErrorMsg())) {
                                    if (closureModel.getResult() != null && !TextUtils.isEmpty(closureModel.getResult().getUrl())) {
                                        String url = closureModel.getResult().getUrl();
                                        WebRouter.route(url, getActivity());
                                        // Native-scheme URLs are also traced as clicks, using the
                                        // data parsed from the URL.
                                        if (!TextUtils.isEmpty(url) && url.startsWith("bdwm://native")) {
                                            String data = WebRouterHelper.parseNativeUrl(url);
                                            DATraceManager.getInstance().traceClick(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel, DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-2-1", "", data);
                                            StatTracker.trackEventDirect("couponlistpg.couponibtn", "click");
                                        }
                                    }
                                } else {
                                    new CommonToast(getActivity(), closureModel.getErrorMsg()).show();
                                    return;
                                }
                            }

                            @Override
                            public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
                                dismissLoadingDialog();
                                new CommonToast(getActivity(), "当前网络异常，请稍后重试").show();
                            }
                        }, getActivity(), id);
                        closureTask.execute();
                        // The loading dialog is dismissed in both the success and exception
                        // callbacks above.
                        showLoadingDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are sent only when checkVisableFragment returns true.
        if (checkVisableFragment()) {
            StatTracker.trackPage(getCurrentReference(), getLastReference(), "ready", "");
            DATraceManager.getInstance().tracePage(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
