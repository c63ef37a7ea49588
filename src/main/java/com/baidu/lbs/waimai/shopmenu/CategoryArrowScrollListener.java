/*
 * Shows or hides the arrow view of a selected category row as the category list scrolls. It reads
 * state shared on the owning ShopMenuFragment: autoScrolling, listView, menuModel, both lists and
 * the one-more header. It acts only when autoScrolling is set. Three checks run in order: the top
 * row against the bottom of the one-more header, the last row against the bottom holder of the
 * last content row, and then the adapter's selected row, whose arrow is simply made visible. The
 * first two checks return early once they have set an arrow.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopMenuCategoryItemView;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;

final class CategoryArrowScrollListener implements AbsListView.OnScrollListener {

    /**
     * Owning fragment whose fields this listener reads and whose views it changes; set once in the
     * constructor.
     */
    private ShopMenuFragment fragment;

    CategoryArrowScrollListener(ShopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state changes are ignored; all arrow handling happens in onScroll.
        return;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // With autoScrolling true, the inner test reduces to listView being the category list, so
        // only scrolls attributed to that list go further.
        if (fragment.autoScrolling && (fragment.listView == fragment.categoryList || (!fragment.autoScrolling))) {
            if (fragment.menuModel != null) {
                // The index lookups below are derived from list positions and may throw; any
                // exception is printed and the callback ends.
                try {
                    if (fragment.isOneMoreHeaderShowing() && fragment.categoryList != null) {
                        // Adapter positions count header rows, so the header count is subtracted
                        // to get the menu index; e.g. with one header and firstVisibleItem 3, menu
                        // entry 2 is checked.
                        if (((ShopMenuModel.TakeoutMenu) fragment.menuModel.getTakeoutMenus().get(firstVisibleItem - fragment.categoryList.getHeaderViewsCount())).isSelected()) {
                            View topMostChildView = fragment.categoryList.getChildAt(0);
                            if (topMostChildView != null && topMostChildView != fragment.categoryHeader) {
                                if (topMostChildView instanceof ShopMenuCategoryItemView) {
                                    View arrowView = ((ShopMenuCategoryItemView) topMostChildView).getArrowView();
                                    if (arrowView != null) {
                                        // The arrow is hidden once its top on screen is at or
                                        // above the one-more header's bottom, and shown otherwise.
                                        if (Utils.findViewTopOnScreen(arrowView) <= fragment.oneMoreHeader.getBottomOnScreen()) {
                                            arrowView.setVisibility(View.INVISIBLE);
                                        } else {
                                            arrowView.setVisibility(View.VISIBLE);
                                        }
                                        // Returning here skips the later checks so they cannot
                                        // override the visibility just set.
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // This case applies only when the last visible category is selected and the
                    // content list shows its final row.
                    if (((ShopMenuModel.TakeoutMenu) fragment.menuModel.getTakeoutMenus().get(fragment.categoryList.getLastVisiblePosition() - fragment.categoryList.getHeaderViewsCount())).isSelected() &&
                            fragment.contentList.getLastVisiblePosition() == (fragment.contentList.getCount() - 1)) {
                        // getChildAt takes an index among attached children, so the first visible
                        // position is subtracted from the last visible one.
                        View lastContentChildView = fragment.contentList.getChildAt(fragment.contentList.getLastVisiblePosition() - fragment.contentList.getFirstVisiblePosition());
                        View lastCategoryChildView = fragment.categoryList.getChildAt(fragment.categoryList.getLastVisiblePosition() - firstVisibleItem);
                        if (lastCategoryChildView != null && lastContentChildView != null) {
                            if (lastCategoryChildView instanceof ShopMenuCategoryItemView) {
                                View arrowView = ((ShopMenuCategoryItemView) lastCategoryChildView).getArrowView();
                                arrowView.setVisibility(View.VISIBLE);
                                if (arrowView != null) {
                                    // The arrow is hidden when its top is at or below the top of
                                    // the last content row's bottom holder.
                                    if (com.baidu.lbs.waimai.util.Utils.getViewTopOnScreen(arrowView) >= ((ShopMenuContentItemView) lastContentChildView).findBottomHolderTopOnScreen()) {
                                        arrowView.setVisibility(View.INVISIBLE);
                                    } else {
                                        arrowView.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                }
                            }
                        }
                    }

                    int selectedPos = fragment.categoryAdapter.getSelectPos();
                    // Fallback: if the selected position lies in the visible range, its row's
                    // arrow is shown; e.g. first 2, selected 4 gives child index 2 plus the header
                    // count.
                    if (firstVisibleItem <= selectedPos && selectedPos <= firstVisibleItem + visibleItemCount) {
                        View curSelectedChild = fragment.categoryList.getChildAt(selectedPos - firstVisibleItem + fragment.categoryList.getHeaderViewsCount());
                        if (curSelectedChild != null) {
                            if (curSelectedChild instanceof ShopMenuCategoryItemView) {
                                View arrowView = ((ShopMenuCategoryItemView) curSelectedChild).getArrowView();
                                if (arrowView != null) {
                                    arrowView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
