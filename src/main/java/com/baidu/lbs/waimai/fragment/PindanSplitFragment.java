/*
 * Shows the split-bill page for a group order. onCreate reads the order id and token from the
 * launching Intent. onCreateView binds the views, sets up the title bar and share rows, then asks
 * the presenter to load the bill. The presenter answers through the view callbacks: initNetLayout
 * or handleException switches between the bill layout and the error view, initShopInfoView fills
 * the header, and initPindanMemberView hands the converted product list to both the static
 * OrderPreviewCalculator and the detail container. Because the calculator is static, onDestroy
 * clears it and also clears the share module's cache.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.PindanSplitActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderProductBase;
import com.baidu.lbs.waimai.model.OrderProductContainerModel;
import com.baidu.lbs.waimai.model.PindanBillListModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.BasicTitleBar;
import com.baidu.lbs.waimai.widget.order.OrderPreviewCalculator;
import com.baidu.lbs.waimai.widget.order.PindanSplitDetailContainer;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rallavik.bumblebee.BumblebeeRequest;

import gpt.PindanSplitPresenter;
import gpt.PindanSplitView;

import java.util.ArrayList;
import java.util.List;

public class PindanSplitFragment extends MVPBaseFragment<PindanSplitView, PindanSplitPresenter> implements PindanSplitView {
	private PullToRefreshScrollView scrollView;
	private View rootView;
	private Context context;
	private BasicTitleBar titleBar;
	private PindanSplitDetailContainer detailContainer;
	private AnyShapeImageView shopLogo;
	private AnyShapeImageView wechatLogo;
	private AnyShapeImageView momentsLogo;
	private TextView shopNameView;
	private TextView billAmountView;
	private TextView memberAmountView;
	private LinearLayout momentsLayout;
	private LinearLayout wechatLayout;
	private LinearLayout billLayout;
	private ErrorView errorView;
	/**
	 * Both start as empty strings, but onCreate overwrites them with the Intent extras, which are
	 * null when an extra is missing; toPindanBill writes both keys.
	 */
	private String orderId = "";
	private String bdstoken = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The extra keys read here must match the ones toPindanBill puts into the Intent.
		Intent intent = getActivity().getIntent();
		orderId = intent.getStringExtra("order_id");
		bdstoken = intent.getStringExtra("_bdstoken");
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pindan_split_fragment, container, false);
		scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pindan_bill_scrollview);
		// Pull-to-refresh is switched off, so the widget only serves as the scroll container that
		// both share calls receive.
		scrollView.setPullToRefreshEnabled(false);
		shopLogo = (AnyShapeImageView) rootView.findViewById(R.id.shop_name_logo);
		wechatLogo = (AnyShapeImageView) rootView.findViewById(R.id.share_wechat_logo);
		momentsLogo = (AnyShapeImageView) rootView.findViewById(R.id.share_moments_logo);
		shopNameView = (TextView) rootView.findViewById(R.id.shop_name);
		billAmountView = (TextView) rootView.findViewById(R.id.bill_amount);
		memberAmountView = (TextView) rootView.findViewById(R.id.member_amount);
		detailContainer = (PindanSplitDetailContainer) rootView.findViewById(R.id.pindan_detail_container);
		momentsLayout = (LinearLayout) rootView.findViewById(R.id.share_moments_layout);
		wechatLayout = (LinearLayout) rootView.findViewById(R.id.share_wechat_layout);
		billLayout = (LinearLayout) rootView.findViewById(R.id.pindan_bill_layout);
		wechatLayout.setOnClickListener(clickListener);
		momentsLayout.setOnClickListener(clickListener);
		titleBar = (BasicTitleBar) rootView.findViewById(R.id.title_bar);
		titleBar.setTitle("拼单分账");
		titleBar.setTitleSize(16);
		titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
		titleBar.setTitleColor(getResources().getColor(R.color.complain_black_color));
		titleBar.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		titleBar.setLeftImageResource(R.drawable.global_actionbar_left_arrow_selector);
		titleBar.setRightBtnVisibility(View.GONE);
		errorView = (ErrorView) rootView.findViewById(R.id.error);
		// The load starts only after every view field is bound, because the presenter's callbacks
		// write to those fields.
		mPresenter.loadPindanBill(orderId,bdstoken);
		return rootView;
	}
	@Override
	public void handleException() {
		dismissLoadingDialog();
		errorView.setVisibility(View.VISIBLE);
		billLayout.setVisibility(View.GONE);
		errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
		errorView.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadPindanBill(orderId,bdstoken);
			}
		});
	}

	@Override
	public void initShopInfoView(PindanBillListModel pindanBillListModel) {
		// Asks for a copy of the logo sized to 45dp square, converted to pixels for this screen's
		// density; with no logo URL the image view is removed from the layout.
		if (pindanBillListModel.getShopLogo() != null && !TextUtils.isEmpty(pindanBillListModel.getShopLogo())) {
			shopLogo.setVisibility(View.VISIBLE);
			ImageLoader.displayImage(Utils.getSizedImageUrl(pindanBillListModel.getShopLogo(), Utils.dip2px(context, 45.0F), Utils.dip2px(context, 45.0F)), shopLogo);
		} else {
			shopLogo.setVisibility(View.GONE);
		}
		// Picks installed or greyed-out share icons; the click listener checks installation again
		// when a row is tapped.
		if(mPresenter.isWechatInstalled()){//判断是否安装微信
			momentsLogo.setBackgroundResource(R.drawable.share_moment);
			wechatLogo.setBackgroundResource(R.drawable.share_weixin);
		}else{
			momentsLogo.setBackgroundResource(R.drawable.share_moment_uninstall);
			wechatLogo.setBackgroundResource(R.drawable.share_weixin_uninstall);
		}
		shopNameView.setText(pindanBillListModel.getShopName());
		billAmountView.setText("¥" + pindanBillListModel.getTotalPrice());
		memberAmountView.setText(pindanBillListModel.getNumber());
	}
	@Override
	public void initPindanMemberView(PindanBillListModel pindanBillListModel) {
		// The product list is converted twice, so the calculator and the container each get their
		// own list instance; a null product list gives null to both.
		OrderPreviewCalculator.setProductList(adapterOrderProduct(pindanBillListModel.getProductList()));
		detailContainer.setData(adapterOrderProduct(pindanBillListModel.getProductList()), pindanBillListModel.getDataSet(), getContext());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The calculator keeps its product list in static state, so it is reset here when the
		// screen goes away.
		OrderPreviewCalculator.clear();
		clearShareCache();
	}

	private void clearShareCache(){
		// Sends the "share_clear_cache" action to the share component through a Bumblebee request,
		// using the activity context stored in onCreate.
		BumblebeeRequest.obtain("share").context(context).actionName("share_clear_cache").build().call();
	}

	@Override
	protected PindanSplitPresenter createPresenter() {
		return new PindanSplitPresenter(getActivity());
	}

	@Override
	public void initNetLayout() {
		errorView.setVisibility(View.GONE);
		billLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Starts the activity that hosts this fragment; the two extra keys must stay in step with what
	 * onCreate reads.
	 */
	public static void toPindanBill(Context context,String orderId,String bdstoken) {
		Intent intent = new Intent(context, PindanSplitActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("_bdstoken", bdstoken);
		context.startActivity(intent);
	}
	/**
	 * Both share rows use this listener. Each tap checks again that WeChat is installed and passes
	 * the whole scroll view to the matching presenter share call, or else shows a toast saying the
	 * client is not installed.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.share_moments_layout://分享到朋友圈
					if(mPresenter.isWechatInstalled()){
						mPresenter.shareToMoments(scrollView);
					}else{
						new CustomToast(getContext(),"未安装微信客户端").show();
					}
					break;
				case R.id.share_wechat_layout://分享给好友
					if(mPresenter.isWechatInstalled()){
						mPresenter.shareToWechat(scrollView);
					}else{
						new CustomToast(getContext(),"未安装微信客户端").show();
					}
					break;
			}
		}
	};
	/**
	 * Wraps each product in an OrderProductContainerModel and keeps the original order; null input
	 * returns null and an empty list returns a new empty list. For example, three products give a
	 * three-element list.
	 */
	public List<OrderProductContainerModel> adapterOrderProduct(List<? extends OrderProductBase> list) {
		List<OrderProductContainerModel> newList = new ArrayList<OrderProductContainerModel>();
		if (list == null) {
			newList = null;
		} else {
			for (OrderProductBase gp : list) {
				newList.add(new OrderProductContainerModel(gp));
			}
		}
		return newList;
	}
}
