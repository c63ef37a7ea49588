/*
 * Shows a user's vouchers and lets the user add a voucher by code or act on one from an event. The
 * list request starts in onCreateView, and couponListCallBack picks the layout. For the "unused"
 * type with data, buildTabs feeds a ViewPager of per-tab fragments. Otherwise the results go into
 * an ExpandableListView built from the groups made in onCreate. Adding a code or a successful add
 * both send a new list request through the same callback, which reads the task held in
 * couponListTask. A COUPON_CLOSURE message event sends a separate request and routes to the URL it
 * returns.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.GroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.baidu.waimai.comuilib.widget.ErrorView.ErrorStaus;
import com.viewpagerindicator.TabPageIndicator;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.activity.CouponListActivity;
import com.rallavik.baidu.atme.model.CouponClosureModel;
import com.rallavik.baidu.atme.model.CouponItemModel;
import com.rallavik.baidu.atme.model.CouponListModel;
import com.rallavik.baidu.atme.model.CouponListModel.CouponTabModel;
import com.rallavik.baidu.atme.view.CouponStatementView;
import com.rallavik.baidu.atme.view.CouponStatementView.StatementListener;
import com.rallavik.baidu.atme.view.CouponTabGroup;
import com.rallavik.baidu.atme.view.GlobalCouponGroup;
import com.rallavik.baidu.atme.view.ShopCouponGroup;
import com.rallavik.router.web.WebRouter;
import com.rallavik.router.web.WebUtils;

import de.greenrobot.event.EventBus;

import gpt.CouponAddTask;
import gpt.CouponClosureTask;
import gpt.CouponListTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponListFragment extends BaseFragment {

	protected static final int TAB_REQUEST_CODE = 0x666;
	protected static final int LIST_REQUEST_CODE = 0x444;
	public static final int LOGIN_REQUEST_CODE = 0x2711;
	private static final String ALL_TAB_NAME = "全部";
	
	private ViewPager viewPager;
	private TabPagerAdapter tabPagerAdapter;
	private TabPageIndicator tabIndicator;
	private ViewGroup rootView;
	private ErrorView errorView;
	private OnClickListener couponCenterClickListener;
	private WhiteTitleBar titleBar;
	private CouponListTask couponListTask;
	private CouponAddTask addCouponTask;
	private CouponClosureTask closureTask;
	private static final String TYPE_KEY = "type";
	private static final String COUPON_ID_KEY = "coupon_id";
	/**
	 * Filled from the launching intent's "type" extra. It is null when the extra is absent, which
	 * the equals and TextUtils.isEmpty checks below tolerate.
	 */
	public String couponType = "";// 红包列表的类型
	/**
	 * Only the first tab receives this id, through TabPagerAdapter.getItem. It is cleared when any
	 * page is selected.
	 */
	public String couponId = ""; //领红包传过来的代金券id，仅过来的时候有效
	private ExpandableListView couponListView;
	private List<GroupItem> groups;
	private GroupAdapter groupAdapter;
	private CouponListModel couponListModel;
	public String couponCodeText = "";
	private EditText couponInput;
	private ShopCouponGroup shopCouponGroup;
	private GlobalCouponGroup globalCouponGroup;
	private CouponTabGroup tabCouponGroup;
	private CustomDialog couponInputDialog = null;
	private View unusedCouponLayout;
	/**
	 * Maps each tab id to that tab's coupons, with "-1" for the synthetic all-items tab. It is
	 * rebuilt on every buildTabs call.
	 */
	private Map<String,List<CouponItemModel>> couponsByTab;
	
	private String couponCenterUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentArgs();
		EventBus.getDefault().a(this);
		groups = new ArrayList<GroupItem>();
		shopCouponGroup = new ShopCouponGroup(getActivity());
		groups.add(shopCouponGroup);
		globalCouponGroup = new GlobalCouponGroup(getActivity());
		groups.add(globalCouponGroup);
		tabCouponGroup = new CouponTabGroup(getActivity());
		groups.add(tabCouponGroup);
		groupAdapter = new GroupAdapter();
		groupAdapter.setGroup(groups);
	}
	
	@Override
	public String getCurrentReference() {
		return StatReferManager.findStatisticsName("couponlistfragment");
	}

	/**
	 * Both values come from the extras written by launch or launchWithCoupon. They replace the
	 * empty-string defaults, so either can end up null.
	 */
	private void readIntentArgs() {
		couponType = getActivity().getIntent().getStringExtra(TYPE_KEY);
		couponId = getActivity().getIntent().getStringExtra(COUPON_ID_KEY);
	}
	
	
	/**
	 * 拼出全部tab
	 */
	private void buildTabs() {
		couponsByTab = new ArrayMap<String, List<CouponItemModel>>();
		
		ArrayList<CouponItemModel> couponItemList = couponListModel.getDataSet();
		List<CouponTabModel> tabs = couponListModel.getTabData();
		
		// An empty item list shows the no-coupon error and builds no tabs.
		if (!WMUtils.hasContent(couponItemList)) {
			errorView.show(ErrorStaus.NO_COUPON_LIST);
			couponListView.setEmptyView(errorView);
		} else {
			// The all-items tab always sits at index 0 and carries the full item list. For
			// example, server tabs [A, B] become [all, A, B], and "all" gets the coupon id.
			CouponTabModel allTab = new CouponTabModel();
			allTab.setData(couponItemList);
			allTab.setName(ALL_TAB_NAME);
			allTab.setTabId("-1");
			tabs.add(0, allTab);
			
			// The priority activity is attached only when it has a non-empty URL. A model without
			// one leaves the all-items tab without it.
			if(couponListModel.getPriorityActivity() != null && !TextUtils.isEmpty(couponListModel.getPriorityActivity().getUrl())){
				allTab.setPriorityActivity(couponListModel.getPriorityActivity());
			}
			
			if(WMUtils.hasContent(tabs)){
				for (CouponTabModel tab : tabs) {
					couponsByTab.put(tab.getTabId(), tab.getData());
				}
				
				setupTabs(tabs);
			}
		}
	}

	/**
	 * Each call creates a fresh adapter from the given tabs and rebinds the indicator to the
	 * pager. A list refresh therefore replaces all tab pages.
	 */
	private void setupTabs(List<CouponTabModel> tabs) {
		tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs);
		viewPager.setAdapter(tabPagerAdapter);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int page) {
				// Once the user changes page, later getItem calls for page 0 get an empty id. So a
				// recreated first-tab fragment no longer targets the coupon it arrived with.
				if(!TextUtils.isEmpty(couponId)){
					//选中领红包传过来的代金券id后，恢复默认
					couponId = "";
				}
				StatUtils.sendStatistic("couponlistpg.fenleibtn", "click");
			}
		});
		tabIndicator.setVisibility(View.VISIBLE);
		tabIndicator.setCurrentItem(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated only once and reused when the fragment view is recreated. A
		// new list request and loading dialog still start on every call.
		super.onCreateView(inflater, container, savedInstanceState);
		getActivity().getWindow().getDecorView().setBackground(null);
		
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(
					AtmeResources.Layout.atme_coupon_list_fragment, null, false);
			couponListView = (ExpandableListView) rootView.findViewById(AtmeResources.Id.list);
			couponListView.setGroupIndicator(null);
			// Returning true marks header clicks as handled, so groups expanded by
			// couponListCallBack cannot be collapsed by tapping.
			couponListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					return true;
				}
			});
			unusedCouponLayout = rootView.findViewById(AtmeResources.Id.coupon_unused_layout);
			tabIndicator = (TabPageIndicator) rootView.findViewById(AtmeResources.Id.tab_indicator);
			viewPager = (ViewPager) rootView.findViewById(AtmeResources.Id.vp_view_pager);
			titleBar = (WhiteTitleBar) rootView.findViewById(AtmeResources.Id.title_bar);
			titleBar.setLeftListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					getActivity().finish();
				}
			});
			titleBar.setTitleBarBackgroundColor(AtmeResources.Color2.custom_white);
			titleBar
					.setTitleTextColor(getResources().getColor(AtmeResources.Color2.custom_titlebar_color));
			// The statement view is attached to the error view only for non-expired types. In
			// expired mode it is built but never added.
			CouponStatementView statementView = new CouponStatementView(getActivity(),
					new StatementListener() {

						@Override
						public OnClickListener getExplainClickListener() {
							return new DescClickListener(getActivity());
						}

						@Override
						public OnClickListener getExpiredClickListener() {
							return new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									StatUtils.sendStatistic("couponlist.coupon.checkexpired", "click");
									// Opens a new activity of this screen with type "expired",
									// which hides the add button and shows the plain grouped list.
									launch(getActivity(), "expired");
								}
							};
						}
					});
			errorView = (ErrorView) rootView.findViewById(AtmeResources.Id.error);
			// The error view's button opens the coupon center only once a list response has
			// supplied a non-empty couponCenterUrl. Before that, a click does nothing.
			couponCenterClickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(couponCenterUrl)){
						StatUtils.sendStatistic("couponlistpg.lingquanzhuanqubtn", "click");
						WebUtils.openUrl(getActivity(), couponCenterUrl);
					}
				}
			};
			errorView.setBtnClickListener(couponCenterClickListener);
			
			titleBar.setTitle("我的代金券");
			titleBar.getRightText().setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(AtmeResources.Drawable2.add_coupon_selector),null,null,null);
			// The add button builds a new dialog on each tap and replaces couponInputDialog.
			// readCouponCodeInput reads from whichever dialog is current.
			titleBar.setRightListener(new OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					StatUtils.sendStatistic("mypage.daijinquan.add", "click");
					Bundle couponInputArgs = CustomDialog.getDefaultParams();
					couponInputArgs.putString("leftText", "取消");
					couponInputArgs.putString("rightText", "确认");
					couponInputArgs.putBoolean("rightRed", true);
					couponInputArgs.putInt("contentLayout",
							AtmeResources.Layout.atme_gw_dialog_coupon_input);
					
					couponInputDialog = new CustomDialog(getActivity(), couponInputArgs);
					couponInputDialog.getmDialog().getWindow().setWindowAnimations(
							AtmeResources.StyleRes.CouponTabPageDialogAnimation);
					if (couponInputDialog != null) {
						
						// The confirm handler dismisses the dialog before reading its input. The
						// content view is still reachable through couponInputDialog.
						couponInputDialog.attach(v -> couponInputDialog.dismiss(), v -> {
							couponInputDialog.dismiss();
							readCouponCodeInput();
						});
						couponInputDialog.show();
					}
					
				}
			});
			
			// Expired mode binds the adapter immediately and hides the tab layout. Other types
			// show the tab layout and wait for the list response to choose tabs or the list.
			if ("expired".equals(couponType)) {
				titleBar.getRightText().setVisibility(View.GONE);
				couponListView.setVisibility(View.VISIBLE);
				unusedCouponLayout.setVisibility(View.GONE);
				couponListView.setAdapter(groupAdapter);
			} else {
				statementView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				errorView.addExtendedView(statementView);
				unusedCouponLayout.setVisibility(View.VISIBLE);
				couponListView.setVisibility(View.GONE);
				titleBar.getRightText().setVisibility(View.VISIBLE);
			}

		}
		couponListTask = new CouponListTask(getActivity(), couponListCallBack, couponType);
		couponListTask.execute();
		showLoadingDialog();
		return rootView;
	}

	/**
	 * Input is trimmed before the emptiness check, so "  " counts as empty and shows a toast
	 * instead of sending a request.
	 */
	private void readCouponCodeInput() {

		couponInput = (EditText) couponInputDialog.getContentView()
				.findViewById(AtmeResources.Id.inputer);
		String content = couponInput.getText().toString().trim();
		if (content.equals("")) {
			CustomToast toast = new CustomToast(getActivity(), "代金券号码不能为空");
			toast.show(0);
		} else {
			submitCouponCode(content);
		}

	}

	/**
	 * On success the list is requested again through couponListCallBack without a loading dialog,
	 * and that callback dismisses any loading dialog. An errorNo other than "0" shows the server's
	 * message as a toast.
	 */
	private void submitCouponCode(String content) {

		addCouponTask = new CouponAddTask(new HttpCallBack() {

			@Override
			public void onStart(HttpTask httpTask) {
			}

			@Override
			public void onSuccess(HttpTask httpTask) {
				if ("0".equals(((JSONModel) addCouponTask.getModel()).getErrorNo())) {
					CustomToast addSuccess = new CustomToast(getActivity(),
							AtmeResources.Drawable2.coupon_add_success, "代金券添加成功");
					addSuccess.show(0);
					couponListTask = new CouponListTask(getActivity(),
							couponListCallBack, couponType);
					couponListTask.execute();
				} else {
					CustomToast alert = new CustomToast(getActivity(),
							((JSONModel) addCouponTask.getModel()).getErrorMsg());
					alert.show(0);
				}
			}

			@Override
			public void onException(HttpTask httpTask,
					EXCEPTION_TYPE arg1, Exception arg2) {
				new CustomToast(getActivity(), "当前网络异常，请稍后重试").show(0);
			}
		}, getActivity(), content, "");

		addCouponTask.execute();
	}

	/**
	 * Does not add a coupon_id extra, so the opened screen reads a null couponId.
	 */
	public static void launch(Context context, String type) {

		Intent intent = new Intent(context, CouponListActivity.class);
		intent.putExtra(TYPE_KEY, type);
		context.startActivity(intent);
	}
	
	/**
	 * 领取红包跳入，点击代金券定位参数
	 */
	public static void launchWithCoupon(Context context, String type, String couponId) {

		Intent intent = new Intent(context, CouponListActivity.class);
		intent.putExtra(TYPE_KEY, type);
		intent.putExtra(COUPON_ID_KEY,couponId);
		context.startActivity(intent);
	}




	/**
	 * Only a COUPON_CLOSURE event with a String payload sends a request. Any other type or payload
	 * is ignored.
	 */
	public void onEvent(MessageEvent event) {
		if (event != null) {
			switch (event.getType()) {
			case COUPON_CLOSURE:
				if (event.getObj() instanceof String) {
					// When the status check returns 0, the request is skipped with a
					// network-unavailable toast, and no loading dialog is shown.
					if (NetworkStatsUtil
							.checkNetStatus(getActivity()) == 0) {
						new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
						return;
					}
					String couponID = (String) event.getObj();
					closureTask = new CouponClosureTask(new HttpCallBack() {

						@Override
						public void onStart(HttpTask httpTask) {
						}

						@Override
						public void onSuccess(HttpTask httpTask) {
							dismissLoadingDialog();
							CouponClosureModel model = (CouponClosureModel) closureTask.getModel();

							// The error toast needs both a non-"0" errorNo and a non-empty
							// message. For example, errorNo "1" with an empty message falls
							// through to the URL routing branch.
							if (!model.getErrorNo().equals("0")
									&& !TextUtils.isEmpty(model.getErrorMsg())) {
								CustomToast toast = new CustomToast(getActivity(),
										model.getErrorMsg());
								toast.show();
							} else {
								if (model.getResult() != null
										&& !TextUtils.isEmpty(model.getResult().getUrl())) {
									String targetUrl = model.getResult().getUrl();
									WebRouter.route(targetUrl,getActivity());
									
									if(!TextUtils.isEmpty(targetUrl)
											&&targetUrl.startsWith("bdwm://native")){
										String params = WebUtils.getUrlParams(targetUrl);
										DATraceManager.getTraceManager().putTraceItem(
												DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel,
												DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-2-1",
												"", params);
										StatUtils.sendTraceStatistic("couponlistpg.couponibtn", "click");
									}
								}
							}
						}

						@Override
						public void onException(HttpTask httpTask,
								EXCEPTION_TYPE arg1, Exception arg2) {
							dismissLoadingDialog();
							CustomToast toast = new CustomToast(getActivity(),
									"当前网络异常，请稍后重试");
							toast.show();
						}
					}, getActivity(), couponID);
					closureTask.execute();
					showLoadingDialog();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Static and holding only a Context, so CouponStatementView can use it without a reference to
	 * this fragment.
	 */
	public static class DescClickListener implements OnClickListener {

		private Context context;

		public DescClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View arg0) {
			StatUtils.sendStatistic("mypage.daijinquan.shuoming", "click");
			WebUtils.openUrl(context, "http://coupon.example/static/forapp/couponDesc.html");

		}
	}

	/**
	 * Shared by the first load, retries, and the refresh after adding a code. It always reads
	 * couponListTask, so it reflects whichever task was created last.
	 */
	private HttpCallBack couponListCallBack = new HttpCallBack() {

		@Override
		public void onStart(HttpTask httpTask) {
		}

		@Override
		public void onSuccess(HttpTask httpTask) {
			dismissLoadingDialog();
			// Restores the coupon-center button action that onException may have replaced with a
			// retry.
			errorView.setBtnClickListener(couponCenterClickListener);
			couponListModel = (CouponListModel) couponListTask.getModel();
			// couponCenterUrl is updated only when both the model and the data set are present.
			// The button shows only if that URL is non-empty.
			if(couponListModel != null && couponListTask.getDataSet() != null){
				couponCenterUrl = couponListModel.getCouponCenterUrl();
				errorView.setBtnVisibility(!TextUtils.isEmpty(couponCenterUrl));
				if(couponListTask.getDataSet().size() > 0 
						&& !TextUtils.isEmpty(couponType) 
						&& "unused".equals(couponType)){
					buildTabs();
				}else{
					// The grouped path builds a new GroupAdapter over the same groups each time.
					// It fills shop and global data only and expands every group so the lists are
					// visible.
					groupAdapter = new GroupAdapter();
					groupAdapter.setGroup(groups);
					couponListView.setAdapter(groupAdapter);
					shopCouponGroup.setData(((CouponListModel)couponListTask.getModel()).getShopDataSet());
					globalCouponGroup.setData(couponListTask.getDataSet());
					for(int i = 0;i<groupAdapter.getGroupCount();i++){
						couponListView.expandGroup(i);
					}
					groupAdapter.notifyDataSetChanged();
				}
			}
			// Runs after either branch above. An empty or missing data set always switches to the
			// list view and shows the no-coupon error as its empty view, even in "unused" mode.
			if (couponListTask.getDataSet() == null
					|| couponListTask.getDataSet().size() == 0) {
				couponListView.setVisibility(View.VISIBLE);
				unusedCouponLayout.setVisibility(View.GONE);
				errorView.show(ErrorStaus.NO_COUPON_LIST);
				couponListView.setEmptyView(errorView);
			}
		}

		@Override
		public void onException(HttpTask httpTask,
				EXCEPTION_TYPE arg1, Exception arg2) {
			dismissLoadingDialog();
			errorView.setVisibility(View.VISIBLE);
			errorView.show(ErrorStaus.SHOWTIP_NET_ERROR);
			// This replaces the coupon-center listener set in onCreateView. After a network
			// failure, the error button retries the list request until the list loads again.
			errorView.setBtnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showLoadingDialog();
					errorView.setVisibility(View.GONE);
					couponListTask = new CouponListTask(getActivity(), couponListCallBack,
							couponType);
					couponListTask.execute();
				}
			});
		}

	};


	/**
	 * Pages are CouponTabListFragment instances. Each gets its tab model, the current
	 * couponCenterUrl, and the coupon id for position 0 only.
	 */
	class TabPagerAdapter extends FragmentStatePagerAdapter {
		private List<CouponTabModel> tabs;

		public TabPagerAdapter(FragmentManager fm,List<CouponTabModel> tabs) {
			super(fm);
			this.tabs = tabs;
		}

		@Override
		public Fragment getItem(int arg0) {
			return CouponTabListFragment.newInstance(tabs.get(arg0), couponCenterUrl, arg0 == 0?couponId:"");
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A null tab entry gets an empty title instead of failing.
			return tabs.get(position)!=null ? tabs.get(position).getName() : "";
		}

		@Override
		public int getCount() {
			// A null tab list reports zero pages.
			return tabs == null ? 0 : tabs.size();
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		// Sends the page-ready statistic and clears the trace items at the mine-page level only
		// when checkVisableFragment returns true.
		if(checkVisableFragment()){
			StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", "");
			DATraceManager.getTraceManager().removeTraceItemByLevel(
					DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().d(this);
	}

}
