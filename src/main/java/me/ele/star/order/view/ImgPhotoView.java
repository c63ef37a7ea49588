/*
 * Shows one photo slot: a local image loaded through Fresco with a delete button, or a placeholder
 * container when no path is set. setImagePath stores the current path as the tag of picImg, and
 * both click handlers pass that tag to the single ImageActionListener, so the listener receives
 * null for an empty slot. setFocused swaps the container background and the hint text colour, and
 * onMeasure keeps the slot square when its width is fixed.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.ele.star.order.OrderResources;

public class ImgPhotoView extends RelativeLayout {
    public Context context;
    public TextView remindText;
    public RelativeLayout imgContainer;
    public LinearLayout defaultContainer;
    public SimpleDraweeView picImg;
    public ImageView picDelete;
    public ImageView defaultImg;
    /**
     * Single receiver for clicks; setViewClickListener replaces it, and while it is null taps do
     * nothing.
     */
    public ImageActionListener listener;

    public ImgPhotoView(Context context) {
        super(context);
        initView(context);
    }

    public ImgPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ImgPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * An empty or null text hides the hint line entirely instead of leaving a blank row.
     */
    public void setRemindText(CharSequence text) {
        if(TextUtils.isEmpty(text)) {
            remindText.setVisibility(GONE);
        } else {
            remindText.setVisibility(VISIBLE);
            remindText.setText(text);
        }
    }

    private void initView(Context context) {
        this.context = context;
        // The layout must be inflated into this view before the lookups below, which would
        // otherwise return null.
        inflate(context, OrderResources.LayoutRes2.order_img_photo_view, this);
        imgContainer = (RelativeLayout) findViewById(OrderResources.IdRes2.img_container);
        remindText = (TextView) findViewById(OrderResources.IdRes2.remind_text);
        defaultContainer = (LinearLayout) findViewById(OrderResources.IdRes2.default_container);
        picImg = (SimpleDraweeView) findViewById(OrderResources.IdRes2.pic_img);
        picDelete = (ImageView) findViewById(OrderResources.IdRes2.pic_delete);
        defaultImg = (ImageView) findViewById(OrderResources.IdRes2.default_img);
        picDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(ImgPhotoView.this, (String) picImg.getTag());
                }
            }
        });
        imgContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick(ImgPhotoView.this, (String) picImg.getTag());
                }
            }
        });
    }
    /**
     * When focused, the container gets the focus background and red hint text; otherwise it gets
     * the normal background and the fixed #c0c0c0 text colour.
     */
    public void setFocused(boolean isFocused) {
        if(isFocused) {
            imgContainer.setBackgroundDrawable(context.getResources().getDrawable(OrderResources.DrawableRes2.feedback_img_bg_focus));
            remindText.setTextColor(context.getResources().getColor(OrderResources.ColorRes2.waimai_red));
        } else {
            imgContainer.setBackgroundDrawable(context.getResources().getDrawable(OrderResources.DrawableRes2.feedback_img_bg_normal));
            remindText.setTextColor(Color.parseColor("#c0c0c0"));
        }
    }

    public void setImagePath(String path) {
        // A null or empty path clears the image and the tag, hides delete and shows the
        // placeholder, so later clicks report a null path.
        if (TextUtils.isEmpty(path)) {
            picImg.setImageURI((String) null);
            picImg.setTag(null);
            picDelete.setVisibility(GONE);
            defaultContainer.setVisibility(VISIBLE);
        } else {

            // The path is read as a local file, so it is turned into a file URI.
            Uri uri = Uri.parse("file://" + path);
            // Before layout getWidth returns 0, so 300 pixels is used; a laid-out 240-pixel view
            // requests a 240 by 240 decode instead.
            int width = picImg.getWidth() == 0 ? 300 : picImg.getWidth();
            // Resizing decodes a smaller bitmap than the full photo, and auto-rotate applies the
            // file's orientation metadata.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, width)).setAutoRotateEnabled(true).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).build();
            picImg.setController(controller);
            picImg.setTag(path);
            picDelete.setVisibility(VISIBLE);
            defaultContainer.setVisibility(GONE);
        }
    }
    // Keeps the view square when its width is exact.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);

        if(mWidthSize > 0 && mWidthMode == MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidthSize, MeasureSpec.EXACTLY);
            // The width spec is passed as the height too, so children are measured in a square; an
            // exact width of 240 gives 240 by 240.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(mWidthSize, mWidthSize);
        } else {
            // With a non-exact or zero width, the requested height is measured as usual and the
            // view may not be square.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setViewClickListener(ImageActionListener listener) {
        this.listener = listener;
    }

    public interface ImageActionListener {
        void onImageClick(View view,String path);
        void onDeleteClick(View view, String path);
    }
}
