/*
 * Puts one album, "Camera" holding one image, into the image bucket cache, then starts the album
 * page with a pick limit of 5. It lays out the album list so a row exists and clicks that row. The
 * started intent must target the photo grid and carry the album's name and the same limit, and the
 * album page must be finishing.
 */
package com.baidu.lbs.waimai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.baidu.lbs.waimai.AlbumPickActivity;
import com.baidu.lbs.waimai.ImagePickActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.image.ImageBucket;
import com.baidu.lbs.waimai.image.ImageBucketCache;
import com.baidu.lbs.waimai.image.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Image pick: the album list opens the chosen album's photo grid with the same pick limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickFragmentTest {

    @Test
    public void tappingAnAlbumOpensItsPhotoGrid() {
        // The cache is one instance, so this album is what the page finds there.
        ImageBucketCache.getInstance().putBucket("Camera", new ImageBucket("Camera", new ImageItem("1", "/sdcard/DCIM/1.jpg")));
        Intent start = new Intent().putExtra("maxNums", 5);
        AlbumPickActivity activity = Robolectric.buildActivity(AlbumPickActivity.class, start).setup().get();

        RecyclerView albums = (RecyclerView) activity.findViewById(R.id.album_container);
        // Zero specs are UNSPECIFIED, since their mode bits are zero. The layout then places the
        // children, so getChildAt(0) exists.
        albums.measure(0, 0);
        albums.layout(0, 0, 1080, 1920);
        // Inside the first row, the view with the album_container id is what gets clicked; the
        // outer lookup found the list by the same id.
        albums.getChildAt(0).findViewById(R.id.album_container).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Camera", next.getStringExtra("imageBucket"));
        assertEquals(5, next.getIntExtra("maxNums", 0));
        // Opening the grid also finishes the album page.
        assertTrue(activity.isFinishing());
    }
}
