/*
 * Keeps a stack of page models in step with the fragments in one container, so an Activity can
 * push, pop and replace pages and lay one overlay page on top. pushPage reshows a fragment the
 * FragmentManager already holds (matched by tab index and page name) or builds a new one through
 * PageFactory, hiding the previous page. popPage and replacePage pop the FragmentManager back
 * stack and then rebuild currentModel and currentFragment from the top of pageStack. replacePage
 * records the replaced page's name as an alias of the new one, which resolveAlias reads back.
 * presentOverlay and dismissOverlay track a separate overlayFragment, and removeTabPage shifts the
 * tab indices of the models and fragments above a removed tab.
 */
package com.taobao.windmill.bundle.container.router;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.fragment.PageFactory;
import com.taobao.windmill.container.anim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StackPageRouter extends AbsRouter<WMLPageModel> {
    /**
     * The fragment treated as the visible page. pushPage sets it, and pops recompute it from the
     * stack top, so it can be null when no fragment matches.
     */
    private Fragment currentFragment;
    /**
     * The fragment added by presentOverlay. It is kept outside pageStack and is cleared by
     * dismissOverlay.
     */
    private Fragment overlayFragment;
    private WMLPageModel currentModel;
    /**
     * Chooses PageFactory.createFragment (true) or createBareFragment (false) for every fragment
     * this router creates.
     */
    private boolean useTabMode;
    /**
     * Models in push order, with the last element as the top page. getPages returns this same list
     * object.
     */
    private ArrayList<WMLPageModel> pageStack = new ArrayList<>();
    /**
     * Maps a new page name to the name of the page it replaced in replacePage.
     */
    private Map<String, String> pageAliases = new HashMap<>();

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public WMLPageModel getCurrentModel() {
        return currentModel;
    }

    public StackPageRouter(Activity activity, FragmentManager fragmentManager, WMLAppManifest manifest, boolean useTabMode) {
        super(activity, fragmentManager, manifest);
        this.useTabMode = useTabMode;
    }

    @Override
    public boolean pushPage(WMLPageModel pageModel) {
        // A page that is already added is found here and reshown, rather than being created a
        // second time.
        Fragment targetFragment = findFragmentByTabAndPage(pageModel.tabIndex,pageModel);
        // When the target is already the current fragment, nothing changes, but the method still
        // returns true.
        if (currentFragment == null || currentFragment != targetFragment) {
            FragmentTransaction transactionFragment = fragmentManager.beginTransaction();
            if (targetFragment!=null) {
                transactionFragment.show(targetFragment);
                if (currentFragment != null) {
                    transactionFragment.hide(currentFragment);
                    // The model leaves its old stack position before it is appended below, so a
                    // reshown page moves to the top instead of appearing twice. This happens only
                    // when a current fragment exists.
                    removeFromStack(pageModel);
                }
                // commitAllowingStateLoss lets the switch run even after the Activity has saved
                // its state. Such a change can be lost on restore.
                transactionFragment.commitAllowingStateLoss();
                pageStack.add(pageModel);
                currentFragment = targetFragment;
                currentModel = pageModel;
            } else {
                Fragment fragment = null;
                if (useTabMode) {
                    fragment = PageFactory.createFragment(activity, pageModel);
                } else {
                    fragment = PageFactory.createBareFragment(activity, pageModel);
                }
                if (fragment instanceof WMLBaseFragment) {
                    WMLBaseFragment baseFragment = (WMLBaseFragment) fragment;
                    baseFragment.attachActivity(activity);
                    // pageIndex carries the tab index so the lookup methods can match this
                    // fragment later. Both lookups skip fragments whose pageIndex is -1.
                    baseFragment.pageIndex = pageModel.tabIndex;
                }
                // New fragments are tagged with the page name and each gets a back stack entry,
                // which is what popPage counts. Reshown fragments add no entry.
                transactionFragment.add(anim.ContainerIds.wml_tab_page_container, fragment, pageModel.getPageName()).addToBackStack(null);
                if (currentFragment != null) {
                    transactionFragment.hide(currentFragment);
                }
                transactionFragment.commitAllowingStateLoss();
                pageStack.add(pageModel);
                currentFragment = fragment;
                currentModel = pageModel;
            }
        }

        return true;
    }

    /**
     * Prefers removing the same object. Otherwise it removes the first model with an equal tab
     * index and page name. If neither matches, remove(null) removes nothing, as long as the list
     * holds no null.
     */
    private void removeFromStack(WMLPageModel pageModel) {
        if (!pageStack.isEmpty()) {
            if (!pageStack.contains(pageModel)){
                WMLPageModel matchPageModel = null;
                for (WMLPageModel model : pageStack){
                    if (model.tabIndex == pageModel.tabIndex && TextUtils.equals(model.getPageName(),pageModel.getPageName())){
                        matchPageModel = model;
                        break;
                    }
                }
                pageStack.remove(matchPageModel);
            }else {
                pageStack.remove(pageModel);
            }
        }
    }

    /**
     * Returns the first WMLBaseFragment whose pageIndex equals index and is not -1, or null when
     * the manager has no fragments.
     */
    private Fragment findTabFragment(int index) {
        if (fragmentManager != null && fragmentManager.getFragments() !=null && !fragmentManager.getFragments().isEmpty()){
            for (Fragment fragment : fragmentManager.getFragments()){
                if (fragment instanceof WMLBaseFragment){
                    if (fragment != null){
                        if (((WMLBaseFragment) fragment).pageIndex!=-1 && ((WMLBaseFragment) fragment).pageIndex == index){
                            return fragment;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches on pageIndex and on the page name of the fragment's own model, so two pages in the
     * same tab are told apart. Returns null when pageModel or the fragment's model is null.
     */
    private Fragment findFragmentByTabAndPage(int tabIndex,WMLPageModel pageModel){
        if (fragmentManager != null && fragmentManager.getFragments() !=null && !fragmentManager.getFragments().isEmpty()){
            for (Fragment fragment : fragmentManager.getFragments()){
                if (fragment!=null && fragment instanceof WMLBaseFragment){
                    if (((WMLBaseFragment) fragment).pageIndex!=-1 && ((WMLBaseFragment) fragment).pageIndex == tabIndex){
                        if (pageModel!=null &&((WMLBaseFragment) fragment).getPageModel()!=null
                                && TextUtils.equals(pageModel.getPageName(),((WMLBaseFragment) fragment).getPageModel().getPageName())) {
                            return fragment;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean popPage() {
        int backStackCount = fragmentManager.getBackStackEntryCount();
        // Pops only when more than one entry exists, so with a count of 1 the bottom page stays
        // and false is returned.
        if (backStackCount > 1) {
            // popBackStackImmediate runs the pop synchronously, so the fragment list is already
            // updated when the lookup below runs.
            fragmentManager.popBackStackImmediate();
            // Removes the top entry by position, not by object.
            pageStack.remove(pageStack.size()-1);
            if (pageStack.size()>0){
                // The top model's tab index and page name select the fragment. currentFragment
                // becomes null if no fragment matches.
                currentModel = pageStack.get(pageStack.size()-1);
                currentFragment = findFragmentByTabAndPage(currentModel.tabIndex,currentModel);
            } else {
                currentFragment = null;
                currentModel = null;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean replacePage(WMLPageModel pageModel) {
        int pageStackSize = pageStack.size();
        if (pageStackSize > 0) {
            // With a single page, the old page is popped and the state cleared, so the page pushed
            // at the end becomes the only entry.
            if (pageStackSize == 1) {
                fragmentManager.popBackStackImmediate();
                pageStack.remove(pageStackSize-1);
                currentFragment = null;
                currentModel = null;
            } else {
                if (currentFragment instanceof WMLBaseFragment){
                    //进行别名处理
                    WMLPageModel oldModel = ((WMLBaseFragment) currentFragment).getPageModel();
                    // After this, resolveAlias of the new name yields the old name. Example:
                    // replacing page a with b stores b→a.
                    pageAliases.put(pageModel.getPageName(),oldModel.getPageName());
                }
                fragmentManager.popBackStackImmediate();
                pageStack.remove(pageStackSize-1);
                if (pageStack.size()>0){
                    // Current state points at the page below for now, so pushPage hides that page
                    // when the new one is added.
                    currentModel = pageStack.get(pageStack.size()-1);
                    currentFragment = findFragmentByTabAndPage(currentModel.tabIndex,currentModel);
                }else {
                    currentFragment = null;
                    currentModel = null;
                }
            }
        }
        // Also runs when the stack was empty, in which case the call acts as a plain push.
        pushPage(pageModel);
        return true;
    }

    /**
     * Follows one step only. Example: replacing a with b and then b with c stores b→a and c→b, so
     * resolveAlias("c") returns b.
     */
    public String resolveAlias(String pageName){
        if (pageAliases.containsKey(pageName)){
            return pageAliases.get(pageName);
        }
        return pageName;
    }

    @Override
    public List<WMLPageModel> getPages() {
        return pageStack;
    }

    public boolean presentOverlay(WMLPageModel pageModel) {
        Fragment targetFragment = findFragmentByTabAndPage(pageModel.tabIndex,pageModel);
        // A fresh fragment is always created unless the lookup found the very fragment that is
        // already the overlay.
        if (overlayFragment == null || overlayFragment != targetFragment) {
            FragmentTransaction transactionFragment = fragmentManager.beginTransaction();
            Fragment fragment = null;
            if (useTabMode) {
                fragment = PageFactory.createFragment(activity, pageModel);
            } else {
                fragment = PageFactory.createBareFragment(activity, pageModel);
            }
            if (fragment instanceof WMLBaseFragment) {
                WMLBaseFragment baseFragment = (WMLBaseFragment) fragment;
                baseFragment.attachActivity(activity);
                baseFragment.pageIndex = pageModel.tabIndex;
            }
            transactionFragment.setCustomAnimations(anim.AnimRes.wml_sf_push_enter,anim.AnimRes.wml_sf_push_exit);
            // Added without a back stack entry, so popPage neither counts nor pops the overlay.
            transactionFragment.add(anim.ContainerIds.wml_tab_page_container, fragment, pageModel.getPageName());
            transactionFragment.show(fragment);
            if (currentFragment != null) {
                // The current page fragment is removed rather than hidden, and dismissOverlay adds
                // it back. currentFragment and currentModel keep pointing at it meanwhile.
                transactionFragment.remove(currentFragment);
            }
            transactionFragment.commitAllowingStateLoss();
            overlayFragment = fragment;
        }

        return true;
    }

    public boolean dismissOverlay() {
        Fragment lastOverlayFragment = overlayFragment;
        // When the overlay is also the current fragment, only the field is cleared and no
        // transaction runs.
        if (currentFragment == overlayFragment){
            overlayFragment = null;
        }else {
            FragmentTransaction transactionFragment = fragmentManager.beginTransaction();
            if (lastOverlayFragment != null){
                transactionFragment.setCustomAnimations(anim.AnimRes.wml_sf_pop_enter,anim.AnimRes.wml_sf_pop_exit);
                if ( currentFragment !=null){
                    // Adds back the fragment that presentOverlay removed, under its original tag,
                    // this time with a back stack entry.
                    transactionFragment.add(anim.ContainerIds.wml_tab_page_container,currentFragment,currentFragment.getTag()).addToBackStack(null);
                    transactionFragment.show(currentFragment);
                }
                transactionFragment.remove(lastOverlayFragment);
                transactionFragment.commitAllowingStateLoss();
            }
            overlayFragment = null;
        }
        return true;
    }

    public boolean hasOverlay() {
        return overlayFragment != null;
    }

    /**
     * Returns true whether or not a matching model was found.
     */
    public boolean removeTabPage(int tabIndex, String path) {
        WMLPageModel targetPage = null;
        for (WMLPageModel model : pageStack){
            if (model.tabIndex == tabIndex && TextUtils.equals(model.getPageName(),path)){
                targetPage = model;
                break;
            }
        }
        if (targetPage != null){
            pageStack.remove(targetPage);
            // Tabs above the removed one shift down by one. Example: removing tab 1 from tabs 0,
            // 1, 2 turns 2 into 1.
            for (WMLPageModel model : pageStack) {
                if (model.tabIndex > tabIndex) {
                    model.tabIndex--;
                }
            }
            Fragment targetFragment = null;
            if (fragmentManager != null && fragmentManager.getFragments() != null && !fragmentManager.getFragments().isEmpty()){
                for (Fragment fragment : fragmentManager.getFragments()) {
                    // Each fragment is tested against tabIndex before its own pageIndex is
                    // decremented in this loop, so the fragment that ends up at tabIndex after
                    // shifting is not mistaken for the removed one.
                    if (fragment instanceof WMLBaseFragment && ((WMLBaseFragment) fragment).pageIndex == tabIndex){
                        targetFragment = fragment;
                    }
                    if (fragment instanceof WMLBaseFragment && ((WMLBaseFragment) fragment).pageIndex > tabIndex){
                        WMLPageModel fragmentModel = ((WMLBaseFragment) fragment).getPageModel();
                        // A model whose tabIndex no longer equals the fragment's old pageIndex,
                        // for example one already shifted by the pageStack loop, is not
                        // decremented again.
                        if (fragmentModel.tabIndex == ((WMLBaseFragment) fragment).pageIndex) {
                            fragmentModel.tabIndex--;
                        }
                        ((WMLBaseFragment) fragment).pageIndex--;
                    }
                }
            }
            if  (targetFragment != null){
                fragmentManager.beginTransaction().remove(targetFragment).commitAllowingStateLoss();
            }
        }
        return true;
    }
}
