/*
 * Shows the user's meal cards as a pull-to-refresh list that loads ten items per request through
 * MealCardListTask and draws each row with MealCardItemView. The base list fragment drives paging
 * through the DataSetController built in onCreate and calls back into this class when a refresh
 * ends, when a further page ends or when no data comes back. Those callbacks compare the loaded
 * count with the server's total to decide when paging is finished. When the list is empty, an
 * error view takes the list's place. The title bar closes the activity on the left and opens a FAQ
 * web page on the right.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.baidu.atme.activity.MealCardActivity;
import com.rallavik.baidu.atme.R;
import com.rallavik.baidu.atme.model.MealCardItemModel;
import com.rallavik.baidu.atme.model.MealCardListModel;
import com.rallavik.baidu.atme.view.MealCardItemView;
import com.rallavik.router.web.WebRouter;

import trace.MealCardListTask;

/**
 * 饭卡列表界面
 */
public class MealCardListFragment extends PullToRefreshListFragment {
    /**
     * FAQ page that the title bar's right button opens through WebRouter.
     */
    private static final String FAQ_URL = "http://faq.example/fly/h5/mealCardFaq";

    private WhiteTitleBar titleBar;

    private PullToRefreshListView listView;

    private ErrorView errorView;

    @Override
    public BaseListItemView createItemView(Context context) {
        // Item views are built with the hosting activity rather than the context passed in,
        // through newMealCardItemView.
        return newMealCardItemView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the base controller so that each request fetches the page starting at
        // getStartId() with a page size of 10. MealCardListModel is the response type and
        // MealCardItemModel is the type of each row.
        mDataSetController = new DataSetController<MealCardListModel, MealCardItemModel>(mContext, mHandler) {
            @Override
            public DataSetJSONHttpTask<MealCardListModel, MealCardItemModel> getHttpTask(HttpCallBack callBack, long cacheTime) {
                return new MealCardListTask(MealCardListFragment.this.getActivity(), callBack, getStartId(), 10);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //取消activity背景
        getActivity().getWindow().getDecorView().setBackground(null);
        // The view tree is built only once and kept in mViewGroup, so a re-created view reuses the
        // same title bar, list and error view.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.atme_meal_card_list, null, false);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);

            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            titleBar.getRightText().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.global_question_icon), null, null, null);
            titleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.openUrl(FAQ_URL, getContext());
                }
            });
            titleBar.setTitle("我的饭卡");

            // Posting defers the first refresh until this method and the base onCreateView have
            // returned, so the list is in place before data loads.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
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
        // With no rows at all, the error view becomes the list's empty state. If earlier pages
        // already loaded, an empty page only means paging has ended.
        if (mDataSetController.getDataSize() == 0) {
            notifyDataSetChanged();
            errorView.show(ErrorView.ErrorStaus.NO_MEAL_CARD);
            listView.setEmptyView(errorView);
        } else {
            onLoadDataDone();
        }
    }

    @Override
    public void onRefreshComplete(Object data) {
        super.onRefreshComplete(data);
        // Stops paging once the loaded count reaches the server's total. For example, a total of
        // 23 with pages of 10 is done after the third page (10+10+3). The null check covers a
        // refresh that produced no task model.
        if (mDataSetController.getTaskModel() != null && mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
            onLoadDataDone();
        }
    }

    @Override
    public void onLoadNextComplete(boolean isSucc, Object data) {
        super.onLoadNextComplete(isSucc, data);
        // Same end-of-data test as after a refresh, applied after each further page.
        if (mDataSetController.getTaskModel() != null && mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
            onLoadDataDone();
        }
    }

    @Override
    public PullToRefreshListView getListView() {
        // Null until onCreateView has inflated the layout.
        return listView;
    }

    public void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public MealCardItemView newMealCardItemView(Context context) {
        // Ignores the context argument and uses getActivity(), so it must be called while the
        // fragment is attached.
        return new MealCardItemView(getActivity());
    }

    public static void startMealCardActivity(Context context) {
        // Opens the activity that hosts this list. No extras are needed.
        Intent intent = new Intent(context, MealCardActivity.class);
        context.startActivity(intent);
    }
}
