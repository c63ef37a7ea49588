/*
 * A fragment base class that reuses one prebuilt root view group across view recreations, adding a
 * full-screen loading overlay and a "load more" footer to it. If mViewGroup is null, nothing is
 * built and null is returned, though onViewCreated still runs. showLoadingDialog shows the
 * overlay; after 3000 ms, if that same show is still active, a tap on the overlay hides it. A
 * counter lets a hide or a newer show cancel the pending timeout. The footer has three states:
 * spinner, failure text with a retry tap that calls the presenter's loadNextPage, and no-more-data
 * text; mLoadingMoreError tells showLoadingMore to reset the latter two first.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.LoadingLayoutView;

public abstract class MVPDataSetFragment<V extends MVPDataSetViewInterface,
        P extends MVPDataSetPresenter<? extends DataSetJSONModel, ? extends BaseListItemModel, V>>
        extends MVPBaseFragment<V, P> {

    /**
     * Delay in milliseconds before a visible overlay becomes dismissible by touch.
     */
    public static final int LOADING_DIALOG_TIMEOUT = 3000;

    protected ViewGroup mViewGroup;

    protected LoadingLayoutView mLoading;

    /**
     * Bumped on every show and hide. A delayed runnable only acts if the id it captured still
     * matches.
     */
    private int mLoadingShowId = 0;
    /**
     * Records whether the touch-to-dismiss listener was installed, so that a hide removes only
     * that listener.
     */
    private boolean mDismissOnTouchSet = false;

    /**
     * 是否加载过或者加载更多出错
     */
    protected boolean mLoadingMoreError = false;

    protected View mLoadingMore;
    protected TextView mLoadingMoreText;
    protected LottieAnimationView mLoadingMoreView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root is kept between calls and detached from its old parent, so the same instance
        // can be returned again without Android rejecting a child that already has a parent.
        if (mViewGroup != null) {
            if (mViewGroup.getParent() != null) {
                ((ViewGroup) mViewGroup.getParent()).removeView(mViewGroup);
            }

            // The overlay is created once, added after the other children so it sits above them,
            // and starts hidden.
            if (mLoading == null) {
                mLoading = new LoadingLayoutView(getActivity());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                mLoading.setLayoutParams(lp);
                mViewGroup.addView(mLoading);
                mLoading.setVisibility(View.GONE);
            }

            // The footer is inflated only once, but its child lookups repeat on every call.
            if (mLoadingMore == null) {
                mLoadingMore = getLoadingMore(inflater);
            }
            mLoadingMoreText = (TextView) mLoadingMore.findViewById(R.id.loading_more_tips);
            mLoadingMoreView = (LottieAnimationView) mLoadingMore.findViewById(R.id.progress);
        }
        onViewCreated();
        return mViewGroup;
    }

    protected abstract void onViewCreated();

    @Override
    public void showLoadingDialog() {
        showLoading(true);
    }

    @Override
    public void dismissLoadingDialog() {
        showLoading(false);
    }

    private void showLoading(boolean show) {
        if (mLoading == null) {
            return;
        }
        // 无网络则不显示loading
        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0 && show) {
            return;
        }

        if (show) {
            mLoading.setVisibility(View.VISIBLE);
            mLoading.startLoading();
            // Example: the first show captures id 1. A hide within 3000 ms bumps the counter to 2,
            // so the runnable sees 1 != 2 and installs nothing.
            final int showId = ++mLoadingShowId;
            mLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showId == mLoadingShowId && isLoadingViewShowing()) {
                        mDismissOnTouchSet = true;
                        mLoading.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    showLoading(false);
                                }
                                // Returning false lets the touch continue to the overlay's own
                                // handling after the dismiss.
                                return false;
                            }
                        });
                    }
                }
            }, LOADING_DIALOG_TIMEOUT);
        } else {
            mLoading.setVisibility(View.GONE);
            mLoading.stopLoading();
            ++mLoadingShowId;
            if (mDismissOnTouchSet) {
                mDismissOnTouchSet = false;
                mLoading.setOnTouchListener(null);
            }
        }
    }

    /**
     * true makes the overlay consume every touch, blocking the content below it. false removes any
     * listener, including an installed dismiss one. Clearing the flag means a later hide leaves
     * this listener in place.
     */
    public void setLoadingViewCanInterceptTouchEvent(boolean canInterceptTouch) {
        if (mLoading == null) {
            return;
        }
        mDismissOnTouchSet = false;
        if (!canInterceptTouch) {
            mLoading.setOnTouchListener(null);
        } else {
            mLoading.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    protected View getLoadingMore(LayoutInflater inflater) {
        // The view is inflated without a parent, so it is not placed in any layout here.
        return inflater.inflate(R.layout.loading_more, null, false);
    }

    public void showLoadingMore(boolean show) {
        if (mLoadingMore != null) {
            // After a failure or no-more-data state, the spinner, the default tip and a click-free
            // text are restored before the show or hide is applied.
            if (mLoadingMoreError) {
                mLoadingMoreError = false;
                mLoadingMoreView.setVisibility(View.VISIBLE);
                mLoadingMoreText.setVisibility(View.GONE);
                mLoadingMoreText.setText(R.string.loading_more_tips);
                mLoadingMoreText.setOnClickListener(null);
            }
            if (show) {
                mLoadingMore.setVisibility(View.VISIBLE);
                showAnimation(mLoadingMoreView, true);
            } else {
                showAnimation(mLoadingMoreView, false);
                mLoadingMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示加载更多错误提示
     */
    public void showLoadingMoreError() {
        if (mLoadingMore != null) {
            // The flag makes the next showLoadingMore call undo this state. Tapping the text
            // retries through the presenter.
            mLoadingMoreError = true;
            showAnimation(mLoadingMoreView, false);
            mLoadingMore.setVisibility(View.VISIBLE);
            mLoadingMoreView.setVisibility(View.GONE);
            mLoadingMoreText.setVisibility(View.VISIBLE);
            mLoadingMoreText.setText(R.string.loading_more_fail_tips);
            mLoadingMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MVPDataSetPresenter) mPresenter).loadNextPage();
                }
            });
        }
    }

    /**
     * 没有更多数据显示
     *
     * @param resId
     */
    public void showNoMoreData(int resId) {
        if (mLoadingMore != null) {
            // This reuses the error flag so that showLoadingMore later restores the default
            // footer. No click listener is set here.
            mLoadingMoreError = true;
            showAnimation(mLoadingMoreView, false);
            mLoadingMore.setVisibility(View.VISIBLE);
            mLoadingMoreView.setVisibility(View.GONE);
            mLoadingMoreText.setVisibility(View.VISIBLE);
            mLoadingMoreText.setText(resId);
        }
    }

    protected void showAnimation(LottieAnimationView view, boolean show) {
        if (view == null) {
            return;
        }
        if (show) {
            // The animation starts only if it is not already running, so repeated shows do not
            // restart it.
            if (!view.isAnimating()) {
                view.playAnimation();
            }
        } else {
            view.cancelAnimation();
        }
    }

    public boolean isLoadingViewShowing() {
        // Showing is judged only by visibility, and is false before the overlay exists.
        return mLoading != null && mLoading.getVisibility() == View.VISIBLE;
    }

}
