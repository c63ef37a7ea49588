/*
 * A photo slot that shows either a placeholder or a local image file, with a delete button and a
 * hint text. displayImage switches between the two states and keeps the current file path as
 * picImage's tag. The delete and image click handlers read that tag and pass it to the
 * PhotoClickListener, so the listener gets null while the placeholder is shown. showNeedTips
 * switches the frame and hint color between a highlighted look and a normal look.
 */
package com.baidu.lbs.waimai.widget;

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

import com.baidu.lbs.waimai.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImgPhotoView extends RelativeLayout {

    private Context context;
    private RelativeLayout imgContainer;
    private TextView remindText;
    private LinearLayout defaultContainer;
    private SimpleDraweeView picImage;
    private ImageView deleteButton;
    private ImageView defaultImage;

    private PhotoClickListener viewClickListener;

    /**
     * An empty or null hint hides the hint view instead of showing blank text.
     */
    public void setRemindText(CharSequence remindText) {
        if(TextUtils.isEmpty(remindText)) {
            this.remindText.setVisibility(View.GONE);
        } else {
            this.remindText.setVisibility(View.VISIBLE);
            this.remindText.setText(remindText);
        }
    }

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

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.img_photo_view, this);
        imgContainer = (RelativeLayout) findViewById(R.id.img_container);
        remindText = (TextView) findViewById(R.id.remind_text);
        defaultContainer = (LinearLayout)findViewById(R.id.default_container);
        picImage = (SimpleDraweeView)findViewById(R.id.pic_img);
        deleteButton = (ImageView) findViewById(R.id.pic_delete);
        defaultImage = (ImageView) findViewById(R.id.default_img);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(viewClickListener != null) {
                    // The path comes from the tag that displayImage set, or null when no image is
                    // shown.
                    viewClickListener.onDeleteClick(ImgPhotoView.this, (String)picImage.getTag());
                }
            }
        });
        imgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(viewClickListener != null) {
                    viewClickListener.onImageClick(ImgPhotoView.this, (String)picImage.getTag());
                }
            }
        });
    }

    public void showNeedTips(boolean need) {
        if(need) {
            // need = true uses the focus background and red hint text; false restores the normal
            // background and grey.
            imgContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.feedback_img_bg_focus));
            remindText.setTextColor(Color.parseColor("#ff2d4b"));
        } else {
            imgContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.feedback_img_bg_normal));
            remindText.setTextColor(Color.parseColor("#c0c0c0"));
        }
    }

    public void displayImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            // The Uri cast picks the setImageURI(Uri) overload for the null argument.
            picImage.setImageURI((android.net.Uri) null);
            picImage.setTag(null);
            deleteButton.setVisibility(GONE);
            defaultContainer.setVisibility(VISIBLE);
        } else {
            Uri uri = Uri.parse("file://" + imagePath);
            // Before layout the width is 0, so 300 px is used as the square resize target for
            // decoding.
            int size = picImage.getWidth();
            if(size == 0) {
                size = 300;
            }
            // ResizeOptions asks Fresco to decode at about size x size, and auto-rotate applies
            // the file's EXIF orientation.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(size, size))
                    .setAutoRotateEnabled(true)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .build();
            picImage.setController(controller);
            picImage.setTag(imagePath);
            deleteButton.setVisibility(VISIBLE);
            defaultContainer.setVisibility(GONE);
        }
    }

    public void setViewClickListener(PhotoClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * Callbacks get this view and the current image path, which may be null.
     */
    public interface PhotoClickListener {
        void onDeleteClick(View view, String imagePath);
        void onImageClick(View view, String imagePath);
    }
}
