/*
 * List row that shows an item's trimmed name as the title and its address as an always-visible
 * subtitle, bound through BaseListItemView.setItemModel on the shared suggestion-row layout.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.PoiItemModel;

import me.ele.star.comuilib.widget.BaseListItemView;

public class PoiItemView extends BaseListItemView<PoiItemModel> {

	public PoiItemModel mModel;
	public TextView sugNameTextView;
	public TextView sugNameSubTextView;
	public PoiItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.listitem_poi_sug_search, this);
		sugNameTextView = (TextView) findViewById(R.id.poi_item_title);
		sugNameSubTextView = (TextView) findViewById(R.id.poi_item_sub_title);
	}

	@Override
	public void setItemModel(PoiItemModel itemModel, int position) {
		// Keeps the model and also stores it as the view tag, so code holding only the view can
		// get the bound item back; getName() must not return null, because it is trimmed.
		mModel = itemModel;
		sugNameSubTextView.setVisibility(View.VISIBLE);
		sugNameSubTextView.setText(itemModel.getAddress());
		// The title color is applied on every bind rather than once in init.
		sugNameTextView.setTextColor(getResources().getColor(R.color.custom_title));
		sugNameTextView.setText(itemModel.getName().trim());
		setTag(itemModel);
	}

}
