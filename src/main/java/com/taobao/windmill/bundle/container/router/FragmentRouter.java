/*
 * Shows mini-app pages as fragments in one container and keeps them in step with a shared
 * PageStack. Each pushed fragment is tagged with the stack index its entry receives, so pops find
 * the fragment to show again by index. Tab entries in the stack have no fragment of their own, so
 * popping skips or discards them. The previous page is hidden rather than removed on push and
 * shown again on pop, and currentFragment always tracks the page on top.
 */
package com.taobao.windmill.bundle.container.router;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.fragment.PageFactory;
import com.taobao.windmill.container.R;

import java.util.List;

public class FragmentRouter extends AbsRouter<PageStack.StackEntry> {

    protected Fragment currentFragment;

    protected PageStack stack;

    public FragmentRouter(PageStack stack, FragmentActivity activity, WMLAppManifest appManifest) {
        super(activity, activity.getSupportFragmentManager(), appManifest);
        this.stack = stack;
    }

    @Override
    public boolean pushPage(WMLPageModel pageModel) {
        if (activity.getIntent() != null) {
            activity.getIntent().setData(null);
        }
        final Fragment fragment = PageFactory.createFragment(activity,pageModel);
        if (fragment instanceof  WMLBaseFragment) {
            ((WMLBaseFragment) fragment).attachActivity(activity);
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(pageModel.getEnterAnim(),pageModel.getExitAnim(),pageModel.getPopEnterAnim(),pageModel.getPopExitAnim());
        // The tag is the stack size before pushEntry runs, which equals the index the new entry
        // gets; with two entries on the stack the fragment is tagged "2" and its entry lands at
        // index 2.
        transaction.add(R.id.wml_tab_page_container, fragment, stack.size() + "");
        if (currentFragment != null) {
            // Hiding instead of removing keeps the previous fragment alive, so popPage can show it
            // again by its tag.
            transaction.hide(currentFragment);
        }
        transaction.commitAllowingStateLoss();
        stack.pushEntry(pageModel.getEnterUrl(), null);
        currentFragment = fragment;
        return true;

    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Override
    public boolean popPage() {
        // The bottom entry is never popped.
        if (stack.size() <= 1) {
            return false;
        }
        // tab entries on top have no fragment of their own
        if (stack.top().isTab) {
            // Discards tab entries on top, after which the bottom-entry check is repeated.
            while (stack.top().isTab) {
                stack.pop();
            }
            if (stack.size() <= 1) {
                return false;
            }
        }
        final PageStack.StackEntry entry = stack.previous();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // When the entry below the top is a tab, the page under that tab is shown; with [A, T, B]
        // the top B is popped first, A at index 0 becomes the target with tag "0", and the tab
        // entry T is popped after the commit, leaving [A].
        if (entry.isTab) {
            final Fragment target;
            // The activity is cast to WMLActivity here, so this path expects that activity type.
            boolean allowAnim = ((WMLActivity) activity).isUrlAllowed(entry.url);
            stack.pop();
            final PageStack.StackEntry targetEntry = stack.previous();
            String tag = stack.indexOf(targetEntry) + "";
            target = fragmentManager.findFragmentByTag(tag);
            transaction.remove(currentFragment);
            if (target != null) {
                transaction.show(target);
            }
            if (allowAnim) {
                // When animation is allowed, the commit, the second pop and the currentFragment
                // update are deferred by 200 ms on the main thread, and the stack keeps the tab
                // entry until then.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        transaction.commitAllowingStateLoss();
                        stack.pop();
                        currentFragment = target;
                    }
                }, 200);
            } else {
                transaction.commitAllowingStateLoss();
                stack.pop();
                currentFragment = target;
            }
        } else {
            transaction.setCustomAnimations(R.anim.wml_push_right_in, R.anim.wml_push_right_out);
            // size - 2 is the index of the entry below the top, so with three entries the fragment
            // tagged "1" is shown.
            String tag = stack.size() - 2 + "";
            Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
            transaction.remove(currentFragment);
            if (targetFragment != null) {
                transaction.show(targetFragment);
            }
            transaction.commitAllowingStateLoss();
            stack.pop();
            currentFragment = targetFragment;
        }
        return true;
    }

    /**
     * 以index为目标页面，将栈内从顶部至下index的元素＋Fragment全部清理
     *
     * @param index 目标页面元素
     * @return 是否成功
     */
    public boolean popToIndex(AnimType animType, int index) {
        boolean success;
        // The target must lie below the top entry; an index at or above the top returns false and
        // changes nothing.
        if (index >= stack.size() - 1) {
            success = false;
        } else {
            int targetIndex = index;
            // A tab entry has no fragment, so the target moves down to the nearest non-tab entry;
            // with [A, T, B] and index 1 the fragment tagged "0" is shown.
            if (stack.entryAt(index).isTab) {
                while (stack.entryAt(targetIndex).isTab) {
                    --targetIndex;
                }
            }
            Fragment targetFragment = fragmentManager.findFragmentByTag(targetIndex + "");
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Any other animation type leaves the transaction's default animations.
            if (animType == AnimType.POP) {
                transaction.setCustomAnimations(R.anim.wml_fade_in, R.anim.wml_fade_out);
            } else if (animType == AnimType.PUSH) {
                transaction.setCustomAnimations(R.anim.wml_push_right_in, R.anim.wml_push_right_out);
            } else if (animType == AnimType.SECOND_FLOOR) {
                transaction.setCustomAnimations(R.anim.wml_sf_pop_enter, R.anim.wml_sf_pop_exit);
            }
            // Walks from the top down to index + 1, popping tab entries directly and removing the
            // fragments of page entries in the same transaction.
            for (int i = stack.size() - 1; i > index; --i) {
                if (stack.entryAt(i).isTab) {
                    stack.pop();
                }else {
                    Fragment fragment = fragmentManager.findFragmentByTag(i + "");
                    if (fragment != null) {
                        transaction.remove(fragment);
                        stack.pop();
                    }
                }
            }
            if (targetFragment != null) {
                transaction.show(targetFragment);
            }
            transaction.commitAllowingStateLoss();
            currentFragment = targetFragment;
            success = true;
        }
        return success;
    }

    @Override
    public boolean replacePage(WMLPageModel pageModel) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The old fragment is removed in its own transaction, committed before the new page is
        // added.
        if (currentFragment != null) {
            transaction.remove(currentFragment);
            transaction.commitAllowingStateLoss();
        }
        // After this pop, pushPage tags the new fragment with the stack size, which reuses the
        // replaced page's index.
        stack.pop();
        currentFragment = null;
        pageModel.setCustomAnimations(R.anim.wml_push_left_in, R.anim.wml_push_left_out, R.anim.wml_push_right_in, R.anim.wml_push_right_out);
        return pushPage(pageModel);
    }

    @Override
    public List<PageStack.StackEntry> getPages() {
        // Returns the stack's own list, so callers see later pushes and pops.
        return stack.getEntries();
    }
}
