/*
 * Supplies fragment pages for a pager from a list of PageItem: an item with a video URL becomes a
 * video fragment, and any other item becomes a picture fragment. A parallel array, sized to the
 * list when the adapter is built, records the fragment shown at each position. Through it,
 * pauseFragment, resumeFragment, stopFragment and releaseFragment reach a page by index, and
 * hasVideo checks which pages were created. The items list must be non-null when the adapter is
 * built, because its size is read there.
 */
package com.rallavik.shopmenu.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.rallavik.shopmenu.widget.StarbucksDetailPictureFragment;
import com.rallavik.shopmenu.widget.StarbucksDetailVideoFragment;
import com.rallavik.shopmenu.widget.StarbucksDetailsBaseFragment;

import java.util.List;

public class StarBucksPagerAdapter extends FragmentPagerAdapter {

    /**
     * Bundle argument keys under which getItem stores the URLs for each fragment.
     */
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_VIDEO_URL = "video_url";
    private List<PageItem> items;
    /**
     * Slots stay null until getItem or instantiateItem fills them. The length is fixed at
     * construction, so a position beyond it never gets a slot, and the bounds checks skip it.
     */
    private StarbucksDetailsBaseFragment[] fragments;

    public StarBucksPagerAdapter(FragmentManager fragmentManager, List<PageItem> items) {
        super(fragmentManager);
        this.items = items;
        fragments = new StarbucksDetailsBaseFragment[items.size()];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        PageItem pageItem = items.get(position);
        // A video URL takes precedence: an item that has both a video and an image becomes a video
        // fragment that carries both URLs.
        if (!TextUtils.isEmpty(pageItem.getVideoUrl())) {
            StarbucksDetailVideoFragment videoFragment = new StarbucksDetailVideoFragment();
            // The flag is false only for the page at position 0 and true for every other page.
            videoFragment.setLeftRightPause(position == 0 ? false : true);
            Bundle bundle = new Bundle();
            bundle.putString(KEY_VIDEO_URL, pageItem.getVideoUrl());
            bundle.putString(KEY_IMAGE_URL, pageItem.getImageUrl());
            videoFragment.setArguments(bundle);
            if (fragments != null && position >= 0 && position < fragments.length) {
                // Filled here and again in instantiateItem, which also covers a fragment that
                // FragmentPagerAdapter reuses from the FragmentManager without calling getItem.
                fragments[position] = videoFragment;
            }
            fragment = videoFragment;

            // Because FragmentPagerAdapter calls getItem only when the manager holds no fragment
            // for the position, this statistic is sent once per creation, not every time the page
            // is shown.
            StatUtils.sendStatistic("dishdetailpg.video", "show");
        } else {
            StarbucksDetailPictureFragment pictureFragment = new StarbucksDetailPictureFragment();
            // Image fallback order: the large image, then the normal image, then an empty string
            // when neither is set.
            String imgUrl = "";
            if (!TextUtils.isEmpty(pageItem.getLargeImageUrl())) {
                imgUrl = pageItem.getLargeImageUrl();
            } else if (!TextUtils.isEmpty(pageItem.getImageUrl())) {
                imgUrl = pageItem.getImageUrl();
            }
            Bundle bundle = new Bundle();
            bundle.putString(KEY_IMAGE_URL, imgUrl);
            pictureFragment.setArguments(bundle);
            if (fragments != null && position >= 0 && position < fragments.length) {
                fragments[position] = pictureFragment;
            }
            fragment = pictureFragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from the FragmentManager; the
        // instanceof check keeps the cast to the base fragment type safe.
        Object object = super.instantiateItem(container, position);
        if (fragments != null && position >= 0 && position < fragments.length
                && object instanceof StarbucksDetailsBaseFragment) {
            fragments[position] = (StarbucksDetailsBaseFragment) object;
        }
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The slot in fragments is kept after the page is destroyed, so later calls by position
        // still reach that fragment object.
        super.destroyItem(container, position, object);
    }

    public void pauseFragment(int position) {
        // This bounds-and-null guard is shared by all four control methods: a position out of
        // range or a slot not yet filled turns the call into a no-op.
        if (fragments != null && position >= 0 && position < fragments.length) {
            if (fragments[position] != null) {
                fragments[position].pause();
            }
        }
    }

    public void resumeFragment(int position) {
        if (fragments != null && position >= 0 && position < fragments.length) {
            if (fragments[position] != null) {
                fragments[position].resume();
            }
        }
    }

    public void stopFragment(int position) {
        if (fragments != null && position >= 0 && position < fragments.length) {
            if (fragments[position] != null) {
                fragments[position].stop();
            }
        }
    }

    public void releaseFragment(int position) {
        if (fragments != null && position >= 0 && position < fragments.length) {
            if (fragments[position] != null) {
                fragments[position].release();
            }
        }
    }

    public boolean hasVideo() {
        // True only once a video page has been created or reused, not merely because some item
        // has a videoUrl.
        if (fragments != null && fragments.length > 0) {
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i] instanceof StarbucksDetailVideoFragment) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Plain holder of the URLs for one page; getItem checks the video URL first, then the large
     * image, then the image.
     */
    public static class PageItem {
        private String largeImageUrl;
        private String imageUrl;
        private String videoUrl;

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

        public String getLargeImageUrl() {
            return largeImageUrl;
        }

        public void setLargeImageUrl(String largeImageUrl) {
            this.largeImageUrl = largeImageUrl;
        }
    }
}
