/*
 * Runs the app's main four-tab screen, which is a pager of home, rank, order-list and at-me pages
 * driven by a bottom tab bar. onCreate builds the page list, where the order and at-me pages come
 * through router calls and are replaced by blank fragments when routing fails. onCreateView
 * inflates the layout once and wires the pager, the bar and the tab listeners; it reads the page
 * list, so onCreate must run first. EventBus messages set tab red dots, bottom bar visibility, a
 * one-time double-click guide and push dialogs, and onNewIntent picks a tab from the "jumpto"
 * extra.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.manager.RedDotManager;
import com.baidu.lbs.waimai.model.PushMessageModel;
import com.baidu.lbs.waimai.push.PushDialogActivity;
import com.baidu.lbs.waimai.rank.EatWhatEmptyFragment;
import com.baidu.lbs.waimai.widget.HomeTabNewItem;
import com.baidu.lbs.waimai.widget.HomeTabNewView;
import com.baidu.lbs.waimai.widget.HomeViewPager;
import com.baidu.lbs.waimai.widget.NotifyPopupWindow;
import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.FragmentHost;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatCacheManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.BackToTopListener;
import me.ele.star.waimaihostutils.utils.TopActivityUtils;
import me.ele.star.waimaihostutils.utils.AppSettings;

public class WaimaiFragment extends BaseFragment{
    /**
     * Each position is an index into both mFragmentList and the bottom bar's children, so it must
     * match the add order in onCreate: home 0, rank 1, orders 2, at-me 3.
     */
    public static final int HOME_FRAG_POS = 0;

    public static final int RANK_FRAG_POS = 1;

    public static final int ORDER_LIST_FRAG_POS = 2;

    public static final int AT_ME_FRAG_POS = 3;
    
    /**
     * Filled once in onCreate and read by PageAdapter and by the double-click handler.
     */
    public ArrayList<Fragment> mFragmentList;

    public ViewGroup mViewGroup;
    public HomeViewPager mViewPager;
    public HomeTabNewView mBottomBar;

    public HomeFragment mHomeFragment;
    public Fragment mAtMeFragment; // 通过路由获取的fragment

    /**
     * Holds the routed order page; its refreshErrorView is called whenever the order tab is
     * selected.
     */
    public FragmentHost orderListInterface;

    public EatWhatEmptyFragment mEatWhatEmptyFragment;

    public static final String JUMPTOBOTTOM = "jumpto";

    /**
     * Static, so it is shared by every instance; the next selection of tab 0 clears it before
     * calling refreshDataSet(true).
     */
    public static boolean needRefreshHomePage = false; // 切换回首页时是否刷新首页

    public HomeTabNewItem mAtMeTabItem;
    public HomeTabNewItem mRankTabItem;
    public HomeTabNewItem mOrderTabItem;

    /**
     * Toggled by onBecameForeground and onBecameBackground; isShowPushDialog needs it true as well
     * as the system foreground check.
     */
    public boolean mIsAppForeground = true; 

    /**
     * 底部 tab 栏的容器
     */
    public LinearLayout bottomBarContainer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent receives messages for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
        mFragmentList = new ArrayList<Fragment>();
        mHomeFragment = new HomeFragment();
        mFragmentList.add(mHomeFragment);
        mEatWhatEmptyFragment = new EatWhatEmptyFragment();
        mFragmentList.add(mEatWhatEmptyFragment);
        // getFragment is called once and that instance is stored, because a fallback host returns
        // a new Fragment on each call.
        orderListInterface = requestFragmentInterface("order");
        mFragmentList.add(orderListInterface.getFragment());
        mAtMeFragment = requestAtmeFragment("atme");
        mFragmentList.add(mAtMeFragment);

		// Starts an asynchronous upload of cached statistics each time the fragment is created.
		StatCacheManager.getInstance().uploadHistoryAsync();
    }
    
    @Override
	public String getCurrentReference() {
		return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflates only on the first call; later calls reuse mViewGroup together with its pager,
        // bar and listeners.
        if (mViewGroup == null) {
			mViewGroup = (ViewGroup) inflater.inflate(R.layout.waimai_fragment, null, false);
			mViewPager = (HomeViewPager) mViewGroup.findViewById(R.id.pager);
            // A limit of 3 across four pages keeps every page alive: from position 0, pages 1 to 3
            // all stay within range.
            mViewPager.setOffscreenPageLimit(3);
            // Uses the child fragment manager so this fragment owns the pages; the adapter reads
            // mFragmentList, which onCreate must already have filled.
            mViewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
			mBottomBar = (HomeTabNewView) mViewGroup.findViewById(R.id.bottom_bar);
            mBottomBar.setViewPager(mViewPager);
            // Tab items are fetched by child index, so the bar's child order has to follow the
            // position constants.
            mAtMeTabItem = (HomeTabNewItem) mBottomBar.getChildAt(AT_ME_FRAG_POS);
            mRankTabItem = (HomeTabNewItem) mBottomBar.getChildAt(RANK_FRAG_POS);
            mOrderTabItem = (HomeTabNewItem) mBottomBar.getChildAt(ORDER_LIST_FRAG_POS);
            mBottomBar.setOnPageChangeListener(mOnPageChangeListener);
            mBottomBar.setOnItemClickListener(new HomeTabNewView.OnItemClickListener() {

                @Override
                public void onSingleClick(View v, int position) {
                    // Clicks change the selection only while this fragment is visible.
                    if (isVisible()) {
                        mBottomBar.setSelection(position);
                    }
                }

                @Override
                public void onDoubleClick(View v, int position) {
                    try {
                        // Only pages that implement BackToTopListener react to a double click; any
                        // exception, such as a position past the list end, is caught and printed.
                        if (mFragmentList.get(position) instanceof BackToTopListener) {
                            Utils.trackEvent(getActivity(), "HomeFragment_BottomBar", "doubleclick");
                            ((BackToTopListener) mFragmentList.get(position)).backToTop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
            });
        }
		// Looked up on every call, outside the inflate guard; the second-floor events toggle this
		// container's visibility.
		bottomBarContainer = (LinearLayout) mViewGroup.findViewById(R.id.bottom_bar_container);
        return mViewGroup;
    }
    
    public void onBecameForeground()
    {
        mIsAppForeground = true; 
    }

    public void onBecameBackground()
    {
        mIsAppForeground = false; 
    }

    
    public void setFragmentExposure() {
        
    }

	/**
	 * Static setter for the shared refresh flag, which is consumed in onPageSelected.
	 */
	public static void setNeedRefreshHomePage(boolean is) {
		needRefreshHomePage = is;
	}
	
	/**
	 * Needs onCreateView to have run, because mRankTabItem is assigned there.
	 */
	public void showZhinanIndicate(String text) {
	    mRankTabItem.setShowZhinanIndicate(true, text);
	}

	public void hideZhinanIndicate() {
	    mRankTabItem.setShowZhinanIndicate(false, null);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Results are forwarded only to the home and rank pages, not to the routed order or at-me
	    // pages.
	    mHomeFragment.onActivityResult(requestCode, resultCode, data);
	    mEatWhatEmptyFragment.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    public void onResume() {
        super.onResume();
        
        // 进入前台时清空分享的utm值
        UtmTracker.clearUtmValues();

	}

    /**
     * Copies three RedDotManager flags to the tabs: at-me from isShowAtmeDot, orders from key
     * "order" and rank from key "guide"; onPageSelected acknowledges the same keys.
     */
    private void updateDot() {
        if (RedDotManager.getInstance().isShowAtmeDot()) {
            mAtMeTabItem.setShowRedDot(true);
        } else {
            mAtMeTabItem.setShowRedDot(false);
        }
        
        if (RedDotManager.getInstance().isShowRedDot("order")) {
            mOrderTabItem.setShowRedDot(true);
        } else {
            mOrderTabItem.setShowRedDot(false);
        }
        
        if (RedDotManager.getInstance().isShowRedDot("guide")) {
            mRankTabItem.setShowRedDot(true);
        } else {
            mRankTabItem.setShowRedDot(false);
        }
        
    }

    // 设置首页
    private void reset() {
        if (mBottomBar != null) {
            mBottomBar.setSelection(HOME_FRAG_POS);
        }
    }
    // 显示订单列表
    private void setOrderListFragment() {
        if (mBottomBar != null) {
            mBottomBar.setSelection(ORDER_LIST_FRAG_POS);
        }
    }
    
    private void setRankFragPos() {
        if (mBottomBar != null) {
            mBottomBar.setSelection(RANK_FRAG_POS);
        }
    }
    
    private void setAtMe() {
        if (mBottomBar != null) {
            mBottomBar.setSelection(AT_ME_FRAG_POS);
        }
    }
    
	@Override
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
		// Extras可能为空，出现异常时回到首页
		try {
			// The "jumpto" extra maps 1 to rank, 2 to orders and 3 to at-me; any other value,
			// including an absent key (getInt gives 0), selects home. For example, jumpto=2 leads
			// to setSelection(2). Exceptions also fall back to home.
			if (intent != null && intent.getExtras() != null && 1 == (intent.getExtras().getInt(JUMPTOBOTTOM))) {
			    setRankFragPos();
			} else if (intent != null && intent.getExtras() != null && 2 == intent.getExtras().getInt(JUMPTOBOTTOM)) {
			    setOrderListFragment();
            } else if (intent != null && intent.getExtras() != null && 3 == intent.getExtras().getInt(JUMPTOBOTTOM)) {
                setAtMe();
			} else {
				reset();
			}
		} catch (Exception e) {
			reset();
		}
		// When extras exist, home is asked to refresh with the intent as payload, and a "poi_lat"
		// string also refreshes the rank page.
		if (intent.getExtras() != null) {
		    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.HOMEFRAGMENT_REFRESH, intent));
		    
		    if (intent.getExtras().getString("poi_lat") != null) {
		        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.EAT_WHAT_REFRESH_PAGE));
		    }
        }
	}
	
	/**
	 * 判断是否当前HomeFragment
	 */
	public boolean isCurrentHomeFragment() {
		// Reads the pager's current item, so the view must exist.
		if (mViewPager.getCurrentItem() == HOME_FRAG_POS) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断当前是否是订单列表
	 */
	public boolean isCurrentOrderListFragment() {
	    if (mViewPager.getCurrentItem() == ORDER_LIST_FRAG_POS) {
            return true;
        }
        return false;
	}

    /**
     * 隐藏切换分类的二级筛选界面
     */
	public void hideHomeFilterView(){
        // Hides the filter view only when it is showing.
        if(mHomeFragment.isFilterViewShowing()){
            mHomeFragment.hideFilterView();
        }
    }

    /**
     * 切换分类的二级筛选界面是否显示
     */
    public boolean isHomeFilterViewShowing(){
        return mHomeFragment.isFilterViewShowing();
    }

	public void onEvent(MessageEvent event) {
        if (null != event) {
			if (event.getType() == MessageEvent.Type.HOME_USER_GUIDE) {
				// The guide is delayed 300 ms through a Handler bound to the looper of the thread
				// that delivered the event.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						showDoubleClickBackToTopGuide();
					}
				}, 300);
			} else if (event.getType() == MessageEvent.Type.PUSH_DIALOG) {
            	// The payload is a JSON string. If it parses and isShowPushDialog allows it,
            	// PushDialogActivity is launched with the raw message and the method returns.
            	// Otherwise, when the message is empty, does not parse or is suppressed, a
            	// "push"/"pass" event is tracked.
            	String message = (String) event.getPayload();
            	if (!TextUtils.isEmpty(message)) {
					PushMessageModel pushMessageModel = PushMessageModel.fromJson(message);
					if (pushMessageModel != null && isShowPushDialog(pushMessageModel.getPushDialogShowType())) {
						Intent intent = new Intent(getActivity(), PushDialogActivity.class);
						intent.putExtra("message", message);
						getActivity().startActivity(intent);
						return;
                    }
                }
            	Utils.trackEvent(getActivity(), "push", "pass");
        	} else if (event.getType() == MessageEvent.Type.GLOBAL_REDDOT) {
        	    updateDot();
        	} else if (event.getType() == MessageEvent.Type.HOME_SECOND_FLOOR_SHOW) {
        		// Showing the second floor hides the whole bottom bar container, and hiding it
        		// restores the container.
        		if (bottomBarContainer != null) {
        			bottomBarContainer.setVisibility(View.GONE);
        		}
        	} else if (event.getType() == MessageEvent.Type.HOME_SECOND_FLOOR_HIDE) {
        		if (bottomBarContainer != null) {
        			bottomBarContainer.setVisibility(View.VISIBLE);
        		}
        	}
        }
    }

	public boolean isShowPushDialog(final PushMessageModel.PushDialogShowType pushDialogShowType) {
		// The dialog needs both the fragment flag and TopActivityUtils to report foreground; the
		// top activity's class name then decides.
		boolean isShow = mIsAppForeground && TopActivityUtils.isAppInForeground(getActivity());
		if (isShow) {
			String className = TopActivityUtils.getTopActivityClassName(getActivity());
			if (!TextUtils.isEmpty(className)) {
				// Matching uses contains, so any class whose name includes one of these substrings
				// suppresses the dialog.
				if (
					className.contains("ConfirmOrderActivity") ||
							className.contains("LoginActivity") ||
							className.contains("AliPayEntryActivity") ||
							className.contains("OrderConfirmActivity") ||
							className.contains("LbSCashierActivity")) {
					isShow = false;
				} else if (className.contains("ShopTopicActivity") || className.contains
						("EcologicalchainShopTopicActivity") || className.contains("KAShopTopicActivity")) {
					isShow = false;
				}
			} else {
				// An empty top class name also suppresses the dialog.
				isShow = false;
			}
		}
		return isShow;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * 双击返回顶部引导
     * */
    private void showDoubleClickBackToTopGuide() {
        // Shows the guide only while the "double_click_notify" setting is false, no coupon tip is
        // visible and the forground flag is set.
        if (getActivity() != null && !AppSettings.getBoolean(getActivity(), "double_click_notify")
        		&& !mHomeFragment.isCouponTipShow() && forground) {
            View shopping = mBottomBar.getChildAt(0);// 找到首页的view
            int[] xy = new int[2];
            shopping.getLocationOnScreen(xy); // 找到首页view在屏幕上的位置
            NotifyPopupWindow window = new NotifyPopupWindow(getActivity(), R.layout.double_click_back_to_top);
            int width = shopping.getWidth(); 
            // Uses a quarter of the home tab width minus 3dp, clamped at 0. For example, a width
            // of 270px gives 270/4 = 67, and 3dp at density 3 is 9px, so xOff = 58.
            int xOff = (width/4 - CommonUtils.dipToPx(getActivity(), 3.0F));
            if (xOff < 0) {
                xOff = 0;
            }
            // The tab's top y minus its height plus 3dp places the popup about one tab height
            // above it; for example, 1800 - 150 + 9 = 1659.
            int yOff = xy[1] - shopping.getMeasuredHeight() + CommonUtils.dipToPx(getActivity(), 3.0F); // 得到弹窗的y坐标
            window.showAtLocation(shopping, Gravity.NO_GRAVITY, xOff, yOff);
            // Saved after display so the guide never appears again on this install's settings.
            AppSettings.saveBoolean(getActivity(), "double_click_notify", true); // 置标志位
        }
    }
    
    public HomeFragment getHomeFragment(){
    	return mHomeFragment;
    }
    
    public HomeTabNewView getBottomBar(){
    	return mBottomBar;
    }

    public FragmentHost requestFragmentInterface(String pageName){
        FragmentHost fragmentHost=null;
        
        // Routes to pageName with method "getBaseFragment" and reads the result's "fragment" entry
        // as a FragmentHost.
        CallResult result =  RouteBuilder.of(pageName)
                .method("getBaseFragment")
                .build().execute();
        if(result.isSuccess()){
            fragmentHost =(FragmentHost) result.getData("fragment");

            // Falls back when the host or its fragment is null; the fallback's refreshErrorView
            // does nothing and returns false.
            if(fragmentHost==null||fragmentHost.getFragment()==null) {
                // 获取失败时使用空的fragment
                fragmentHost = new FragmentHost()
                {

                    @Override
                    public boolean refreshErrorView()
                    {
                        return false;
                    }

                    @Override
                    public Fragment getFragment()
                    {
                        return new Fragment();
                    }

                };
            }
        } else {
            // The same blank host is used when the route call fails.
            fragmentHost = new FragmentHost()
            {

                @Override
                public boolean refreshErrorView()
                {
                    return false;
                }

                @Override
                public Fragment getFragment()
                {
                    return new Fragment();
                }

            };
        }
        return fragmentHost;
        
    }

    public Fragment requestAtmeFragment(String pageName){
        Fragment fragment = null;

        // Routes with "get_atme_fragment"; a failure or a null result yields a blank Fragment, so
        // this method never returns null.
        CallResult result = RouteBuilder.of(pageName)
                .method("get_atme_fragment")
				.build().execute();
        if(result.isSuccess()){
            fragment = (Fragment) result.getData("fragment");

            if(fragment==null) {
                fragment = new Fragment();
            }
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

	@Override
	public boolean isPageTrackEnable() {
		return false;
	}
	
    /**
     * Returns pages from the prebuilt list instead of creating them, and its count equals the list
     * size, four here.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return mFragmentList.get(pos);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
    
    public ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int id) {
            if (id == HOME_FRAG_POS) {
				// One-shot refresh: the flag is cleared before refreshDataSet runs, so a later
				// return to home does not refresh again unless the flag is set anew.
				if (needRefreshHomePage && mHomeFragment != null) {
					needRefreshHomePage = false;
					mHomeFragment.refreshDataSet(true);
				}
            } else if (id == AT_ME_FRAG_POS) {
                
            } else if (id == ORDER_LIST_FRAG_POS) {
                // Selecting orders posts DELIVERY_ORDER, asks the order host to refresh its error
                // view and acknowledges the "order" red dot.
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELIVERY_ORDER, null));
                orderListInterface.refreshErrorView();
                RedDotManager.getInstance().clickRedDotAck(getActivity(), "order");
            } else if (id == RANK_FRAG_POS) {
                // Selecting rank refreshes its error view, acknowledges the "guide" red dot and
                // sends a "home.guide" click statistic.
                mEatWhatEmptyFragment.refreshErrorView();
                RedDotManager.getInstance().clickRedDotAck(getActivity(), "guide");
                StatReporter2.sendStatistic("home.guide", "click");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
