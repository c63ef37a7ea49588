/*
 * Runtime-permission requester for Android M and later. With an Activity context it reuses or
 * attaches a headless AuthRequestFragment under a fixed tag, sets the listener on it and asks the
 * system through that fragment. Any other context gets code 0 and a null map at once.
 */
package com.alibaba.wireless.aliprivacy.request;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;

import com.alibaba.wireless.aliprivacy.AuthResultListener;

public class FragmentPermissionRequester extends PermissionRequester {
    public static final String FRAGMENT_TAG = "AliPrivacyRequestAuthFragment";

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(Context context, String[] permissions, AuthResultListener listener) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The request code 0 must stay equal to AuthRequestFragment.REQUEST_CODE, because that
            // is the only code its result handler answers.
            getOrAddFragment(activity.getFragmentManager(), listener).requestPermissions(permissions, 0);
        } else {
            if (listener != null) {
                listener.onPermissionsResult(0, null);
            }
        }
    }

    private AuthRequestFragment getOrAddFragment(FragmentManager fragmentManager, AuthResultListener listener) {
        AuthRequestFragment fragment = (AuthRequestFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new AuthRequestFragment();
        }
        // The add is made synchronous (commitNow, or commit plus executePendingTransactions before
        // N) so that the fragment is attached before requestPermissions runs on it.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                transaction.commitNow();
            } else {
                transaction.commit();
                fragmentManager.executePendingTransactions();
            }
        }
        // The listener is overwritten on each call, so if two requests overlap, both results go to
        // the later listener.
        fragment.setCallback(listener);
        return fragment;
    }
}
