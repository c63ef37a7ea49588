/*
 * Provides an abstract search bar that inflates basic_search_title_bar and wires up its edit box,
 * clear and search buttons, loading spinner and an expandable history list. Text changes go to a
 * SearchTextWatcher, and the clear and search buttons go to ClearTextClickListener and
 * SearchTitleBarClickListener, each built with this bar. The history list shows the groups held by
 * a GroupAdapter. Callers register their listeners through the setters, and subclasses supply
 * onSearch and onSearchReset.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupAdapter;
import com.baidu.lbs.waimai.change.GroupItem;

import java.util.List;

public abstract class BasicSearchTitleBar extends RelativeLayout {

	String shopId;

    public final String getShopId() {
        return shopId;
    }

    public void setmShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * The field initializers for groupAdapter and searchEditTextWatcher run after super returns
     * and before initViews, so both are non-null when initViews attaches them.
     */
    public BasicSearchTitleBar(Context context) {
		super(context);
		initViews(context);
	}

	public BasicSearchTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	EditText editText;
    public final EditText getEditText() {
        return editText;
    }

    /**
     * Only swaps the reference. The current watcher stays on the inflated EditText, and later
     * setSearchEditTextWatcher calls act on the new box.
     */
    public void setmActionbarLocal(EditText mActionbarLocal) {
        this.editText = mActionbarLocal;
    }

    public ImageButton backButton;
	public ImageButton clearButton;
	public ExpandableListView historyListView;
	public TextView searchButton;
	public View titleContainer;
	ProgressBar loadingView;
	OnEditChangeListener customEditTextChangeListener;
	View.OnClickListener searchClickListener;
	View.OnClickListener clearListener;
	View.OnClickListener sugClickListener;

	private void initViews(Context context) {
		inflate(context, R.layout.basic_search_title_bar, this);
		searchButton = (TextView) findViewById(R.id.waimai_shoplist_actionbar_search);
		editText = (EditText) findViewById(R.id.waimai_shoplist_actionbar_local);
		backButton = (ImageButton) findViewById(R.id.waimai_shoplist_actionbar_back);
		clearButton = (ImageButton) findViewById(R.id.waimai_shoplist_actionbar_clear);
		historyListView = (ExpandableListView) findViewById(R.id.waimai_shoplist_history_listview);
		titleContainer = findViewById(R.id.waimai_shoplist_actionbar_container);
		loadingView = (ProgressBar) findViewById(R.id.waimai_shoplist_actionbar_loading);
		// 组按钮不显示
		historyListView.setGroupIndicator(null);
		// 组按钮的监听
		historyListView
				.setOnGroupClickListener(new DisableGroupClickListener());

		editText.addTextChangedListener(this.searchEditTextWatcher);
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		searchButton.setOnClickListener(new SearchTitleBarClickListener(this));
		// The adapter starts with whatever groups it holds by default; setGroup later replaces
		// them.
		historyListView.setAdapter(groupAdapter);

	}

	protected GroupAdapter groupAdapter = new GroupAdapter();

	public void setGroup(List<GroupItem> items) {
		groupAdapter.setGroup(items);
	}

	private TextWatcher searchEditTextWatcher = new SearchTextWatcher(this);

	public final TextWatcher getTextWatcher() {
		return searchEditTextWatcher;
	}

	/**
	 * The current watcher is removed before the new one is stored, so the box never fires both.
	 * Passing null leaves no watcher attached, and getTextWatcher then returns null.
	 */
	public void setSearchEditTextWatcher(TextWatcher searchEditTextWatcher) {
		editText.removeTextChangedListener(this.searchEditTextWatcher);
		this.searchEditTextWatcher = searchEditTextWatcher;
		if (searchEditTextWatcher != null) {
			editText.addTextChangedListener(searchEditTextWatcher);
		}
	}

	public final void showActions() {
		clearButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
	}

	public final void hideActions() {
		clearButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
	}

	/** Shows the search-in-progress indicator in the bar. */
	public final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public final void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	public final void hideHistory() {
		historyListView.setVisibility(View.GONE);

	}

	/**
	 * The listeners set by these setters are only stored here; this class never calls them itself.
	 */
	public void setOnCustomedEditTextChangeListener(
			OnEditChangeListener l) {
		this.customEditTextChangeListener = l;
	}

	public void setOnSearchClickListener(View.OnClickListener l) {
		this.searchClickListener = l;
	}

	/**
	 * backButton comes from findViewById, so this check skips layouts that lack that view.
	 */
	public void setOnBackClickListener(View.OnClickListener l) {
		if (backButton != null)
			backButton.setOnClickListener(l);
	}

	public void setOnSugListener(View.OnClickListener l) {
		this.sugClickListener = l;
	}

	public void setOnClearListener(View.OnClickListener l) {
		this.clearListener = l;
	}

	public final String getSearchText() {
		return editText.getText().toString();
	}

	/**
	 * Receives the current shop id; subclasses decide what a search does with it.
	 */
	public abstract void onSearch(String shopId);

	public abstract void onSearchReset();

	public interface OnEditChangeListener {

		void onChanged(Boolean isEmpty, String shopId);
	}

}
