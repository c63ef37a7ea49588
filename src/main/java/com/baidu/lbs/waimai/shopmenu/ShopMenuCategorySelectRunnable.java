/*
 * Applies a category choice to ShopMenuFragment. It marks the category selected in the adapter,
 * scrolls the list to it, switches the dish menu to it and resets the scroll layout.
 */
package com.baidu.lbs.waimai.shopmenu;

final class ShopMenuCategorySelectRunnable implements Runnable {

	private ShopMenuCategoryClickListener parent;

	ShopMenuCategorySelectRunnable(ShopMenuCategoryClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.fragment.categoryAdapter.setSelectPos(parent.position);
		// Header views count toward list positions, so with 2 headers category 3 sits at row 5.
		parent.fragment.categoryList.setSelection(parent.position + parent.fragment.categoryList.getHeaderViewsCount());
		parent.fragment.changeDishMenuIndex(parent.position, 0);
		parent.fragment.resetScrollLayout();
	}

}
