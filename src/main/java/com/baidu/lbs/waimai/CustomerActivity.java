/*
 * Hosts any BaseFragment chosen by the caller. toPage puts the fragment class and an optional
 * argument bundle into an intent, and onCreate builds that fragment by reflection and adds it to
 * fragment_container. When the activity is recreated with saved state, the fragment the manager
 * restored is reused instead of building another. Back presses and finish are passed to the
 * fragment when it implements PageEventListener, and an intent without the class extra closes the
 * page at once.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.PageEventListener;

import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class CustomerActivity extends BaseFragmentActivity {

    /**
     * Extra holding the fragment Class, which travels in the intent as a Serializable value.
     */
    public static final String FRAGMENT_CLASS = "fragment_class";
    public static final String FRAGMENT_DATA = "fragment_data";

    /**
     * Stays null when the class extra is missing or the fragment cannot be built; back and finish
     * then fall back to the default behaviour.
     */
    public BaseFragment mFragment;

    public CustomerActivity() {
        InstantFixClassMap.get(4029, 26499);
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4029, 26500);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(26500, this);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4029, 26501);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26501, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(FRAGMENT_CLASS)) {
            // After recreation the manager already holds the restored fragment in the container,
            // so adding another here would stack two; the early return keeps the restored one.
            // With saved state but no fragment found, a fresh one is built below.
            if (savedInstanceState != null
                    && getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BaseFragment) {
                mFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                return;
            }
            Class<? extends BaseFragment> fragmentCls = (Class<? extends BaseFragment>) intent.getSerializableExtra(FRAGMENT_CLASS);
            Bundle bundle = intent.getBundleExtra(FRAGMENT_DATA);
            BaseFragment fragment = createFragmentByClass(fragmentCls);
            if (fragment != null) {
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                        .commitAllowingStateLoss();
                mFragment = fragment;
            }
        } else {
            // Without a fragment class there is nothing to show, so the page closes; mFragment is
            // still null, so finish makes no onFinished call.
            finish();
        }
    }


    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4029, 26502);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(26502, this);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4029, 26503);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26503, this);
            return;
        }
        // A PageEventListener that returns true has consumed the press; any other fragment, or
        // none, gets the default back handling.
        if (mFragment instanceof PageEventListener) {
            if (!((PageEventListener) mFragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public static void toPage(Activity activty, Class<? extends BaseFragment> fragmentCls, Bundle bundle) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4029, 26504);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26504, activty, fragmentCls, bundle);
            return;
        }
        Intent intent = new Intent(activty, CustomerActivity.class);
        // bundle may be null, and onCreate then leaves the fragment's arguments unset.
        intent.putExtra(FRAGMENT_DATA, bundle);
        intent.putExtra(FRAGMENT_CLASS, fragmentCls);
        activty.startActivity(intent);
    }

    private BaseFragment createFragmentByClass(Class<? extends BaseFragment> cls) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4029, 26505);
        if (incrementalChange != null) {
            return (BaseFragment) incrementalChange._access$dispatch(26505, this, cls);
        }
        BaseFragment instance = null;
        try {
            // Needs a public no-argument constructor. Any failure, including an abstract class, a
            // throwing constructor or a null class, is printed and yields null, and onCreate then
            // adds nothing.
            instance = cls.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public void finish() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4029, 26506);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26506, this);
            return;
        }
        super.finish();
        // The fragment hears onFinished only after super.finish has marked the activity as
        // finishing.
        if (mFragment instanceof PageEventListener) {
            ((PageEventListener) mFragment).onFinished();
        }
    }

    public BaseFragment getCustomerFragment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4029, 26507);
        if (incrementalChange != null) {
            return (BaseFragment) incrementalChange._access$dispatch(26507, this);
        }
        // Returns whichever fragment onCreate built or restored.
        return mFragment;
    }
}
