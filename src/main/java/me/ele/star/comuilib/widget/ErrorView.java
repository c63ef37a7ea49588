/*
 * Full-screen empty/error state panel that inflates a layout holding an icon, a message, an action
 * button, an extension slot and an order-list link, and starts hidden. Callers either pick a
 * preset from the status enum or pass icon, text and button text directly. Each of the three
 * status methods fills the views, hides the order-list link and makes the panel visible. The
 * button's click listener and any extra content for the extension slot are attached separately.
 * The panel consumes every touch on it, so views beneath it receive none.
 */
package me.ele.star.comuilib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;
import me.ele.star.comuilib.ResourceIds;

public class ErrorView extends LinearLayout {
	public static final int DURATION_SHORT = 200;
	public static final int DURATION_LONG = 500;
	/**
	 * Child views are looked up once in initView and kept for the life of the view; they are
	 * public, so outside code can change them directly.
	 */
	public RelativeLayout rootLayout;
	public ImageView iconView;
	public TextView textView;
	public TextView buttonView;
	public Context context;
	/**
	 * Drawable id found by the last setStatus call, or 0 when the preset's image name had no
	 * drawable; setStatusWithDrawable does not update it.
	 */
	public int imageResId;
	public RelativeLayout extendLayout;
    
    /**
     * Optional link row that every status method hides and unlinks, so to show it call
     * setTwelveMonthOrderListListener(true, l) after the status call.
     */
    public RelativeLayout orderListLayout;

	/**
	 * Each preset pairs a drawable name, resolved by name when shown, with a message string id and
	 * a button label id; a button id of 0 means the preset shows no button.
	 */
	public enum ErrorStaus {

		SHOWTIP_NET_ERROR("wmui_faild_load_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_network,
				ResourceIds.StringRes2.wmui_empty_anim_btn_no_network),
		SHOWTIP_NO_SHOP("wmui_no_business_activity_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_shop,
				ResourceIds.StringRes2.wmui_empty_anim_btn_no_network),
		SHOWTIP_NO_SHOP_SERVER_ERROR("wmui_server_hung_up_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_server,
				ResourceIds.StringRes2.wmui_empty_anim_btn_no_network),
		SHOWTIP_NO_SHOP_OPEN_SHOP("wmui_no_business_activity_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_shop,
				ResourceIds.StringRes2.wmui_empty_anim_btn_open_shop),
		/**
		 * Uses the same string for both the message and the button label.
		 */
		LOCATION_ERROR("wmui_not_get_location_0",
				ResourceIds.StringRes2.wmui_not_get_location_string,
				ResourceIds.StringRes2.wmui_not_get_location_string),
		FAILURE_REQUEST("wmui_faild_load_0",
				ResourceIds.StringRes2.wmui_empty_anim_request_fail,
				ResourceIds.StringRes2.wmui_empty_anim_btn_no_network),
		NOT_LOGIN_IN_ORDERLIST("wmui_not_log_0",
				ResourceIds.StringRes2.wmui_empty_anim_not_login_in_order_detail,
				ResourceIds.StringRes2.wmui_empty_anim_btn_login_regist),
		NOT_LOGIN_IN_EATWHAT(
				"wmui_not_log_0",
				ResourceIds.StringRes2.wmui_empty_anim_not_login_in_eat_what,
				ResourceIds.StringRes2.wmui_empty_anim_btn_login_regist),
		NO_ADDRESS("wmui_no_receipt_address_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_address,
				ResourceIds.StringRes2.wmui_empty_anim_btn_add_new_address),
		NO_ORDER_LIST("wmui_no_transaction_records_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_order_list,
				ResourceIds.StringRes2.wmui_empty_anim_btn_order_list),
		NO_ORDER_LIST_TWELVEMONTH("wmui_no_transaction_records_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_order_list_twelvemonth,
				ResourceIds.StringRes2.wmui_empty_anim_btn_order_list),
		/**
		 * A button id of 0 makes setStatus hide the button, as for every other preset whose last
		 * argument is 0.
		 */
		NO_REFUND_LIST("wmui_no_transaction_records_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_refund_list, 0),
		NO_BALANCE_RECORD_LIST("wmui_no_transaction_records_0",
				ResourceIds.StringRes2.wmui_empty_anim_balance_trade_record, 0),
		NO_COUPON_LIST("wmui_no_vouchers_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_vouchers,
				ResourceIds.StringRes2.wmui_empty_anim_btn_coupon_list),
        NO_COUPON_LIST_WITHOUT_BTN("wmui_no_vouchers_0",
                ResourceIds.StringRes2.wmui_empty_anim_no_vouchers,
                0),    
		NO_FAV_LIST("wmui_no_collection_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_fav, 0),
		NO_MEAL_CARD("wmui_no_card_0",
				ResourceIds.StringRes2.wmui_empty_anim_meal_card, 0),
		NO_COMMENT_LIST("wmui_no_comment_0",
			ResourceIds.StringRes2.wmui_empty_anim_no_comment, 0),
		NO_MESSAGE_LIST("wmui_no_message_0",
			ResourceIds.StringRes2.wmui_empty_anim_no_message, 0),
		NO_MESSAGE_CLASSIFY("wmui_no_message_0",
			ResourceIds.StringRes2.wmui_empty_anim_no_message_classify, 0),
		NO_OFTEN_EAT("wmui_no_business_activity_0",
			ResourceIds.StringRes2.wmui_empty_anim_no_often_eat, 0),
		NO_SHOP_BY_FILTER("wmui_no_business_activity_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_shop_by_filter,
				ResourceIds.StringRes2.wmui_empty_anim_btn_no_shop_by_filter),
        NO_SHOP_BY_FILTER_WITHOUT_BTN("wmui_no_business_activity_0",
                ResourceIds.StringRes2.wmui_empty_anim_no_shop_by_filter,
                0),        		
		NO_SEARCH_RESULT("wmui_no_search",
			ResourceIds.StringRes2.wmui_empty_anim_no_search_result, 0),
		NO_SIMILAR_SHOP("wmui_no_business_activity_0",
			ResourceIds.StringRes2.wmui_empty_anim_no_similar_shop, 0),
		NO_SHOPCAR_RESULT_LIST("wmui_no_transaction_records_1",
			ResourceIds.StringRes2.wmui_empty_anim_no_shopcar_result, 0),
		NO_PAY_WITHHOLD_RECORD("wmui_pay_with_hold_err_pic",
				ResourceIds.StringRes2.wmui_empty_anim_no_paywithhold_record, 0),
		NO_COMPLAIN_ORDER_LIST("wmui_no_transaction_records_0",
				ResourceIds.StringRes2.wmui_empty_anim_no_complain_order_list, 0);

		public String imageName;
		public int textResId;
		public int btnTextResId;

		ErrorStaus(String imageName, int textResId, int btnTextResId) {
			this.imageName = imageName;
			this.textResId = textResId;
			this.btnTextResId = btnTextResId;
		}

		public String getImageName() {
			return imageName;
		}

		public int getTextResId() {
			return textResId;
		}

		public int getBtnTextResId() {
			return btnTextResId;
		}

	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ErrorView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflating with this view as the root attaches the layout as a child, so the findViewById
		// calls below search inside it.
		View rootView = inflate(context, ResourceIds.Layout.wmui_error_layout,
				this);
		rootLayout = (RelativeLayout) rootView
				.findViewById(ResourceIds.Id.wmui_error_root_layout);
		iconView = (ImageView) findViewById(ResourceIds.Id.wmui_error_icon);
		textView = (TextView) findViewById(ResourceIds.Id.wmui_error_text);
		buttonView = (TextView) findViewById(ResourceIds.Id.wmui_error_button);
		buttonView.setOnTouchListener(new PressAlphaTouchListener());
		extendLayout = (RelativeLayout) findViewById(ResourceIds.Id.wmui_error_extend);
        orderListLayout = (RelativeLayout) findViewById(ResourceIds.Id.wmui_error_order_list_layout);
		// Stays hidden until one of the status methods is called.
		setVisibility(View.GONE);
		// Swallow touches so they don't reach the views underneath
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Shows caller-supplied content instead of a preset; icon is a drawable id, and the button is
     * hidden when its text is null or empty, e.g. setStatusInfo(id, msg, "") shows no button.
     */
    public void setStatusInfo(int icon, CharSequence text, CharSequence button) {
        iconView.setImageResource(icon);
        textView.setText(text);
        textView.setVisibility(VISIBLE);
        buttonView.setText(button);

        if (TextUtils.isEmpty(button)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
        }

        // Resets the order-list link so a link shown for an earlier state does not stay visible.
        setTwelveMonthOrderListListener(false, null);
        setVisibility(View.VISIBLE);
    }

	/**
	 * Replaces only the message and ignores null or empty text, so in that case the current
	 * message stays.
	 */
	public void setDescText(String text){
		if(!TextUtils.isEmpty(text)){
			textView.setText(text);
		}
	}
	
	public void setStatus(ErrorStaus status) {
		// getIdentifier returns 0 when this package has no drawable of that name, and then the
		// default background is shown instead.
		imageResId = getImageResId(status.getImageName());
		iconView.setImageResource(imageResId != 0 ? imageResId
				: ResourceIds.Drawable2.wmui_error_default_bg);
		int textResId = status.getTextResId();
		// A message id of 0 clears the text rather than passing 0 to setText(int), which would
		// fail the resource lookup.
		if (textResId == 0) {
			textView.setText(null);
		} else {
			textView.setText(textResId);
		}
		int btnTextResId = status.getBtnTextResId();
		if (btnTextResId == 0) {
			buttonView.setVisibility(View.GONE);
		} else {
			buttonView.setVisibility(View.VISIBLE);
			buttonView.setText(btnTextResId);
		}
		
		setTwelveMonthOrderListListener(false, null);
		setVisibility(View.VISIBLE);
	}

    /**
     * Works like setStatus but loads the Drawable object and sets that instead of the id, and
     * leaves imageResId unchanged.
     */
    public void setStatusWithDrawable(ErrorStaus status) {

        // As in setStatus, a name with no drawable in this package shows the default background.
        int imagId = context.getResources().getIdentifier(status.getImageName(), "drawable",
            context.getPackageName());

        iconView.setImageDrawable(context.getResources().getDrawable(imagId != 0 ? imagId
                : ResourceIds.Drawable2.wmui_error_default_bg));
        int textResId = status.getTextResId();
        if (textResId == 0) {
            textView.setText(null);
        } else {
            textView.setText(textResId);
        }
        int btnTextResId = status.getBtnTextResId();
        if (btnTextResId == 0) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(btnTextResId);
        }
        setTwelveMonthOrderListListener(false, null);
        setVisibility(View.VISIBLE);
    }

	/**
	 * The listener stays attached across status changes, because the status methods change only
	 * the button's text and visibility.
	 */
	public void setBtnClickListener(OnClickListener onClickListener) {
		if (buttonView != null) {
			buttonView.setOnClickListener(onClickListener);
		}
	}

	/**
	 * With showInfo true the link row is shown and l handles its clicks; with false it is hidden,
	 * its listener is removed and l is ignored.
	 */
	public void setTwelveMonthOrderListListener(boolean showInfo,
			OnClickListener l) {

		if (orderListLayout != null) {
			if (showInfo) {
				orderListLayout.setVisibility(View.VISIBLE);
				orderListLayout.setOnClickListener(l);
			} else {
				orderListLayout.setVisibility(View.GONE);
				orderListLayout.setOnClickListener(null);
			}
		}
	}

	/**
	 * Looks a drawable up by name in the app's own package; 0 means no match.
	 */
	private int getImageResId(String imageName) {
		return context.getResources().getIdentifier(imageName, "drawable",
				context.getPackageName());
	}

	/**
	 * False gives INVISIBLE, which keeps the button's space in the layout, unlike the GONE that
	 * the status methods use.
	 */
	public void setBtnVisibility(boolean visibility) {
		buttonView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);

	}

	/**
	 * The slot holds one added view at a time, because earlier content is removed before the new
	 * view is added.
	 */
	public void setExtendView(View view) {
		extendLayout.removeAllViews();
		extendLayout.addView(view);
	}

	public void clearExtendView() {
		extendLayout.removeAllViews();
	}

}
