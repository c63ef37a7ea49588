/*
 * Grid cell that inflates a layout holding an icon, a title, a description and a dot marker, then
 * fills them from a user-center list entry. setData binds the entry and showDot toggles the marker
 * on its own.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.GetUserCenterInfoModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class AtMeGridItem  extends LinearLayout{
	
	private SimpleDraweeView iconView;
	
	private TextView titleText;
	
	private TextView descText;
	
	private ImageView dotView;
	
	public ImageView getDotImageView(){
		return dotView;
	}
	
	public AtMeGridItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}

	public AtMeGridItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public AtMeGridItem(Context context){
		super(context);
		
		initView(context);
	}
	
	/**
	 * Inflation attaches the layout under this view, so the lookups below search the inflated
	 * children.
	 */
	private void initView(Context context){
		inflate(context, R.layout.at_me_dynamic_item, this);		
		
		iconView = (SimpleDraweeView) findViewById(R.id.at_me_dynamic_image);
		titleText = (TextView) findViewById(R.id.at_me_dynamic_text);
		descText = (TextView) findViewById(R.id.at_me_dynamic_complement_text);
		dotView = (ImageView) findViewById(R.id.at_me_dynamic_image_dot);
	}
	
	public void setData(GetUserCenterInfoModel.UserCenterList data) {
		try {
			// A null entry leaves the cell as it was.
			if (data != null ) {
				// An entry without a name hides icon and texts but keeps their space, since
				// INVISIBLE still takes part in layout.
				if (data.getName() == null) {
					iconView.setVisibility(View.INVISIBLE);
					titleText.setVisibility(View.INVISIBLE);
					descText.setVisibility(View.INVISIBLE);
					return;
				}
				// A missing icon URL passes null, so the image view gets no URI.
				iconView.setImageURI(data.getIcon() == null ? null : Uri.parse(data.getIcon()));
				titleText.setText(data.getName());
				descText.setText(data.getDesc());
				iconView.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
				descText.setVisibility(View.VISIBLE);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void showDot(boolean show){
		if(show){
			dotView.setVisibility(View.VISIBLE);
		}else{
			// Hiding uses INVISIBLE, so the dot's space stays reserved.
			dotView.setVisibility(View.INVISIBLE);
		}
	}
}
