/*
 * Renders one selectable dish attribute option as a picture above a label, inflated into this
 * LinearLayout. setData fills the picture and label, and each item's tag is expected to hold its
 * DishAttrData. When an AttrClickListener handles a click, it first resets every sibling item in
 * the same parent to the unselected style with isSelect "0", then styles the clicked item as
 * selected with isSelect "1". It then passes the option's link picture URL to the
 * OnDishSelectListener. Styling is applied to the view passed in, while resources and the listener
 * come from the instance whose method runs.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

public class DishFeatureImageAndTextItemView extends LinearLayout {

    /**
     * Assigned only by setData, and only when both imageUrl and model are non-null.
     */
    public ShopMenuContentItemModel itemModel;
    public SimpleDraweeView image;
    public TextView text;
    public Resources resources;

    public Context context;

    /**
     * Receives the link picture URL on selection. Only the listener of the instance running the
     * select call is used, not the listener of the target view.
     */
    public DishParameterSelectView.OnDishSelectListener selectListener;

    public DishFeatureImageAndTextItemView(Context context) {
        super(context);
        resources = context.getResources();
        this.context = context;
        initView();
    }

    public DishFeatureImageAndTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
        this.context = context;
        initView();
    }

    public DishFeatureImageAndTextItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = context.getResources();
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // lookups below can find them.
        inflate(context, ShopMenuResources.LayoutRes2.dish_parameter_image_and_text_item_layout, this);
        image = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.parameter_item_image);
        text = (TextView) findViewById(ShopMenuResources.IdRes2.parameter_item_text);
    }

    public void setData(String imageUrl, String value, ShopMenuContentItemModel model) {
        // A null URL or model leaves the picture, the label and itemModel unchanged. A null value
        // is still accepted here when the other two are present.
        if (imageUrl == null || model == null)
            return;
        this.itemModel = model;
        image.setImageURI(Uri.parse(imageUrl));
        text.setText(value);
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener l) {
        this.selectListener = l;
    }

    public class AttrClickListener implements OnClickListener {
        public ShopMenuContentItemModel.Groupons.Ids.DishAttrs attrs;

        public AttrClickListener(ShopMenuContentItemModel.Groupons.Ids.DishAttrs attrs) {
            this.attrs = attrs;
        }

        @Override
        public void onClick(View v) {
            ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData attr =
                    (ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData) v.getTag();
            if (attr != null) {
                //重置组中的所有的子视图
                refreshSiblings((DishFeatureImageAndTextItemView) v, this.attrs);
                // Selecting after the reset leaves the clicked item as the only one marked "1" in
                // its parent. For example, with three options all become "0", then the clicked one
                // becomes "1". The listener is notified because this path passes true.
                selectItemQuietly((DishFeatureImageAndTextItemView) v, attr);
            }
        }
    }

    public void selectItem(DishFeatureImageAndTextItemView itemView,
                           ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData attr) {
        selectItemWithCallback(itemView, attr, true);
    }

    /**
     * Unlike selectItemNotifying, attr is not null-checked, so a null attr with a non-null view
     * fails at getPicUrl.
     */
    public void selectItemWithCallback(DishFeatureImageAndTextItemView image,
                                       ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData attr, boolean needCallBack) {
        if (image != null) {
            image.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_image_text_selected));
            image.setLabelColor(resources.getColor(ShopMenuResources.Color2.dish_parameter_select_color));
            image.setImageUrl(attr.getPicUrl());
            attr.setIsSelect("1");
            //需要回调通知去通知大图显示小图
            if (needCallBack && selectListener != null) {
                selectListener.onDishPicSelected(attr.getLinkPicUrl());
            }
        }
    }

    private void setLabelColor(int color) {
        text.setTextColor(color);
    }

    private void setImageUrl(String url) {
        image.setImageURI(Uri.parse(url));
    }

    /**
     * Each child is paired with the entry held in its tag, so skipped null entries do not shift
     * the pairing. Children of other types are skipped.
     */
    private void refreshSiblings(DishFeatureImageAndTextItemView clickedTextItemView, ShopMenuContentItemModel.Groupons.Ids.DishAttrs attrs) {
        ViewGroup parent = (ViewGroup) clickedTextItemView.getParent();
        if (parent != null && attrs != null && attrs.getDish_attrs_data() != null
                && attrs.getDish_attrs_data().size() > 0) {
            // Indexes the parent's children directly, so any non-item children between options are
            // simply passed over.
            for (int i = 0; i < parent.getChildCount(); i++) {
                // Children of other types are skipped.
                if (!(parent.getChildAt(i) instanceof DishFeatureImageAndTextItemView))
                    continue;
                deselectItem((DishFeatureImageAndTextItemView) parent.getChildAt(i), (ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData) parent.getChildAt(i).getTag());
            }
        }
    }

    /**
     * A null view or a null tag entry does nothing, so a child without a DishAttrData keeps its
     * current style and state.
     */
    public void deselectItem(DishFeatureImageAndTextItemView v, ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData attr) {
        if (v != null && attr != null) {
            v.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_image_text_unselected));
            v.setLabelColor(resources.getColor(ShopMenuResources.Color2.waimai_shopmenu_group_attr_unselect));
            v.setImageUrl(attr.getPicUrl());
            attr.setIsSelect("0");
            // The disabled styling runs after the unselected styling. It keeps the same background
            // but replaces the label color with the unselect_text color.
            boolean isItemDisabled = isItemDisabled(attr);
            //此种状态，该按钮要设置成disabled
            if (isItemDisabled) {
                setSelectBtnDisabled(v);
            }
        }
    }

    private static boolean isItemDisabled(ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData attr) {
        return false;
    }

    public void selectItemQuietly(DishFeatureImageAndTextItemView itemView,
                                  ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData attr) {
        // Passes true, so the listener is notified exactly as with selectItem, provided attr is
        // non-null.
        selectItemNotifying(itemView, attr, true);
    }

    public void selectItemNotifying(DishFeatureImageAndTextItemView image,
                                    ShopMenuContentItemModel.Groupons.Ids.DishAttrs.DishAttrData attr, boolean needCallBack) {
        if (image != null && attr != null) {
            image.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_image_text_selected));
            image.setLabelColor(resources.getColor(ShopMenuResources.Color2.dish_parameter_select_color));
            image.setImageUrl(attr.getPicUrl());
            attr.setIsSelect("1");
            //需要回调通知去通知大图显示小图
            if (needCallBack && selectListener != null) {
                selectListener.onDishPicSelected(attr.getLinkPicUrl());
            }
        }
    }

    /**
     * Changes only background and label color. It leaves the picture and the isSelect flag as they
     * were.
     */
    public void setSelectBtnDisabled(DishFeatureImageAndTextItemView v) {
        if (v != null) {
            v.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_image_text_unselected));
            v.setLabelColor(resources.getColor(ShopMenuResources.Color2.waimai_shopmenu_group_attr_unselect_text));
        }
    }

}
