/*
 * Wraps a dish parameter view in a bottom-anchored dialog that slides in with a popup animation
 * and fills the screen width. The constructors only store their arguments and call setupDialog.
 * setupDialog picks PackageDishParameterView when the model carries package info and
 * DishParameterView otherwise, handing the view this wrapper plus the selection arguments. show,
 * dismiss and isShowing act on the built dialog, and each does nothing or returns false when no
 * dialog was built.
 */
package me.ele.star.shopmenu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

public class DishParameterDialog {

    public View view;
    public Context context;
    public Dialog dialog;
    public ShopMenuContentItemModel model;
    public boolean selectable;
    public String dishCode;
    public String dishTag;
    public int quantity;

    /**
     * Defaults to not selectable and to an empty dish code and tag; quantity keeps its field
     * default of 0.
     */
    public DishParameterDialog(Context context, View view, ShopMenuContentItemModel model) {
        this.context = context;
        this.view = view;
        this.model = model;
        this.selectable = false;
        this.dishCode = "";
        this.dishTag = "";
        setupDialog();
    }

    /**
     * Same as the full constructor, except that quantity stays at its default of 0.
     */
    public DishParameterDialog(Context context, View view, ShopMenuContentItemModel model, boolean selectable, String dishCode, String dishTag) {
        this.context = context;
        this.view = view;
        this.model = model;
        this.selectable = selectable;
        this.dishCode = dishCode;
        this.dishTag = dishTag;
        setupDialog();
    }

    public DishParameterDialog(Context context, View view, ShopMenuContentItemModel model, boolean selectable, String dishCode, String dishTag, int quantity) {
        this.context = context;
        this.view = view;
        this.model = model;
        this.selectable = selectable;
        this.dishCode = dishCode;
        this.dishTag = dishTag;
        this.quantity = quantity;
        setupDialog();
    }

    private void setupDialog() {
        // With no model no dialog is created, so dialog stays null and the public methods fall
        // back to their null checks.
        if (model == null) {
            return;
        }

       // Both branches set the same theme, outside-touch cancel, bottom gravity and animation;
       // only the content view class differs.
       if(model.getPackage_info() != null){
            dialog = new Dialog(context, ShopMenuResources.Style.dialog_view_theme);
            dialog.setContentView(new PackageDishParameterView(context, model, this,selectable,dishCode,dishTag,quantity));
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(ShopMenuResources.Style.wm_popup_bottom_in_animation);
                applyWindowSize(true);
            }
        }else {
           dialog = new Dialog(context, ShopMenuResources.Style.dialog_view_theme);
           dialog.setContentView(new DishParameterView(context, model, this,selectable,dishCode,dishTag,quantity));
           dialog.setCanceledOnTouchOutside(true);
           Window window = dialog.getWindow();
           if (window != null) {
               window.setGravity(Gravity.BOTTOM);
               window.setWindowAnimations(ShopMenuResources.Style.wm_popup_bottom_in_animation);
               applyWindowSize(true);
           }
       }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // A dismiss that the window manager rejects throws IllegalArgumentException, which is
            // logged here instead of propagating to the caller.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Edits the window's attributes to full width and content height; it is called only after the
     * window was checked to be non-null.
     */
    private void applyWindowSize(boolean matchScreenWidth) {
        if (matchScreenWidth && dialog != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }
}
