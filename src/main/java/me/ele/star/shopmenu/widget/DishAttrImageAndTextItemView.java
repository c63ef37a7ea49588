/*
 * Shows one selectable dish feature option as an image above or beside a caption, inflated from a
 * layout into this LinearLayout. Several of these views share one parent, and each carries its
 * feature entry in its view tag. A click handled by FeaturesClickListener first resets every
 * sibling to the unselected look and sets its entry's flag to "0". It then marks the clicked view
 * as selected, sets its flag to "1", and passes the entry's link picture URL to the registered
 * select listener. Selection state is kept both in the views' backgrounds and colours and in the
 * entries' flags.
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

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

/**
 * 菜品图片属性切换的布局 控件
 */
public class DishAttrImageAndTextItemView extends LinearLayout {

    /**
     * Filled by initView from the inflated layout, so they are set once any constructor has
     * returned.
     */
    public SimpleDraweeView imageView;
    public TextView textView;

    public Context context;
    public Resources resources;

    /**
     * Receives the link picture URL when an option is selected with notification on; it may stay
     * null, and then selection only changes the look.
     */
    public DishParameterSelectView.OnDishSelectListener selectClickListener;

    public DishAttrImageAndTextItemView(Context context) {
        super(context);
        // resources and context are assigned before initView because inflating needs context, and
        // later styling reads resources.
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

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener listener) {
        // A non-null change means this method has a registered replacement, which is then run
        // instead of the body below; every method here follows the same pattern.
        IncrementalChange change = InstantFixClassMap.get(2602, 16935);
        if (change != null) {
            change._access$dispatch(16935, this, listener);
        } else {
            this.selectClickListener = listener;
        }
    }

    private void initView() {
        IncrementalChange change = InstantFixClassMap.get(2602, 16936);
        if (change != null) {
            change._access$dispatch(16936, this);
        } else {
            // Inflating with this view as root attaches the layout's children directly, so
            // findViewById on the next lines can find them.
            inflate(context, ShopMenuResources.LayoutRes2.dish_parameter_image_and_text_item_layout, this);
            imageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.parameter_item_image);
            textView = (TextView) findViewById(ShopMenuResources.IdRes2.parameter_item_text);
        }
    }

    /**
     * Sets the image and caption only; it does not change the background, text colour or the
     * entry's select flag.
     */
    public void setData(String imageUrl, String text) {
        IncrementalChange change = InstantFixClassMap.get(2602, 16937);
        if (change != null) {
            change._access$dispatch(16937, this, imageUrl, text);
        } else {
            imageView.setImageURI(Uri.parse(imageUrl));
            textView.setText(text);
        }
    }

    private void applyTextColor(int color) {
        IncrementalChange change = InstantFixClassMap.get(2602, 16938);
        if (change != null) {
            change._access$dispatch(16938, this, color);
        } else {
            textView.setTextColor(color);
        }
    }

    private void applyImageUrl(String url) {
        IncrementalChange change = InstantFixClassMap.get(2602, 16939);
        if (change != null) {
            change._access$dispatch(16939, this, url);
        } else {
            imageView.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Resets every child of this class in the given child's parent to the unselected look, pairing
     * each child with the data entry held in its tag. Other children are left as they are. Nothing
     * happens when the child has no parent or the list is null or empty.
     */
    private void applyFeaturesToSiblings(DishAttrImageAndTextItemView child, ShopMenuContentItemModel.Groupons.Ids.DishFeatures features) {
        IncrementalChange change = InstantFixClassMap.get(2602, 16940);
        if (change != null) {
            change._access$dispatch(16940, this, child, features);
        } else {
            ViewGroup groupView = (ViewGroup) child.getParent();
            if (groupView != null && features != null && features.getDishFeaturesDatas() != null && features.getDishFeaturesDatas().size() > 0) {
                int count = groupView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View siblingsChild = groupView.getChildAt(i);
                    if (siblingsChild instanceof DishAttrImageAndTextItemView) {
                        markUnselected((DishAttrImageAndTextItemView) siblingsChild, (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) siblingsChild.getTag());
                    }
                }
            }
        }
    }

    /**
     * The view is styled with this view's resources, not those of siblingsChild. It returns
     * without changes when either argument is null, which skips siblings that have no tag.
     */
    public void markUnselected(DishAttrImageAndTextItemView siblingsChild, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishFeaturesData) {
        IncrementalChange change = InstantFixClassMap.get(2602, 16941);
        if (change != null) {
            change._access$dispatch(16941, this, siblingsChild, dishFeaturesData);
        } else {
            if (siblingsChild == null || dishFeaturesData == null) {
                return;
            }
            siblingsChild.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_image_text_unselected));
            siblingsChild.applyTextColor(resources.getColor(ShopMenuResources.Color2.waimai_shopmenu_group_attr_unselect));
            siblingsChild.applyImageUrl(dishFeaturesData.getPicUrl());

            // The flag is written after the look so that data and display agree; markSelected
            // writes "1" in the same way.
            dishFeaturesData.setIsSelect("0");
        }
    }

    /**
     * Always notifies the listener; call markSelected with false to show a selection without
     * reporting it, for example when restoring a saved state.
     */
    public void selectItem(DishAttrImageAndTextItemView child, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishFeaturesData) {
        IncrementalChange change = InstantFixClassMap.get(2602, 16942);
        if (change != null) {
            change._access$dispatch(16942, this, child, dishFeaturesData);
        } else {
            markSelected(child, dishFeaturesData, true);
        }
    }

    public void markSelected(DishAttrImageAndTextItemView child, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishFeaturesData, boolean isNeedNotifyChange) {
        IncrementalChange change = InstantFixClassMap.get(2602, 16943);
        if (change != null) {
            change._access$dispatch(16943, this, child, dishFeaturesData, isNeedNotifyChange);
        } else {
            if (child == null || dishFeaturesData == null) {
                return;
            }
            child.setBackgroundDrawable(resources.getDrawable(ShopMenuResources.Drawable2.dish_parameter_image_text_selected));
            child.applyTextColor(resources.getColor(ShopMenuResources.Color2.dish_parameter_select_color));
            child.applyImageUrl(dishFeaturesData.getPicUrl());

            dishFeaturesData.setIsSelect("1");

            //要改变主图
            if (isNeedNotifyChange && selectClickListener != null) {
                selectClickListener.onDishPicSelected(dishFeaturesData.getLinkPicUrl());
            }
        }
    }

    /**
     * Attach this only to views of this class whose tag holds a DishFeaturesData, because onClick
     * casts both the view and its tag.
     */
    public class FeaturesClickListener implements OnClickListener {

        public ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures;

        public FeaturesClickListener(ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishFeatures) {
            this.dishFeatures = dishFeatures;
        }

        @Override
        public void onClick(View v) {
            IncrementalChange change = InstantFixClassMap.get(2601, 16931);
            if (change != null) {
                change._access$dispatch(16931, this, v);
            } else {
                ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data =
                        (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) v.getTag();
                // Example: with three options and the second tapped, all three first become
                // unselected with flag "0", then the second becomes selected with flag "1". This
                // order matters because the clicked view is also reset in the first step. If the
                // feature list is empty, the reset is skipped but the selection still happens.
                if (data != null) {
                    applyDishFeatures(DishAttrImageAndTextItemView.this, (DishAttrImageAndTextItemView) v, dishFeatures);
                    // selectItem runs on the outer view, so its selectClickListener is notified,
                    // not the clicked view's own listener.
                    DishAttrImageAndTextItemView.this.selectItem((DishAttrImageAndTextItemView) v, data);
                }
            }
        }
    }

    /**
     * Gives the inner listener a way into the private applyFeaturesToSiblings; the given view
     * supplies the resources used to style every sibling.
     */
    public static void applyDishFeatures(DishAttrImageAndTextItemView imageAndTextItemView, DishAttrImageAndTextItemView child, ShopMenuContentItemModel.Groupons.Ids.DishFeatures features) {
        IncrementalChange change = InstantFixClassMap.get(2602, 16944);
        if (change != null) {
            change._access$dispatch(16944, imageAndTextItemView, child, features);
        } else {
            imageAndTextItemView.applyFeaturesToSiblings(child, features);
        }
    }
}
