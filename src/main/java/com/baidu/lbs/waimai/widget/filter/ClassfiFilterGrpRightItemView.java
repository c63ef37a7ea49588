/*
 * Renders one Classify entry as a text row of name and count; setItemModel copies both strings
 * through a null-guarded setText and sets the selected state of both text views from the model.
 */
package com.baidu.lbs.waimai.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel;

import me.ele.star.comuilib.widget.BaseListItemView;

/**
 * 分类筛选右侧列表项
 */
public class ClassfiFilterGrpRightItemView extends
		BaseListItemView<ShopFilterModel.Classify> {
	public TextView msgTextView;
	public TextView numTextView;

	public ClassfiFilterGrpRightItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClassfiFilterGrpRightItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.listitem_shoplist_classify_right, this);
		msgTextView = (TextView) findViewById(R.id.item_text);
		numTextView = (TextView) findViewById(R.id.item_num);
	}

	@Override
	public void setItemModel(ShopFilterModel.Classify model, int position) {
		setText(msgTextView, model.getMsg());
		setText(numTextView, model.getNum());		
		// Both branches set the state explicitly because the row may be a reused view still marked
		// from its previous entry.
		if(model.isSelected()){
			msgTextView.setSelected(true);
			numTextView.setSelected(true);
		}else{
			msgTextView.setSelected(false);
			numTextView.setSelected(false);
		}
	}

	private void setText(TextView text, String info) {
		if (text != null) {
			text.setText(info);
		}
	}
}
