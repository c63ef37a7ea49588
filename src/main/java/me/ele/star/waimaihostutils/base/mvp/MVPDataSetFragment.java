/*
 * Base fragment for paged list screens. It adds a full-screen loading overlay to the view group
 * held in mViewGroup and inflates a "loading more" footer, then switches them on and off. The
 * overlay is shown only when the network type is not 0. A generation counter shared by show and
 * hide lets the timeout runnable tell whether its own show is still current. The footer has three
 * states: spinner, failure text that retries through the presenter's loadNextPage on tap, and a
 * no-more-data tip. mLoadingMoreError marks the two text states so the next showLoadingMore
 * restores the spinner.
 */
package me.ele.star.waimaihostutils.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.LoadingLayoutView;
import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public abstract class MVPDataSetFragment<V extends BaseListView, P extends BaseListPresenter<? extends DataSetJSONModel, ? extends BaseListItemModel, V>>
    extends MVPBaseFragment<V, P> {
  public static final int LOADING_DIALOG_TIMEOUT = 3000;
  public LoadingLayoutView mLoading;
  private int mLoadingShowId = 0;
  private boolean mDismissOnTouchSet = false;
  public ViewGroup mViewGroup;
  public View mLoadingMore;
  public TextView mLoadingMoreText;
  public LottieAnimationView mLoadingMoreView;
  public boolean mLoadingMoreError = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // When mViewGroup is null nothing is built and null is returned, though onViewCreated still
    // runs.
    if (mViewGroup != null) {
      // Detaching the kept view group lets it be returned again when the fragment view is
      // recreated, because Android throws if a view that already has a parent is added again.
      if (mViewGroup.getParent() != null) {
        ((ViewGroup) mViewGroup.getParent()).removeView(mViewGroup);
      }
      // These null checks mean the overlay and footer are created once and then survive view
      // recreation.
      if (mLoading == null) {
        mLoading = new LoadingLayoutView(getActivity());
        RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mLoading.setLayoutParams(params);
        mViewGroup.addView(mLoading);
        mLoading.setVisibility(View.GONE);
      }
      if (mLoadingMore == null) {
        // The footer is inflated without a parent and is not attached here.
        mLoadingMore = getLoadingMore(inflater);
      }
      mLoadingMoreText = (TextView) mLoadingMore.findViewById(R.id.loading_more_tips);
      mLoadingMoreView = (LottieAnimationView) mLoadingMore.findViewById(R.id.progress);
    }
    onViewCreated();
    return mViewGroup;
  }

  public abstract void onViewCreated();

  @Override public void showLoadingDialog() {
    showLoading(true);
  }

  @Override public void dismissLoadingDialog() {
    showLoading(false);
  }

  private void showLoading(boolean isShow) {
    if (mLoading == null) {
      return;
    }
    // With network type 0, show requests are dropped, but hide requests still run.
    if (NetworkUtils.getNetworkType(getActivity()) == 0 && isShow) {
      return;
    }
    if (isShow) {
      mLoading.setVisibility(View.VISIBLE);
      mLoading.show();
      // Both show and hide increment the counter. For example, show (1), hide (2), show (3) within
      // 3000 ms: the first timer compares 1 with 3 and does nothing.
      final int showId = ++mLoadingShowId;
      // If the overlay is still visible after 3000 ms, a touch down hides it. The listener returns
      // false, so the touch is not consumed. Hiding removes the listener.
      mLoading.postDelayed(new Runnable() {
        @Override public void run() {
          if (showId == mLoadingShowId && isLoadingViewShowing()) {
            mDismissOnTouchSet = true;
            mLoading.setOnTouchListener(new View.OnTouchListener() {
              @Override public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                switch (event.getAction()) {
                  case MotionEvent.ACTION_DOWN:
                    showLoading(false);
                    break;
                }
                return ret;
              }
            });
          }
        }
      }, LOADING_DIALOG_TIMEOUT);
    } else {
      mLoading.setVisibility(View.GONE);
      mLoading.hide();
      ++mLoadingShowId;
      // Only the listener installed by the timeout is removed, so one set through
      // setLoadingViewCanInterceptTouchEvent survives a hide.
      if (mDismissOnTouchSet) {
        mDismissOnTouchSet = false;
        mLoading.setOnTouchListener(null);
      }
    }
  }

  public void setLoadingViewCanInterceptTouchEvent(boolean can) {
    if (mLoading == null) {
      return;
    }
    // Clearing the flag makes the caller's listener the one a hide leaves in place. A pending
    // timeout can still replace it if the overlay is visible when that timeout fires.
    mDismissOnTouchSet = false;
    if (!can) {
      mLoading.setOnTouchListener(null);
    } else {
      mLoading.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          // Returning true consumes every touch, so nothing under the overlay receives it.
          return true;
        }
      });
    }
  }

  public View getLoadingMore(LayoutInflater inflater) {
    return inflater.inflate(R.layout.loading_more, null, false);
  }

  public void showLoadingMore(boolean isShow) {
    if (mLoadingMore != null) {
      // Leaving a text state restores the loading tip but keeps it hidden, brings back the
      // spinner, and drops the retry click.
      if (mLoadingMoreError) {
        mLoadingMoreError = false;
        mLoadingMoreView.setVisibility(View.VISIBLE);
        mLoadingMoreText.setVisibility(View.GONE);
        mLoadingMoreText.setText(R.string.loading_more_tips);
        mLoadingMoreText.setOnClickListener(null);
      }
      if (isShow) {
        mLoadingMore.setVisibility(View.VISIBLE);
        showAnimation(mLoadingMoreView, true);
      } else {
        showAnimation(mLoadingMoreView, false);
        mLoadingMore.setVisibility(View.GONE);
      }
    }
  }

  public void showLoadingMoreError() {
    if (mLoadingMore != null) {
      mLoadingMoreError = true;
      showAnimation(mLoadingMoreView, false);
      mLoadingMore.setVisibility(View.VISIBLE);
      mLoadingMoreView.setVisibility(View.GONE);
      mLoadingMoreText.setVisibility(View.VISIBLE);
      mLoadingMoreText.setText(R.string.loading_more_fail_tips);
      mLoadingMoreText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mPresenter.loadNextPage();
        }
      });
    }
  }

  public void showNoMoreData(int tip) {
    if (mLoadingMore != null) {
      // This reuses the error flag so that a later showLoadingMore resets the footer in the same
      // way.
      mLoadingMoreError = true;
      showAnimation(mLoadingMoreView, false);
      mLoadingMore.setVisibility(View.VISIBLE);
      mLoadingMoreView.setVisibility(View.GONE);
      mLoadingMoreText.setVisibility(View.VISIBLE);
      // tip is a string resource id, passed to setText(int).
      mLoadingMoreText.setText(tip);
    }
  }

  public void showAnimation(LottieAnimationView iv, boolean isShow) {
    if (iv != null) {
      if (isShow) {
        // The animation is started only when it is not already running, so repeated show calls
        // don't restart it.
        if (!iv.isAnimating()) {
          iv.playAnimation();
        }
      } else {
        iv.cancelAnimation();
      }
    }
  }

  public boolean isLoadingViewShowing() {
    return mLoading != null && mLoading.getVisibility() == View.VISIBLE;
  }
}
