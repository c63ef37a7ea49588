/*
 * Builds a bottom-anchored dialog listing shop phone numbers, where tapping a number opens the
 * phone dialer with it filled in. The constructor calls initView first, to create the dialog and
 * find the container, root and cancel views, and then addPhoneItems, which needs that container.
 * Tapping the root view or the cancel text dismisses through one shared listener. show and dismiss
 * check the dialog's state, so they are safe to call at any time after construction.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopPhoneDialog {
    public Dialog dialog;
    public Activity activity;
    public View contentView;
    public View rootView;
    public View cancelText;
    public LinearLayout phoneContainer;
    public List<String> phones;
    public ShopPhoneDialog(Activity activity, List<String> phones) {
        this.activity = activity;
        this.phones = phones;
        // The order matters: addPhoneItems writes into phoneContainer, which initView looks up.
        initView();
        addPhoneItems();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Only a showing dialog is dismissed, and an IllegalArgumentException from dismissing is
        // printed instead of reaching the caller.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();

            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void initView() {
        contentView = View.inflate(activity,
            ShopMenuResources.LayoutRes2.shop_phone_list_layout, null);
        dialog = new Dialog(activity,
            ShopMenuResources.Style.dialog_view_theme);
        dialog.setContentView(contentView);
        // A touch outside the dialog's window cancels it.
        dialog.setCanceledOnTouchOutside(true);

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Anchoring at the bottom with the slide-in animation makes the dialog open as a
            // bottom sheet.
            window.setWindowAnimations(ShopMenuResources.Style.wm_popup_bottom_in_animation);
            // Called with true, so the window's attributes get full width and content height.
            applyWindowSize(true);
        }

        rootView = contentView.findViewById(ShopMenuResources.IdRes2.root_view);
        phoneContainer = (LinearLayout) contentView.findViewById(ShopMenuResources.IdRes2.shop_phone_container);
        cancelText = contentView.findViewById(ShopMenuResources.IdRes2.cancel_text);
        rootView.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
    }

    // One row per phone number, each followed by a one-pixel divider.
    private void addPhoneItems() {
        // With a null or empty list no rows are added and only the cancel option remains.
        if (!CommonUtils.isListNotEmpty(phones)) {
            return;
        }
        LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            CommonUtils.dipToPx(activity, 56));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (String phone : phones) {
            TextView textView = new TextView(activity);
            textView.setTextColor(activity.getResources().getColor(
                ShopMenuResources.Color2.shopmenu_color_333333));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setText(phone);
            // The number is stored as the view's tag so the click listener can read it back from
            // whichever row was tapped.
            textView.setTag(phone);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = (String) v.getTag();
                    // ACTION_DIAL only opens the dialer with the number prefilled and places no
                    // call. An empty tag starts nothing.
                    if (!TextUtils.isEmpty(phone)) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                        activity.startActivity(callIntent);
                    }
                }
            });
            phoneContainer.addView(textView, phoneParams);
            View divider = new View(activity);
            // The divider's color resource is loaded as a drawable to fill the 1-pixel line.
            divider.setBackgroundDrawable(activity.getResources().getDrawable(
                ShopMenuResources.Color2.shopmenu_color_e6e6e6));
            phoneContainer.addView(divider, dividerParams);
        }
    }

    private void applyWindowSize(boolean fillWidth) {
        if (fillWidth && dialog != null) {
            final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Tapping either the root view or the cancel text dismisses, and the listener exists before
     * initView attaches it because field initializers run first.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rootView) {
                dismiss();
            } else if (v == cancelText) {
                dismiss();
            }
        }
    };
}
