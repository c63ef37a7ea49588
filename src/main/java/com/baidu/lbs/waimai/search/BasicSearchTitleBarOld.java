/*
 * Inflates a search title bar into this RelativeLayout and wires its text field, clear button,
 * search label, back button and an expandable list backed by a GroupAdapter. Subclasses supply
 * search and cancelSearch. The search, suggestion and clear listeners are only stored in fields by
 * their setters. The text watcher on the edit field is kept in a field so it can be swapped for
 * another.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupAdapter;
import com.baidu.lbs.waimai.change.GroupItem;

import java.util.List;

public abstract class BasicSearchTitleBarOld extends RelativeLayout {
	private ImageButton backButton;
	public ImageButton cleanButton;
	public TextView searchTextView;
	/**
	 * These three listeners are not attached to any view in this class; their setters only assign
	 * them.
	 */
	View.OnClickListener searchListener;
	View.OnClickListener sugListener;
	View.OnClickListener clearListener;
	public ExpandableListView listView;
	EditText localEditText;
	protected GroupAdapter groupAdapter = new GroupAdapter();
	/**
	 * Kept in a field so setSearchEditTextWatcher can remove this exact instance before adding its
	 * replacement.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	private String shopId;

	public final String getShopId() {
		return shopId;
	}

	public void setmShopId(String shopId) {
		this.shopId = shopId;
	}

	public BasicSearchTitleBarOld(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors inflate the same layout, so every child view exists before any setter
		// can run.
		initViews(context);
	}

	public BasicSearchTitleBarOld(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Only the reference changes: watchers already added to the old EditText stay there, and later
	 * watcher swaps act on this one.
	 */
	public void setmActionbarLocal(EditText mActionbarLocal) {
		this.localEditText = mActionbarLocal;
	}

	private void initViews(final Context context) {
		// Passing this as the root attaches the layout's views as children, which is why
		// findViewById on this works right after.
		inflate(context, R.layout.base_search_title_bar, this);
		findViewById(R.id.title_container);
		searchTextView = (TextView) findViewById(R.id.search);
		this.localEditText = (EditText) findViewById(R.id.local);
		backButton = (ImageButton) findViewById(R.id.back);
		cleanButton = (ImageButton) findViewById(R.id.clear);
		listView = (ExpandableListView) findViewById(R.id.list_view);
		// A null indicator removes the default expand and collapse arrow from each group row.
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new GroupClickListener());
		localEditText.addTextChangedListener(textWatcher);
		cleanButton.setOnClickListener(new ClearClickListener(this));
		searchTextView.setOnClickListener(new SearchClickListener(this));
		listView.setAdapter(groupAdapter);
	}

	public void setGroup(List<GroupItem> groupItems) {
		groupAdapter.setGroup(groupItems);
	}

	public void setOnCustomedEditTextChangeListener(
			OnCustomedEditTextChangeListener listener) {
	}

	/**
	 * The watcher added to localEditText is replaced by the new one.
	 */
	public void setSearchEditTextWatcher(TextWatcher searchEditTextWatcher) {
		// Removal uses the stored field, so after a null replacement the field is null and the
		// next call removes nothing.
		localEditText.removeTextChangedListener(this.textWatcher);
		this.textWatcher = searchEditTextWatcher;
		if (searchEditTextWatcher != null) {
			localEditText.addTextChangedListener(searchEditTextWatcher);
		}
	}

	public abstract void search(String word);

	public abstract void cancelSearch();

	public final void hideListView() {
		listView.setVisibility(View.GONE);
	}

	public interface OnCustomedEditTextChangeListener {

	}

	public void setOnSearchClickListener(OnClickListener listener) {
		this.searchListener = listener;
	}

	public void setOnBackClickListener(OnClickListener listener) {
		// findViewById returns null when the layout has no back view, so the listener is set only
		// if the button was found.
		if (backButton != null)
			backButton.setOnClickListener(listener);
	}

	public void setOnSugListener(OnClickListener listener) {
		this.sugListener = listener;
	}

	public void setOnClearListener(OnClickListener listener) {
		this.clearListener = listener;
	}

}
