/*
 * Shows a captured screenshot full screen over the current activity, with share and feedback
 * actions. The constructor inflates the layout, builds a focusable PopupWindow with a dark
 * translucent background, sends every click to onClick and starts loading the image from
 * imagePath. show then centres the popup in the anchor view's window. Sharing keeps the popup
 * open, while feedback and a tap on the container close both the popup and the host activity.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.MediaHelper;

import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.ComplainShopActivity;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class ScreenshotPreviewPopup implements View.OnClickListener {

    public Activity activity;

    public View contentView;
    public View anchorView;
    public PopupWindow popupWindow;

    public SimpleDraweeView imageView;
    public TextView shareButton;
    public TextView feedbackButton;

    public ShareLayoutBtnCallback shareCallback;

    public String imagePath;
    public String shopId;

    public ScreenshotPreviewPopup(Activity activity, View anchorView, ShareLayoutBtnCallback shareCallback,
            String imagePath, String shopId) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.shareCallback = shareCallback;
        this.imagePath = imagePath;
        this.shopId = shopId;

        initView();
    }

    private void initView() {
        contentView = View.inflate(activity, OrderResources.LayoutRes2.order_popup_screenshot_preview, null);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup receive key events such as back. Outside touches,
        // together with the background drawable set next, let a tap outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(OrderResources.ColorRes2.transparent_black_90)));

        imageView = (SimpleDraweeView) contentView.findViewById(OrderResources.IdRes2.screenshot_preview_image);
        shareButton = (TextView) contentView.findViewById(OrderResources.IdRes2.screenshot_preview_share);
        feedbackButton = (TextView) contentView.findViewById(OrderResources.IdRes2.screenshot_preview_feedback);

        // The root view is registered so that taps on the backdrop reach onClick, where its id is
        // compared with preview_container.
        contentView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);

        MediaHelper.loadImage(imagePath, imageView);
    }

    @Override
    public void onClick(View v) {
        // Actions are chosen by view id. The image branch takes image taps so they are not handled
        // as backdrop taps.
        int id = v.getId();
        if (id == OrderResources.IdRes2.preview_container) {
            popupWindow.dismiss();
            activity.finish();
        } else if (id == OrderResources.IdRes2.screenshot_preview_image) {
            // taps on the image itself are consumed without action
        } else if (id == OrderResources.IdRes2.screenshot_preview_share) {
            // Sharing is routed with the image path and the share callback. The popup stays open,
            // and a click statistic is sent after the call.
            RouteBuilder.create("share")
                        .setContext((Context) activity)
                        .setActionName("share_screenshot")
                        .addParam("param_share_screenshot_path", this.imagePath)
                        .addParam("param_share_btn_callback", shareCallback)
                        .build()
                        .call();
            StatReporter2.sendStatistic("jieping.sharebtn", "click");
        } else if (id == OrderResources.IdRes2.screenshot_preview_feedback) {
            // The popup is dismissed before finish so its window is not left attached to a
            // finishing activity. The feedback screen receives the shop id and the image path.
            popupWindow.dismiss();
            ComplainShopActivity.startScreenshotFeedback(activity, "意见反馈", "", shopId, imagePath, "user_feed_back");
            activity.finish();
            StatReporter2.sendStatistic("jieping.feedbackbtn", "click");
        }
    }

    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

}
