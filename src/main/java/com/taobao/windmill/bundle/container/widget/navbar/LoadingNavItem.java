/*
 * An indeterminate spinner for the navigation bar, created hidden in createView and toggled by
 * showLoading and hideLoading. Both toggles use the view directly, so createView must run first.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.taobao.windmill.bundle.container.utils.CommonUtils;

public class LoadingNavItem extends NavBarItem implements LoadingItem {

    private ProgressBar progressBar;

    @Override
    public View createView(Context context) {
        if (progressBar == null) {
            progressBar = new ProgressBar(context);
            // An 18 dp square with 8 dp margins on each side takes 34 dp of bar width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                CommonUtils.dipToPx(context, 18f),CommonUtils.dipToPx(context, 18f));
            params.setMargins(CommonUtils.dipToPx(context, 8f), 0, CommonUtils.dipToPx(context, 8f), 0);
            progressBar.setLayoutParams(params);
            progressBar.setIndeterminate(true);
            // The drawable from the biz resources replaces the default spinner image.
            progressBar.setIndeterminateDrawable(context.getResources().
                getDrawable(com.taobao.windmill.biz.R.drawable.wml_navbar_loading_anim));
            // Starts GONE, so it takes no space until showLoading is called.
            progressBar.setVisibility(View.GONE);
        }
        return progressBar;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String style) {

    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
