/*
 * A detail page showing a single picture read from the "image_url" fragment argument. Loading is
 * two-stage: a list-size image appears first and is replaced by the detail-size image once that
 * loads. The show, hide and video hooks inherited from the base fragment do nothing here apart
 * from the dispatch check.
 */
package me.ele.star.shopmenu.widget;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;

public class StarbucksDetailPictureFragment extends StarbucksDetailsBaseFragment {
    public SimpleDraweeView pictureView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2880, 18760);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(18760, this, inflater, container, savedInstanceState);
        }
        // The view returned by the base class is discarded. This page's own layout is inflated
        // without a parent and returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(ShopMenuResources.LayoutRes2.item_shopmenu_details_picture_layout, null);
        initPicture(content);
        return content;
    }

    private void initPicture(View content) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2880, 18761);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18761, this, content);
            return;
        }
        pictureView = (SimpleDraweeView) content.findViewById(ShopMenuResources.IdRes2.mermaid_shopmenu_details_picture);
        // The arguments Bundle must have been set. A missing or empty "image_url" becomes an empty
        // string, so the URL helpers still get a non-null input.
        String url = (String) this.getArguments().get("image_url");
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        // Both URLs come from the same source: the list-size URL is the low-resolution request
        // shown first, and the detail-size URL is the full request that replaces it.
        Uri uriLow = Uri.parse(ImageUrlUtils.getListUrl(this.getActivity(), url));
        Uri uri = Uri.parse(ImageUrlUtils.getDetailUrl(this.getActivity(), url));
        if (uri == null && uriLow == null) {
            return;
        }
        // Handing over the old controller lets Fresco reuse it when the view is bound again, and
        // animated images start playing on their own.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().
                setLowResImageRequest(ImageRequest.fromUri(uriLow)).
                setImageRequest(ImageRequest.fromUri(uri)).
                setAutoPlayAnimations(true).
                setOldController(pictureView.getController()).
                build();
        pictureView.setController(controller);
    }

    /**
     * Apart from the dispatch check, hiding and showing this page change nothing.
     */
    @Override
    public void onHide() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2880, 18762);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18762, this);
        }
    }

    @Override
    public void onShow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2880, 18763);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18763, this);
        }
    }

    /**
     * The video hooks are empty because this page holds only a still picture.
     */
    @Override
    public void pauseVideo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2880, 18764);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18764, this);
        }
    }

    @Override
    public void resumeVideo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2880, 18765);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18765, this);
        }
    }
}
