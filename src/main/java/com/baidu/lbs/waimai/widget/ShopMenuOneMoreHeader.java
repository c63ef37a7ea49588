/*
 * Inflates the shop menu content header layout into itself and offers setters that fill its texts
 * from a CheckLastOrderModel, switch between the one-more row and a divider, and attach a click
 * listener to the one-more text. Every constructor runs initViews, so the child views are looked
 * up once, before any setter can be called.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CheckLastOrderModel;
import com.baidu.lbs.waimai.util.Utils;

public class ShopMenuOneMoreHeader extends RelativeLayout {
	
	private TextView oneMoreTxt;
	private TextView basicTxt;
	private android.widget.TextView detailTxt;
	private View     oneMoreRow;
	private View     holderDivider;
	private View     holderGap;

	public ShopMenuOneMoreHeader(Context context) {
		super(context);
		initViews(context);
	}

	public ShopMenuOneMoreHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ShopMenuOneMoreHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context) {
		inflate(context, R.layout.shop_menu_content_header, this);

		oneMoreTxt = (TextView) findViewById(R.id.one_more_txt);
		basicTxt = (TextView) findViewById(R.id.basic_txt);
		detailTxt = (TextView) findViewById(R.id.detail_txt);
		
		oneMoreRow = (View)findViewById( R.id.one_more_row );
		holderDivider = findViewById( R.id.holder_divider );
		holderGap = findViewById( R.id.holder_gap );
	}

	public final int getGapHeight(){
		// Returns 0 when the inflated layout has no holder_gap view; otherwise the result comes
		// from Utils.getViewHeight.
		return holderGap != null ? Utils.getViewHeight( holderGap ) : 0;
	}
	
	public final void setOneMoreVisible( boolean visible ){
		// The row and the divider always take opposite states, so exactly one of them is visible
		// after each call.
		if ( visible ) {
			oneMoreRow.setVisibility( View.VISIBLE );
			holderDivider.setVisibility( View.GONE );
		}else{
			oneMoreRow.setVisibility( View.GONE );
			holderDivider.setVisibility( View.VISIBLE );
		}
	}

	public void setData(CheckLastOrderModel data){
		// A null model clears the detail and one-more texts but leaves basicTxt as it was.
		if (data != null) {
			basicTxt.setText(data.getBasic());
			detailTxt.setText(data.getDetail());
		}else{
			detailTxt.setText( null );
			oneMoreTxt.setText( null );
		}
	}

	public void setOneMoreBtnClkListner(final OnClickListener clkLstnr) {
		oneMoreTxt.setOnClickListener(clkLstnr);
	}
}
