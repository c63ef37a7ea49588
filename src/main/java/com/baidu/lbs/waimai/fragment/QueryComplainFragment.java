/*
 * Shows a submitted complaint for an order. onCreate takes the order id from the Intent,
 * onCreateView binds the views and asks the presenter to load, and the presenter answers through
 * initNetLayout, onExceptionLayout or updateViews. updateViews fills in the phone number, reason,
 * optional description and up to three photos, then rebuilds the list of complaint stages from the
 * model's data set. Photo URLs are collected in imageItems, so a tapped photo can open a preview
 * that finds them through a named bucket in the shared ImageBucketCache; onDestroy clears that
 * cache.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.waimai.QueryComplainActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.image.ImageBucket;
import com.baidu.lbs.waimai.image.ImageBucketCache;
import com.baidu.lbs.waimai.image.ImageItem;
import me.ele.star.order.model.ComplainItemModel;
import me.ele.star.order.model.ComplainListModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.QueryComplainPresenter;
import gpt.QueryComplainView;

import java.util.ArrayList;
import java.util.List;

public class QueryComplainFragment extends MVPBaseFragment<QueryComplainView,QueryComplainPresenter> implements QueryComplainView{

	private WhiteTitleBar titleBar;
	private TextView telView;
	private TextView reasonView;
	private TextView descriptorView;
	private ScrollView contentScrollView;
	private ErrorView errorView;
	private LinearLayout complainContainer;
	private RelativeLayout descriptorLayout;
	private View rootView;
	private SimpleDraweeView[] photoViews;
	private String orderId = "";
	private Context context;
	/**
	 * Filled by updateViews in photo order, so index i matches photo slot i, which the photo click
	 * mapping relies on.
	 */
	private List<ImageItem> imageItems = new ArrayList<>();
	private int itemLayoutId = R.layout.my_complain_item;
	/**
	 * Three photo slots, indexed in the same order as the photos in the feedback info.
	 */
	private int[] photoIds = new int[]{R.id.photo1, R.id.photo2, R.id.photo3};
	/**
	 * Icon sets indexed by stage position, one entry per stage; the stage's highlight value picks
	 * the set: red for 1, happen for 0, unhappen for 2.
	 */
	private int[] redIconIds = {R.drawable.complain_submit_red, R.drawable.complain_custom_red, R.drawable.complain_result_red};
	private int[] happenIconIds = {R.drawable.complain_submit_gray, R.drawable.complain_custom_happen, R.drawable.complain_result_happen};
	private int[] unhappenIconIds = {R.drawable.complain_submit_gray, R.drawable.complain_custom_unhappen, R.drawable.complain_result_unhappen};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		orderId = getActivity().getIntent().getStringExtra("order_id");
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.query_complain_fragment, container, false);
		telView = (TextView) rootView.findViewById(R.id.complain_tel);
		reasonView = (TextView) rootView.findViewById(R.id.reason_content);
		descriptorView = (TextView) rootView.findViewById(R.id.descriptor_content);
		descriptorLayout = (RelativeLayout) rootView.findViewById(R.id.descriptor_layout);
		titleBar = (WhiteTitleBar) rootView.findViewById(R.id.title_bar);
		titleBar.setTitle("查看投诉");
		titleBar.setTitleSize(16f);
		titleBar.setTitleTextColor(getResources().getColor(R.color.complain_black_color));
		titleBar.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().onBackPressed();
			}
		});
		contentScrollView = (ScrollView) rootView.findViewById(R.id.complain_content);
		errorView = (ErrorView) rootView.findViewById(R.id.error);
		complainContainer = (LinearLayout) rootView.findViewById(R.id.query_complain_container);
		// The load starts only after the views are bound, because the presenter's callbacks write
		// to them.
		mPresenter.loadComplainInfo(getContext(), orderId);
		return rootView;
	}

	@Override
	protected QueryComplainPresenter createPresenter() {
		return new QueryComplainPresenter();
	}

	@Override
	public void initNetLayout() {
		errorView.setVisibility(View.GONE);
		contentScrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onExceptionLayout() {
		// Hides the content and shows the network error tip; the retry button repeats the load for
		// the same order id.
		errorView.setVisibility(View.VISIBLE);
		contentScrollView.setVisibility(View.GONE);
		errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
		errorView.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadComplainInfo(getContext(),orderId);
			}
		});
	}

	@Override
	public void updateViews(final ComplainListModel model) {
		ComplainListModel.FeedBackInfo info = model.getFeedBackInfo();
		if(info != null){
			telView.setText(info.getTel());
			reasonView.setText(info.getReason());
			// The description row becomes visible only when there is text; otherwise it keeps the
			// visibility set in its layout.
			if(!info.getDesc().isEmpty()){
				descriptorLayout.setVisibility(View.VISIBLE);
				descriptorView.setText(info.getDesc());
			}
			if(info.getPhotos() != null && info.getPhotos().size() > 0) {
				// Photo i goes into the view with id photoIds[i], is made visible, shows its URL
				// and gets the click listener, and its URL is appended to imageItems, so view and
				// list index line up: photo 0 in photo1, photo 1 in photo2.
				for (int i = 0; i < info.getPhotos().size(); i++) {
					photoViews = new SimpleDraweeView[info.getPhotos().size()];
					photoViews[i] = (SimpleDraweeView) rootView.findViewById(photoIds[i]);
					photoViews[i].setVisibility(View.VISIBLE);
					photoViews[i].setImageURI(Uri.parse((String) info.getPhotos().get(i)));
					photoViews[i].setOnClickListener(photoClickListener);
					imageItems.add(new ImageItem("", (String) info.getPhotos().get(i)));
				}
			}
		}
		complainContainer.setVisibility(View.VISIBLE);
		addComplainItems(complainContainer,model.getDataSet());
	}

	/**
	 * Returns early on null or empty data and leaves any existing rows; otherwise all rows are
	 * removed and rebuilt in order.
	 */
	private void addComplainItems(ViewGroup container, List<ComplainItemModel> complainItemModels) {
		if (complainItemModels == null || complainItemModels.size() == 0)
			return;
		int count = complainItemModels.size();
		container.removeAllViews();
		for (int i = 0; i < count; i++) {
			ComplainItemModel model = complainItemModels.get(i);
			View view = LayoutInflater.from(context).inflate(itemLayoutId, null);
			TextView titleView = (TextView) view.findViewById(R.id.complain_title);
			TextView timeView = (TextView) view.findViewById(R.id.complain_time);
			TextView contentView = (TextView) view.findViewById(R.id.complain_content);
			ImageView iconView = (ImageView) view.findViewById(R.id.complain_icon);
			View line = view.findViewById(R.id.complain_line_bottom);
			titleView.setText(model.getTitle());
			timeView.setText(model.getTime());
			contentView.setText(model.getContent());
			// Highlight 0 gives a black title with the happen icon, 1 gives a red title and time
			// with the red icon, and 2 gives a gray title with the unhappen icon; any other value
			// keeps the layout's colours and sets no icon.
			switch (model.getHighlight()) {
				case 0:
					titleView.setTextColor(getResources().getColor(R.color.complain_black_color));
					iconView.setBackgroundResource(happenIconIds[i]);
					break;
				case 1:
					titleView.setTextColor(getResources().getColor(R.color.complain_red_color));
					iconView.setBackgroundResource(redIconIds[i]);
					timeView.setTextColor(getResources().getColor(R.color.complain_red_color));
					break;
				case 2:
					titleView.setTextColor(getResources().getColor(R.color.complain_gray_color));
					iconView.setBackgroundResource(unhappenIconIds[i]);
					break;
				default:
			}
			// Only the last row hides its connector line, and INVISIBLE keeps its space; with
			// three stages, that is the row at index 2.
			if (i == count - 1) {
				line.setVisibility(View.INVISIBLE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			container.addView(view);
		}
	}

	/**
	 * Maps each photo view to the index of its URL in imageItems.
	 */
	View.OnClickListener photoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch(view.getId()){
				case R.id.photo1:
					toImagePreviewActivity(0);
					break;
				case R.id.photo2:
					toImagePreviewActivity(1);
					break;
				case R.id.photo3:
					toImagePreviewActivity(2);
					break;

			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Sends the complaint-page view event each time the screen resumes.
		StatUtils.sendStatistic("viewcomplaintpg","ready");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared cache, including the preview bucket that toImagePreviewActivity stores
		// there.
		ImageBucketCache.getInstance().clear();
	}

	/**
	 * Builds a bucket holding every collected photo, not only the tapped one, so the preview
	 * receives the full list and the start index; tapping photo2 passes pos 1.
	 */
	public void toImagePreviewActivity(int pos) {
		ImageBucket bucket = new ImageBucket("预览照片", null);
		bucket.setImageList(imageItems);
		bucket.setCount(imageItems.size());
		// The bucket is cached under the same name it was given, and the preview looks the full
		// list up by that name, along with the tapped index.
		ImageBucketCache.getInstance().putBucket("预览照片",bucket);
		ImagePreviewFragment.toImagePreviewActivity(context,"previewTypeQuery",pos,0,bucket.getBucketName());
	}
	/**
	 * The "order_id" extra key must match the one onCreate reads.
	 */
	public static void toQueryComplain(Context context, String orderId){
		Intent intent = new Intent(context, QueryComplainActivity.class);
		intent.putExtra("order_id", orderId);
		context.startActivity(intent);
	}
}
