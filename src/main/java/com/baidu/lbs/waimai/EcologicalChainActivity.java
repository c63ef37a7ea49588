/*
 * Hosts any BaseFragment a caller picks. toPage puts the fragment class and an optional argument
 * bundle into the launch intent. onCreate reads them back, builds the fragment through its public
 * no-argument constructor and shows it in the container. The fragment is kept in currentFragment,
 * so a ShopMenuHost gets back presses first and hears about finish.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

import gpt.ExceptionLogger;

public class EcologicalChainActivity extends BaseFragmentActivity {
    public static final String FRAGMENT_CLASS = "fragment_class";
    public static final String FRAGMENT_DATA = "fragment_data";
    BaseFragment currentFragment;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity);
        Intent intent = getIntent();
        // Without the class extra there is nothing to show, so the activity closes at once.
        if (intent == null || !intent.hasExtra(FRAGMENT_CLASS)) {
            finish();
            return;
        }
        Class<? extends BaseFragment> clazz = (Class<? extends BaseFragment>) intent.getSerializableExtra(FRAGMENT_CLASS);
        Bundle data = intent.getBundleExtra(FRAGMENT_DATA);
        // A failed build gives null. The activity then stays open with an empty container and is
        // not added to the activity stack.
        BaseFragment fragment = createFragment(clazz);
        if (fragment != null) {
            if (data != null) {
                fragment.setArguments(data);
            }
            // replace drops a fragment restored with the saved state, so only this one shows.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
            currentFragment = fragment;
            ActivityStackManager.getInstance().addActivity(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof ShopMenuHost) {
            // True from the host means it used the press, so only false lets the activity go back.
            if (!((ShopMenuHost) currentFragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public static void toPage(Activity activity, Class<? extends BaseFragment> clazz, Bundle data) {
        Intent intent = new Intent(activity, EcologicalChainActivity.class);
        intent.putExtra(FRAGMENT_DATA, data);
        // A Class object is Serializable, so it travels as an extra and comes back through
        // getSerializableExtra.
        intent.putExtra(FRAGMENT_CLASS, clazz);
        activity.startActivity(intent);
    }

    private BaseFragment createFragment(Class<? extends BaseFragment> clazz) {
        BaseFragment fragment = null;
        try {
            // Any failure is logged and leaves null. Examples are a null class, an abstract class
            // or one with no public no-argument constructor.
            fragment = clazz.getConstructor().newInstance();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return fragment;
    }

    @Override
    public void finish() {
        super.finish();
        // The host is told after super.finish on every finish call, including the one reached from
        // back handling.
        if (currentFragment instanceof ShopMenuHost) {
            ((ShopMenuHost) currentFragment).onFinished();
        }
    }

    public BaseFragment getCustomerFragment() {
        return currentFragment;
    }
}
