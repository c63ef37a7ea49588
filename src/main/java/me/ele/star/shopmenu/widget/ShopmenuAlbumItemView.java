/*
 * A photo-album cell that shows one shop photo with an optional caption underneath. initView sizes
 * the photo frame as a square so that two cells fit across the screen. setData loads a resized
 * image URL into a Fresco SimpleDraweeView, then shows the caption with its background or clears
 * both.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopmenuAlbumItemView extends LinearLayout {
    public FrameLayout photoContainer;
    public SimpleDraweeView photoView;
    public TextView descText;

    public Context context;

    public ShopmenuAlbumItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ShopmenuAlbumItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ShopmenuAlbumItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The cell width is half of the screen width minus 30dp of padding and 10dp of gap, and the
     * height equals the width. For example, a 1080px screen at density 3 gives (1080 - 90 - 30) /
     * 2 = 480px square, with a 10dp bottom margin.
     */
    private void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2878, 18753);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18753, this);
            return;
        }
        inflate(context, ShopMenuResources.LayoutRes2.shop_menu_album_item_layout, this);
        photoContainer = (FrameLayout) findViewById(ShopMenuResources.IdRes2.photo_container);
        photoView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.photo_item);
        descText = (TextView) findViewById(ShopMenuResources.IdRes2.photo_desc);
        int screenWidth = Utils.getScreenWidth(context);
        int addMargins = Utils.dp2px(context, 10.0F);
        int padding = Utils.dp2px(context, 30.0F);
        int itemWidth = (screenWidth - padding - addMargins) / 2;
        LayoutParams lp = new LayoutParams(itemWidth, itemWidth);
        lp.setMargins(0, 0, 0, Utils.dp2px(context, 10.0F));
        photoContainer.setLayoutParams(lp);
    }

    public void setData(ShopMenuModel.ShopInfo.ShopAlbum.Photo photo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2878, 18754);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18754, this, photo);
            return;
        }
        // A null photo leaves the previous image and caption in place.
        if (photo == null) {
            return;
        }
        if (photo.getUrl() != null) {
            // The image is requested at 167dp square, whatever frame size initView computed. A
            // null URL keeps any image loaded earlier.
            photoView.setImageURI(Uri.parse(Utils.resizeUrl(photo.getUrl(), Utils.dp2px(context, 167.0F), Utils.dp2px(context, 167.0F))));
        }
        // An empty caption also drops the caption background, so no blank band is left over the
        // photo.
        if (photo.getPhoto_describe() == null || "".equals(photo.getPhoto_describe())) {
            descText.setText("");
            descText.setBackground(null);
        } else {
            descText.setText(photo.getPhoto_describe());
            descText.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.album_photo_text_bg));
        }

    }
}
