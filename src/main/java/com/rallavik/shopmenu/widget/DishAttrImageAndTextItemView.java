/*
 * Shows one dish-feature option as an image with a caption and keeps its selection in two places:
 * the tile's background and text colour, and the isSelect flag ("1" or "0") of the
 * DishFeaturesData stored as the tile's tag. DishAttributeView creates these tiles, tags them and
 * attaches a DishAttrItemClickListener. On click the listener resets every sibling tile, then
 * selects the clicked one, which reports that entry's link picture URL to the registered
 * OnDishSelectBtnClickListener.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

public class DishAttrImageAndTextItemView extends LinearLayout {
    private Resources resources;
    private SimpleDraweeView imageView;
    private TextView textView;
    /**
     * Receives the link picture URL of an entry each time a tile is selected.
     */
    private DishParameterSelectView.OnDishSelectBtnClickListener clickListener;

    public DishAttrImageAndTextItemView(Context context) {
        super(context);
        resources = context.getResources();
        this.context = context;
        initView();
    }

    public DishAttrImageAndTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
        this.context = context;
        initView();
    }

    public DishAttrImageAndTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = context.getResources();
        this.context = context;
        initView();
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Assigned in every constructor before initView, which needs it to inflate the layout.
     */
    private Context context;
    private void initView() {
        // Inflates into this view itself, so the image and text found next are direct descendants
        // of this tile.
        inflate(context, ShopMenuResources.LayoutRes.dish_parameter_image_and_text_item_layout,this);
        imageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.parameter_item_image);
        textView =  (TextView) findViewById(ShopMenuResources.IdRes.parameter_item_text);
    }
    /**
     * The picture URL is parsed as given; DishAttributeView only builds tiles for entries with a
     * non-empty picUrl.
     */
    public void setData(String picUrl,String name){
        imageView.setImageURI(Uri.parse(picUrl));
        textView.setText(name);
    }
    private void applyTextColor(int color){
        textView.setTextColor(color);
    }

    private void loadImage(String url){
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * Resets every DishAttrImageAndTextItemView sibling in the parent, pairing each child with the
     * feature entry held in its tag. Other children are left as they are.
     */
    private void deselectAll(DishAttrImageAndTextItemView view , ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // The feature list only gates the loop; the entries actually reset are read from each
            // child's tag, and a child with no tag is skipped inside deselect.
            if (dishFeatures != null && dishFeatures.getDishFeaturesDatas() != null && dishFeatures.getDishFeaturesDatas().size() > 0) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child instanceof DishAttrImageAndTextItemView) {
                        deselect((DishAttrImageAndTextItemView) child, (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) child.getTag());
                    }
                }
            }
        }
    }

    /**
     * Styles v, not this tile, but takes drawables and colours from this tile's resources; the
     * picture is reloaded from the entry and the entry is marked "0".
     */
    protected void deselect(DishAttrImageAndTextItemView v , ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data) {
        if (v != null && data != null) {
            v.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_image_text_unselected));
            v.applyTextColor(resources.getColor(ShopMenuResources.ColorRes.waimai_shopmenu_group_attr_unselect));
            v.loadImage(data.getPicUrl());
            data.setIsSelect("0");
        }
    }

    /**
     * Always passes true, so the listener fires both on clicks and when DishAttributeView
     * pre-selects an entry marked "1" during setData.
     */
    protected void select(DishAttrImageAndTextItemView view , ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data) {
        applySelection(view,data, true);
    }

    protected void applySelection(DishAttrImageAndTextItemView view , ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data, boolean flag) {
        if (view != null && data != null) {
            view.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.DrawableRes.dish_parameter_image_text_selected));
            view.applyTextColor(resources.getColor(ShopMenuResources.ColorRes.dish_parameter_select_color));
            view.loadImage(data.getPicUrl());
            data.setIsSelect("1");
            // With flag false the tile is styled and marked "1" without notifying anyone.
            if (flag && clickListener != null){
                clickListener.onDishSelected(data.getLinkPicUrl());
            }
        }
    }

    /**
     * An inner class, so it is created through a tile instance (v.new ...) and works with that
     * tile's listener and resources.
     */
    public class DishAttrItemClickListener implements View.OnClickListener{
        private ShopMenuContentItemModel.Groupons.Ids.DishFeatures features;
        public DishAttrItemClickListener(ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures){
            features = dishFeatures;
        }
        @Override
        public void onClick(View v) {
            ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data = (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) v.getTag();
            if (data != null){
                // Everything is reset first, the clicked tile included, and only then is the
                // clicked entry selected; the reverse order would wipe the new selection.
                deselectAll((DishAttrImageAndTextItemView) v ,features);
                select((DishAttrImageAndTextItemView) v,data);
            }
        }
    }
}
