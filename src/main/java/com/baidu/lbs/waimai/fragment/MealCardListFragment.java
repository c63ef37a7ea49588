/*
 * Shows the user's meal cards as a pull-to-refresh list that loads ten items per request. onCreate
 * installs a DataSetController whose createTask builds each request from the controller's current
 * offset. onCreateView wires the title bar once and queues the first refresh. The completion hooks
 * compare the loaded item count with the model's total to mark the list finished, and an empty
 * result with no items swaps in an error view. The static toMealCardList opens the activity that
 * hosts this fragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.MealCardActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.MealCardItemModel;
import com.baidu.lbs.waimai.model.MealCardListModel;
import com.baidu.lbs.waimai.net.http.task.json.MealCardListTask;
import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.MealCardItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.router.web.WebRouterHelper;

import gpt.DataSetTask;

public class MealCardListFragment extends PullToRefreshListFragment<MealCardListModel, MealCardItemView, MealCardItemModel> {
    private WhiteTitleBar titleBar;
    private PullToRefreshListView listView;
    private ErrorView errorView;

    /**
     * Starts MealCardActivity from any Context; no extras are passed, so the list always starts
     * from its first page.
     */
    public static void toMealCardList(Context context) {
        Intent intent = new Intent(context, MealCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller calls createTask for every refresh and next-page load; getOffset()
        // supplies how far the list has already loaded, so the same factory serves both the first
        // page and later pages.
        mDataSetController = new DataSetController<MealCardListModel, MealCardItemModel>(mContext, mHandler) {
            @Override
            public DataSetTask<MealCardListModel, MealCardItemModel> createTask(
                    HttpCallBack httpCall, long callId) {
                // page size of 10
                return new MealCardListTask(MealCardListFragment.this.getActivity(), httpCall, getOffset(), 10);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mViewGroup is built only once; when the view is recreated the existing tree, listeners
        // and queued load are reused instead of being set up again.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.meal_card_list, null, false);

            titleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            titleBar.getRightText().setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.global_question_icon),
                    null, null, null);
            titleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouterHelper.openUrl(getActivity(), "http://star.example/fly/h5/mealCardFaq");
                }
            });
            titleBar.setTitle("我的饭卡");
            // The first load is posted to the title bar's queue instead of being called here, so
            // it starts only after this method and super.onCreateView have returned.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    //request data
                    refreshDataSet(true);
                }
            });

            errorView = (ErrorView) mViewGroup.findViewById(R.id.error_view);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // A no-data response counts as an empty list only when nothing was loaded before;
        // otherwise it means the previous page was the last, so loading is marked finished.
        if (mDataSetController.getItemCount() == 0) {
            notifyDataSetChanged();
            errorView.show(ErrorView.ErrorStaus.NO_MEAL_CARD);
            // Registering errorView as the list's empty view keeps it visible while the adapter
            // has no rows.
            listView.setEmptyView(errorView);
        } else {
            onLoadDataDone();
        }
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);

        // Paging stops once the loaded count reaches the server total; with a total of 23, loads
        // leave 10, 20, then 23 items, and only the third load calls onLoadDataDone. A null model
        // skips the check.
        if (mDataSetController.getDataModel() != null && mDataSetController.getItemCount() == mDataSetController.getDataModel().getTotal()) {
            onLoadDataDone();
        }
    }


    @Override
    public void onLoadNextComplete(boolean isSuccess, Object result) {
        super.onLoadNextComplete(isSuccess, result);

        // Same end-of-list test as after a refresh, applied after each next-page load.
        if (mDataSetController.getDataModel() != null && mDataSetController.getItemCount() == mDataSetController.getDataModel().getTotal()) {
            onLoadDataDone();
        }
    }


    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public MealCardItemView createItemView(Context context) {
        // The passed context is ignored; each row is built with the hosting activity.
        return new MealCardItemView(getActivity());
    }

    public void onBackPressed() {
        // getActivity() is null once the fragment is detached, so finish is only called while it
        // is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
