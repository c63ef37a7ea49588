/*
 * Renders one Classify entry with an icon, a text and a check mark. setItemModel picks the
 * selected or the plain icon URL from the model's selection, shows the check mark only for the
 * selected entry and mirrors the selection onto the text view. The helpers change visibility or
 * selection only when the state differs, and they ignore null views.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;

/**
 * 分类筛选列表项
 */
public class ClassfiFilterItemView extends BaseListItemView<ShopFilterModel.Classify> {
	public SimpleDraweeView iconImageView;
	public TextView introTextView;
	public ImageView checkIconImageView;

	public ClassfiFilterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClassfiFilterItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.listitem_shoplist_classify, this);
		iconImageView = (SimpleDraweeView) findViewById(R.id.welfare_item_icon);
		introTextView = (TextView) findViewById(R.id.welfare_item_text);
		checkIconImageView = (ImageView) findViewById(R.id.welfare_item_icon_check);
	}

	@Override
	public void setItemModel(ShopFilterModel.Classify model, int position) {
		setText(introTextView, model.getMsg());

		if (model.isSelected()) {
			if (model.getSelectedUrl() != null) {
				// Unlike the other item views here, the URL is parsed as given, with no resize
				// step; a null URL hides the icon.
				iconImageView.setImageURI(Uri.parse(model.getSelectedUrl()));
				showView(iconImageView);
			} else {
				hideView(iconImageView);
			}
			// The check mark appears only on the selected entry and is hidden in the other branch,
			// so a reused row drops a mark left from its previous entry.
			showView(checkIconImageView);
			selectView(introTextView);
		} else {
			if (model.getUrl() != null) {
				iconImageView.setImageURI(Uri.parse(model.getUrl()));
				showView(iconImageView);
			} else {
				hideView(iconImageView);
			}
			hideView(checkIconImageView);
			deselectView(introTextView);
		}
	}

	/**
	 * GONE removes the icon from the layout, so a row without a URL closes the gap the icon would
	 * take.
	 */
	private void hideView(View view) {
		if (view != null && view.getVisibility() != View.GONE) {
			view.setVisibility(View.GONE);
		}
	}

	private void showView(View view) {
		if (view != null && view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	private void selectView(View view) {
		if (view != null && !view.isSelected()) {
			view.setSelected(true);
		}
	}

	private void deselectView(View view) {
		if (view != null && view.isSelected()) {
			view.setSelected(false);
		}
	}

	private void setText(TextView text, String info) {
		if (text != null) {
			text.setText(info);
		}
	}
}
