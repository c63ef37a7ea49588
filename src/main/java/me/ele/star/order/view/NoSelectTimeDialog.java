/*
 * Shows a PopupDialog built from a fixed layout whose OK button only dismisses it.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.view.View;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;

public class NoSelectTimeDialog extends PopupDialog {
    private View okButton;

    public NoSelectTimeDialog(Activity context) {
        super(context, OrderResources.LayoutRes2.order_layout_dialog_no_select_time);
        // contentView comes from PopupDialog after the super constructor inflates the layout, so
        // this lookup has to follow super.
        okButton = contentView.findViewById(OrderResources.IdRes2.tv_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
