/*
 * Renders one category row with its title, bold when selected, an optional resized category
 * picture, and a red-named badge showing the cart quantity of the category's items. setItemModel
 * stores the model first because processBuyNumber reads it. The layout, the badge backgrounds and
 * isType are overridable, so a subclass can restyle the row.
 */
package me.ele.star.shopmenu.normal.itemview;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopMenuCategoryItemView extends BaseListItemView<ShopMenuModel.TakeoutMenu> {

	public SimpleDraweeView categroyImageView;
	public NumberTextView countTextView;
	public TextView categroyTextView;
	/**
	 * Held so processBuyNumber can read the current category after setItemModel.
	 */
	public ShopMenuModel.TakeoutMenu mModel;

	public ShopMenuCategoryItemView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public void setItemModel(ShopMenuModel.TakeoutMenu model, int position) {
		mModel = model;
		categroyTextView.setText(mModel.getCatalog());
		if(model.isSelected()){
			categroyTextView.setTypeface(null, Typeface.BOLD);
		}else{
			categroyTextView.setTypeface(null, Typeface.NORMAL);
		}
		String categroyImg = model.getCatePicSelect();

		// Requests a 100x100 variant; the picture shows only when both the source and the resized
		// URL are non-empty, otherwise it is removed from the layout.
		String newUrl = Utils.resizeUrl(categroyImg, 100, 100);
		if(!TextUtils.isEmpty(categroyImg)&&!TextUtils.isEmpty(newUrl)){
			categroyImageView.setVisibility(View.VISIBLE);
			categroyImageView.setImageURI(Uri.parse(newUrl));
		}else{
			categroyImageView.setVisibility(View.GONE);
		}
		// Must follow the mModel assignment above, since the count reads mModel.
		processBuyNumber();
	}

	public int getLayoutResourceId() {
		return ShopMenuResources.LayoutRes2.listitem_waimai_shopmenu_categroy;
	}

	private void init(Context context) {
		inflate(context, getLayoutResourceId(), this);
		categroyTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_filter_item_title);
		categroyImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_categroy_img);
		countTextView = (NumberTextView) findViewById(ShopMenuResources.IdRes2.count_num);
	}

	/**
	 * 处理商品数量展示
	 */
	private void processBuyNumber() {
		// The badge is computed only when the category has no selected picture or its title is the
		// literal "精选组合"; any other category hides it.
		if(TextUtils.isEmpty(mModel.getCatePicSelect()) || "精选组合" .equals(mModel.getCatalog())) {
			int totalCount = 0;
			// Sums cart counts from ShopCarManager2 per item by shop id and item id; counts of
			// zero or below add nothing.
			for (ShopMenuContentItemModel model : mModel.getData()) {
				int count = 0;
				if(isType(model)) {
					count = ShopCarManager2.getInstance().getItemCount(model.getShopId(), model.getItemId());
				} else {
					count = ShopCarManager2.getInstance().getItemCount(model.getShopId(), model.getItemId());
				}

				totalCount = count > 0 ? totalCount + count : totalCount;
			}

			if (totalCount > 0) {
				String countString = totalCount + "";
				countTextView.setVisibility(View.VISIBLE);
				countTextView.setText(countString);

				// Counts of 100 or more show "99+" on the rect background, e.g. 120 shows "99+"; a
				// count of 7 shows "7" on the circle background.
				if (totalCount>=100) {
					setCountRectResource(countTextView);
					countTextView.setText("99+");
				} else {
					setCountCircleReasource(countTextView);
					countTextView.setText(countString);
				}
			} else {
				countTextView.setVisibility(View.GONE);
			}
		} else {
			countTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hook for subclasses to swap the badge background.
	 */
	public void setCountRectResource(NumberTextView countTextView) {
		countTextView.setBackgroundResource(ShopMenuResources.Drawable2.dish_num_red_rect);
	}

	public void setCountCircleReasource(NumberTextView countTextView) {
		countTextView.setBackgroundResource(ShopMenuResources.Drawable2.dish_num_red_circle);
	}

	/**
	 * True for multi-attribute or group items.
	 */
	public boolean isType(ShopMenuContentItemModel model) {
		if(model.isMultiAttrItem() || model.isGroups()) {
			return true;
		}
		return false;
	}
}
