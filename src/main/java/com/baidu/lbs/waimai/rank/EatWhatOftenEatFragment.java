/*
 * Shows the often-eat list in a pull-to-refresh list with pulling turned off, filled by a
 * DataSetController that creates an EatWhatOftenEatTask per request. onCreate builds the
 * controller. onCreateView builds the layout and title bar once and posts the first
 * refreshDataSet(true), and createItemView supplies the rows. onRefreshComplete compares the
 * loaded count with the model's total to end loading, and switches to an error empty view when the
 * result has no shops. toEatWhatOftenEat opens the hosting EatWhatOftenEatActivity.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatOftenEatListModel;
import com.baidu.lbs.waimai.net.http.task.json.EatWhatOftenEatTask;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.BasicTitleBar;

/**
 * Description : 我常吃
 *
 */
public class EatWhatOftenEatFragment extends PullToRefreshListFragment<EatWhatOftenEatListModel, EatWhatOftenEatItemView, EatWhatOftenEatListModel.EatWhatOftenEatItemModel> {
    public Context mContext;
    public BasicTitleBar mTitleBar;
    // 列表
    public PullToRefreshListView mListView;

    public EatWhatOftenEatFragment() {
        InstantFixClassMap.get(4699, 31037);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(4699, 31038);
        if (change != null) {
            change._access$dispatch(31038, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Kept for createItemView, which builds each row from this context.
        this.mContext = getActivity();
        // The controller receives the application context and the fragment's mHandler.
        // getDataSetTask ignores listId and returns a new task wrapping the given callback on each
        // call.
        this.mDataSetController = new DataSetController<EatWhatOftenEatListModel, EatWhatOftenEatListModel.EatWhatOftenEatItemModel>(getActivity().getApplicationContext(), this.mHandler) {
            {
                InstantFixClassMap.get(4696, 31029);
            }

            @Override
            public EatWhatOftenEatTask getDataSetTask(HttpCallBack callback, long listId) {
                IncrementalChange change = InstantFixClassMap.get(4696, 31030);
                // mContext is the controller's own (application) context
                return change != null ? (EatWhatOftenEatTask) change._access$dispatch(31030, this, callback, new Long(listId)) : new EatWhatOftenEatTask(mContext, callback);
            }
        };
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange change = InstantFixClassMap.get(4699, 31039);
        return change != null ? (String) change._access$dispatch(31039, this) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(4699, 31040);
        if (change != null) {
            return (View) change._access$dispatch(31040, this, inflater, container, savedInstanceState);
        }
        // The view tree is built only while mViewGroup is null. When the view is created again,
        // the same layout, list, title bar and listeners are reused, and no second initial refresh
        // is posted.
        if (this.mViewGroup == null) {
            this.mViewGroup = (ViewGroup) inflater.inflate(R.layout.eat_what_fragment_often_eat, (ViewGroup) null, false);
            this.mListView = (PullToRefreshListView) this.mViewGroup.findViewById(R.id.list);
            // With pulling disabled, data only arrives through the refresh posted below.
            this.mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            this.mTitleBar = (BasicTitleBar) this.mViewGroup.findViewById(R.id.title_bar);
            this.mTitleBar.setBackgroundColor(getResources().getColor(R.color.custom_white));
            this.mTitleBar.setDividerVisibility(0);
            this.mTitleBar.setRightTextVisibility(8);
            this.mTitleBar.setRightBtnVisibility(8);
            this.mTitleBar.setLeftImageResource(R.drawable.global_actionbar_left_arrow_selector);
            this.mTitleBar.setLeftBtnListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(4697, 31033);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(4697, 31034);
                    if (change != null) {
                        change._access$dispatch(31034, this, v);
                    } else {
                        // The back arrow finishes the hosting activity.
                        EatWhatOftenEatFragment.this.getActivity().finish();
                    }
                }
            });
            this.mTitleBar.setTitleColor(getResources().getColor(R.color.custom_title));
            this.mTitleBar.setTitle("我常吃");
            // Posting to the title bar runs the first refreshDataSet(true) later from the view's
            // queue, after this method and the super call have returned.
            this.mTitleBar.post(new Runnable() {
                {
                    InstantFixClassMap.get(4698, 31035);
                }

                @Override
                public void run() {
                    IncrementalChange change = InstantFixClassMap.get(4698, 31036);
                    if (change != null) {
                        change._access$dispatch(31036, this);
                    } else {
                        EatWhatOftenEatFragment.this.refreshDataSet(true);
                    }
                }
            });
        }
        // The view actually handed back comes from the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public EatWhatOftenEatItemView createItemView(Context context) {
        IncrementalChange change = InstantFixClassMap.get(4699, 31041);
        return change != null ? (EatWhatOftenEatItemView) change._access$dispatch(31041, this, context) : new EatWhatOftenEatItemView(this.mContext);
    }

    @Override
    public void onNoDataFound() {
        IncrementalChange change = InstantFixClassMap.get(4699, 31042);
        if (change != null) {
            change._access$dispatch(31042, this);
            return;
        }
        super.onNoDataFound();
        // Only when the controller holds no items does the list get the NO_OFTEN_EAT error view as
        // its empty view. If items were loaded earlier, only the base handling applies.
        if (this.mDataSetController.getDataSize() == 0) {
            this.mErrorView.setStatus(ErrorView.ErrorStaus.NO_OFTEN_EAT);
            this.mListView.setEmptyView(this.mErrorView);
            notifyDataSetChanged();
        }
    }

    /**
     * Starts EatWhatOftenEatActivity from the given context with a plain explicit intent.
     */
    public static void toEatWhatOftenEat(Context context) {
        IncrementalChange change = InstantFixClassMap.get(4699, 31043);
        if (change != null) {
            change._access$dispatch(31043, context);
        } else {
            context.startActivity(new Intent(context, EatWhatOftenEatActivity.class));
        }
    }

    @Override
    public PullToRefreshListView getListView() {
        IncrementalChange change = InstantFixClassMap.get(4699, 31044);
        return change != null ? (PullToRefreshListView) change._access$dispatch(31044, this) : this.mListView;
    }

    @Override
    public void onRefreshComplete(Object object) {
        IncrementalChange change = InstantFixClassMap.get(4699, 31045);
        if (change != null) {
            change._access$dispatch(31045, this, object);
            return;
        }
        super.onRefreshComplete(object);
        // Without a task model and its result, nothing beyond the base handling happens.
        if (this.mDataSetController.getTaskModel() != null && this.mDataSetController.getTaskModel().getResult() != null) {
            EatWhatOftenEatListModel model = this.mDataSetController.getTaskModel();
            EatWhatOftenEatListModel.Result result = model.getResult();
            // Loading ends when the data size equals the model's total: 20 items loaded with a
            // total of 20 calls onLoadDataDone, while 10 of 20 does not.
            if (this.mDataSetController.getDataSize() == model.getTotal()) {
                onLoadDataDone();
            }
            // An empty shop_info list triggers onNoDataFound, which shows the empty view only if
            // the controller's data size is also 0.
            if (CommonUtils.isListEmpty(result.getShop_info())) {
                onNoDataFound();
            }
        }
    }
}
