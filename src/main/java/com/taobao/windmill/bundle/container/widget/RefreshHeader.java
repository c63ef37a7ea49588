package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The header a pull-to-refresh layout shows above its content: it is told how far the user pulled
 * and which state the pull is in, and draws itself in a light or dark style.
 */
public abstract class RefreshHeader extends RelativeLayout {

    public enum RefreshState { NONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    public enum RefreshHeaderStyle { NORMAL, DARK }

    protected RefreshState refreshState = RefreshState.NONE;

    public RefreshHeader(Context context) {
        super(context);
    }

    public RefreshState getRefreshState() {
        return refreshState;
    }

    public void changeStyle(RefreshHeaderStyle style) {
        setRefreshStyle(style);
    }

    public abstract void setRefreshAnimation(String[] refreshAnimation, @Nullable String pullRefreshAnimationType);

    public abstract void setRefreshTips(String[] refreshDefaultTips);

    public abstract void setRefreshTipColor(int refreshTextColor);

    public abstract View getView();

    public abstract View getSecondFloorView();

    public abstract void setSecondFloorView(View secondFloorView);

    public abstract void setRefreshState(RefreshState state);

    /** How far the pull has gone, 1 at the refresh distance. */
    public abstract void setProgress(float progress);

    public abstract void setRefreshStyle(RefreshHeaderStyle style);
}
