/*
 * Hosts one fragment chosen at launch. start packs a fragment class and an argument bundle into
 * the intent, and onCreate builds that class by reflection, attaches the bundle, places it in the
 * container and registers the activity with the shop-car manager. currentFragment keeps the
 * result, so a fragment implementing PageEventListener can consume the back key and is told when
 * the page finishes. Without a class extra the activity finishes at once.
 */
package me.ele.star.shopmenu.ecologicalchain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.network.PageEventListener;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class EcologicalChainActivity extends BaseFragmentActivity {

    // Intent中保存目标fragment类及其参数的键
    public static final String FRAGMENT_CLASS_KEY = "fragment_class";
    public static final String FRAGMENT_DATA_KEY = "fragment_data";

    /**
     * Set only after a fragment was built and committed; it stays null when creation fails, so the
     * back and finish hooks then fall through to the default behaviour.
     */
    public BaseFragment currentFragment;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(FRAGMENT_CLASS_KEY)) {

            // Class implements Serializable, so the class object itself travels as an intent
            // extra.
            @SuppressWarnings("unchecked") Class<? extends BaseFragment> cls =
                    (Class<? extends BaseFragment>) intent.getSerializableExtra(FRAGMENT_CLASS_KEY);

            Bundle data = intent.getBundleExtra(FRAGMENT_DATA_KEY);

            BaseFragment fragment = createFragment(cls);
            if (fragment != null) {
                if (data != null) {
                    fragment.setArguments(data);
                }
                // replace drops a fragment restored with the saved state, so only this one shows.
                getSupportFragmentManager().beginTransaction()
                                           .replace(R.id.fragment_container, fragment)
                                           .commitAllowingStateLoss();

                currentFragment = fragment;

                //启动ShopCarManager2,并且关联当前的Activity
                ShopCarManager2.getInstance().addActivity(this);

            }
        } else {
            // There is no target to host, and currentFragment is still null here, so finish
            // notifies no fragment.
            finish();
        }
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // 如果child是PageEventListener并且child处理了返回键则认为消费了返回键消息，否则自己处理返回键
        if (currentFragment instanceof PageEventListener) {
            if (!((PageEventListener) currentFragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public static void start(Context context, Class<? extends BaseFragment> cls, Bundle bundle) {
        Intent intent = new Intent(context, EcologicalChainActivity.class);
        intent.putExtra(FRAGMENT_DATA_KEY, bundle);
        intent.putExtra(FRAGMENT_CLASS_KEY, cls);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as an application context,
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private BaseFragment createFragment(Class<? extends BaseFragment> cls) {
        try {
            // This needs a public no-argument constructor. A missing one, a failing constructor or
            // a null class is caught and yields null, which leaves the container empty while the
            // activity stays open.
            return cls.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void finish() {
        super.finish();
        if (currentFragment instanceof PageEventListener) {
            ((PageEventListener) currentFragment).onFinished();
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }
}
