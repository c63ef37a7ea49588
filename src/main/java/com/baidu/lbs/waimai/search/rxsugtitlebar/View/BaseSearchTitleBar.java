/*
 * Implements a search title bar view that inflates a layout with an edit box, back and clear
 * buttons, a search button and an expandable suggestion list, then wires them together. Typing
 * drives the flow: after each edit the watcher hides the suggestion list and tells the change
 * listener whether the trimmed text is empty. It then either aborts or requests suggestions
 * through the presenter, and hides or shows the clear button to match. Suggestion groups are
 * pushed in from outside through setGroup into the shared adapter. Callers supply the click and
 * change listeners through setters, and the change and suggestion listeners must be set before the
 * first edit because they are called without null checks.
 */
package com.baidu.lbs.waimai.search.rxsugtitlebar.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.search.rxsugtitlebar.presenter.BaseSearchTitleBarPresenter;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.waimaihostutils.base.GroupAdapter;
import me.ele.star.waimaihostutils.base.mvp.MVPRelativeLayout;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

/**
 * Subclasses bind their own view interface and presenter types, and the mPresenter used by the
 * watcher is inherited from MVPRelativeLayout.
 */
public abstract class BaseSearchTitleBar<V extends BaseSearchTitleBarViewInterface, P extends BaseSearchTitleBarPresenter<V>>
        extends MVPRelativeLayout<V, P> {

    public LinearLayout mEditTextContainer;

    public TextView mActionbarSearch;

    public EditText mActionbarEditText;

    public LinearLayout mSearchContainer;

    public ImageView mClearBtn;

    public ImageView mBackBtn;

    public View mAnimView;

    public View.OnClickListener mSearchListener;

    public ExpandableListView mSugListView;

    public View.OnClickListener mSugListener;

    public View.OnClickListener mClearListener;

    public ExpandableListView getmSugListView() {
        return mSugListView;
    }

    /**
     * Created during field initialization, so it exists when init attaches it to the list.
     */
    public GroupAdapter mSugAdapter = new GroupAdapter();

    public OnCustomedEditTextChangeListener mOnEditTextChangeListener;

    /**
     * Field initializers run before the constructor body, so this watcher already exists when init
     * registers it.
     */
    public TextWatcher searchEditTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {

        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Every edit hides old suggestions, even when new ones are about to be requested, and
            // nothing here makes the list visible again.
            mSugListView.setVisibility(View.GONE);
            // Reads and trims the box's text rather than using s, so "  " counts as empty while "
            // ab " requests suggestions for "ab".
            final String searchKey = mActionbarEditText.getText().toString().trim();
            if (TextUtils.isEmpty(searchKey)) {
                // The first argument is true for empty text. The call has no null check, so the
                // listener must be set before any change, including the setText("") from the clear
                // button.
                mOnEditTextChangeListener.onTextChanged(true, mPresenter.getShopId());
                mPresenter.abortSug();
                hideSearchButton();
            } else {
                mOnEditTextChangeListener.onTextChanged(false, mPresenter.getShopId());
                // Passes a null view, so the suggestion listener must not rely on its argument,
                // and it is also called unguarded.
                mSugListener.onClick(null);
                mPresenter.requestSug(searchKey);
                // The clear button stays visible only while the box holds non-blank text.
                showSearchButton();
            }
        }
    };

    public EditText getActionbarEditText() {
        return mActionbarEditText;
    }

    public void setmActionbarLocal(EditText mActionbarLocal) {
        this.mActionbarEditText = mActionbarLocal;
    }

    public BaseSearchTitleBar(Context context) {
        super(context);
        init(context);
    }

    public BaseSearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.base_search_title_bar, this);
        mEditTextContainer = (LinearLayout) findViewById(R.id.search_title_container);
        mActionbarSearch = (TextView) findViewById(R.id.search);
        mSearchContainer = (LinearLayout) findViewById(R.id.search_container);
        mActionbarEditText = (EditText) findViewById(R.id.local);
        mAnimView = findViewById(R.id.anim_view);
        mBackBtn = (ImageView) findViewById(R.id.back);
        mBackBtn.setOnTouchListener(new PressAlphaTouchListener());
        mClearBtn = (ImageView) findViewById(R.id.clear);
        mClearBtn.setOnTouchListener(new PressAlphaTouchListener());

        mSugListView = (ExpandableListView) findViewById(R.id.list_view);
        // Passing null removes the default group expand arrow.
        mSugListView.setGroupIndicator(null);
        mSugListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view,
                                        int groupPosition, long id) {
                // Returning true consumes every group click, so tapping a group never expands or
                // collapses it.
                return true;
            }
        });
        // The watcher is attached here. setSearchEditTextWatcher later replaces both the field and
        // the registered listener.
        mActionbarEditText.addTextChangedListener(searchEditTextWatcher);

        mClearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Emptying the text fires the watcher, which aborts suggestions and hides the
                // clear button before the optional clear listener runs.
                mActionbarEditText.setText("");
                hideSug();
                if (mClearListener != null) {
                    mClearListener.onClick(view);
                }
            }
        });

        mActionbarSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Suggestions are hidden before the optional external search listener runs.
                hideSug();
                if (mSearchListener != null) {
                    mSearchListener.onClick(view);
                }
            }
        });
        mSugListView.setAdapter(mSugAdapter);
    }

    /**
     * 外部设置要展示的sug
     */
    public void setGroup(List<ExpandableGroupItem> items) {
        // Replaces the adapter's groups; the list's visibility is left unchanged.
        this.mSugAdapter.setGroup(items);
    }

    public TextWatcher getSearchEditTextWatcher() {
        return searchEditTextWatcher;
    }

    public void setSearchEditTextWatcher(TextWatcher searchEditTextWatcher) {
        // Removes the current watcher first so old and new never both listen. Passing null leaves
        // the box with no watcher from this class, and the getter then returns null.
        mActionbarEditText.removeTextChangedListener(this.searchEditTextWatcher);
        this.searchEditTextWatcher = searchEditTextWatcher;
        if (searchEditTextWatcher != null) {
            mActionbarEditText.addTextChangedListener(searchEditTextWatcher);
        }
    }

    /**
     * Despite the name, this toggles the clear button, not mActionbarSearch.
     */
    public void showSearchButton() {
        mClearBtn.setVisibility(VISIBLE);
    }

    public void hideSearchButton() {
        mClearBtn.setVisibility(GONE);
    }

    public void hideSug() {
        mSugListView.setVisibility(GONE);
    }

    public void setOnCustomedEditTextChangeListener(OnCustomedEditTextChangeListener listener) {
        mOnEditTextChangeListener = listener;
    }

    public ImageView getBackBtn() {
        return mBackBtn;
    }

    public void setOnSearchClickListener(final OnClickListener listener) {
        mSearchListener = listener;
    }

    public void setOnBackClickListener(final OnClickListener listener) {
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(listener);
        }
    }

    public void setOnSugListener(final OnClickListener listener) {
        mSugListener = listener;
    }

    public void setOnClearListener(final OnClickListener listener) {
        mClearListener = listener;
    }

    /**
     * Returns the untrimmed text, unlike the key the watcher sends to requestSug.
     */
    public String getSearchString() {
        return mActionbarEditText.getText().toString();
    }

    public LinearLayout getmEditTextContainer() {
        return mEditTextContainer;
    }

    public LinearLayout getmSearchContainer() {
        return mSearchContainer;
    }

    public void setmSearchContainer(LinearLayout mSearchContainer) {
        this.mSearchContainer = mSearchContainer;
    }

    public interface OnCustomedEditTextChangeListener {

        /**
         * changed is true when the trimmed text is empty and false otherwise, and shopId is read
         * from the presenter at each edit.
         */
        void onTextChanged(final Boolean changed, final String shopId);

    }
}
