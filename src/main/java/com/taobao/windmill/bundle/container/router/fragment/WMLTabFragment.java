/*
 * Hosts the pages of a tab-based mini program as child fragments inside one FrameLayout, with a
 * tab bar pinned to the bottom. onCreate reads the tab model, start tab, window model and query
 * from the arguments. onCreateView builds the page container, and onViewCreated then creates a
 * child StackPageRouter, registers it with the host router, adds the tab bar and clicks the start
 * tab. A tab tap goes through the listener to the host router, which either switches tabs or
 * navigates to the page. Most page-level calls are forwarded to the current child fragment of that
 * router, falling back to the base class when there is none.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.bundle.container.router.StackPageRouter;
import com.taobao.windmill.bundle.container.router.WMLRouter;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.container.widget.WMLTabbarView;
import com.taobao.windmill.container.R;
import com.taobao.windmill.service.NavigatorBar2;

import app.network.AppHost;
import app.network.EventBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 小程序TabBar容器Fragment<br>
 * 内容页面以child fragment的方式加入
 */
public class WMLTabFragment extends WMLBaseFragment{

    /**
     * Holds the tab pages. Its bottom margin is set to the bar height only when the bar's
     * background is fully opaque; otherwise pages draw underneath the bar.
     */
    private FrameLayout pageContainer;
    private WMLTabbarView tabBar;
    private WMLNavBar navBar;

    private AppInfoModel appInfo;
    private AppConfigModel.WindowModel windowModel;
    private WMLAppManifest.TabPageModel tabPageModel;
    /**
     * Child router for the tab pages. It is null until onViewCreated runs, so every forwarding
     * method below checks it first.
     */
    private StackPageRouter tabAdapter;
    private String tabQuery;

    private LinearLayout tabBarContainer;
    private View borderView;

    /**
     * Not parsed as a number: onViewCreated passes it to isPathInTabs to find the tab to open
     * first.
     */
    private String startTabIndex;
    /**
     * Chooses between the inflated navigation-bar layout and a plain FrameLayout root. The navBar
     * lifecycle calls below run only when navBar was created by that branch.
     */
    private boolean useNavBar = false;
    private NavigatorBar2 navBarService;

    /**
     * Stays -1 until a tab switch succeeds or selectTab is called; the tab listener reads it to
     * restore the highlighted tab after a plain navigation.
     */
    private int selectedTab = -1;

    /**
     * NULL shows or hides at once, ALPHA fades over 500 ms, TRANS slides by the container's
     * height, and any other value takes the final branch of showTabBar or hideTabBar.
     */
    public enum TabBarAnimType{
        ALPHA, TRANS, NULL,OTHER
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set when the fragment was created; getArguments returns null
        // otherwise, and the reads below would throw.
        Bundle arguments = this.getArguments();
        tabPageModel = (WMLAppManifest.TabPageModel) arguments.getSerializable("key_page_tab_model");
        startTabIndex = arguments.getString("key_page_tab_start_index");
        windowModel = (AppConfigModel.WindowModel)arguments.getSerializable("key_page_window_model");
        tabQuery = arguments.getString("key_page_tab_query");
    }

    private void addTabBar(ViewGroup layout){
        // With no tabs, no bar is built and tabBar and tabBarContainer stay null; showTabBar and
        // hideTabBar then return early.
        if (tabPageModel == null || tabPageModel.tabs == null || tabPageModel.tabs.isEmpty()){
            return;
        }
        tabBar = new WMLTabbarView(getContext());
        tabBar.setId(R.id.rap_tabbar_id);
        tabBar.setOnTabChangeListener(new WMLTabbarView.TabChangeListener() {
            @Override
            public void onTabSelected(int i, WMLAppManifest.TabItemModel model, boolean fromUser) {
                // Tab taps are ignored while the fragment is detached from its host activity.
                if (getHostActivity() != null){
                    // A tab that only fires an event consumes the tap here, so neither the router
                    // nor the selection changes.
                    if (dispatchTabItemEvent(model)){
                        return;
                    }
                    WMLRouter router = getHostActivity().getRouter();
                    String pagePath = CommonUtils.buildPageUrl(model , tabQuery);
                    // switchTabWithFirst returns false when it did not switch tabs; the path is
                    // then opened as a normal page, and the bar is not moved to the tapped index.
                    if (!router.switchTabWithFirst(fromUser , i , pagePath)){
                        router.navigateTo(pagePath);
                        // Once a tab has been switched to, the bar gets the stored index back
                        // rather than the tapped index.
                        if (selectedTab != -1) {
                            tabBar.setSelected(selectedTab);
                        }
                    } else {
                        // Only a successful switch records the index, so selectedTab always names
                        // a tab that the router has shown.
                        selectedTab = i;
                        tabBar.setSelected(i);
                    }
                }
            }

        });



        //此处将TabPageModel绑定至TabBar
        tabBar.bindTabPage(tabPageModel);


        //布局
        int tabBarHeight = CommonUtils.dipToPx(49);
        // The bar is 49dp high and the container is one pixel taller for the border line; at
        // density 2 that gives a 98 px bar inside a 99 px container.
        LinearLayout.LayoutParams tabBarParams;
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT , tabBarHeight + 1);
        // Bottom gravity overlays the container on the lower edge of the root FrameLayout, above
        // the page container.
        rootParams.gravity = Gravity.BOTTOM;

        tabBarContainer = new LinearLayout(this.getContext());
        tabBarContainer.setId(R.id.rap_tabbar_container_id);
        tabBarContainer.setOrientation(LinearLayout.VERTICAL);

        borderView = new View(this.getContext());
        int borderColor = CommonUtils.parseColor(tabPageModel.getBorderColor());
        borderView.setBackgroundColor(borderColor);
        tabBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT , 1
        );
        // The one-pixel border view is added first, so it sits on top of the tab row in this
        // vertical layout.
        tabBarContainer.addView(borderView , tabBarParams);

        tabBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT , tabBarHeight
        );
        tabBarContainer.addView(tabBar , tabBarParams);

        int tabBackgroundColor = CommonUtils.parseColor(tabPageModel.getBackgroundColor());

        // The shift and mask extract the alpha byte. For 0xFFFFFFFF it is 255, so pages get a
        // bottom margin; for 0x80FFFFFF it is 128, so pages stay full height under the see-through
        // bar.
        if (((tabBackgroundColor>>24)&0xFF) == 255){ //非透明背景
            // The params object is changed in place without a setLayoutParams call; pageContainer
            // must already be attached by onCreateView for getLayoutParams to be non-null.
            ViewGroup.MarginLayoutParams pageContainerParams = (ViewGroup.MarginLayoutParams) pageContainer.getLayoutParams();
            pageContainerParams.setMargins(0,0,0,tabBarHeight+1);
        }
        layout.addView(tabBarContainer , rootParams);
    }

    /**
     * Returns true only for an item with an empty pagePath, a non-empty pageEvent and a live app
     * instance. In that case the event type is handed to setPageListener; every other item falls
     * back to page navigation.
     */
    private boolean dispatchTabItemEvent(WMLAppManifest.TabItemModel model){
        if (model != null && model.itemModel != null
                && TextUtils.isEmpty(model.itemModel.pagePath)
                && !TextUtils.isEmpty(model.itemModel.pageEvent)){
            EventBuilder builder = EventBuilder.create().setType(model.itemModel.pageEvent);
            if (getHostActivity() != null && getHostActivity().getAppInstance() != null){
                getHostActivity().getAppInstance().setPageListener(builder);
                return true;
            }
        }

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a host activity the base view is returned, and onViewCreated returns early as
        // well, so no router or bar is set up.
        if (getHostActivity() == null){
            return super.onCreateView(inflater ,container, savedInstanceState);
        }
        appInfo = getHostActivity().getAppInfo();
        //pageContainer
        pageContainer = new FrameLayout(getContext());
        pageContainer.setId(R.id.wml_tab_page_container);
        // The navigation bar is set up with the app info, the window model and the inherited
        // pageModel, and attached through the NavigatorBar2 service. The page container is then
        // added to the inflated layout, below the bar.
        if(useNavBar) {
            navBarService = ServiceLocator.getService(NavigatorBar2.class);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.wml_page_layout, container, false);
            navBar = (WMLNavBar) layout.findViewById(R.id.navigatorBar);
            navBar.setPageConfig(appInfo, windowModel, pageModel);
            navBarService.attachBar(navBar, (AppHost) getHostActivity());
            ViewGroup.LayoutParams pageCotainerLP = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.addView(pageContainer, pageCotainerLP);
            //设置导航栏持有view
            navBar.setContainerView(pageContainer);
            return layout;
        }
        else{
            // The page container fills a bare FrameLayout; addTabBar later adds the bar into this
            // same root.
            FrameLayout root = new FrameLayout(this.getContext());
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT);
            root.addView(pageContainer , containerParams);
            return root;
        }
    }

    /**
     * Negative indices are ignored. The bar must already exist, which holds only after
     * onViewCreated has built it.
     */
    public void selectTab(int index) {
        if(index>=0) {
            tabBar.setSelected(index);
            selectedTab = index;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getHostActivity() == null){
            return;
        }
        // Back closes the current page through the host router when one exists and finishes the
        // activity otherwise; the close button always finishes the activity.
        if(useNavBar) {
            navBar.applyConfig(); //设置导航栏配置
            navBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getHostActivity() != null && getHostActivity().getRouter() != null) {
                        getHostActivity().getRouter().close();
                    } else {
                        getActivity().finish();
                    }
                }
            });
            navBar.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // This router manages its own stack in the child fragment manager, separate from the
        // host's page stack. Its last argument is the inverse of useNavBar.
        tabAdapter = new StackPageRouter(getActivity(),
                getChildFragmentManager() ,
                getHostActivity().getManifest() ,
                !useNavBar);        //tabbar容器持有独立的StackPageRouter
        ArrayList<WMLPageModel> tab = new ArrayList<>();
        // An empty page list is passed together with the child router so that the host router uses
        // it for tab pages.
        getHostActivity().getRouter().initPages(tab, tabAdapter);


        // Runs after the page container exists, because addTabBar reads its layout params to apply
        // the bottom margin.
        addTabBar((ViewGroup) view);

        if (!TextUtils.isEmpty(startTabIndex)){
            int index = tabPageModel.isPathInTabs(startTabIndex);
            // Only a positive result is used; a result of 0, or anything lower, falls through to
            // clicking tab 0. For example, a path found at position 2 opens tab 2, while a path at
            // position 0 still opens tab 0 through the default call below.
            if (index > 0){
                tabBar.performTabClick(index , true);
                return;
            }
        }
        tabBar.performTabClick(0 , true );
    }

    @Override
    public void clearPreBuild() {
        super.clearPreBuild();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()){
            return;
        }
        for (Fragment current : fragments) {
            if (!current.isHidden()) {
                if (current instanceof WMLBaseFragment) {
                    ((WMLBaseFragment) current).clearPreBuild();
                }
            }
        }
    }

    @Override
    public FrameTitleBar createFrame() {
        // Uses the navigation bar when useNavBar is set; otherwise it asks the current child page
        // for its frame, and returns null before the router exists or when the child is not a
        // WMLBaseFragment.
        return useNavBar ? navBar : ((tabAdapter!=null && tabAdapter.getCurrentFragment() instanceof WMLBaseFragment) ? ((WMLBaseFragment)tabAdapter.getCurrentFragment()).createFrame() : null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //此处不对super进行调用
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The navigation bar is refreshed when shown and told to hide when hidden. The same flag
        // then goes only to children that are currently visible, so background tabs are left
        // alone.
        super.onHiddenChanged(hidden);
        if(navBar!=null) {
            if (!hidden) {
                navBar.refreshItems();
            } else {
                navBar.dispatchHide();
            }
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()){
            return;
        }
        for (Fragment current : fragments){
            if (!current.isHidden()){
                current.onHiddenChanged(hidden);
            }
        }

    }

    @Override
    public void onPause() {
        // The navigation bar follows the fragment lifecycle: hide on pause, show on start, destroy
        // on stop and refresh on resume.
        super.onPause();
        if(navBar!=null){
            navBar.dispatchHide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(navBar!=null){
            navBar.dispatchShow();
        }
    }

    @Override
    public void onStop() {
        if( navBar != null ){
            // The navigation bar is destroyed before super.onStop runs.
            navBar.dispatchDestroy();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if( navBar!= null){
            navBar.refreshItems();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()){
            return;
        }
        //将onActivityResult结果传递至可见子容器
        for (Fragment current : fragments){
            if (!current.isHidden()){
                current.onActivityResult(requestCode ,resultCode , data);
            }
        }
    }

    @Override
    public void onPageEvent(String type, String data) {
        if( tabAdapter!=null && tabAdapter.getCurrentFragment() !=null){
            Fragment currentFragment = tabAdapter.getCurrentFragment();
            if( currentFragment instanceof WMLBaseFragment ){
                ((WMLBaseFragment) currentFragment).onPageEvent( type, data );
            }
        }
    }

    @Override
    public void onPageEventWithExtra(String type, String data, String extra) {
        if( tabAdapter!=null && tabAdapter.getCurrentFragment() !=null){
            Fragment currentFragment = tabAdapter.getCurrentFragment();
            if( currentFragment instanceof WMLBaseFragment ){
                ((WMLBaseFragment) currentFragment).onPageEventWithExtra( type, data, extra);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Visibility changes go only to the current tab page, not to every child fragment.
        if( tabAdapter!=null && tabAdapter.getCurrentFragment() !=null){
            Fragment currentFragment = tabAdapter.getCurrentFragment();
            if( currentFragment instanceof WMLBaseFragment ){
                ((WMLBaseFragment) currentFragment).onVisibilityChanged( visible );
            }
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Without a current WMLBaseFragment page, swipe-back is reported as disabled.
        if( tabAdapter!=null && tabAdapter.getCurrentFragment() !=null){
            Fragment currentFragment = tabAdapter.getCurrentFragment();
            if( currentFragment instanceof WMLBaseFragment ){
                return ((WMLBaseFragment) currentFragment).isSwipeBackEnabled();
            }
        }
        return false;
    }

    @Override
    public boolean isFullScreen() {
        // Full-screen mode is decided by the current tab page and is false when there is none.
        if( tabAdapter!=null && tabAdapter.getCurrentFragment() !=null){
            Fragment currentFragment = tabAdapter.getCurrentFragment();
            if( currentFragment instanceof WMLBaseFragment ){
                return ((WMLBaseFragment) currentFragment).isFullScreen();
            }
        }
        return false;
    }

    @Override
    public boolean setRefreshStyle(String url) {
        // The refresh style is applied to the current tab page only; false is returned when no
        // such page exists.
        if( tabAdapter!=null && tabAdapter.getCurrentFragment() !=null){
            Fragment currentFragment = tabAdapter.getCurrentFragment();
            if( currentFragment instanceof WMLBaseFragment ){
                return ((WMLBaseFragment) currentFragment).setRefreshStyle( url );
            }
        }
        return false;
    }

    public WMLAppManifest.TabPageModel getTabPageModel(){
        return tabPageModel;
    }

    @Override
    public String getValue() {
        // Falls back to the fragment's own value when no current WMLBaseFragment page exists.
        return (tabAdapter!=null && tabAdapter.getCurrentFragment() instanceof WMLBaseFragment )
                ? ((WMLBaseFragment) tabAdapter.getCurrentFragment()).getValue() : super.getValue();
    }

    @Override
    public void setValue(String value) {
        // Writes go to the current tab page when one exists; otherwise the value is stored on this
        // fragment through super.
        if( tabAdapter!=null && tabAdapter.getCurrentFragment() instanceof WMLBaseFragment) {
            ((WMLBaseFragment) tabAdapter.getCurrentFragment()).setValue( value );
        }
        else{
            super.setValue( value );
        }
    }

    @Override
    public String getPageId() {
        // The page id is the current tab page's id, or this fragment's own id when there is none.
        return (tabAdapter!=null && tabAdapter.getCurrentFragment() instanceof WMLBaseFragment )
                ? ((WMLBaseFragment) tabAdapter.getCurrentFragment()).getPageId() : super.getPageId();
    }

    @Override
    public void addPageParams(Map<String, String> params) {
        // Params go to the current page when there is one; otherwise the base class receives them.
        if( tabAdapter!=null && tabAdapter.getCurrentFragment() instanceof WMLBaseFragment ){
            ((WMLBaseFragment) tabAdapter.getCurrentFragment()).addPageParams(params);
        }else{
            super.addPageParams(params);
        }
    }

    @Override
    public void addPageHeaders(Map<String, String> headers) {
        // Headers follow the same rule as params: the current page when one exists, otherwise the
        // base class.
        if( tabAdapter!=null && tabAdapter.getCurrentFragment() instanceof WMLBaseFragment ){
            ((WMLBaseFragment) tabAdapter.getCurrentFragment()).addPageHeaders(headers);
        }else{
            super.addPageHeaders(headers);
        }
    }

    public WMLTabbarView getTabBar() {
        return tabBar;
    }

    public void setBorderColor(String borderColor){
        // Empty strings are ignored. The border view exists only after addTabBar has built the
        // bar.
        if(!TextUtils.isEmpty(borderColor)){
            borderView.setBackgroundColor(CommonUtils.parseColor(borderColor));
        }
    }

    private void resetContentMargin(){
        // Clears the bottom margin and reapplies the params so the page container is laid out
        // again at full height.
        ViewGroup.MarginLayoutParams pageContainerParams = (ViewGroup.MarginLayoutParams) pageContainer.getLayoutParams();
        pageContainerParams.setMargins(0,0,0,0);
        pageContainer.setLayoutParams(pageContainerParams);
    }

    private void applyTabBarMargin(){
        // Uses the same opaque-background rule and the same height (49dp plus one pixel) as
        // addTabBar. With a translucent background nothing changes.
        int tabBackgroundColor = CommonUtils.parseColor(tabPageModel.getBackgroundColor());
        if (((tabBackgroundColor>>24)&0xFF) == 255){ //非透明背景
            ViewGroup.MarginLayoutParams pageContainerParams = (ViewGroup.MarginLayoutParams) pageContainer.getLayoutParams();
            pageContainerParams.setMargins(0,0,0,CommonUtils.dipToPx(49)+1);
            pageContainer.setLayoutParams(pageContainerParams);
        }
    }

    public void showTabBar(TabBarAnimType animType){
        if(tabBarContainer==null){
            return;
        }
        // Alpha is reset here because a faded-out bar is left at alpha 0 when it is hidden.
        if(animType == TabBarAnimType.NULL) {
            tabBarContainer.setAlpha(1f);
            tabBarContainer.setVisibility(View.VISIBLE);
            applyTabBarMargin();
        }
       else if(animType==TabBarAnimType.ALPHA){
            // Fades from 0 to 1 over 500 ms. The margin is applied only when the fade ends, so
            // pages sit under the bar while it appears.
            tabBarContainer.setAlpha(0f);
            tabBarContainer.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(0f,1f);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = ((Float) (animation.getAnimatedValue())).floatValue();
                    tabBarContainer.setAlpha(value);
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    applyTabBarMargin();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
       else if(animType==TabBarAnimType.TRANS){
            // Slides up from one bar height below its place. If the container has never been laid
            // out its height is 0 and there is no visible motion.
            android.view.animation.TranslateAnimation animation =
                    new android.view.animation.TranslateAnimation(0.0f, 0.0f, tabBarContainer.getHeight(), 0f);
            tabBarContainer.setAlpha(1f);
            tabBarContainer.setVisibility(View.VISIBLE);
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    applyTabBarMargin();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setInterpolator( new AccelerateDecelerateInterpolator());
            // With fill-after off, the view returns to its laid-out position once the animation
            // ends.
            animation.setFillAfter(false);
            tabBarContainer.startAnimation(animation);
        }
        else{
            // Only visibility and margin change here; alpha keeps whatever value it had before.
            tabBarContainer.setVisibility(View.VISIBLE);
            applyTabBarMargin();
        }
    }

    public void hideTabBar(TabBarAnimType animType){
        if(tabBarContainer==null){
            return;
        }
        // Hides at once and gives the pages full height right away.
        if (animType == TabBarAnimType.NULL) {
            tabBarContainer.setAlpha(1f);
            tabBarContainer.setVisibility(View.GONE);
            resetContentMargin();
        } else if(animType==TabBarAnimType.ALPHA){
            // Fades from 1 to 0. Visibility becomes GONE and the margin is cleared only when the
            // fade ends, so pages keep their margin during the fade.
            tabBarContainer.setAlpha(1f);
            tabBarContainer.setVisibility(View.VISIBLE);

            ValueAnimator animator = ValueAnimator.ofFloat(1f,0f);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = ((Float) (animation.getAnimatedValue())).floatValue();
                    tabBarContainer.setAlpha(value);
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tabBarContainer.setVisibility(View.GONE);
                    resetContentMargin();
                }
            });

            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }  else if(animType==TabBarAnimType.TRANS){
            // Slides down by the container's height. Visibility and margin change only once the
            // slide ends.
            android.view.animation.TranslateAnimation animation =
                    new android.view.animation.TranslateAnimation(0.0f, 0.0f, 0f, tabBarContainer.getHeight());
            tabBarContainer.setAlpha(1f);
            tabBarContainer.setVisibility(View.VISIBLE);
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tabBarContainer.setVisibility(View.GONE);
                    resetContentMargin();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setInterpolator( new AccelerateDecelerateInterpolator());
            animation.setFillAfter(false);
            tabBarContainer.startAnimation(animation);

        }
        else{
            // Any other type hides at once without changing alpha.
            tabBarContainer.setVisibility(View.GONE);
            resetContentMargin();
        }
    }


}
