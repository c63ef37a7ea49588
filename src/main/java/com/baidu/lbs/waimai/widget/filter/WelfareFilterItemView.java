/*
 * Renders one welfare filter option as an icon, a text and a check mark. init inflates the row
 * layout into this view and caches its three children. setItemModel then sets the icon source, the
 * check mark and the text's selected state from whether the option is selected. The helpers ignore
 * a null view and change a view only when its current visibility or selection differs.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.utils.Utils;

public class WelfareFilterItemView extends BaseListItemView<ShopFilterModel.Welfare> {
    
    public TextView introTextView;
    public SimpleDraweeView iconImageView;
    public ImageView checkIconImageView;

    public WelfareFilterItemView(Context context, AttributeSet attribute) {
        super(context, attribute);
        init(context);
    }

    public WelfareFilterItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.listitem_shoplist_welfare, this);
        iconImageView = (SimpleDraweeView) findViewById(R.id.welfare_item_icon);
        introTextView = (TextView) findViewById(R.id.welfare_item_text);
        checkIconImageView = (ImageView) findViewById(R.id.welfare_item_icon_check);
    }

    /**
     * Selected options use the selected icon URL and show the check mark, while unselected ones
     * use the plain URL and hide it. A null URL in either state hides the icon rather than leaving
     * an earlier item's image visible if this view is bound again.
     */
    @Override
    public void setItemModel(ShopFilterModel.Welfare model, int position) {
        setText(introTextView, model.getMsg());
        if (model.isSelected()) {
            if (null != model.getSelectedUrl()) {
                // Both branches ask for the image at 150 by 150 through Utils.resizeImageUrl
                // before passing it to the drawee as a URI.
                String icon_selected = Utils.resizeImageUrl(model.getSelectedUrl(), 150, 150);
                iconImageView.setImageURI(Uri.parse(icon_selected));
                showView(iconImageView);
            } else {
                hideView(iconImageView);
            }
            showView(checkIconImageView);
            selectView(introTextView);
        } else {
            if (null != model.getUrl()) {
                String icon_unselected = Utils.resizeImageUrl(model.getUrl(), 150, 150);
                iconImageView.setImageURI(Uri.parse(icon_unselected));
                showView(iconImageView);
            } else {
                hideView(iconImageView);
            }
            hideView(checkIconImageView);
            deselectView(introTextView);
        }
    }

    private void hideView(View view) {
        if (null != view && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (null != view && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void selectView(View view) {
        if (null != view && !view.isSelected()) {
            view.setSelected(true);
        }
    }

    private void deselectView(View view) {
        if (null != view && view.isSelected()) {
            view.setSelected(false);
        }
    }

    private void setText(TextView view, String text) {
        if (null != view) {
            view.setText(text);
        }
    }

}
