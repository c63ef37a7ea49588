/*
 * Supplies pages for a detail pager, turning each item into a video fragment or a picture fragment
 * depending on whether it has a video URL. Created fragments are kept in an array indexed by
 * position, filled by both getItem and instantiateItem. Callers then use a page index to hide,
 * show, pause or resume that page, or ask whether any video page exists. Every position-based call
 * checks bounds and null slots, so it does nothing for pages not yet created.
 */
package me.ele.star.shopmenu.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.List;

import me.ele.star.shopmenu.widget.StarbucksDetailPictureFragment;
import me.ele.star.shopmenu.widget.StarbucksDetailVideoFragment;
import me.ele.star.shopmenu.widget.StarbucksDetailsBaseFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class StarBucksPagerAdapter extends FragmentPagerAdapter {

    /**
     * Argument keys that the video and picture fragments read.
     */
    public static final String VIDEO_URL = "video_url";
    public static final String IMAGE_URL = "image_url";

    public StarBucksPagerAdapter(FragmentManager fm, List<DetailItem> items) {
        super(fm);
        this.items = items;
        // The slot array is sized once here, so later changes to the list's size are not
        // reflected; the bounds checks below skip indices outside it.
        fragments = new StarbucksDetailsBaseFragment[items.size()];
    }

    public static class DetailItem {
        public String imageUrl;
        public String videoUrl;
        public String pictureUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }

    public List<DetailItem> items;   //图片列表

    /**
     * Indexed by page position; a slot stays null until its page is created and keeps its
     * reference after destroyItem.
     */
    public StarbucksDetailsBaseFragment fragments[];  //fragments

    @Override
    public Fragment getItem(int i) {
        DetailItem item = items.get(i);
        // A non-empty video URL selects the video fragment; every other item gets a picture
        // fragment.
        if (!TextUtils.isEmpty(item.getVideoUrl())) {   //视频
            StarbucksDetailVideoFragment fragment = new StarbucksDetailVideoFragment();
            // Only the first page's video starts unpaused; every other page begins paused.
            fragment.setOperPaused(i == 0 ? false : true);
            Bundle bundle = new Bundle();
            bundle.putString(VIDEO_URL, item.getVideoUrl());
            bundle.putString(IMAGE_URL, item.getImageUrl());
            fragment.setArguments(bundle);
            if (fragments != null && i >= 0 && i < fragments.length) {
                fragments[i] = fragment;
            }
            // Reports a show statistic each time a video page's fragment is created.
            StatReporter2.sendStatistic("dishdetailpg.video", "show");
            return fragment;
        } else {
            StarbucksDetailPictureFragment fragment = new StarbucksDetailPictureFragment();
            // Prefers pictureUrl, falls back to imageUrl, and passes an empty string when both are
            // empty.
            String url = "";
            if (!TextUtils.isEmpty(item.getPictureUrl())) {
                url = item.getPictureUrl();
            } else if (!TextUtils.isEmpty(item.getImageUrl())) {
                url = item.getImageUrl();
            }
            Bundle bundle = new Bundle();
            bundle.putString(IMAGE_URL, url);
            fragment.setArguments(bundle);
            if (fragments != null && i >= 0 && i < fragments.length) {
                fragments[i] = fragment;
            }
            return fragment;
        }
    }

    @Override
    public int getCount() {
        // Returns zero when the list is null.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may reuse a fragment the FragmentManager already holds instead of
        // calling getItem, so recording the result here keeps each slot pointing at the fragment
        // actually shown.
        final Object fragment = super.instantiateItem(container, position);
        if (fragments != null && position >= 0 && position < fragments.length
                && fragment instanceof StarbucksDetailsBaseFragment) {
            fragments[position] = (StarbucksDetailsBaseFragment) fragment;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * method desc：暂停fragment
     *
     * @param position
     */
    public void pauseFragment(int position) {
        // The null and bounds checks make calls for out-of-range or not-yet-created pages do
        // nothing.
        if (fragments != null && position >= 0 && position < fragments.length && fragments[position] != null) {
            fragments[position].onHide();
        }
    }

    /**
     * method desc：恢复fragment
     *
     * @param position
     */
    public void resumeFragment(int position) {
        if (fragments != null && position >= 0 && position < fragments.length && fragments[position] != null) {
            fragments[position].onShow();
        }
    }

    /**
     * method desc：暂停fragment
     *
     * @param position
     */
    public void startFragment(int position) {
        // Forwards to pauseVideo on the fragment at this position.
        if (fragments != null && position >= 0 && position < fragments.length && fragments[position] != null) {
            fragments[position].pauseVideo();
        }
    }

    /**
     * method desc：恢复fragment
     *
     * @param position
     */
    public void stopFragment(int position) {
        // Forwards to resumeVideo on the fragment at this position.
        if (fragments != null && position >= 0 && position < fragments.length && fragments[position] != null) {
            fragments[position].resumeVideo();
        }
    }

    public boolean hasVideo() {
        // Only pages created so far are counted; uncreated slots are null and never match.
        if (fragments != null && fragments.length > 0) {
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i] instanceof StarbucksDetailVideoFragment) {
                    return true;
                }
            }
        }
        return false;
    }
}
