/*
 * Builds a modal dialog that shows a text message over a background image fetched from a URL, and
 * opens a link when its body is tapped. The constructor builds the views, wires the click and
 * dismiss listeners and sets the text. show() then fetches the image and displays the dialog only
 * after the bitmap arrives. The isShowing flag covers both the pending fetch and the visible
 * dialog, so callers can tell that one is already loading or open.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class ExplosionCareDialog {
    public Context mContext;
    public Dialog mDialog;
    public RelativeLayout mLayout;
    public TextView mTextView;
    public SimpleDraweeView mDialogImage;
    public ImageButton mCloseBtn;
    public String mContent;
    public String mBgUrl;
    public String mLinkUrl;
    /**
     * Set true as soon as show() is called, even while the image is still loading. Cleared by the
     * dismiss listener, or when the image does not load.
     */
    public boolean isShowing;

    public ExplosionCareDialog(Context context, String content, String bgUrl, String linkUrl) {
        mContext = context;
        mContent = content;
        mBgUrl = bgUrl;
        mLinkUrl = linkUrl;
        initView();
        initData();
    }

    private void initView() {
        mDialog = new Dialog(mContext, R.style.global_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.explosion_care_dialog);
        // Outside touches are ignored, so the close button or a tap on a body that has a link is
        // what dismisses it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal path, keeping the flag in step with the real dialog.
                isShowing = false;
            }
        });

        mLayout = (RelativeLayout) mDialog.findViewById(R.id.layout);
        mTextView = (TextView) mDialog.findViewById(R.id.content);
        mDialogImage = (SimpleDraweeView) mDialog.findViewById(R.id.background);
        mCloseBtn = (ImageButton) mDialog.findViewById(R.id.close);
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported even when there is no link. Routing and dismissal happen
                // only when mLinkUrl is non-empty, so a tap on a body without a link leaves the
                // dialog open.
                StatReporter2.sendStatistic("homepg.emergencylvc", "click");
                if (!TextUtils.isEmpty(mLinkUrl)) {
                    UrlRouter.route(mLinkUrl, mContext);
                    dismiss();
                }
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        mTextView.setText(mContent);
    }

    public void show() {
        isShowing = true;
        // The dialog is only shown once its background image has loaded
        ImageLoader2.fetchBitmap(mBgUrl, new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // Width over height sizes the drawee to the image; for example, a 600x800
                    // bitmap gives 0.75. The float multiply avoids integer division, which would
                    // give 0.
                    float aspectRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                    mDialogImage.setAspectRatio(aspectRatio);
                    Bitmap.Config config = bitmap.getConfig();
                    // The bitmap handed to this subscriber is released by the image pipeline after
                    // the callback returns, so an immutable copy is kept instead. A null config
                    // falls back to ARGB_8888.
                    mDialogImage.setImageBitmap(bitmap.copy(config != null ? config : Bitmap.Config.ARGB_8888, false));
                    mDialog.show();
                } else {
                    isShowing = false;
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // The dialog was never shown on this path, so dismiss() finds it hidden and does
                // nothing. Clearing the flag lets show() be tried again.
                isShowing = false;
                dismiss();
            }
        });

    }

    public void dismiss() {
        // Guarded so the method can be called whether or not the dialog was ever displayed.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }
}
