/*
 * A ListView that starts paged loading when the user scrolls to the end. It registers itself as
 * its own scroll listener and passes each event on to any listener the caller sets. At the end of
 * the list it shows the footer spinner and asks the load-more listener for data once. Further
 * requests stay blocked until resetLoadMore or setAllLoaded(true) sets readyToLoad again. Adapter
 * index errors during drawing or touch are caught and printed, not thrown.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 支持分页加载的ListView，触发加载更多的代码写在listView的onScroll回调里。
 * 1. 通过setLoadMoreView设置“加载更多”的样式
 * 2. 给listView设置OnLoadMoreListener，由它来做加载数据
 * 3. pull to refresh（下拉刷新）加入时，在refresh的回调里，记得重置allLoaded的状态
 *
 */

public class MessageListViewEx extends ListView implements
		AbsListView.OnScrollListener {

	public static final String TAG = "PluginListViewEx";

	private LottieAnimationView progressView;

	private View loadMoreView;
	private View footerContainer;
	/**
	 * Guards against requesting the same page twice: cleared when a load is asked for, set again
	 * by resetLoadMore or setAllLoaded(true).
	 */
	private boolean readyToLoad = true;
	/**
	 * True once the caller reports that no more pages exist; the end of the list then hides the
	 * footer instead of loading.
	 */
	private boolean allLoaded = false;
	private boolean canLoadMore = true;
	private OnLoadMoreListener loadMoreListener;

	/**
	 * The caller's scroll listener. The list itself stays registered with the framework and
	 * forwards every event to this one.
	 */
	private OnScrollListener scrollListener;

	public MessageListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MessageListViewEx(Context context) {
		super(context);
		init();
	}

	public MessageListViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.setVerticalScrollBarEnabled(false);

		// Calls super directly because the overridden setOnScrollListener only stores the caller's
		// listener.
		super.setOnScrollListener(this);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			return super.dispatchTouchEvent(ev);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// A touch that threw an index error is reported as not handled.
		return false;
	}

	private void showLoading() {
		if (loadMoreView != null) {
			if (loadMoreView.getVisibility() != View.VISIBLE) {
				loadMoreView.setVisibility(View.VISIBLE);
			}
		}
		animateProgress(progressView, true);
	}

	private void hideLoading() {
		if (loadMoreView != null) {
			if (loadMoreView.getVisibility() != View.GONE) {
				loadMoreView.setVisibility(View.GONE);
			}
		}
		animateProgress(progressView, false);
	}

	/**
	 * Wraps the given view in a full-width FrameLayout footer, hidden at first. A second call
	 * removes the previous footer before adding the new one. The spinner is looked up by id inside
	 * it as a LottieAnimationView; if none is found, animateProgress does nothing.
	 */
	public void setLoadMoreView(View loadMoreView) {
		if(loadMoreView != null) {
			View view = loadMoreView;
			view.setVisibility(GONE);
			// 当footerContainer不为空，表示已经添加过loadmoreview，表示重复调用setloadmoreview方法
			if (footerContainer != null) {
				removeFooterView(footerContainer);
			}

			Context ctx = getContext();
			FrameLayout loadingContainer = new FrameLayout(ctx);
			loadingContainer.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			loadingContainer.addView(view);
			addFooterView(loadingContainer);
			this.footerContainer = loadingContainer;

			this.loadMoreView = view;
			progressView = (LottieAnimationView) this.loadMoreView
					.findViewById(com.rallavik.baidu.atme.AtmeResources.Id.progress);
		}
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		if(!this.canLoadMore) {
			hideLoading();
		}
	}

	public boolean isAllLoaded() {
		return this.allLoaded;
	}

	public void setAllLoaded(boolean allLoaded) {
		this.allLoaded = allLoaded;
		if(this.allLoaded) {
			this.readyToLoad = true;
			hideLoading();
		}
	}

	public boolean isReadyToLoad() {
		return this.readyToLoad;
	}

	public void resetLoadMore() {
		this.readyToLoad = true;
		hideLoading();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	/**
	 * Triggers only when the last item is visible and the list has been scrolled off its top. For
	 * example, first 5, visible 5, total 10 gives 5 + 5 = 10 with first greater than 0. A short
	 * list that fits from item 0 never triggers.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// if need loadMore
		// if totalItemCount == 0 but is ok, then will not fit the condition.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& firstVisibleItem > 0 && totalItemCount > 0
				&& visibleItemCount > 0) {

			// The spinner is shown on every bottom scroll callback, but the listener is asked
			// once. readyToLoad is only cleared when a listener exists, so without one nothing is
			// blocked.
			if (canLoadMore && !allLoaded) {
				showLoading();
				if (readyToLoad) {
					if(loadMoreListener != null) {
						readyToLoad = false;
						loadMoreListener.onLoadMore(this);
					}
				}
			}else {
				hideLoading();
			}
		}

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}



	/**
	 * Does nothing when no progress view was found in the footer.
	 */
	protected void animateProgress(LottieAnimationView progress, boolean isShow) {
		if (progress != null) {
			if (isShow) {
				if (!progress.k()) {
					progress.g();
				}
			} else {
				progress.n();
			}
		}
	}

	/**
	 * Interface definition for a callback to be invoked when MessageListViewEx loads
	 * more data.
	 */
	public static interface OnLoadMoreListener {
		/**
		 * Called when the list reaches the last item (the last item is visible
		 * to the user) AND a request for loading more data has been triggered.
		 * It will be called with the last ListView object you're obtaining data
		 * from.
		 *
		 * @param list
		 *            The MessageListViewEx from which the item will be appended to.
		 */
		public void onLoadMore(ListView list);
	}
}
