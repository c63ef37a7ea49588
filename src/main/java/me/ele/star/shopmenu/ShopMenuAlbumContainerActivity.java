/*
 * Shows a shop's photo album in a two-column grid and opens the tapped photo in
 * AlbumBigImageActivity. The album arrives as a serialized extra under "shop_album_model".
 * PhotoAdapter reads the activity's album field when binding. Each item view stores its position
 * as its tag. The click listener uses that tag as the start index into the full photo list it
 * passes to the big-image screen. A close button finishes the activity, and each resume reports a
 * statistic.
 */
package me.ele.star.shopmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.widget.ShopmenuAlbumItemView;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class ShopMenuAlbumContainerActivity extends Activity {

    public RecyclerView albumList;
    public ShopMenuModel.ShopInfo.ShopAlbum album;
    public PhotoAdapter photoAdapter;
    public ImageView closeButton;
    public ShopMenuAlbumContainerActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes2.activity_shop_menu_album_container);
        albumList = (RecyclerView) findViewById(ShopMenuResources.IdRes2.album_container);
        closeButton = (ImageView) findViewById(ShopMenuResources.IdRes2.title_image_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two photos per row.
        albumList.setLayoutManager(new GridLayoutManager(this,2));
        // The adapter reads this field, not the showAlbum argument, so it must be set before
        // showAlbum runs.
        album = (ShopMenuModel.ShopInfo.ShopAlbum) getIntent().getSerializableExtra("shop_album_model");
        showAlbum(album);
    }

    public void showAlbum(ShopMenuModel.ShopInfo.ShopAlbum album) {
        // An adapter is attached only for an album with at least one photo; a later call with an
        // adapter already in place just refreshes it.
        if (album != null && album != null && album.getPhotos() != null && album.getPhotos().size() > 0) {
            if (photoAdapter == null) {
                photoAdapter = new PhotoAdapter();
                albumList.setAdapter(photoAdapter);
            }else {
                photoAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on each resume, including a return from the big-image screen.
        StatReporter2.sendStatistic("shopdetail.allphoto", "ready");
    }

    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        private PhotoAdapter() {
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
            // Every view type gets the same item view, built with the activity as its context.
            return new PhotoViewHolder(new ShopmenuAlbumItemView(ShopMenuAlbumContainerActivity.this));
        }

        public void bindHolder(PhotoViewHolder holder, int position) {
            // Skips binding when the album or its photo list is missing or empty.
            if (album != null && album != null && album.getPhotos() != null && album.getPhotos().size() > 0) {
                holder.bindPhoto(album.getPhotos().get(position),position);
            }
        }

        @Override
        public int getItemCount() {
            // Count equals the number of photos in the album field, matching the indexes passed to
            // bindHolder.
            return album.getPhotos().size();
        }


        public class PhotoViewHolder extends RecyclerView.ViewHolder {

            public ShopmenuAlbumItemView albumItemView;

            public PhotoViewHolder(ShopmenuAlbumItemView itemView) {
                super(itemView);
                albumItemView = itemView;
            }
            public void bindPhoto(ShopMenuModel.ShopInfo.ShopAlbum.Photo photo, int position) {
                albumItemView.setData(photo);
                // The position tag is what AlbumItemClickListener reads back as the start index; a
                // new listener is set on every bind.
                albumItemView.setTag(position);
                albumItemView.setOnClickListener(new AlbumItemClickListener());
            }

        }
    }
    public class AlbumItemClickListener implements View.OnClickListener {

        private AlbumItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The tag holds the boxed position set in bindPhoto, so it unboxes to the adapter
            // index.
            int index = (int) v.getTag();
            List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos =getPhotoList(album);
            startBigImageActivity(photos,index,"",true);
        }
    }
    /**
     * Copies the album's photos in order into a new list, so the list passed on is separate from
     * the album's own.
     */
    private List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> getPhotoList(ShopMenuModel.ShopInfo.ShopAlbum album) {
        List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = new ArrayList<>();
        for (ShopMenuModel.ShopInfo.ShopAlbum.Photo p : album.getPhotos()) {
            photos.add(p);
        }
        return photos;
    }


    /**
     * Photos travel as Parcelables under "photos", with the start index, a title and the zoom
     * flag; nothing starts when the list is null.
     */
    private void startBigImageActivity(List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos,int index, String title,boolean isZoom) {
        if (photos != null) {

            // putParcelableArrayListExtra takes an ArrayList, so the list is copied into one.
            ArrayList<ShopMenuModel.ShopInfo.ShopAlbum.Photo> galleryInFO = new ArrayList(photos);
            Intent intent = new Intent(this, AlbumBigImageActivity.class);
            intent.putParcelableArrayListExtra("photos", galleryInFO);
            intent.putExtra("index", index);
            intent.putExtra("title", title);
            intent.putExtra("isZoom", isZoom);
            intent.putExtra("isZoom",isZoom);
            startActivity(intent);
        }

    }
}
