/*
 * Builds a title-less dialog that lists a content item's dish-availability tip strings and shows
 * itself as soon as it is built, provided there is at least one tip. The constructor calls
 * initDialog, which inflates the layout, swaps the single message view for the list and subtitle,
 * makes the confirm button dismiss, attaches a fresh adapter and then calls bindTips. bindTips
 * hands the strings to the adapter and opens the dialog. show and dismiss replace the base
 * widget's empty hooks by delegating to the dialog.
 */
package me.ele.star.shopmenu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.adapter.AvailableTimeAdapter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;

public class AvailableTimeDialog extends ShopMenuWidget {

    public Dialog dialog;
    public AvailableTimeAdapter adapter;

    public AvailableTimeDialog(Context context, ShopMenuModel shopMenu, ShopMenuContentItemModel contentItem) {
        super(context, shopMenu, contentItem);
        initDialog();
    }

    private void initDialog() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogLayout = mInflater.inflate(ShopMenuResources.LayoutRes2.popup_shopmenu_avalibletime, null);

        dialog.setContentView(dialogLayout);
        TextView dialogMessage = (TextView) dialogLayout.findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dialog_btn_message);
        TextView dialogSure = (TextView) dialogLayout.findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dialog_btn_sure);
        TextView dialogMessageSub = (TextView) dialogLayout.findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dialog_btn_message_sub);
        ListView dialogMessageListView = (ListView) dialogLayout.findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dialog_btn_message_listview);
        // The layout's single-message text is hidden and the list shown instead, so the tips
        // appear as one row per string.
        dialogMessage.setVisibility(View.GONE);
        dialogMessageListView.setVisibility(View.VISIBLE);

        dialogMessageSub.setText(context.getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_out_sale_care));
        dialogMessageSub.setVisibility(View.VISIBLE);
        dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The adapter must exist before bindTips runs below, because bindTips calls setTimes on it
        // without a null check.
        adapter = new AvailableTimeAdapter(context);
        dialogMessageListView.setAdapter(adapter);

        bindTips(contentItem);
    }

    /**
     * Calling this again with another item reuses the same dialog and adapter, replacing the rows
     * and showing the dialog again.
     */
    public void bindTips(ShopMenuContentItemModel shopMenu) {
        List<String> times = shopMenu.getDishAvailableTip();

        if (dialog != null) {
            // With a null or empty tip list nothing is bound and the dialog is never shown, so the
            // widget stays invisible.
            if (times != null && times.size() > 0) {
                adapter.setTimes(times);
                show();
            }
        }
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
