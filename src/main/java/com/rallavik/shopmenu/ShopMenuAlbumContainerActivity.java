/*
 * Shows every photo of a shop album in a two-column grid; the album arrives as a serialized
 * ShopAlbum under "shop_album_model". The adapter creates one ShopmenuAlbumItemView per cell and
 * tags it with its position. Tapping a cell copies the album's photos into an ArrayList and opens
 * AlbumBigImageActivity at that index. A statistic is sent on each resume.
 */
package com.rallavik.shopmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.rallavik.shopmenu.model.ShopMenuModel.ShopInfo;
import com.rallavik.shopmenu.widget.ShopmenuAlbumItemView;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuAlbumContainerActivity extends Activity {

    private RecyclerView albumRecycler;
    private ImageView closeButton;
    private AlbumAdapter adapter;//适配器
    /**
     * The only data source: the adapter, the item count and the click listener all read this
     * field.
     */
    private ShopInfo.ShopAlbum album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_menu_album_container);

        albumRecycler = (RecyclerView) findViewById(R.id.album_container);
        closeButton = (ImageView) findViewById(R.id.title_image_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置Recyclerview,指定布局管理器
        albumRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        album = (ShopInfo.ShopAlbum) getIntent().getSerializableExtra("shop_album_model");
        showAlbum(album);
    }

    /**
     * Sets the adapter on the first call and refreshes it on later calls, and does so only when
     * the album has at least one photo. The adapter reads the album field, not this parameter.
     */
    public void showAlbum(ShopInfo.ShopAlbum album) {
        if (album != null) {
            if (album != null && album.getPhotos() != null
                    && album.getPhotos().size() > 0) {
                if (adapter == null) {
                    adapter = new AlbumAdapter();
                    albumRecycler.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including a return from the big-image screen.
        StatUtils.sendStatistic("shopdetail.allphoto", "ready");
    }

    /**
     * The grid has one view type, and its cells map one-to-one onto the album's photo list.
     */
    private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            this.bindHolder(albumViewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }


        /**
         * viewType is ignored because every cell is the same album item view.
         */
        public AlbumViewHolder createHolder(ViewGroup parent, int viewType) {
            ShopmenuAlbumItemView itemView = new ShopmenuAlbumItemView(ShopMenuAlbumContainerActivity.this);
            return new AlbumViewHolder(itemView);
        }


        /**
         * Position indexes the album's photo list directly, e.g. position 3 binds the fourth
         * photo.
         */
        public void bindHolder(AlbumViewHolder holder, final int position) {
            if (album != null && album != null && album.getPhotos() != null
                    && album.getPhotos().size() > 0) {
                ShopInfo.ShopAlbum.Photo photo = album.getPhotos().get(position);
                holder.bind(photo, position);
            }
        }


        @Override
        public int getItemCount() {
            // Equals the number of photos, so bound positions stay within the list.
            return album.getPhotos().size();
        }

        class AlbumViewHolder extends RecyclerView.ViewHolder {

            ShopmenuAlbumItemView itemView;

            public AlbumViewHolder(ShopmenuAlbumItemView itemView) {
                super(itemView);
                this.itemView = itemView;
            }

            /**
             * The position tag is what PhotoClickListener reads; a new listener is set on each
             * bind, replacing the one from the cell's previous position.
             */
            public void bind(ShopInfo.ShopAlbum.Photo photo, int position) {
                itemView.setData(photo);
                itemView.setTag(position);
                itemView.setOnClickListener(new PhotoClickListener());
            }
        }

    }

    private class PhotoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag holds the Integer set in bind, unboxed here to the tapped index.
            int position = (int) v.getTag();
            List<ShopInfo.ShopAlbum.Photo> photos = toPhotoList(album);
            openBigImage(photos, position, "", true);
        }
    }

    /**
     * Copies the album's photos in order, so list indexes match adapter positions.
     */
    private List<ShopInfo.ShopAlbum.Photo> toPhotoList(ShopInfo.ShopAlbum album) {
        List<ShopInfo.ShopAlbum.Photo> list = new ArrayList<>();
        for (ShopInfo.ShopAlbum.Photo photo : album.getPhotos()) {
            list.add(photo);
        }
        return list;
    }

    /**
     * Copies the list into an ArrayList because putParcelableArrayListExtra takes only that type;
     * the receiving screen gets the photos, the start index, the title and the zoom flag as
     * extras.
     */
    private void openBigImage(List<ShopInfo.ShopAlbum.Photo> allPhotos, int i, String title,
            boolean isZoomOut) {
        if (allPhotos != null) {
            ArrayList<ShopInfo.ShopAlbum.Photo> photos = new ArrayList<>(allPhotos);
            Intent intent = new Intent(this, AlbumBigImageActivity.class);
            intent.putParcelableArrayListExtra("photos", photos);
            intent.putExtra("index", i);
            intent.putExtra("title", title);
            intent.putExtra("isZoom", isZoomOut);
            intent.putExtra("isZoom", isZoomOut);
            startActivity(intent);
        }
    }

}
