/*
 * Dims the small red-envelope button to 30 percent opacity while it is being dragged, and restores
 * full opacity when the drag ends.
 */
package com.baidu.lbs.waimai.widget;

final class FloatingImageAlphaListener implements FloatingImageView.DragStatusListener {
    private BigHongbaoView view;
    
    FloatingImageAlphaListener(BigHongbaoView view) {
        this.view = view;
    }
    
    @Override
    public final void onDragStart() {
        view.smallHongbaoButton.setAlpha(0.3f);
    }

    @Override
    public final void onDragEnd() {
        view.smallHongbaoButton.setAlpha(1.0f);
    }

}
