/*
 * A tab strip that builds each tab from a menu tab layout and sizes it to its content with a fixed
 * right margin. Tabs 1 and 2 get a fixed label plus a subscript when their titles are longer than
 * two characters. notifyDataSetChanged rebuilds the tabs from the pager adapter and titles,
 * restyles them, then scrolls to the pager's current item after the next layout. tabsContainer,
 * pager, titles and the style fields are inherited.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import gpt.TouchFeedbackListener;

public class WrapContentTabStripShopMenu extends PagerSlidingTabStrip{
	/**
	 * The constructors chain to the three-argument one, which sets this; it is used for the dp
	 * margin in addTab.
	 */
	private Context context;
    public WrapContentTabStripShopMenu(Context context) {
        this(context, null);
        this.context = context;
    }

    public WrapContentTabStripShopMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public WrapContentTabStripShopMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void notifyDataSetChanged() {

        tabsContainer.removeAllViews();

        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (titles != null && i < titles.length){
				addTextTab(i, titles[i]);
            }
        }

        updateTabStyles();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it scrolls only once, after layout has
                // given the tabs their positions.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });

    }

    @Override
    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            TextView tab = (TextView) v.findViewById(R.id.title);
            if (tab != null) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(tabTextColor);
                if (i == selectedPosition) {
                    tab.setSelected(true);
                    tab.setTextColor(selectedTxtColor);
                    tab.getPaint().setFakeBoldText(selectedTxtBold);
                } else {
                    tab.setSelected(false);
                    tab.getPaint().setFakeBoldText(false);
                }
            }
        }
    }
    
    @Override
	protected void addTextTab(final int position, CharSequence title) {

		View root = View.inflate(getContext(), R.layout.shopmenu_tab_layout, null);
		root.setOnTouchListener(new TouchFeedbackListener());
		TextView tab = (TextView) root.findViewById(R.id.title);
		tab.setText(title);

		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();

		addTab(position, root);
	}

    @Override
    protected void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	switchByClick = true;
            	nextPosition = position;
                pager.setCurrentItem(position);
            }
        });

        //以position的方式赋值
        if(position == 1){
        	if(titles[position].length() > 2){
        		TextView title = (TextView) tab.findViewById(R.id.title);
        		TextView subScriptTextTextView = (TextView) tab.findViewById(R.id.subscript_text);
        		if(title != null){
        			title.setText("评价");
        		}
        		if(subScriptTextTextView != null){
        			subScriptTextTextView.setText(titles[1].subSequence(2, titles[1].length()));
        			subScriptTextTextView.setVisibility(View.VISIBLE);
        			tab.setTag(TAG_HAS_TEXT_SUBSCRIPT);
        		}
        	}
        }else if(position == 2){
        	// For tab 2, a fixed label replaces the title and the subscript icon is shown and
        	// tagged.
        	if(titles[position].length() > 2){
        		TextView title = (TextView) tab.findViewById(R.id.title);
        		ImageView subScriptImageView = (ImageView) tab.findViewById(R.id.subscript_icon);
                if(title != null){
                    title.setText("商家");
                }
                if(subScriptImageView != null){
                	subScriptImageView.setVisibility(View.VISIBLE);
                	subScriptImageView.setImageDrawable(getResources().getDrawable(R.drawable.shop_kitchen_video_icon));
                	tab.setTag(TAG_HAS_ICON_SUBSCRIPT);
                }
        	}
        }
        // Tabs wrap their content width, fill the strip's height and are inserted at their
        // position with a 60dp right margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.rightMargin = Utils.dip2px(context, 60);
        tabsContainer.addView(tab, position, lp);
    }

    /**
     * Enables or disables every tab view currently in the container.
     */
    public void setTabEnable(boolean enable) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            v.setEnabled(enable);
        }
    }

}
