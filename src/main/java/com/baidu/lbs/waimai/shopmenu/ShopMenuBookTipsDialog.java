/*
 * Builds a full-screen dialog of shop details and shows it as soon as it is constructed. The
 * details come from a ShopMenuModel and an optional ShopQuanInfoModel. All views are looked up and
 * filled inside the constructor: shop name, monthly sales with business hours, the quan message,
 * the rating, the welfare list, the announcement and the delivery-fee notes. Sections with nothing
 * to show are hidden. The window width is supplied by the caller. The close button gets a listener
 * holding this wrapper, and show and hide simply re-show or dismiss the same Dialog.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.WelfareAdapter;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.InScrollListView;

import java.util.List;

public final class ShopMenuBookTipsDialog extends ShopMenuPopupBase {

	private TextView shopNameView;

	private TextView shopInfoView;

	private TextView shopQuanInfoView;

	private ShopQuanInfoModel quanInfo;

	/**
	 * The single Dialog that show and hide act on; it is created once in the constructor.
	 */
	Dialog dialog;

	private RatingBar scoreBar;

	private TextView scoreText;

	private WelfareAdapter welfareAdapter;

	private LinearLayout takeoutCostLayout;

	private View deliveryDivider;

	private TextView takeoutCostText;

	public ShopMenuBookTipsDialog(Context context, ShopMenuModel model, ShopQuanInfoModel quanInfo, int width) {

		super(context, model, width);
		this.quanInfo = quanInfo;
		dialog = new Dialog(context, R.style.FullScreenDialog);
		dialog.setContentView(R.layout.fragment_waimai_shopmenu_booktips);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_view_animation);
		dialog.show();

		// The caller's width replaces the window's width; it is set after the dialog has been
		// shown.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = width;
		dialog.getWindow().setAttributes(params);

		LinearLayout welfareLayout = (LinearLayout) dialog
				.findViewById(R.id.waimai_shopmenu_booktips_welfarecontainer);
		InScrollListView welfareListView = (InScrollListView) dialog
				.findViewById(R.id.waimai_shopmenu_booktips_welfare_listview);
		TextView announceView = (TextView) dialog.findViewById(R.id.waimai_shopmenu_booktips_announcetext);
		ImageView closeBtn = (ImageView) dialog.findViewById(R.id.waimai_shopmenu_booktips_close);
		shopNameView = (TextView) dialog.findViewById(R.id.shop_name);

		shopInfoView = (TextView) dialog.findViewById(R.id.shop_info);

		dialog.findViewById(R.id.text1);

		model.getAverageScore();

		if (model != null) {
			shopNameView.setText(model.getShopName());
			// Business hour ranges are joined with a single space placed only between entries. For
			// example, 09:00–14:00 and 17:00–21:00 become "09:00-14:00 17:00-21:00". A null list
			// leaves the hours part empty.
			StringBuffer buffer = new StringBuffer();
			if (model.getBussinessHourss() != null) {
				for (int i = 0; i < model.getBussinessHourss().size(); i++) {
					ShopMenuModel.BussinessHours bussinessHours = model.getBussinessHourss().get(i);
					buffer.append(bussinessHours.getStart() + "-" + bussinessHours.getEnd());
					if (i != model.getBussinessHourss().size() - 1) {
						buffer.append(" ");
					}
				}
			}
			shopInfoView.setText("月售: " + model.getSaledMonth() + " 份  营业时间: " + buffer.toString());
		}

		shopQuanInfoView = (TextView) dialog.findViewById(R.id.shopquan_info);

		// The quan line is hidden when there is no quan info, no quan, or an empty message.
		if (this.quanInfo == null || !this.quanInfo.hasQuan() || TextUtils.isEmpty(this.quanInfo.getTotleMsg())) {
			shopQuanInfoView.setVisibility(View.GONE);
		} else {
			shopQuanInfoView.setText(this.quanInfo.getTotleMsg());
			shopQuanInfoView.setVisibility(View.VISIBLE);
		}

		scoreBar = (RatingBar) dialog.findViewById(R.id.shop_score_ratingbar);
		scoreText = (TextView) dialog.findViewById(R.id.shop_score);
		// The score string is parsed to a float for the rating bar, while the text view shows the
		// raw string.
		scoreBar.setRating(NumberParser.parseFloatSafe(model.getAverageScore()));
		scoreText.setText(model.getAverageScore());

		deliveryDivider = dialog.findViewById(R.id.view3);
		takeoutCostLayout = (LinearLayout) dialog
				.findViewById(R.id.waimai_shopmenu_booktips_takeoutcost_linear);
		takeoutCostText = (TextView) dialog.findViewById(R.id.waimai_shopmenu_booktips_takeoutcost_tv);

		if (model != null) {
			List<WelfareActInfo> welfareActInfos = model.getWelfareActInfos();
			if (welfareActInfos != null && welfareActInfos.size() > 0) {
				// The welfare list is copied into an array because the adapter receives its items
				// through setItemsArray.
				WelfareActInfo[] initItems = new WelfareActInfo[welfareActInfos.size()];
				for (int i = 0; i < initItems.length; i++) {
					initItems[i] = welfareActInfos.get(i);
				}
				welfareAdapter = new WelfareAdapter(context, R.layout.listitem_shopmenu_welfare);
				welfareAdapter.setItemsArray(initItems);
				welfareListView.setAdapter(welfareAdapter);
				welfareListView.setVisibility(View.VISIBLE);
			} else {
				// An empty or null welfare list hides the whole welfare container, not just the
				// list view.
				welfareLayout.setVisibility(View.GONE);
			}
		}

		// If the status text is empty, only the announcement is shown. Otherwise the status text
		// is shown, followed by a newline and the announcement when the announcement is not null.
		// For example, status "A" and announcement "B" give "A\nB". An announcement exactly equal
		// to "" hides the whole notice container.
		if (!"".equals(model.getShopAnnouncement())) {
			announceView
					.setText(TextUtils.isEmpty(model.getStatus_text()) ? model.getShopAnnouncement() : model
							.getStatus_text() + (model.getShopAnnouncement() == null ? "" : "\n"
							+ model.getShopAnnouncement()));
		} else {
			((LinearLayout) dialog.findViewById(R.id.waimai_shopmenu_booktips_noticecontainer))
					.setVisibility(View.GONE);
		}

		closeBtn.setOnClickListener(new BookTipsCloseListener(this));

		// This runs last because it relies on the delivery views looked up above.
		showDeliveryAnnouncement();
	}

	/**
	 * 显示配送费公告信息
	 */
	private void showDeliveryAnnouncement() {
		// Any exception while building the delivery notes is caught and ignored, so construction
		// of the dialog still completes.
		try {
			if (model != null && Utils.hasContent(model.getDelivery_announcement())) {
				// Each non-empty entry is followed by a newline, so ["a", "", "b"] becomes
				// "a\nb\n".
				StringBuilder tips = new StringBuilder();
				List<String> list = model.getDelivery_announcement();
				for (String s : list) {
					if (!TextUtils.isEmpty(s)) {
						tips.append(s).append("\n");
					}
				}
				takeoutCostText.setText(tips.toString());
			} else {
				// With no delivery announcements, both the divider and the cost section are
				// hidden.
				deliveryDivider.setVisibility(View.GONE);
				takeoutCostLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// 容错处理，不应该报错
		}
	}

	@Override
	public final void show() {
		dialog.show();
	}

	@Override
	public final void hide() {
		dialog.dismiss();
	}

}
