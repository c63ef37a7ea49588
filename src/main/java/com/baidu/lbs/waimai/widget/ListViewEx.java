/*
 * A ListView that shows a footer view and asks a listener for the next page when the user scrolls
 * to the last row. It registers itself as its own scroll listener, so onScroll checks whether the
 * final item is visible and shows or hides the footer from mCanLoadMore and mAllLoaded. It calls
 * onLoadMore at most once until onLoadMoreComplete or setAllLoaded(true) sets mMoreLoaded back to
 * true. A scroll listener set from outside is stored and still receives every scroll callback
 * after that check.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class ListViewEx extends ListView implements AbsListView.OnScrollListener {

	public static final String TAG = ListViewEx.class.getSimpleName();

	public View mLoadMoreView;
	public View mLoadMoreParent;
	public OnLoadMoreListener mOnLoadMoreListener;
	public AbsListView.OnScrollListener mOnScrollListener;

	/**
	 * True means no page request is in flight; cleared just before onLoadMore is called so
	 * repeated onScroll calls while the list stays at the bottom do not fire it again.
	 */
	public boolean mMoreLoaded = true;
	public boolean mAllLoaded = false;
	public boolean mCanLoadMore = true;

	public interface OnLoadMoreListener {
		void onLoadMore(ListView listView);
	}

	public ListViewEx(Context context) {
		super(context);
		init();
	}

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ListViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setVerticalScrollBarEnabled(false);
		// Goes through super because this class's setOnScrollListener override only stores the
		// listener; this makes the view itself the scroll listener the framework calls.
		super.setOnScrollListener(this);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		try {
			// IndexOutOfBoundsException from drawing is logged and the frame is skipped rather
			// than crashing.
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
			return false;
		}
	}

	private static void showView(View vw) {
		if (vw != null && vw.getVisibility() != View.VISIBLE) {
			vw.setVisibility(View.VISIBLE);
		}
	}

	private static void hideView(View vw) {
		if (vw != null && vw.getVisibility() != View.GONE) {
			vw.setVisibility(View.GONE);
		}
	}

	/**
	 * Wraps the view in a full-width FrameLayout footer, removing any earlier wrapper first so
	 * repeated calls leave a single footer. The view starts GONE until onScroll shows it; a null
	 * view is ignored.
	 */
	public void setLoadMoreView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
			if (mLoadMoreParent != null) {
				removeFooterView(mLoadMoreParent);
			}
			Context context = getContext();

			FrameLayout lvfooter = new FrameLayout(context);
			lvfooter.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			lvfooter.addView(view);
			addFooterView(lvfooter);

			mLoadMoreParent = lvfooter;
			mLoadMoreView = view;
		}
	}

	/**
	 * 设置是否可以加载更多，不可加载时隐藏分页视图
	 */
	public void setCanLoadMore(boolean canLoad) {
		mCanLoadMore = canLoad;
		if (!mCanLoadMore) {
			hideView(mLoadMoreView);
		}
	}
	
	public boolean isAllLoaded() {
		return mAllLoaded;
	}

	/**
	 * Setting true also marks loading as finished, so a later setAllLoaded(false) lets the next
	 * bottom scroll request a page at once.
	 */
	public void setAllLoaded(boolean allLoaded) {
		mAllLoaded = allLoaded;
		if (mAllLoaded) {
			mMoreLoaded = true;
			hideView(mLoadMoreView);
		}
	}

	public boolean isLoadMoreComplete() {
		return mMoreLoaded;
	}

	public void onLoadMoreComplete() {
		mMoreLoaded = true;
		hideView(mLoadMoreView);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		mOnLoadMoreListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stored instead of passed to super so that onScroll can run its own check first and then
		// forward the callback.
		mOnScrollListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 20 items, first visible 15, 5 visible gives 15+5=20 with first above 0, so it
		// triggers; a list whose items all fit on screen has first visible 0 and never triggers.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& firstVisibleItem > 0 && totalItemCount > 0 && visibleItemCount > 0) {
			if (!mCanLoadMore || mAllLoaded) {
				hideView(mLoadMoreView);
			} else {
				showView(mLoadMoreView);
				
				if (mMoreLoaded && mOnLoadMoreListener != null) {
					mMoreLoaded = false;
	                mOnLoadMoreListener.onLoadMore(this);
				}
			}
        }
		
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

}
