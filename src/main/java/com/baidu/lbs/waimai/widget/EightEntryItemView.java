/*
 * A tappable grid cell showing an icon, a label, an optional image tag and a hover overlay,
 * inflated from layout_eight_entry_item by init in every constructor. Callers fill it through
 * setImage, setText and setBubbleData: setImage sizes the icon request to mItemWidth, which init
 * derives from the screen width, and setBubbleData decides from the bubble and AppSettings records
 * whether the tag shows, then resizes it once its final image arrives, bounded by mRatio. Touches
 * dim the whole cell until release or cancel. Each method first asks InstantFixClassMap for an
 * IncrementalChange and, if one exists, hands the call to it instead of running its own body.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.drawable.Animatable;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class EightEntryItemView extends RelativeLayout {
    /**
     * Edge in pixels of the square icon request, set once by init from the screen width; a
     * non-positive result is replaced by dipToPx of 50.
     */
    public int mItemWidth;
    public SimpleDraweeView mIcon;
    public TextView mText;
    public SimpleDraweeView mTag;
    public ImageView mHover;
    /**
     * Kept for the tag listener, which converts dp to pixels with it after the image loads.
     */
    public Context mContext;
    // Widest allowed tag aspect ratio (50dp wide by 17dp high)
    public final float mRatio;

    /**
     * Returns the label view found by init, or whatever setTextView last stored;
     * EightEntryItemViewLayout recolors through this getter.
     */
    public TextView getTextView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33066);
        if (incrementalChange != null) {
            return (TextView) incrementalChange._access$dispatch(33066, this);
        }
        return mText;
    }

    public void setTextView(TextView textView) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33067);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33067, this, textView);
        } else {
            mText = textView;
        }
    }

    /**
     * Returns the same icon view as getIcon.
     */
    public SimpleDraweeView getImageView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33068);
        if (incrementalChange != null) {
            return (SimpleDraweeView) incrementalChange._access$dispatch(33068, this);
        }
        return mIcon;
    }

    public EightEntryItemView(Context context) {
        super(context);
        InstantFixClassMap.get(5061, 33069);
        mContext = context;
        // The cast makes the division float; if dipToPx gave 150 and 51, the ratio is about 2.94,
        // whereas integer division would truncate it to 2.
        mRatio = (float)CommonUtils.dipToPx(getContext(),50.0F)/
                CommonUtils.dipToPx(getContext(),17.0F);
        init();
    }

    public EightEntryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5061, 33070);
        mContext = context;
        mRatio = (float)CommonUtils.dipToPx(getContext(),50.0F)/
                CommonUtils.dipToPx(getContext(),17.0F);
        init();
    }

    public EightEntryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5061, 33071);
        mContext = context;
        mRatio = (float)CommonUtils.dipToPx(getContext(),50.0F)/
                CommonUtils.dipToPx(getContext(),17.0F);
        init();
    }

    /**
     * Inflating with this as root attaches the layout's views to the cell, so the child lookups
     * below search inside it.
     */
    private void init() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33072);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33072, this);
        } else {
            final View view = View.inflate(getContext(), R.layout.layout_eight_entry_item, this);
            mIcon = (SimpleDraweeView) view.findViewById(R.id.pair_icon);
            mText = (TextView) view.findViewById(R.id.pair_text);
            mTag = (SimpleDraweeView) view.findViewById(R.id.tag_im);
            mHover = (ImageView) view.findViewById(R.id.hover);
            // Screen width minus two 20dp outer margins and four 20dp gaps, split across five
            // items; if dipToPx(20) gives 60 px, a 1080 px screen yields (1080 - 120 - 240) / 5 =
            // 144 px.
            mItemWidth = (CommonUtils.getScreenWidth(getContext()) - CommonUtils.dipToPx(getContext(), 20) * 2 - CommonUtils.dipToPx(getContext(), 20) * 4) / 5;

            // A very narrow screen can drive the subtraction to zero or below, which would make an
            // unusable image size.
            if(mItemWidth<=0){
                mItemWidth = CommonUtils.dipToPx(getContext(),50);
            }
        }
    }

    /**
     * Loads the icon at a square size of mItemWidth, both by asking Utils.getSizedImageUrl for a
     * sized URL and by decoding with ResizeOptions of the same size; does nothing when init found
     * no icon view.
     */
    public void setImage(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33073);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33073, this, url);
        } else {
            if (mIcon != null) {
            	int size = mItemWidth;
            	ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getSizedImageUrl(url, size, size))).
                        setProgressiveRenderingEnabled(true).
                        setResizeOptions(new ResizeOptions(size, size)).
                        build();
            	
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().
                        setImageRequest(imageRequest).
                        setAutoPlayAnimations(true).setOldController(mIcon.getController()).build();
                mIcon.setController(draweeController);
            }
        }
    }

    public SimpleDraweeView getIcon() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33074);
        if (incrementalChange != null) {
            return (SimpleDraweeView) incrementalChange._access$dispatch(33074, this);
        }
        return mIcon;
    }

    /**
     * Sets the label, cutting it to its first five characters, so "Breakfast" shows as "Break";
     * null or empty text is passed through unchanged.
     */
    public void setText(CharSequence text) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33075);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33075, this, text);
        } else {
            if (!TextUtils.isEmpty(text) && text.length() > 5) {
                text = text.subSequence(0, 5);
            }
            mText.setText(text);
        }
    }

    /**
     * True shows the overlay; false uses GONE rather than INVISIBLE, so the overlay also stops
     * taking layout space.
     */
    public void showHover(boolean type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33076);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33076, this, new Boolean(type));
        } else {
            if (type) {
                mHover.setVisibility(View.VISIBLE);
            } else {
                mHover.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33077);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(33077, this, event)).booleanValue();
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        setAlpha(0.5f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    try {
                        setAlpha(1f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // The event always reaches the normal dispatch, so children and click listeners still
            // receive it whatever the alpha change did.
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
     */
    public boolean isTagShowing() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33078);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(33078, this)).booleanValue();
        }
        if (mTag.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void hideTagView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33079);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33079, this);
        } else {
            mTag.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tag when the entry has no bubble, the bubble has no image URL, a once-click
     * bubble's saved-info key is flagged in AppSettings, or a today-click bubble's key is recorded
     * for today; otherwise shows the tag and loads its image.
     */
    public void setBubbleData(final HomeModel.EightEntry eightEntry) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5061, 33080);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33080, this, eightEntry);
        } else {
            HomeModel.Bubble bubble = eightEntry.getBubble();
            if (bubble != null) {
                if (TextUtils.isEmpty(bubble.getImgUrl())) {
                    mTag.setVisibility(View.GONE);
                } else {
                    // Both checks use the entry's getBubbleSavedInfo as the AppSettings key, so
                    // the click-type decides which record is consulted.
                    if (bubble.isOnceClickType() && AppSettings.isFlagSet(getContext(), eightEntry.getBubbleSavedInfo())) {
                        mTag.setVisibility(View.GONE);
                    } else if (bubble.isTodayClickType() && AppSettings.isKeyRecordedToday(getContext(), eightEntry.getBubbleSavedInfo())) {
                        mTag.setVisibility(View.GONE);
                    } else {
                        // The tag is made visible before the image loads, so it keeps its layout
                        // size until onFinalImageSet adjusts it.
                        mTag.setVisibility(View.VISIBLE);
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bubble.getImgUrl())).
                                setProgressiveRenderingEnabled(true).
                                build();
                        // Sizes the tag to the loaded image's aspect ratio
                        final BaseControllerListener baseControllerListener = new BaseControllerListener<ImageInfo>() {
                            {
                                InstantFixClassMap.get(5060, 33060);
                            }

                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(5060, 33061);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(33061, this, id, imageInfo, anim);
                                } else {
                                    if (imageInfo != null) {
                                        float w = imageInfo.getWidth();
                                        float h = imageInfo.getHeight();

                                        if (mTag != null) {
                                            // Width over height; an image narrower than the 50:17
                                            // limit keeps its own proportions, while a wider one
                                            // is capped.
                                            float ratio = w / h;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                // On KITKAT and later a narrower image just sets the
                                                // view's aspect ratio, letting the drawee derive one
                                                // dimension from the other.
                                                if (ratio < mRatio) {
                                                    mTag.setAspectRatio(ratio);
                                                } else {
                                                    // A wider image gets a fixed 50dp width and a height
                                                    // derived from the ratio; for a 200 by 50 image the
                                                    // ratio is 4, so if dipToPx gives 150 px the height
                                                    // is 150 / 4 = 37.5, truncated to 37.
                                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTag.getLayoutParams();
                                                    layoutParams.width = Utils.dipToPx(mContext, 50.0F);
                                                    layoutParams.height = (int) (layoutParams.width / ratio);
                                                    mTag.setLayoutParams(layoutParams);
                                                }
                                            } else {
                                                // Before KITKAT the width is set directly: a
                                                // narrower image gets 17dp times its ratio, rounded
                                                // by adding 0.5 before the int cast, e.g. ratio 2
                                                // with 51 px gives 102 px, and its height stays as
                                                // laid out.
                                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTag.getLayoutParams();
                                                if (ratio < mRatio) {
                                                    layoutParams.width = (int) (ratio * Utils.dipToPx(mContext, 17.0F) + 0.5);
                                                } else {
                                                    layoutParams.width = Utils.dipToPx(mContext, 50.0F);
                                                    layoutParams.height = (int) (layoutParams.width / ratio);
                                                }
                                                mTag.setLayoutParams(layoutParams);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(5060, 33062);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(33062, this, id, imageInfo);
                                }
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(5060, 33063);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(33063, this, id, throwable);
                                }
                            }
                        };
                        // Reusing the old tag controller and attaching the sizing listener;
                        // auto-play starts an animated tag image.
                        AbstractDraweeController con = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .setOldController(mTag.getController())
                                .setControllerListener(baseControllerListener)
                                .setAutoPlayAnimations(true)
                                .build();

                        mTag.setController(con);
                    }
                }
            } else {
                // Without a bubble the tag is hidden, so a recycled cell does not keep an earlier
                // entry's tag.
                mTag.setVisibility(View.GONE);
            }
        }
    }
}
