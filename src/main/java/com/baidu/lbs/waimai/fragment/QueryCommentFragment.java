/*
 * Shows the comment left on an order through the MVVM base, which takes its layout from
 * getLayoutId and its view model from createViewModel. onCreate reads the order id from the Intent
 * and asks the view model to load that order's comment.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.QueryCommentActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.base.mvvm.MVVMBaseFragment;

import gpt.QueryCommentModel2;
import gpt.QueryCommentViewModel;

public class QueryCommentFragment extends MVVMBaseFragment<QueryCommentViewModel,QueryCommentModel2> {

	private String orderId;
	private QueryCommentViewModel viewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getActivity().getIntent().getStringExtra("orderId");
		// Uses the field set by createViewModel, so the base must have called that method before
		// this line.
		viewModel.loadComment(orderId);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	protected QueryCommentViewModel createViewModel() {
		viewModel = new QueryCommentViewModel();
		return viewModel;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.query_comment_fragment;
	}

	/**
	 * The "orderId" extra key must match the one onCreate reads.
	 */
	public static void toQueryComment(Context context, String orderId){
		Intent intent = new Intent(context, QueryCommentActivity.class);
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}
}
