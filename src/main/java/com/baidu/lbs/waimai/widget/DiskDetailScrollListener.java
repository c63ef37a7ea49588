/*
 * Reacts to scroll updates of the dish detail view when it is not in multi-attribute mode. It
 * offsets the top image by half the scroll position and toggles the back-to-top button against the
 * price layout. It also forwards the change to the detail view's listener and reloads or clears
 * graphic description images by visibility.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

import java.util.ArrayList;

final class DiskDetailScrollListener implements ItemSelectionCallback {

    private ShopMenuDiskDetailView diskDetailView;

    DiskDetailScrollListener(final ShopMenuDiskDetailView diskDetailView) {
        this.diskDetailView = diskDetailView;
    }

    @Override
    public final void onSelected(final int position, final boolean animated) {
        if (!diskDetailView.isMultiAttrMode) {
            // Half-rate offset: a position of 200 gives the image frame a translationY of 100.
            diskDetailView.topImageFrame.setTranslationY(position * 0.5F);
            final int adjustScrollViewTop = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.findViewTopOnScreen(
                    diskDetailView.scrollView);
            final int priceLayoutTop = Utils.getViewTopOnScreen(diskDetailView.priceLayout);
            // Both tops are screen coordinates. The button appears as soon as the price layout's
            // top is at or above the scroll view's top, and is GONE otherwise.
            if (priceLayoutTop <= adjustScrollViewTop) {
                diskDetailView.backToTopButton.setVisibility(View.VISIBLE);
            } else {
                diskDetailView.backToTopButton.setVisibility(View.GONE);
            }
            diskDetailView.listener.onScrollChanged(animated);
            if (diskDetailView.graphicDescAdapter != null) {
                final ArrayList<MySimpleDraweeView> mySimpleDraweeViews =
                        diskDetailView.graphicDescAdapter.getDraweeViews();
                if (com.baidu.lbs.waimai.waimaihostutils.utils.Utils.hasContent(mySimpleDraweeViews)) {
                    for (MySimpleDraweeView view : mySimpleDraweeViews) {
                        if (view == null) {
                            continue;
                        }
                        // Visible images with no content are reloaded, and images outside the
                        // scroll view are cleared with a null URI. The empty checks skip views
                        // that are already in the wanted state.
                        if (Utils.isViewVisibleInParent(view, diskDetailView.scrollView)) {
                            if (view.isImageEmpty()) {
                                view.reloadImage();
                            }
                        } else {
                            if (!view.isImageEmpty()) {
                                view.setImageURI(null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onClear() {
        diskDetailView.listener.onScrollChanged(false);
    }
}
