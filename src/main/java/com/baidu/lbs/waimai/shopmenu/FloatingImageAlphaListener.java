/*
 * Dims the container's gift view to 60% opacity while the floating image is dragged and restores
 * full opacity when the drag finishes.
 */
package com.baidu.lbs.waimai.shopmenu;

import com.baidu.lbs.waimai.widget.FloatingImageView;

final class FloatingImageAlphaListener implements FloatingImageView.DragStatusListener {

    private ShopMenuFragmentContainer container;

    FloatingImageAlphaListener(ShopMenuFragmentContainer container) {
        this.container = container;
    }

    @Override
    public void onDragging() {
        container.giftView.setAlpha(0.6f);
    }

    @Override
    public void onDragFinished() {
        container.giftView.setAlpha(1.0f);
    }
}
