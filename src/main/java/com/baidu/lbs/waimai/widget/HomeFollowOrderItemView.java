/*
 * Builds one follow-order entry for the home screen: a RelativeLayout that inflates
 * home_follow_order_item and fills its image, title and label row from a HomeModel.FollowOrder.
 * Every constructor runs init, so the child views are looked up before setData can use them. Each
 * setData call loads a resized logo, sets the title and rebuilds the label row from scratch.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;

import java.util.List;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeFollowOrderItemView extends RelativeLayout {
	
	public AnyShapeImageView mFollowOrderImage;
	public TextView mFollowOrderTitle;
	public LinearLayout mFollowOrderLabelLayout;
	public Context mContext;
	

	public HomeFollowOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public HomeFollowOrderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeFollowOrderItemView(Context context){
		super(context);
		init(context);
	}
	
	/**
	 * findViewById only finds the children after inflate has attached the layout to this view, so
	 * the lookups must follow it.
	 */
	private void init(Context context){
		mContext = context;
		inflate(context, R.layout.home_follow_order_item, this);
		mFollowOrderImage = (AnyShapeImageView)findViewById(R.id.follow_order_image);
		mFollowOrderTitle = (TextView)findViewById(R.id.follow_order_title);
		mFollowOrderLabelLayout = (LinearLayout)findViewById(R.id.follow_order_label);
	}
	
	public void setData(HomeModel.FollowOrder followOrder){
		// An empty logo or text skips the update, so any image or title set by an earlier call
		// stays in place.
		if(!TextUtils.isEmpty(followOrder.getNickLogo())){
			ImageLoader2.loadImage(Utils.resizeImageUrl(followOrder.getNickLogo(), 100,100), mFollowOrderImage);
        }
		
		if(!TextUtils.isEmpty(followOrder.getScrollText())){
			mFollowOrderTitle.setText(followOrder.getScrollText());
		}
		
		// Cleared first so that calling setData again replaces the labels rather than adding to
		// them.
		mFollowOrderLabelLayout.removeAllViews();
		List<String> labels = followOrder.getLabels();
		int labelSize = labels != null ? labels.size() : 0;
		if(Utils.isListNotEmpty(labels)){  
			for(int i = 0, len = labelSize; i < len; i++){
				String label = labels.get(i);
				TextView labelTv = new TextView(mContext);
				// The lines after this call overwrite its text size, colour, gravity and shape
				// background, so the label ends up as 10sp orange text on the tag drawable.
				formatLabel(labelTv);
				labelTv.setGravity(Gravity.CENTER); 
				labelTv.setText(label);
				labelTv.setTextSize(10);
				labelTv.setTextColor(Color.parseColor("#FF9E36"));
				Utils.setViewBackground(labelTv, getResources().getDrawable(R.drawable.home_follow_order_item_tag_bg));
				LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Only the first label sits flush left; each later one gets a 5dp gap, so three
				// labels give two gaps.
				labelParam.setMargins(i == 0?0:Utils.dipToPx(mContext, 5), 0, 0, 0);
				
				labelTv.setLayoutParams(labelParam);
				mFollowOrderLabelLayout.addView(labelTv);
			}
		}
 	}
	
	/**
	 * Padding is 4dp left and right and 1px at the bottom; the corner radius of 3 and stroke width
	 * of 2 are raw pixels, not dp.
	 */
	private void formatLabel(TextView labelTv){
		labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		labelTv.setGravity(Gravity.CENTER); 
		labelTv.setTextColor(Color.parseColor("#FFFFFF"));
		GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        final int radius = 3;
        shape.setCornerRadius(radius);
        shape.setStroke(2, Color.parseColor("#FFFFFF"));
        int paddingH = Utils.dipToPx(mContext, 4);
		labelTv.setPadding(paddingH, 0, paddingH, 1);
        Utils.setViewBackground(labelTv, shape);
	}

}
