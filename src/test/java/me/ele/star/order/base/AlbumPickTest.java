package me.ele.star.order.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.baidu.lbs.waimai.R;

import me.ele.star.order.activity.AlbumPickActivity;
import me.ele.star.order.activity.ImagePickActivity;
import me.ele.star.order.view.ImageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback's photo albums: a tap on an album row opens that album's photos, with the same pick limit. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickTest {

    @After
    public void forgetAlbums() {
        ImageBucketCache.getInstance().clear();
    }

    @Test
    public void aTapOnAnAlbumOpensItsPhotos() {
        ImageBucketCache.getInstance().putBucket("Camera", new ImageBucket("Camera", new ImageItem("1", "/sdcard/DCIM/1.jpg")));
        ImageBucketCache.getInstance().putBucket("Holiday", new ImageBucket("Holiday", new ImageItem("2", "/sdcard/Holiday/2.jpg")));
        AlbumPickActivity albums = Robolectric.buildActivity(AlbumPickActivity.class, new Intent().putExtra("maxNums", 2)).setup().get();

        RecyclerView list = (RecyclerView) albums.findViewById(R.id.album_container);
        list.getChildAt(1).findViewById(R.id.album_container).performClick();

        Intent photos = shadowOf(albums).getNextStartedActivity();
        assertEquals(ImagePickActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("Holiday", photos.getStringExtra("imageBucket"));
        assertEquals(2, photos.getIntExtra("maxNums", 0));
        assertTrue(albums.isFinishing());
    }
}
