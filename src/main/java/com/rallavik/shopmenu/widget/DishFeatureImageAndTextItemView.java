/*
 * Shows one selectable dish option as a picture with a caption and keeps its look in step with a
 * shared selection flag. Each constructor inflates the layout, setData fills the picture and
 * caption, and the option's DishAttrData entry travels in the view's tag. A click goes through
 * ImageItemClickListener. It first resets every image sibling in the parent to unselected, then
 * marks the clicked view selected. Along the way it writes "0" or "1" into each entry's flag and
 * hands the chosen entry's link picture URL to the registered listener.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData;

public class DishFeatureImageAndTextItemView extends LinearLayout {
	private SimpleDraweeView imageView;
	private TextView textView;
	ShopMenuContentItemModel model;
	private DishParameterSelectView.OnDishSelectBtnClickListener clickListener;
	private Resources resources;
	/**
	 * Kept so initViews can inflate the layout; every constructor assigns it before initViews
	 * runs.
	 */
	private Context context;

	public DishFeatureImageAndTextItemView(Context context) {
		super(context);
		resources = context.getResources();
		this.context = context;
		initViews();
	}

	public DishFeatureImageAndTextItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = context.getResources();
		this.context = context;
		initViews();
	}

	public DishFeatureImageAndTextItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resources = context.getResources();
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflates into this view itself, so both children looked up below are descendants of this
		// view.
		inflate(context, ShopMenuResources.LayoutRes.dish_parameter_image_and_text_item_layout, this);
		imageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.parameter_item_image);
		textView = (TextView) findViewById(ShopMenuResources.IdRes.parameter_item_text);
	}

	public void setData(String imageUrl, String label, ShopMenuContentItemModel m) {
		// When either argument is null the call does nothing, so the view keeps whatever picture
		// and caption it showed before.
		if (imageUrl == null || m == null)
			return;
		this.model = m;
		imageView.setImageURI(Uri.parse(imageUrl));
		textView.setText(label);
	}

	public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
		// The listener is read only when a selection happens; with none set, selection still
		// changes the look and the flag but notifies nobody.
		this.clickListener = listener;
	}

	/**
	 * Must be attached to the item view it was created on, since onClick casts the clicked view to
	 * this class; the attrs given are only checked for a non-empty option list before siblings are
	 * reset.
	 */
	public class ImageItemClickListener implements OnClickListener {
		private DishAttrs attrs;

		public ImageItemClickListener(DishAttrs attrs) {
			this.attrs = attrs;
		}

		@Override
		public void onClick(View v) {
			// A clicked view with no DishAttrData tag ignores the click.
			DishAttrData dishAttrData = (DishAttrData) v.getTag();
			if (dishAttrData != null) {
				// The reset runs first because it also clears the clicked view; in the other order
				// the click would end with nothing selected.
				unselectOthers((DishFeatureImageAndTextItemView) v, attrs);
				selectClicked((DishFeatureImageAndTextItemView) v, dishAttrData);
			}
		}
	}

	/**
	 * select a btn
	 */
	protected void applySelected(DishFeatureImageAndTextItemView btn, DishAttrData dishAttrData) {
		// This form always passes true, so a caller that selects during setup also notifies the
		// listener if one is set.
		applySelected(btn, dishAttrData, true);
	}

	protected void applySelected(DishFeatureImageAndTextItemView btn, DishAttrData dishAttrData, boolean withCallBack) {
		if (btn != null) {
			btn.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_image_text_selected));
			btn.setLabelColor(resources.getColor(ShopMenuResources.ColorRes.dish_parameter_select_color));
			btn.setImageUrl(dishAttrData.getPicUrl());
			// The flag is a string, "1" for selected and "0" for unselected, and is read back that
			// way when the row is rebuilt.
			dishAttrData.setIsSelect("1");
			if (withCallBack && clickListener!=null) {
				this.clickListener.onDishSelected(dishAttrData.getLinkPicUrl());
			}
		}
	}

	private void setLabelColor(int color) {
		textView.setTextColor(color);
	}

	private void setImageUrl(String imageUrl) {
		imageView.setImageURI(Uri.parse(imageUrl));
	}

	/**
	 * Pairs each child of the parent with the entry held in its tag, so skipped null entries do
	 * not shift the pairing. Children of other types are skipped.
	 */
	private void unselectOthers(DishFeatureImageAndTextItemView btn, DishAttrs attrs) {
		ViewGroup parent = (ViewGroup) btn.getParent();
		// With no parent, or with attrs whose option list is null or empty, no sibling is reset.
		if (parent != null && attrs != null && attrs.getDish_attrs_data() != null
				&& attrs.getDish_attrs_data().size() > 0) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (!(parent.getChildAt(i) instanceof DishFeatureImageAndTextItemView))
					continue;
				DishFeatureImageAndTextItemView child = (DishFeatureImageAndTextItemView) parent
						.getChildAt(i);
				// A child whose tag is null is passed through, and applyUnselected then leaves
				// that child unchanged.
				applyUnselected(child, (DishAttrData) child.getTag());
			}
		}
	}

	/**
	 * unselect a btn
	 */
	protected void applyUnselected(DishFeatureImageAndTextItemView btn, DishAttrData dishAttrData) {
		if (btn != null && dishAttrData != null) {
			btn.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_image_text_unselected));
			btn.setLabelColor(resources.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect));
			// The picture is reloaded from the same picture URL used in the selected state, so
			// only background and caption colour differ.
			btn.setImageUrl(dishAttrData.getPicUrl());
			dishAttrData.setIsSelect("0");
			if (isDisabled(dishAttrData)) {
				setSelectBtnDisabled(btn);
			}
		}
	}

	private static boolean isDisabled(DishAttrData data) {
		return false;
	}

	protected void selectClicked(DishFeatureImageAndTextItemView btn, DishAttrData dishAttrData) {
		// Goes through markSelected, which, unlike the three-argument applySelected, also does
		// nothing when the entry is null.
		markSelected(btn, dishAttrData, true);
	}

	protected void markSelected(DishFeatureImageAndTextItemView btn, DishAttrData dishAttrData, boolean withCallBack) {
		if (btn != null && dishAttrData != null) {
			btn.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_image_text_selected));
			btn.setLabelColor(resources.getColor(ShopMenuResources.ColorRes.dish_parameter_select_color));
			btn.setImageUrl(dishAttrData.getPicUrl());
			dishAttrData.setIsSelect("1");
			if (withCallBack && clickListener!=null) {
				this.clickListener.onDishSelected(dishAttrData.getLinkPicUrl());
			}
		}
	}

	/**
	 * Changes only the background and caption colour; the select flag and any click listener stay
	 * as they were.
	 */
	public void setSelectBtnDisabled(DishFeatureImageAndTextItemView btn) {
		if (btn != null) {
			btn.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_image_text_unselected));
			btn.setLabelColor(resources.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect_text));
		}
	}
}
