/*
 * Lists shops similar to a given shop, falling back to suggested shops when none match, in a
 * pull-to-refresh list. The shop id is read from the host activity's intent in onCreate and
 * captured by the DataSetController's task factory, so every FindSimilarTask asks about the same
 * shop. onCreateView builds a fixed-title screen and posts the first refresh. When a refresh
 * completes, a header that reflects the branch the result took is added to the list; when nothing
 * is found, an error view becomes the list's empty view.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.FindSimilarActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.FindSimilarModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.net.http.task.json.FindSimilarTask;
import com.baidu.lbs.waimai.widget.FindSimilarListHeader;
import com.baidu.lbs.waimai.widget.ShopItemView;

import app.network.DataSetListRequest;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class FindSimilarFragment extends PullToRefreshListFragment<FindSimilarModel, ShopItemView, ShopItemModel> {
	public static final String SHOP_ID = "shop_id";
	public WhiteTitleBar mTitleBar;
	public PullToRefreshListView mListView;
	public FindSimilarListHeader mListHeader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
		mContext = getActivity();
		// Stays empty when the intent has no extras; if extras exist but lack SHOP_ID,
		// Bundle.getString yields null instead.
		String shopid = "";
		if (getActivity() != null && getActivity().getIntent() != null) {
			if (getActivity().getIntent().getExtras() != null) {
				shopid = getActivity().getIntent().getExtras().getString(SHOP_ID);
			}
		}

		// A final copy is needed because the anonymous controller below captures it for every page
		// request.
		final String shopId = shopid;

		mDataSetController = new DataSetController<FindSimilarModel, ShopItemModel>(getActivity()
				.getApplicationContext(), mHandler) {
			@Override
			public DataSetListRequest<FindSimilarModel, ShopItemModel> getDataSetTask(HttpCallBack callback,
					long cacheTimeout) {
				return new FindSimilarTask(mContext, callback, getStartId(), getReqCount(), shopId);
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState) {
		// Unlike a reuse-the-view pattern, the layout is inflated on every call, so each new view
		// posts its own initial refresh.
		mViewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_find_similar,
				container, false);
		mListView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
		mTitleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);

		mTitleBar.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mTitleBar.setTitle("相似店铺");
		mTitleBar.post(new Runnable() {
			@Override
			public void run() {
				refreshDataSet(true);
			}
		});


		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public static void toFindSimilarFragment(Context context, String shopId) {
		Intent intent = new Intent(context, FindSimilarActivity.class);
		intent.putExtra(SHOP_ID, shopId);
		context.startActivity(intent);
	}

	@Override
	public ShopItemView createItemView(Context context) {

		return new ShopItemView(getActivity());
	}

	@Override
	public PullToRefreshListView getListView() {
		return mListView;
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public void onRefreshComplete(Object result) {
		super.onRefreshComplete(result);
		// The header is created once and reused; later refreshes only update its contents.
		if (mListHeader == null) {
			mListHeader = new FindSimilarListHeader(getActivity());
		}
		if (mDataSetController.getTaskModel() != null) {
			if (mDataSetController.getTaskModel().getResult() != null) {
				FindSimilarModel.Result datas = mDataSetController.getTaskModel().getResult();
				// The similar branch is taken only when similar_shop exists and its shop list is
				// non-empty; otherwise the header switches to its no-similar mode and uses the
				// suggest_shop header text.
				if (datas.getSimilar_shop() != null && datas.getSimilar_shop().getShops() != null && !datas.getSimilar_shop()
						.getShops()
						.isEmpty
								()) {
					mListHeader.createHeader(true);
					// Header text is applied only when it is non-empty, so an earlier text stays
					// in place.
					if (!TextUtils.isEmpty(datas.getSimilar_shop().getHeader())) {
						mListHeader.setHasSimilarRecommendText(datas.getSimilar_shop().getHeader());
					}
					mListHeader.setCurrentShop(datas.getCurrent_shop());
				} else {
					mListHeader.createHeader(false);
					if (!TextUtils.isEmpty(datas.getSuggest_shop().getHeader())) {
						mListHeader.setNoSimilarRecommendText(datas.getSuggest_shop().getHeader());
					}
				}
			}
		}
		
		// Added only while the list has no header, so repeated refreshes do not stack copies of
		// it.
		if (mListView.getHeaderViewsCount() == 0) {
			mListView.addHeaderView(mListHeader);
		}
		// Loading is marked done after every refresh without comparing against a total, so no
		// further pages are requested through the base class.
		onLoadDataDone();
	}

	@Override
	public synchronized void onNoDataFound() {
		super.onNoDataFound();
		// The error status is set only when the controller holds zero items; the adapter is
		// notified first so the list reflects the empty data before the empty view is attached.
		if (mDataSetController.getDataSize() == 0) {
			notifyDataSetChanged();
			mErrorView.setStatus(ErrorView.ErrorStaus.NO_SIMILAR_SHOP);
			mListView.setEmptyView(mErrorView);
		}
	}

	@Override
	public String getUTPageName() {
		// Fixed page name reported for this screen.
		return "Page_SimilarShop";
	}

}
