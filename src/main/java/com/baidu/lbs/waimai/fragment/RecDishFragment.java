/*
 * Shows a titled grid of recommended dishes for one tag, fetched over HTTP. A launcher puts the
 * tag id and title into an Intent; onCreate reads them back from the host activity's Intent, and
 * onCreateView builds the views and starts a RecDishTask. The shared callback fills the adapter on
 * success or shows the error view with a retry button, and each retry replaces mTask so that
 * onDestroy cancels the latest request.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.RecDishActivity;
import com.baidu.lbs.waimai.model.HotSaleItemModel;
import com.baidu.lbs.waimai.net.http.task.json.RecDishTask;
import com.baidu.lbs.waimai.widget.RecDishGridItemView;

import app.network.SelectableListAdapter;
import app.network.HttpTask;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.widget.BasicTitleBar;

public class RecDishFragment extends BaseFragment {
    /**
     * Extra keys written by toRecDishActivity and read back in onCreate, so both sides must use
     * these same constants.
     */
    public static final String TAG_ID = "tag_id";
    public static final String TITLE = "title";
    public GridViewWithHeaderAndFooter mGridView;
    public BasicTitleBar mTitleBar;
    public RecDishAdapter mAdapter;
    public RecDishTask mTask;
    public ErrorView mErrorView;
    public View mEmptyView;
    public String mTagId;
    public String mTitle;

    /**
     * Declares no overrides, so item views and data handling come entirely from
     * SelectableListAdapter.
     */
    public class RecDishAdapter extends
            SelectableListAdapter<RecDishGridItemView, HotSaleItemModel> {

        public RecDishAdapter(final Context context) {
            super(context);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View mContentView = View.inflate(getActivity(), R.layout.hot_sale_fragment, null);
        mTitleBar = (BasicTitleBar) mContentView.findViewById(R.id.title_bar);

        mGridView = (GridViewWithHeaderAndFooter) mContentView.findViewById(R.id.grid_content);
        mGridView.b(View.inflate(getActivity(), R.layout.commen_footer, null));

        // mTitle is already set here because onCreate runs before onCreateView; it is null if the
        // launching Intent had no title extra.
        mTitleBar.setTitle(mTitle);
        mTitleBar.setRightBtnVisibility(View.INVISIBLE);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getActivity().finish();
            }
        });
        mTitleBar.setRightBtnListener(null);

        mErrorView = (ErrorView) mContentView.findViewById(R.id.error);
        mEmptyView = mContentView.findViewById(R.id.empty_view);
        // mTagId comes from onCreate and may be null if the extra was absent; the task reports
        // back through mCallback.
        mTask = new RecDishTask(getActivity(), mCallback, mTagId);
        mTask.execute();
        return mContentView;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new RecDishAdapter(getActivity());
        // Reads the host activity's Intent rather than fragment arguments; getStringExtra returns
        // null when the key is missing.
        mTagId = getActivity().getIntent().getStringExtra(TAG_ID);
        mTitle = getActivity().getIntent().getStringExtra(TITLE);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Reads results from the mTask field rather than the task parameter, so mTask must always
     * point at the request that is running.
     */
    public HttpCallBack mCallback = new HttpCallBack() {
        @Override
        public void onStart(final HttpTask task) {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(final HttpTask task) {
            dismissLoadingDialog();
            // An empty result is handled like null: the adapter is cleared and the grid falls back
            // to mEmptyView.
            if (mTask.getDataSet() == null || mTask.getDataSet().size() == 0) {
                mAdapter.setData(null);
                mAdapter.notifyDataSetChanged();
                mGridView.setEmptyView(mEmptyView);
            } else {
                mAdapter.setData(mTask.getDataSet());
                // The adapter is attached only once non-empty data arrives, so the grid has no
                // adapter before the first successful load.
                mGridView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onException(final HttpTask task, final HttpCallBack.EXCEPTION_TYPE type,
                final Exception e) {
            dismissLoadingDialog();
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            // Retry hides the error view and starts a fresh task, replacing mTask so later
            // callbacks and onDestroy use the new request.
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showLoadingDialog();
                    mErrorView.setVisibility(View.GONE);
                    mTask = new RecDishTask(getActivity(), mCallback, mTagId);
                    mTask.execute();
                }
            });
        }
    };

    /**
     * Starts RecDishActivity with the tag id and title as extras, which onCreate later reads back.
     */
    public static void toRecDishActivity(final Context context, final String tagId,
            final String title) {
        final Intent intent = new Intent(context, RecDishActivity.class);
        intent.putExtra(TAG_ID, tagId);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // mTask is null if the view was never created; otherwise this cancels the request in
        // flight so its callback no longer drives views that are being destroyed.
        if (mTask != null) {
            mTask.cancel();
        }
    }
}
