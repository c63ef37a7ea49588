/*
 * Shows a paged list of shops that match a search keyword but lie outside the delivery range. The
 * keyword arrives as an intent extra set by toOutOfRangeList and is read in onCreate before the
 * data controller is built. Each request the controller builds takes that keyword with the
 * controller's start id and request count. The view is inflated once and the first load is posted
 * to run later. On completion the list is marked done once every item is loaded, and a result with
 * no items shows the empty view.
 */
package com.baidu.lbs.waimai.fragment.searchFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SearchOutOfRangeKAListActivity;
import com.baidu.lbs.waimai.model.SearchOutOfRangeListModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.net.http.task.json.searchTask.SearchOutOfRangeListTask;
import com.baidu.lbs.waimai.search.SearchOutOfRangeListItemView;

import app.network.DataSetListRequest;

import de.greenrobot.event.EventBus;

import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class SearchOutOfRangeListFragment extends
        PullToRefreshListFragment<SearchOutOfRangeListModel, SearchOutOfRangeListItemView, ShopItemModel> {

    /**
     * Intent extra name shared by toOutOfRangeList and onCreate; both sides must use it for the
     * keyword to arrive.
     */
    public static final String KEY_WORD = "key";
    public PullToRefreshListView mListView;
    public WhiteTitleBar mTitleBar;
    public String mKeyWord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null if the activity was started without the extra.
        mKeyWord = getActivity().getIntent().getStringExtra(KEY_WORD);
        // The anonymous controller reads mKeyWord from this fragment each time it builds a task,
        // so it uses whatever value the field holds then.
        mDataSetController = new DataSetController<SearchOutOfRangeListModel, ShopItemModel>(getActivity()
                .getApplicationContext(), mHandler) {

            @Override
            public DataSetListRequest<SearchOutOfRangeListModel, ShopItemModel> getDataSetTask(HttpCallBack httpCallBack,
                                                                                        long refreshType) {
                // refreshType is ignored here; the request depends only on the start id, the
                // request count and the keyword.
                return new SearchOutOfRangeListTask(mContext, httpCallBack, getStartId(),
                        getReqCount(), mKeyWord);
            }

        };
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when mViewGroup is null keeps the same views and listeners when
        // onCreateView runs again on this instance.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.search_out_of_range_list_fragment, null, false);
            mListView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            // Pull-down refresh is turned off; the first fill comes from the posted refresh below.
            mListView.setPullToRefreshEnabled(false);


            mTitleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);
            mTitleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            mTitleBar.setTitle("超出配送范围商家");
            // Posting defers the first refresh until after this method has returned and the base
            // class has built its view.
            mTitleBar.post(new Runnable() {
                @Override
                public void run() {
                    refreshDataSet(true);
                }
            });

        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public SearchOutOfRangeListItemView createItemView(Context context) {
        // The context parameter is ignored; each item is built with the host activity.
        return new SearchOutOfRangeListItemView(getActivity());
    }

    /**
     * The keyword travels under KEY_WORD so onCreate can read it back from the activity's intent.
     */
    public static void toOutOfRangeList(Context context, String keyWord) {
        Intent intent = new Intent(context, SearchOutOfRangeKAListActivity.class);
        intent.putExtra(KEY_WORD, keyWord);
        context.startActivity(intent);
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(checkVisibleFragment()){
            // The show event is sent only when checkVisibleFragment passes, and it is tagged with
            // the previous page reference.
            StatReporter2.sendEvent("outofdistributionshoplistpg", getLastReference(), "show", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        // Loading is marked done once the controller holds as many items as the model's total, for
        // example 20 loaded of a total of 20; a null model skips the check.
        if(mDataSetController.getTaskModel() != null && mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()){
            super.onLoadDataDone();
        }
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty view is attached only when nothing has loaded; when earlier pages already hold
        // items, nothing more is done here.
        if(mDataSetController.getDataSize() == 0){
            mListView.setEmptyView(mViewGroup.findViewById(R.id.empty_view));
            notifyDataSetChanged();
        }
    }
}
