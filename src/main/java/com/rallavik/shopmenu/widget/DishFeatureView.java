/*
 * Builds one dish attribute group: a title and a wrapping row with one button per option, each
 * either a picture item or a plain text button. setData rebuilds the row from a DishAttrs list,
 * stores each DishAttrData in its button's tag, and restores the selected look for entries flagged
 * "1". Text buttons handle their clicks here by resetting the other text buttons and then
 * selecting the clicked one. Picture items handle their own clicks. Both paths report the chosen
 * entry's link picture URL to the listener set through setDishSelectBtnClickListener.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData;

import java.util.List;

public class DishFeatureView extends LinearLayout {
	private TextView nameView;
	private LineWrapLayout container;
	private ShopMenuContentItemModel model;
	private ShopMenuContentItemModel.Groupons.Ids.DishAttrs dishAttrs;
	private DishParameterSelectView.OnDishSelectBtnClickListener clickListener;
	private Context context;
	private Resources resources;

	public DishFeatureView(Context context) {
		super(context);
		this.context = context;
		resources = context.getResources();
		initViews();
	}

	public DishFeatureView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = context.getResources();
		initViews();
	}

	public DishFeatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		resources = context.getResources();
		initViews();
	}

	/**
	 * Call this before setData. Picture items copy the listener when they are built, so a later
	 * call reaches only the text buttons, which read this field at click time.
	 */
	public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
		this.clickListener = listener;
	}

	private void initViews() {
		inflate(context, ShopMenuResources.LayoutRes.dish_attribute_layout, this);
		nameView = (TextView) findViewById(ShopMenuResources.IdRes.dish_attr_name);
		container = (LineWrapLayout) findViewById(ShopMenuResources.IdRes.dish_attr_container);
	}

	public void setData(ShopMenuContentItemModel.Groupons.Ids.DishAttrs attrs, ShopMenuContentItemModel m) {
		if (m == null)
			return;
		this.model = m;
		this.dishAttrs = attrs;
		nameView.setText(attrs.getName());
		// Clearing first keeps repeated setData calls from stacking buttons; a null or empty
		// option list then leaves only the title.
		container.removeAllViews();
		List<DishAttrData> dishAttrData = attrs.getDish_attrs_data();
		if (dishAttrData == null || dishAttrData.size() <= 0)
			return;
		for (int i = 0; i < dishAttrData.size(); i++) {
			DishAttrData data = dishAttrData.get(i);
			// A skipped null entry adds no child; unselectOthers pairs each child with its tag
			// instead of its index.
			if (data == null)
				continue;
			// An entry with a non-empty picture URL gets a picture item; a null or empty URL falls
			// back to a text button showing the name.
			if (data.getPicUrl() != null && !"".equals(data.getPicUrl())) {
				DishFeatureImageAndTextItemView imageAndTextItemView = createImageItemView();
				imageAndTextItemView.setDishSelectBtnClickListener(clickListener);
				// The tag is set before any selection so the click listener and the sibling reset
				// can read the entry back.
				imageAndTextItemView.setTag(data);
				imageAndTextItemView.setData(data.getPicUrl(), data.getName(), m);
				if ("1".equals(data.getIsSelect())) {
					// Selecting during the build uses the callback form, so each preselected entry
					// notifies the listener, if one is set, on every setData call.
					imageAndTextItemView.applySelected(imageAndTextItemView, data);
				}
				if (isDisabled(data)) {
					imageAndTextItemView.setSelectBtnDisabled(imageAndTextItemView);
				} else {
					// The listener is created on the item itself, so its onClick works with that
					// item's resources and copied listener.
					imageAndTextItemView.setOnClickListener(imageAndTextItemView.new ImageItemClickListener(attrs));
				}
				container.addView(imageAndTextItemView);
			} else {
				TextView textView = createTextView();
				textView.setTag(data);
				textView.setText(data.getName());
				if ("1".equals(data.getIsSelect())) {
					// Uses this view's clickListener as it stands now, so with none set yet the
					// preselection is not reported.
					applySelected(textView, data);
				}
				if (isDisabled(data)) {
					setDisabled(textView);
				} else {
					textView.setOnClickListener(new TextItemClickListener(attrs));
				}
				container.addView(textView);
			}
		}
	}

	private void setDisabled(TextView textView) {
		if (textView != null) {
			textView.setBackgroundDrawable(context.getResources().getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_disable));
			textView.setTextColor(context.getResources().getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_disable));
		}
	}

	private static boolean isDisabled(DishAttrData data) {
		return false;
	}

	private TextView createTextView() {
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				WMUtils.dip2px(context, 22), 1);
		textView.setLayoutParams(params);
		textView.setTextSize(12);
		textView.setMaxLines(1);
		textView.setMinWidth(itemWidth());
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextColor(resources.getColor(ShopMenuResources.ColorRes.wm_permissions_black_33));
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg));
		return textView;
	}

	private DishFeatureImageAndTextItemView createImageItemView() {
		DishFeatureImageAndTextItemView imageAndTextItemView = new DishFeatureImageAndTextItemView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth(),
				(int) (itemWidth() * (0.75)), 1);
		imageAndTextItemView.setLayoutParams(params);
		imageAndTextItemView.setMinimumHeight((int) (itemWidth() * (0.75)));
		imageAndTextItemView.setMinimumWidth(itemWidth());
		imageAndTextItemView.setGravity(Gravity.CENTER);
		imageAndTextItemView.setBackgroundDrawable(resources
				.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_image_text_unselected));
		return imageAndTextItemView;
	}

	/**
	 * 计算每个按钮的宽度
	 */
	private int itemWidth() {
		// This is recomputed on every call. For example, a 1080 px screen with 60dp at 180 px
		// gives (1080 - 180) / 3 - 1 = 299 px, so three buttons fit across beside the padding.
		int screenWidth = Utils.getScreenWidth(context);
		int imageAndTextBtnWidth = 0;
		int padding = Utils.dip2px(context, 60);
		if (screenWidth - padding > 0) {
			imageAndTextBtnWidth = (screenWidth - padding) / 3 - 1;
		} else {
			imageAndTextBtnWidth = Utils.dip2px(context, 95);
		}
		return imageAndTextBtnWidth;
	}

	private class TextItemClickListener implements OnClickListener {
		private DishAttrs attrs;

		public TextItemClickListener(DishAttrs attrs) {
			this.attrs = attrs;
		}

		@Override
		public void onClick(View v) {
			// Views without a DishAttrData tag ignore the click; otherwise the reset runs first
			// because it also clears the clicked button, and the select then restores it.
			DishAttrData dishAttrData = (DishAttrData) v.getTag();
			if (dishAttrData != null) {
				unselectOthers((TextView) v, attrs);
				applySelected((TextView) v, dishAttrData);
			}
		}
	}

	/**
	 * Each child is paired with the entry held in its tag. Only TextView children are unselected
	 * here; image items are left as they are.
	 */
	private void unselectOthers(TextView btn, DishAttrs attrs) {
		ViewGroup parent = (ViewGroup) btn.getParent();
		// With no parent, or with attrs whose option list is null or empty, nothing is reset.
		if (parent != null && attrs != null && attrs.getDish_attrs_data() != null
				&& attrs.getDish_attrs_data().size() > 0) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				if (child instanceof TextView && child.getTag() instanceof DishAttrData) {
					applyUnselected((TextView) child, (DishAttrData) child.getTag());
				}
			}
		}
	}

	/**
	 * select a btn
	 */
	protected void applySelected(TextView btn, DishAttrData dishAttrData) {
		applySelected(btn, dishAttrData, true);
	}

	protected void applySelected(TextView btn, DishAttrData dishAttrData, boolean withCallBack) {
		if (btn != null && dishAttrData != null) {
			btn.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_button_selected_bg));
			btn.setTextColor(resources.getColor(ShopMenuResources.ColorRes.dish_parameter_select_color));
			// Sets the shared entry's flag, which setData reads on the next rebuild to restore
			// this look.
			dishAttrData.setIsSelect("1");
			if (withCallBack && clickListener!=null) {
				this.clickListener.onDishSelected(dishAttrData.getLinkPicUrl());
			}
		}
	}

	/**
	 * unselect a btn
	 */
	protected void applyUnselected(TextView btn, DishAttrData dishAttrData) {
		if (btn != null && dishAttrData != null) {
			// The button returns to the same background createTextView gives a new button.
			btn.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_button_unselected_bg));
			btn.setTextColor(resources.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect));
			dishAttrData.setIsSelect("0");
			if (isDisabled(dishAttrData)) {
				setDisabled(btn);
			}
		}
	}

}
