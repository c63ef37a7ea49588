/*
 * Forwards every click to the given DynamicLayoutFilterButton's showMoreButtons with the clicked
 * view; the package-private constructor keeps creation inside this package.
 */
package me.ele.star.order.view;

import android.view.View;

public final class FilterButtonClickListener implements View.OnClickListener {

    private final DynamicLayoutFilterButton button;

    FilterButtonClickListener(DynamicLayoutFilterButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.showMoreButtons(v);
    }

}
