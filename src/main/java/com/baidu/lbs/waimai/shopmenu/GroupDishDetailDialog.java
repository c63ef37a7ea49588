/*
 * Builds a modal preview of one set-meal dish from its Ids model and shows it on demand. Every
 * view is filled once in the constructor, so the dialog shows the dish as it stood when the dialog
 * was created.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;

/**
 * Shows one dish of a set meal: its picture, name, description (hidden when empty) and price.
 */
public class GroupDishDetailDialog {

    private final Dialog dialog;

    public GroupDishDetailDialog(Context context, Ids dish) {
        View view = LayoutInflater.from(context).inflate(R.layout.shopmenu_group_dish_preview_dialog, null);
        // 310 dp converted to pixels for this screen; the thumbnail URL requests a square image of
        // that size.
        int size = Utils.dipToPx(context, 310);
        ImageLoader.display(Utils.buildThumbnailUrl(dish.getUrl(), size, size),
                (ImageView) view.findViewById(R.id.group_dish_preview_image));
        ((TextView) view.findViewById(R.id.dish_name)).setText(dish.getName());
        TextView descView = (TextView) view.findViewById(R.id.dish_desc);
        if (TextUtils.isEmpty(dish.getDesc())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(dish.getDesc());
        }
        ((TextView) view.findViewById(R.id.dish_price)).setText(dish.getCurrentPrice());
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // When the dialog has no window, these settings are skipped and the default look stays.
        if (window != null) {
            // Android requires the no-title feature to be requested before content is added, so
            // this must stay ahead of setContentView below; requesting it later throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(R.style.wmcom_dialog_animation);
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.waimai_shopmenu_group_preview_dialog_bg)));
        }
        dialog.setContentView(view);
    }

    public void show() {
        dialog.show();
    }
}
