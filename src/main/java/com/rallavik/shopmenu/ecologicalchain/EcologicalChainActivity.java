/*
 * Hosts a single BaseFragment whose class and arguments arrive in the launching Intent. start
 * packs the fragment class and an optional argument Bundle into extras. onCreate reads them back,
 * builds the fragment by reflection and places it in the fragment container. The fragment is then
 * kept in a field so that Back presses and finish can be forwarded to it when it implements
 * ActivityMessageHandler.
 */
package com.rallavik.shopmenu.ecologicalchain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.api.ActivityMessageHandler;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.lang.reflect.Constructor;

public class EcologicalChainActivity extends BaseFragmentActivity {

    public static final String FRAGMENT_DATA = "fragment_data";
    public static final String FRAGMENT_CLASS = "fragment_class";
    BaseFragment fragment;

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes.customer_activity);

        Intent intent = getIntent();
        // Without a fragment class there is nothing to show, so the activity closes at once. The
        // field fragment is still null here, so finish notifies nothing.
        if (null == intent || !intent.hasExtra(FRAGMENT_CLASS)) {
            this.finish();
            return;
        }
        Class<? extends BaseFragment> clazz = (Class<? extends BaseFragment>) intent.getSerializableExtra(FRAGMENT_CLASS);
        Bundle params = intent.getBundleExtra(FRAGMENT_DATA);

        // If creation fails, none of the steps below run and the container stays empty.
        BaseFragment fragment = createFragment(clazz);
        if (fragment != null) {
            if (params != null) {
                fragment.setArguments(params);
            }
            // commitAllowingStateLoss does not throw if the state is already saved, but the
            // replace may then be lost on restore. replace drops a fragment restored with the
            // saved state, so only this one shows.
            getSupportFragmentManager().beginTransaction().replace(ShopMenuResources.IdRes.fragment_container, fragment).commitAllowingStateLoss();
            // The field is set only after the transaction, so onBackPressed and finish see a
            // fragment only when one was actually placed.
            this.fragment = fragment;
            ShopCarManager.getInstance().setActivity(this);
        }

    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle Back. A true result means it consumed the
        // press, so the default behaviour runs only on false, or for fragments that don't
        // implement the handler.
        if (fragment instanceof ActivityMessageHandler) {
            boolean res = ((ActivityMessageHandler) fragment).onBackPressed();
            if(!res)
                super.onBackPressed();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public static void start(Context context, Class<? extends BaseFragment> clazz, Bundle params) {
        Intent intent = new Intent(context, EcologicalChainActivity.class);
        intent.putExtra(FRAGMENT_DATA, params);
        intent.putExtra(FRAGMENT_CLASS, clazz);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private BaseFragment createFragment(Class<? extends BaseFragment> clazz) {
        BaseFragment fragment = null;
        try {
            // Only a public no-argument constructor is looked up. A missing constructor, a null
            // class or a constructor that throws is caught, and the method returns null.
            Constructor<? extends BaseFragment> constructor = clazz.getConstructor();
            fragment = constructor.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void finish() {
        super.finish();
        // The fragment hears onFinished after super.finish, whether finish was reached through
        // Back or called directly.
        if (fragment instanceof ActivityMessageHandler) {
            ((ActivityMessageHandler) fragment).onFinished();
        }
    }

    public BaseFragment getFragment() {
        return fragment;
    }
}
