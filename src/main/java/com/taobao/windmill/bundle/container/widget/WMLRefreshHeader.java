/*
 * Pull-to-refresh header that either hosts a view supplied by a registered IWMLPullRefreshService
 * or, when none is registered, shows its own ProgressView pinned to the bottom centre. The service
 * is looked up once per instance. Each state, progress and style call is routed by whether it was
 * found: with a service, values are converted to the service's own enums and forwarded; without
 * one, only the spinner's animation and background respond. The animation, tip, tip-colour and
 * second-floor setters do nothing, and no second-floor view is returned.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.service.IWMLPullRefreshService;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.container.R;

public class WMLRefreshHeader extends RefreshHeader {

    private ProgressView progressView;
    /**
     * Resolved in the field initializer, which runs after super() and before the constructor body,
     * so it is already set when the constructor calls setRefreshState.
     */
    private IWMLPullRefreshService pullRefreshService = WindmillContext.getInstance().getService(IWMLPullRefreshService.class);

    public WMLRefreshHeader(Context context) {
        super(context);

        // In the fallback branch progressView does not exist yet at this call, so only the service
        // path reacts here; the spinner is stopped explicitly further down.
        setRefreshState(RefreshState.NONE);

        if (pullRefreshService != null){
            View view = pullRefreshService.createHeaderView(context);
            addView(view);
        }else {
            progressView = new ProgressView(context);
            progressView.setAutoPlay(false);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // 20 dp above the header's bottom edge, converted to pixels for this display.
            layoutParams.bottomMargin = CommonUtils.dipToPx(context,20);
            addView(progressView, layoutParams);
            // Leaves the freshly added spinner idle until a REFRESHING state arrives.
            progressView.stopAnimation();

            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setRefreshAnimation(String[] refreshAnimation, @Nullable String pullRefreshAnimationType) {

    }

    @Override
    public void setRefreshTips(String[] refreshDefaultTips) {

    }

    @Override
    public void setRefreshTipColor(int refreshTextColor) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getSecondFloorView() {
        return null;
    }

    @Override
    public void setSecondFloorView(View secondFloorView) {

    }

    @Override
    public void setRefreshState(RefreshState state) {
        // The state is recorded first, whichever branch handles it below.
        this.refreshState = state;

        if (pullRefreshService != null){
            IWMLPullRefreshService.IWMLRefreshState refreshState = toServiceState(state);
            pullRefreshService.setRefreshState(refreshState);
        }else {
            if (progressView != null) {
                // Only REFRESHING animates the fallback spinner; every other state, including pull
                // and release, stops it.
                if (state == RefreshState.REFRESHING) {
                    progressView.startAnimation();
                } else {
                    progressView.stopAnimation();
                }
            }
        }
    }

    @Override
    public void setProgress(float progress) {
        // Pull progress matters only to the service view; the fallback spinner ignores it.
        if (pullRefreshService != null){
            pullRefreshService.setPullProgress(progress);
        }
    }

    @Override
    public void setRefreshStyle(RefreshHeaderStyle style) {
        if (pullRefreshService != null) {
            IWMLPullRefreshService.IWMLRefreshStyle serviceStyle = toServiceStyle(style);
            pullRefreshService.setRefreshStyle(serviceStyle);
        }else {
            if (progressView != null) {
                // NORMAL gets the white background and DARK the dark one; any other style leaves
                // the background unchanged.
                if (style == RefreshHeaderStyle.NORMAL) {
                    progressView.setProgressBackground(R.drawable.wml_progress_view_bg_white);
                } else if (style == RefreshHeaderStyle.DARK) {
                    progressView.setProgressBackground(R.drawable.wml_progress_view_bg);
                }
            }
        }
    }

    /**
     * Maps the header state one-to-one by name; any other value, null included, becomes NONE, so
     * the service receives a non-null state.
     */
    private IWMLPullRefreshService.IWMLRefreshState toServiceState(RefreshState state){
        IWMLPullRefreshService.IWMLRefreshState refreshState = null;

        if (state == RefreshState.NONE){
            refreshState = IWMLPullRefreshService.IWMLRefreshState.NONE;
        }else if (state == RefreshState.PULL_TO_REFRESH){
            refreshState = IWMLPullRefreshService.IWMLRefreshState.PULL_TO_REFRESH;
        }else if (state == RefreshState.REFRESHING){
            refreshState = IWMLPullRefreshService.IWMLRefreshState.REFRESHING;
        }else if (state == RefreshState.RELEASE_TO_REFRESH){
            refreshState = IWMLPullRefreshService.IWMLRefreshState.RELEASE_TO_REFRESH;
        }else {
            refreshState = IWMLPullRefreshService.IWMLRefreshState.NONE;
        }

        return refreshState;
    }

    /**
     * DARK maps to DARK and NORMAL to LIGHT; any other style, or null, yields null, which is
     * forwarded to the service as is.
     */
    private IWMLPullRefreshService.IWMLRefreshStyle toServiceStyle(RefreshHeaderStyle style){
        IWMLPullRefreshService.IWMLRefreshStyle serviceStyle = null;

        if (style == RefreshHeaderStyle.DARK){
            serviceStyle = IWMLPullRefreshService.IWMLRefreshStyle.DARK;
        }else if (style == RefreshHeaderStyle.NORMAL){
            serviceStyle = IWMLPullRefreshService.IWMLRefreshStyle.LIGHT;
        }

        return serviceStyle;
    }
}
