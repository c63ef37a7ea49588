/*
 * Relays each button click from the dynamic filter-button layout to the item view by passing the
 * button's string unchanged to dispatchOnClickEvent.
 */
package com.baidu.lbs.waimai.widget;

final class DynamicButtonClickListener implements DynamicLayoutFilterButton.OnButtonClickListener {
    private OrderItemView itemView;

    DynamicButtonClickListener(OrderItemView orderItemView) {
        itemView = orderItemView;
    }

    @Override
    public final void onButtonClick(String s) {
        itemView.dispatchOnClickEvent(s);
    }
}
