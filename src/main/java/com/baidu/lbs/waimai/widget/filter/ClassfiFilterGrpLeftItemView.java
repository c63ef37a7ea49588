/*
 * Renders one Classify entry as a row with a name, a count, an optional icon and an arrow.
 * setItemModel reads the model and switches the icon, the text selection, the background and the
 * arrow between a selected look and an unselected look. The private helpers change visibility or
 * selection only when it differs from the current state, and they skip null views. The child views
 * are looked up once in init, which both constructors call after the layout is inflated into this
 * view.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 分类筛选左侧列表项
 */
public class ClassfiFilterGrpLeftItemView extends
		BaseListItemView<ShopFilterModel.Classify> {

	public SimpleDraweeView iconImageView;
	public TextView infoTextView;
	public ImageView arrowImageView;

	public TextView numTextView;

	public ClassfiFilterGrpLeftItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClassfiFilterGrpLeftItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.listitem_shoplist_classify_left, this);
		iconImageView = (SimpleDraweeView) findViewById(R.id.item_icon);
		infoTextView = (TextView) findViewById(R.id.item_text);
		numTextView = (TextView) findViewById(R.id.num_tv);
		arrowImageView = (ImageView) findViewById(R.id.arrow_icon);
	}

	@Override
	public void setItemModel(ShopFilterModel.Classify model, int position) {
		// Each branch below resets the icon, the text selection and the background, so a reused
		// row never keeps the previous entry's look.
		setText(infoTextView, model.getMsg());

		if (model.isSelected()) {
			if (model.getSelectedUrl() != null) {
				// The selected icon URL goes through Utils.resizeImageUrl with 150 and 150 before
				// parsing; a null URL hides the icon with GONE, so it takes no space.
				String selectIconUrl = Utils.resizeImageUrl(model.getSelectedUrl(), 150, 150);
				iconImageView.setImageURI(Uri.parse(selectIconUrl));
				showView(iconImageView);
			} else {
				hideView(iconImageView);
			}
			selectView(infoTextView);
			this.setBackgroundColor(Color.WHITE);
		} else {
			if (model.getUrl() != null) {
				String iconUrl = Utils.resizeImageUrl(model.getUrl(), 150, 150);
				iconImageView.setImageURI(Uri.parse(iconUrl));
				showView(iconImageView);
			} else {
				hideView(iconImageView);
			}
			deselectView(infoTextView);
			// Unselected rows use a drawable background instead of the plain white used for the
			// selected row.
			this.setBackgroundResource(R.drawable.classifi_left_bg_color_left_selector);
		}		
		setText(numTextView,model.getNum());
		// 有子分类时显示箭头
		if(Utils.isNotEmpty(model.getChildClassify())){
			arrowImageView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the arrow's space in the layout when the entry has
			// no child entries.
			arrowImageView.setVisibility(View.INVISIBLE);
		}
	}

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
