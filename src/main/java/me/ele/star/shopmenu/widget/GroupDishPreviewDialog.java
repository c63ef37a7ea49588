/*
 * Builds a title-less preview dialog for one groupon dish, showing its image, name, description
 * and current price. All views are filled once in the constructor from the dish passed in. show
 * and dismiss only toggle that same dialog and do not rebind anything.
 */
package me.ele.star.shopmenu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

public class GroupDishPreviewDialog {


    public Context context;
    public Dialog dialog;

    public ShopMenuContentItemModel.Groupons.Ids dish;

    public SimpleDraweeView imageView;
    public TextView nameView;
    public TextView descView;
    public CurrencyTextView priceView;

    public GroupDishPreviewDialog(Context context, ShopMenuContentItemModel.Groupons.Ids dish) {
        this.context = context;
        this.dish = dish;
        initViews();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(ShopMenuResources.LayoutRes2.shopmenu_group_dish_preview_dialog, null);

        imageView = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes2.group_dish_preview_image);
        nameView = (TextView) view.findViewById(ShopMenuResources.IdRes2.dish_name);
        descView = (TextView) view.findViewById(ShopMenuResources.IdRes2.dish_desc);
        priceView = (CurrencyTextView) view.findViewById(ShopMenuResources.IdRes2.dish_price);

        // The image is requested as a 310 dp square converted to pixels, for example about 930 by
        // 930 px at a density of 3.
        String imageUrl = Utils.buildSizedImageUrl(dish.getUrl(), Utils.dip2px(context, 310f), Utils.dip2px(context, 310f));
        ImageLoader2.displayImage(imageUrl, imageView);
        // An empty or null description hides its view instead of leaving a blank gap.
        if (TextUtils.isEmpty(dish.getDesc())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(dish.getDesc());
        }
        nameView.setText(dish.getName());
        priceView.setText(dish.getCurrentPrice());
        dialog = new Dialog(context);
        // initWindow runs before setContentView, because requestFeature must be called before any
        // content is set.
        initWindow();
        dialog.setContentView(view);
    }

    private void initWindow() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Only the animation and the background color are changed; size and position stay as
            // the default dialog theme gives them.
            window.setWindowAnimations(ShopMenuResources.Style.wmcom_dialog_animation);
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ShopMenuResources.Color2.waimai_shopmenu_group_preview_dialog_bg)));
        }
    }
}
