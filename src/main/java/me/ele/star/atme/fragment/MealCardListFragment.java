/*
 * Lists the user's meal cards in a pull-to-refresh list, page by page. onCreate installs a
 * DataSetController whose task factory builds a MealCardListRequest for 10 items from the
 * controller's start id. onCreateView builds the layout once and posts the first refresh to the
 * title bar. The completion hooks compare the loaded item count with the total reported by the
 * latest response to stop paging, and an empty result swaps in a no-meal-card error view.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.network.DataSetListRequest;
import app.network.MealCardListRequest;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.MealCardActivity;
import me.ele.star.atme.model.MealCardItemModel;
import me.ele.star.atme.model.MealCardListModel;
import me.ele.star.atme.view.MealCardItemView;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class MealCardListFragment extends PullToRefreshListFragment {

    /**
     * 饭卡页面帮助文档
     */
    public static final String FAQ_URL = "http://meals.example/fly/h5/mealCardFaq";

    private WhiteTitleBar titleBar;
    private PullToRefreshListView listView;
    private ErrorView errorView;

    @Override
    public BaseListItemView createItemView(Context context) {
        return newItemView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller asks this factory for each page; currentStart is ignored, and paging uses
        // getStartId() with a fixed page size of 10.
        mDataSetController = new DataSetController<MealCardListModel, MealCardItemModel>(mContext, mHandler) {
            @Override
            public DataSetListRequest<MealCardListModel, MealCardItemModel> getDataSetTask(HttpCallBack httpCallBack, long currentStart) {
                return new MealCardListRequest(getActivity(), httpCallBack, getStartId(), 10);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window's decor background so only this layout's own background shows.
        getActivity().getWindow().getDecorView().setBackground(null);
        //加载这部分代码，避免真个View被重新加载，从而重新去数据
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(AtmeResource.layout.atme_meal_card_list, null, false);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(AtmeResource.id.title_bar);
            listView = (PullToRefreshListView) mViewGroup.findViewById(AtmeResource.id.list);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isFastClick(v)) {
                        getActivity().finish();
                    }
                }
            });
            // Puts the question icon on the left of the right title view at its intrinsic size.
            titleBar.getRightView().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AtmeResource.drawable.global_question_icon), null, null, null);
            titleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isFastClick(v)) {
                        UrlRouter.route(FAQ_URL, getContext());
                    }
                }
            });
            titleBar.setTitle("我的饭卡");
            // The first load is posted to the title bar's message queue, so it runs after
            // onCreateView returns rather than inside it; because this block runs only when
            // mViewGroup is null, a recreated view does not load again.
            titleBar.post(new Runnable() {

                @Override
                public void run() {
                    refreshDataSet(true);
                }
            });
            // errorView is bound only here, so onNoDataFound relies on the layout having been
            // built first.
            errorView = (ErrorView) mViewGroup.findViewById(AtmeResource.id.error_view);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();

        /**
         * 如果列表中没有数据，则展示对应的错误页面
         */
        if (mDataSetController.getDataSize() == 0) {
            // The adapter is refreshed first so stale rows disappear, then the error view with the
            // no-card status becomes the list's empty view.
            notifyDataSetChanged();
            errorView.setStatus(ErrorView.ErrorStaus.NO_MEAL_CARD);
            listView.setEmptyView(errorView);
        } else {
            // With rows already loaded, an empty page means the end was reached, so paging is
            // marked done.
            onLoadDataDone();
        }
    }

    @Override
    public void onRefreshComplete(Object request) {
        super.onRefreshComplete(request);
        // Paging stops once the loaded count equals the total from the latest response; for
        // example, a total of 23 with pages of 10 stops after the third page brings the count to
        // 23. The task model is cast to MealCardListModel for this check.
        if (mDataSetController.getTaskModel() != null
                && mDataSetController.getDataSize() == ((MealCardListModel) mDataSetController.getTaskModel()).getTotal()) {
            onLoadDataDone();
        }
    }

    @Override
    public void onLoadNextComplete(boolean ok, Object request) {
        super.onLoadNextComplete(ok, request);
        // Same end check after each further page, so paging can end either on a refresh that loads
        // everything or on a later page.
        if (mDataSetController.getTaskModel() != null
                && mDataSetController.getDataSize() == ((MealCardListModel) mDataSetController.getTaskModel()).getTotal()) {
            onLoadDataDone();
        }
    }


    @Override
    public PullToRefreshListView getListView() {
        // Returns the list found in the built layout; it is null until onCreateView has run.
        return listView;
    }


    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public MealCardItemView newItemView(Context context) {
        // The context argument is ignored; rows are built with the host activity.
        return new MealCardItemView(getActivity());
    }

    public static void start(Context context) {
        // Opens the list activity with no extras, since the list needs no arguments.
        Intent intent = new Intent(context, MealCardActivity.class);
        context.startActivity(intent);
    }
}
