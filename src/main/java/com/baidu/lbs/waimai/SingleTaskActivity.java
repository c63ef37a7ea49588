/*
 * Hosts a single fragment whose class and arguments arrive in the launching intent, and finishes
 * at once when no fragment class is given. toPage packs the class and an optional argument Bundle
 * into the intent. onCreate builds the fragment by reflection, adds it to the container, and keeps
 * it in mFragment. Back presses, finish and new intents are then forwarded to that fragment.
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

public class SingleTaskActivity extends BaseFragmentActivity {
    /**
     * Intent extra key for the Bundle that becomes the fragment's arguments.
     */
    public static final String FRAGMENT_DATA = "fragment_data";

    /**
     * Intent extra key for the fragment's Class object, stored as a Serializable.
     */
    public static final String FRAGMENT_CLASS = "fragment_class";

    /** The m fragment. */
    public BaseFragment mFragment = null;

    @Override
    public String getCurrentReference() {
        return null;
    }

    public BaseFragment getCustomerFragment() {
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain fragment_container, because the fragment is added into it below.
        setContentView(R.layout.customer_activity);

        Intent intent = getIntent();
        // Only the presence of the class extra is checked here; the argument Bundle is optional.
        if (null != intent && intent.hasExtra(FRAGMENT_CLASS)) {
            @SuppressWarnings("unchecked")
            Class<BaseFragment> fragmentClass = (Class<BaseFragment>) intent
                    .getSerializableExtra(FRAGMENT_CLASS);
            Bundle data = intent.getBundleExtra(FRAGMENT_DATA);

            // Returns null when the fragment cannot be constructed, in which case nothing is added
            // and the screen stays empty.
            BaseFragment fragment = createFragmentByClass(fragmentClass);
            if (null != fragment) {
                // The data is null when toPage was called with a null Bundle, and the fragment
                // then keeps no arguments.
                if (null != data) {
                    fragment.setArguments(data);
                }
                FragmentManager fragManager = getSupportFragmentManager();
                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but the transaction may then be lost on restore.
                fragTransaction.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
                // mFragment is set only after a fragment was actually added, so the overrides
                // below fall back to default behaviour while it is null.
                mFragment = fragment;
            }
        }else{
            // This calls the overridden finish; mFragment is still null here, so no onFinished is
            // sent.
            finish();
        }
    }
    
    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // A PageEventListener fragment returning true from onBackPressed consumes the press; false
        // lets the activity handle it normally.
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
        // The activity is finished first, and the fragment is told afterwards.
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
            // This needs a public no-argument constructor; any reflection failure, or a null class
            // (NullPointerException), is caught and null is returned.
            fragment = fragmentClass.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this newer intent rather
        // than the original launch intent.
        setIntent(intent);
        if (mFragment != null) {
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
       Intent intent = new Intent(activity, SingleTaskActivity.class);
       intent.putExtra(FRAGMENT_DATA, data);
       intent.putExtra(FRAGMENT_CLASS, f);

       // A negative flag such as -1 means no flags are added; any other value is ORed into the
       // intent's flags.
       if (flag >= 0) {
           intent.addFlags(flag);
       }
       activity.startActivity(intent);
   }
}
