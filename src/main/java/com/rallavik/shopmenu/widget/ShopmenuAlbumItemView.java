/*
 * Builds one album cell: a photo inside a square container with a caption under it, sized so that
 * two cells fit side by side across the screen. Each constructor stores the context before calling
 * initView, because initView uses that field for inflation and for the size maths. setData then
 * fills the image and caption from one Photo; a null photo leaves the cell unchanged.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;

public class ShopmenuAlbumItemView extends LinearLayout{

	private SimpleDraweeView photoView;
	private TextView descView;
	private Context context;
	private FrameLayout photoContainer;
	
	public ShopmenuAlbumItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
    public ShopmenuAlbumItemView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        this.context = context; 
    	initView();
    }
    
    public ShopmenuAlbumItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
    	super(context, attrs, defStyleAttr);
    	this.context = context;
    	initView();
    }
    
    private void initView(){
        inflate(context, ShopMenuResources.LayoutRes.shop_menu_album_item_layout, this);
        photoContainer = (FrameLayout) this.findViewById(ShopMenuResources.IdRes.photo_container);
        photoView = (SimpleDraweeView)this.findViewById(ShopMenuResources.IdRes.photo_item);
        descView = (TextView)this.findViewById(ShopMenuResources.IdRes.photo_desc);
        // The side is half of the screen width after taking off 30 dp and 10 dp. For example, if
        // the screen is 1080 px and the two dip2px calls return 90 and 30, then vw = (1080 - 90 -
        // 30) / 2 = 480, giving a 480 by 480 container.
        int vw = (Utils.getScreenWidth(context) - Utils.dip2px(context, 30) - Utils.dip2px(context, 10))/2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vw, vw);
        params.setMargins(0, 0, 0, Utils.dip2px(context, 10));
        photoContainer.setLayoutParams(params);
    }
    
    public void setData(ShopMenuModel.ShopInfo.ShopAlbum.Photo photo){
    	if (null != photo) {
		    if (null != photo.getUrl()) {
		    	// The URL goes through Utils.convertURLNew with 167 dp, in pixels, for both
		    	// dimensions before it is parsed. A null URL leaves whatever image the view
		    	// already had.
		    	photoView.setImageURI(Uri.parse(Utils.convertURLNew(photo.getUrl(), Utils.dip2px(context, 167), Utils.dip2px(context, 167))));
		    }
			if (null != photo.getPhoto_describe() && !"".equals(photo.getPhoto_describe())) {
				descView.setText(photo.getPhoto_describe());
				descView.setBackground(getResources().getDrawable(ShopMenuResources.DrawableRes.album_photo_text_bg));
			} else {
			    descView.setText("");
				descView.setBackground(null);
			}
		}
    }
    
}
