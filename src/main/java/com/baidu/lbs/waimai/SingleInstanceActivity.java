/*
 * Generic host that shows one BaseFragment chosen by the caller. toPage puts the fragment's Class
 * object and an optional argument Bundle into the intent. onCreate creates that class through its
 * public no-argument constructor, attaches the Bundle as arguments and adds the fragment to
 * fragment_container. Without the class extra the activity finishes at once. A hosted fragment
 * that implements PageEventListener gets first say on the back key and is told after the activity
 * finishes.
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

public class SingleInstanceActivity extends BaseFragmentActivity {

    public static final String FRAGMENT_CLASS = "fragment_class";
    public static final String FRAGMENT_DATA = "fragment_data";

    /**
     * The fragment built in onCreate; stays null when the class extra is missing or construction
     * fails, and then back and finish use the default behaviour.
     */
    public BaseFragment mFragment;

    public SingleInstanceActivity() {
        InstantFixClassMap.get(4946, 32444);
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4946, 32445);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(32445, this);
        }
        return null;
    }

    public BaseFragment getCustomerFragment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4946, 32446);
        if (incrementalChange != null) {
            return (BaseFragment) incrementalChange._access$dispatch(32446, this);
        }
        return this.mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4946, 32447);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32447, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity);

        Intent intent = getIntent();
        if ((intent != null) && (intent.hasExtra(FRAGMENT_CLASS))) {
            BaseFragment fragment = null;
            // A Class object is Serializable, so it travels as a serializable extra; the cast to a
            // BaseFragment subclass is unchecked.
            Class<? extends BaseFragment> cls = (Class<? extends BaseFragment>) intent
                    .getSerializableExtra(FRAGMENT_CLASS);
            Bundle bundle = intent.getBundleExtra(FRAGMENT_DATA);

            fragment = createFragmentByClass(cls);
            // When construction fails the activity stays open with an empty container rather than
            // finishing.
            if (fragment != null) {
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                this.mFragment = fragment;
                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved, at the cost of this add possibly being lost on restore.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, this.mFragment).commitAllowingStateLoss();
            }
        } else {
            this.finish();
        }
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4946, 32448);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(32448, this)).booleanValue();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4946, 32449);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32449, this);
            return;
        }
        // A PageEventListener fragment returns true from onBackPressed to consume the key; false
        // falls through to the default back handling.
        if ((this.mFragment instanceof PageEventListener)) {
            if (!((PageEventListener) this.mFragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else
            super.onBackPressed();
    }

    @Override
    public void finish() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4946, 32450);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32450, this);
            return;
        }
        // onFinished is called after super.finish, so the fragment is told only once finishing has
        // been requested.
        super.finish();
        if ((this.mFragment instanceof PageEventListener)) {
            ((PageEventListener) this.mFragment).onFinished();
        }
    }

    /**
     * Creates the fragment by reflection. getConstructor finds only a public no-argument
     * constructor. Any failure, such as a missing constructor, an abstract class, a null class or
     * an exception in the constructor, is printed and yields null.
     */
    private BaseFragment createFragmentByClass(Class<? extends BaseFragment> cls) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4946, 32451);
        if (incrementalChange != null) {
            return (BaseFragment) incrementalChange._access$dispatch(32451, this, cls);
        }
        BaseFragment baseFragment = null;
        try {
            baseFragment = (BaseFragment) cls.getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseFragment;
    }

    /**
     * customerData may be null, in which case onCreate skips setArguments.
     */
    public static void toPage(Activity activity, Class<? extends BaseFragment> customerFragment,
                              Bundle customerData, int flags) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4946, 32452);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(32452, activity, customerFragment, customerData,
                    new Integer(flags));
        } else {
            Intent intent = new Intent(activity, SingleInstanceActivity.class);
            intent.putExtra(FRAGMENT_DATA, customerData);
            intent.putExtra(FRAGMENT_CLASS, customerFragment);
            // A negative flags value means no extra intent flags; for example -1 starts the
            // activity with default flags, while any value of zero or more is added as given.
            if (flags >= 0) {
                intent.addFlags(flags);
            }
            activity.startActivity(intent);
        }
    }
}
