/*
 * Shows a bottom-anchored dialog where the user picks feature options for one dish inside a
 * groupon. The constructor inflates the layout, wires the close and confirm buttons, attaches a
 * GrouponAttrAdapter and sets up the window once. showDialog then stores the groupon, dish and
 * callback, fills the title and adapter, notifies the select listener and shows the dialog. A
 * confirm click reads the dish stored by showDialog, so showDialog must run before any confirm
 * click. The callback runs only when enough options are chosen; otherwise a toast is shown.
 */
package me.ele.star.shopmenu.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.DishSelectListener;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.adapter.GrouponAttrAdapter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

public class GroupAttrDialog implements View.OnClickListener {

    public Context context;
    public Resources resources;
    public TextView titleView;
    public ImageView deleteView;
    public MaxHeightListView listView;
    public GrouponAttrAdapter featureAdapter;
    public Button confirmButton;
    /**
     * Built once in initView and reused by every showDialog call; dismiss() only hides it.
     */
    public Dialog dialog;

    public ShopMenuContentItemModel.Groupons groupons;
    /**
     * The dish from the last showDialog call, read by the confirm check in onClick and by
     * countSelectedFeatures.
     */
    public ShopMenuContentItemModel.Groupons.Ids dish;
    public ConfirmCallback callback;
    public DishSelectListener selectListener;


    public GroupAttrDialog(Context context, DishSelectListener listener) {
        this.context = context;
        resources = this.context.getResources();
        selectListener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(ShopMenuResources.LayoutRes2.shopmenu_group_dish_attr_dialog, null);
        titleView = (TextView) view.findViewById(ShopMenuResources.IdRes2.shopmenu_group_attr_title);
        deleteView = (ImageView) view.findViewById(ShopMenuResources.IdRes2.shopmenu_group_attr_delete);
        listView = (MaxHeightListView) view.findViewById(ShopMenuResources.IdRes2.shopmenu_group_feature_listview);
        confirmButton = (Button) view.findViewById(ShopMenuResources.IdRes2.shopmenu_group_attr_confirm);
        deleteView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        featureAdapter = new GrouponAttrAdapter(context);
        listView.setAdapter(featureAdapter);

        dialog = new Dialog(context);
        // requestFeature has to run before setContentView, because Android throws if window
        // features are requested after content is added.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(view);

        initDialogWindow();
    }

    private void initDialogWindow() {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setWindowAnimations(ShopMenuResources.Style.wm_popup_bottom_in_animation);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ShopMenuResources.Color2.shopmenu_popwindow_bg)));

            DisplayMetrics metrics = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Caps the option list at half the screen height, so a 1920 px tall display gives a
            // 960 px maximum.
            listView.setMaxListViewHeight((int) (metrics.heightPixels * 0.5d));
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * May be called while the dialog is visible: the fields and adapter data are replaced and
     * show() is skipped.
     */
    public void showDialog(ShopMenuContentItemModel.Groupons groupons, ShopMenuContentItemModel.Groupons.Ids ids, ConfirmCallback confirmCallback) {
        this.groupons = groupons;
        dish = ids;
        callback = confirmCallback;

        titleView.setText(ids.getName());

        featureAdapter.setGrouponData(ids, ids.getDishFeaturess());
        // The listener is notified on every call, even when the dialog is already showing.
        selectListener.onSelectChange(ids);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ShopMenuResources.IdRes2.shopmenu_group_attr_delete) {
            dialog.dismiss();
        } else if (v.getId() == ShopMenuResources.IdRes2.shopmenu_group_attr_confirm) {
            // Passes when the number of options with a positive buy count equals the number of
            // feature groups, so two groups need two such options in total.
            if (countSelectedFeatures() == dish.getDishFeaturess().size()) {
                // The dialog is left open here; hiding it is up to the callback or a dismiss()
                // call.
                callback.onConfirm();
            } else {
                new CustomToast(context, "请选择规格或属性").show();
            }
        }
    }

    /**
     * Counts options across all groups whose current buy number is above zero, skipping null
     * groups and null options.
     */
    private int countSelectedFeatures() {
        int count = 0;
        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures features : dish.getDishFeaturess()) {
            if (features != null) {
                List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> featuresDatas = features.getDishFeaturesDatas();
                for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData featuresData : featuresDatas) {
                    if (featuresData != null && featuresData.getCurrentBuyNum() > 0) {
                        count ++;
                    }
                }
            }

        }
        return count;
    }

    /**
     * Invoked only from a confirm click that passes the selection check.
     */
    public interface ConfirmCallback {

        public void onConfirm();
    }
}
