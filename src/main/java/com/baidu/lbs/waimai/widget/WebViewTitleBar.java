/*
 * A web page title bar, inflated from a layout, that shows a back arrow, either title text or a
 * title icon, an optional close text, and up to two right-hand actions built from JSON. Each
 * action view carries its id as its tag and gets the single click listener stored by
 * setOnOperateListener, which also serves the back arrow and the title container. So that listener
 * must be set before actions are added, because each action takes the value current at its
 * creation. setTitleStyle chooses the colors, and the default text color of later text actions
 * depends on it.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.web.BridgeJsonHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ExceptionLogger;
import gpt.TouchConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewTitleBar extends RelativeLayout {
	public static final int TITLE_BLANK_STYLE = 0;
	public static final int TITLE_DEFAULT_STYLE = 1;
	public static final int TITLE_RED_STYLE = 2;
	public static final int TITLE_FLOAT_STYLE = 4;
	/**
	 * Title label; setTitleText and setTitleIcon show only one of this and titleIconView at a
	 * time.
	 */
	TextView titleView ;
	TextView closeText ;
	/**
	 * Holds the right-hand action views; cleared before each new action set.
	 */
	LinearLayout actionContainer ;
	LinearLayout titleContainer ;
	RelativeLayout rootContainer;
	ImageView backView;

	SimpleDraweeView titleIconView ;
	private Context context ;
    /**
     * Last value given to setTitleStyle, stored as passed even when it matches no case.
     */
    int currentStyle = TITLE_DEFAULT_STYLE;
	public WebViewTitleBar(Context context) {
		super(context);
		initViews(context);
	}

	public WebViewTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		inflate(context, R.layout.bridge_webview_actionbar, this);
		titleView = (TextView) findViewById(R.id.title);
		titleIconView =  (SimpleDraweeView) findViewById(R.id.title_icon);
		titleContainer = (LinearLayout) findViewById(R.id.title_container);
		backView = (ImageView) findViewById(R.id.back);
		rootContainer = (RelativeLayout) findViewById(R.id.container);
		closeText = (TextView) findViewById(R.id.left);
		actionContainer = (LinearLayout) findViewById(R.id.control_layout);
		// The back arrow is hidden when the bar sits in a WaimaiActivity.
		if(context instanceof WaimaiActivity){
			backView.setVisibility(View.GONE);
		}
	}
	public void setActionList(JSONArray actions){
		try{
			clearActions(); 
			if(null==actions||actions.length()<=0) return;
			// Only the first two entries are used: a list of three builds two views, and only the
			// first gets the 10 dip right margin.
			int count= actions.length()>2?2:actions.length();
			for(int i = 0;i<count;i++){
				JSONObject action = actions.getJSONObject(i);
				String title = WMUtils.getValue(action, "title");
				String titleColor = WMUtils.getValue(action, "titleColor");
				String titleIcon = WMUtils.getValue(action, "icon");
				String id = WMUtils.getValue(action, "id");
				// An entry with a non-empty icon becomes a 30 dip image button and its title is
				// ignored; otherwise it becomes a text button.
				if(!TextUtils.isEmpty(titleIcon)){
				addIconAction(titleIcon,id,30, i==count-1);
				}else{
				addTextAction(title,titleColor, id, i==count-1);
				}
			}
		}catch(Exception e){
			ExceptionLogger.log(e) ;
		}
	}
	void clearActions(){
		if(null!=actionContainer)actionContainer.removeAllViews();
	}
	void addIconAction(String imageUrl,String id ,int size,boolean isLast){
		if(!TextUtils.isEmpty(imageUrl)){
			SimpleDraweeView iconView = new SimpleDraweeView(context);
			// A square of size dip on each side; every icon but the last gets a 10 dip gap on its
			// right.
			LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(Utils.dip2px(context, size),Utils.dip2px(context, size));
			if(!isLast){
				params.setMargins(0, 0, Utils.dip2px(context, 10.0f), 0);
			}
			iconView.setLayoutParams(params);
			iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iconView.setImageURI(Uri.parse(imageUrl));
			// The id tag lets the shared click listener tell which action was tapped.
			iconView.setTag(id);
			iconView.setOnClickListener(clickListener);
			if(null!=actionContainer)actionContainer.addView(iconView);
		}
	}
	void addTextAction(String text,String color, String id ,boolean isLast){
		
		// A null text adds nothing, but an empty string still adds an empty button at least 40 dip
		// wide.
		if(null!=text){
			LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
			if(!isLast){
				params.setMargins(0, 0, Utils.dip2px(context, 10.0f), 0);
			}
			TextView actionText = new TextView(context);
			actionText.setText(text);
			actionText.setTextSize(16) ;
			actionText.setGravity(Gravity.CENTER);
			actionText.setMinWidth(Utils.dip2px(context, 40));
			// With no color given, the text is white on the red style and the title color
			// otherwise.
			if(TextUtils.isEmpty(color)){
				if(currentStyle ==TITLE_RED_STYLE) actionText.setTextColor(getResources().getColor(R.color.custom_white));
				else actionText.setTextColor(getResources().getColor(R.color.custom_title));
			}else{
				int c = Color.parseColor(color) ;
				actionText.setTextColor(c);
			}
			actionText.setOnTouchListener(new TouchConsumer());
			actionText.setTag(id);
			actionText.setLayoutParams(params);
			actionText.setOnClickListener(clickListener);
			if(null!=actionContainer)actionContainer.addView(actionText);
		}
	}
	public static JSONObject getActionIdResult(String id){
		// Wraps the action id as result.id inside the bridge's success response; a failure while
		// building it leaves that response without a result.
		JSONObject result = BridgeJsonHelper.successResponse() ;
		try{
			JSONObject d = new JSONObject();
			d.put("id", id);
			result.put("result", d);
		}catch(Exception e){
			
		}
		return result;
	}
	private void setBackColor(int color) {
		if (null != rootContainer) {
			rootContainer.setBackgroundColor(color);
		}
	}
	
	void setBackImageRes(int resId){
		if(null!=backView)backView.setImageResource(resId);
	}
	
	void setTextColor(int color) {
		if (null != titleView) {
			titleView.setTextColor(color);
		}
		if(null!=closeText)closeText.setTextColor(color);
	}

	private void setTitleText(String title) {
		if (null != titleView) {
			titleView.setVisibility(View.VISIBLE);
			// titleIconView is not null-checked here, unlike titleView.
			titleIconView.setVisibility(View.GONE);
			titleView.setText(title);
		}
	}

	private void setTitleIcon(String url) {
		if (null != titleIconView) {
			titleIconView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
			ImageLoader.loadImage(url, titleIconView);
		}
	}
	public void setTitleTextOrIcon(String title,String titleIcon){
		// A non-empty icon URL wins and hides the text; otherwise the text is shown, even when it
		// is null or empty.
		if(!TextUtils.isEmpty(titleIcon))setTitleIcon(titleIcon);
		else setTitleText(title);
	}
	/** One text action on the right, replacing any others. (Added by host-features for the bridge's "title" command.) */
	public void setRightText(String text){
		clearActions();
		// An empty id is used and isLast is true, so the single button gets no right margin.
		addTextAction(text, null, "", true);
	}

	public void setRightClickable(boolean clickable){
		if(null==actionContainer) return;
		// Applies to the views present now; actions added later keep their own default.
		for(int i = 0; i < actionContainer.getChildCount(); i++){
			actionContainer.getChildAt(i).setClickable(clickable);
		}
	}

	public void setTitleClickable(boolean clickable){
		if(null!=titleContainer)titleContainer.setClickable(clickable);
	}
	private OnClickListener clickListener ;
	public void setOnOperateListener(OnClickListener listener){
		clickListener=listener;
		if (null != backView) {
			backView.setOnClickListener(listener);
		}
		if(null!=titleContainer)titleContainer.setOnClickListener(listener);
	}
	public void showClose(OnClickListener closeListener){
		// The close text gets its own listener, separate from the shared one.
		if(null!=closeText){
			closeText.setVisibility(View.VISIBLE);
			closeText.setOnClickListener(closeListener);
		}
	}
	public void setTitleStyle(int style) {
		currentStyle = style;
		switch (style) {
		case TITLE_BLANK_STYLE:
			// The blank style hides the whole bar. Any value other than blank or red, the float
			// style included, gets the default white look.
			setVisibility(View.GONE);
			break;
		case TITLE_RED_STYLE:
			setVisibility(View.VISIBLE);
			setBackColor(getResources().getColor(
					R.color.custom_inputright_red));
			setBackImageRes(R.drawable.global_actionbar_left_arrow_white_selector);
			setTextColor(getResources().getColor(R.color.custom_white));
			break;
		case TITLE_DEFAULT_STYLE:
		default:
			setVisibility(View.VISIBLE);
			setBackColor(getResources().getColor(R.color.custom_white));
			setBackImageRes(R.drawable.global_actionbar_left_arrow_selector);
			setTextColor(getResources().getColor(R.color.custom_title));
			break;
		}
	}

	/**
	 * @return the current title style
	 */
	public int getmCurrentStyle() {
		return currentStyle;
	}
}
