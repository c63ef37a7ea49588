/*
 * Shows a full-screen popup over a translucent black backdrop, with a message, a close button and
 * a link to the favorites list. initViews runs in the constructor, so show and dismiss can rely on
 * popupWindow. Choosing the link dismisses the popup, routes to the favorites action of the atme
 * module and then finishes the host activity.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.shopmenu.ShopMenuResources;

public class FavListPopup {

    public Activity activity;
    public View anchorView;
    public PopupWindow popupWindow;
    public String message = "";
    public View contentView;
    public ImageView closeView;
    public TextView goFavView, errMsgView;

    public FavListPopup(Activity context, View anchorView, String message) {
        activity = context;
        this.anchorView = anchorView;
        this.message = message;
        initViews();
    }

    /**
     * Placed at the left edge of the anchor's window with no offset; because the popup is
     * match-parent in both directions, it covers the window.
     */
    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.LEFT, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void initViews() {
        contentView = View.inflate(activity, ShopMenuResources.LayoutRes2.popup_fav_full, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x9f000000);
        popupWindow.setBackgroundDrawable(dw);
        // Being focusable and outside-touchable lets the popup take key input and react to touches
        // outside its bounds.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        errMsgView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.tv_err_msg);
        closeView = (ImageView) contentView.findViewById(ShopMenuResources.IdRes2.iv_cancel);
        goFavView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.tv_go_fav_list);

        errMsgView.setText(message);
        // clickListener is set by a field initializer, which runs before the constructor body, so
        // it already exists when initViews uses it.
        closeView.setOnClickListener(clickListener);
        goFavView.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ShopMenuResources.IdRes2.iv_cancel) {
                dismiss();
            } else if (id == ShopMenuResources.IdRes2.tv_go_fav_list) {
                dismiss();
                RouteBuilder.create("atme")
                        .withContext((Context) activity)
                        .action("myFavorite")
                        .build().call();
                // The activity is finished only after the route call, so the favorites screen is
                // requested while the host context is still alive.
                activity.finish();
            }
        }
    };
}
