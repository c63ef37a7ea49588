/*
 * An image view that shows a bubble's picture, loaded asynchronously from its image URL, and
 * exposes values taken from the bubble's link. setData stores the bubble and then either clears
 * the image or starts a fetch. On success the fetch sets a copy of the bitmap, makes the view
 * visible and plays the inherited animation. getTag, getUrl and getJsonData read the stored link,
 * the first and last parsing its query string, while alpahView and normalView dim or restore the
 * view.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.widget.FloatingImageView;

import org.json.JSONObject;

public class GiftView extends FloatingImageView {
    /**
     * Last bubble passed to setData, possibly null; the link getters read it.
     */
    public ShopListModel.BubbleDetail mBDdata;

    public GiftView(Context context) {
        super(context);
        InstantFixClassMap.get(5098, 33267);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5098, 33268);
    }

    public void setData(ShopListModel.BubbleDetail data) {
        IncrementalChange change = InstantFixClassMap.get(5098, 33269);
        if (change != null) {
            change._access$dispatch(33269, this, data);
            return;
        }
        this.mBDdata = data;
        // A null bubble or blank image URL clears the bitmap but leaves visibility as it was.
        if (this.mBDdata == null || TextUtils.isEmpty(this.mBDdata.getImg())) {
            setImageBitmap(null);
            return;
        }
        // The fetch is asynchronous; the view keeps its current bitmap until the callback runs.
        ImageLoader2.fetchBitmap(this.mBDdata.getImg(), new BaseBitmapDataSubscriber() {
            {
                InstantFixClassMap.get(5097, 33264);
            }

            @Override
            public void onNewResultImpl(Bitmap arg0) {
                IncrementalChange change = InstantFixClassMap.get(5097, 33265);
                if (change != null) {
                    change._access$dispatch(33265, this, arg0);
                    return;
                }
                // Only a successful load makes the view visible and starts its animation. On
                // failure, the previous bitmap and visibility are left unchanged.
                // The pipeline releases arg0 after this callback, so the view keeps a copy.
                Bitmap bitmap = arg0;
                if (bitmap != null) {
                    // Config falls back to ARGB_8888 when the source reports none; the copy is
                    // immutable.
                    bitmap = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                }
                GiftView.this.setImageBitmap(bitmap);
                GiftView.this.setVisibility(View.VISIBLE);
                GiftView.this.playAni();
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> arg0) {
                IncrementalChange change = InstantFixClassMap.get(5097, 33266);
                if (change != null) {
                    change._access$dispatch(33266, this, arg0);
                }
            }
        });
    }

    public ShopListModel.BubbleDetail getData() {
        IncrementalChange change = InstantFixClassMap.get(5098, 33270);
        if (change != null) {
            return (ShopListModel.BubbleDetail) change._access$dispatch(33270, this);
        }
        return this.mBDdata;
    }

    @Override
    public String getTag() {
        IncrementalChange change = InstantFixClassMap.get(5098, 33271);
        if (change != null) {
            return (String) change._access$dispatch(33271, this);
        }
        try {
            if (this.mBDdata != null) {
                return Uri.parse(this.mBDdata.getImgLink()).getQueryParameter("tag");
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(5098, 33272);
        if (change != null) {
            return (String) change._access$dispatch(33272, this);
        }
        if (this.mBDdata != null) {
            // Raw link, unparsed.
            return this.mBDdata.getImgLink();
        }
        return "";
    }

    public JSONObject getJsonData() {
        IncrementalChange change = InstantFixClassMap.get(5098, 33273);
        if (change != null) {
            return (JSONObject) change._access$dispatch(33273, this);
        }
        try {
            if (this.mBDdata != null) {
                // The data query parameter is parsed as a JSON object; a missing parameter or
                // invalid JSON throws and yields null, as does a missing bubble.
                return new JSONObject(Uri.parse(this.mBDdata.getImgLink()).getQueryParameter("data"));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public void alpahView() {
        IncrementalChange change = InstantFixClassMap.get(5098, 33274);
        if (change != null) {
            change._access$dispatch(33274, this);
            return;
        }
        // 0.6 alpha dims the view; normalView restores full opacity.
        setAlpha(0.6f);
    }

    public void normalView() {
        IncrementalChange change = InstantFixClassMap.get(5098, 33275);
        if (change != null) {
            change._access$dispatch(33275, this);
            return;
        }
        setAlpha(1.0f);
    }
}
