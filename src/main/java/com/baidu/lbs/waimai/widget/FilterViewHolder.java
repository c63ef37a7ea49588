/*
 * Shows a filter bar with tab labels for distance, type and order, plus a switch that replaces the
 * order arrow in a special mode. Labels come from setInitViewValue, which sets all three, or
 * setTabText, which sets one and resizes it to wrap its text. setIsInBdExpMode remembers the
 * previous mode in bdExpMode so that leaving the mode can restore the order label. Down and up
 * touches on the switch are reported to OrderStatisticsService.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class FilterViewHolder extends LinearLayout {
	/**
	 * True while the switch is shown. setIsInBdExpMode reads it before overwriting it.
	 */
	private boolean bdExpMode = false;

    public interface FilterTabClickListener {}

    FilterTabClickListener filterTabListener;

    LinearLayout sortLayout;
    LinearLayout welfareLayout;
    FrameLayout classifyLayout;
    
    SwitchButton bdExpSwitch;
    private ImageView orderArrow;
    
    private CharSequence distanceValue = "";
    private CharSequence typeValue = "";
    private CharSequence orderValue = "";
    
    private TextView distanceText;
    private TextView typeText;
    private TextView orderText;
    
    public FilterViewHolder(Context context) {
        super(context);
        initViews();
    }

    public FilterViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.filter_view_holder, this);
        orderArrow = ((ImageView) findViewById(R.id.waimai_shoplist_spinner_order_arrow));
        distanceText = ((TextView) findViewById(R.id.waimai_shoplist_spinner_distance));
        typeText = ((TextView) findViewById(R.id.waimai_shoplist_spinner_type));
        orderText = ((TextView) findViewById(R.id.waimai_shoplist_spinner_order));
        classifyLayout = (FrameLayout) findViewById(R.id.classfi);
        sortLayout = (LinearLayout) findViewById(R.id.sort);
        welfareLayout = (LinearLayout) findViewById(R.id.welfare);
        
        classifyLayout.setOnClickListener(clickListener);
        classifyLayout.setOnTouchListener(touchListener);
        sortLayout.setOnClickListener(clickListener);
        sortLayout.setOnTouchListener(touchListener);
        welfareLayout.setOnClickListener(clickListener);
        welfareLayout.setOnTouchListener(touchListener);
        
        bdExpSwitch = (SwitchButton) findViewById(R.id.switch_btn);
		// Reports only down and up touches; any other event type is ignored.
		bdExpSwitch.setOnTouchEventListener(new SwitchButton.OnTouchEventListener() {
            @Override
            public void onTouchEvent(SwitchButton.TouchEvent event) {
                if (event == SwitchButton.TouchEvent.DOWN) {
                	OrderStatisticsService.getInstance().onSwitchButtonDown();
                } else if (event == SwitchButton.TouchEvent.UP) {
                	OrderStatisticsService.getInstance().onSwitchButtonUP();
                }
            }
        });
		bdExpSwitch.setEnableDragSwitch(false);
		bdExpSwitch.setEnableGestureSwipe(true);
    }
    
    /**
     * Field initialisers run before the constructor body, so this listener and touchListener
     * already exist when initViews attaches them.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		// Each tab layout must carry an Integer tag. A missing tag fails when unboxed, and a
    		// tag of any other type fails the cast.
    		onTabClick((Integer)v.getTag());
    	};
    };
    
    private View.OnTouchListener touchListener = new ButtonTouchListener();
    
    /**
     * Stores and shows all three labels at once. Unlike setTabText, it does not re-wrap widths and
     * has no fallback for an empty order label.
     */
    public void setInitViewValue(CharSequence distanceStr, CharSequence typeStr, CharSequence orderStr, boolean isBdExpActivityGone) {
    	distanceValue = distanceStr;
    	typeValue = typeStr;
		orderValue = orderStr;
		distanceText.setText(distanceValue);
		typeText.setText(typeValue);
		orderText.setText(orderValue);
    }

    public void setOnFilterTabClickListener(FilterTabClickListener listener) {
        filterTabListener = listener;
    }

    public final void onTabClick(int id) {
        if (filterTabListener != null) {
            if (id == 0) {
                distanceText.getText().toString();
            } else if (id == 1) {
                typeText.getText().toString();
            } else if (id == 2) {
                orderText.getText().toString();
            }
        }
    }

    /**
     * Only indices 0 to 2 change anything. For index 2, empty or null text falls back to a default
     * label, and the changed tab is then resized to wrap its text.
     */
    public void setTabText(int index, CharSequence text) {
        View tabView = null;
        if (index == 0) {
            distanceText.setText(text);
            tabView = distanceText;
        } else if (index == 1) {
            typeText.setText(text);
            tabView = typeText;
        } else if (index == 2) {
            if (TextUtils.isEmpty(text)) {
                orderText.setText("筛选");
            } else {
                orderText.setText(text);
            }
            tabView = orderText;
        }

        if (tabView != null) {
            wrapWidth(tabView);
        }
    }

    /**
     * The cast requires the tab's parent to be a LinearLayout. Any fixed width from the layout is
     * replaced by wrap-content, and requestLayout makes the change take effect.
     */
    private static void wrapWidth(View view) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }


	/**
	 * Entering the mode shows the switch, hides the arrow and puts orderInfo on the order tab.
	 * Leaving it hides the switch and resets the order tab to shop_welfare only if the previous
	 * call had entered the mode; bdExpMode is updated last so that check sees the prior mode.
	 */
	public void setIsInBdExpMode(boolean isInBdExpMode, String orderInfo) {
		if (isInBdExpMode) {
			bdExpSwitch.setVisibility(View.VISIBLE);
			orderArrow.setVisibility(View.GONE);
			orderValue = orderInfo;
			orderText.setText(orderValue);

		} else {
			bdExpSwitch.setVisibility(View.GONE);
			orderArrow.setVisibility(View.VISIBLE);
			if (bdExpMode) {
				orderText.setText(R.string.shop_welfare);
			}
		}
		bdExpMode = isInBdExpMode;
		wrapWidth(orderText);
	}
	
	public void setBdExpBtnOn(boolean on) {
		bdExpSwitch.setChecked(on);
	}
}
