/*
 * A confirm-order section that collects the purchaser phone, remarks, invoice choice and tableware
 * count, filled from a ConfirmOrderTaskModel.Result by setSendInfo and read back through its
 * getters. Static fields hold the phone, the invoice and the per-shop meal counts, so these values
 * are shared by every instance and outlive any one of them. Text watchers copy each edit into that
 * shared state as it happens. The meal count shows zero as a labelled string while idle and as a
 * bare number while focused, and normalizeMealNum and displayMealNum convert between the two
 * forms.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.ReceiptListFragment;
import com.baidu.lbs.waimai.fragment.RemarkFragment;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.util.MathUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.AlphaOnTouchListener;

import java.util.HashMap;
import java.util.List;

public class SendInfoWidget extends LinearLayout implements View.OnClickListener {

	private RelativeLayout phonecallLayout;

	private EditText phonecallEdit;

	/**
	 * Shared by all instances; "-1" with an empty title is the no-invoice state that resetInvoice
	 * restores and getInvoiceInfo reports.
	 */
	private static String invoiceId = "-1";
	private static String invoiceTitle = "";
	private ViewGroup invoiceLayout;
	private TextView invoiceTitleView;
	private Activity activity;
	private LinearLayout remarksLayout;
	private TextView remarksView;
	private TextView remarkInfoView;

	/**
	 * Mirrors the phone edit text through its TextWatcher, so a later setSendInfo can restore what
	 * was typed.
	 */
	private static String purchaserPhone = "";
	/**
	 * Set after the phone row is first shown; from then on setSendInfo prefers purchaserPhone over
	 * the server's phone, even when purchaserPhone is empty.
	 */
	private static boolean phoneInitialized = false;
	/**
	 * Static, so only the first delete key press in the process clears the whole phone field.
	 */
	private static boolean phoneClearedOnce = false;
	/**
	 * Maps shopId to the normalized meal count, so fillMealNumRecord can restore the count for a
	 * shop.
	 */
	private static HashMap<String, String> mealNumRecords = new HashMap<String, String>(16);

	private LinearLayout mealNumLayout;
	private EditText mealNumEdit;
	private String shopId;
	private View.OnClickListener remarkClickListener;

	private List<String> defaultNotes;
	private boolean phonecallStatSent = false;
	private boolean phoneCallNeeded = false;
	/**
	 * Field initializers run after super() and before initView in the constructor, so the
	 * listeners set up there can use this manager.
	 */
	InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
			Context.INPUT_METHOD_SERVICE);

	public SendInfoWidget(Context context) {
		super(context);
		initView(context);
	}

	public SendInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setmActivity(Activity mActivity) {
		activity = mActivity;
	}

	/**
	 * Normalized count: "0" stands for the zero label, and it is empty when nothing has been
	 * entered.
	 */
	private String mealNumText = "";
	private OnFocusChangeListener mealNumFocusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// On focus, the label form is swapped for the bare number so it can be edited, and the
			// cursor moves to the end.
			if (hasFocus && !Utils.isEmpty(mealNumText)) {
				final String num = normalizeMealNum(mealNumText);
				mealNumEdit.setText(num);
				mealNumEdit.setSelection(num.length());
			}
		}

	};
	private OnKeyListener mealNumKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Enter restores the label form, hides the keyboard and turns off focus on touch, so
			// the next tap goes through onClick to refocus the field.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				mealNumEdit.setText(displayMealNum(mealNumText));
				final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				mealNumEdit.setFocusableInTouchMode(false);
				mealNumEdit.clearFocus();
				return true;
			}
			return false;
		}

	};

	private void initView(Context context) {
		inflate(context, R.layout.sendinfo_widget, this);

		phonecallLayout = (RelativeLayout) findViewById(R.id.confirmorder_phonecall_layout);
		phonecallEdit = (EditText) findViewById(R.id.confirmorder_phonecall_edit);
		phonecallEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// Mirrors the Enter handling of the meal field: focus on touch is dropped so
					// onClick must run before the field can be edited again.
					phonecallEdit.setFocusableInTouchMode(false);
					phonecallEdit.clearFocus();
					inputMethodManager.hideSoftInputFromWindow(phonecallEdit.getWindowToken(), 0);
					return true;
				}

				return false;
			}
		});

		phonecallEdit.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				purchaserPhone = phonecallEdit.getText().toString();
			}
		});
		phonecallEdit.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returns false after the clear, so the delete key is still passed on for normal
				// handling.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (!phoneClearedOnce) {
						phonecallEdit.getText().clear();
						phoneClearedOnce = true;
					}
				}
				return false;
			}
		});
		phonecallEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				phonecallEdit.setFocusableInTouchMode(true);
				phonecallEdit.requestFocus();
				inputMethodManager.showSoftInput(phonecallEdit, InputMethodManager.SHOW_FORCED);
			}
		});

		remarksLayout = (LinearLayout) findViewById(R.id.confirmorder_userinfo_remarks_layout);
		remarksLayout.setOnTouchListener(new AlphaOnTouchListener());
		remarksLayout.setOnClickListener(this);
		remarksView = (TextView) findViewById(R.id.confirmorder_userinfo_remarks);
		remarkInfoView = (TextView) findViewById(R.id.confirmorder_userinfo_remarks_info);

		invoiceLayout = (ViewGroup) findViewById(R.id.confirmorder_invoice_layout);
		invoiceTitleView = (TextView) findViewById(R.id.confirmorder_invoice_title);

		mealNumEdit = (EditText) findViewById(R.id.confirmorder_userinfo_meal_num);
		mealNumEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Normalizing first lets the zero label count as 0. Above 100 the last character
				// is removed, so typing "101" leaves "10" and shows the message; that delete fires
				// this watcher again with the shorter text.
				if (s.length() > 0) {
					final String text = normalizeMealNum(s.toString());
					int num = MathUtils.parseInt(text);
					if (num > 100) {
						s.delete(s.length() - 1, s.length());
						new MessageDialog(getContext(), "超出餐具数量范围").show();
					}
				}
				// The count is stored per shop only once setShopId has given a non-empty id.
				mealNumText = normalizeMealNum(mealNumEdit.getText().toString());
				if (!TextUtils.isEmpty(shopId)) {
					mealNumRecords.put(shopId, mealNumText);
				}
			}
		});
		mealNumEdit.setOnKeyListener(mealNumKeyListener);
		mealNumEdit.setOnClickListener(this);
		mealNumEdit.setOnFocusChangeListener(mealNumFocusListener);
		mealNumLayout = (LinearLayout) findViewById(R.id.confirmorder_meal_num_layout);
	}

	/**
	 * Writes the shared static fields, so the choice is visible to every instance.
	 */
	public void updateInvoice(String invoiceId, String invoiceTitle) {
		SendInfoWidget.invoiceTitle = invoiceTitle;
		SendInfoWidget.invoiceId = invoiceId;
		refreshInvoiceTitle();
	}

	private void resetInvoice() {
		invoiceTitle = "";
		invoiceId = "-1";
	}

	private void refreshInvoiceTitle() {
		invoiceTitleView.setText(TextUtils.isEmpty(invoiceTitle) ? "不需要发票" : invoiceTitle);
	}

	public void setSendInfo(ConfirmOrderTaskModel.Result result, View.OnClickListener remarkOnClickListener) {
		setRemarkOnClickListener(remarkOnClickListener);
		setSendInfo(result);
	}

	public void setSendInfo(ConfirmOrderTaskModel.Result mResut) {
		// Without a result or its shop info, every view keeps its current state.
		if (null == mResut || null == mResut.getCfShopInfo()) {
			return;
		}
		// The phone row appears only when the flag equals "1"; the statistic is sent at most once
		// per instance.
		if (null != mResut.getDisplay_purchaser_phone() && mResut.getDisplay_purchaser_phone().equals("1")) {
			phonecallLayout.setVisibility(View.VISIBLE);
			if (!phonecallStatSent) {
				StatUtils.sendStatistic("purchaserpg", "click");
				phonecallStatSent = true;
			}
			phoneCallNeeded = true;
			// The field is prefilled only while empty, so text the user has already typed is never
			// overwritten.
			if (TextUtils.isEmpty(phonecallEdit.getText().toString())) {
				if (phoneInitialized) {
					phonecallEdit.setText(purchaserPhone);
				} else if (!TextUtils.isEmpty(mResut.getPurchaser_phone())) {
					phonecallEdit.setText(mResut.getPurchaser_phone());
					purchaserPhone = mResut.getPurchaser_phone();
				}
			}
			phoneInitialized = true;
		} else {
			phonecallLayout.setVisibility(View.GONE);
		}

		defaultNotes = mResut.getDefaultNotess();
		// The last note fills the remarks only while they are empty, so a refresh keeps a remark
		// the user set.
		if (remarksView.getText().toString().equals("")) {
			setRemarks(mResut.getLastNote());
		}

		//显示发票
		if (!"1".equals(mResut.getInvoiceInfo().getIsSupportInvoice())) {
			invoiceLayout.setVisibility(View.GONE);
			// Clears the shared invoice, so getInvoiceInfo returns "-1" and an empty title when
			// invoices are not supported.
			resetInvoice();
		} else {
			invoiceLayout.setVisibility(View.VISIBLE);
			invoiceLayout.setOnTouchListener(new AlphaOnTouchListener());
			// Each call replaces the previous click listener, which opens the invoice list with
			// the current shared invoiceId.
			invoiceLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ReceiptListFragment.toReceiptList(activity, invoiceId);
					StatUtils.sendStatistic("submitorderpg.invoicebtn", "click");
				}
			});
			refreshInvoiceTitle();
		}

		//是否星巴克备注
		if (mResut.getIs_starbucks() == 1 && mResut.getFixedNote() != null) {
			// In this case the remarks row loses its own click handling; clicks go to the listener
			// given through setRemarkOnClickListener, which may be null.
			remarksView.setText("暂不支持备注");
			remarksLayout.setOnClickListener(remarkClickListener);
		} else {
			remarksLayout.setOnClickListener(this);
		}

		//显示备注提醒
		if (Utils.hasContent(mResut.getNote_remind())) {
			remarkInfoView.setVisibility(View.VISIBLE);
			// Reminders are joined one per line, so ["a", "b"] becomes "a\nb" with no trailing
			// newline.
			StringBuilder builder = new StringBuilder();
			boolean first = true;
			for (final String text : mResut.getNote_remind()) {
				if (!first) {
					builder.append("\n");
				}
				builder.append(text);
				first = false;
			}
			remarkInfoView.setText(builder.toString());
		} else {
			remarkInfoView.setVisibility(View.GONE);
		}

		// 是否显示餐具信息
		if (!TextUtils.isEmpty(mResut.getDisplay_meal_num()) && "1".equals(mResut.getDisplay_meal_num())) {
			// Only the value "1" shows the tableware row; the non-empty check before it adds
			// nothing to the equals test.
			mealNumLayout.setVisibility(View.VISIBLE);
		} else {
			mealNumLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// A visible cursor is taken to mean the phone field is being edited; after focus is
		// dropped, the key is still dispatched as usual.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && phonecallEdit.isCursorVisible()) {
			phonecallEdit.setFocusableInTouchMode(false);
			phonecallEdit.clearFocus();
		}
		return super.dispatchKeyEventPreIme(event);
	}

	public boolean isPhoneCallNeed() {
		return phoneCallNeeded;
	}

	public String getPhonecallInfo() {
		return Utils.isEmpty(phonecallEdit.getText().toString()) ? "" : phonecallEdit.getText().toString();
	}

	/**
	 * 查找这个店铺上次填写的餐具数
	 */
	public void fillMealNumRecord() {
		// With no record for the shop, get returns null and mealNumText becomes null, so the edit
		// text is left unchanged.
		if (!TextUtils.isEmpty(shopId)) {
			mealNumText = mealNumRecords.get(shopId);
		}
		if (!TextUtils.isEmpty(mealNumText)) {
			mealNumEdit.setText(displayMealNum(mealNumText));
		}
	}

	/**
	 * 清除这个店铺的餐具数缓存信息
	 */
	public void clearMealNumRecord() {
		if (!TextUtils.isEmpty(shopId)) {
			mealNumRecords.remove(shopId);
		}
	}

	public void setRemarks(String remarks) {
		remarksView.setTextColor(getResources().getColor(R.color.custom_title));
		remarksView.setText(remarks);
	}

	public String getRemarks() {
		return remarksView.getText().toString();
	}

	/**
	 * The phone number is legal when it has 11 characters after trimming
	 * 
	 * @param phonecall
	 * @return
	 */
	public boolean isPhonecallInfoLegal(String phonecall) {
		return phonecall.trim().length() == 11;
	}

	public String[] getInvoiceInfo() {
		// Element 0 is the id and element 1 is the title, both from the shared static fields.
		return new String[] { invoiceId, invoiceTitle };
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * 获取餐具数量
	 * 
	 * @return
	 */
	public int getMealNum() {
		int number = 0;
		try {
			// A parse that throws leaves 0, and the result is clamped so negative values also
			// yield 0.
			number = MathUtils.parseInt(mealNumText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return number <= 0 ? 0 : number;
	}

	public void setRemarkOnClickListener(View.OnClickListener remarkOnClickListener) {
		remarkClickListener = remarkOnClickListener;
	}

	@Override
	public void onClick(View v) {
		// Shared handler: the remarks row opens the remark screen with the default notes and the
		// current text, and a tap on the meal field makes it editable again.
		if (v == remarksLayout) {
			RemarkFragment.toRemarks(activity, defaultNotes, remarksView.getText().toString());
			StatUtils.sendStatistic("submitorderpg.remarkbtn", "click");
		} else if (v == mealNumEdit) {
			mealNumEdit.setFocusableInTouchMode(true);
			mealNumEdit.requestFocus();
			final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mealNumEdit, InputMethodManager.SHOW_FORCED);
		}
	}

	private String normalizeMealNum(String text) {
		// The label string becomes "0"; any other non-empty text is reduced to whatever integer
		// MathUtils.parseInt gives, and null or empty text is returned unchanged.
		if (text != null && text.contains("0（环保生活）")) {
			text = "0";
		} else if (!Utils.isEmpty(text)) {
			text = MathUtils.parseInt(text) + "";
		}
		return text;
	}

	private String displayMealNum(String text) {
		// Inverse of normalizeMealNum for zero only; every other value is shown as it is.
		if ("0".equals(text)) {
			return "0（环保生活）";
		}
		return text;
	}
}
