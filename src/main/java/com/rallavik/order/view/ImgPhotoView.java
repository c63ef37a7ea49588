/*
 * A square photo tile that shows either a placeholder or a local image loaded through Fresco, with
 * a delete button shown only while an image is set. Taps on the delete button and on the image
 * area go to one ViewClickListener together with the path stored as the image view's tag, or null
 * for an empty tile. ImagePickViewGroup sets the path with setImagePath and reads a null path as a
 * tap on the "add" tile.
 */
package com.rallavik.order.view;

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
import com.rallavik.order.R;

public class ImgPhotoView extends RelativeLayout {

    private ImageView deleteButton;
    private RelativeLayout imgContainer;
    private TextView remindTextView;
    private SimpleDraweeView picImage;
    private LinearLayout defaultContainer;
    private Context context;
    private ViewClickListener viewClickListener;
    private ImageView defaultImage;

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
     * Empty or null text hides the hint completely instead of showing a blank line.
     */
    public void setRemindText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            remindTextView.setVisibility(View.GONE);
        } else {
            remindTextView.setVisibility(View.VISIBLE);
            remindTextView.setText(text);
        }
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.order_img_photo_view, this);
        imgContainer = (RelativeLayout) findViewById(R.id.img_container);
        remindTextView = (TextView) findViewById(R.id.remind_text);
        defaultContainer = (LinearLayout) findViewById(R.id.default_container);
        picImage = (SimpleDraweeView) findViewById(R.id.pic_img);
        deleteButton = (ImageView) findViewById(R.id.pic_delete);

        defaultImage = (ImageView) findViewById(R.id.default_img);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener != null) {
                    // Passes the path stored on picImage, which setImagePath keeps in step with
                    // what is shown.
                    viewClickListener.onDeleteClick(ImgPhotoView.this, (String)picImage.getTag());
                }
            }
        });

        imgContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClickListener != null) {
                    viewClickListener.onContainerClick(ImgPhotoView.this, (String)picImage.getTag());
                }
            }
        });
    }

    /**
     * Switches the tile border and hint colour between a focused (red) look and a normal (grey)
     * look.
     */
    public void setFocusState(boolean focus) {
        if (focus) {
            imgContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.feedback_img_bg_focus));
            remindTextView.setTextColor(context.getResources().getColor(R.color.waimai_red));
        } else {
            imgContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.feedback_img_bg_normal));
            remindTextView.setTextColor(Color.parseColor("#c0c0c0"));
        }
    }

    public void setImagePath(String path) {
        // Clearing also drops picImage's tag, so later clicks report a null path and the tile acts
        // as the "add" tile.
        if (TextUtils.isEmpty(path)) {
            picImage.setImageURI((String)null);
            picImage.setTag(null);
            deleteButton.setVisibility(GONE);
            defaultContainer.setVisibility(VISIBLE);
        } else {
            // Local paths are turned into file URIs for Fresco.
            Uri uri = Uri.parse("file://" + path);
            // Decodes at the view's own size, square because onMeasure makes the tile square;
            // before the first layout the width is 0, so 300 pixels is used instead.
            int width = picImage.getWidth();
            if (width == 0){
                width = 300;//尚未测量时的默认尺寸
            }
            final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                                            .setResizeOptions(new ResizeOptions(width, width))
                                                            .setAutoRotateEnabled(true)
                                                            .build();
            AbstractDraweeController controller= Fresco.newDraweeControllerBuilder()
                                                       .setImageRequest(request)
                                                       .build();
            picImage.setController(controller);
            picImage.setTag(path);
            deleteButton.setVisibility(VISIBLE);
            defaultContainer.setVisibility(GONE);
        }
    }

    /**
     * With an exact width the height spec is replaced by the width, e.g. 200 px wide gives a 200
     * by 200 tile; other width modes measure normally.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0 && widthMode == MeasureSpec.EXACTLY) {
            final int finalMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(finalMeasureSpec, finalMeasureSpec);
            setMeasuredDimension(width, width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onDeleteClick(View v, String imagePath);
        void onContainerClick(View v, String imagePath);
    }
}
