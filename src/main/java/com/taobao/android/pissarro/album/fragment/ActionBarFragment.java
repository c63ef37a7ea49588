/*
 * Base fragment that installs the layout's toolbar as the activity's support action bar once the
 * view exists. It tints the title and navigation icon gray and offers animations that slide the
 * toolbar out and back. Subclasses can use a different toolbar by overriding getToolbarResId.
 */
package com.taobao.android.pissarro.album.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.util.Utils;

public abstract class ActionBarFragment extends BaseFragment {

    private ActionBar mActionBar;

    private Toolbar mToolbar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar(view);
    }

    /**
     * Requires an AppCompatActivity host and a toolbar with getToolbarResId in the layout;
     * otherwise the cast or the toolbar calls throw.
     */
    private void setupActionBar(View parent) {
        mToolbar = (Toolbar) parent.findViewById(getToolbarResId());
        mToolbar.setTitleTextColor(getResources().getColor(R.color.pissarro_gray));
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        mActionBar = activity.getSupportActionBar();
        mActionBar.c(true);
        mActionBar.d(true);
        ViewCompat.setElevation(mToolbar, 2);

        // The icon is null when no navigation icon is set. SRC_ATOP tints only its opaque pixels.
        Drawable navigationIcon = mToolbar.getNavigationIcon();

        if (navigationIcon != null) {
            navigationIcon.setColorFilter(getResources().getColor(R.color.pissarro_gray), PorterDuff.Mode.SRC_ATOP);
        }

    }

    public ActionBar getActionBar() {
        return mActionBar;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public int getToolbarResId() {
        return R.id.toolbar;
    }

    /**
     * Moves the toolbar up by its height plus the status bar height, so it also clears the status
     * bar. For example, 56 + 24 = 80 px gives translationY -80.
     */
    public void hideActionBar() {
        mToolbar.animate().translationY(-(mToolbar.getHeight() + Utils.getStatusBarHeight(getContext()))).start();
    }

    public void showActionBar() {
        mToolbar.animate().translationY(0).start();
    }
}
