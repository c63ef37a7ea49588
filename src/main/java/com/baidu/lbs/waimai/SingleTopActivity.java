/*
 * Shows a single fragment named by the launching intent, and closes itself when the intent carries
 * no fragment class. toPage stores the fragment class and an optional Bundle of arguments as
 * extras. onCreate passes control to initData, which builds the fragment by reflection, attaches
 * it to the container and remembers it in mFragment. The back-press, finish and new-intent
 * overrides consult that remembered fragment, so they only reach it after initData has succeeded.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.network.PageEventListener;

import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * The Class SingleTopActivity.
 *
 */
public class SingleTopActivity extends BaseFragmentActivity {
    /** The Constant FRAGMENT_DATA. */
    public static final String FRAGMENT_DATA = "fragment_data";

    /** The Constant FRAGMENT_CLASS. */
    public static final String FRAGMENT_CLASS = "fragment_class";

    /** The m fragment. */
    public BaseFragment mFragment;

    /**
     * Returns null, so no reference string is reported for this page.
     */
    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Exposes the hosted fragment; it is null if creation failed or has not yet run.
     */
    public BaseFragment getCustomerFragment() {
        return mFragment;
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // setContentView must run before initData, because initData adds the fragment into
        // fragment_container from this layout.
        setContentView(R.layout.customer_activity);
        
        initData();
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }
    
    /**
     * Init data.
     */
    private void initData() {
        Intent intent = getIntent();
        // Without the class extra the activity cannot pick a fragment, so it finishes in the else
        // branch.
        if (null != intent && intent.hasExtra(FRAGMENT_CLASS)) {
            @SuppressWarnings("unchecked")
            Class<BaseFragment> fragmentClass = (Class<BaseFragment>) intent
                    .getSerializableExtra(FRAGMENT_CLASS);
            // Optional: a null Bundle leaves the fragment without arguments.
            Bundle data = intent.getBundleExtra(FRAGMENT_DATA);

            // Null means construction failed; the activity then stays open with an empty
            // container.
            BaseFragment fragment = createFragmentByClass(fragmentClass);
            if (null != fragment) {
                if (null != data) {
                    fragment.setArguments(data);
                }
                FragmentManager fragManager = getSupportFragmentManager();
                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                // commitAllowingStateLoss avoids an exception when state is already saved, at the
                // cost of possibly losing the transaction.
                fragTransaction.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
                // Assigned only after the fragment was added, so later callbacks never see an
                // unattached fragment.
                this.mFragment = fragment;
            }
        }else{
            // Goes through the finish override; mFragment is still null here, so no listener is
            // notified.
            finish();
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The fragment may veto the default back handling by returning true from its own
        // onBackPressed.
        if (mFragment instanceof PageEventListener) {
            if(!((PageEventListener) mFragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        // super.finish runs before the listener's onFinished is called.
        super.finish();
        if (mFragment instanceof PageEventListener) {
            ((PageEventListener) mFragment).onFinished();
        }
    }

    /**
     * Creates a BaseFragment instance from the given class.
     * 
     * @param fragmentClass
     *            the fragment class
     * @return BaseFragment, or null if it could not be created
     */
    private BaseFragment createFragmentByClass(Class<? extends BaseFragment> fragmentClass) {
        BaseFragment fragment = null;
        try {
            // getConstructor requires a public no-argument constructor; a missing one, a throwing
            // constructor or a null class are all caught, leaving null as the result.
            fragment = fragmentClass.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch, since this activity can be reused for a
        // new intent.
        setIntent(intent);
        if (null != mFragment) {
            mFragment.onNewIntent(intent);
        }
    }
    /** Starts this activity showing the given fragment.
     *
     * @param activity the activity
     * @param f the fragment class
     * @param data the fragment arguments
     * @param flag intent flags, added when not negative
     */
    public static void toPage(Activity activity, Class<? extends BaseFragment> f, Bundle data,
            int flag) {
        Intent intent = new Intent(activity, SingleTopActivity.class);
        intent.putExtra(FRAGMENT_DATA, data);
        intent.putExtra(FRAGMENT_CLASS, f);

        // For example, flag -1 skips addFlags, while 0 adds nothing and positive values are ORed
        // into the intent's flags.
        if (flag >= 0) {
            intent.addFlags(flag);
        }
        activity.startActivity(intent);
    }
}
