/*
 * Renders one Sortby entry with an icon, a text and a check mark, using the
 * listitem_shoplist_welfare layout and its welfare_item ids. setItemModel chooses the selected or
 * the plain icon URL by the model's selection, runs it through Utils.resizeImageUrl with 150 and
 * 150, shows the check mark only when selected and mirrors the selection onto the text. The
 * private helpers touch a view only when its state differs, and they skip null views.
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

/**
 * 排序筛选列表项
 */
public class SortbyFilterItemView extends BaseListItemView<ShopFilterModel.Sortby> {
    public SimpleDraweeView iconImageView;
    public TextView introTextView;
	public ImageView checkIconImageView;
	
	public SortbyFilterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 init(context);
	}
	
	public SortbyFilterItemView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		inflate(context, R.layout.listitem_shoplist_welfare, this);
        iconImageView = (SimpleDraweeView) findViewById(R.id.welfare_item_icon);
        introTextView = (TextView) findViewById(R.id.welfare_item_text);
        checkIconImageView = (ImageView) findViewById(R.id.welfare_item_icon_check);
	}
	
    @Override
    public void setItemModel(ShopFilterModel.Sortby model,int position) {
        setText(introTextView, model.getMsg());
        
        // Every branch sets the icon, the check mark and the text state, since a reused row may
        // still show the previous entry.
        if (model.isSelected()) {
            if (model.getSelectedUrl() != null) {
            	String selectIconUrl = Utils.resizeImageUrl(model.getSelectedUrl(),150,150);
                iconImageView.setImageURI(Uri.parse(selectIconUrl));
                showView(iconImageView);
            } else {
                // GONE is used here, not INVISIBLE, so a sort entry without an icon takes no icon
                // space.
                hideView(iconImageView);
            }
            showView(checkIconImageView);
            selectView(introTextView);
        } else {
            if (model.getUrl() != null) {            
            	String iconUrl = Utils.resizeImageUrl(model.getUrl(),150,150);
                iconImageView.setImageURI(Uri.parse(iconUrl));
                showView(iconImageView);
            } else {
                hideView(iconImageView);
            }
            // The check mark shows only on the selected entry; hiding it here clears one left on a
            // reused row.
            hideView(checkIconImageView);
            deselectView(introTextView);
        }
    }

    private void hideView(View view) {
        // setVisibility is called only when the current visibility differs; showView below follows
        // the same rule for VISIBLE.
        if(view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if(view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
    private void selectView(View view) {
        if(view != null && !view.isSelected()) {
            view.setSelected(true);
        }
    }
    private void deselectView(View view) {
        if(view != null && view.isSelected()) {
            view.setSelected(false);
        }
    }
    /**
     * A null TextView is skipped; a null string is passed to setText as it is.
     */
    private void setText(TextView text, String info) {
        if(text != null) {
            text.setText(info);
        }
    }	
}
